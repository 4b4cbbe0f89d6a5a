/*
 * Binds agent rows for a pick-an-agent list, reusing row views through a ViewHolder stored in the
 * view tag. On every bind, both the checkbox image and the info area are given a
 * SubItemClickListener that carries the row position and item. Both therefore reach the single
 * OnItemClickListener passed to the constructor. The item's selected flag chooses the checkbox
 * drawable. The rest of the row shows the name with an optional level, a circular avatar with a
 * fallback image, the position name and a formatted usercode.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 选人adapter
 */

public class NewHouseManagerSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    private OnItemClickListener onItemClickListener;

    public NewHouseManagerSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewHouseAgentItem agentItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout's root layout parameters are not applied; the holder
            // is created once per inflated view and cached in the tag.
            convertView = mInflater.inflate(R.layout.item_manager_select_partner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // item rather than those of the row it last showed.
        holder.mCbIsChecked.setOnClickListener(new SubItemClickListener(position, agentItem, onItemClickListener));
        holder.mAgentInfoLinear.setOnClickListener(new SubItemClickListener(position, agentItem, onItemClickListener));

        // A selected value of 0 means unchecked; any other value shows the theme's checked
        // drawable.
        if (agentItem.getSelected() == 0) {
            holder.mCbIsChecked.setBackgroundResource(R.drawable.cb_unchecked);
        } else {
            holder.mCbIsChecked.setBackgroundDrawable(ThemeHelper.getDrawable(context,R.attr.theme_drawable_enter_customer_fargment_sex_radio));
        }

        // Views are recycled, so null or empty values clear their view and a row does not keep
        // text from the previous item bound to it.
        if (agentItem.name != null) {
            holder.mTvAgentName.setText(agentItem.name);
        } else {
            holder.mTvAgentName.setText("");
        }

        // Runs after the name is set, so a non-null level follows the name in the same view.
        if (agentItem.level != null) {
            // Overwrites the plain name: name "Wang" with level "A" shows "Wang·A", and a null
            // name with level "A" shows only "A".
            holder.mTvAgentName.setText(agentItem.name != null ? agentItem.name + "·" + agentItem.level : agentItem.level);
        }

        // One default resource, chosen from sex and type, serves as both the placeholder and the
        // error image for the avatar.
        int defaultResId = Tools.getDefaultAvator(agentItem.sex, agentItem.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, agentItem.avatar, defaultResId, defaultResId, holder.mIvAvatar);
        if (StringUtil.isNotEmpty(agentItem.positionName)) {
            holder.mTvAgentPosition.setText(agentItem.positionName);
        } else {
            holder.mTvAgentPosition.setText("");
        }
        // Empty or null usercodes clear the text so a recycled row does not show the previous
        // agent's code.
        if (StringUtil.isNotEmpty(agentItem.usercode)) {
            holder.mTvAgentUsercode.setText(context.getResources().getString(R.string.item_manager_select_usercode, agentItem.usercode));
        } else {
            holder.mTvAgentUsercode.setText("");
        }


        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.cb_is_checked)
        ImageView mCbIsChecked;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_agent_name)
        CommonTextView mTvAgentName;
        @BindView(R.id.tv_agent_position)
        CommonTextView mTvAgentPosition;
        @BindView(R.id.tv_agent_usercode)
        CommonTextView mTvAgentUsercode;
        @BindView(R.id.agent_info_linear)
        LinearLayout mAgentInfoLinear;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
