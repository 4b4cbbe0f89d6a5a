/*
 * A list adapter that shows phone numbers as checkable rows with a single selected position.
 * Tapping a row's checkbox stores that position, tells the registered listener, and redraws the
 * list so only that row appears checked. The first row also shows a label text, and the last row
 * hides its divider. getSelectPhone reads the number at the stored position back from the data.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * Describe : 新增报备选择号码适配器
 *
 */
public class FjhNewReportSelPhoneNumAdapter extends BaseListAdapter<String> {

    /**
     * Called with the tapped position every time a row is selected.
     */
    public interface PhoneItemCheckedListener {
        void onPhoneItemChecked(int position);
    }

    /**
     * Starts at 0, so the first number appears checked before any tap; it is not checked against
     * the data size.
     */
    private int selectPos;

    public FjhNewReportSelPhoneNumAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A recycled row reuses the holder stored in its tag, which avoids repeating the
        // findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fjh_view_newhouse_newreport_sel_phonenum, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);

        if (position == getCount() - 1) {
            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            viewHolder.tv_phone_txt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_phone_txt.setVisibility(View.GONE);
        }

        // Both states are set explicitly because a recycled row keeps whatever checked state it
        // had before.
        if (position == selectPos) {
            viewHolder.sel_phonenum_checkbox.setChecked(true);
        } else {
            viewHolder.sel_phonenum_checkbox.setChecked(false);
        }

        viewHolder.sel_phonenum_checkbox.setText(getItem(position));
        // The listener is attached again on every bind so it captures this row's current position.
        viewHolder.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPos(position);
            }
        });

        return convertView;
    }

    public void setSelectedPos(int pos) {
        selectPos = pos;

        // The listener must be set before any selection is made.
        mPhoneItemCheckedListener.onPhoneItemChecked(pos);

        // Redrawing every row clears the check on the row that was selected before.
        notifyDataSetChanged();
    }

    /**
     * Returns null for empty data; with numbers [a, b, c] and selectPos 1 it returns b.
     */
    public String getSelectPhone() {
        String result = null;
        if (CollectionUtil.isNotEmpty(getDatas())) {
            result = getItem(selectPos);
        }
        return result;
    }

    public int getSelectPosition() {
        return selectPos;
    }

    static class ViewHolder {
        public TextView tv_phone_txt;
        public CheckBox sel_phonenum_checkbox;
        public View divider;

        public ViewHolder(View convertView) {
            tv_phone_txt = (TextView) convertView.findViewById(R.id.tv_phone_txt);
            sel_phonenum_checkbox = (CheckBox) convertView.findViewById(R.id.sel_phonenum_checkbox);
            divider = convertView.findViewById(R.id.divider);
        }
    }

    private PhoneItemCheckedListener mPhoneItemCheckedListener;

    public void setPhoneItemCheckedListener(PhoneItemCheckedListener listener) {
        mPhoneItemCheckedListener = listener;
    }
}
