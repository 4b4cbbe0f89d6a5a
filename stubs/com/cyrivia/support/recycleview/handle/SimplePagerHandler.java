// Stand-in for the maker's support library (com.cyrivia.support): pager for lists fetched in one request.
package com.cyrivia.support.recycleview.handle;

import java.util.List;

/** Wraps a PagerHandler for a list that comes whole: addList(list) means no further page. */
public class SimplePagerHandler<T> implements PagerHandler<T> {
    private final PagerHandler<T> mHandler;

    public SimplePagerHandler(PagerHandler<T> handler) {
        this.mHandler = handler;
    }

    public void addList(List<T> list) {
        mHandler.addList(list, false);
    }

    @Override
    public int pageLimit() {
        return mHandler.pageLimit();
    }

    @Override
    public int pageOffset() {
        return mHandler.pageOffset();
    }

    @Override
    public boolean isRefreshFirstPage() {
        return mHandler.isRefreshFirstPage();
    }

    @Override
    public void addList(List<T> list, boolean hasMore) {
        mHandler.addList(list, hasMore);
    }

    @Override
    public void addListError() {
        mHandler.addListError();
    }
}
