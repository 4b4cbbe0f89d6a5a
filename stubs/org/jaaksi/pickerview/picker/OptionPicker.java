// Stand-in for the pickerview library (org.jaaksi.pickerview): linked option columns (each column lists the subs of the one before).
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.text.TextUtils;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionPicker extends BasePicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final int mHierarchy;
    private final OnOptionSelectListener mListener;
    private List<? extends OptionDataSet> mData = Collections.emptyList();
    /** False when each column was given its own list (setData with several lists). */
    private boolean mLinked = true;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener, Interceptor interceptor) {
        super(context);
        mHierarchy = Math.max(1, hierarchy);
        mListener = listener;
        setInterceptor(interceptor);
        for (int i = 0; i < mHierarchy; i++) {
            final int column = i;
            PickerView pickerView = createPickerView(i, 1);
            pickerView.setOnSelectedListener(new PickerView.OnSelectedListener() {
                @Override
                public void onSelected(PickerView view, int position) {
                    refreshColumnsAfter(column);
                }
            });
        }
    }

    public int getHierarchy() {
        return mHierarchy;
    }

    /**
     * One list: linked columns (each column lists the subs of the option picked before it).
     * Several lists: one independent list per column, in order.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends OptionDataSet>... data) {
        if (data != null && data.length > 1) {
            mLinked = false;
            for (int i = 0; i < mHierarchy; i++) {
                List<? extends OptionDataSet> column = i < data.length && data[i] != null
                        ? data[i] : Collections.<OptionDataSet>emptyList();
                mPickerViews.get(i).setItems(column, null);
                mPickerViews.get(i).setSelectedPosition(0);
            }
            mData = data[0] == null ? Collections.<OptionDataSet>emptyList() : data[0];
            return;
        }
        mLinked = true;
        mData = data == null || data.length == 0 || data[0] == null ? Collections.<OptionDataSet>emptyList() : data[0];
        mPickerViews.get(0).setItems(mData, null);
        mPickerViews.get(0).setSelectedPosition(0);
        refreshColumnsAfter(0);
    }

    @SuppressWarnings("unchecked")
    private void refreshColumnsAfter(int column) {
        if (!mLinked) {
            return;
        }
        for (int i = column + 1; i < mHierarchy; i++) {
            OptionDataSet parent = (OptionDataSet) mPickerViews.get(i - 1).getSelectedItem();
            List<? extends OptionDataSet> subs = parent == null ? null : parent.getSubs();
            PickerView view = mPickerViews.get(i);
            view.setItems(subs == null ? Collections.<OptionDataSet>emptyList() : subs, null);
            view.setSelectedPosition(0);
        }
    }

    /** Selects, column by column, the option whose value equals the given one (unknown values select the first). */
    @SuppressWarnings("unchecked")
    public void setSelectedWithValues(String... values) {
        for (int i = 0; i < mHierarchy; i++) {
            PickerView view = mPickerViews.get(i);
            int found = 0;
            String value = values != null && i < values.length ? values[i] : null;
            List<OptionDataSet> items = view.getItems();
            for (int j = 0; j < items.size(); j++) {
                if (value != null && TextUtils.equals(value, items.get(j).getValue())) {
                    found = j;
                    break;
                }
            }
            view.setSelectedPosition(found);
            refreshColumnsAfter(i);
        }
    }

    public void setSelectedPosition(int... positions) {
        for (int i = 0; i < mHierarchy; i++) {
            mPickerViews.get(i).setSelectedPosition(positions != null && i < positions.length ? positions[i] : 0);
            refreshColumnsAfter(i);
        }
    }

    public int[] getSelectedPosition() {
        int[] positions = new int[mHierarchy];
        for (int i = 0; i < mHierarchy; i++) {
            positions[i] = mPickerViews.get(i).getItemCount() == 0 ? -1 : mPickerViews.get(i).getSelectedPosition();
        }
        return positions;
    }

    public OptionDataSet[] getSelectedOptions() {
        OptionDataSet[] options = new OptionDataSet[mHierarchy];
        for (int i = 0; i < mHierarchy; i++) {
            options[i] = (OptionDataSet) mPickerViews.get(i).getSelectedItem();
        }
        return options;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            mListener.onOptionSelect(this, getSelectedPosition(), getSelectedOptions());
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mHierarchy;
        private final OnOptionSelectListener mListener;
        private Interceptor mInterceptor;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            mContext = context;
            mHierarchy = hierarchy;
            mListener = listener;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            return new OptionPicker(mContext, mHierarchy, mListener, mInterceptor);
        }
    }
}
