// Stand-in for the maker's image loader (com.cydetec.imageloader2): load result listener.
package com.cydetec.imageloader2.imagei;

import android.graphics.drawable.Drawable;

public interface ILoadListener {
    /** The image is loaded; the source (url/path) is given back. Return true when handled. */
    boolean onResourceReady(Drawable drawable, String source);

    /** Loading failed. Return true when handled. */
    boolean onException(Exception e, String source);
}
