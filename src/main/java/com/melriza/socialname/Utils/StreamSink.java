package com.melriza.socialname.Utils;

/**
 * Takes the stream that comes out; declares no members.
 */
public interface StreamSink {
}
