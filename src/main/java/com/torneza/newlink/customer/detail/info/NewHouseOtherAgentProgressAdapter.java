/*
 * Fills one list row per NewHouseCustomerOtherFollowInfo with its area, a formatted process date
 * and its process state. A row layout is inflated only when no recycled view arrives; its three
 * TextViews are then kept in an ItemHolder set as the view's tag, so a reused row skips the
 * lookups.
 */
package com.torneza.newlink.customer.detail.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerOtherFollowInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class NewHouseOtherAgentProgressAdapter extends BaseListAdapter<NewHouseCustomerOtherFollowInfo> {


    public NewHouseOtherAgentProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_other_agent_progress_item, null);
            holder = new ItemHolder();
            holder.tv_sign_area = (TextView) convertView.findViewById(R.id.tv_sign_area);
            holder.tv_sign_date = (TextView) convertView.findViewById(R.id.tv_sign_date);
            holder.sign_status = (TextView) convertView.findViewById(R.id.sign_status);
            convertView.setTag(holder);

        } else {
            // Every view this adapter creates is tagged with a holder before it is returned, so
            // this cast holds for recycled rows.
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseCustomerOtherFollowInfo info = getItem(position);
        if (info != null) {
            holder.tv_sign_area.setText(info.area);
            String date = "";
            // A zero or negative processDate shows the newhouse_zanwu string instead of a date.
            if (info.processDate <= 0) {
                date = UIUtil.getString(context, R.string.newhouse_zanwu);
            } else {
                // Multiplying by the long 1000L keeps the product in long arithmetic, e.g.
                // 1700000000 becomes 1700000000000, which is then formatted as yyyy-MM-dd.
                date = DateUtil.getDateString(info.processDate * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd"), "今日");
            }
            holder.tv_sign_date.setText(date);
            holder.sign_status.setText(info.processState);
        }

        return convertView;
    }

    class ItemHolder {

        TextView tv_sign_area;
        TextView tv_sign_date;
        TextView sign_status;

    }

}
