package com.melriza.socialname.Utils;

/**
 * Base holding the kind it was made for.
 */
public class Transition2 {
    public final int kind;

    public Transition2(int kind) {
        this.kind = kind;
    }
}
