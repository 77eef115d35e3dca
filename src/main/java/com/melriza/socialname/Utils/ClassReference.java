/*
 * Wraps a Java class for comparison and display: two references are equal when their wrapped
 * classes are equal, and hashCode follows that.
 */
package com.melriza.socialname.Utils;

/**
 * A class that declares callables.
 */
public final class ClassReference implements DeclarationContainer {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        // The text is the class's own toString followed by a fixed note.
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
