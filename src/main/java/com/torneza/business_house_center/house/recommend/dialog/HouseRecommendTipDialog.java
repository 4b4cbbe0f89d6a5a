/*
 * Shows a modal tip dialog with a message passed in by the caller and one button that closes it.
 * The constructor stores the message and sets up a window with no title and a transparent
 * background before the dialog is created. onCreate then inflates the layout, stops a tap outside
 * from closing the dialog and calls initView, which fills in the text and wires the button to
 * dismiss.
 */
package com.torneza.business_house_center.house.recommend.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendTipDialog extends SafeDialog {
    private String mMessage;
    private TextView mTvMessage;
    private TextView mTvRightBtn;

    public HouseRecommendTipDialog(Context context, String message) {
        super(context);
        mMessage = message;
        // This runs in the constructor because requestWindowFeature must be called before any
        // content view is set, and onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_layout_dialog_house_recommend_tip);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {
        mTvMessage = findViewById(R.id.tv_message);
        SensitiveDataMonitor.monitor(mMessage);
        mTvMessage.setText(mMessage);
        mTvRightBtn = findViewById(R.id.tv_right_btn);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
