/*
 * Adapter for the agent picker list: each row shows an avatar, the name with an optional level,
 * the position, the user code and a checked or unchecked mark taken from the item's selected flag.
 * Rows are recycled through a ViewHolder stored in the view tag. Taps on the mark or the info area
 * are forwarded, with the row position and item, to the listener given at construction. In the
 * picker activity that listener updates the flags and opens the submit screen.
 */
package com.torneza.newlink.customer.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseManagerSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    private OnItemClickListener onItemClickListener;

    public NewHouseManagerSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        // Kept for the resource lookups in getView.
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHouseAgentItem item = getItem(position);
        ViewHolder viewHolder;
        // Inflates a new row only when no recycled view is passed in; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_manager_select_partner, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebound on every call so a recycled row reports its current position and
        // item.
        viewHolder.mCbIsChecked.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        viewHolder.mAgentInfoLinear.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        // 0 means unselected; any other value shows the checked drawable.
        if (item.getSelected() == 0) {
            viewHolder.mCbIsChecked.setBackgroundResource(R.drawable.cb_unchecked);
        } else {
            viewHolder.mCbIsChecked.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_radiobutton_checked));
        }
        // Missing fields clear their view, so a recycled row does not keep text from an earlier item.
        if (item.name != null) {
            viewHolder.mTvAgentName.setText(item.name);
        } else {
            viewHolder.mTvAgentName.setText("");
        }
        // When level is present it follows the name in the same view, e.g. "name·level".
        if (item.level != null) {
            viewHolder.mTvAgentName.setText(item.name != null ? item.name + "·" + item.level : item.level);
        }
        // Fallback image chosen from sex and type, passed as both default resources to the image
        // loader.
        int avatar = Tools.getDefaultAvator(item.sex, item.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, avatar, avatar, viewHolder.mIvAvatar);
        if (StringUtil.isNotEmpty(item.positionName)) {
            viewHolder.mTvAgentPosition.setText(item.positionName);
        } else {
            viewHolder.mTvAgentPosition.setText("");
        }
        // The user code is formatted through a string resource; an empty value clears the view, as
        // the position does.
        if (StringUtil.isNotEmpty(item.usercode)) {
            viewHolder.mTvAgentUsercode.setText(context.getResources().getString(R.string.item_manager_select_usercode, item.usercode));
        } else {
            viewHolder.mTvAgentUsercode.setText("");
        }
        return convertView;
    }

    /**
     * Holder whose fields are bound from the row view when it is constructed.
     */
    public class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_agent_name)
        CommonTextView mTvAgentName;
        @BindView(R.id.tv_agent_usercode)
        CommonTextView mTvAgentUsercode;
        @BindView(R.id.tv_agent_position)
        CommonTextView mTvAgentPosition;
        @BindView(R.id.agent_info_linear)
        LinearLayout mAgentInfoLinear;
        @BindView(R.id.cb_is_checked)
        ImageView mCbIsChecked;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
