package com.melriza.socialname.Utils;

/**
 * The reading side of a SocketHolder's connection.
 */
public interface MessageInbox {
}
