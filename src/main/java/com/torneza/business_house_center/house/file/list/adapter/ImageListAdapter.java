/*
 * Shows image cards in a list, each with a loaded preview and text counts, and turns clicks into
 * presenter requests. convert fills each holder and records its data position. A click on the
 * preview or the like count logs an event and asks the presenter for view permission or a like
 * change. The results come back through likeChangeState and seeFilePermissionState. These either
 * update and redraw the card, open the share screen with the whole list, or remove the card on
 * failure.
 */
package com.torneza.business_house_center.house.file.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.file.list.FileTabListActivity;
import com.torneza.business_house_center.house.file.list.present.FileItemContract;
import com.torneza.business_house_center.house.file.list.present.FileItemPresenter;
import com.torneza.business_house_center.house.file.share.ProjectFileShareActivity;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, ImageListAdapter.ImagePreviewHolder> implements FileItemContract.ItemView {
    /**
     * Null until initPresenter runs; OnClick and onDetachPresenter both use it.
     */
    private FileItemPresenter mPresenter;
    /**
     * Each holder is added at most once, in the order it is first bound.
     */
    private List<ImagePreviewHolder> mHolders = new ArrayList<>();

    public void initPresenter(Context context) {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(context);
    }

    @Override
    public ImagePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached; RecyclerView adds it itself.
        View userView = mLayoutInflater.inflate(R.layout.hc_item_image_preview, parent, false);
        ImagePreviewHolder userHolder = new ImagePreviewHolder(userView);
        return userHolder;
    }

    @Override
    protected void convert(ImagePreviewHolder holder, int position, ProjectFileInfo.Card entity) {

        // The stored data index is what OnClick uses to find the card, so it is refreshed on every
        // bind.
        holder.bindPosition(position);

        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }

        // If there is no card at this position, the holder keeps its earlier content.
        ProjectFileInfo.Card displayItem = getItem(position);
        if (displayItem == null) {
            return;
        }
        // An empty field is shown empty, so a recycled holder keeps none of the previous row's
        // content.
        if (!TextUtils.isEmpty(displayItem.name)) {
            holder.mTvImageTitle.setText(displayItem.name);
        } else {
            holder.mTvImageTitle.setText("");
        }
        if (!TextUtils.isEmpty(displayItem.size)) {
            // Unlike the file list, the size is wrapped in a localized template rather than shown
            // raw.
            holder.mTvSize.setText(mContext.getResources().getString(R.string.hc_house_project_file_size, displayItem.size));
        } else {
            holder.mTvSize.setText("");
        }
        if (!TextUtils.isEmpty("" + displayItem.viewCount)) {
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.hc_house_project_file_see, String.valueOf(displayItem.viewCount)));
        }
        if (!TextUtils.isEmpty("" + displayItem.forwardCount)) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.hc_house_project_file_share, String.valueOf(displayItem.forwardCount)));
        }
        if (!TextUtils.isEmpty(displayItem.time)) {
            holder.mTvDate.setText(displayItem.time);
        } else {
            holder.mTvDate.setText("");
        }
        if (!TextUtils.isEmpty("" + displayItem.likeCount)) {
            // The like count is put into a localized template, not shown as a bare number.
            holder.mTvZanNum.setText(mContext.getResources().getString(R.string.hc_house_project_file_have_use, String.valueOf(displayItem.likeCount)));
        }

        if (!TextUtils.isEmpty(displayItem.visibleChannel)) {
            holder.mTvChannel.setText(mContext.getResources().getString(R.string.hc_house_project_file_visible_channel, displayItem.visibleChannel));
        } else {
            holder.mTvChannel.setText("");
        }

        // With no url the reused ImageView is cleared.
        if (!TextUtils.isEmpty(displayItem.url)) {
            // The image loader crops the picture to fill the view at its center.
            CydetecImageLoader.loadCenterCrop(mContext, displayItem.url, holder.mIvPreview);
        } else {
            holder.mIvPreview.setImageDrawable(null);
        }
    }

    /**
     * Public, unlike the file adapter's; with one header and four cards, removing index 1 leaves
     * three and refreshes adapter positions 2 and 3.
     */
    public void removeItem(int position) {
        getData().remove(position);
        // The row lies after the header; the rows after it are bound again to take their new
        // positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }


    /**
     * A statusInt equal to this value means an unlike succeeded; any other value means a like
     * succeeded.
     */
    private static final int IS_UNLIKE = 0;

    @Override
    public void likeChangeState(int statusInt, boolean isGetConfigSuccess, int position) {
        // Ignores results for a position that no longer exists in the data.
        if (position >= getData().size()) {
            return;
        }
        if (isGetConfigSuccess) {

            ProjectFileInfo.Card displayItem = getData().get(position);
            if (statusInt == IS_UNLIKE) {
                //已经点赞，这次取消点赞
                displayItem.likeCount--;
            } else {
                //未点赞，这次点赞
                displayItem.likeCount++;
            }
            displayItem.isSelfLiked = !displayItem.isSelfLiked;
            //重绘该行（在头部之后）的点赞数
            notifyItemChanged(position + getHeaderLayoutCount());
        } else {
            // A failed request removes the card at that position.
            removeItem(position);
        }
    }

    @Override
    public void seeFilePermissionState(boolean isGetConfigSuccess, int position) {
        if (position >= getData().size()) {
            return;
        }
        if (isGetConfigSuccess) {
            // The whole card list is sent as JSON along with the tapped index, so the share screen
            // opened for index 2 starts on the third card.
            Intent intent = new Intent(mContext, ProjectFileShareActivity.class);
            intent.putExtra("imageItems", GsonSafeBuildUtil.buildGson().toJson(getData()));
            intent.putExtra("index", position);
            mContext.startActivity(intent);
        } else {
            removeItem(position);
        }
    }

    @Override
    public void showLoading() {
        ((FileTabListActivity) mContext).showLoading();
    }

    @Override
    public void dismissLoading() {
        if (mContext == null) {
            return;
        }
        ((FileTabListActivity) mContext).dismissLoading();
    }

    /**
     * Needs initPresenter to have run first.
     */
    public void onDetachPresenter() {
        mPresenter.onDetach();
    }

    /**
     * Non-static so clicks can read the adapter's data and presenter.
     */
    public class ImagePreviewHolder extends RecyclerView.ViewHolder {


        /**
         * 文件标题
         */
        @BindView(R.id.tv_image_title)
        CommonTextView mTvImageTitle;

        /**
         * 图片预览
         */
        @BindView(R.id.iv_preview)
        ImageView mIvPreview;

        /**
         * 文件大小
         */
        @BindView(R.id.tv_size)
        CommonTextView mTvSize;

        /**
         * 文件查看数量
         */
        @BindView(R.id.tv_see_num)
        CommonTextView mTvSeeNum;

        /**
         * 文件分享数量
         */
        @BindView(R.id.tv_share_num)
        CommonTextView mTvShareNum;

        /**
         * 文件日期
         */
        @BindView(R.id.tv_date)
        CommonTextView mTvDate;

        /**
         * 点赞数量
         */
        @BindView(R.id.tv_zan_num)
        CommonTextView mTvZanNum;


        /**
         * 可见渠道
         */
        @BindView(R.id.tv_channel)
        CommonTextView mTvChannel;


        private int mPosition;

        public void bindPosition(int position) {
            mPosition = position;
        }

        public ImagePreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the preview and the like count are clickable here; the title and the rest of the
         * row are not.
         */
        @OnClick({R.id.tv_zan_num, R.id.iv_preview})
        public void OnClick(View view) {
            int id = view.getId();
            // A position left over after removals is ignored before any card is read.
            if (mPosition >= getData().size()) {
                return;
            }
            ProjectFileInfo.Card entity = getData().get(mPosition);
            // The card's isSelfLiked picks an unlike or a like request; the count itself only
            // changes in likeChangeState.
            if (id == R.id.tv_zan_num) {
                // 点赞或取消点赞
                DigActionParams digActionParams = new DigActionParams.Builder().put("pic_id", entity.id).put("project_name", entity.name).put("linkxinfangapp_click", "10063").build();
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", digActionParams);
                if (entity.isSelfLiked) {
                    mPresenter.requestProjectNotLike(entity.id, mPosition, entity.source);
                } else {
                    mPresenter.requestProejctLike(entity.id, mPosition, entity.source);
                }
            } else if (id == R.id.iv_preview) {
                //请求查看图片权限
                DigActionParams digActionParams = new DigActionParams.Builder().put("pic_id", entity.id).put("project_name", entity.name).put("linkxinfangapp_click", "10062").build();
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", digActionParams);
                mPresenter.requestSeeFilePermission(entity.id, mPosition, entity.source);
            }
        }
    }
}
