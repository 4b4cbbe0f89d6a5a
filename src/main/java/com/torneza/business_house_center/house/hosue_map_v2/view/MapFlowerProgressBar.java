/*
 * Wraps SafeDialog as a small loading indicator using the shared progress-bar layout, with no
 * background dim and no dismissal on outside touches. The show overloads set an optional message
 * and then show the dialog. Pressing back both closes the dialog and finishes the owning activity.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class MapFlowerProgressBar extends SafeDialog {
    private TextView mTvContent;
    private Activity mActivity;

    public MapFlowerProgressBar(Context context) {
        super(context, R.style.pkc_base_dialog_base);
        // Only an Activity context is remembered; with any other context, back just closes the
        // dialog.
        if (context instanceof Activity) {
           mActivity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0f);
        }
        setContentView(R.layout.pkc_base_lib_progress_bar);
        setCanceledOnTouchOutside(false);
        mTvContent = findViewById(R.id.tv_content);
    }

    public void show(int resid) {
        // The message view exists only after onCreate has run, so the text is set only when the
        // dialog's content has already been created.
        if (mTvContent != null) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(resid);
        }
        super.show();
    }

    public void show(String text) {
        if (mTvContent != null) {
            mTvContent.setVisibility(View.VISIBLE);
            SensitiveDataMonitor.monitor(text);
            mTvContent.setText(text);
        }
        super.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Skips finish when the activity is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
