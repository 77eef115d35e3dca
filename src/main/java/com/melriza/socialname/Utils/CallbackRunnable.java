package com.melriza.socialname.Utils;

/**
 * The job ReceiverHelper runs when its receiver fires.
 */
public interface CallbackRunnable extends Runnable {
}
