// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker image, with the texts of the view it was drawn from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private Bitmap mBitmap;
    /** The texts of the view it was drawn from (none for a resource or bitmap). */
    String mText;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * This only drops the reference; the Baidu SDK also recycles the bitmap.
     */
    public void recycle() {
        mBitmap = null;
    }
}
