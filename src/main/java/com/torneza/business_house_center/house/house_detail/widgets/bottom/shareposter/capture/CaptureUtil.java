/*
 * Captures a view as a bitmap on the calling thread, then hands the save to a background task so
 * the caller is not blocked by disk work. The three capture entry points all end in accept, which
 * writes a JPEG into the target directory and registers it with the media store through the plugin
 * provider client. Only the listener variant reports the outcome, posting success or failure back
 * to the UI thread of a live Activity. Because the returned bitmap is the same object the
 * background task compresses, callers must keep it unrecycled until the save has run.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.capture;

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
import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureUtil {

    /**
     * Returns the captured bitmap at once; the file may not exist yet when this returns, since the
     * save runs later on the async task.
     */
    public static Bitmap Capture(View view, File targetDir, String fileName) {
        final Bitmap bitmap = new Snapshot(view).apply();
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), bitmap, targetDir, fileName, null);
            }
        });
        return bitmap;
    }

    /*
    异步保存海报，并回调保存结果
     */
    public static void CaptureByAsync(View view, File targetDir, String fileName, OnSaveImgListener saveImgListener) {
        final Bitmap bitmap = new Snapshot(view).apply();
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), bitmap, targetDir, fileName, saveImgListener);
            }
        });
    }

    /*
    房源海报逻辑截屏（圆角）
    */
    public static Bitmap CaptureByRound(View view, File targetDir, String fileName, int imgRoundRadius) {
        final Bitmap bitmap = new Snapshot(view).apply();
        // Only the rounded copy is saved and returned, so the plain capture is no longer needed
        // after this call.
        final Bitmap srcBitmap = RoundeBitmap.fillet(bitmap, imgRoundRadius, 15);
        // Recycling the plain capture frees its pixel memory right away; any error while doing so
        // is swallowed so the rounded result is still saved.
        try {
            bitmap.recycle();
        } catch (Throwable t) {
            //ignore
        }
        AsyncThreadTask.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                accept(view.getContext(), srcBitmap, targetDir, fileName, null);
                Log.i("CaptureUtil", "-------------------success");
            }
        });
        return srcBitmap;
    }


    /**
     * A null bitmap returns at once without calling either listener method, so a caller waiting on
     * the listener hears nothing.
     */
    public static void accept(final Context context, Bitmap bitmap, File targetDir, String fileName, final OnSaveImgListener saveImgListener) {
        if (bitmap == null) {
            return;
        }
        if (targetDir != null && !targetDir.exists()) {
            targetDir.mkdirs();
        }

        // The JPEG extension is always appended, so a fileName of "poster" becomes "poster.jpg"
        // inside targetDir.
        File imageFile = new File(targetDir, fileName + ".jpg");
        try {
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Compresses at JPEG quality 50, trading image quality for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial file and nulling the reference sends control to the failure
            // branch below.
            imageFile.delete();
            imageFile = null;
        }
        if (imageFile != null && imageFile.exists()) {
            // The media-store result is not checked, so success is reported even if the gallery
            // insertion returns null.
            insertImage(context, imageFile, fileName, "", bitmap.getWidth(), bitmap.getHeight());
            // Callbacks fire only when the context is an Activity that is not destroyed; in any
            // other case the save happens silently.
            if (saveImgListener != null && context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed()) {
                    final File finalFile = imageFile;
                    // accept runs on the background task, so the listener is posted to the UI
                    // thread for view updates.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImgListener.onSaveImgSuccess(finalFile.getAbsolutePath());
                        }
                    });
                }
            }
        } else {
            if (saveImgListener != null && context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveImgListener.onSaveImgFailed();
                        }
                    });
                }
            }

        }
    }

    /**
     * Deletes media-store rows whose file path column equals this file's absolute path and returns
     * the number removed, or 0 if the call throws.
     */
    static final int deleteImage(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        int result = 0;
        try {
            result = PluginProviderClient.delete(LjPlugin.getPluginContext(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds a media-store row for an already written file so it shows up in the gallery; returns
     * the new content URI, or null if insertion fails.
     */
    static final Uri insertImage(Context context, File file, String title, String description, int width, int height) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        long now = file.lastModified();
        // DATE_TAKEN is stored in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds,
        // e.g. 12345678 ms becomes 12345 s.
        long nowSeconds = now / 1000;
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.Media.DATE_ADDED, nowSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds);
        Uri imgUri = PluginProviderClient.insert(LjPlugin.getPluginContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (imgUri == null) {
            return null;
        }
        // Requesting the mini thumbnail for the new row's id lets the media store prepare it; the
        // bitmap itself is not used, so it is recycled immediately.
        Bitmap miniThumbBitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(imgUri), MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (miniThumbBitmap != null) {
            miniThumbBitmap.recycle();
        }
        return imgUri;
    }

}
