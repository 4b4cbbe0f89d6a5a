/*
 * Shows the filter options for a customer list, one NewHouseFilterBean per row. Each row has a
 * name, an optional value, an optional agent status badge and a highlight when selected. Selection
 * lives in each bean's selected field: selectItemNoRefresh marks the beans whose position field
 * matches and clears all others, and the Refresh variants then call notifyDataSetChanged so
 * getView redraws from those flags. setShowNumber toggles the value text for rows drawn
 * afterwards.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

/**
 * 客源列表的筛选器
 */


public class NewHouseTransformCustomerFilterAdapter extends BaseListAdapter<NewHouseFilterBean> {
    public static final int FILTER_ADAPTER_SINGLECHOOSE_TYPE = 0;
    public static final int FILTER_ADAPTER_MUTILCHOOSE_TYPE = 1;
    /**
     * Whether the value text is shown; true unless setShowNumber changes it.
     */
    private boolean mIsShowNumber = true;

    public NewHouseTransformCustomerFilterAdapter(Context activity) {
        super(activity);
    }

    /**
     * @param number 是否展示数字
     */
    public void setShowNumber(boolean number) {
        mIsShowNumber = number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ItemHolder itemHolder;
        NewHouseFilterBean filterBean = getItem(position);
        if (convertView == null) {
            // Inflated with no parent, so the list supplies the row's layout params when it
            // attaches the row.
            view = mInflater.inflate(R.layout.item_newhouse_customer_transform_item, null);
            itemHolder = new ItemHolder(view);
            view.setTag(itemHolder);
        } else {
            view = convertView;
            itemHolder = (ItemHolder) view.getTag();
        }
        itemHolder.tv_filter.setText(filterBean.name);
        itemHolder.mTvFilterValueText.setVisibility(mIsShowNumber ? View.VISIBLE : View.GONE);
        // An empty value leaves the text from the recycled row in place.
        if (!StringUtil.isEmpty(filterBean.value)) {
            itemHolder.mTvFilterValueText.setText(filterBean.value);
        }

        // A positive status shows the badge, with a color for 1 to 3 and the old color kept
        // otherwise; zero or below hides it as INVISIBLE so the row keeps the badge's space.
        if (filterBean.agent_status > 0) {
            itemHolder.mTvAgentStatus.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(filterBean.agent_status_text)) {
                itemHolder.mTvAgentStatus.setText(filterBean.agent_status_text);
            }
            switch (filterBean.agent_status) {
                case 1:
                    itemHolder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                    break;
                case 2:
                    itemHolder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.agent_trans_work));
                    break;
                case 3:
                    itemHolder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
        } else {
            itemHolder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        }
        // Only a selected value of exactly 1 counts as selected; any other value draws both texts
        // in the normal color.
        if (filterBean.selected == 1) {
            itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
            itemHolder.mTvFilterValueText.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.color_333333));
            itemHolder.mTvFilterValueText.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return view;
    }

    /**
     * 更新选中状态——单选
     */
    public void selectItemNoRefresh(int selectPosition) {
        // Matches on each bean's own position field, not the list index; if nothing matches, every
        // bean ends up unselected, and no views are redrawn.
        List<NewHouseFilterBean> beans = getDatas();
        for (NewHouseFilterBean bean : beans) {
            if (bean.position != selectPosition) {
                bean.selected = 0;
            } else {
                bean.selected = 1;
            }
        }
    }

    /**
     * Marks only the bean at the given list index, without clearing others, then redraws; it never
     * deselects.
     */
    public void selectMultiItemRefresh(int position) {
        NewHouseFilterBean filterBean = getItem(position);
        filterBean.selected = 1;
        notifyDataSetChanged();
    }

    /**
     * Single-choice selection followed by a redraw of the list.
     */
    public void selectItemRefresh(int selectPosition) {
        selectItemNoRefresh(selectPosition);
        notifyDataSetChanged();
    }

    /**
     * Views are found by id in the constructor; findViewById gives null for an id the row doesn't
     * contain.
     */
    public static class ItemHolder {
        public TextView tv_filter;
        public TextView mTvFilterValueText;
        public TextView mTvAgentStatus;

        public ItemHolder(View view) {
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            mTvFilterValueText = (TextView) view.findViewById(R.id.tv_filter_value_rate);
            mTvAgentStatus = (TextView) view.findViewById(R.id.tv_agent_status);
        }
    }

}
