/*
 * Single-choice list of phone numbers shown as check boxes, with one position as the selection.
 * Clicking a row stores its position and redraws the whole list, so getView reapplies the checked
 * state to every visible row. Callers then read the choice through getSelectPhone or getSelectPos.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

public class NewReportSelPhoneNumAdapter extends BaseListAdapter<String> {
    /**
     * Defaults to 0, so the first number is checked until another one is picked.
     */
    private int selectPos;
    /**
     * When true, rows are also tinted: blue for the selected row and dark for the rest. When
     * false, the text color is left as the layout sets it.
     */
    private boolean isFromReport;
    public NewReportSelPhoneNumAdapter(Context context,boolean isFromReport) {
        super(context);
        this.isFromReport = isFromReport;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        View v = reuseView;
        final ViewHolder curViewHolder;
        // A newly inflated row keeps its holder in the tag, so recycled rows skip the view lookup.
        if (null == v) {
            v = View.inflate(context, R.layout.view_newhouse_newreport_sel_phonenum, null);
            ViewHolder viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        }
        curViewHolder = (ViewHolder) v.getTag();
        String model = getItem(position);
        if(position == selectPos) {
            curViewHolder.sel_phonenum_checkbox.setChecked(true);
            if(isFromReport){
                curViewHolder.sel_phonenum_checkbox.setTextColor(getContext().getResources().getColor(R.color.color_0984F9));
            }
        }else {
            curViewHolder.sel_phonenum_checkbox.setChecked(false);
            if(isFromReport) {
                curViewHolder.sel_phonenum_checkbox.setTextColor(getContext().getResources().getColor(R.color.new_deep_black));
            }
        }
        curViewHolder.sel_phonenum_checkbox.setText(getItem(position));
        // The listener is replaced on every bind, so it captures the row's current position rather
        // than the one the row was created for.
        curViewHolder.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPos(position);
            }
        });
        return v;
    }
    public void setSelectedPos(int position){
        selectPos = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty list, otherwise the item at selectPos.
     */
    public String getSelectPhone(){
        if(CollectionUtil.isNotEmpty(getDatas())){
            return getItem(selectPos);
        }
        return null;
    }
    public int getSelectPos(){
        return selectPos;
    }
    static class ViewHolder {
        public CheckBox sel_phonenum_checkbox;
        public ViewHolder(View itemView) {
            sel_phonenum_checkbox = (CheckBox) itemView.findViewById(R.id.sel_phonenum_checkbox);
        }
    }
}
