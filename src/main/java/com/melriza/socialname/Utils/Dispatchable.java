package com.melriza.socialname.Utils;

/**
 * A dispatcher that can also delay work; declares no members.
 */
public interface Dispatchable {
}
