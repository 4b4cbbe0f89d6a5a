/*
 * Uploads a picked image for a visit record by re-encoding it as JPEG into a new file from
 * PicFileUtil and sending that file as multipart params under the "files" field through ApiClient.
 * The bean passed in is shared state: its path, progress, state and id are updated in place, with
 * state 3 for success and 4 for failure. Progress and outcome go to the attached view, which may
 * be null and is checked before each call.
 */
package com.torneza.newlink.ui.work.visit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.api.WorkApi;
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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class UploadPresent extends HttpPresenter<UploadContract.View> implements UploadContract.Present {

    /**
     * Bound to the main looper, so the delayed upload posted from onUpload runs on the UI thread
     * whatever thread called it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * position is not used here. An empty path returns at once without touching the bean or
     * notifying the view, so that slot keeps its earlier state.
     */
    @Override
    public void onUpload(final UploadImageView uploadImageView, final int position, final UploadImageBean uploadImageBean) {
        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }
        // The path is replaced before the upload, so the upload, the server params and the bean
        // all refer to the re-saved copy rather than the picked file; an empty or null result
        // (unreadable source or failed write) keeps the picked path, marks the bean as failed and
        // notifies the view.
        String resavedPath = compressReSave(uploadImageBean.path);
        if (TextUtils.isEmpty(resavedPath)) {
            uploadImageBean.state = 4;
            if (mView != null) {
                mView.onUploadComplete(uploadImageView, uploadImageBean);
            }
            return;
        }
        uploadImageBean.path = resavedPath;
        // The re-saved file is decoded again only as a readability check. If it is unreadable, the
        // upload is still tried after 500 ms. Otherwise the bitmap is freed and the upload starts
        // at once.
        Bitmap bitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        if (bitmap == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImg(uploadImageView, uploadImageBean);
                }
            }, 500);
        } else {
            if (bitmap != null) {
                bitmap.recycle();
            }
            uploadImg(uploadImageView, uploadImageBean);
        }
    }

    /**
     * Sends the file at the bean's current path. The ProgressListener handed to ApiClient.create
     * turns bytes sent into a percentage, so 250 of 1000 gives 25.0.
     */
    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {
        ApiClient.create(WorkApi.RecordVisitationApi.class, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Float arithmetic means a total of 0 does not throw; the value becomes NaN or
                // infinity instead.
                uploadImageBean.progress = progress * 100f / total;
                if (mView != null) {
                    mView.onProgress(uploadImageView, progress, total, done);
                }
            }
        }).uploadImage(RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "files")).enqueue(new SimpleCallback<Result<UploadImgResultInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> response) {
                // Success needs a body per hasData(), a server status of 1 and a non-empty id. Any
                // other response, including status 1 with an empty id, is marked failed.
                if (hasData() && response.data.status == 1 && !TextUtils.isEmpty(response.data.id)) {
                    uploadImageBean.progress = 100f;
                    // upload finished
                    uploadImageBean.state = 3;
                    uploadImageBean.id = response.data.id;
                    if (mView != null) {
                        mView.onUploadComplete(uploadImageView, uploadImageBean);
                    }
                } else {
                    // upload failed
                    uploadImageBean.state = 4;
                    if (mView != null) {
                        mView.onUploadComplete(uploadImageView, uploadImageBean);
                    }
                }
            }
        });
    }

    /**
     * Returns the new path, an empty string if the source cannot be decoded, or null if writing
     * throws. onUpload treats both of the last two as failure through TextUtils.isEmpty.
     */
    private String compressReSave(String path) {
        //压缩图片
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole encoded image is held in memory before the write. The bitmap is recycled right
        // after, since only these bytes are needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (bitmap != null) {
            bitmap.recycle();
        }

        // Each call gets a fresh name from the current milliseconds, so earlier copies are kept
        // unless two calls land in the same millisecond.
        String cameraFilePath = createCameraFile();

        //将压缩后的图片的ByteArrayOutputStream输出到FileOutputStream
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(cameraFilePath);
            fOut.write(baos.toByteArray());
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block, so the stream is closed on failure as
            // well.
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cameraFilePath;
    }

    /**
     * Builds the absolute path of a time-named file in the folder PicFileUtil resolves for
     * PATH_PHOTOGRAPH.
     */
    private static String createCameraFile() {
        return PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH,
                System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
