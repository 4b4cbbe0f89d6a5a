/*
 * Fragment base for paged lists. Its view is either built by ListPageDelegate.createView or is the
 * layout from getLayoutResId with the delegate attached to it. Once the view exists, init runs and
 * the first page is requested, and paging results come back through setDatas and error, which
 * forward to the delegate.
 */
package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;

import java.util.List;

import butterknife.ButterKnife;

/**
 * @desc 分页列表 Fragment：视图由 ListPageDelegate 创建（或使用 getLayoutResId() 布局中的 RecyclerView），
 * 创建后自动请求第一页
 */
public abstract class BaseListFragment<T> extends BaseFragment implements ListPageDelegate.RequestBuilder {

    private ListPageDelegate<T> mDelegate;

    /**
     * getAdapter() 给出的适配器
     */
    protected BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListPageDelegate.Builder<T> builder = new ListPageDelegate.Builder<>();
        initDelegateBuilder(builder);
        mAdapter = getAdapter();
        // A new delegate is made on every onCreateView, so a recreated view gets fresh paging
        // state and views.
        mDelegate = new ListPageDelegate<>(getActivity(), builder, mAdapter, this);
        View view;
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, view);
            // attach needs a ViewGroup to search, so a layout whose root is a single view is never
            // attached to the delegate.
            if (view instanceof ViewGroup) {
                mDelegate.attach((ViewGroup) view);
            }
        } else {
            view = mDelegate.createView();
        }
        mRootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Requested in onViewCreated rather than in onCreateView, so init(view) has already run on
        // the returned view.
        mDelegate.loadingRefresh();
    }

    /**
     * 自定义布局；0 表示只用一个带下拉刷新的列表
     */
    protected int getLayoutResId() {
        return 0;
    }

    protected void initDelegateBuilder(ListPageDelegate.Builder<T> builder) {
    }

    /**
     * 视图创建后、请求第一页之前调用
     */
    protected void init(View returnView) {
    }

    /**
     * 显示加载并重新请求第一页
     */
    public void loadingRefresh() {
        // Before onCreateView the delegate does not exist, so this call does nothing then; the
        // other forwarders below have no such check.
        if (mDelegate != null) {
            mDelegate.loadingRefresh();
        }
    }

    protected abstract BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter();

    @Override
    public abstract void buildRequest();

    public ListPageDelegate<T> getDelegate() {
        return mDelegate;
    }

    public RecyclerView getRecyclerView() {
        return mDelegate.getRecyclerView();
    }

    public void setDatas(List<T> list, boolean more) {
        mDelegate.setDatas(list, more);
    }

    public void error(boolean isNetworkError) {
        mDelegate.error(isNetworkError);
    }

    public int getOffset() {
        return mDelegate.getOffset();
    }

    public int getPageSize() {
        return mDelegate.getPageSize();
    }
}
