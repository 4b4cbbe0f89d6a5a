/*
 * Renders a view into a bitmap on the calling thread, then, on a background task, writes it as a
 * JPEG file and registers it in the shared image media store. The three capture entry points
 * differ in whether they round the bitmap, return it or report a result. All of them funnel into
 * accept, which reports success or failure on the UI thread only when the view's context is a live
 * Activity.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CaptureUtil {

    /**
     * Returns the bitmap while the background save may still be running; since the save compresses
     * this same bitmap, it must not be recycled early.
     */
    public static Bitmap Capture(final View view, final File dir, final String fileName) {
        final Bitmap bitmap = new Snapshot(view).apply();
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), bitmap, dir, fileName, null);
            }
        });
        return bitmap;
    }


    /**
     * Returns nothing; the outcome arrives only through the listener.
     */
    public static void CaptureByAsync(final View view, final File dir, final String fileName, final OnSaveImgListener onSaveImgListener) {
        final Bitmap bitmap = new Snapshot(view).apply();
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), bitmap, dir, fileName, onSaveImgListener);
            }
        });
    }


    /**
     * Only the rounded copy is saved and returned; the unrounded snapshot is recycled right away,
     * and any error from that is ignored.
     */
    public static Bitmap CaptureByRound(final View view, final File dir, final String fileName, int round) {
        final Bitmap bitmap = new Snapshot(view).apply();
        final Bitmap retBitmap = RoundeBitmap.fillet(bitmap, round, 15);
        try {
            bitmap.recycle();
        } catch (Throwable e) {

        }
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), retBitmap, dir, fileName, null);
                Log.i("CaptureUtil", "-------------------success");
            }
        });
        return retBitmap;
    }


    /**
     * Does file I/O and a media store insert, which is why callers run it on the background task;
     * a null bitmap returns without calling either listener method.
     */
    public static void accept(Context context, Bitmap bitmap, File dir, String fileName, OnSaveImgListener onSaveImgListener) {
        if (bitmap == null) {
            return;
        }
        // A null dir makes the file resolve against the working directory, as java.io.File(File,
        // String) does with a null parent.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 50 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            file = null;
        }

        if (file != null && file.exists()) {
            // The returned Uri is not checked, so success is reported whenever the file exists,
            // even if the media store insert returned null.
            insertImage(context, file, fileName, "", bitmap.getWidth(), bitmap.getHeight());
            // The listener is called only when the context is an Activity that is not destroyed;
            // otherwise the result is dropped silently.
            if (onSaveImgListener != null && context != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (!activity.isDestroyed()) {
                    final File finalFile = file;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSaveImgListener.onSaveImgSuccess(finalFile.getAbsolutePath());
                        }
                    });

                }
            }
        } else {
            if (onSaveImgListener != null && context != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (!activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSaveImgListener.onSaveImgFailed();
                        }
                    });
                }
            }
        }
    }

    /**
     * Removes media rows whose path column equals the file's absolute path and returns the number
     * removed; any exception yields 0.
     */
    final static int deleteImage(Context context, File imageFile) {
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String where = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = { imageFile.getAbsolutePath() };
            return PluginProviderClient.delete(LjPlugin.getPluginContext(), baseUri, where, selectionArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds a media row from the file's size and timestamps and inserts it through the plugin
     * provider client, returning the new content Uri, or null if the insert failed.
     */
    final static Uri insertImage(Context context, File imageFile, String title, String description, int width, int height) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        long now = imageFile.lastModified();

        // DATE_TAKEN takes milliseconds while DATE_ADDED and DATE_MODIFIED take seconds; for
        // example, a lastModified of 12345 gives 12. A missing file yields 0 for both.
        long nowSeconds = now / 1000;

        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);


        values.put(MediaStore.Images.ImageColumns.SIZE, imageFile.length());
        // Under scoped storage (Android 10 and up, targetSdk 29 and up) the media store refuses a
        // _data value from the app ("Mutation of _data is not allowed") and picks the path itself.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, nowSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, nowSeconds);

        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri url = PluginProviderClient.insert(LjPlugin.getPluginContext(), baseUri, values);
        if (url == null) {
            return null;
        }
        // From Android 10 on, the media store makes its thumbnails itself from the bytes written
        // here, so the thumbnail request below is only for older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // On these versions the row has no path of its own, so the file's bytes are copied
            // into it.
            writeFileToUri(resolver, imageFile, url);
            return url;
        }
        // The thumbnail is only requested so the media store builds it, which is why the bitmap is
        // recycled at once.
        Bitmap hanzi = MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(url), MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (hanzi != null) {
            hanzi.recycle();
        }
        return url;
    }

    /**
     * Copies src into dst in 8 KB chunks until read returns -1. A null output stream or an
     * IOException leaves the entry unwritten or partly written, and the caller gets no signal.
     */
    private static void writeFileToUri(ContentResolver resolver, File src, Uri dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = resolver.openOutputStream(dst);
            if (out == null) {
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other.
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
