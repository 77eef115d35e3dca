package com.melriza.socialname.Utils;

/**
 * How a filter compares a property with its value.
 */
public enum ComparisonOperator {
    EQ, NE, GT, GE, LT, LE
}
