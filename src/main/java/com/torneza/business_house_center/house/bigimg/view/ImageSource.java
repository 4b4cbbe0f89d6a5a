/*
 * Wraps the library's image source behind a private constructor. Callers build one through uri,
 * may chain tilingDisabled, and pass it to the drag-close view, which unwraps it with getSource.
 */
package com.torneza.business_house_center.house.bigimg.view;

import android.net.Uri;

/**
 * Image to show in {@link SubsamplingScaleImageViewDragClose}. The library's ImageSource is final,
 * so this wraps one and hands it to the view in setImage.
 */
public final class ImageSource {

    private final com.davemorrissey.labs.subscaleview.ImageSource source;

    /**
     * Instances come only from the static factory below.
     */
    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    /**
     * A file:// or content:// uri; tiling is on by default.
     */
    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    /**
     * Decodes the whole image at once instead of in tiles (needed for formats the region decoder
     * does not read, such as BMP).
     */
    public ImageSource tilingDisabled() {
        // Changes the wrapped source in place and returns this, so
        // ImageSource.uri(u).tilingDisabled() can go straight into setImage.
        source.tilingDisabled();
        return this;
    }

    /**
     * Package-private, so only the view in this package unwraps the library object.
     */
    com.davemorrissey.labs.subscaleview.ImageSource getSource() {
        return source;
    }
}
