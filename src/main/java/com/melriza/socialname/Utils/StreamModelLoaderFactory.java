/*
 * Supplies one Glide model loader per build call, chosen by the type fixed at construction. The
 * multi-factory is consulted only by branches that wrap another loader, and teardown has nothing
 * to release.
 */
package com.melriza.socialname.Utils;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UrlUriLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;

import java.io.InputStream;

/**
 * type selects the loader. Types 0 to 2 need no other loader. Types 3 to 5 wrap the Uri loader for
 * asset descriptors, parcel descriptors or streams. Type 6 and above wrap the GlideUrl stream
 * loader.
 */
public final class StreamModelLoaderFactory implements ModelLoaderFactory {
    public final int type;
    public StreamModelLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory val) {
        Object result=null;
        switch(this.type) {
            case 0:
                // Types 0 and 1 build a DelegatingLoader in mode 1 around a helper that holds a
                // reference back to this factory.
                result=new DelegatingLoader(1, new CameraError(28, this));
                break;
            case 1:
                result = new DelegatingLoader(1, new MultiTypeHolder(4, this));
                break;
            case 2:
                result = UnitModelLoader.getInstance();
                break;
            case 3:
                // StringLoader turns string models into Uris and delegates to the registry's Uri
                // loader for the requested data class.
                result = new StringLoader(val.build(Uri.class, AssetFileDescriptor.class));
                break;
            case 4:
                result = new StringLoader(val.build(Uri.class, ParcelFileDescriptor.class));
                break;
            case 5:
                result = new StringLoader(val.build(Uri.class, InputStream.class));
                break;
            case 6:
                // UrlLoader turns URL models into GlideUrl and uses the registry's GlideUrl stream
                // loader.
                result = new UrlLoader(val.build(GlideUrl.class, InputStream.class));
                break;
            default:
                // Every type above 6, and every negative type, ends here. UrlUriLoader handles Uri
                // models by way of GlideUrl.
                result = new UrlUriLoader(val.build(GlideUrl.class, InputStream.class));
                break;
        }
        return (ModelLoader)result;
    }

    @Override
    public final void teardown() {
    }
}
