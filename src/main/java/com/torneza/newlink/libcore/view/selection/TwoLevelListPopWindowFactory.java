/*
 * Tab controller whose popup shows first-level items on the left and the sub-items of the chosen
 * item on the right. Clicking a left row only swaps the right list through showSubList. Clicking a
 * right row commits both indices, calls the listener and dismisses the popup. The committed pair
 * drives the tab title and highlight, and it is preselected each time getPopupWindow builds the
 * lists again.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.R;

/**
 * 两级联动单选弹窗：左列一级项，右列所选一级项的二级项；选中二级项才算选定并回调
 * 没有二级项的一级项（subItems 中为 null）只能点开，不能选定
 */
public class TwoLevelListPopWindowFactory extends SelectionTabGroup.SyncTabController {

    public static final int INDEX_INVALID = -1;

    private final Context mContext;
    private final String[] mItems;
    private final String[][] mSubItems;
    private final OnItemClickListener mListener;

    /**
     * 已选定的一级、二级位置
     */
    private int mSelectedIndex = INDEX_INVALID;
    private int mSelectedSubIndex = INDEX_INVALID;

    public interface OnItemClickListener {
        void onItemClick(int itemIndex, int subItemIndex);
    }

    public TwoLevelListPopWindowFactory(SelectionTabGroup tabs, String[] items, String[][] subItems,
                                        OnItemClickListener listener) {
        super(tabs);
        mContext = tabs.getContext();
        mItems = items == null ? new String[0] : items;
        // A null subItems becomes an array of nulls as long as items, so every item gets an empty
        // second level.
        mSubItems = subItems == null ? new String[mItems.length][] : subItems;
        mListener = listener;
    }

    /**
     * 初始选中（不回调）；位置无效时忽略
     */
    public TwoLevelListPopWindowFactory setInitSelection(int index, int subIndex) {
        // An item with no sub-items is taken alone, with the sub index set to INDEX_INVALID; an
        // item with sub-items needs a sub index in range. Any other input leaves the previous
        // selection unchanged.
        if (index >= 0 && index < mItems.length) {
            String[] subs = subItemsOf(index);
            if (subs.length == 0) {
                mSelectedIndex = index;
                mSelectedSubIndex = INDEX_INVALID;
            } else if (subIndex >= 0 && subIndex < subs.length) {
                mSelectedIndex = index;
                mSelectedSubIndex = subIndex;
            }
        }
        return this;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public int getSelectedSubIndex() {
        return mSelectedSubIndex;
    }

    private String[] subItemsOf(int index) {
        // Out-of-range indices, a subItems array shorter than items, and null entries all count as
        // an empty list.
        if (index < 0 || index >= mSubItems.length || mSubItems[index] == null) {
            return new String[0];
        }
        return mSubItems[index];
    }

    @Override
    public boolean isTitleHighlight() {
        return mSelectedIndex >= 0;
    }

    /**
     * 标题：选定的二级项文字，没有二级项时为一级项文字，未选时为第一项
     */
    @Override
    public String getTabTitle() {
        // Example: with items {"A","B"}, B's subs {"B1","B2"} and selection (1,1), the title is
        // "B2"; selection (0,-1) gives "A".
        if (mSelectedIndex >= 0) {
            String[] subs = subItemsOf(mSelectedIndex);
            if (mSelectedSubIndex >= 0 && mSelectedSubIndex < subs.length) {
                return subs[mSelectedSubIndex];
            }
            return mItems[mSelectedIndex];
        }
        return mItems.length > 0 ? mItems[0] : "";
    }

    @Override
    protected PopupWindow getPopupWindow(int maxHeight) {
        FrameLayout root = new FrameLayout(mContext);
        // The root fills the popup height, and tapping any part of it outside the lists dismisses
        // the popup.
        root.setBackgroundColor(0x66000000);
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout lists = new LinearLayout(mContext);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        lists.setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the lists' background are consumed here instead of reaching
        // the root's dismiss listener.
        lists.setClickable(true);
        // The lists take three fifths of the height, e.g. 600 of a maxHeight of 1000; the rest of
        // the root stays as the tappable area below them.
        root.addView(lists, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight * 3 / 5));

        final RecyclerView firstList = new RecyclerView(mContext);
        firstList.setLayoutManager(new LinearLayoutManager(mContext));
        firstList.setBackgroundColor(Color.parseColor("#F7F8FA"));
        lists.addView(firstList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        final RecyclerView secondList = new RecyclerView(mContext);
        secondList.setLayoutManager(new LinearLayoutManager(mContext));
        lists.addView(secondList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        SingleSelectionListAdapter firstAdapter = new SingleSelectionListAdapter(firstList, R.layout.filter_first_item, mItems,
                new SingleChoiceItemListAdapter.ListClickListener() {
                    @Override
                    public void onItemClick(int checkPosition) {
                        // Left clicks only change which sub-list is shown; nothing is committed
                        // until a right row is picked.
                        showSubList(secondList, popupWindow, checkPosition);
                    }
                });
        // Reopening starts on the committed item, or on item 0 when nothing is committed.
        int firstIndex = mSelectedIndex >= 0 ? mSelectedIndex : 0;
        if (mItems.length > 0) {
            // Set before setAdapter, since setInitSelected does not refresh rows already bound.
            firstAdapter.setInitSelected(firstIndex);
        }
        firstList.setAdapter(firstAdapter);
        if (mItems.length > 0) {
            showSubList(secondList, popupWindow, firstIndex);
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable, so the popup receives key events such as back.
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    private void showSubList(RecyclerView secondList, final PopupWindow popupWindow, final int itemIndex) {
        // A fresh adapter is made for each item, so the right list's selection belongs to that
        // item alone.
        SingleSelectionListAdapter adapter = new SingleSelectionListAdapter(secondList, R.layout.popwindow_list_item,
                subItemsOf(itemIndex), new SingleChoiceItemListAdapter.ListClickListener() {
            @Override
            public void onItemClick(int checkPosition) {
                mSelectedIndex = itemIndex;
                mSelectedSubIndex = checkPosition;
                if (mListener != null) {
                    mListener.onItemClick(itemIndex, checkPosition);
                }
                popupWindow.dismiss();
            }
        });
        // A sub row is preselected only when the shown item is the committed one, so browsing
        // another item shows no selection.
        if (itemIndex == mSelectedIndex && mSelectedSubIndex >= 0) {
            adapter.setInitSelected(mSelectedSubIndex);
        }
        secondList.setAdapter(adapter);
    }
}
