/*
 * Handles pictures: it builds sized image URLs, shrinks local photos into size-limited JPEG files,
 * and saves base64 picture data to disk. compressImage runs on the calling thread. The base64
 * savers decode and write on a new background thread, then report through SaveListener on the main
 * thread. writeBytes is the single file writer they share: it creates missing parent folders and
 * returns false on an IO error instead of throwing.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.cydetec.common.utils.base.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    /**
     * getRealImgUrl appends each type's size; a width of 0 or less, as ORIGIN has, leaves the URL
     * unchanged.
     */
    public enum ImageType {
        /** agent avatars: 120x120 */
        AGENTAVATAR(120, 120),
        /** any other picture, as stored */
        ORIGIN(0, 0);

        final int width;
        final int height;

        ImageType(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface SaveListener {
        void onSuccess(File file);

        void onFailed();
    }

    /**
     * The picture URL at the size of the type: size suffix ".WxH.jpg" added to plain http(s) URLs
     * that have none; other values unchanged.
     */
    public static String getRealImgUrl(String url, ImageType type) {
        // startsWith("http") also admits https. The regex skips URLs that already end in a size
        // such as ".120x120.jpg", so a second call adds nothing: a URL ending in "a.jpg" with
        // AGENTAVATAR becomes "a.jpg.120x120.jpg" once.
        if (TextUtils.isEmpty(url) || type == null || type.width <= 0 || !url.startsWith("http")
                || url.matches(".*\\.\\d+x\\d+\\.(jpg|png|webp)$")) {
            return url;
        }
        return url + "." + type.width + "x" + type.height + ".jpg";
    }

    /**
     * Longer side and size limits used when the caller gives none: 1920 pixels and 1 MB, the
     * values the other callers pass.
     */
    private static final int DEFAULT_MAX_SIDE = 1920;
    private static final int DEFAULT_MAX_BYTES = 1024 * 1024;

    /**
     * Compresses with the default limits (1920 pixels on the longer side, at most 1 MB).
     */
    public static boolean compressImage(String srcPath, String dstPath) {
        return compressImage(srcPath, dstPath, DEFAULT_MAX_SIDE, DEFAULT_MAX_BYTES);
    }

    /**
     * Scales the picture down to at most maxSide pixels on its longer side and writes it as JPEG,
     * lowering the quality until it is at most maxBytes. False when it cannot be read or written.
     */
    public static boolean compressImage(String srcPath, String dstPath, int maxSide, int maxBytes) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        // A null bitmap ends the call with false before anything is written.
        Bitmap bitmap = BitmapUtil.getBitmapFromFile(srcPath, maxSide);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the output is over maxBytes, stopping at 10
        // whatever the size: 90, then 80, 70 and so on. A maxBytes of 0 or less skips the loop and
        // keeps 90.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxBytes > 0 && out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset empties the buffer so that each try measures only its own output.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bytes are already in the buffer, so the bitmap can be freed before writing.
        bitmap.recycle();
        return writeBytes(new File(dstPath), out.toByteArray());
    }

    /**
     * Saves a base64 picture (with or without a "data:" prefix) to the app's pictures folder; the
     * listener hears the file on the main thread.
     */
    public static void saveImageFromBase64(Context context, String base64, SaveListener listener) {
        // context must not be null.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        save(dir, base64, listener);
    }

    /**
     * Saves a base64 picture to the public DCIM folder and tells the media scanner.
     */
    public static void saveImageFromBase64ToDCIM(final Context context, String base64, final SaveListener listener) {
        // The file name "x" is only a way to reach, and create, the DCIM/NewLink/photograph
        // folder, which is its parent.
        File dir = PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, "x").getParentFile();
        // This wrapper runs where save delivers, on the main thread. It scans the file before
        // passing it on, and it accepts a null listener.
        save(dir, base64, new SaveListener() {
            @Override
            public void onSuccess(File file) {
                PathUtils.scanPhotos(file.getAbsolutePath(), context);
                if (listener != null) {
                    listener.onSuccess(file);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    private static void save(final File dir, final String base64, final SaveListener listener) {
        // The Handler is bound to the main looper, so listeners run on the main thread whichever
        // thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    String data = base64;
                    // A "data:" prefix is cut through its first comma, so only the base64 body is
                    // decoded.
                    if (data != null && data.startsWith("data:") && data.indexOf(',') > 0) {
                        data = data.substring(data.indexOf(',') + 1);
                    }
                    if (!TextUtils.isEmpty(data)) {
                        // Base64.decode throws IllegalArgumentException on malformed input; the
                        // catch turns that into onFailed.
                        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The name is built from the current milliseconds, and the file always
                        // gets a .png extension. The bytes are written as decoded, without
                        // conversion.
                        File target = new File(dir, "NewLink" + System.currentTimeMillis() + ".png");
                        if (writeBytes(target, bytes)) {
                            file = target;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    file = null;
                }
                // null here means empty input, a decode error or a failed write.
                final File result = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }, "photo-save").start();
    }

    private static boolean writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on both paths. A failed close is ignored and does not change
            // the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
