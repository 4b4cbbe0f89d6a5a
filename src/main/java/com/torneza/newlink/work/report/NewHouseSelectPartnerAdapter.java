/*
 * Binds each agent row of the picker list: avatar, name, level, company, position, and a tick
 * showing whether the agent is picked. A tap on the tick or on the info area is forwarded, with
 * the row position and its item, to the OnItemClickListener given to the constructor, which is
 * where the picked state is toggled. This adapter only reads getSelected() and never changes it.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 选择陪勘人员列表适配器
 */
public class NewHouseSelectPartnerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    /**
     * Receives row taps; in the picker this is the activity.
     */
    private OnItemClickListener onItemClickListener;

    public NewHouseSelectPartnerAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewHouseAgentItem item = getItem(position);
        ItemHolder mItemHolder;
        // A new row view is inflated only when there is none to recycle; otherwise its cached
        // ItemHolder is taken from the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_select_partner, null);
            mItemHolder = new ItemHolder(convertView);
            convertView.setTag(mItemHolder);
        } else {
            mItemHolder = (ItemHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind so a recycled view reports its current position and
        // item, not those it was first built for.
        mItemHolder.cb_is_checked.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        mItemHolder.agent_info_linear.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));

        // 设置单选框的状态
        if (item.getSelected() == 0) {
            mItemHolder.cb_is_checked.setBackgroundResource(R.drawable.cb_unchecked);
        }else {
            mItemHolder.cb_is_checked.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_duihao_green));
        }

        //经纪人姓名和级别
        if (item.name != null) { // 具体经纪人名字
            mItemHolder.tv_agent_name.setText(item.name);
        }
        if (item.level != null) { //级别
            mItemHolder.tv_agent_level.setText(item.level);
        }

        // 经纪人头像
        int defaultAvatar = Tools.getDefaultAvator(item.sex, item.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, defaultAvatar, defaultAvatar, mItemHolder.iv_avatar);
        // 公司名称和职位名称
        if(item.orgName != null) {//公司名称
            mItemHolder.tv_org_name.setText(item.orgName);
        }

        if (item.positionName != null) { //职位名称
            mItemHolder.tv_org_level_zhongwen.setText(item.positionName);
        }
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row.
     */
    class ItemHolder {
        public ImageView iv_avatar; // 头像
        public CommonTextView tv_agent_name; //经纪人姓名
        public CommonTextView tv_agent_level; //级别
        public CommonTextView tv_org_name; //公司名称
        public CommonTextView tv_org_level_zhongwen; //职位名称
        public ImageView cb_is_checked; //选中状态
        public LinearLayout agent_info_linear; //整图点击

        public ItemHolder(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (CommonTextView) view.findViewById(R.id.tv_agent_name);
            tv_agent_level = (CommonTextView) view.findViewById(R.id.tv_agent_level);
            tv_org_name = (CommonTextView) view.findViewById(R.id.tv_org_name);
            cb_is_checked = (ImageView) view.findViewById(R.id.cb_is_checked);
            tv_org_level_zhongwen = (CommonTextView) view.findViewById(R.id.tv_org_level_zhongwen);
            agent_info_linear = (LinearLayout) view.findViewById(R.id.agent_info_linear);
        }
    }
}
