/*
 * Downloads one url into the download subdirectory of StorageUtil's cache directory. start checks
 * its input, runs download on HttpExecutors.sHttpExecutor, and posts either the file path or the
 * exception to the main thread; callbacks always get a null task. The body is streamed into a .tmp
 * file, which replaces the target only after the whole body is written.
 */
package com.torneza.newlink.libbase.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.torneza.newlink.httpservice.HttpExecutors;
import com.torneza.newlink.libbase.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把一个 url 下载到应用缓存目录的 download 子目录，完成或失败在主线程回调
 */
public class FileDownloadTask {

    private static final String DIR_NAME = "download";

    private final Context mContext;
    private final String mUrl;
    private final DownloadCallback mCallback;
    private String mFileName;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FileDownloadTask(Context context, String url, DownloadCallback callback) {
        // Only the application context is kept, so a task that outlives an activity does not hold
        // on to that activity.
        mContext = context == null ? null : context.getApplicationContext();
        mUrl = url;
        mCallback = callback;
    }

    /**
     * fileName: 保存的文件名（空时用 url 最后一段）
     */
    public FileDownloadTask(Context context, String fileName, String url, DownloadCallback callback) {
        this(context, url, callback);
        mFileName = fileName;
    }

    public void start() {
        if (mContext == null || TextUtils.isEmpty(mUrl)) {
            // Bad input is also reported through the main-thread handler, so onError never runs
            // inside start.
            postError(new IllegalArgumentException("empty url"));
            return;
        }
        HttpExecutors.sHttpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download();
                    postCompleted(file.getAbsolutePath());
                } catch (Exception e) {
                    postError(e);
                }
            }
        });
    }

    private File download() throws IOException {
        File dir = new File(StorageUtil.getCacheDirectory(mContext), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        // A caller-given name has the characters \ / : * ? " < > | replaced with underscores, as
        // fileName does for names taken from the url; "a/b.pdf" becomes "a_b.pdf".
        File target = new File(dir, TextUtils.isEmpty(mFileName) ? fileName(mUrl) : mFileName.replaceAll("[\\\\/:*?\"<>|]", "_"));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // execute blocks this worker thread. A new client with 60-second connect and read timeouts
        // is built for each download.
        Response response = client.newCall(new Request.Builder().url(mUrl).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed, http " + response.code());
            }
            // Writing into name.tmp first leaves any existing target untouched until the rename; a
            // leftover .tmp is overwritten by the next attempt.
            File temp = new File(dir, target.getName() + ".tmp");
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            // The old file is deleted first because renameTo is not guaranteed to replace an
            // existing file.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can not rename " + temp);
            }
            return target;
        } finally {
            // Closing the response releases the connection even when the status check or the copy
            // throws.
            response.close();
        }
    }

    /**
     * url 最后一段作文件名，没有时用 url 的 hash
     */
    private static String fileName(String url) {
        String name = null;
        try {
            // A path ending in /files/report.pdf gives "report.pdf". When there is no path
            // segment, the url's hashCode is used as decimal text.
            name = Uri.parse(url).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    private void postCompleted(final String path) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onCompleted(null, path);
                }
            }
        });
    }

    private void postError(final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onError(null, e);
                }
            }
        });
    }

    public interface DownloadCallback {
        /**
         * @param task 没有走 FileDownloader 时为 null
         * @param path 本地文件路径
         */
        void onCompleted(BaseDownloadTask task, String path);

        void onError(BaseDownloadTask task, Throwable e);
    }
}
