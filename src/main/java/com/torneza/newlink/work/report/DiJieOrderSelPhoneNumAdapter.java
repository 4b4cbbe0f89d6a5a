/*
 * List adapter that shows phone numbers as checkboxes and lets the user pick several. The checked
 * state lives in a SparseBooleanArray keyed by row position, not by number. Clicks and
 * setSelectedPos write to it, and each write calls notifyDataSetChanged so that getView redraws
 * from it. getSelectedPhones reads the state back against the current data.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;

/**
 * 选择挂单电话号码列表
 */

public class DiJieOrderSelPhoneNumAdapter extends BaseListAdapter<String> {

    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    public DiJieOrderSelPhoneNumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are recycled, so the checked state, text and listener are reset on every bind, not
        // only after inflating.
        if (null == view) {
            view = View.inflate(context, R.layout.view_newhouse_newreport_sel_phonenum, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (isItemChecked(position)) {
            holder.sel_phonenum_checkbox.setChecked(true);
        } else {
            holder.sel_phonenum_checkbox.setChecked(false);
        }
        // Shows the string returned by ContactUtils.hideNumber, while getSelectedPhones still
        // returns the raw entries.
        holder.sel_phonenum_checkbox.setText(ContactUtils.hideNumber(getItem(position)));
        // A new listener on each bind captures this row's position; a click flips the stored state
        // and redraws the list.
        holder.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                } else {
                    setItemChecked(position, true);
                }
            }
        });
        return view;
    }

    public void setSelectedPos(int pos) {
        // Checks pos only when CollectionUtil finds the data non-empty and the data has more than
        // pos entries; with 3 numbers, pos 3 is ignored.
        if (!CollectionUtil.isEmpty(getDatas()) && getDatas().size() > pos) {
            setItemChecked(pos, true);
        }
    }

    public ArrayList<String> getSelectedPhones() {
        ArrayList la = new ArrayList<String>();
        // Walks the data in order, so the result keeps list order; with rows 0 and 2 checked in
        // [a,b,c], the result is [a,c].
        for (int i = 0; i < getDatas().size(); i++) {
            if (isItemChecked(i)) {
                la.add(getDatas().get(i));
            }
        }
        return la;
    }

    private boolean isItemChecked(int position) {
        // A position that was never set reads as false, which is SparseBooleanArray.get's default.
        return mSelectedPositions.get(position);
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public CheckBox sel_phonenum_checkbox;

        public ViewHolder(View view) {
            sel_phonenum_checkbox = view.findViewById(R.id.sel_phonenum_checkbox);
        }
    }
}
