package com.melriza.socialname.Utils;

/**
 * Options holding one size spec; a copy takes the spec of its source.
 */
public class LayoutOptions {
    public int spec;

    public LayoutOptions(int spec) {
        this.spec = spec;
    }

    public LayoutOptions(LayoutOptions source) {
        this.spec = source.spec;
    }
}
