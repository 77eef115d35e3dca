/*
 * Sets up the app's Glide module; registerComponents adds nothing to the registry, so Glide keeps
 * its default components.
 */
package com.melriza.socialname.Net.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public class GlideOkhttpModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
