package com.melriza.socialname.Utils;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface MarkerInterface
{
}
