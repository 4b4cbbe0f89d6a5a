/*
 * Turns remark records into list rows that show the remark text, its date and the agent name. Rows
 * are recycled through a ViewHolder kept in the view's tag, so each call has to reset every view
 * state it sets, which is why each visibility and text is assigned in both branches.
 */
package com.torneza.newlink.customer.detail.remark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRemarkListAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public CustomerRemarkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent skips the parent's layout params; the holder is bound
            // once and stored in the tag for reuse.
            convertView = mInflater.inflate(R.layout.item_newhouse_remark_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the top empty view.
        if (position == 0) {
            holder.empty_view.setVisibility(View.VISIBLE);
        } else {
            holder.empty_view.setVisibility(View.GONE);
        }
        // The last row hides the marker and divider, and INVISIBLE keeps their space; with 3
        // items, position 2 hides them while positions 0 and 1 show them.
        if (position == getCount() - 1) {
            holder.mImRemark.setVisibility(View.INVISIBLE);
            holder.mRemarkDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mImRemark.setVisibility(View.VISIBLE);
            holder.mRemarkDivider.setVisibility(View.VISIBLE);
        }
        final NewHouseRemarkInfoVo remark = getItem(position);
        if (remark != null) {
            holder.mTvRemarkContent.setText(remark.remark);
            // The stored time is taken as seconds and multiplied by 1000 into milliseconds before
            // it is formatted as year/month/day.
            holder.mTvRemarkDate.setText(DateUtil.getDateString(remark.time * 1000L,
                    DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")));
            // With no agent name the owner text is cleared, so a reused row does not show the
            // previous name.
            if (StringUtil.isNotEmpty(remark.agentName)) {
                holder.mTvRemarkOwner.setText(remark.agentName);
            } else {
                holder.mTvRemarkOwner.setText("");
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views, which ButterKnife fills through the matching binding class when the
     * holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.im_remark)
        View mImRemark;
        @BindView(R.id.ll_image)
        LinearLayout mLlImage;
        @BindView(R.id.empty_view)
        View empty_view;
        @BindView(R.id.tv_remark_date)
        CommonTextView mTvRemarkDate;
        @BindView(R.id.tv_remark_owner)
        CommonTextView mTvRemarkOwner;
        @BindView(R.id.tv_remark_content)
        CommonTextView mTvRemarkContent;
        @BindView(R.id.remark_divider)
        View mRemarkDivider;
        @BindView(R.id.rl_item_container)
        RelativeLayout mRlItemContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
