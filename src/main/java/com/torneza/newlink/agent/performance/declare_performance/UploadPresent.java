/*
 * Uploads one picked image for a performance declaration and reports progress and outcome to the
 * bound view. onUpload first re-encodes the picked file as JPEG into a new file and points the
 * bean's path at that copy, then uploadImg sends it as a multipart part through PerformanceApi.
 * The bean is shared, mutable state: progress, state (3 on success, 4 on failure) and the server
 * id are written into it before each view callback. View callbacks are skipped when no view is
 * attached.
 */
package com.torneza.newlink.agent.performance.declare_performance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.upload.interfaces.ProgressListener;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.libcore.util.PicFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class UploadPresent extends HttpPresenter<UploadContract.View> implements UploadContract.Present {

    /**
     * Main-thread handler used only for the delayed retry in onUpload.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onUpload(UploadImageView uploadImageView, int position, UploadImageBean uploadImageBean) {
        // A bean without a path is ignored with no callback, so the view sees no state change.
        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }
        // path is replaced by the re-saved copy. compressReSave returns "" when decoding fails and
        // null when writing fails: the picked file stays and the upload is marked failed.
        String resavedPath = compressReSave(uploadImageBean.path);
        if (TextUtils.isEmpty(resavedPath)) {
            uploadImageBean.state = 4;
            if (mView != null) {
                mView.onUploadComplete(uploadImageView, uploadImageBean);
            }
            return;
        }
        uploadImageBean.path = resavedPath;
        // Decoding again only checks that the copy is readable; the bitmap is not used further.
        Bitmap bitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        if (bitmap == null) {
            // the re-saved file may not be readable yet, retry shortly
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs once after 500 ms and uploads without checking the file again.
                    uploadImg(uploadImageView, uploadImageBean);
                }
            }, 500);
        } else {
            uploadImg(uploadImageView, uploadImageBean);
        }
    }

    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {
        // A progress listener is attached to this client; each report is turned into a percentage
        // on the bean and forwarded to the view.
        ApiClient.create(PerformanceApi.class, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Float percentage, for example 512 of 2048 bytes gives 25.0.
                uploadImageBean.progress = progress * 100.0F / total;
                if (mView != null) {
                    mView.onProgress(uploadImageView, progress, total, done);
                }
            }
        }).uploadImage(RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "files"))
                .enqueue(new SimpleCallback<Result<UploadImgResultInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> response) {
                        // Success needs data with status 1 and a non-empty id; anything else,
                        // including a response without data, marks the bean failed.
                        if (hasData() && response.data.status == 1 && !TextUtils.isEmpty(response.data.id)) {
                            // Forced to 100 so the view shows completion even if the last progress
                            // report fell short.
                            uploadImageBean.progress = 100;
                            uploadImageBean.state = 3;
                            uploadImageBean.id = response.data.id;
                            if (mView != null) {
                                mView.onUploadComplete(uploadImageView, uploadImageBean);
                            }
                        } else {
                            uploadImageBean.state = 4;
                            if (mView != null) {
                                mView.onUploadComplete(uploadImageView, uploadImageBean);
                            }
                        }
                    }
                });
    }

    private String compressReSave(String filePath) {
        // Empty string is the decode-failure result; null is kept for write failure.
        String filePath2 = "";
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (null == bitmap) {
            return filePath2;
        }

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the output is JPEG bytes whatever the source
        // format was.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);

        // Each call writes a new file rather than overwriting the picked one.
        filePath2 = createCameraFile();
        FileOutputStream fileoutputstream = null;
        try {
            fileoutputstream = new FileOutputStream(filePath2);
            fileoutputstream.write(bytearrayoutputstream.toByteArray());
            // The finally block still runs on this return, so the stream is closed before the path
            // goes back.
            return filePath2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fileoutputstream != null) {
                    fileoutputstream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String createCameraFile() {
        // The file name is the current time in milliseconds plus an extension, inside the folder
        // PicFileUtil resolves for photographs.
        return PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
