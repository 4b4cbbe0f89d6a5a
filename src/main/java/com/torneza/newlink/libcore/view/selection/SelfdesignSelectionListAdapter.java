/*
 * Backs a single-choice RecyclerView list whose rows come from mItems, followed by one extra row
 * where the user enters a custom minimum and maximum. Normal rows are bound from mItems and marked
 * from mSelectedIndex, and the adapter itself handles their clicks. The custom row's confirm
 * button checks both fields and parses them. It then requires mMin ≤ min, max ≤ mMax and min ≤
 * max. Only then does it clear the list selection and pass the two values to
 * OnSelfDesignCompletedListener.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class SelfdesignSelectionListAdapter extends SingleChoiceItemListAdapter<ItemViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SELF_DESIGN = 1;

    private LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Inclusive bounds for the custom range, also shown in the range error message.
     */
    private int mMin;
    private int mMax;
    private String mUnit;

    private OnSelfDesignCompletedListener mSelfDesignListener;

    public SelfdesignSelectionListAdapter(RecyclerView view, String[] items, int min, int max, String unit, ListClickListener listener,
                                          OnSelfDesignCompletedListener onSelfDesignCompletedListener) {
        super(view, items, listener);
        mContext = view.getContext();
        mLayoutInflater = LayoutInflater.from(view.getContext());
        mSelfDesignListener = onSelfDesignCompletedListener;
        mMin = min;
        mMax = max;
        mUnit = unit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View root = mLayoutInflater.inflate(R.layout.popwindow_list_item, parent, false);
            // Clicks on normal rows go to this adapter in its role as a View.OnClickListener.
            root.setOnClickListener(this);
            return new SingleSelectionViewHolder(root);
        } else {
            View view = mLayoutInflater.inflate(R.layout.self_design_layout, parent, false);
            // Read only when confirm is pressed and never bound, so their text stays in the view
            // across rebinds.
            final EditText min = (EditText) view.findViewById(R.id.min);
            final EditText max = (EditText) view.findViewById(R.id.max);
            view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String minStr = min.getText().toString();
                    if (TextUtils.isEmpty(minStr)) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.min_value_cannot_be_empty);
                        return;
                    }
                    String maxStr = max.getText().toString();
                    if (TextUtils.isEmpty(maxStr)) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.max_value_cannot_be_empty);
                        return;
                    }
                    // A non-numeric or too-large entry is rejected with the range message.
                    int minValue;
                    int maxValue;
                    try {
                        minValue = Integer.valueOf(minStr);
                        maxValue = Integer.valueOf(maxStr);
                    } catch (NumberFormatException e) {
                        ToastUtil.toast(LibConfig.getContext(), mContext.getString(R.string.please_enter_value_between, mMin, mMax));
                        return;
                    }
                    // Example with bounds 10 and 100: 5–50 and 20–150 fail this check, 60–40
                    // passes it but fails the order check below, and 20–50 is accepted.
                    if (minValue < mMin || maxValue > mMax) {
                        ToastUtil.toast(LibConfig.getContext(), mContext.getString(R.string.please_enter_value_between, mMin, mMax));
                        return;
                    }
                    if (minValue > maxValue) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.min_value_cannot_bigger_than_max);
                        return;
                    }
                    // The list choice is unmarked and mSelectedIndex set to -1 before reporting,
                    // so no normal row stays selected while a custom range applies.
                    if (mSelectedIndex >= 0) {
                        performItemSelected(mSelectedIndex, false);
                    }
                    mSelectedIndex = -1;
                    mSelfDesignListener.onSelfDesignCompleted(minValue, maxValue);
                }
            });
            return new SelfDesignViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The custom row needs no binding.
        if (holder instanceof SingleSelectionViewHolder) {
            ((SingleSelectionViewHolder) holder).mTextView.setText(mItems[position]);
            holder.setSelected(mSelectedIndex == position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 items give 4 rows; positions 0–2 are normal and position 3 is the custom row.
        if (position < mItems.length)
            return TYPE_NORMAL;
        else
            return TYPE_SELF_DESIGN;
    }

    @Override
    public int getItemCount() {
        return mItems.length + 1;
    }

    public class SingleSelectionViewHolder extends ItemViewHolder {
        public TextView mTextView;
        private View mIndicator;

        public SingleSelectionViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            mIndicator = itemView.findViewById(R.id.indicator);
        }

        @Override
        public void setSelected(boolean selected) {
            mTextView.setSelected(selected);
            // The indicator is optional in the layout.
            if (mIndicator != null) {
                mIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public class SelfDesignViewHolder extends ItemViewHolder {

        public SelfDesignViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The custom row has no selected look.
         */
        @Override
        public void setSelected(boolean selected) {

        }
    }

    public interface OnSelfDesignCompletedListener {
        void onSelfDesignCompleted(int min, int max);
    }
}
