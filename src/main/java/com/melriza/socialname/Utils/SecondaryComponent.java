package com.melriza.socialname.Utils;

/**
 * The second part of a combined component.
 */
public interface SecondaryComponent {
}
