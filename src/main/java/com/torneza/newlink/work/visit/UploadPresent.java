/*
 * Prepares a local image for upload and sends it, reporting back through UploadContract.View.
 * onUpload re-encodes the file as a JPEG copy via compressReSave, points the bean at that copy,
 * and then calls uploadImg, either at once or after a 500 ms delay posted on the main-thread
 * handler. uploadImg sends the file with a progress listener. Both progress and the final result
 * are written into the same UploadImageBean before the view, when attached, is told, so the bean
 * is the state the view reads after each callback.
 */
package com.torneza.newlink.work.visit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.api.WorkApi;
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
     * Bound to the main looper, so the delayed retry runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onUpload(final UploadImageView uploadImageView, int position, final UploadImageBean uploadImageBean) {
        // An empty path ends the upload silently and sends no callback to the view. A path that
        // cannot be re-encoded marks the bean as failed and notifies the view.
        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }
        // compressReSave gives an empty string when the source cannot be decoded and null when
        // writing fails; isEmpty catches both, and the bean is marked state 4.
        String resavedPath = compressReSave(uploadImageBean.path);
        if (TextUtils.isEmpty(resavedPath)) {
            uploadImageBean.state = 4;
            if (mView != null) {
                mView.onUploadComplete(uploadImageView, uploadImageBean);
            }
            return;
        }
        // From here on the bean points at the re-saved copy, so the upload and any later use read
        // that file.
        uploadImageBean.path = resavedPath;
        Bitmap bitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        // Only one delayed attempt is made; uploadImg then runs whether or not the file has become
        // decodable.
        if (bitmap == null) {
            // the re-saved file may not be readable yet, retry a little later
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImg(uploadImageView, uploadImageBean);
                }
            }, 500);
        } else {
            uploadImg(uploadImageView, uploadImageBean);
        }

    }

    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {
        ApiClient.create(WorkApi.RecordVisitationApi.class, new ProgressListener() {

            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Stores progress as a percentage, e.g. 512 of 2048 gives 25.0.
                uploadImageBean.progress = progress * 100f / total;
                if (mView != null) {
                    mView.onProgress(uploadImageView, progress, total, done);
                }
            }
        }).uploadImage(RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "files"))
                .enqueue(new SimpleCallback<Result<UploadImgResultInfo>>() {

                    @Override
                    public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> response) {
                        // Success needs hasData() to be true, status 1 and a non-empty id; the
                        // bean then gets progress 100, state 3 and the server id, while any other
                        // response sets state 4.
                        if (hasData() && response.data.status == 1 && !TextUtils.isEmpty(response.data.id)) {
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


    private String compressReSave(String path) {
        // Decodes the whole image into memory, encodes it as JPEG at quality 100 into a byte
        // buffer, and writes that buffer to a fresh file from createCameraFile.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String path2 = createCameraFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path2);
            fos.write(baos.toByteArray());
            fos.close();
            return path2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private static String createCameraFile() {

        // The file name is the current time in milliseconds plus ".png", placed in the DCIM
        // photograph folder from PicFileUtil.
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append(".png");
        return PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, builder.toString()).getAbsolutePath();
    }
}
