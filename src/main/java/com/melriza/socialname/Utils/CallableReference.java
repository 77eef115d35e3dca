/*
 * Describes a callable: an optional bound receiver, the declaring class, a name, a signature and a
 * top-level flag. On request it turns the declaring class into a declaration container.
 */
package com.melriza.socialname.Utils;

import java.io.Serializable;

public abstract class CallableReference implements CallableInfo, Serializable {
    public final String signature;
    public final boolean isTopLevel;
    public final Object boundReceiver;

    public transient CallableInfo reflected;

    public CallableReference(Object receiver, Class owner_, String name_, String signature_, boolean isTopLevel_){
        this.boundReceiver=receiver;
        this.owner=owner_;
        this.name=name_;
        this.signature=signature_;
        this.isTopLevel=isTopLevel_;
    }
    public final Class owner;
    public final String name;

    /**
     * Returns null when no owner class was given. Otherwise it returns a package reference for
     * top-level callables and a class reference for members.
     */
    public final DeclarationContainer getReflected() {
        DeclarationContainer container;
        if (this.owner == null) {
            container = null;
        } else if (this.isTopLevel) {
            ReflectionSupport.factory.getClass();
            container = new PackageReference(this.owner);
        } else {
            ReflectionSupport.factory.getClass();
            container = new ClassReference(this.owner);
        }

        return container;
    }
}
