package com.melriza.socialname.Utils;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * type selects the loader. Types 0 to 2 need no other loader. Types 3 to 5 wrap the Uri loader for
 * asset descriptors, parcel descriptors or streams. Type 6 and above wrap the LoadUrl stream
 * loader.
 */
public final class StreamModelLoaderFactory implements LoaderFactory {
    public final int type;
    public StreamModelLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final DataLoader build(MultiLoaderFactory val) {
        Object result=null;
        switch(this.type) {
            case 0:
                result=new DelegatingLoader(1, new CameraError(28, this));
                break;
            case 1:
                result = new DelegatingLoader(1, new MultiTypeHolder(4, this));
                break;
            case 2:
                result = new SimpleLoader(0);
                break;
            case 3:
                result = new WrappingLoader(val.buildLoader(Uri.class, AssetFileDescriptor.class),0);
                break;
            case 4:
                result = new WrappingLoader(val.buildLoader(Uri.class, ParcelFileDescriptor.class), 0);
                break;
            case 5:
                result = new WrappingLoader(val.buildLoader(Uri.class, InputStream.class), 0);
                break;
            case 6:
                result = new UrlStreamLoader(val.buildLoader(LoadUrl.class, InputStream.class));
                break;
            default:
                result = new WrappingLoader(val.buildLoader(LoadUrl.class, InputStream.class),1) ;
                break;
        }
        return (DataLoader)result;
    }

    @Override
    public final void teardown() {
    }
}
