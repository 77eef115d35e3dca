/*
 * Mutable bundle of a socket, its inbox and outbox, address, port and a connection state that
 * starts as IDLE.
 */
package com.melriza.socialname.Utils;

import java.net.Socket;

public final class SocketHolder {
    public Socket socket;
    public MessageInbox inbox;
    public MessageOutbox outbox;
    public ConnectionState state = ConnectionState.IDLE;
    public String address;
    public int port;
}
