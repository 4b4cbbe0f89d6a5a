/*
 * Shows file cards in a list and turns row clicks into presenter requests. convert fills a holder
 * from the card at its position and records that position. A click reads the card at the recorded
 * position, logs an analytics event and asks the presenter to like, unlike or check view
 * permission. The presenter answers through likeChangeState or seeFilePermissionState. A success
 * there updates the card and redraws its row, or opens the preview screen; a failure removes the
 * card. initPresenter must run before any click.
 */
package com.torneza.business_house_center.house.file.list.adapter;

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

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.file.list.FileTabListActivity;
import com.torneza.business_house_center.house.file.list.present.FileItemContract;
import com.torneza.business_house_center.house.file.list.present.FileItemPresenter;
import com.torneza.business_house_center.house.file.preview.FilePreviewActivity;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, FileListAdapter.FilePreviewHolder> implements FileItemContract.ItemView {

    /**
     * Holders kept in bind order; recycled holders show other rows than their index here, so no
     * row's holder is looked up in this list by position.
     */
    private List<FilePreviewHolder> mHolders = new ArrayList<>();
    /**
     * Null until initPresenter runs; both onClick and onDetchPresenter dereference it.
     */
    private FileItemPresenter mPresenter;

    /**
     * Registers this adapter as the presenter's item view, so request results come back through
     * this adapter's callbacks.
     */
    public void initPresenter(Context context) {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(context);
    }

    @Override
    public FilePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, as RecyclerView adds it itself.
        View userView = mLayoutInflater.inflate(R.layout.hc_item_file_preview, parent, false);
        FilePreviewHolder userHolder = new FilePreviewHolder(userView);
        return userHolder;
    }

    @Override
    protected void convert(FilePreviewHolder holder, int position, ProjectFileInfo.Card entity) {

        // The click handler reads the card through this stored data index, so it must be set on
        // every bind, including for recycled holders.
        holder.bindPosition(position);

        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }

        // The card is read again through getItem rather than taken from the entity argument; on
        // null the holder keeps whatever it showed before.
        ProjectFileInfo.Card displayItem = getItem(position);
        if (displayItem == null) {
            return;
        }
        // Empty fields are shown empty, so a recycled holder does not keep the previous row's
        // value.
        if (!TextUtils.isEmpty(displayItem.name)) {
            holder.mTvTitle.setText(displayItem.name);
        } else {
            holder.mTvTitle.setText("");
        }
        if (!TextUtils.isEmpty(displayItem.size)) {
            holder.mTvSize.setText(displayItem.size);
        } else {
            holder.mTvSize.setText("");
        }
        if (!TextUtils.isEmpty("" + displayItem.viewCount)) {
            // The count is turned into text and put into a localized template.
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.hc_house_project_file_see, "" + displayItem.viewCount));
        }
        if (!TextUtils.isEmpty("" + displayItem.forwardCount)) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.hc_house_project_file_share, "" + displayItem.forwardCount));
        }
        if (!TextUtils.isEmpty(displayItem.time)) {
            holder.mTvDate.setText(displayItem.time);
        } else {
            holder.mTvDate.setText("");
        }
        if (!TextUtils.isEmpty("" + displayItem.likeCount)) {
            holder.mTvZanNum.setText("" + displayItem.likeCount);
        }
        // Matching is exact and case-sensitive: "PDF" or any unlisted type sets no icon.
        if (!TextUtils.isEmpty(displayItem.fileType)) {
            if (displayItem.fileType.equals("doc") || displayItem.fileType.equals("docx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_word));
            } else if (displayItem.fileType.equals("xls") || displayItem.fileType.equals("xlsx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_excel));
            } else if (displayItem.fileType.equals("txt")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_txt));
            } else if (displayItem.fileType.equals("pdf")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_pdf));
            }
        }

        // Both branches set the icon and the text color, so a recycled row never keeps the other
        // state's look.
        if (displayItem.isSelfLiked) {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hc_icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }
        // Only the last row hides its divider: with getItemCount() at 4, position 3 gets GONE and
        // positions 0 to 2 get VISIBLE.
        if (getItemCount() - 1 == position) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(displayItem.visibleChannel)) {
            // 房源可见渠道为空的时候隐藏
            holder.mTvChannel.setVisibility(View.GONE);
        } else {
            holder.mTvChannel.setVisibility(View.VISIBLE);
            holder.mTvChannel.setText("可见渠道：" + displayItem.visibleChannel);
        }
    }

    /**
     * Removes the entry from the data, then animates the removal.
     */
    private void removeItem(int position) {
        // The position must be a valid data index; removing it shifts every later card down by
        // one.
        getData().remove(position);
        // The row lies after the header; the rows after it are bound again to take their new
        // positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
        // With one header and five cards, removing index 2 leaves four, so this refreshes adapter
        // positions 3 and 4 (a count of 2).
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }


    /**
     * A statusInt equal to this value means the card was unliked; any other value means it was
     * liked.
     */
    private static final int IS_UNLIKE = 0;

    @Override
    public void likeChangeState(int statusInt, boolean isGetConfigSuccess, int position) {
        // A position past the end belongs to a card that has already gone, so the result is
        // ignored.
        if (position >= getData().size()) {
            return;
        }
        if (isGetConfigSuccess) {
            ProjectFileInfo.Card displayItem = getData().get(position);
            if (statusInt == IS_UNLIKE) {
                displayItem.likeCount--;

            } else {
                displayItem.likeCount++;
            }
            displayItem.isSelfLiked = !displayItem.isSelfLiked;
            // The row (after the header) is bound again to show the new icon and count.
            notifyItemChanged(position + getHeaderLayoutCount());
        } else {
            // A failed request drops the card from the list instead of redrawing it.
            removeItem(position);
        }
    }

    @Override
    public void seeFilePermissionState(boolean isGetConfigSuccess, int position) {
        if (position >= getData().size()) {
            return;
        }
        if (isGetConfigSuccess) {
            ProjectFileInfo.Card displayItem = getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("fileSize", displayItem.sizeValue);
            bundle.putString("fileDownloadUrl", displayItem.downloadUrl);
            bundle.putString("fileId", displayItem.id);
            bundle.putString("fileType", displayItem.fileType);
            // The boolean goes out as the string "1" or "0".
            bundle.putString("forwardPermission", displayItem.forwardPermission ? "1" : "0");
            bundle.putString("fileName", displayItem.name);
            // The share name joins the name and the type: "plan" and "pdf" give "plan.pdf".
            bundle.putString("fileName_share", displayItem.name + "." + displayItem.fileType);
            bundle.putString("fileUrl", displayItem.url);
            bundle.putString("shareUrl", displayItem.shareUrl);
            bundle.putString("source", displayItem.source);
            IntentUtil.goToOthers(mContext, FilePreviewActivity.class, bundle);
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
        // Unlike showLoading, this returns quietly when no context is set.
        if (mContext == null) {
            return;
        }
        ((FileTabListActivity) mContext).dismissLoading();
    }

    /**
     * Needs initPresenter to have run, or mPresenter is null.
     */
    public void onDetchPresenter() {
        mPresenter.onDetach();
    }


    /**
     * Non-static so clicks can reach the adapter's data and presenter.
     */
    public class FilePreviewHolder extends RecyclerView.ViewHolder {

        /**
         * 文件类型图片
         */
        @BindView(R.id.iv_file)
        ImageView mIvFile;
        /**
         * 文件标题
         */
        @BindView(R.id.tv_title)
        CommonTextView mTvTitle;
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
         * 点赞
         */
        @BindView(R.id.iv_zan)
        ImageView mIvZan;
        /**
         * 分割线
         */
        @BindView(R.id.divider)
        View mDivider;

        /**
         * 可见渠道
         */
        @BindView(R.id.tv_channel)
        CommonTextView mTvChannel;

        /**
         * A data index, not an adapter index: it does not include the header offset.
         */
        private int mPosition;

        public void bindPosition(int position) {
            mPosition = position;
        }

        public FilePreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.file_list_root_layout})
        public void onClick(View view) {

            // Guards against a position left over after cards were removed.
            if (mPosition >= getData().size()) {
                return;
            }
            int id = view.getId();
            ProjectFileInfo.Card entity = getData().get(mPosition);

            // The card's current isSelfLiked picks unlike or like; its count only changes when
            // likeChangeState reports success.
            if (id == R.id.tv_zan_num || id == R.id.iv_zan) {
                // 点赞或取消点赞
                DigActionParams digActionParams = new DigActionParams.Builder().put("doc_id", entity.id).put("project_name", entity.name).put("linkxinfangapp_click", "10060").build();
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", digActionParams);
                if (entity.isSelfLiked) {
                    mPresenter.requestProjectNotLike(entity.id, mPosition, entity.source);
                } else {
                    mPresenter.requestProejctLike(entity.id, mPosition, entity.source);
                }
            } else if (id == R.id.file_list_root_layout) {
                DigActionParams digActionParams = new DigActionParams.Builder().put("doc_id", entity.id).put("project_name", entity.name).put("linkxinfangapp_click", "10059").build();
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material", digActionParams);
                //请求查看文件权限
                mPresenter.requestSeeFilePermission(entity.id, mPosition, entity.source);
            }
        }
    }
}
