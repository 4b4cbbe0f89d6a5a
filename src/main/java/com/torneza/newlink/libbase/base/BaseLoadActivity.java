/*
 * Activity base for pages loaded by one request. After the subclass sets its layout, the first
 * content child is moved into a StateLayout, init runs, and reload shows the loading state and
 * calls buildRequest. Retry on the state page calls reload again, and the result is shown through
 * onUpdateStateLayout and drawn by onUpdateUI.
 */
package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torneza.newlink.libbase.view.StateLayout;

import butterknife.ButterKnife;

/**
 * @desc 整页加载的 Activity：内容外包一层状态页（加载中/无网络/数据错误），
 * 创建后自动 buildRequest，数据回来后子类调用 onUpdateStateLayout 切换状态并 onUpdateUI 刷新界面
 */
public abstract class BaseLoadActivity<T> extends BaseActivity implements IBaseLoadView<T> {

    protected StateLayout mStateLayout;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView();
        ButterKnife.bind(this);
        wrapStateLayout();
        init();
        reload();
    }

    private void wrapStateLayout() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // With no content child, mStateLayout stays null and every state change below is skipped,
        // but the page still requests its data.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        // The child must leave its parent before it can be added to the StateLayout, which then
        // takes its place and fills the content frame.
        content.removeView(child);
        mStateLayout = new StateLayout(this);
        mStateLayout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mStateLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mStateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * 显示加载状态并重新请求
     */
    public void reload() {
        // Null when wrapping was skipped.
        if (mStateLayout != null) {
            mStateLayout.setState(StateLayout.LOADING);
        }
        buildRequest();
    }

    /**
     * @param success        请求成功：显示内容
     * @param isNetworkError 失败时区分无网络与数据错误
     */
    protected void onUpdateStateLayout(boolean success, boolean isNetworkError) {
        if (mStateLayout == null) {
            return;
        }
        if (success) {
            mStateLayout.setState(StateLayout.NORMAL);
        } else {
            // A failure shows NO_NET for a network error and DATA_ERROR otherwise.
            mStateLayout.setState(isNetworkError ? StateLayout.NO_NET : StateLayout.DATA_ERROR);
        }
    }

    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    /**
     * 子类在这里 setContentView(layoutId)
     */
    protected abstract void setContentView();

    protected abstract void init();

    protected abstract void buildRequest();

    @Override
    public abstract void onUpdateUI(T data);
}
