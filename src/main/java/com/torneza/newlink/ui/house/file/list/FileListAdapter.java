/*
 * Shows the cards of a project's file list as rows and handles taps on them. convert fills each
 * holder from its card. A tap in a holder sends a like, unlike or view-permission request through
 * the FileItemPresenter, which answers through likeChangeState or seeFilePermissionState. Those
 * callbacks change the card in getData() and rebind its row, open FilePreviewActivity, or drop the
 * card when the request failed. Positions in getData() leave out the header, so every notification
 * adds getHeaderLayoutCount(). initPresenter must run before any tap, and onDetchPresenter ends
 * the presenter's use.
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
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, FileListAdapter.FilePreviewHolder> implements FileItemContract.ItemView {

    private FileItemPresenter mPresenter;

    /**
     * Holders are kept in first-bind order; recycled holders show other rows than their index
     * here, so no row's holder is looked up in this list by position.
     */
    private List<FilePreviewHolder> mHolders = new ArrayList<>();

    /**
     * Creates the presenter that handles taps and registers this adapter as the view it reports
     * back to. It must run before a holder's onClick, which calls mPresenter without a null check.
     */
    public void initPresenter(Context context) {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(context);
    }

    @Override
    public FilePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_file_preview, parent, false);
        return new FilePreviewHolder(view);
    }

    @Override
    protected void convert(FilePreviewHolder holder, int position, ProjectFileInfo.Card item) {
        // The holder keeps this position for its click handler, so it is set again on every bind,
        // including after recycling.
        holder.bindPosition(position);
        if (!mHolders.contains(holder))
            mHolders.add(holder);

        item = getItem(position);

        // Empty text is set explicitly so a recycled holder does not keep the previous card's
        // title. Size and date follow the same rule.
        if (!TextUtils.isEmpty(item.name)) {
            holder.mTvTitle.setText(item.name);
        } else {
            holder.mTvTitle.setText("");
        }

        if (!TextUtils.isEmpty(item.size)) {
            holder.mTvSize.setText(item.size);
        } else {
            holder.mTvSize.setText("");
        }

        if (!TextUtils.isEmpty(item.viewCount + "")) {
            holder.mTvSeeNum.setText(mContext.getResources().getString(R.string.project_file_see,item.viewCount + ""));
        }

        if (!TextUtils.isEmpty(item.forwardCount + "")) {
            holder.mTvShareNum.setText(mContext.getResources().getString(R.string.project_file_share,item.forwardCount + ""));
        }

        if (!TextUtils.isEmpty(item.time)) {
            holder.mTvDate.setText(item.time);
        } else {
            holder.mTvDate.setText("");
        }

        if (!TextUtils.isEmpty(item.likeCount + "")) {
            holder.mTvZanNum.setText(item.likeCount + "");
        }

        // Only doc, docx, xls, xlsx, txt and pdf pick an icon. Any other type, or an empty one,
        // sets no drawable in this method.
        if (!TextUtils.isEmpty(item.fileType)) {
            if (item.fileType.equals("doc") || item.fileType.equals("docx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_word));
            } else if (item.fileType.equals("xls") || item.fileType.equals("xlsx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_excel));
            } else if (item.fileType.equals("txt")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_txt));
            } else if (item.fileType.equals("pdf")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_pdf));
            }
        }

        //点赞相关
        if(item.isSelfLiked){
            // A card the user has liked gets the filled icon and the theme's base colour for its
            // count. Otherwise the row gets the empty icon and a fixed colour.
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
            holder.mTvZanNum.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
        }else{
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }

        // Hides the divider under the last row only. For example, with getItemCount() of 5,
        // position 4 has no divider and positions 0 to 3 show one.
        if (getItemCount() - 1 == position) {
            holder.mDivider.setVisibility(View.GONE);
        }else{
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the card and its row together.
     */
    private void removeItem(int position) {
        getData().remove(position);
        // The row lies after the header; the rows after it are bound again to take their new
        // positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
        // For example, with one header and five cards, removing position 2 reports row 3 as
        // removed. With four cards left, rows 3 and 4 are then reported as changed.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }

    /**
     * Positions beyond the data, such as a card already removed while the request ran, are
     * ignored. On success, an isLiked of 0 lowers likeCount and any other value raises it, and
     * isSelfLiked flips. For example, likeCount 3 with isLiked 1 becomes 4. On failure the card is
     * removed from the list.
     */
    @Override
    public void likeChangeState(int isLiked, boolean isSuccess, int position) {
        if (position >= getData().size()) {
            return;
        }
        if (isSuccess) {
            ProjectFileInfo.Card item = getData().get(position);
            if (isLiked == 0) {
                item.likeCount--;

            } else {
                item.likeCount++;

            }
            item.isSelfLiked = !item.isSelfLiked;
            // The row (after the header) is bound again to show the new icon and count.
            notifyItemChanged(position + getHeaderLayoutCount());
        }else{
            removeItem(position);
        }
    }

    /**
     * The same position guard applies. On success the card's fields go into a Bundle for
     * FilePreviewActivity, with forwardPermission passed as 1 or 0. A failed check removes the
     * card instead.
     */
    @Override
    public void seeFilePermissionState(boolean isSuccess, int position) {
        if (position >= getData().size()) {
            return;
        }
        if(isSuccess){
            ProjectFileInfo.Card card = getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("fileSize", card.sizeValue);
            bundle.putString("fileDownloadUrl",card.downloadUrl);
            bundle.putString("fileId",card.id);
            bundle.putString("fileType",card.fileType);
            bundle.putInt("forwardPermission",card.forwardPermission?1:0);
            bundle.putString("fileName",card.name);
            bundle.putString("fileUrl",card.url);
            IntentUtil.goToOthers(mContext, FilePreviewActivity.class, bundle);
        }else{
            removeItem(position);
        }

    }

    /**
     * The adapter's context must be a FileTabListActivity, since it is cast to one here.
     */
    @Override
    public void showLoading() {
        ((FileTabListActivity)mContext).showLoading();
    }

    @Override
    public void dismissLoading() {
        // Returns without action when there is no context, before the cast is attempted.
        if (mContext == null) return;
        ((FileTabListActivity)mContext).dismissLoading();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor, and the card position
     * it was last bound to.
     */
    public class FilePreviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file)
        ImageView mIvFile;
        @BindView(R.id.tv_title)
        CommonTextView mTvTitle;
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
        @BindView(R.id.divider)
        View mDivider;

        /**
         * Index into getData() without the header offset. bindPosition sets it from convert.
         */
        private int mPosition;

        public void bindPosition(int position) {
            this.mPosition = position;
        }

        public FilePreviewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(value = {R.id.tv_zan_num, R.id.iv_zan, R.id.file_list_root_layout})
        public void onClick(View view) {
            // The stored position can lie past the end after a card was removed and before the
            // rows are bound again. Taps in that state are ignored.
            if (mPosition >= getData().size()) {
                return;
            }
            int id = view.getId();
            ProjectFileInfo.Card card = getData().get(mPosition);
            switch (id) {
                case R.id.tv_zan_num:
                case R.id.iv_zan:
                    // Like and unlike taps log the same analytics event, with click code 10060,
                    // before the request is sent.
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/material", new DigActionParams.Builder()
                            .put("doc_id", card.id)
                            .put("project_name",card.name)
                            .put("linkxinfangapp_click","10060")
                            .build());
                    // The request follows the card's current state: a liked card is unliked, and
                    // otherwise it is liked. The position is sent along with the card id.
                    if(card.isSelfLiked){
                        mPresenter.requestProjectNotLike(card.id,mPosition);
                    }else{
                        mPresenter.requestProejctLike(card.id,mPosition);
                    }
                    break;
                case R.id.file_list_root_layout:
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/material", new DigActionParams.Builder()
                            .put("doc_id", card.id)
                            .put("project_name",card.name)
                            .put("linkxinfangapp_click","10059")
                            .build());
                    // Opening a file first asks for view permission. The preview is opened only
                    // from seeFilePermissionState.
                    mPresenter.requestSeeFilePermission(card.id,mPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ends the presenter created in initPresenter. FileListFragment calls it from onDestroyView.
     */
    public void onDetchPresenter() {
        mPresenter.onDetach();
    }
}
