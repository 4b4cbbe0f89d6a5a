package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.support.component.LoadingHelper;
import com.torneza.newlink.support.component.TitleBar;

/**
 * @desc 带Loading  TitleBar的Activity基类
 */

public abstract class BaseTitleActivity extends BaseActivity {

    protected TitleBar mTitleBar;

    protected ViewGroup mfLContent;
    protected LoadingHelper mLoadingHelper;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_baseactivity_title);
        mTitleBar = findViewById(R.id.lib_title_bar);
        mfLContent = findViewById(R.id.fl_content);
        // Inflated with attachToRoot false so the child keeps the container's layout params, then
        // added explicitly.
        mfLContent.addView(LayoutInflater.from(this).inflate(bindLayoutId(), mfLContent, false));
        // Created after the child is added, so the loading helper wraps the filled content
        // container.
        mLoadingHelper = LoadingHelper.create(mfLContent);
        init(mfLContent, mTitleBar);
    }

    protected abstract void init(ViewGroup contentView, TitleBar titleBar);

    protected abstract int bindLayoutId();

}
