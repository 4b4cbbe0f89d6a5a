/*
 * Specializes the list activity base for a ListView. The refresh layout and list are found by id,
 * an optional header and a non-selectable footer are attached, and item clicks are shifted past
 * header rows before reaching onRealItemClick or onRealItemLongClick. handleCall runs an HttpCall
 * whose body is a Result wrapping a ListVo, turns the response into a page of items for setDatas,
 * and passes the items and the total to handleAssistData.
 */
package com.torneza.newlink.libcore.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类，拥有ListView界面
 */
@Deprecated
public abstract class BaseListActivityL<D> extends BaseAdapterViewActivityL<D, ListView> {

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView() {
        mAdapterView = (ListView) findViewById(R.id.list);
        if (mDefaultHeaderView != null)
            mAdapterView.addHeaderView(mDefaultHeaderView);

        // Added with isSelectable false, so the footer row does not act as a selectable item.
        mAdapterView.addFooterView(mFooterView, null, false);
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // Positions count header rows. With one header, tapping position 3 reports 2, and position
        // 0, the header itself, is ignored.
        if (position < mAdapterView.getHeaderViewsCount()) {
            return;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemClick(adapterView, arg1, position, arg3);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mAdapterView.getHeaderViewsCount()) {
            // Returning false for a header leaves the long press unconsumed; long presses on items
            // are always consumed.
            return false;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemLongClick(parent, view, position, id);
        return true;
    }

    public void onRealItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

    }

    public void onRealItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    //--------------------------------业务封装------------------------------------------------------

    protected void handleCall(HttpCall call) {
        // The raw call is passed on unchecked as a call returning Result<ListVo<D>>.
        handleCall2(call);
    }

    @SuppressWarnings("unchecked")
    private void handleCall2(HttpCall<Result<ListVo<D>>> call) {
        call.enqueue(new SimpleCallback<Result<ListVo<D>>>(this) {
            @Override
            public void onResponse(HttpCall<Result<ListVo<D>>> call, Result<ListVo<D>> data) {
                // 处理响应体外框的参数
                onListResponse(data);
                List<D> items = null;
                int itemSum = 0;
                // items stays null when there is no body or errno is non-zero. A successful body
                // without a list becomes an empty list, and only a full list updates the page
                // count and itemSum.
                if (data != null && data.errno == 0) {
                    if (data.data != null && data.data.voList != null) {
                        setTotalPages(getTotalPages(data.data.total));
                        items = data.data.voList;
                        itemSum = data.data.total;
                    } else {
                        items = new ArrayList<D>();
                    }
                }
                setDatas(items);
                // 业务辅助处理数据
                handleAssistData(items, itemSum);
            }
        });
    }

    /**
     * Hook that sees each raw response before the items are extracted.
     */
    protected void onListResponse(Result<ListVo<D>> data) {

    }

    /**
     * 业务辅助处理数据
     *
     * @param datas 数据段
     * @param sum   数据总和
     */
    public void handleAssistData(List<D> datas, int sum) {

    }
}
