/*
 * Single-page variant of the paged list screen. Pull-to-refresh is disabled, the footer is hidden,
 * and subclasses return the whole list through a one-argument helper.
 */
package com.torneza.newlink.support.component;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import com.torneza.newlink.support.recycleview.inner.LoadMoreFooter;

import java.util.List;

/**
 * 描述：模板 （recycleView）
 */

public abstract class BaseListActivity<T> extends BasePageListActivity<T> {
	@Override
	protected void init(ViewGroup viewContent, TitleBar titleBar) {
		super.init(viewContent, titleBar);
		mSwipeRefresh.setEnabled(false);
		loadMoreFooter.setState(LoadMoreFooter.STATE_HIDE);
	}

	@Override
	protected void onFetchList(final PageHelper<T> pageHelper) {
		onFetchSimpleList(new SimplePageHelper<T>() {

			@Override
			public void notifyAdapter(@Nullable List<T> list) {
				// loadMore is always false, so a non-empty result marks the footer STATE_END and
				// no further page is requested.
				pageHelper.notifyAdapter(list, false);
			}
		});
	}

	/**
	 * fetch data
	 */
	protected abstract void onFetchSimpleList(SimplePageHelper<T> pageHelper);

	public static abstract class SimplePageHelper<V> {
		public abstract void notifyAdapter(@Nullable List<V> list);
	}
}
