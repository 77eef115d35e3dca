package com.melriza.socialname.Utils;

/**
 * The package of top-level callables, named by the class that holds them.
 */
public final class PackageReference implements DeclarationContainer {
    public final Class jClass;

    public PackageReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackageReference && jClass.equals(((PackageReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass + " (package)";
    }
}
