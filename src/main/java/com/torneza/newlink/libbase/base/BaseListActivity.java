/*
 * Activity base for paged lists that builds a ListPageDelegate from the subclass's builder
 * settings and adapter, hooks it into the inflated layout and then asks for the first page. The
 * subclass's buildRequest reads getOffset and getPageSize and reports back through setDatas or
 * error, and all of these forward to the delegate.
 */
package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;

import java.util.List;

import butterknife.ButterKnife;

/**
 * @desc 分页列表 Activity：子类 setContentView() 给出布局（其中的 RecyclerView 会被使用，
 * 没有时自动添加），getAdapter() 给出适配器，buildRequest() 按 getOffset()/getPageSize() 请求，
 * 结果交给 setDatas 或 error
 */
public abstract class BaseListActivity<T> extends BaseActivity implements ListPageDelegate.RequestBuilder {

    private ListPageDelegate<T> mDelegate;

    /**
     * getAdapter() 给出的适配器
     */
    protected BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The layout must exist before ButterKnife binds it and before the delegate searches it
        // for a RecyclerView.
        setContentView();
        ButterKnife.bind(this);
        ListPageDelegate.Builder<T> builder = new ListPageDelegate.Builder<>();
        initDelegateBuilder(builder);
        mAdapter = getAdapter();
        mDelegate = new ListPageDelegate<>(this, builder, mAdapter, this);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup container = content;
        // The delegate attaches to the root of the subclass layout when that root is a ViewGroup,
        // and otherwise to the content frame itself; a list built because no RecyclerView was
        // found is added at that level.
        if (content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup) {
            container = (ViewGroup) content.getChildAt(0);
        }
        mDelegate.attach(container);
        init();
        // Runs after init so that any subclass fields used by buildRequest are set; it shows the
        // loading page and requests offset 0.
        mDelegate.loadingRefresh();
    }

    protected void initDelegateBuilder(ListPageDelegate.Builder<T> builder) {
    }

    protected abstract void setContentView();

    protected abstract void init();

    protected abstract BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter();

    @Override
    public abstract void buildRequest();

    public ListPageDelegate<T> getListDelegate() {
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
