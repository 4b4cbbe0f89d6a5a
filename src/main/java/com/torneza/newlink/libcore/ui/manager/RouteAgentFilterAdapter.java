/*
 * List adapter for the agent filter: each row shows an agent text, a middle text, a right text and
 * an optional status label, and the selected row's agent text is drawn in a highlight color.
 * getView reuses rows through the ViewHolder kept in the row's tag and sets each row field on
 * every call, so recycled rows show current data. Selection is a flag stored on the items
 * themselves; the select methods change those flags, and the Refresh variants call
 * notifyDataSetChanged so getView redraws the colors.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

public class RouteAgentFilterAdapter extends BaseListAdapter<IRouteAgentFilterDataSet> {

    //没有数据的默认值
    public static final String DEFAULT_NULL = "--";

    public RouteAgentFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IRouteAgentFilterDataSet dataSet = getItem(position);
        ViewHolder holder;
        // A new row is inflated and bound only when there is none to reuse; the holder is kept in
        // the tag for later calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_route_agent_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvFilter.setText(getFormatValue(dataSet.getAgentText()));
        // Both branches set a color, because a reused row may still carry the color of an item
        // that was selected before.
        if (dataSet.isSelect()) {
            holder.mTvFilter.setTextColor(LibConfig.getContext().getResources().getColor(R.color.new_light_green));
        } else {
            holder.mTvFilter.setTextColor(LibConfig.getContext().getResources().getColor(R.color.color_333333));
        }
        holder.mTvMiddleText.setText(getFormatValue(dataSet.getCenterText()));
        holder.mTvRightText.setText(getFormatValue(dataSet.getRightTitleText()));
        // The status label shows only with a status text, so a recycled row keeps no earlier
        // status.
        if (!StringUtil.isEmpty(dataSet.getAgentStatusText())) {
            holder.mTvAgentStatus.setText(dataSet.getAgentStatusText());
            holder.mTvAgentStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        }
        // The first row is the "all agents" entry, which never shows a status label.
        if (position == 0) {
            holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        }
        // Only status codes 1, 2 and 3 set a color; any other value leaves the label's current
        // text color unchanged.
        switch (dataSet.getAgentStatus()) {
            case 3:
                holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            case 1:
                holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                break;
            case 2:
                holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.agent_trans_work));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Text that StringUtil.isEmpty reports as empty becomes DEFAULT_NULL: an empty agent text
     * shows "--", while "A" stays "A".
     */
    public static String getFormatValue(String item) {
        return StringUtil.isEmpty(item) ? DEFAULT_NULL : item;
    }

    /**
     * Makes the item at position the only selected one, comparing by reference, and does not
     * redraw; the caller must refresh the list itself.
     */
    public void selectItemNoRefresh(int position) {
        IRouteAgentFilterDataSet selectItem = getItem(position);
        List<IRouteAgentFilterDataSet> list = getDatas();
        for (IRouteAgentFilterDataSet item : list) {
            if (item == selectItem) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
    }

    /**
     * Selects the item without clearing the others, so several items can be selected at once, then
     * redraws.
     */
    public void selectMultiItemRefresh(int position) {
        IRouteAgentFilterDataSet selectItem = getItem(position);
        selectItem.setSelect(true);
        notifyDataSetChanged();
    }

    public void selectItemRefresh(int position) {
        selectItemNoRefresh(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_right_text)
        CommonTextView mTvRightText;
        @BindView(R.id.tv_filter)
        CommonTextView mTvFilter;
        @BindView(R.id.tv_agent_status)
        RoundTextView mTvAgentStatus;
        @BindView(R.id.tv_middle_text)
        CommonTextView mTvMiddleText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
