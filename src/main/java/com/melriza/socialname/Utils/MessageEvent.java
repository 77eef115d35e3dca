package com.melriza.socialname.Utils;

/**
 * What is posted on the bus: an event type and one optional String payload, which readers know as
 * message, data or payload.
 */
public final class MessageEvent {
    public final EventType type;
    public final String message;
    public final String data;
    public final String payload;

    public MessageEvent(EventType type) {
        this(type, null);
    }

    public MessageEvent(EventType type, String message) {
        this.type = type;
        this.message = message;
        this.data = message;
        this.payload = message;
    }
}
