package com.melriza.socialname.Utils;

/**
 * The kind of key a table is indexed by.
 */
public enum KeyType {
    IDENTITY,
    NUMERIC,
}
