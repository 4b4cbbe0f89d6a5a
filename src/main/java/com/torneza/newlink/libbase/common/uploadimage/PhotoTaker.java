/*
 * Gets images from the system camera or picker and hands back local copies. show creates a camera
 * intent that writes to a new MediaStore entry, optionally wraps a GET_CONTENT picker in a chooser
 * that also offers the camera, and launches it through ActivityRequest. handleResult sorts the
 * reply into picked URIs, the camera output URI or a thumbnail, and deletes the MediaStore entry
 * when it is unused. It then copies everything into the cache on HttpExecutors.sHttpExecutor and
 * posts the paths to mCallback on the main thread.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.HttpExecutors;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图：通过系统相机 / 系统图片选择器取图，结果复制到应用缓存目录，
 * 以本地文件路径回调（主线程）。取消或没取到图时不回调。
 */
public class PhotoTaker {

    private static final int REQUEST_CODE = 0x5a1;
    private static final String DIR_NAME = "photo_taker";

    private final FragmentActivity mActivity;
    private final Callback mCallback;
    /**
     * Caps how many items are taken from a multi-select result.
     */
    private int mMaxCount = 1;
    private boolean mOnlyTakePhoto;
    /**
     * 相机输出到的 MediaStore 地址，取不到时相机只回传缩略图
     */
    private Uri mCameraUri;
    /**
     * Brings results from the copy thread back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PhotoTaker(FragmentActivity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 最多选几张，默认 1
     */
    public PhotoTaker setMaxCount(int maxCount) {
        // Values below 1 become 1, so 0 or a negative count still allows one image.
        mMaxCount = Math.max(1, maxCount);
        return this;
    }

    /**
     * 只拍照，不从相册选
     */
    public PhotoTaker setOnlyTakePhoto(boolean onlyTakePhoto) {
        mOnlyTakePhoto = onlyTakePhoto;
        return this;
    }

    public void show() {
        // Nothing is launched for a missing or finishing activity, and no callback follows.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Intent camera = createCameraIntent();
        Intent intent;
        if (mOnlyTakePhoto) {
            intent = camera;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is asked for only when more than one image is allowed;
            // handleResult still trims the result to mMaxCount.
            if (mMaxCount > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            intent = Intent.createChooser(pick, "选择图片");
            // Offers the camera intent as an extra choice inside the picker chooser.
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        new ActivityRequest(mActivity, new com.torneza.newlink.libbase.delegate.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                handleResult(resultCode, data);
            }
        }).request(intent, REQUEST_CODE);
    }

    private Intent createCameraIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Reset first so that a failed insert cannot leave behind the URI from an earlier show.
        mCameraUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting a row up front gives the camera a full-size destination. If the insert
            // throws or returns null, the camera intent goes out without EXTRA_OUTPUT.
            mCameraUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            mCameraUri = null;
        }
        if (mCameraUri != null) {
            camera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Lets the camera app write the photo into the URI that this app created.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return camera;
    }

    private void handleResult(int resultCode, Intent data) {
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        boolean fromCamera = false;
        if (resultCode == Activity.RESULT_OK) {
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                // Items are taken in order until mMaxCount is reached: 5 picked with a limit of 3
                // keeps the first 3. Null URIs are skipped.
                for (int i = 0; i < clip.getItemCount() && uris.size() < mMaxCount; i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data != null && data.getData() != null && !data.getData().equals(mCameraUri)) {
                uris.add(data.getData());
            } else {
                // 相机：照片在 EXTRA_OUTPUT，没有时只有缩略图
                fromCamera = true;
                // The output URI is used without looking at the reply, since a camera given
                // EXTRA_OUTPUT may return no data at all.
                if (mCameraUri != null) {
                    uris.add(mCameraUri);
                } else if (data != null && data.getExtras() != null) {
                    Object extra = data.getExtras().get("data");
                    if (extra instanceof Bitmap) {
                        thumbnail = (Bitmap) extra;
                    }
                }
            }
        }
        // After a cancel or a picker result, the pre-created MediaStore row is unused and gets
        // deleted; a camera photo keeps its row.
        if (!fromCamera) {
            deleteCameraUri();
        }
        // Cancelled or empty results end here without a callback.
        if (uris.isEmpty() && thumbnail == null) {
            return;
        }
        final Bitmap bitmap = thumbnail;
        // The resolver and folder are taken now, so the background task does not use mActivity.
        final ContentResolver resolver = mActivity.getContentResolver();
        final File dir = new File(StorageUtil.getCacheDirectory(mActivity), DIR_NAME);
        HttpExecutors.sHttpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                long now = System.currentTimeMillis();
                for (int i = 0; i < uris.size(); i++) {
                    // All files of one result share the timestamp and differ by index, as in
                    // IMG_<now>_0.jpg and IMG_<now>_1.jpg. Failed copies are simply left out of
                    // paths.
                    File target = new File(dir, "IMG_" + now + "_" + i + ".jpg");
                    if (copy(resolver, uris.get(i), target)) {
                        paths.add(target.getAbsolutePath());
                    }
                }
                if (bitmap != null) {
                    File target = new File(dir, "IMG_" + now + "_thumb.jpg");
                    if (save(bitmap, target)) {
                        paths.add(target.getAbsolutePath());
                    }
                }
                // If every copy failed, no callback is posted.
                if (paths.isEmpty()) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onResult(paths.toArray(new String[0]));
                        }
                    }
                });
            }
        });
    }

    private void deleteCameraUri() {
        if (mCameraUri == null) {
            return;
        }
        try {
            mActivity.getContentResolver().delete(mCameraUri, null, null);
        } catch (Exception ignored) {
        }
        mCameraUri = null;
    }

    private static boolean copy(ContentResolver resolver, Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // file: URIs are read straight from the path; every other scheme goes through the
            // ContentResolver.
            if ("file".equals(uri.getScheme())) {
                in = new java.io.FileInputStream(uri.getPath());
            } else {
                in = resolver.openInputStream(uri);
            }
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int len;
            long total = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                total += len;
            }
            out.flush();
            // An empty source counts as a failure, and its empty target file is removed.
            if (total == 0) {
                target.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any read or write error removes the partial target.
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static boolean save(Bitmap bitmap, File target) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // Writes at quality 100; a false return from compress is passed back as failure.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface Callback {
        /**
         * @param filePaths 取到的图片的本地路径，至少一个
         */
        void onResult(String... filePaths);
    }
}
