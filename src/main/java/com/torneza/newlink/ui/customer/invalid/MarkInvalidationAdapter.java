/*
 * Shows each reason as a checkbox and keeps the selection in each bean's selected flag, so
 * rebinding and recycling show the right state. A click either makes that item the only selected
 * one (radio mode, the default) or toggles it (after setRadio(false)). It then redraws every row
 * and passes the listener a new list of all selected beans in data order.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkInvalidationAdapter extends BaseRecyclerViewAdapter<InvalidReasonBean, MarkInvalidationAdapter.InvalidHolder> {

    private onItemSelectListener mListener;

    /**
     * Read on each click, so changing it affects later clicks without rebinding.
     */
    private boolean isRadio = true;//true 单选  false多选

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public InvalidHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new InvalidHolder(getItemView(R.layout.item_invalid_reason_layout, parent));
    }

    @Override
    protected void convert(InvalidHolder holder, final int position, final InvalidReasonBean item) {
        // The drawable is fetched and given 20dp bounds on every bind, because
        // setCompoundDrawables uses the bounds it already has.
        Drawable drawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
        drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
        holder.mInvalidReasonButton.setCompoundDrawables(drawable, null, null, null);
        holder.mInvalidReasonButton.setText(item.name);
        // The checked state always comes from the bean, never from the recycled view.
        holder.mInvalidReasonButton.setChecked(item.selected);
        holder.mInvalidReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With items 0 to 2 and item 1 selected, clicking item 2 in radio mode leaves only
                // 2 selected, and clicking 2 again keeps it selected; in multi-select mode, a
                // second click clears it.
                if (isRadio) {
                    resetSelect(position);
                } else {
                    item.selected = !item.selected;
                }
                // The whole list is redrawn because radio mode can clear a row other than the
                // clicked one.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelect(getSelectedReason());
                }
            }
        });
    }

    /**
     * Sets selected to true for the given position only and false for every other item.
     */
    private void resetSelect(int selectedPosition) {
        List<InvalidReasonBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).selected = (selectedPosition == i);
        }
    }


    /**
     * Builds a new list on each call, empty when nothing is selected.
     */
    private List<InvalidReasonBean> getSelectedReason() {
        List<InvalidReasonBean> selected = new ArrayList<>();
        List<InvalidReasonBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).selected)
                selected.add(datas.get(i));
        }
        return selected;
    }


    public class InvalidHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_invalid_reason)
        CheckBox mInvalidReasonButton;

        public InvalidHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemSelectListener {
        void onSelect(List<InvalidReasonBean> datas);
    }
}
