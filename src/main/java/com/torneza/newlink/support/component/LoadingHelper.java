/*
 * Switches one content view between content, loading and retry/empty states by placing two sibling
 * views beside it in its parent. create builds the helper, which at once inserts a LoadingView and
 * a RetryView, both hidden and matching the parent, at the content view's index. Each show method
 * makes exactly one of the three views visible, and setEnable(false) turns all of them into
 * no-ops. The empty state reuses the retry view with a different tip, so isShowRetry is also true
 * while it is shown.
 */
package com.torneza.newlink.support.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.libcore.R;

/**
 * 描述：网络请求时的 loading/ 数据加载失败 loading /无数据显示帮助类
 */

public class LoadingHelper {
	public final String TAG = LoadingHelper.class.getSimpleName();
	private Context mContext;
	private LoadingView mLoadingView;
	private RetryView mRetryView;
	/**
	 * When false, every show method returns at once and the visible state stays as it was.
	 */
	private boolean mEnable = true;
	private View mContentView;

	private LoadingHelper(View contentView) {
		onCreateView(contentView);
	}

	public void addRetryListener(View.OnClickListener listener) {
		mRetryView.setOnClickListener(listener);
	}

	public void removeRetryListener() {
		// Only the click listener set by addRetryListener is cleared; the retry view itself stays
		// in use by every show method and isShowRetry.
		mRetryView.setOnClickListener(null);
	}

	/**
	 * contentView must already have a ViewGroup parent, because both its parent and its index are
	 * needed to insert the state views next to it.
	 */
	private void onCreateView(View contentView) {
		this.mContext = contentView.getContext();
		ViewGroup parent = (ViewGroup) contentView.getParent();
		int index = parent.indexOfChild(contentView);
		addViews(parent, index);
	}

	private void addViews(ViewGroup parentLayout, int index) {
		// Read before any insertion, so this is the content view itself.
		mContentView = parentLayout.getChildAt(index);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLoadingView = new LoadingView(mContext);
		mRetryView = new RetryView(mContext);

		parentLayout.addView(mLoadingView, index, lp);
		mLoadingView.setVisibility(View.GONE);

		// Both views go in at the same index, so the final order is retry, loading, content. For
		// example, a content view at index 2 ends up at index 4.
		parentLayout.addView(mRetryView, index, lp);
		mRetryView.setVisibility(View.GONE);
	}


	public boolean isShowRetry() {
		return mRetryView.getVisibility() == View.VISIBLE;
	}

	public boolean isShowLoading() {
		return mLoadingView.getVisibility() == View.VISIBLE;
	}

	public void setEnable(boolean enable) {
		this.mEnable = enable;
	}

	public void showContentView() {
		if (!mEnable) return;
		mLoadingView.setVisibility(View.GONE);
		mRetryView.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);
	}

	public void showLoadingView() {
		if (!mEnable) return;
		mContentView.setVisibility(View.GONE);
		mRetryView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps whatever tip the retry view last showed, so after showEmptyView this shows the empty
	 * tip until a new text is set.
	 */
	public void showNetworkError() {
		if (!mEnable) return;
		mLoadingView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
		mRetryView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the retry view with the server's error text as its tip (the default network tip when
	 * the text is empty).
	 */
	public void showNetworkError(String errorMsg) {
		if (!mEnable) return;
		mRetryView.setTipText(android.text.TextUtils.isEmpty(errorMsg) ? "网络不给力，请稍后重试" : errorMsg);
		showNetworkError();
	}

	public void showEmptyView() {
		if (!mEnable) return;
		mRetryView.setVisibility(View.VISIBLE);
		mRetryView.setTipText("没有数据哦");
		mLoadingView.setVisibility(View.GONE);
		mContentView.setVisibility(View.GONE);
	}

	public static LoadingHelper create(View contentView) {
		return new LoadingHelper(contentView);
	}

	static class RetryView extends BaseItemView {
		/**
		 * Filled by ButterKnife.bind in the BaseItemView constructor, using the layout's ids.
		 */
		@BindView(R.id.iv_statelayout_img)
		ImageView mRetryTipImg;
		@BindView(R.id.tv_statelayout_hint)
		TextView mRetryTipTv;
		@BindView(R.id.tv_statelayout_retry)
		TextView tvStatelayoutRetry;
		@BindView(R.id.ll_statelayout)
		LinearLayout llStatelayout;

		public RetryView(Context context) {
			super(context);
		}

		@Override
		protected int injectLayoutId() {
			return R.layout.common_retry_layout;
		}

		@Override
		protected void onViewCreated(View view) {
		}


		public void setTipText(String tip) {
			mRetryTipTv.setText(tip);
		}

		/**
		 * Sets the listener on the image only, while addRetryListener sets one on the whole retry
		 * view.
		 */
		public void setOnRetryListener(View.OnClickListener listener) {
			mRetryTipImg.setOnClickListener(listener);
		}
	}

	static class LoadingView extends BaseItemView {


		public LoadingView(Context context) {
			super(context);
		}

		@Override
		protected int injectLayoutId() {
			return R.layout.common_loading_layout;
		}

		@Override
		protected void onViewCreated(View view) {
		}
	}

}
