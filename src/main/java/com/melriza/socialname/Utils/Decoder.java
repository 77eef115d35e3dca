package com.melriza.socialname.Utils;

/**
 * Encodes the next segment of a message in one mode, writing codewords to the stream.
 */
public interface Decoder {
    void decodeSegment(DecoderBitStream stream);
}
