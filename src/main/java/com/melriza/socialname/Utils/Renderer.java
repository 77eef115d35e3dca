package com.melriza.socialname.Utils;

/**
 * Renders decoded frames; declares no members.
 */
public interface Renderer {
}
