/*
 * Fills a paged grid of image cards and sends taps on them to a presenter. convert copies the card
 * at each position into a holder and records that position in it. OnClick logs an analytics event
 * and asks FileItemPresenter either to like or unlike the card or to check permission to view it,
 * passing the position along. The presenter answers through likeChangeState and
 * seeFilePermissionState, which change or remove the card and refresh its row, offset by the
 * header count. initPresenter must run before any tap reaches a holder, and onDetachPresenter ends
 * that link.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, ImageListAdapter.ImagePreviewHolder>
		implements FileItemContract.ItemView {

	/**
	 * Holders kept in first-bind order; recycled holders show other rows than their index here, so
	 * no row's holder is looked up in this list by position.
	 */
	private List<ImagePreviewHolder> mHolders = new ArrayList<>();
	/**
	 * Created in initPresenter; it is null until then, so a tap that arrives earlier would fail.
	 */
	private FileItemPresenter mPresenter;

	public void initPresenter(Context context) {
		mPresenter = new FileItemPresenter();
		// Attaching this adapter as the presenter's ItemView makes the request results come back
		// to the callbacks below.
		mPresenter.onAttach(this);
		mPresenter.setContext(context);
	}


	@Override
	public ImagePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
		final View view = mLayoutInflater.inflate(R.layout.item_image_preview, parent, false);
		return new ImagePreviewHolder(view);
	}

	public class ImagePreviewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_preview)
		ImageView mIvPreview;

		@BindView(R.id.tv_image_title)
		CommonTextView mTvImageTitle;

		@BindView(R.id.tv_size)
		CommonTextView mTvSize;

		@BindView(R.id.tv_see_num)
		CommonTextView mTvSeeNum;

		@BindView(R.id.tv_share_num)
		CommonTextView mTvShareNum;

		@BindView(R.id.tv_date)
		CommonTextView mTvDate;

		@BindView(R.id.tv_zan_num)
		CommonTextView mTvZanNum;

		@BindView(R.id.iv_zan)
		ImageView mIvZan;

		/**
		 * Index into getData() of the card last bound into this holder, without the header offset.
		 */
		private int mPosition;


		public ImagePreviewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.iv_preview})
		public void OnClick(View view) {

			 // A position bound earlier can lie past the end of the list once removeItem has
			 // shortened it.
			 if (mPosition >= getData().size()) {
			 	return;
			 }

			ProjectFileInfo.Card card = getData().get(mPosition);

			// The like count and the like icon share one action; the card's current isSelfLiked
			// decides between unliking and liking, and the position returns later in
			// likeChangeState.
			switch (view.getId()) {
				case R.id.tv_zan_num:
				case R.id.iv_zan:
					DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
							new DigActionParams.Builder()
							.put("pic_id", card.id)
							.put("project_name", card.name)
							.put("linkxinfangapp_click", "10063")
							.build());
					if (card.isSelfLiked){
					    mPresenter.requestProjectNotLike(card.id, mPosition);
                    }else {
                        mPresenter.requestProejctLike(card.id, mPosition);
                    }
					break;
				case R.id.iv_preview:
					DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
							new DigActionParams.Builder()
									.put("pic_id", card.id)
									.put("project_name", card.name)
									.put("linkxinfangapp_click", "10062")
									.build());
					// A preview tap only asks for permission; the share screen opens, or the card
					// is removed, in seeFilePermissionState.
					mPresenter.requestSeeFilePermission(card.id, mPosition);
					break;
			}

		}

		public void bindPosition(int position) {
			mPosition = position;
		}
	}

	@Override
	protected void convert(ImagePreviewHolder holder, int position, ProjectFileInfo.Card item) {
		// Stored first, so OnClick always reads the card this recycled holder now shows.
		holder.bindPosition(position);

		if (!mHolders.contains(holder)) {
			mHolders.add(holder);
		}

		ProjectFileInfo.Card cardInfo = getItem(position);

		if (!TextUtils.isEmpty(cardInfo.name)) {
			holder.mTvImageTitle.setText(cardInfo.name);
		} else {
			holder.mTvImageTitle.setText("");
		}

		if (!TextUtils.isEmpty(cardInfo.size)) {
			holder.mTvSize.setText(cardInfo.size);
		} else {
			holder.mTvSize.setText("");
		}

		if (!TextUtils.isEmpty("" + cardInfo.viewCount)) {
			holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.project_file_see, cardInfo.viewCount + ""));
		}

		if (!TextUtils.isEmpty(cardInfo.forwardCount + "")) {
			holder.mTvShareNum.setText(mContext.getResources().getString(R.string.project_file_share, cardInfo.forwardCount + ""));
		}

		if (!TextUtils.isEmpty(cardInfo.time)) {
			holder.mTvDate.setText(cardInfo.time);
		} else {
			holder.mTvDate.setText("");
		}

		// likeCount is numeric, since likeChangeState increments and decrements it, so its text is
		// never empty and this branch always runs.
		if (!TextUtils.isEmpty(cardInfo.likeCount + "")) {
			holder.mTvZanNum.setText(cardInfo.likeCount + "");
		}

		// Clearing the drawable when there is no url keeps a recycled holder from showing the
		// previous card's picture.
		if (!TextUtils.isEmpty(cardInfo.url)) {
			CydetecImageLoader.loadCenterCrop(mContext, cardInfo.url, holder.mIvPreview);
		} else {
			holder.mIvPreview.setImageDrawable(null);
		}

		// Both branches set the icon and the count colour, so no stale like state survives
		// recycling.
		if (cardInfo.isSelfLiked) {
			holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
			holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
		}else {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }

	}

	/**
	 * Removes the card and its row together.
	 */
	public void removeItem(int position) {
		getData().remove(position);
		// The row lies after the header; the rows after it are bound again to take their new
		// positions.
		notifyItemRemoved(position + getHeaderLayoutCount());
		// Example with one header and five cards: removing index 2 removes adapter row 3, then
		// rebinds 4 - 2 = 2 rows from row 3 so their holders get their new positions.
		notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
	}

	@Override
	public void likeChangeState(int type, boolean state, int position) {
		// Positions come back from earlier presenter requests, and the list may have shrunk in the
		// meantime.
		if (position >= getData().size()) {
			return;
		}
		// type 点赞(1)取消(0)
		if (!state) {
			// 需要刷新页面
			removeItem(position);
		} else {
            // Example: a card with likeCount 5 and isSelfLiked false gets type 1 and becomes 6 and
            // liked.
            ProjectFileInfo.Card info = getData().get(position);

			if (type == 0){
			    // 点赞状态取消了
                info.likeCount--;
            }else {
			    info.likeCount++;
            }
			// The flag is flipped rather than derived from type, so it stays correct only while
			// each request matches the card's current isSelfLiked, as OnClick chooses it.
			info.isSelfLiked = !info.isSelfLiked;
			// The row (after the header) is bound again to show the new icon and count.
			notifyItemChanged(position + getHeaderLayoutCount());
		}
	}

	@Override
	public void seeFilePermissionState(boolean state, int position) {
		if (position >= getData().size()) {
			return;
		}
		ProjectFileInfo.Card cardInfo = getData().get(position);
		// With permission, the card's id, name, size and url go to ProjectFileShareActivity;
		// without it, the card is dropped from the list.
		if (state) {
			Bundle bundle = new Bundle();
			bundle.putString("imageId", cardInfo.id);
			bundle.putString("imageName", cardInfo.name);
			bundle.putString("imageSize", cardInfo.size);
			bundle.putString("imageUrl", cardInfo.url);

			IntentUtil.goToOthers(mContext,
					ProjectFileShareActivity.class, bundle);
		} else {
			removeItem(position);
		}
	}

	/**
	 * mContext is cast to FileTabListActivity, so the adapter must be created within that
	 * activity's context or this throws ClassCastException.
	 */
	@Override
	public void showLoading() {
		((FileTabListActivity) mContext).showLoading();
	}

	@Override
	public void dismissLoading() {
		// Returns quietly when no context is set.
		if (mContext == null) {
			return;
		}
		((FileTabListActivity) mContext).dismissLoading();
	}

	/**
	 * Must follow initPresenter; the fragment calls it from onDestroyView.
	 */
	public void onDetachPresenter() {
		mPresenter.onDetach();
	}
}
