/*
 * Screen for writing a comment on a closed deal. It reads a DealCommentInfo from the "data" extra
 * and shows its name, resblock and deal time. Text watchers keep the name and note in that object
 * up to date. Up to three images are picked through UploadImageAdapter, where files of 1 MiB or
 * more are compressed first. UploadPresent handles the uploads, and progress is posted to the UI
 * thread. Submit checks the name and that every image has finished uploading. It then fills
 * image_info with ids and pixel sizes, posts the fields as a map and closes on success.
 */
package com.torneza.newlink.ui.customer.comment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.customer.model.request.DealCommentInfo;
import com.torneza.newlink.ui.work.visit.UploadContract;
import com.torneza.newlink.ui.work.visit.UploadPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DealCommentActivity extends BaseActivity implements UploadImageAdapter.UploadCallback,
        UploadImageAdapter.ImageHandler, UploadContract.View {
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

    private CallManager callManager = new CallManager();

    /**
     * Shared request object: the watchers write into it, and onSubmit and checkImage read it.
     * onCreate uses it without a null check, so the launch extras must contain "data".
     */
    private DealCommentInfo requestParams;
    private UploadPresent present;
    private UploadImageAdapter mUploadImgAdapter;

    @Override
    protected void initIntentData(Bundle i) {
        // The extra must be a DealCommentInfo, or the cast throws ClassCastException.
        requestParams = (DealCommentInfo) i.getSerializable("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_comment);
        ButterKnife.bind(this);
        setTitle("成交点评");

        present = new UploadPresent();
        // The presenter is attached here and detached in onDestroy.
        present.onAttach(this);

        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        // At most 3 images can be added; the grid also has 3 columns.
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 20))
                .build());
        rvImages.setAdapter(mUploadImgAdapter);

        etNote.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                // The counter shows the current length over 800, for example 25 characters gives
                // "25/800". The limit itself is not enforced here.
                tvNum.setText(s.length() + "/800");
                // An emptied note is stored as null rather than an empty string.
                requestParams.remark = s.length() == 0 ? null : s;
            }
        });
        // The watcher is added before the setText below, so filling in the initial name also runs
        // it and writes the same value back into customer_name.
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
    public void onUpload(UploadImageView viewHolder, int position, UploadImageAdapter adapter, UploadImageBean info, boolean success) {
        // Shows the item's new state before the presenter takes over its upload.
        viewHolder.setState(info.state);
        present.onUpload(viewHolder, position, info);
    }

    @Override
    public String handleImage(String path) {
        File compressFile = new File(path);
        if (compressFile.exists() && compressFile.length() >= 1024 * 1024) {
            String outPath = PathUtils.getChatFilePath("NewLink" + System.currentTimeMillis()) + ".jpg";
            PhotoUtils.compressImage(
                    path, outPath,
                    1920, 1024 * 1024);
            return outPath;
        } else {
            return path;
        }
    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean done) {
        // Progress may arrive off the main thread, and view updates must run on it, so each update
        // is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, total, done);
            }
        });
    }

    @Override
    public void onUploadComplete(UploadImageView viewHolder, UploadImageBean path) {
        viewHolder.setState(path.state);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // The deal name is the only required text field; the note may be empty.
        if (TextUtils.isEmpty(requestParams.customer_name)) {
            ToastUtil.toast(mContext, "请输入成交姓名");
            return;
        }
        // checkImage also rebuilds requestParams.image_info, so it must run before the request map
        // is built.
        if (!checkImage()) {
            return;
        }
        // The call is registered with callManager so onDestroy cancels it if it is still in flight.
        showLoading();
        callManager.addCall(ApiClient.create(CustomerApi.class)
                .addDealComment(RequestMapGenerateUtil.getBodyParams(requestParams)))
                .enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        DealCommentActivity.this.dismissLoading();
                        if (isSuccess()) {
                            ToastUtil.toast(DealCommentActivity.this.mContext, "点评成功");
                            DealCommentActivity.this.finish();
                        } else {
                            // Shows the error message from the response, or "提交失败" when none is
                            // available.
                            ToastUtil.toast(DealCommentActivity.this.mContext, Result.getErrorMsg(response, "提交失败"));
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // A submit still in flight when the screen goes is cancelled, so its answer does not act
        // on the destroyed screen.
        callManager.clear();
        present.onDetach();
        super.onDestroy();
    }

    /**
     * Returns false at the first image that has no server id yet and shows a toast, which blocks
     * submitting until every upload has finished. For a complete list it records each image's id
     * and pixel size. An empty list leaves image_info null. Each call starts a new list, so
     * entries from an earlier failed attempt are not carried over.
     */
    private boolean checkImage() {
        List<UploadImageBean> list = mUploadImgAdapter.getData();
        if (list.size() > 0) {
            requestParams.image_info = new ArrayList<>();
        } else {
            requestParams.image_info = null;
        }
        BitmapFactory.Options options;
        for (UploadImageBean e : list) {
            if (TextUtils.isEmpty(e.id)) {
                ToastUtil.toast(mContext, R.string.toast_upload_image_uncompleted);
                return false;
            }
            options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without loading the pixels. If
            // the file cannot be decoded, both stay -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(e.path, options);
            requestParams.image_info.add(new DealCommentInfo.ImageInfo(e.id, options.outWidth, options.outHeight));
        }
        return true;
    }
}
