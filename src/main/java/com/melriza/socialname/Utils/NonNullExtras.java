/*
 * ExtrasWrapper variant that always reports itself valid and non-empty, returns itself from
 * getSelf, and prints as its parent does.
 */
package com.melriza.socialname.Utils;

public final class NonNullExtras extends ExtrasWrapper implements ArgsProvider {
  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public NonNullExtras getSelf() {
    return this;
  }

  @Override
  public boolean isEmptyFlag() {
    return false;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
