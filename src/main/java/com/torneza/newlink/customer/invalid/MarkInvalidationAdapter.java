/*
 * Shows invalidation reasons as checkbox rows and keeps the selection state in each
 * InvalidReasonBean's selected flag. In the default radio mode a click selects only that row;
 * after setRadio(false) a click toggles just that row. After each click the whole list is redrawn.
 * The listener then receives every selected item in data order, which MarkInvalidationActivity
 * turns into its reason strings.
 */
package com.torneza.newlink.customer.invalid;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkInvalidationAdapter extends BaseRecyclerViewAdapter<InvalidReasonBean, MarkInvalidationAdapter.InvalidHolder> {

    private onItemSelectListener mListener;
    /**
     * True by default; MarkInvalidationActivity turns it off only for the Yueche flow.
     */
    private boolean isRadio = true;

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
    protected void convert(final InvalidHolder holder, final int position, final InvalidReasonBean item) {
        // The checkbox icon is rebuilt at 20dp square on every bind.
        Drawable checkboxDrawable = mContext.getResources().getDrawable(R.drawable.newhouse_checkbox_selector);
        checkboxDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
        holder.mInvalidReasonButton.setCompoundDrawables(checkboxDrawable, null, null, null);
        holder.mInvalidReasonButton.setText(item.name);
        // The checked state comes from the bean, not from the recycled view, so reused rows show
        // their own item's state.
        holder.mInvalidReasonButton.setChecked(item.selected);
        holder.mInvalidReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with rows A, B and C, where A is selected. In radio mode, clicking C
                // leaves only C, and clicking A again keeps A selected. In toggle mode, clicking C
                // leaves both A and C.
                if (isRadio) {
                    resetSelect(position);
                } else {
                    item.selected = !item.selected;
                }
                // Redraws every row, since radio mode may have cleared rows other than the clicked
                // one.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelect(getSelectedReason());
                }
            }
        });
    }

    private void resetSelect(int position) {
        List<InvalidReasonBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).selected = position == i;
        }
    }

    /**
     * Builds a new list on each call; it is empty when nothing is selected.
     */
    private List<InvalidReasonBean> getSelectedReason() {
        List<InvalidReasonBean> selectedReasonBean = new ArrayList<>();
        List<InvalidReasonBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).selected) {
                selectedReasonBean.add(datas.get(i));
            }
        }
        return selectedReasonBean;
    }

    public class InvalidHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invalid_reason_radiobutton)
        CheckBox mInvalidReasonButton;

        public InvalidHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemSelectListener {
        void onSelect(List<InvalidReasonBean> reasonBeanList);
    }
}
