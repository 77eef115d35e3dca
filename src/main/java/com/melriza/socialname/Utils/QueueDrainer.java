/*
 * Drains queued events one at a time to the EventBusManager's invokeSubscriber until the queue
 * yields nothing. It then clears the running flag and returns.
 */
package com.melriza.socialname.Utils;

import org.greenrobot.eventbus.Logger;

import java.util.logging.Level;

public final class QueueDrainer implements Runnable {
    public volatile boolean running;
    public final EventBusManager handler;
    public final PickerContext queue;

    public QueueDrainer(EventBusManager eventBusManager) {
        this.handler = eventBusManager;
        this.queue = new PickerContext(26);
    }

    @Override
    public void run() {
        try {
            do {
                QueueNode event;
                // When take yields nothing, the queue is polled once more while holding this
                // object's lock before the drainer decides to stop.
                while ((event = queue.take()) == null) {
                    // Re-check under the lock before stopping
                    synchronized (this) {
                        event = queue.poll();
                        if (event == null) {
                            // Clearing running inside the same lock as the final poll keeps the
                            // empty check and the stop together.
                            this.running = false;
                            return;
                        }
                        break;
                    }
                }
                handler.invokeSubscriber(event);
            } while (true);
        } catch (InterruptedException e) {
            Logger logger = this.handler.logger;
            Thread currentThread = Thread.currentThread();
            logger.log(Level.WARNING, currentThread.getName() + " was interruppted", e);
        } finally {
            // Runs on every exit path, including an exception thrown by a subscriber, so running
            // is never left true after the loop ends.
            this.running = false;
        }
    }
}
