/*
 * Uploads a picked image for the declare screen and reports progress and the outcome to the
 * attached view. onUpload first re-encodes the image into a new file in the photograph folder and
 * swaps that path into the bean. It then sends the file with uploadImg, which streams progress
 * through a ProgressListener and records the server id on success. The bean's state becomes 3 on
 * success or 4 on failure, and the view gets onUploadComplete in each case. mView is checked for
 * null before every view call.
 */
package com.torneza.newlink.ui.agent.performance.declare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.upload.ProgressListener;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PicFileUtil;
import com.torneza.newlink.ui.agent.performance.PerformanceApi;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class UploadPresent extends HttpPresenter<UploadContract.View> implements UploadContract.Present {
    /**
     * Bound to the main looper, so the delayed upload in onUpload runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onUpload(final UploadImageView uploadImageView, int position, final UploadImageBean uploadImageBean) {
        // Skips uploading when there is no path; when the re-encode fails the picked path stays and
        // the upload is marked failed.
        if (TextUtils.isEmpty(uploadImageBean.path)) return;
        // Returns "" when the file cannot be decoded and null when writing the copy fails;
        // TextUtils.isEmpty treats both as failure.
        String resavedPath = compressReSave(uploadImageBean.path);
        if (TextUtils.isEmpty(resavedPath)) {
            uploadImageBean.state = 4;
            if (mView != null) {
                mView.onUploadComplete(uploadImageView, uploadImageBean);
            }
            return;
        }
        uploadImageBean.path = resavedPath;
        // Decodes the new file only to check that it is readable. A null bitmap delays the upload
        // by 500 ms and then tries anyway; a decoded one is recycled at once to free its memory
        // before uploading.
        final Bitmap bitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        if (bitmap == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImg(uploadImageView, uploadImageBean);
                }
            }, 500);
        } else {
            bitmap.recycle();
            uploadImg(uploadImageView, uploadImageBean);
        }
    }

    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {

        ApiClient.create(PerformanceApi.class, new ProgressListener() {
            @Override
            public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
                // Percent as a float; for example, 512 of 2048 bytes gives 25.0. Because this is
                // float division, a totalLen of 0 yields NaN or Infinity rather than an exception.
                uploadImageBean.progress = hasWrittenLen * 100.0f / totalLen;
                if (mView != null)
                    mView.onProgress(uploadImageView, hasWrittenLen, totalLen, hasFinish);
            }
        })
                .uploadImage(RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "files"))
                .enqueue(
                new SimpleCallback<Result<UploadImgResultInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> result) {
                        // Success needs data, status 1 and a non-empty id; any other response sets
                        // failure state 4.
                        if (!hasData() || result.data.status != 1 || TextUtils.isEmpty(result.data.id)) {
                            //失败
                            uploadImageBean.state = 4;
                            if (mView != null) {
                                mView.onUploadComplete(uploadImageView, uploadImageBean);
                            }
                        } else {
                            // Progress is forced to 100 so the bean records completion even if the
                            // last progress callback reported less.
                            uploadImageBean.progress = 100f;
                            uploadImageBean.state = 3;
                            uploadImageBean.id = result.data.id;
                            if (mView != null) {
                                mView.onUploadComplete(uploadImageView, uploadImageBean);
                            }
                        }
                    }
                });
    }

    private String compressReSave(String path) {
        String result = null;

        Bitmap bitmap = null;
        FileOutputStream fos = null;
        //读取图片到ByteArrayOutputStream
        try {
            // Decodes the full image into memory and re-encodes it at JPEG quality 100 into a byte
            // buffer. The bitmap is recycled right after, since only the bytes are needed.
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bitmap.recycle();
            // The file name is the current time in milliseconds with a .png suffix, placed in
            // PicFileUtil's photograph folder.
            String tempFile = createCameraFile();


            try {
                // result is set only after a complete write, so any write error returns null and
                // leaves the partly written file in place.
                fos = new FileOutputStream(tempFile);
                fos.write(baos.toByteArray());
                fos.close();
                result = tempFile;
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
            // Closes the stream again in case write threw before the inner close; FileOutputStream
            // ignores a second close of an already closed stream.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static String createCameraFile() {
        return PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, System.currentTimeMillis() + ".png").getAbsolutePath();// 创建图片文件名。
    }
}
