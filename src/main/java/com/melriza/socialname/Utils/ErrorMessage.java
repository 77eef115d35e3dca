package com.melriza.socialname.Utils;

/**
 * The cause a LightweightException is built from.
 */
public class ErrorMessage extends Exception {
}
