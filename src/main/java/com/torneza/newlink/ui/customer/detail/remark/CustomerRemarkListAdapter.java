/*
 * Turns each remark into a timeline row showing its content, date and author, reusing row views
 * through a ButterKnife-bound ViewHolder kept in the view tag. Decoration depends on the row's
 * position: the first row shows an extra top view, and the last row hides the marker and divider.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRemarkListAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public CustomerRemarkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_remark_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled view keeps whatever state its previous
        // position left behind.
        if (position == 0) {
            holder.empty_view.setVisibility(View.VISIBLE);
        } else {
            holder.empty_view.setVisibility(View.GONE);
        }

        // With a single item, position 0 is also the last, so that row shows the top view and
        // hides the marker and divider.
        if (position == getCount() - 1) {
            holder.mImRemark.setVisibility(View.INVISIBLE);
            holder.mRemarkDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mImRemark.setVisibility(View.VISIBLE);
            holder.mRemarkDivider.setVisibility(View.VISIBLE);
        }

        NewHouseRemarkInfoVo data = getItem(position);
        // With no item, the row keeps only the visibility settings above and its text views are
        // left as they were.
        if (data == null) {
            return convertView;
        }
        holder.mTvRemarkContent.setText(data.remark);
        // time is in seconds and is turned into milliseconds before formatting; for example, 90
        // becomes 90000. The long literal keeps the multiplication in long arithmetic.
        holder.mTvRemarkDate.setText(DateUtil.getDateString(data.time * 1000l, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")));
        // The author text is set only when agentName is non-empty.
        if (StringUtil.isNotEmpty(data.agentName)) holder.mTvRemarkOwner.setText(data.agentName);
        return convertView;
    }

    /**
     * Holds the bound child views of one row so that getView does not look them up again each
     * time.
     */
    static class ViewHolder {
        @BindView(R.id.tv_remark_content)
        CommonTextView mTvRemarkContent;
        @BindView(R.id.tv_remark_date)
        CommonTextView mTvRemarkDate;
        @BindView(R.id.tv_remark_owner)
        CommonTextView mTvRemarkOwner;
        @BindView(R.id.ll_image)
        LinearLayout mLlImage;
        @BindView(R.id.im_remark)
        View mImRemark;
        @BindView(R.id.btn_my_recommend)
        RelativeLayout mRlItemContainer;
        @BindView(R.id.customer_remark_divider)
        View mRemarkDivider;
        @BindView(R.id.empty_view)
        View empty_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
