package com.melriza.socialname.Net.Glide;

import com.melriza.socialname.Utils.GlideModuleBase;
import com.melriza.socialname.Utils.GlideRegistry;

/**
 * Adds no components; registerComponents leaves the registry as it receives it.
 */
public class GlideOkhttpModule extends GlideModuleBase {
    @Override
    public final void registerComponents(GlideRegistry registry) {

    }
}
