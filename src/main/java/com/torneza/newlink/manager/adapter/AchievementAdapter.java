/*
 * Renders each SubscribeInfo of a full list into an item_achievement row. The row shows the
 * customer name, chips for main and non-main agents, a bolded achievement figure, the project name
 * with an optional type, the subscribe date, an optional deal stamp and the first tag. getView
 * reuses convertView through a ViewHolder kept in the view's tag, so every call must reset each
 * view's text and visibility. mInflater, context and mContext are used here but are not declared
 * in this file.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.bean.SubscribeInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.Date;

public class AchievementAdapter extends BaseFullListAdapter<SubscribeInfo> {

    public AchievementAdapter(Context context) {
        super(context);
    }

    public AchievementAdapter(Context context, boolean thousand) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflating against parent without attaching gives the row proper layout params; the
            // list itself adds the row.
            convertView = mInflater.inflate(R.layout.item_achievement, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //数据
        final SubscribeInfo item = getItem(position);
        viewHolder.mTvCustomerName.setText(item.customer_name);
        // A recycled row still holds the chips of its previous item, so both groups are emptied
        // before new chips are added.
        viewHolder.mLinearAgentGroup.removeAllViews();
        viewHolder.mLinearNoMainAgentGroup.removeAllViews();

        // A null or empty list gets a single placeholder chip holding the manager_wu string, so
        // the group is never left blank.
        if(item.getMainAgentNames() == null || item.getMainAgentNames().size() == 0){
            // Chips are inflated with no root, and item_new_visit must have a TextView as its root
            // or this cast fails.
            TextView mTvAgentName =  (TextView) LayoutInflater.from(context).inflate(R.layout.item_new_visit, null);
            mTvAgentName.setText(context.getResources().getString(R.string.manager_wu));
            viewHolder.mLinearAgentGroup.addView(mTvAgentName);
        }else{
            for (String agentName:item.getMainAgentNames()) {
                TextView mTvAgentName =  (TextView) LayoutInflater.from(context).inflate(R.layout.item_new_visit, null);
                mTvAgentName.setText(agentName);
                viewHolder.mLinearAgentGroup.addView(mTvAgentName);
            }
        }

        if(item.getNoMainAgentNames() == null || item.getNoMainAgentNames().size() == 0){
            TextView mTvAgentName =  (TextView) LayoutInflater.from(context).inflate(R.layout.item_new_visit, null);
            mTvAgentName.setText(context.getResources().getString(R.string.manager_wu));
            viewHolder.mLinearNoMainAgentGroup.addView(mTvAgentName);
        }else{
            for (String agentName:item.getNoMainAgentNames()) {
                TextView mTvAgentName =  (TextView) LayoutInflater.from(context).inflate(R.layout.item_new_visit, null);
                mTvAgentName.setText(agentName);
                viewHolder.mLinearNoMainAgentGroup.addView(mTvAgentName);
            }
        }

        // An empty achievements value becomes "--" before it is passed to DecimalUtil.getDFValue.
        String achievementText = DecimalUtil.getDFValue(Tools.getNoEmptyText(item.achievements, "--"));
        // The bold range starts at 2 and ends at length+1 within the filled str_yeji text. For a
        // four-character figure such as "12.5", the range is 2 to 5, styled at size 16 in the
        // given colour.
        TextSpanUtils.bold(viewHolder.mTvAchievent, context.getString(R.string.str_yeji,achievementText),2,achievementText.length()+1,16, Color.parseColor("#fff64243"));
        if(!TextUtils.isEmpty(item.resblock_type)){
            // The type is appended after the divider only when it is present; otherwise the name
            // is shown alone.
            viewHolder.mTvHouseName.setText(item.resblock_name+mContext.getString(R.string.default_divider_flag)+item.resblock_type);
        }else{
            viewHolder.mTvHouseName.setText(item.resblock_name);
        }
        // subscribe_date is read as seconds and multiplied by 1000 to get milliseconds for Date.
        // For example, "86400" becomes 86,400,000 ms.
        viewHolder.mTvSubscribeTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd").format(new Date(SafeParseUtil.parseLong(item.subscribe_date)*1000)));
        // The stamp layout is hidden explicitly when there is no deal number, so a recycled row
        // does not show a stale stamp.
        if(!TextUtils.isEmpty(item.deal_no)) {
            viewHolder.mSubscribeStampLayout.setVisibility(View.VISIBLE);
            viewHolder.mTvSubscribeStamp.setText(item.deal_no);
        }else{
            viewHolder.mSubscribeStampLayout.setVisibility(View.GONE);
        }
        if(CollectionUtil.isNotEmpty(item.tags)){
            // Only the first tag is shown, even when the list holds several.
            viewHolder.mTvTag.setText(item.tags.get(0));
            viewHolder.mTvTag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mTvTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated ViewHolder binding class.
     */
    static class ViewHolder {

        @BindView(R.id.linear_agent_group)
        LinearLayout mLinearAgentGroup;
        @BindView(R.id.linear_no_main_agent_group)
        LinearLayout mLinearNoMainAgentGroup;
        @BindView(R.id.subscribe_stamp_layout)
        FrameLayout mSubscribeStampLayout;
        @BindView(R.id.tv_subscribe_stamp)
        CommonTextView mTvSubscribeStamp;
        @BindView(R.id.tv_tag)
        CommonTextView mTvTag;
        @BindView(R.id.tv_customer_name)
        CommonTextView mTvCustomerName;
        @BindView(R.id.tv_achievent)
        CommonTextView mTvAchievent;
        @BindView(R.id.tv_house_name)
        CommonTextView mTvHouseName;
        @BindView(R.id.tv_subscribe_time)
        CommonTextView mTvSubscribeTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
