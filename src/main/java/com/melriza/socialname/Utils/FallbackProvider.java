package com.melriza.socialname.Utils;

/**
 * The provider a ProviderFactory of any other type creates.
 */
public final class FallbackProvider implements Provider {
    public final ProviderFactory factory;

    public FallbackProvider(ProviderFactory factory) {
        this.factory = factory;
    }
}
