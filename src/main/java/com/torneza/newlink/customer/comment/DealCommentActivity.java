/*
 * Form for submitting a deal comment. A DealCommentInfo passed under "data" fills the views, and
 * text watchers edit it in place. Picked images are compressed when large, uploaded through
 * UploadPresent, and have their progress drawn on the UI thread. On submit the name is required
 * and every image must have an upload id. Image sizes are read into the request, which is then
 * posted; success closes the screen. onDestroy cancels any pending submit and detaches the
 * presenter.
 */
package com.torneza.newlink.customer.comment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.request.DealCommentInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.work.visit.UploadContract;
import com.torneza.newlink.work.visit.UploadPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DealCommentActivity extends BaseActivity implements UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler, UploadContract.View {

    @BindView(R.id.et_deal_name)
    EditText etDealName;
    @BindView(R.id.tv_deal_resblock)
    TextView tvDealResblock;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_num)
    CommonTextView tvNum;
    /**
     * The single request object: the watchers write the name and remark into it, checkImage writes
     * image_info, and onSubmit turns it into body parameters.
     */
    private DealCommentInfo requestParams;
    private CallManager callManager = new CallManager();
    /**
     * 图片上传
     */
    private UploadPresent present;

    /**
     * 上传多张图片
     */
    private UploadImageAdapter mUploadImgAdapter;

    @Override
    protected void initIntentData(Bundle bundle) {
        requestParams = (DealCommentInfo) bundle.getSerializable("data");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_comment);
        ButterKnife.bind(this);
        setTitle("成交点评");
        // The presenter is attached to this view before any upload can start and is detached in
        // onDestroy.
        present = new UploadPresent();
        present.onAttach(this);
        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        // At most three images, laid out in a three-column grid, so they fit in one row.
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 20.0F))
                .build());
        rvImages.setAdapter(mUploadImgAdapter);
        etNote.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                // The counter shows the current length against 800, for example "25/800" after 25
                // characters.
                tvNum.setText(s.length() + "/800");
                //用户备注
                requestParams.remark = s.length() == 0 ? null : s;
            }
        });
        // The watcher is attached before setText below, so the prefilled name also passes through
        // it into requestParams.customer_name.
        etDealName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                requestParams.customer_name = s;
            }
        });
        etDealName.setText(requestParams.customer_name);
        tvDealResblock.setText(requestParams.resblock_name);
        tvDealTime.setText(requestParams.deal_time);
    }

    @Override
    public void onUpload(UploadImageView view, int position, UploadImageAdapter adapter, UploadImageBean item, boolean isSuccess) {
        // The item's state is shown on its view first, then the presenter uploads that item for
        // its position.
        view.setState(item.state);
        present.onUpload(view, position, item);
    }

    @Override
    public String handleImage(String originPath) {
        File originFile = new File(originPath);
        // Files of 1,048,576 bytes or more are compressed into a new timestamped .jpg, with 1920
        // and the same byte limit as arguments, and the new path is returned. Example: a
        // 2,500,000-byte photo gets a compressed copy, while a 500,000-byte photo or a missing
        // file keeps its original path.
        if (originFile.exists() && originFile.length() >= 1048576L) {
            String path = PathUtils.getChatFilePath("NewLink" + System.currentTimeMillis()) + ".jpg";
            PhotoUtils.compressImage(originPath, path, 1920, 1048576);
            return path;
        }
        return originPath;
    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean isCompleted) {
        // Progress may be reported off the main thread, so the view update is posted with
        // runOnUiThread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, total, isCompleted);
            }
        });
    }

    @Override
    public void onUploadComplete(UploadImageView view, UploadImageBean bean) {
        view.setState(bean.state);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // The name is checked before the images, so a missing name stops the submit without
        // touching image_info.
        if (TextUtils.isEmpty(requestParams.customer_name)) {
            ToastUtil.toast(mContext, "请输入成交姓名");
            return;
        }
        // checkImage both validates the images and fills image_info, and a false result stops the
        // submit.
        if (checkImage()) {
            showLoading();
            // The call is registered with callManager, so onDestroy cancels it if it is still in flight.
            callManager.addCall(ApiClient.create(CustomerApi.class).addDealComment(RequestMapGenerateUtil.getBodyParams(requestParams)))
                    .enqueue(new SimpleCallback<Result>() {
                        @Override
                        public void onResponse(HttpCall<Result> call, Result response) {
                            DealCommentActivity.this.dismissLoading();
                            // On failure the server's error message is shown, with 提交失败 as the
                            // fallback text, and the screen stays open.
                            if (isSuccess()) {
                                ToastUtil.toast(DealCommentActivity.this.mContext, "点评成功");
                                DealCommentActivity.this.finish();
                            } else {
                                ToastUtil.toast(DealCommentActivity.this.mContext, Result.getErrorMsg(response, "提交失败"));
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // A submit still in flight when the screen goes is cancelled, so its answer does not act
        // on the destroyed screen.
        callManager.clear();
        // The presenter is detached after pending calls are cleared and before the base onDestroy
        // runs.
        present.onDetach();
        super.onDestroy();
    }

    /**
     * Rebuilds image_info from scratch on each call, so repeated submits do not pile up entries;
     * with no images it becomes null. The first image without an upload id shows a toast and
     * returns false. Only the bounds of each file are decoded to get its width and height, and
     * BitmapFactory reports -1 for both if decoding fails.
     */
    private boolean checkImage() {
        List<UploadImageBean> images = mUploadImgAdapter.getData();
        if (images.size() > 0) {
            requestParams.image_info = new ArrayList<>();
        } else {
            requestParams.image_info = null;
        }
        for (UploadImageBean item : images) {
            if (TextUtils.isEmpty(item.id)) {
                ToastUtil.toast(mContext, R.string.toast_upload_image_uncompleted);
                return false;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;//只获取图片文件高宽
            BitmapFactory.decodeFile(item.path, opts);
            requestParams.image_info.add(new DealCommentInfo.ImageInfo(item.id, opts.outWidth,opts.outHeight));
        }
        return true;
    }
}
