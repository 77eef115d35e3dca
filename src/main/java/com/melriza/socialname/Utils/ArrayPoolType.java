/*
 * Tells an array pool how to measure and name its entries: kind 0 handles byte arrays, and any
 * other kind handles int arrays.
 */
package com.melriza.socialname.Utils;

public final class ArrayPoolType implements PoolSizer
{
    public final int kind;

    public ArrayPoolType(int kind)
    {
        this.kind = kind;
    }

    /**
     * Returns the element count, not a byte size. An array of the wrong type for the kind throws
     * ClassCastException.
     */
    public int sizeOf(Object obj)
    {
        switch (kind)
        {
            case 0:
                return ((byte[]) obj).length;

            default:
                return ((int[]) obj).length;
        }
    }

    public String poolName()
    {
        switch (kind)
        {
            case 0:
                return "ByteArrayPool";

            default:
                return "IntegerArrayPool";
        }
    }
}
