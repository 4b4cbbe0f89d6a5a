/*
 * Fills one list row per NewHouseRemarkInfoVo with the remark text, its date and the writing
 * agent's name. It uses the same holder pattern: inflate and tag an ItemHolder when no recycled
 * view is given, otherwise reuse the tag.
 */
package com.torneza.newlink.customer.detail.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseRemarkAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {


    public NewHouseRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_remark_item, null);
            holder = new ItemHolder();
            holder.tv_remark_content = (TextView) convertView.findViewById(R.id.tv_remark_content);
            holder.tv_remark_date = (TextView) convertView.findViewById(R.id.tv_remark_date);
            holder.tv_remark_owner = (TextView) convertView.findViewById(R.id.tv_remark_owner);
            convertView.setTag(holder);

        } else {
            // The tag is always an ItemHolder, because every row this adapter creates is tagged
            // before it is returned.
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseRemarkInfoVo vo = getItem(position);
        if (vo != null) {
            holder.tv_remark_content.setText(vo.remark);
            // time is scaled by 1000L in long arithmetic before formatting as yyyy/MM/dd. The
            // detail activity sets a new remark's time to System.currentTimeMillis() / 1000, so a
            // stored 1700000000 becomes 1700000000000 here.
            holder.tv_remark_date.setText(DateUtil.getDateString(vo.time * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")));
            // An empty agentName clears the owner text, so a recycled row does not keep its old
            // owner.
            if (StringUtil.isNotEmpty(vo.agentName)) {
                holder.tv_remark_owner.setText(vo.agentName);
            } else {
                holder.tv_remark_owner.setText("");
            }

        }

        return convertView;
    }

    /**
     * Holds the row's content, date and owner TextViews.
     */
    class ItemHolder {

        TextView tv_remark_content;
        TextView tv_remark_date;
        TextView tv_remark_owner;

    }

}
