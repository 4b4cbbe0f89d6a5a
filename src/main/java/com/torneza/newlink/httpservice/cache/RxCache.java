/*
 * Stores values as files in a versioned directory under the cache root, one file per key named by
 * its MD5. The constructor picks that directory and deletes every other version directory. load
 * and save wrap loadSync and saveSync in observables that run on the subscribing thread. The sync
 * methods share the instance lock, so within one RxCache a read never sees a file another method
 * is writing. After each successful save, trimToSize deletes the oldest files until the total fits
 * the size limit.
 */
package com.torneza.newlink.httpservice.cache;

import com.torneza.newlink.httpservice.cache.converter.GsonCacheConverter;
import com.torneza.newlink.httpservice.cache.converter.IDiskConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;

/**
 * Disk cache of response values: one file per key (named by the key's MD5) under
 * cacheDir/v{cacheVersion}, written by the converter. Files older than the asked time are stale;
 * past cacheMaxSize the least recently written files go first. A new cache version starts empty.
 */
public class RxCache {

    private final File mCacheDir;
    private final IDiskConverter mConverter;
    private final long mMaxSize;
    private final int mVersion;

    private RxCache(Builder builder) {
        mVersion = builder.cacheVersion;
        // Defaults: a Gson converter, a rxcache folder in java.io.tmpdir as the root, and maxSize
        // 0, which turns trimming off.
        mConverter = builder.converter == null ? new GsonCacheConverter() : builder.converter;
        mMaxSize = builder.maxSize;
        File root = builder.cacheDir;
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"), "rxcache");
        }
        mCacheDir = new File(root, "v" + mVersion);
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // Any directory under the root whose name starts with v and is not the current one is
        // emptied and removed, so changing the version drops all earlier entries.
        deleteOldVersions(root);
    }

    public File getCacheDir() {
        return mCacheDir;
    }

    public IDiskConverter getDiskConverter() {
        return mConverter;
    }

    public long getMaxSize() {
        return mMaxSize;
    }

    public int getCacheVersion() {
        return mVersion;
    }

    /**
     * Emits the cached value (or null when there is none or it is older than time ms; time -1 never
     * expires), then completes.
     */
    public <T> Observable<T> load(final Type type, final String key, final long time) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // A missing or stale entry reaches the subscriber as onNext(null), not as an
                    // empty stream.
                    T value = loadSync(type, key, time);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(value);
                        subscriber.onCompleted();
                    }
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Emits whether the value was stored, then completes.
     */
    public <T> Observable<Boolean> save(final String key, final T value) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean saved = saveSync(key, value);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(saved);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public synchronized <T> T loadSync(Type type, String key, long time) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Any negative time skips this check. Otherwise the file's age is compared with time: with
        // time 60000, a file written 90 s ago is 90000 ms old, so it is deleted and null is
        // returned. With time 0, any file older than a millisecond is stale.
        if (time > -1 && System.currentTimeMillis() - file.lastModified() > time) {
            file.delete();
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Only IOException turns into null; other exceptions from the converter propagate, and
            // load passes them on as onError.
            return mConverter.load(in, type);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public synchronized boolean saveSync(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            // A null value removes the entry; the result is false when there was no file to
            // delete.
            return file.delete();
        }
        if (!mCacheDir.exists()) {
            // Recreated in case the directory was removed while the cache was in use.
            mCacheDir.mkdirs();
        }
        OutputStream out = null;
        boolean ok;
        try {
            out = new FileOutputStream(file);
            ok = mConverter.writer(out, value);
        } catch (IOException e) {
            ok = false;
        } finally {
            closeQuietly(out);
        }
        if (!ok) {
            // A failed write leaves no partial file behind for a later load to read.
            file.delete();
        } else {
            trimToSize();
        }
        return ok;
    }

    public synchronized boolean containsKey(String key) {
        return fileOf(key).exists();
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trimToSize() {
        // Zero or negative means no size limit.
        if (mMaxSize <= 0) {
            return;
        }
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= mMaxSize) {
            return;
        }
        // Oldest last-modified first; reads never touch the files, so this is write order.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: a 100 KB limit with files of 60, 50 and 40 KB, oldest first, totals 150;
        // deleting the 60 KB file leaves 90, and the loop stops. A file that fails to delete does
        // not lower the total, so the next one is tried.
        for (File file : files) {
            if (total <= mMaxSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private void deleteOldVersions(File root) {
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir.isDirectory() && dir.getName().startsWith("v") && !dir.equals(mCacheDir)) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                dir.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, md5(key));
    }

    /**
     * Lowercase hex of the MD5 digest, 32 characters; String.valueOf makes a null key hash as the
     * text "null".
     */
    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final class Builder {
        private File cacheDir;
        private IDiskConverter converter;
        private long maxSize;
        /**
         * Defaults to version 1; the other fields start at null or 0 and get the constructor's
         * defaults.
         */
        private int cacheVersion = 1;

        public Builder() {
        }

        /**
         * Starts from an existing cache's settings (none when null).
         */
        public Builder(RxCache rxCache) {
            if (rxCache != null) {
                // The parent of the version directory is the root first given, so rebuilding
                // recreates the same layout.
                cacheDir = rxCache.mCacheDir.getParentFile();
                converter = rxCache.mConverter;
                maxSize = rxCache.mMaxSize;
                cacheVersion = rxCache.mVersion;
            }
        }

        public Builder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder cacheConverter(IDiskConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder cacheMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder cacheVersion(int cacheVersion) {
            this.cacheVersion = cacheVersion;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
