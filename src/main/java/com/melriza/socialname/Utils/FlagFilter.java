/*
 * Abstract predicate over Extra values, with three shared single-bit FlagValue constants: 1, 2 and
 * 4.
 */
package com.melriza.socialname.Utils;

public abstract class FlagFilter {
  public static final FlagValue FLAG_ONE = new FlagValue(0x01);
  public static final FlagValue FLAG_TWO = new FlagValue(0x02);
  public static final FlagValue FLAG_FOUR = new FlagValue(0x04);

  public abstract boolean matches(Extra extra);
}
