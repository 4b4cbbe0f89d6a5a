/*
 * Backs a list of phone-number checkboxes in which one row appears checked: the row whose position
 * equals selectPos. Tapping a checkbox stores that row's position and refreshes the list, and
 * getSelectPhone reads back the number at that position.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

public class NewReportSelPhoneNumAdapter extends BaseListAdapter<String> {

    /**
     * Index of the checked row; it starts at 0, so the first number shows as checked until the
     * user taps another.
     */
    private int selectPos;

    public NewReportSelPhoneNumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_newhouse_newreport_sel_phonenum, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String number = getItem(position);
        // Set in both branches because rows are recycled through convertView and would otherwise
        // keep a stale checked state.
        if (position == selectPos) {
            vh.sel_phonenum_checkbox.setChecked(true);
        } else {
            vh.sel_phonenum_checkbox.setChecked(false);
        }
        vh.sel_phonenum_checkbox.setText(getItem(position));
        vh.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's position; the refresh in setSelectedPos rebinds
                // every row, so the previously checked one unchecks.
                setSelectedPos(position);
            }
        });
        return convertView;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectPos = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * Returns null when there is no data, otherwise the number at selectPos, which is the first
     * number if nothing was tapped.
     */
    public String getSelectPhone() {
        if (CollectionUtil.isNotEmpty(getDatas())) {
            return getItem(selectPos);
        }
        return null;
    }

    static class ViewHolder {
        public CheckBox sel_phonenum_checkbox;

        public ViewHolder(View convertView) {
            sel_phonenum_checkbox = (CheckBox) convertView.findViewById(R.id.sel_phonenum_checkbox);
        }
    }
}
