/*
 * Runnable whose mode chooses the work: mode 0 hands the target list to ListNotifier with code 4,
 * and any other mode runs the target as a scheduled task.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {

  /**
   * Cast in run according to mode, so it must be an ArrayList for mode 0 and a ScheduledTask
   * otherwise.
   */
  public final Object target;
  public final Object source;
  public final int mode;

  @Override 
  public void run() {
    int i = this.mode;
    Object target = this.target;
    switch (i) {
      case 0:
        ArrayList arrayList = (ArrayList) target;
        ListNotifier.dispatch(4, arrayList);
        return;
      default:
        ((ScheduledTask) target).run();
        return;
    }
  }

  public TaskRunnable(Object source, int i, Object target) {
    this.mode = i;
    this.source = source;
    this.target = target;
  }
}
