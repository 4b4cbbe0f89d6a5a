/*
 * Gives each subclass screen a title bar above a content frame, inflates the subclass layout into
 * that frame and builds a loading and retry helper on it. The final onCreate fixes the setup
 * order. Subclasses take part only through requestLayoutId, init and onLoadRetryClick, so init
 * runs after views are bound and the helper exists.
 */
package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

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
        // Inflating with the frame as parent but attachToRoot false gives the child the frame's
        // layout params, and the child is then added explicitly.
        mfLContent.addView(LayoutInflater.from(this).inflate(requestLayoutId(), mfLContent, false));
        // Subclasses' @BindView fields (their X_ViewBinding) are filled from the added layout.
        ButterKnife.bind(this);
        // The helper is built on the whole content frame after the subclass layout is in place. An
        // initLoadingHelper call from init replaces this instance.
        mLoadingHelper = LoadingHelper.create(mfLContent);
        mLoadingHelper.addRetryListener(mRetryClickListener);
        init(mfLContent, mTitleBar);
    }

    /**
     * 点重试视图时交给 onLoadRetryClick
     */
    private final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoadRetryClick();
        }
    };

    /**
     * 在 contentView 上（它须已有父 View）另建加载 / 重试视图，替换默认的；点重试时执行 retryListener
     */
    protected void initLoadingHelper(View contentView, View.OnClickListener retryListener) {
        mLoadingHelper = LoadingHelper.create(contentView);
        // A null retryListener falls back to the default listener, which routes to
        // onLoadRetryClick.
        mLoadingHelper.addRetryListener(retryListener != null ? retryListener : mRetryClickListener);
    }

    /**
     * 点击了加载失败的重试视图，子类重新加载数据
     */
    protected void onLoadRetryClick() {
    }

    protected abstract void init(ViewGroup contentView, TitleBar titleBar);

    public abstract int requestLayoutId();

}
