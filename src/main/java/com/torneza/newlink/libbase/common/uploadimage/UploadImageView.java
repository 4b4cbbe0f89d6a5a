/*
 * Shows one upload square made of a thumbnail, a percentage label, a failure label and a delete
 * button, all taken from the inflated layout. bind stores the bean, picks the image source and
 * then calls setState, which reads the stored bean's progress. During an upload, setUploadProgress
 * only updates the label, so the caller must call setState again when the result arrives to hide
 * it. The delete button's visibility and click handling are left to the caller.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

import java.io.File;

/**
 * 上传图片格子：缩略图 + 上传进度 / 失败提示 + 删除按钮，宽高相等
 */
public class UploadImageView extends FrameLayout {

    private ImageView mImage;
    private TextView mProgress;
    private TextView mFail;
    private ImageView mDelete;
    private UploadImageBean mBean;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_upload_image_view, this, true);
        mImage = findViewById(R.id.iv_upload_image);
        mProgress = findViewById(R.id.tv_upload_progress);
        mFail = findViewById(R.id.tv_upload_fail);
        mDelete = findViewById(R.id.iv_upload_delete);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both specs makes the frame measure its height by the same rule
        // as its width, which keeps the cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 显示一张图片及其上传状态
     */
    public void bind(UploadImageBean bean) {
        mBean = bean;
        // A null bean clears only the thumbnail; the labels keep whatever state they last showed.
        if (bean == null) {
            mImage.setImageDrawable(null);
            return;
        }
        // A local file that still exists wins over the server url, so a freshly picked image shows
        // from disk even after a url is set. With neither, the default drawable is shown.
        if (!TextUtils.isEmpty(bean.path) && new File(bean.path).exists()) {
            CydetecImageLoader.loadCenterCrop(getContext(), new File(bean.path), mImage);
        } else if (!TextUtils.isEmpty(bean.url)) {
            CydetecImageLoader.loadCenterCrop(getContext(), bean.url, mImage);
        } else {
            mImage.setImageResource(R.drawable.lib_upload_image_default);
        }
        setState(bean.state);
    }

    public UploadImageBean getBean() {
        return mBean;
    }

    /**
     * @param state {@link UploadImageBean} 的 STATE_*
     */
    public void setState(int state) {
        switch (state) {
            case UploadImageBean.STATE_WAIT:
            case UploadImageBean.STATE_UPLOADING:
                mFail.setVisibility(GONE);
                mProgress.setVisibility(VISIBLE);
                // Waiting and uploading both show the bean's stored progress, truncated to a whole
                // percent. With no bean bound the label shows 0%.
                showProgress(mBean == null ? 0 : (int) mBean.progress);
                break;
            case UploadImageBean.STATE_FAIL:
                mProgress.setVisibility(GONE);
                mFail.setVisibility(VISIBLE);
                break;
            case UploadImageBean.STATE_SUCCESS:
            default:
                mProgress.setVisibility(GONE);
                mFail.setVisibility(GONE);
                break;
        }
    }

    /**
     * 上传进度，done 之后等结果回来再由 setState 收起进度
     */
    public void setUploadProgress(long progress, long total, boolean done) {
        int percent;
        if (done) {
            percent = 100;
        } else if (total > 0) {
            // Multiplying before dividing keeps the fraction: 512 of 2048 bytes gives 51200 / 2048
            // = 25. A total of 0 or less means the size is unknown and is shown as 0%.
            percent = (int) (progress * 100 / total);
        } else {
            percent = 0;
        }
        // The label is re-shown only for a bean still waiting or uploading, so late progress
        // events do not bring it back over a finished or failed cell. The text is updated either
        // way.
        if (mBean != null && mBean.state != UploadImageBean.STATE_SUCCESS && mBean.state != UploadImageBean.STATE_FAIL) {
            mProgress.setVisibility(VISIBLE);
        }
        showProgress(percent);
    }

    private void showProgress(int percent) {
        // Clamps to 0..100, so a progress larger than total prints 100%.
        percent = Math.max(0, Math.min(100, percent));
        mProgress.setText(percent + "%");
    }

    public void setDeleteVisible(boolean visible) {
        mDelete.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
    }
}
