package com.melriza.socialname.Utils;

/**
 * A step of a running task that knows the step that called it (null at the top).
 */
public interface ParentNode {
    ParentNode getParent();
}
