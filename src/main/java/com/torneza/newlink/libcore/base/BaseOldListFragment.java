/*
 * ListView version of BaseAdapterViewFragment. It inflates a fixed list layout, wires an optional
 * header, the loading footer and the item listeners, and shifts click positions so subclasses see
 * indexes that skip header rows. onCreateView inflates lib_list_content and passes it to
 * initViews. initRefreshView and initAdapterView then look up the refresh layout and the list by
 * id in that view.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;

/**
 * ListView列表的基类。<br>
 * 使用方法：<br>
 * <ul>
 *      <li>继承该类</li>
 *      <li>如果需要自定义ListView的item点击/长按事件(如弹框)，覆写{@link #onRealItemClick(AdapterView, View, int, long)}和
 *      {@link #onRealItemLongClick(AdapterView, View, int, long)}</li>
 *      <li>如果需要ListView的头部，覆写initHeaderChildView()返回头部视图</li>
 *      <li>如果不需要分割线，覆写{@link #isNeedDriverLine()}返回false</li>
 * </ul>
 *
 */
@Deprecated
public abstract class BaseOldListFragment<D> extends BaseAdapterViewFragment<D, ListView> implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {



    /**
     * Returning false makes initAdapterView set the list divider to null.
     */
    protected boolean isNeedDriverLine() {

        return true;
    }

    /**
     * inflate 列表页面的布局并初始化视图
     * @return 列表页面的根视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the LibConfig-based inflater instead of the inflater argument.
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = getPluginLayoutInflater().inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected MySwipeRefreshLayout initRefreshView(View view) {
        return (MySwipeRefreshLayout)view.findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView(View view) {
        mAdapterView = (ListView) view.findViewById(R.id.list);
        // initHeaderChildView may return null, meaning no header. The header count it adds is what
        // the click handlers subtract.
        View headerView = initHeaderChildView();
        if (headerView != null) {
            mAdapterView.addHeaderView(headerView);
        }
        if (autoLoadingView != null) {
            // The footer has no data and isSelectable set to false, so taps on it do not reach the
            // item listeners.
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
        if (!isNeedDriverLine()) {
            mAdapterView.setDivider(null);
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows are dropped. Example: with one header, a tap at position 3 reaches
        // onRealItemClick as position 2, and a tap at position 0 goes nowhere.
        if (position < mAdapterView.getHeaderViewsCount()) {
            return;
        }
        // Any exception thrown by onRealItemClick is caught and discarded; the long-click path
        // below is not wrapped this way.
        try {
            onRealItemClick(parent, view, position - mAdapterView.getHeaderViewsCount(), id);
        } catch (Exception e) {

        }
    }

    protected void onRealItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on a header returns false, leaving it unconsumed. Every other row is
        // reported as handled, even when the hook does nothing.
        if (position < mAdapterView.getHeaderViewsCount()) {
            return false;
        }
        onRealItemLongClick(parent, view, position - mAdapterView.getHeaderViewsCount(), id);
        return true;
    }

    protected void onRealItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
