// Stands in for com.tencent.bugly.proguard.au of another Bugly build than the 4.0.4 on the class
// path (4.0.4 has no such class): a piece of that build which the merged code
// (DispatchRunnable3 tag 28) runs through a(au), the step its runnable performs.
package com.tencent.bugly.proguard;

public abstract class au implements Runnable {
    public static void a(au task) {
        task.run();
    }
}
