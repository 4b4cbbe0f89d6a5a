/*
 * Shows project file cards as rows with a type icon, size, date and view, share and like counts,
 * and sends row taps to a FileItemPresenter that answers through the ItemView callbacks. A tap on
 * the like icon or count, or on the row, records a tracking event and calls the presenter with the
 * card id and the holder's last bound data position. likeChangeState then updates the card's count
 * and like flag and redraws the row, and seeFilePermissionState opens the preview screen. Both
 * callbacks ignore positions past the end of the data and remove the row when the request failed.
 * initPresenter must run before any tap, and the context must be a FileTabListActivity for the
 * loading calls.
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
import com.torneza.newlink.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseListPageAdapter<ProjectFileInfo.Card, FileListAdapter.FilePreviewHolder> implements FileItemContract.ItemView {
    /**
     * Set only in initPresenter; holder clicks call it without a null check.
     */
    private FileItemPresenter mPresenter;
    /**
     * Holders in first-bind order; recycled holders show other rows than their index here, so no
     * row's holder is looked up in this list by position.
     */
    private List<FilePreviewHolder> mHolders = new ArrayList<>();

    /**
     * Attaching this adapter makes it the receiver of the presenter's like and permission results.
     */
    public void initPresenter(Context context) {
        mPresenter = new FileItemPresenter();
        mPresenter.onAttach(this);
        mPresenter.setContext(context);
    }

    @Override
    public FilePreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row root's layout params are applied.
        View view = mLayoutInflater.inflate(R.layout.item_file_preview, parent, false);
        return new FilePreviewHolder(view);
    }

    @Override
    protected void convert(FilePreviewHolder holder, int position, ProjectFileInfo.Card card) {
        // Stored before the null check below, so a later tap always uses the position of the
        // latest bind.
        holder.bindPosition(position);
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        // The passed card is replaced by the item looked up at this position; a null item ends
        // binding early, and the row keeps whatever an earlier card drew.
        card = getItem(position);
        if (card == null) {
            return;
        }

        // Empty fields are shown empty, so a recycled holder shows no values from an earlier card.
        if (!TextUtils.isEmpty(card.name)) {
            holder.mTvTitle.setText(card.name);
        } else {
            holder.mTvTitle.setText("");
        }

        if (!TextUtils.isEmpty(card.size)) {
            holder.mTvSize.setText(card.size);
        } else {
            holder.mTvSize.setText("");
        }

        // Appending "" turns the count into a string that is never empty, so this text is always
        // set; a viewCount of 12 formats the resource string with "12".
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
        // Matching is exact and case-sensitive. A type such as "PDF" or "png" sets no icon and
        // leaves whatever image the recycled row last showed.
        if (!TextUtils.isEmpty(card.fileType)) {
            if (card.fileType.equals("doc") || card.fileType.equals("docx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_word));
            } else if (card.fileType.equals("xls") || card.fileType.equals("xlsx")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_excel));
            } else if (card.fileType.equals("txt")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_txt));
            } else if (card.fileType.equals("pdf")) {
                holder.mIvFile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_pdf));
            }
        }
        // Icon and count color follow the card's own flag, which likeChangeState flips after a
        // successful request.
        if (card.isSelfLiked) {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            holder.mIvZan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_zan));
            holder.mTvZanNum.setTextColor(mContext.getResources().getColor(R.color.agent_file_preview));
        }
        // Only the last position hides its divider. With getItemCount() of 5, position 4 gets GONE
        // and positions 0 to 3 get VISIBLE. Setting both branches stops a recycled holder from
        // keeping the other state.
        if (getItemCount() - 1 != position) {
            holder.mDivider.setVisibility(View.VISIBLE);
        }else{
            holder.mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Example with one header and five cards: removing position 2 leaves four cards. Removal is
     * notified at adapter position 3, then two rows from 3 are rebound, so their holders store
     * data positions 2 and 3.
     */
    private void removeItem(int position) {
        getData().remove(position);
        // The row lies after the header; the rows after it are bound again to take their new
        // positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), getData().size() - position);
    }

    //点赞的回调
    @Override
    public void likeChangeState(int style, boolean isSucceed, int position) {
        // The list may have shrunk while the request ran, so a stale position is dropped instead
        // of indexing past the end.
        if (position >= getData().size()) {
            return;
        }
        if (isSucceed) {
            ProjectFileInfo.Card card = getData().get(position);
            // Example: a liked card with 7 likes and style 0 ends with 6 likes and isSelfLiked
            // false.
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
        if (isSucceed) {
            ProjectFileInfo.Card card = getData().get(position);
            Bundle bundle = new Bundle();
            // FilePreviewActivity reads the extras under these keys. forwardPermission travels as
            // the string "1" or "0", and fileName_share joins name and type, so "plan" and "pdf"
            // give "plan.pdf".
            bundle.putLong("fileSize", card.sizeValue);
            bundle.putString("fileDownloadUrl", card.downloadUrl);
            bundle.putString("fileId", card.id);
            bundle.putString("fileType", card.fileType);
            bundle.putString("forwardPermission", card.forwardPermission ? "1" : "0");
            bundle.putString("fileName", card.name);
            bundle.putString("fileName_share", card.name + "." + card.fileType);
            bundle.putString("fileUrl", card.url);
            IntentUtil.goToOthers(mContext, FilePreviewActivity.class, bundle);
        } else {
            // As with likes, a failed permission check removes the card's row.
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
        // Unlike showLoading, this returns quietly when no context is set.
        if (mContext == null) {
            return;
        }
        ((FileTabListActivity) mContext).dismissLoading();
    }

    /**
     * Pairs with the onAttach call made in initPresenter.
     */
    public void onDetchPresenter() {
        mPresenter.onDetach();
    }

    /**
     * Inner, non-static class, so clicks reach the adapter's data and presenter directly.
     * ButterKnife.bind fills the annotated fields through
     * FileListAdapter$FilePreviewHolder_ViewBinding.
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
         * Data position from the latest convert call, without the header offset; the callbacks add
         * that offset when notifying.
         */
        private int mPosition;

        public FilePreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick({R.id.tv_zan_num, R.id.iv_zan, R.id.file_list_root_layout})
        public void onClick(View view) {
            // Skips a tap whose stored position no longer exists after a removal shrank the list.
            if (mPosition >= getData().size()) {
                return;
            }
            int id = view.getId();
            ProjectFileInfo.Card card = getData().get(mPosition);
            // Both like views share this branch. Its tracking event carries the card id and name
            // and a click code that differs from the row tap's.
            if (id == R.id.tv_zan_num || id == R.id.iv_zan) {
                //点赞点击埋点
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("doc_id", card.id)
                                .put("project_name", card.name)
                                .put("linkxinfangapp_click", "10060")
                                .build());
                // The current flag chooses unlike or like, and the presenter reports back through
                // likeChangeState with this same position.
                if (card.isSelfLiked) {
                    //调用取消点赞的方法
                    mPresenter.requestProjectNotLike(card.id, mPosition);
                } else {
                    //调用点赞的方法
                    mPresenter.requestProejctLike(card.id, mPosition);
                }
            } else if (id == R.id.file_list_root_layout) {
                //查看文件点击埋点
                DigStatisticsManager.saveClickEventWithAction("newh/detail/material",
                        new DigActionParams.Builder()
                                .put("doc_id", card.id)
                                .put("project_name", card.name)
                                .put("linkxinfangapp_click", "10059")
                                .build());
                // The answer arrives in seeFilePermissionState, which opens the preview or removes
                // the row.
                mPresenter.requestSeeFilePermission(card.id, mPosition);
            }
        }
    }
}
