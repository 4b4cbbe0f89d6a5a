/*
 * Bottom sheet offering two send actions and a save action for one file. Callers call bindData
 * before show(), because onCreate reads the bean once to set the save button's visibility and to
 * decide whether to attach any listeners. Each action reports its TYPE_ constant through
 * OnBottomDialogCallBack and then cancels the dialog. A file that is not a picture and has no
 * forward permission gets both send buttons relabelled and made inert.
 */
package com.torneza.business_house_center.house.previewfile.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.previewfile.bean.FilePicBean;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class FilePicBottomDialog extends BaseDialog {
    /**
     * Codes passed to OnBottomDialogCallBack.onClickBtn, one per action button.
     */
    public static final int TYPE_WX = 1;
    public static final int TYPE_IM = 2;
    public static final int TYPE_IMG = 3;
    private Context mContext;
    private TextView mSendWX;
    private View mCancelView;
    private View mSaveImg;
    private TextView mSendIM;
    private OnBottomDialogCallBack mBottomDialogCallBack;
    FilePicBean mFilePicBean;

    public FilePicBottomDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Returns this so the call chains into show(), as FilePicShareHelper does; it has to run
     * before the dialog is first shown, since onCreate reads both values only once.
     */
    public FilePicBottomDialog bindData(FilePicBean filePicBean, OnBottomDialogCallBack bottomDialogCallBack) {
        mFilePicBean = filePicBean;
        mBottomDialogCallBack = bottomDialogCallBack;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hc_file_pic_bottom_dialog_layout, null);
        setContentView(view);
        mSendWX = (TextView) view.findViewById(R.id.file_pic_share_wx);
        mSendIM = (TextView) view.findViewById(R.id.file_pic_share_im);
        mSaveImg = view.findViewById(R.id.file_pic_save_img);
        mCancelView = view.findViewById(R.id.file_pic_cancel);

        initData();
        initListener();
    }

    private void initData() {
        // With no bean, the save button keeps its layout visibility and no listeners are attached
        // below, so no button responds.
        if (mFilePicBean != null) {
            // The save action is offered only when mediaType equals MEDIA_PIC.
            if (TextUtils.equals(mFilePicBean.mediaType, FilePicBean.MEDIA_PIC)) {
                mSaveImg.setVisibility(View.VISIBLE);
            } else {
                mSaveImg.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        if (mFilePicBean != null) {
            mSendWX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; the dialog closes whether or not one is set.
                    if (mBottomDialogCallBack != null) {
                        mBottomDialogCallBack.onClickBtn(TYPE_WX);
                    }
                    cancel();
                }
            });
            mSendIM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomDialogCallBack != null) {
                        mBottomDialogCallBack.onClickBtn(TYPE_IM);
                    }
                    cancel();
                }
            });
            mSaveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomDialogCallBack != null) {
                        mBottomDialogCallBack.onClickBtn(TYPE_IMG);
                    }
                    cancel();
                }
            });

            // This runs after the three listeners above, so the empty listeners replace the send
            // ones. A picture is always forwardable, and any other file is blocked unless
            // forwardPermission is exactly "1". Because the save button is already hidden for
            // non-pictures, only cancel stays active in that case.
            if (!TextUtils.equals(mFilePicBean.mediaType, FilePicBean.MEDIA_PIC) &&
                    !TextUtils.equals(mFilePicBean.forwardPermission, "1")) {
                SensitiveDataMonitor.monitor("转发到微信(该资料不可转发)");
                mSendWX.setText("转发到微信(该资料不可转发)");
                mSendWX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mSendIM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                SensitiveDataMonitor.monitor("转发到IM(该资料不可转发)");
                mSendIM.setText("转发到IM(该资料不可转发)");
            }
            mCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check skips cancelling a dialog that is already closed.
                    if (isShowing()) {
                        cancel();
                    }
                }
            });
        }

    }
}
