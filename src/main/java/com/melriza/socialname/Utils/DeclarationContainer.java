package com.melriza.socialname.Utils;

/**
 * A class or package that declares callables; declares no members.
 */
public interface DeclarationContainer {
}
