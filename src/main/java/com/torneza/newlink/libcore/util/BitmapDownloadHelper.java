/*
 * Saves pictures into the DCIM photograph folder. Remote URLs are fetched with one shared OkHttp
 * client and local paths are copied. Every job runs on a single background thread, so saves happen
 * one at a time in call order. Each saved file is named "NewLink" plus the current milliseconds
 * and a kept or default extension, then passed to PathUtils.scanPhotos. The result goes to an
 * optional listener on the main thread, while onDownloadBegin runs on the caller's thread before
 * the job is queued.
 */
package com.torneza.newlink.libcore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.LibConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads pictures into the album (DCIM) on a background thread and tells the media scanner.
 */
public class BitmapDownloadHelper {

    public interface OnDownloadResultListener {
        void onDownloadBegin();

        /**
         * On the main thread; the saved file's path on success, else the reason.
         */
        void onDownloadResult(boolean isSuccess, String msg);
    }

    /**
     * One worker thread serves all jobs: a second request waits until the first finishes, and the
     * thread is never shut down.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    /**
     * Created on the first download under the class lock and reused by all later ones.
     */
    private static OkHttpClient sClient;

    /**
     * Downloads every picture into the album, no listener.
     */
    public static void downloadPic(List<String> urls) {
        if (urls == null) {
            return;
        }
        // The list is copied so caller changes during the loop do not affect it; empty entries are
        // skipped.
        for (String url : new ArrayList<>(urls)) {
            if (!TextUtils.isEmpty(url)) {
                downloadSinglePic(url, null);
            }
        }
    }

    public static void downloadSinglePic(final String url, final OnDownloadResultListener listener) {
        if (listener != null) {
            listener.onDownloadBegin();
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                File file = null;
                try {
                    file = download(url);
                } catch (IOException | RuntimeException e) {
                    // Both network and runtime failures end here; a failure without a message is
                    // reported as "download failed".
                    error = e.getMessage() == null ? "download failed" : e.getMessage();
                }
                final boolean ok = file != null;
                final String msg = ok ? file.getAbsolutePath() : error;
                if (ok) {
                    PathUtils.scanPhotos(msg, LibConfig.getContext());
                }
                if (listener != null) {
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadResult(ok, msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves a picture (an http(s) URL, or a local file path) into the album.
     */
    public static void saveToAlbum(final String urlOrPath, final OnDownloadResultListener listener) {
        // Any string not starting with "http" (https included) counts as a local path, and a null
        // one goes to downloadSinglePic.
        if (urlOrPath != null && !urlOrPath.startsWith("http")) {
            if (listener != null) {
                listener.onDownloadBegin();
            }
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File src = new File(urlOrPath.startsWith("file://") ? urlOrPath.substring(7) : urlOrPath);
                    File dst = PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, "NewLink" + System.currentTimeMillis() + suffix(src.getName()));
                    boolean ok = false;
                    try {
                        // A missing source and a failed copy both report "file not found".
                        ok = src.exists() && copy(new java.io.FileInputStream(src), dst);
                    } catch (IOException e) {
                        ok = false;
                    }
                    final boolean success = ok;
                    final String msg = ok ? dst.getAbsolutePath() : "file not found";
                    if (ok) {
                        PathUtils.scanPhotos(msg, LibConfig.getContext());
                    }
                    if (listener != null) {
                        sMain.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadResult(success, msg);
                            }
                        });
                    }
                }
            });
            return;
        }
        downloadSinglePic(urlOrPath, listener);
    }

    /**
     * The second bitmap drawn over the middle of the first (centred), on a copy of the first;
     * recycles the inputs when asked.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground, boolean recycle) {
        if (background == null) {
            return null;
        }
        // A mutable ARGB_8888 copy is needed because Canvas draws only onto a mutable bitmap, and
        // it leaves the background untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(result);
            // A 100x100 background and a 40x20 foreground give left 30 and top 40; a larger
            // foreground gets negative offsets and is clipped.
            float left = (result.getWidth() - foreground.getWidth()) / 2f;
            float top = (result.getHeight() - foreground.getHeight()) / 2f;
            canvas.drawBitmap(foreground, left, top, null);
        }
        // Only the inputs are recycled; the returned copy stays usable.
        if (recycle) {
            if (background != result) {
                background.recycle();
            }
            if (foreground != null) {
                foreground.recycle();
            }
        }
        return result;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static File download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client().newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException such as "HTTP 404", which
            // the caller reports as the reason.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // The extension comes from the URL path only, not from the response's content type.
            String name = "NewLink" + System.currentTimeMillis() + suffix(request.url().encodedPath());
            File file = PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, name);
            if (!copy(body.byteStream(), file)) {
                throw new IOException("write failed");
            }
            return file;
        } finally {
            // Closing in finally frees the connection on both success and failure.
            response.close();
        }
    }

    private static String suffix(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // Only endings of at most five characters, dot included, count, e.g. "/a/b.jpeg" keeps
        // ".jpeg" but "/img/photo" gets ".jpg".
        if (dot >= 0 && name.length() - dot <= 5) {
            return name.substring(dot);
        }
        return ".jpg";
    }

    private static boolean copy(InputStream in, File file) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } finally {
            // Both streams are closed even when reading or writing throws, and the exception still
            // reaches the caller.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
