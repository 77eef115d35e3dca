package com.melriza.socialname.Utils;

/**
 * Base of FontTextView; FontTextView is built with no arguments and uses no member of it, so it
 * holds nothing.
 */
public class BaseTextView {
}
