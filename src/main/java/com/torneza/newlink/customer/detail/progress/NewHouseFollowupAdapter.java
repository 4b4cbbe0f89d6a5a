/*
 * A list adapter that shows one remark per row with the manager's name, the remark time and the
 * remark text, reusing row views through an ItemHolder kept in the view's tag.
 */
package com.torneza.newlink.customer.detail.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.base.DateUtil;

public class NewHouseFollowupAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public NewHouseFollowupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout root's layout parameters are
            // not taken from the list. The holder is created once per row view.
            convertView = mInflater.inflate(R.layout.view_newhouse_followup_item, null);
            holder = new ItemHolder();
            holder.tv_followup_name = (TextView) convertView.findViewById(R.id.tv_followup_name);
            holder.tv_followup_date = (TextView) convertView.findViewById(R.id.tv_followup_date);
            holder.tv_followup_content = (TextView) convertView.findViewById(R.id.tv_followup_content);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final NewHouseRemarkInfoVo item = getItem(position);
        if (item != null) {
            holder.tv_followup_name.setText(item.managerName);
            // time is in seconds and is multiplied by 1000L to give milliseconds, so 1500000000
            // becomes 1500000000000. An empty string is passed as the format argument to DateUtil.
            holder.tv_followup_date.setText(DateUtil.getDateString(item.time * 1000L, ""));
            holder.tv_followup_content.setText(item.remark);
        }
        return convertView;
    }

    class ItemHolder {
        TextView tv_followup_name;
        TextView tv_followup_date;
        TextView tv_followup_content;
    }
}
