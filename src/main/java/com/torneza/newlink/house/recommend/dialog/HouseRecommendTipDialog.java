/*
 * Shows a one-button message box used when a recommend request fails. The text is fixed at
 * construction and set into the layout in onCreate.
 */
package com.torneza.newlink.house.recommend.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendTipDialog extends SafeDialog {
    private TextView mTvMessage;
    private TextView mTvRightBtn;
    private String mMessage;

    public HouseRecommendTipDialog(Context context, String message) {
        super(context);
        mMessage = message;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_house_recommend_tip);
        // Only the button closes it; any listener the caller set with setOnDismissListener runs on
        // that dismiss.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvMessage.setText(mMessage);
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
