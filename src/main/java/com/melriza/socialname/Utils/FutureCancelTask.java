/*
 * A Runnable that cancels its ResultFuture with interruption allowed; whichever mode value is
 * stored, run calls cancel(true).
 */
package com.melriza.socialname.Utils;

public final class FutureCancelTask implements Runnable {
    public final ResultFuture future;
    public final int mode;

    public FutureCancelTask(ResultFuture future, int mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ResultFuture future = this.future;
        switch (mode){
            case 0:
                future.cancel(true);
                return;
            default:
                future.cancel(true);
        }
    }
}
