/*
 * Opens a URL passed as the intent's data string. An http or https URL is handed to the web view
 * screen and this activity then finishes. With no intent data it finishes at once.
 */
package com.torneza.newlink.operation.global.bus;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.libcore.bus.BusUtil;

public class OperationBus extends FragmentActivity {
    private Context mContext;
    private String mActionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIntent() != null) {
            mActionUrl = getIntent().getDataString();
        }
        if (mActionUrl != null) {
            dispatch();
        } else {
            finish();
        }
    }

    /**
     * Only the scheme prefix is checked, so the test is case-sensitive.
     */
    private void dispatch() {
        if (mActionUrl.startsWith("http://") || mActionUrl.startsWith("https://")) {
            BusUtil.goToWebViewActivity(mContext, mActionUrl, "");
            finish();
        }
    }
}
