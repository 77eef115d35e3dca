package com.melriza.socialname.Utils;

/**
 * The context a block of work is dispatched in; declares no members.
 */
public interface CoroutineContext {
}
