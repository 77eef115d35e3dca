package com.melriza.socialname.Utils;

/**
 * The first part of a combined component.
 */
public interface PrimaryComponent {
}
