package com.melriza.socialname.Utils;

/**
 * How media is selected; declares no members.
 */
public interface SelectionMode {
}
