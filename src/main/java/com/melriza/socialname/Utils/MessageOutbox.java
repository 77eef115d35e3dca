package com.melriza.socialname.Utils;

/**
 * The writing side of a SocketHolder's connection.
 */
public interface MessageOutbox {
}
