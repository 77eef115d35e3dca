package com.melriza.socialname.Utils;

/**
 * State of a SocketHolder's connection.
 */
public enum ConnectionState {
    IDLE
}
