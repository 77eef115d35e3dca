/*
 * Singleton coroutine dispatcher that ignores the context and hands each runnable to the shared
 * scheduler's core, with the default helper and a false flag.
 */
package com.melriza.socialname.Utils;

public final class BackgroundDispatcher extends CoroutineDispatcher {
  public static final BackgroundDispatcher INSTANCE = new BackgroundDispatcher();

  @Override 
  public void dispatch(CoroutineContext context, Runnable runnable) {
    WorkScheduler front = SchedulerProvider.shared;
    AppHelper helper = DispatchDefaults.helper;
    front.core.dispatch(runnable, helper, false);
  }
}
