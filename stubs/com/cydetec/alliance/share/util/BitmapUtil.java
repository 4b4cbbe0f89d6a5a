// Stand-in for the maker's sharing library (com.cydetec.alliance): share thumbnail compression.
package com.cydetec.alliance.share.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /** Scales so the longer side is at most maxSide px, then JPEG-compresses to at most maxKb kilobytes. */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSide, int maxKb) {
        return compressBitmapToBytes(bitmap, maxSide, maxSide, maxKb);
    }

    /**
     * Scales to fit within maxWidth x maxHeight px (keeping the ratio), then JPEG-compresses, lowering
     * the quality until the bytes fit in maxKb kilobytes (or the quality reaches 10).
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxWidth, int maxHeight, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio = Math.min(maxWidth > 0 ? maxWidth / (float) w : 1f, maxHeight > 0 ? maxHeight / (float) h : 1f);
        if (ratio < 1f) {
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
        }
        // No side limit left: the common helper only lowers the JPEG quality.
        byte[] bytes = com.cydetec.common.utils.base.BitmapUtil.compressBitmapToBytes(scaled, 0, maxKb);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return bytes;
    }
}
