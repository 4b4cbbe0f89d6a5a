// Stand-in for the maker's image loader (com.cydetec.imageloader2): entry point.
package com.cydetec.imageloader2.loader;

import android.content.Context;

import com.cydetec.imageloader2.config.SingleConfig;

public class LJImageLoader {

    private LJImageLoader() {
    }

    /** Starts a request: set the source and options on the builder, then into(), asBitmap() or preload(). */
    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }
}
