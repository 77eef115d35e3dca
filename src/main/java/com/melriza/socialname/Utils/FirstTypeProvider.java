package com.melriza.socialname.Utils;

/**
 * The provider a ProviderFactory of type 0 creates.
 */
public final class FirstTypeProvider implements Provider {
    public final ProviderFactory factory;

    public FirstTypeProvider(ProviderFactory factory) {
        this.factory = factory;
    }
}
