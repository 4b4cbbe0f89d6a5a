/*
 * List adapter for new-house colleagues that uses one of two row layouts, depending on the from
 * value given to the constructor. ItemHolder caches the row's view lookups in the row tag.
 * setViewHolder fills the avatar, position title, store and name, and wires the chat and call
 * icons to SubItemClickListener instances that carry the position, the item and the outer click
 * listener.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * @Description:新房同事adapter
 */
public class NewHouseContactListAdapter extends BaseListAdapter<NewHouseAgentItem> {

	/**
	 * The contact layout is used only for FROM_CONTACT; any other from value, FROM_HOUSE_CASEFIELD
	 * included, gets the case-field layout.
	 */
	public static final int FROM_CONTACT=0;
	public static final int FROM_HOUSE_CASEFIELD=1;

	private OnItemClickListener<NewHouseAgentItem> clickListener;
	private int mFrom;
	public NewHouseContactListAdapter(Context context, OnItemClickListener<NewHouseAgentItem> clickListener,int from) {
		super(context);
		this.clickListener = clickListener;
		mFrom=from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemHolder holder;
		if (convertView == null) {
			// mFrom is fixed per adapter, so every recycled row already has the layout this
			// adapter inflates.
			if(mFrom==FROM_CONTACT){
				convertView = mInflater.inflate(R.layout.activity_newhouse_workmate_list_item, null);
			}else {
				convertView = mInflater.inflate(R.layout.newhouse_workmate_list_item_from_casefield, null);
			}
		
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		setViewHolder(position, getItem(position), holder);
		return convertView;
	}

	private void setViewHolder(int position, NewHouseAgentItem item, ItemHolder holder) {
		LogUtil.d("NewHouseContactListAdapter#setViewHolder");
		// A null item leaves a recycled row showing its previous content.
		if (item == null) {
			return;
		}
		//头像
		int resid = Tools.getDefaultAvator(item.sex, item.type);
		CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, resid, resid, holder.iv_avatar);
		//头衔
		if (!TextUtils.isEmpty(item.positionName)) {
			holder.tv_org_name.setText(item.positionName.trim());
		}else {
			holder.tv_org_name.setText("");
		}
		//门店
		if (item.orgName != null) {
			holder.tv_work_place.setText(item.orgName.trim());
		}
		//经纪人名字
		if (item.name != null) {
			holder.tv_agent_name.setText(item.name.trim());
		}
		//设置聊天电话点击
		holder.iv_chat.setOnClickListener(new SubItemClickListener<>(position, item, clickListener));
		holder.iv_call.setOnClickListener(new SubItemClickListener<>(position, item, clickListener));
	}

	class ItemHolder {
		public ImageView iv_avatar;
		public CommonTextView tv_org_name;
		public CommonTextView tv_agent_name;
		public CommonTextView tv_work_place;
		public ImageView iv_tag_online_state;
		public ImageView iv_chat;
		public ImageView iv_call;

		/**
		 * Both row layouts must define these ids, since the same holder serves either layout.
		 */
		public ItemHolder(View view) {
			iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			tv_org_name = (CommonTextView) view.findViewById(R.id.tv_org_name);
			tv_agent_name = (CommonTextView) view.findViewById(R.id.tv_agent_name);
			tv_work_place = (CommonTextView) view.findViewById(R.id.tv_work_place);
			iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
			iv_call = (ImageView) view.findViewById(R.id.iv_call);
		}
	}
}
