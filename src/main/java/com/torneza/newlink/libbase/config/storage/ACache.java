/*
 * Stores strings on disk, with one directory per cache name inside the app cache directory and one
 * file per key. get returns one shared instance per absolute directory path, and every read and
 * write on an instance is synchronized on it, so callers of the same directory share one lock. put
 * with a null value deletes the key, and read failures return null.
 */
package com.torneza.newlink.libbase.config.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的磁盘键值缓存：每个缓存名一个目录（在应用 cache 目录下），每个 key 一个文件
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute path and guarded by the static synchronized get; instances are never
     * removed from it.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        return get(dir);
    }

    public static synchronized ACache get(File cacheDir) {
        String path = cacheDir.getAbsolutePath();
        ACache cache = sInstances.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            sInstances.put(path, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // key 可能带路径分隔符等字符，文件名用 hash
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        // Rechecked on every write because the directory may have been deleted after the instance
        // was created.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        File file = fileOf(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), UTF_8));
            out.write(value);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write deletes the partial file, so a later getAsString returns null rather
            // than a truncated value.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 缓存的字符串，没有则为 null
     */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF_8));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                // Reads in 1024-char chunks until the end of the stream; an empty file yields an
                // empty string, not null.
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false for a null key or when no file was deleted.
        return key != null && fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Deletes only the files directly inside the directory; the directory itself and the
            // instance stay usable.
            f.delete();
        }
    }
}
