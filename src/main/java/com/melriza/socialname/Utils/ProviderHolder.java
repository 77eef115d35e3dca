/*
 * Wraps a single reply item view so it travels as one holder object.
 */
package com.melriza.socialname.Utils;

public final class ProviderHolder {
    public final ReplyItemView provider;

    public ProviderHolder(ReplyItemView view) {
        this.provider = view;
    }
}
