package com.melriza.socialname.Utils;

/**
 * One entry of a waiting queue (see PickerContext.enqueue/poll/take): its value and the entry
 * after it.
 */
public final class QueueNode {
    public Object value;
    public QueueNode next;

    public QueueNode(Object value) {
        this.value = value;
    }
}
