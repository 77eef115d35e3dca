package com.melriza.socialname.Utils;

import android.util.Base64;

import java.util.Arrays;

/**
 * An immutable sequence of bytes.
 */
public class ByteString {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public final byte[] data;
    // 0 until hashCode() has run
    public transient int hash;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, ByteStrings.UTF_8);
    }

    public String base64() {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    // A copy with A-Z lowered, or this when there is nothing to lower.
    public ByteString toAsciiLowercase() {
        return mapAscii('A', 'Z', 'a' - 'A');
    }

    public ByteString toAsciiUppercase() {
        return mapAscii('a', 'z', 'A' - 'a');
    }

    private ByteString mapAscii(char from, char to, int shift) {
        byte[] copy = null;
        for (int i = 0; i < data.length; i++) {
            byte c = data[i];
            if (c >= from && c <= to) {
                if (copy == null) {
                    copy = data.clone();
                }
                copy[i] = (byte) (c + shift);
            }
        }
        return copy == null ? this : new ByteString(copy);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    // Appends these bytes to buffer.
    public void write(Buffer buffer) {
        buffer.write(data, 0, data.length);
    }

    /**
     * True when the first byteCount bytes of this and of other are the same.
     */
    public boolean startsWith(ByteString other, int byteCount) {
        return byteCount <= data.length && other.rangeEquals(0, data, 0, byteCount);
    }

    /**
     * True when byteCount bytes from offset equal those of other from otherOffset; false when
     * either range is out of bounds.
     */
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof ByteString && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        return result != 0 ? result : (hash = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
