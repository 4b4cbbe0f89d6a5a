/*
 * Adapts a list of strings into filter rows, highlighting chosen rows and optionally showing a
 * checkbox on each. A single chosen row is tracked by currentPosition and several highlighted rows
 * by the selects list. Checkbox states live in selectStatus, keyed by position, and are displayed
 * only when multi mode is on. Setters that change the highlight or the mode call
 * notifyDataSetChanged so visible rows are redrawn. init and setSelectedArray only change state
 * and wait for the next redraw.
 */
package com.torneza.newlink.customer.entering.location;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseListAdapter<String> {

    private boolean isFilterMore;
    /**
     * isRight and isThree pick the background style in getView. The one-argument constructor
     * leaves isRight true and isThree false.
     */
    private boolean isRight = true;
    private boolean isThree = false;
    /**
     * -1 matches no position, so no row is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -1;
    public SparseBooleanArray selectStatus = new SparseBooleanArray();
    private List<Integer> selects = new ArrayList<>();

    private boolean isMulti; // 是否是多选模式

    public LocationListAdapter(Context context, boolean isFilterMore) {
        super(context);
        this.isFilterMore = isFilterMore;
    }

    public LocationListAdapter(Context context, boolean isRight, boolean isThree) {
        super(context);
        this.isRight = isRight;
        this.isThree = isThree;
        // Covers only the positions in getDatas() at construction time. Rows added later read as
        // false, because SparseBooleanArray.get returns false for missing keys.
        init(false);
    }

    public void init(boolean isCheck) {
        for (int i = 0; i < getDatas().size(); i++) {
            selectStatus.put(i, isCheck);
        }
    }

    public void init(int position, boolean isCheck) {
        selectStatus.put(position, isCheck);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(List<Integer> positions) {
        selects = positions;
        notifyDataSetChanged();
    }

    public boolean isSelectedByPosiion(int position) {
        // Positions never put into selectStatus return false.
        return selectStatus.get(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setMultiCheck(boolean isMulti) {
        this.isMulti = isMulti;
        notifyDataSetChanged();
    }

    public void setSelectedArray(SparseBooleanArray selectedArray) {
        // Replaces the map rather than copying it, and does not redraw the list.
        this.selectStatus = selectedArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_list_filter_item, null);
            vh = new ItemHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ItemHolder) convertView.getTag();
        }
        vh.tv_filter.setText(getDatas().get(position));
        // A recycled row may still carry a highlight color, so the default color is restored
        // before the checks below reapply it.
        vh.tv_filter.setTextColor(UIUtil.getColor(context, R.color.light_black_1));

        if (!isThree) {
            if (!isRight) {
                // The selector is restored before the current row gets its fixed color, which
                // clears highlight left over from a recycled row. When isThree is set, the
                // background is not touched at all.
                vh.ll_item.setBackgroundResource(R.drawable.list_item_selector);
                if (currentPosition == position) {
                    vh.ll_item.setBackgroundColor(UIUtil.getColor(context, R.color.imageview_border));
                }
            } else {
                vh.ll_item.setBackgroundResource(android.R.color.transparent);
            }
        }
        if (currentPosition == position) {
            vh.tv_filter.setTextColor(context.getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
        }
        if (selects != null && selects.size() > 0) {
            for (Integer integer : selects) {
                if (position == integer) {
                    vh.tv_filter.setTextColor(context.getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
                }
            }
        }
        if (isMulti) {
            vh.cb_labels.setVisibility(View.VISIBLE);
            vh.cb_labels.setChecked(selectStatus.get(position));
        } else {
            vh.cb_labels.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ItemHolder {
        public LinearLayout ll_item;
        public CheckBox cb_labels;
        public TextView tv_filter;

        public ItemHolder(View convertView) {
            ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
            cb_labels = (CheckBox) convertView.findViewById(R.id.cb_labels);
        }
    }
}
