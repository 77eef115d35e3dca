/*
 * Builds a new provider on each create call, picked by type: 0 and 1 get dedicated providers and
 * any other value gets a fallback; each receives this factory.
 */
package com.melriza.socialname.Utils;

public final class ProviderFactory extends BaseFactory {
    public final int type;
    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Provider create() {

        switch (type){
            case 0:
                return new FirstTypeProvider(this);
            case 1:
                return new SecondTypeProvider(this);
            default:
                return new FallbackProvider(this);
        }

    }
}
