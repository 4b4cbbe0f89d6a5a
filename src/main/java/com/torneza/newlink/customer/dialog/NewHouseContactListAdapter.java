/*
 * List adapter for new-house agent rows, each with an avatar, name, position, organization and
 * chat and call icons. getView inflates one of two layouts depending on the from value given to
 * the constructor, keeps an ItemHolder in the row's tag and passes each item to setViewHolder.
 * Taps on the chat and call icons are routed through SubItemClickListener to the single
 * OnItemClickListener supplied by the caller, together with the row's position and item.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseContactListAdapter extends BaseListAdapter<NewHouseAgentItem> {

    private OnItemClickListener<NewHouseAgentItem> clickListener;
    /**
     * Set once in the constructor, this value picks the layout for every row this adapter
     * inflates.
     */
    private int mFrom;
    public static final int FROM_CONTACT = 0;
    public static final int FROM_HOUSE_CASEFIELD = 1;//房源经纪人列表

    public NewHouseContactListAdapter(Context context, OnItemClickListener<NewHouseAgentItem> clickListener, int from) {
        super(context);
        this.clickListener = clickListener;
        this.mFrom = from;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // Any from value other than FROM_CONTACT gets the casefield layout.
            if (mFrom == FROM_CONTACT) {
                convertView = mInflater.inflate(R.layout.activity_newhouse_workmate_list_item, null);
            } else {
                convertView = mInflater.inflate(R.layout.newhouse_workmate_list_item_from_casefield, null);
            }
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            // The tag is set right after inflation above, so a recycled row carries its
            // ItemHolder.
            itemHolder = (ItemHolder) convertView.getTag();
        }

        NewHouseAgentItem item = getItem(position);
        setViewHolder(position, item, itemHolder);
        return convertView;
    }


    /**
     * Looks up the row's views once, so later binds skip findViewById.
     */
    class ItemHolder {
        public ImageView iv_tag_online_state;
        public ImageView iv_chat;
        public ImageView iv_call;
        public ImageView iv_avatar;
        public CommonTextView tv_agent_name;
        public CommonTextView tv_org_name;
        public CommonTextView tv_work_place;

        public ItemHolder(View convertView) {
            iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tv_org_name = (CommonTextView) convertView.findViewById(R.id.tv_org_name);
            tv_agent_name = (CommonTextView) convertView.findViewById(R.id.tv_agent_name);
            tv_work_place = (CommonTextView) convertView.findViewById(R.id.tv_work_place);
            iv_chat = (ImageView) convertView.findViewById(R.id.iv_chat);
            iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
        }
    }

    /**
     * A null item returns before any view is touched, so the row keeps whatever it showed before.
     */
    private void setViewHolder(int position, NewHouseAgentItem item, ItemHolder itemHolder) {
        LogUtil.d("NewHouseContactListAdapter#setViewHolder");
        if (item == null) {
            return;
        }

        // The same default resource, picked from the agent's sex and type, serves as both the
        // placeholder and the error image.
        int rid = Tools.getDefaultAvator(item.sex, item.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, rid, rid, itemHolder.iv_avatar);

        // Uses isEmpty, so a null or an empty position name both clear the text; a non-empty name
        // is trimmed.
        if (!TextUtils.isEmpty(item.positionName)) {
            itemHolder.tv_org_name.setText(item.positionName.trim());
        } else {
            itemHolder.tv_org_name.setText("");
        }

        // orgName and name are cleared when null, so a recycled row never shows the previous
        // agent's text.
        if (item.orgName != null) {
            itemHolder.tv_work_place.setText(item.orgName.trim());
        } else {
            itemHolder.tv_work_place.setText("");
        }

        if (item.name != null) {
            itemHolder.tv_agent_name.setText(item.name.trim());
        } else {
            itemHolder.tv_agent_name.setText("");
        }

        // A new listener is created on each bind, so a recycled row reports its current position
        // and item. Both icons report to the same clickListener.
        itemHolder.iv_chat.setOnClickListener(new SubItemClickListener<>(position, item, clickListener));

        itemHolder.iv_call.setOnClickListener(new SubItemClickListener<>(position, item, clickListener));

    }

}
