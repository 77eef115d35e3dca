package com.melriza.socialname.Utils;

/**
 * The provider a ProviderFactory of type 1 creates.
 */
public final class SecondTypeProvider implements Provider {
    public final ProviderFactory factory;

    public SecondTypeProvider(ProviderFactory factory) {
        this.factory = factory;
    }
}
