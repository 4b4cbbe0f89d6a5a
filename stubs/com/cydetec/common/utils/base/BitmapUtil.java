// Stand-in for the maker's common library (com.cydetec.common.utils): bitmap file and compression helpers.
package com.cydetec.common.utils.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Scales the bitmap so its longer side is at most maxSide px, then JPEG-compresses it, lowering the
     * quality until the bytes fit in maxKb kilobytes (or the quality reaches 10).
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSide, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = scaleToMaxSide(bitmap, maxSide);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return out.toByteArray();
    }

    static Bitmap scaleToMaxSide(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (maxSide <= 0 || longer <= maxSide) {
            return bitmap;
        }
        float ratio = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
    }

    /** Decodes the file, subsampled so that its longer side ends near maxSide px; null if unreadable. */
    public static Bitmap getBitmapFromFile(String path, int maxSide) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (maxSide > 0 && longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        return decoded == null ? null : scaleToMaxSide(decoded, maxSide);
    }

    /** Writes the bitmap to dir/name (making the folder); true when written. */
    public static boolean saveBitmapToFile(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (dir == null || name == null || bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            boolean ok = bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
