package com.melriza.socialname.Utils;

/**
 * Which symbol shapes a Data Matrix encoding may use.
 */
public enum Mode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
