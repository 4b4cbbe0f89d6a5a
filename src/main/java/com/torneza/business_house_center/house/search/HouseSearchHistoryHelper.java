/*
 * Renders saved search history as clickable text chips in a flow layout and gives its owner
 * control over the history block's visibility and delete icon. The constructor finds the container
 * by id under the given parent, then the delete icon and the flow layout inside that container.
 * Every later method checks the field it needs for null, so a helper built with a null parent does
 * nothing. The owner supplies entries through updateHistoryItemWithSugItem, and a chip click hands
 * its item to the listener.
 */
package com.torneza.business_house_center.house.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.business_house_center.house.view.SugFlowLayout;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class HouseSearchHistoryHelper {
    private RelativeLayout mRlHistoryLayout;

    private SugFlowLayout mFlSearchHistory;
    private ImageView mIvDelete;

    private OnItemClickListener mOnItemClickListener;

    public HouseSearchHistoryHelper(View parent, int id) {
        if (parent == null) {
            return;
        }
        mRlHistoryLayout = parent.findViewById(id);
        mIvDelete = mRlHistoryLayout.findViewById(R.id.ic_delete);
        mFlSearchHistory = mRlHistoryLayout.findViewById(R.id.fl_history);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 更新历史记录UI
     *
     * @param list data
     */
    public void updateHistoryItemWithSugItem(List<NewHousesSugItem> list) {
        // An empty or null list returns before removeAllViews, so chips from the previous call
        // stay in the layout; the owner hides the block through setVisible when its history is
        // empty.
        if (mFlSearchHistory == null || CollectionUtil.isEmpty(list)) {
            return;
        }
        mFlSearchHistory.removeAllViews();
        for (final NewHousesSugItem item : list) {
            // Entries that are null or have an empty title produce no chip, so a list of three
            // items with one blank title shows two chips.
            if (item == null || TextUtils.isEmpty(item.title)) {
                continue;
            }
            TextView textView = generateHistoryItem(item);
            mFlSearchHistory.addView(textView);
        }
        mFlSearchHistory.requestLayout();
        mRlHistoryLayout.requestLayout();
    }

    public void setOnDeleteIconClickListener(View.OnClickListener onClickListener) {
        if (mIvDelete == null) {
            return;
        }
        mIvDelete.setOnClickListener(onClickListener);
    }

    public void setVisible(boolean visible) {
        if (mRlHistoryLayout == null) {
            return;
        }
        mRlHistoryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private TextView generateHistoryItem(final NewHousesSugItem item) {
        View view = View.inflate(mRlHistoryLayout.getContext(), R.layout.hc_house_search_sug_history_item,
                null);

        TextView textView = view.findViewById(R.id.tv);
        SensitiveDataMonitor.monitor(item.title);
        textView.setText(item.title);
        // The listener field is read when the chip is clicked, not when it is built, so a listener
        // set after the chips exist still receives the clicks.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(NewHousesSugItem newHousesSugItem);
    }
}
