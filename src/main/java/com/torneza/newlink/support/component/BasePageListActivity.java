/*
 * Template screen that shows a paged list in a RecyclerView with pull-to-refresh and a load-more
 * footer. Refresh and load-more both go through onFetchListInner, which records the pending state
 * and hands a PageHelper to the subclass's onFetchList. The subclass later calls notifyAdapter
 * with the page, which fills or appends to the adapter, sets the footer state, advances offset and
 * clears the pending state. init must run before any fetch, because it finds the views and creates
 * the adapter and footer.
 */
package com.torneza.newlink.support.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.support.recycleview.BaseRecyclerViewAdapterEx;
import com.torneza.newlink.support.recycleview.RecyclerViewEx;
import com.torneza.newlink.support.recycleview.inner.LoadMoreFooter;

import java.util.List;

/**
 * 描述：模板 （recycleView）
 */

public abstract class BasePageListActivity<T> extends BaseTitleActivity {
	MySwipeRefreshLayout mSwipeRefresh;
	RecyclerViewEx mRecyclerView;
	private BaseRecyclerViewAdapterEx<T> mAdapter;
	LoadMoreFooter loadMoreFooter;
	private PageHelper<T> mPageHelper;

	/**
	 * Kind of the pending request. A state of 0 means no request is outstanding, and notifyAdapter
	 * ignores calls in that state.
	 */
	private final int STATE_REFRESH = 0x100;
	private final int STATE_LOAD_MORE = 0x110;
	private int state = 0;


	@Override
	public int requestLayoutId() {
		return R.layout.lib_refresh_and_more_recycler;
	}

	@Override
	protected void init(@NonNull ViewGroup viewContent, @NonNull TitleBar titleBar) {
		mSwipeRefresh = (MySwipeRefreshLayout) findViewById(R.id.lib_swipe);
		mRecyclerView = (RecyclerViewEx) findViewById(R.id.lib_recycler);
		initRefresh();
		// The first fetch is a refresh, shown behind the loading view until notifyAdapter switches
		// to the content.
		mLoadingHelper.showLoadingView();
		onFetchListInner(true);
	}

	private void initRefresh() {
		mSwipeRefresh.setEnabled(true);
		mSwipeRefresh.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
		mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onFetchListInner(true);
			}
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		loadMoreFooter = new LoadMoreFooter(this, mRecyclerView, new LoadMoreFooter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// A load-more is dropped while a refresh is pending, so the two never overlap.
				if (state == STATE_REFRESH)
					return;
				onFetchListInner(false);
			}
		});
		mRecyclerView.setAdapter(mAdapter = newAdapter());
	}


	private void onFetchListInner(boolean refresh) {
		if (refresh) {
			state = STATE_REFRESH;
		} else {
			state = STATE_LOAD_MORE;
		}
		// Dropping the helper forces a new one, so any late reply to the old helper fails the this
		// != mPageHelper check.
		if (refresh)
			mPageHelper = null;
		obtainListener();
		if (refresh) {
			mPageHelper.offset = 0;
			mPageHelper.hasMore = true;
		}
		onFetchList(mPageHelper);
	}

	/**
	 * The PageHelper is reused across load-more fetches, so offset persists between pages; a refresh starts a new one.
	 */
	private void obtainListener() {
		if(mPageHelper!=null)
			return;
		mPageHelper = new PageHelper<T>() {
			@Override
			public void notifyAdapter(List<T> list, boolean loadMore) {
				// Ignores replies that arrive after the request was already handled (state reset
				// to 0) and replies to a helper that a refresh has replaced.
				if (state == 0 || this != mPageHelper)
					return;
				switch (state) {
					case STATE_REFRESH:
						mLoadingHelper.showContentView();
						mAdapter.initList(list);
						mSwipeRefresh.setRefreshing(false);
						// After a refresh with items the footer goes to STATE_IDLE, or STATE_END when
						// there are no more pages; an empty refresh leaves the footer untouched.
						if(list!=null&&list.size()>0)
							loadMoreFooter.setState(loadMore ? LoadMoreFooter.STATE_IDLE : LoadMoreFooter.STATE_END);
						break;
					case STATE_LOAD_MORE:
						mAdapter.addList(list);
						if (loadMore)
							loadMoreFooter.setState(LoadMoreFooter.STATE_IDLE);
						else
							loadMoreFooter.setState(LoadMoreFooter.STATE_END);
						// An empty or null page overrides the state chosen from loadMore with
						// STATE_FAILED.
						if (list == null || list.size() == 0)
							loadMoreFooter.setState(LoadMoreFooter.STATE_FAILED);
						break;
					default:
						throw new IllegalArgumentException("state is illegal");
				}
				// Example: a refresh returning 20 items with loadMore true leaves offset 20 and
				// the footer idle. A following page of 5 items with loadMore false makes offset
				// 25, sets hasMore false and puts the footer in STATE_END.
				state = 0;
				if (list != null && list.size() != 0)
					offset+=list.size();
				hasMore = loadMore;
			}
		};
	}

	/**
	 * fetch data
	 */
	protected abstract void onFetchList(PageHelper<T> pageHelper);

	protected abstract BaseRecyclerViewAdapterEx<T> newAdapter();


	public static abstract class PageHelper<V> {
		/**
		 * Page size for subclasses to request. offset counts the items received so far and is the
		 * start of the next page.
		 */
		public final int LIMIT = 20;
		public int offset = 0;
		boolean hasMore = true;

		public abstract void notifyAdapter(@Nullable List<V> list, boolean loadMore);
	}

}
