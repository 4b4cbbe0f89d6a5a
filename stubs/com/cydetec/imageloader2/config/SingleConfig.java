// Stand-in for the maker's image loader (com.cydetec.imageloader2): one load request and its options.
// No image library is served here, so the request decodes with BitmapFactory: files, content:// and
// file:// URIs, resources, and http(s) URLs (fetched on a worker thread); results go back on the main thread.
package com.cydetec.imageloader2.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.cydetec.common.ui.R;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleConfig {

    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /** scale(): fit the image over the whole view, cropping. */
    public static final int SCALE_CENTER_CROP = 1;
    /** scale(): fit the whole image inside the view. */
    public static final int SCALE_CENTER_INSIDE = 3;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static class ConfigBuilder {
        private final Context mContext;
        private String mUrl;
        private File mFile;
        private int mResId;
        private Drawable mPlaceHolder;
        private Drawable mError;
        private int mScale;
        private int mRoundCorner;
        private boolean mCircle;
        /** Circle that keeps the requested scale (asCircle), instead of cropping to fill (asPhotoCircle). */
        private boolean mCircleKeepScale;
        private ILoadListener mListener;

        public ConfigBuilder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public ConfigBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public ConfigBuilder file(File file) {
            mFile = file;
            return this;
        }

        public ConfigBuilder res(int resId) {
            mResId = resId;
            return this;
        }

        public ConfigBuilder placeHolder(Drawable drawable) {
            mPlaceHolder = drawable;
            return this;
        }

        public ConfigBuilder error(Drawable drawable) {
            mError = drawable;
            return this;
        }

        /** 1 = center crop, 3 = center inside. */
        public ConfigBuilder scale(int scale) {
            mScale = scale;
            return this;
        }

        /** Rounded corners of the given radius in px. */
        public ConfigBuilder rectRoundCorner(int radius) {
            mRoundCorner = radius;
            return this;
        }

        /** Shows the image cropped to a circle. */
        public ConfigBuilder asPhotoCircle() {
            mCircle = true;
            mCircleKeepScale = false;
            return this;
        }

        /** Shows the image cut to a circle, keeping the scale asked for with scale(). */
        public ConfigBuilder asCircle() {
            mCircle = true;
            mCircleKeepScale = true;
            return this;
        }

        public ConfigBuilder listener(ILoadListener listener) {
            mListener = listener;
            return this;
        }

        private String source() {
            if (mFile != null) {
                return mFile.getAbsolutePath();
            }
            if (mUrl != null) {
                return mUrl;
            }
            return mResId != 0 ? String.valueOf(mResId) : null;
        }

        /** Shows the placeholder at once, then the image (or the error drawable) when loaded. */
        public void into(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            applyScale(imageView);
            imageView.setImageDrawable(mPlaceHolder);
            final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
            final Object tag = new Object();
            imageView.setTag(R.id.cydetec_image_request, tag);
            load(new Result() {
                @Override
                public void done(Bitmap bitmap, Exception e) {
                    ImageView view = viewRef.get();
                    // A view reused for a newer request keeps that request's image.
                    if (view == null || view.getTag(R.id.cydetec_image_request) != tag) {
                        return;
                    }
                    if (bitmap != null) {
                        view.setImageDrawable(toDrawable(bitmap));
                    } else if (mError != null) {
                        view.setImageDrawable(mError);
                    }
                }
            });
        }

        /** Loads the image as a bitmap for the listener. */
        public void asBitmap(final BitmapListener listener) {
            load(new Result() {
                @Override
                public void done(Bitmap bitmap, Exception e) {
                    if (listener == null) {
                        return;
                    }
                    if (bitmap != null) {
                        listener.onSuccess(bitmap);
                    } else {
                        listener.onFail();
                    }
                }
            });
        }

        /** Loads the image without showing it; only the listener hears of it. */
        public void preload() {
            load(new Result() {
                @Override
                public void done(Bitmap bitmap, Exception e) {
                }
            });
        }

        private void applyScale(ImageView imageView) {
            if (mScale == SCALE_CENTER_CROP || (mCircle && !mCircleKeepScale)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (mScale == SCALE_CENTER_INSIDE) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        private Drawable toDrawable(Bitmap bitmap) {
            if (mCircle || mRoundCorner > 0) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                if (mCircle) {
                    d.setCircular(true);
                } else {
                    d.setCornerRadius(mRoundCorner);
                }
                return d;
            }
            return new BitmapDrawable(mContext.getResources(), bitmap);
        }

        private interface Result {
            void done(Bitmap bitmap, Exception e);
        }

        private void load(final Result result) {
            final String source = source();
            if (isRemote()) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        Exception error = null;
                        try {
                            bitmap = decode();
                        } catch (Exception e) {
                            error = e;
                        }
                        final Bitmap b = bitmap;
                        final Exception err = error;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(result, b, err, source);
                            }
                        });
                    }
                });
            } else {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode();
                } catch (Exception e) {
                    error = e;
                }
                deliver(result, bitmap, error, source);
            }
        }

        private void deliver(Result result, Bitmap bitmap, Exception error, String source) {
            if (bitmap == null && error == null) {
                error = new IOException("cannot decode image: " + source);
            }
            if (mListener != null) {
                if (bitmap != null) {
                    mListener.onResourceReady(toDrawable(bitmap), source);
                } else {
                    mListener.onException(error, source);
                }
            }
            result.done(bitmap, error);
        }

        private boolean isRemote() {
            return mFile == null && mUrl != null && (mUrl.startsWith("http://") || mUrl.startsWith("https://"));
        }

        private Bitmap decode() throws IOException {
            if (mFile != null) {
                return mFile.exists() ? BitmapFactory.decodeFile(mFile.getAbsolutePath()) : null;
            }
            if (mUrl != null) {
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            throw new IOException("HTTP " + conn.getResponseCode() + " for " + mUrl);
                        }
                        InputStream in = conn.getInputStream();
                        try {
                            return BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
                if (mUrl.startsWith("content://") || mUrl.startsWith("file://") || mUrl.startsWith("android.resource://")) {
                    InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(mUrl));
                    if (in == null) {
                        return null;
                    }
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
                File f = new File(mUrl);
                return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
            }
            if (mResId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mResId);
                // Vector and other XML drawables do not decode; they are drawn into a bitmap.
                return bitmap != null ? bitmap : ImageUtil.drawableToBitmap(ContextCompat.getDrawable(mContext, mResId));
            }
            return null;
        }
    }
}
