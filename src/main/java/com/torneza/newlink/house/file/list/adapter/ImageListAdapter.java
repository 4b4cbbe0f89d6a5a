/*
 * Shows project image cards as rows with a center-cropped preview, size, date and view, share and
 * like counts, and sends taps to a FileItemPresenter that answers through the ItemView callbacks.
 * A tap on the like icon or count sends a like or unlike request, and a tap on the preview asks
 * for view permission. Each request carries the card id and the holder's last bound data position.
 * likeChangeState updates the card's count and flag and redraws the row, and
 * seeFilePermissionState opens the share screen with the image's details. Both callbacks ignore
 * positions past the end of the data and remove the row when the request failed.
 */
package com.torneza.newlink.house.file.list.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.FileTabListActivity;
import com.torneza.newlink.house.file.list.present.FileItemContract;
import com.torneza.newlink.house.file.list.present.FileItemPresenter;
import com.torneza.newlink.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, ImageListAdapter.ImagePreviewHolder> implements FileItemContract.ItemView {
    /**
     * Null until initPresenter runs; holder clicks use it without a check.
     */
    private FileItemPresenter mPresenter;
    /**
     * Holders in first-bind order; recycled holders show other rows than their index here, so no
     * row's holder is looked up in this list by position.
     */
    private List<ImagePreviewHolder> mHolders = new ArrayList<>();

    /**
     * Attaching this adapter makes it the receiver of the presenter's like and permission results.
     */
    public void initPresenter(Context context) {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(context);
    }

    @Override
    public ImagePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_image_preview, parent, false);
        return new ImagePreviewHolder(view);
    }

    @Override
    protected void convert(ImagePreviewHolder holder, int position, ProjectFileInfo.Card card) {
        // Saved before the null check, so a later tap always uses the latest bound position.
        holder.bindPosition(position);
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        // The passed card is replaced by the item at this position; a null item stops binding and
        // leaves earlier values on screen.
        card = getItem(position);
        if (card == null) {
            return;
        }
        if (!TextUtils.isEmpty(card.name)) {
            holder.mTvImageTitle.setText(card.name);
        } else {
            holder.mTvImageTitle.setText("");
        }
        if (!TextUtils.isEmpty(card.size)) {
            holder.mTvSize.setText(card.size);
        } else {
            holder.mTvSize.setText("");
        }
        // Appending "" gives a non-empty string for any count, so these texts are always set; a
        // forwardCount of 3 formats the share string with "3".
        if (!TextUtils.isEmpty(card.viewCount + "")) {
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.project_file_see, card.viewCount + ""));
        }
        if (!TextUtils.isEmpty(card.forwardCount + "")) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.project_file_share, card.forwardCount + ""));
        }
        if (!TextUtils.isEmpty(card.time)) {
            holder.mTvDate.setText(card.time);
        } else {
            holder.mTvDate.setText("");
        }
        if (!TextUtils.isEmpty(card.likeCount + "")) {
            holder.mTvZanNum.setText(card.likeCount + "");
        }
        // The preview is loaded center-cropped only when a URL exists; otherwise the recycled
        // row's image is cleared.
        if (!TextUtils.isEmpty(card.url)) {
            CydetecImageLoader.loadCenterCrop(mContext, card.url, holder.mIvPreview);
        } else {
            holder.mIvPreview.setImageDrawable(null);
        }
        // The liked flag decides icon and count color; likeChangeState flips it after a successful
        // request.
        if (card.isSelfLiked) {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }
    }

    /**
     * Public here, while the file adapter's is private.
     */
    public void removeItem(int position) {
        // Example with no header and four cards: removing position 1 notifies removal at 1, then
        // rebinds two rows from 1, which then hold data positions 1 and 2.
        getData().remove(position);
        // The row lies after the header; the rows after it are bound again to take their new
        // positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }

    //点赞的回调
    @Override
    public void likeChangeState(int style, boolean isSucceed, int position) {
        // Dropped when the list has shrunk since the request started.
        if (position >= getData().size()) {
            return;
        }
        if (isSucceed) {
            ProjectFileInfo.Card card = getData().get(position);
            // Example: an unliked card with 4 likes and a style other than 0 ends with 5 likes and
            // isSelfLiked true.
            if (style == 0) {
                //文件点赞数减一
                card.likeCount = card.likeCount - 1;
            } else {
                //文件点赞数加一
                card.likeCount = card.likeCount + 1;
            }
            //调整是否点赞的标识字段，再重绘该行（点赞图标与点赞数），行在头部之后
            card.isSelfLiked = !card.isSelfLiked;
            notifyItemChanged(position + getHeaderLayoutCount());
        } else {
            // A failed like request takes the card out of the list.
            removeItem(position);
        }
    }

    @Override
    public void seeFilePermissionState(boolean isSucceed, int position) {
        if (position >= getData().size()) {
            return;
        }
        ProjectFileInfo.Card card = getData().get(position);
        if (isSucceed) {
            // The share screen reads these four keys. The size goes as the card's display string,
            // not as a number.
            Bundle bundle = new Bundle();
            bundle.putString("imageId", card.id);
            bundle.putString("imageName", card.name);
            bundle.putString("imageSize", card.size);
            bundle.putString("imageUrl", card.url);
            IntentUtil.goToOthers(mContext, ProjectFileShareActivity.class, bundle);
        } else {
            // A failed permission check removes the card's row.
            removeItem(position);
        }
    }

    /**
     * The cast is unchecked, so the adapter's context has to be a FileTabListActivity.
     */
    @Override
    public void showLoading() {
        ((FileTabListActivity) mContext).showLoading();
    }

    @Override
    public void dismissLoading() {
        // Returns quietly when no context is set, unlike showLoading.
        if (mContext == null) {
            return;
        }
        ((FileTabListActivity) mContext).dismissLoading();
    }

    /**
     * Pairs with the onAttach call made in initPresenter.
     */
    public void onDetachPresenter() {
        mPresenter.onDetach();
    }

    /**
     * Inner class, so clicks reach the adapter's data and presenter. ButterKnife.bind fills the
     * annotated fields through ImageListAdapter$ImagePreviewHolder_ViewBinding.
     */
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
         * Data position from the latest bind, without the header offset that the callbacks add
         * when notifying.
         */
        private int mPosition;

        public ImagePreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.iv_preview})
        public void OnClick(View view) {
            int id = view.getId();
            // Skips a tap whose stored position no longer exists after a removal.
            if (mPosition >= getData().size()) {
                return;
            }
            ProjectFileInfo.Card card = getData().get(mPosition);
            if (id == R.id.tv_zan_num || id == R.id.iv_zan) {
                //点击点赞的时候，进行相关跟踪
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("pic_id", card.id)
                                .put("project_name", card.name)
                                .put("linkxinfangapp_click", "10063")
                                .build());
                // The current flag chooses unlike or like, and the result comes back in
                // likeChangeState with this position.
                if (card.isSelfLiked) {
                    //调用取消点赞的方法
                    mPresenter.requestProjectNotLike(card.id, mPosition);
                } else {
                    //调用点赞的方法
                    mPresenter.requestProejctLike(card.id, mPosition);
                }
            } else if (id == R.id.iv_preview) {
                //点击图片预览，请求查看权限
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("pic_id", card.id)
                                .put("project_name", card.name)
                                .put("linkxinfangapp_click", "10062")
                                .build());
                // The answer arrives in seeFilePermissionState, which opens the share screen or
                // removes the row.
                mPresenter.requestSeeFilePermission(card.id, mPosition);
            }
        }
    }
}
