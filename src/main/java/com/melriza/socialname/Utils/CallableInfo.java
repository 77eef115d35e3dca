package com.melriza.socialname.Utils;

/**
 * A callable (function or property) as reflection sees it; declares no members.
 */
public interface CallableInfo {
}
