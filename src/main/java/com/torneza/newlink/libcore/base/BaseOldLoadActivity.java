/*
 * Activity base that loads one page of data through an HttpCall and moves a StateLayout between
 * LOADING, NORMAL, NO_NET and DATA_ERROR. onSafeCreate sets the layout, calls init, finds the
 * state layout, wires retry and starts the first load. Every later load goes through loadData,
 * which cancels the previous call before asking getPageCall for a new one. A response counts as a
 * success only when checkValid accepts it, and only then does updateUI receive its data. The
 * current call is also cancelled in onDestroy.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;

/**
 * <p/>
 *
 * <ul>
 * <li>需要实现getPageCall()</li>
 * <li>需要实现updateUI()</li>
 * <li>需要实现init()</li>
 * </ul>
 * <ul>
 * 额外功能：
 * <li>可以调用refresh()/loadData(boolean)来刷新</li>
 * <li>可以重写onLoadFinish在任何情况(成功/失败)下都需要做的事情</li>
 * <li>可以重写onLoadData在每次刷新都需要进行的事</li>
 * </ul>
 *
 */
@Deprecated
public abstract class BaseOldLoadActivity<T> extends BaseActivity {
    /**
     * Looked up by R.id.state_layout, so every layout returned by getLayoutResId must contain a
     * StateLayout with that id.
     */
    protected StateLayout mStateLayout;

    protected HttpCall<Result<T>> mPageCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // init runs before mStateLayout is assigned, so it must not call refresh or loadData.
        init();
        mStateLayout = (StateLayout) findViewByIdExt(R.id.state_layout);
        // When canRetry returns false, no retry listener is set and the retry control does
        // nothing.
        if (canRetry()) {
            mStateLayout.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                }
            });
        }
        loadData(true);
    }

    /**
     * 初始化资源，在setContentView之后执行
     */
    protected abstract void init();

    /**
     * 刷新
     */
    protected void refresh() {
        loadData(true);
    }

    /**
     * 加载数据
     */
    protected void loadData(boolean showView) {
        // onLoadData runs before the state changes and before the call is built, so work done
        // there can affect what getPageCall returns.
        onLoadData();
        if (showView) {
            mStateLayout.setState(StateLayout.LOADING);
        }
        // Cancels any earlier request before the field is overwritten with the new one.
        if (mPageCall != null) {
            mPageCall.cancel();
        }
        mPageCall = getPageCall();
        // A null call ends the load quietly. If showView was true, the state stays at LOADING.
        if (mPageCall == null) {
            return;
        }
        mPageCall.enqueue(new SimpleCallback<Result<T>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<T>> call, Throwable t) {
                // onLoadFinish runs before the state is set, here and in onResponse.
                onLoadFinish();
                mStateLayout.setState(StateLayout.NO_NET);
            }

            @Override
            public void onResponse(HttpCall<Result<T>> call, Result<T> response) {
                onLoadFinish();
                // Example: errno 0 with null data, or errno 1 with data, both end in DATA_ERROR,
                // and updateUI is not called.
                if (checkValid(response)) {
                    mStateLayout.setState(StateLayout.NORMAL);
                    updateUI(response.data);
                    return;
                }
                mStateLayout.setState(StateLayout.DATA_ERROR);
            }
        });
    }

    /**
     * 校验response是否有效
     *
     * @param response
     */
    protected boolean checkValid(Result<T> response) {
        // A null response, a non-zero errno or null data each make the response invalid.
        return response != null && response.errno == 0 && response.data != null;
    }

    protected void onLoadFinish() {

    }

    /**
     * 刷新数据，每次进行loadData都需要进行的事（比如添加header）
     */
    protected void onLoadData() {

    }

    @Override
    protected void onDestroy() {
        if (mPageCall != null) {
            mPageCall.cancel();
        }
        super.onDestroy();
    }

    protected boolean canRetry() {
        return true;
    }

    protected abstract int getLayoutResId();

    protected abstract HttpCall<Result<T>> getPageCall();

    protected abstract void updateUI(T data);
}
