/*
 * Single-request list activity: after the parent sets up the list, both gestures are switched off
 * and each fetch handler is wrapped in a SimplePagerHandler.
 */
package com.torneza.newlink.support.component.page;

import android.view.ViewGroup;

import com.torneza.newlink.support.component.TitleBar;
import com.cyrivia.support.recycleview.handle.PagerHandler;
import com.cyrivia.support.recycleview.handle.SimplePagerHandler;

//无下拉刷新、上拉加载功能, 适用于后端一次请求返回所有数据的情况

public abstract class BaseSimpleListActivity<T> extends BasePageListActivity<T> {

    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        super.init(contentView, titleBar);
        // Must come after super.init, which creates the widget and enables both gestures.
        mPullRefreshRecyclerWidget.setRefreshEnable(false);
        mPullRefreshRecyclerWidget.setLoadMoreEnable(false);
    }

    protected abstract void onFetchList(SimplePagerHandler<T> handler);

    @Override
    protected final void onFetchList(PagerHandler<T> handler) {
        onFetchList(new SimplePagerHandler<T>(handler));
    }

}
