/*
 * Hosts the web-page fragment. startActivity packs the url and an optional title into the intent,
 * and onCreate places CommonWebFragment, built from mIntentData, in the window's content view.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class CommonWebActivity extends BaseActivity {

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        // An empty or null title is not put into the extras.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // Skipped when the fragment is already present, such as after recreation when the fragment
        // manager has restored it, so no second copy is added.
        if (!fragmentHelp.checkFragmentExist(CommonWebFragment.class)) {
            fragmentHelp.addFragment(android.R.id.content, CommonWebFragment.newInstance(mIntentData), false);
        }
    }

    @Override
    protected void initSoftStyle() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragments first, and the activity closes only when none of them handles
        // it.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }
}
