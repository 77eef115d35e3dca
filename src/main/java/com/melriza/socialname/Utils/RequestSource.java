package com.melriza.socialname.Utils;

/**
 * Where a request comes from; declares no members.
 */
public interface RequestSource {
}
