/*
 * Binds contact rows for a ListView from NewHouseAgentItem entries: avatar, position, organisation
 * and name, plus chat and call buttons. getView reuses a row when one is passed in, keeping its
 * child views in an ItemHolder stored as the row's tag, and setViewHolder fills that holder. Taps
 * on either button go to the OnItemClickListener given in the constructor, together with the row
 * position and item.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class ResidentContactListAdapter extends BaseListAdapter<NewHouseAgentItem> {
    /**
     * Receives both chat and call button taps; the host tells the two apart by the id of the
     * tapped view.
     */
    private OnItemClickListener<NewHouseAgentItem> clickListener;

    public ResidentContactListAdapter(Context context, OnItemClickListener<NewHouseAgentItem> clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated without a parent, and its holder is stored as the tag so a
            // reused row skips the findViewById lookups.
            convertView = mInflater.inflate(R.layout.hc_newhouse_resident_list_item_from_casefield, null);
            viewHolder = new ItemHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) convertView.getTag();
        }

        setViewHolder(position, getItem(position), viewHolder);
        return convertView;
    }

    private void setViewHolder(int position, NewHouseAgentItem data, ItemHolder viewHolder) {
        // A null item leaves the recycled row showing whatever it held before.
        if (data == null) {
            return;
        }
        // The default avatar chosen from sex and type serves both as the placeholder and as the
        // image shown if loading fails.
        int resPic = Tools.getDefaultAvator(data.sex, data.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, data.avatar, resPic, resPic, viewHolder.iv_avatar);
        if (!TextUtils.isEmpty(data.positionName)) {
            String positionName = data.positionName.trim();
            SensitiveDataMonitor.monitor(positionName);
            viewHolder.tv_org_name.setText(positionName);
        } else {
            String emptyText = "";
            SensitiveDataMonitor.monitor(emptyText);
            viewHolder.tv_org_name.setText("");
        }
        if (data.orgName != null) {
            String orgName = data.orgName.trim();
            SensitiveDataMonitor.monitor(orgName);
            viewHolder.tv_work_place.setText(orgName);
        }
        if (data.name != null) {
            String agentName = data.name.trim();
            SensitiveDataMonitor.monitor(agentName);
            viewHolder.tv_agent_name.setText(agentName);
        }
        // Each button gets a new listener carrying this row's position and item, replacing the one
        // set on an earlier binding of the same row.
        viewHolder.iv_chat.setOnClickListener(new SubItemClickListener(position, data, clickListener));
        viewHolder.iv_call.setOnClickListener(new SubItemClickListener(position, data, clickListener));
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ItemHolder {
        public ImageView iv_avatar;
        public TextView tv_org_name;
        public TextView tv_agent_name;
        public ImageView iv_call, iv_tag_online_state, iv_chat;
        public TextView tv_work_place;


        public ItemHolder(View convertView) {
            iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tv_org_name = (TextView) convertView.findViewById(R.id.tv_org_name);
            tv_agent_name = (TextView) convertView.findViewById(R.id.tv_agent_name);
            tv_work_place = (TextView) convertView.findViewById(R.id.tv_work_place);
            iv_chat = convertView.findViewById(R.id.iv_chat);
            iv_call = convertView.findViewById(R.id.iv_call);
        }
    }


}
