/*
 * Builds a three-level filter picker: choosing a first-level group fills the second list from that
 * group's children, and a single-select second item with children opens a third list. Picks live
 * in three sparse maps keyed by first-level position: one second-level pick per group, one
 * third-level pick per group, and a set of multi-select picks per group. These maps restore checks
 * whenever a list is rebuilt and feed the tag row. Tags are rebuilt from the maps in group order,
 * and tag clicks or clear-all delete from them. setData must run first, since every listener and
 * refreshTags read mData.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.bean.ConfigVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 三级筛选列表：一级列表，二级列表（单选、多选或带自定义区间的单选），三级单选列表，
 * 以及已选项的标签区域
 * <br/>
 * 单选监听器传 check position
 * 多选监听器传 check position 和当前是否选中
 */
public class FilterGroupListView extends LinearLayout implements View.OnClickListener {
    private RecyclerView mFirstList;
    /** 一级列表当前选中的index */
    private int mFirstListIndex;
    private RecyclerView mSecondList;
    private RecyclerView mThridList;
    private SingleSelectionListAdapter mFirstAdapter;
    /**
     * 单选每个一级项只保存一个选中项，key 为一级列表的 position
     */
    private SparseArray<FilterItem> mSecondSingleNode = new SparseArray<>();
    /**
     * Keyed by first-level position like mSecondSingleNode, but its items carry three positions
     * {group, second, third}; a stored pick is only re-checked while its mPosition[1] matches the
     * second row being shown.
     */
    private SparseArray<FilterItem> mThridSingleNode = new SparseArray<>();
    /**
     * 多选按一级列表的 position 分组，内层 key 为二级列表的 position
     * */
    private SparseArray<SparseArray<FilterItem>> mMultiNode = new SparseArray<>();
    private ViewGroup mTagsContainer;
    private View mClearAll;
    private List<ConfigVo> mData;

    public FilterGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.filter_group_listview, this);
        mFirstList = (RecyclerView) findViewById(R.id.first_list);
        mFirstList.setLayoutManager(new LinearLayoutManager(context));
        mSecondList = (RecyclerView) findViewById(R.id.second_list);
        mSecondList.setLayoutManager(new LinearLayoutManager(context));
        mThridList = (RecyclerView) findViewById(R.id.thrid_list);
        mThridList.setLayoutManager(new LinearLayoutManager(context));
        mTagsContainer = (ViewGroup) findViewById(R.id.tag_container);
        mClearAll = findViewById(R.id.clear_all);
        mClearAll.setOnClickListener(this);
    }

    /**
     * Restores picks from filterItems when given, otherwise derives defaults from the data; the
     * maps are only added to here, so entries from an earlier call remain alongside the new ones.
     */
    public void setData(final List<ConfigVo> data, ArrayList<FilterItem> filterItems) {
        mData = data;
        if (filterItems != null) {
            // 如果有选中项
            for (FilterItem item : filterItems) {
                // The target map comes from the item itself: mIsMulti goes to the inner map under
                // {group, second}, a two-entry position to the second-level map, and any other
                // length to the third-level map.
                if (item.mIsMulti) {
                    SparseArray<FilterItem> sArray = mMultiNode.get(item.mPosition[0]);
                    if (sArray == null) {
                        sArray = new SparseArray<>();
                        mMultiNode.put(item.mPosition[0], sArray);
                    }
                    sArray.put(item.mPosition[1], item);
                } else {
                    if (item.mPosition.length == 2) {
                        mSecondSingleNode.put(item.mPosition[0], item);
                    } else {
                        // A third-level item restored without a matching second-level item gets no
                        // tag, because refreshTags only looks at the third map when a second-level
                        // pick exists for that group.
                        mThridSingleNode.put(item.mPosition[0], item);
                    }
                }
            }
        } else {
            // For each group with children and a non-empty defaultValue, the first child whose
            // value equals it becomes the single pick; e.g. defaultValue "2" over child values
            // "1","2" stores {i, 1}. Groups without children or a default are skipped.
            for (int i = 0; i < data.size(); i++) {
                ConfigVo bean = data.get(i);
                if (bean.children != null && bean.children.size() > 0 && !TextUtils.isEmpty
                        (bean.defaultValue)) {
                    // 有二级项，并且有默认值
                    int cnt = bean.children.size();
                    for (int j = 0; j < cnt; j++) {
                        ConfigVo secondConfigVo = bean.children.get(j);
                        if (TextUtils.equals(bean.defaultValue, secondConfigVo.value)) {
                            FilterItem item = new FilterItem();
                            item.mConfigVo = secondConfigVo;
                            item.mKey = bean.key;
                            item.mPosition = new int []{i, j};
                            mSecondSingleNode.put(i, item);
                            break;
                        }
                    }
                }
            }
        }

        // Tags need only mData and the maps, so they can be built before any list exists.
        refreshTags();

        mFirstAdapter = new SingleSelectionListAdapter(mFirstList, R.layout.filter_first_item,
                getNodeTitles(data), new SingleChoiceItemListAdapter.ListClickListener() {
            @Override
            public void onItemClick(int checkPosition) {
                // The index is stored even when the group has no children. In that case the second
                // list is emptied, so no other group's items are picked under it.
                mFirstListIndex = checkPosition;
                List<ConfigVo> childrenConfigVos = data.get(checkPosition).children;
                if (childrenConfigVos != null && childrenConfigVos.size() > 0) {
                    setSecondAdapter(childrenConfigVos);
                } else {
                    mSecondList.setAdapter(null);
                    hideThridList();
                }
            }
        });
        mFirstList.setAdapter(mFirstAdapter);
        // Shows the children of the current group (group 0 on a first call); data must hold at
        // least one group, or get throws.
        setSecondAdapter(data.get(mFirstListIndex).children);
    }

    /**
     * The branch is chosen from the children themselves: a "range" type on the last child gives
     * the range list, a "checkbox" type on the first child gives multi-select, and anything else
     * gives single select with an optional third level. A group without children (null or empty)
     * leaves the second list as it is.
     */
    private void setSecondAdapter(final List<ConfigVo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Range mode: the last child holds the custom range bounds in ext, and only the children
        // before it become preset rows. Integer.valueOf throws NumberFormatException if min or max
        // is not an integer string.
        if (TextUtils.equals(data.get(data.size() - 1).type, "range")) {
            // 最后一子栏如果是Range的话
            final ConfigVo configVo = data.get(data.size() - 1);
            int min = Integer.valueOf(configVo.ext.min);
            int max = Integer.valueOf(configVo.ext.max);
            final String unit = configVo.ext.unit;
            SelfdesignSelectionListAdapter adapter = new SelfdesignSelectionListAdapter
                    (mSecondList, getNodeTitles(data.subList(0, data.size() - 1)), min,
                            max, unit, new SingleChoiceItemListAdapter.ListClickListener() {
                @Override
                public void onItemClick(int checkPosition) {
                    FilterItem item = mSecondSingleNode.get(mFirstListIndex);
                    // Clicking the row already picked returns early, so the stored item and tags
                    // stay untouched.
                    boolean isNewItem = (item == null || item.mPosition[1] != checkPosition);
                    if (!isNewItem) {
                        return;
                    }
                    item = new FilterItem();
                    item.mKey = mData.get(mFirstListIndex).key;
                    item.mConfigVo = data.get(checkPosition);
                    item.mPosition = new int[]{mFirstListIndex, checkPosition};
                    mSecondSingleNode.put(mFirstListIndex, item);
                    refreshTags();
                }
            }, new SelfdesignSelectionListAdapter.OnSelfDesignCompletedListener() {
                @Override
                public void onSelfDesignCompleted(int min, int max) {
                    // A custom range always replaces the group's pick, even when equal to the last
                    // one, and takes position {group, size - 1}, the index of the range child
                    // itself.
                    FilterItem item = new FilterItem();
                    item.mKey = mData.get(mFirstListIndex).key;
                    item.mConfigVo = data.get(data.size() - 1);
                    // The range is written into the shared last-child object, so it keeps the
                    // latest bounds; e.g. min 100, max 300, unit "m" gives value "100:300" and
                    // name "100~300m".
                    item.mConfigVo.value = min + ":" + max;
                    item.mConfigVo.name = min + "~" + max + unit;
                    item.mPosition = new int[]{mFirstListIndex, data.size() - 1};
                    mSecondSingleNode.put(mFirstListIndex, item);
                    refreshTags();
                }
            });
            // Re-checks the stored row when returning to this group; a stored custom range passes
            // its size - 1 index.
            FilterItem item = mSecondSingleNode.get(mFirstListIndex);
            if (item != null) {
                adapter.setInitSelected(item.mPosition[1]);
            }
            mSecondList.setAdapter(adapter);
            hideThridList();
        } else if (TextUtils.equals(data.get(0).type, "checkbox")) {
            MultiSelectionListAdapter adapter = new MultiSelectionListAdapter(mSecondList, getNodeTitles(data),
                    new MultiChoiceItemListAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int checkPosition, boolean isSelected) {
                            // The inner map is created on first use and kept afterwards, even once
                            // all its picks are removed.
                            SparseArray<FilterItem> sArray = mMultiNode.get(mFirstListIndex);
                            if (sArray == null) {
                                sArray = new SparseArray<>();
                                mMultiNode.put(mFirstListIndex, sArray);
                            }

                            if (isSelected) {
                                FilterItem item = new FilterItem();
                                item.mKey = mData.get(mFirstListIndex).key;
                                item.mConfigVo = data.get(checkPosition);
                                item.mIsMulti = true;
                                item.mPosition = new int[]{mFirstListIndex, checkPosition};
                                sArray.put(checkPosition, item);
                            } else {
                                sArray.remove(checkPosition);
                            }

                            refreshTags();
                        }
                    });

            // Re-checks every stored second-level key of this group before the adapter is
            // attached.
            SparseArray<FilterItem> items = mMultiNode.get(mFirstListIndex);
            if (items != null) {
                for (int i = 0, cnt = items.size(); i < cnt; i++) {
                    adapter.setInitSelectedItem(items.keyAt(i), true);
                }
            }
            mSecondList.setAdapter(adapter);
            hideThridList();
        } else {
            SingleSelectionListAdapter adapter = new SingleSelectionListAdapter(mSecondList,
                    R.layout.popwindow_list_item, getNodeTitles(data),
                    new SingleChoiceItemListAdapter.ListClickListener() {
                        @Override
                        public void onItemClick(int checkPosition) {
                            FilterItem item = mSecondSingleNode.get(mFirstListIndex);
                            boolean isNewItem = (item == null || item.mPosition[1] != checkPosition);
                            if (!isNewItem) {
                                return;
                            }

                            item = new FilterItem();
                            item.mKey = mData.get(mFirstListIndex).key;
                            item.mConfigVo = data.get(checkPosition);
                            item.mPosition = new int[]{mFirstListIndex, checkPosition};
                            mSecondSingleNode.put(mFirstListIndex, item);
                            // 重置三级选中项
                            mThridSingleNode.remove(mFirstListIndex);
                            // 处理三级子项
                            if (item.mConfigVo.children != null && item.mConfigVo.children.size() > 0) {
                                setThridAdapter(item.mConfigVo, checkPosition, item.mConfigVo.children);
                            } else {
                                hideThridList();
                            }

                            refreshTags();
                        }
                    });
            // Restores the check, and after attaching the adapter reopens the third list for the
            // stored row when it has children.
            FilterItem item = mSecondSingleNode.get(mFirstListIndex);
            if (item != null) {
                adapter.setInitSelected(item.mPosition[1]);
            }
            mSecondList.setAdapter(adapter);
            if (item != null)  {
                int selectedPosition = item.mPosition[1];
                List<ConfigVo> childrenConfigVos = data.get(selectedPosition).children;
                if (childrenConfigVos != null && childrenConfigVos.size() > 0) {
                    setThridAdapter(data.get(selectedPosition), selectedPosition, childrenConfigVos);
                } else {
                    hideThridList();
                }
            } else {
                hideThridList();
            }
        }
    }

    private void hideThridList() {
        mThridList.setVisibility(GONE);
    }

    /**
     * The third-level item's key is taken from its parent second-level item, not from the
     * first-level group as at the other levels.
     */
    private void setThridAdapter(final ConfigVo parentConfigVo, final int secondPosition,
                                        final List<ConfigVo> data) {
        mThridList.setVisibility(VISIBLE);
        SingleSelectionListAdapter adapter = new SingleSelectionListAdapter(mThridList,
                R.layout.popwindow_list_item, getNodeTitles(data),
                new SingleChoiceItemListAdapter.ListClickListener() {
                    @Override
                    public void onItemClick(int checkPosition) {
                        FilterItem item = mThridSingleNode.get(mFirstListIndex);
                        // Only the third index is compared, since one third pick is stored per
                        // group and a new second pick has already cleared it.
                        boolean isNewItemClick = (item == null || item.mPosition[2] != checkPosition);
                        if (!isNewItemClick) {
                            return;
                        }

                        item = new FilterItem();
                        item.mKey = parentConfigVo.key;
                        item.mConfigVo = data.get(checkPosition);
                        item.mPosition = new int[]{mFirstListIndex, secondPosition, checkPosition};
                        mThridSingleNode.put(mFirstListIndex,item);

                        refreshTags();
                    }
                });

        FilterItem item = mThridSingleNode.get(mFirstListIndex);
        // The stored third pick is re-checked only if it belongs to this second row; otherwise the
        // list opens with nothing checked.
        if (item != null && secondPosition == item.mPosition[1]) {
            adapter.setInitSelected(mThridSingleNode.get(mFirstListIndex).mPosition[2]);
        }

        mThridList.setAdapter(adapter);
    }

    /**
     * Returns each item's name in list order; an empty list gives an empty array.
     */
    public String[] getNodeTitles(List<ConfigVo> bean) {
        String[] title = new String[bean.size()];
        for (int j = 0; j < bean.size(); j++) {
            title[j] = bean.get(j).name;
        }
        return title;
    }

    /**
     * Walks groups 0 to mData.size() - 1, so map keys outside that range never show. A group with
     * a single pick shows it, or its third pick instead when one exists; only groups without a
     * single pick show their multi picks, in ascending second-position order since SparseArray
     * keeps keys sorted.
     */
    public void refreshTags() {
        mTagsContainer.removeAllViews();
        final ArrayList<FilterItem> itemList = new ArrayList<>();

        int cnt = mData.size();
        for (int i = 0; i < cnt; i++) {
            FilterItem tmpItem = mSecondSingleNode.get(i);
            if (tmpItem != null) {
                // 是二级Item
                FilterItem thridItem = mThridSingleNode.get(i);
                if (thridItem != null) {
                    // 有三级选中项时用三级项替换二级项
                    tmpItem = thridItem;
                }
                itemList.add(tmpItem);
            } else {
                SparseArray<FilterItem> tmpItems = mMultiNode.get(i);
                if (tmpItems != null && tmpItems.size() > 0) {
                    // 多选项
                    int sArrayCnt = tmpItems.size();
                    for (int j = 0; j < sArrayCnt; j++) {
                        itemList.add(tmpItems.get(tmpItems.keyAt(j)));
                    }
                }
            }
        }

        if (itemList.size() == 0) {
            mClearAll.setVisibility(GONE);
            mTagsContainer.setVisibility(GONE);
        } else {
            mClearAll.setVisibility(VISIBLE);
            mTagsContainer.setVisibility(VISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Each tag's view tag is its index into this call's itemList; tag clicks remove views
            // without rebuilding the list, so the indexes stay aligned with it.
            View.OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTagsContainer.removeView(v);

                    if (mTagsContainer.getChildCount() == 0) {
                        mTagsContainer.setVisibility(GONE);
                        mClearAll.setVisibility(GONE);
                    }

                    int itemIndex = (int) v.getTag();
                    FilterItem removeItem = itemList.get(itemIndex);
                    if (removeItem.mIsMulti) {
                        // The inner map exists here, because every multi tag was read from it.
                        mMultiNode.get(removeItem.mPosition[0]).remove(removeItem.mPosition[1]);
                    } else {
                        // Both single maps are cleared for the group, so removing a third-level
                        // tag also drops its second-level parent.
                        mSecondSingleNode.remove(removeItem.mPosition[0]);
                        mThridSingleNode.remove(removeItem.mPosition[0]);
                    }

                    // Only the group on screen has a list to redraw; other groups re-check from
                    // the maps when next opened.
                    if (removeItem.mPosition[0] == mFirstListIndex) {
                        resetSecondList(removeItem.mPosition[1]);
                    }
                }
            };

            for (int i = 0; i < itemList.size(); i++) {
                TextView textView = (TextView) layoutInflater.inflate(R.layout.item_tag,
                        mTagsContainer, false);
                textView.setText(itemList.get(i).mConfigVo.name);
                textView.setSelected(true);
                textView.setTag(i);
                textView.setOnClickListener(listener);
                mTagsContainer.addView(textView);
            }
        }
    }

    /**
     * Hides the third list, then either unchecks the given row in a multi adapter or clears the
     * single check with -1, and redraws.
     */
    private void resetSecondList(final int position) {
        hideThridList();
        RecyclerView.Adapter adapter = mSecondList.getAdapter();
        if (adapter instanceof MultiSelectionListAdapter) {
            ((MultiSelectionListAdapter) adapter).setInitSelectedItem(position, false);
        } else {
            ((SingleChoiceItemListAdapter) adapter).setInitSelected(-1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every group and then rebuilds the chosen group's second list, so no stale checks
     * remain there; a chosen group without children has no list to rebuild.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_all) {
            mSecondSingleNode.clear();
            mThridSingleNode.clear();
            mMultiNode.clear();
            refreshTags();
            setSecondAdapter(mData.get(mFirstListIndex).children);
        }
    }

    /**
     * Returns all second-level picks, then all third-level picks, then all multi picks, each in
     * ascending group order. A group with a third pick contributes both its second and third
     * items, whereas its tags show only the third.
     */
    public ArrayList<FilterItem> getSelected() {
        ArrayList<FilterItem> selectedItems = new ArrayList<>();

        int cnt = mSecondSingleNode.size();
        for (int i = 0; i < cnt; i++) {
            selectedItems.add(mSecondSingleNode.valueAt(i));
        }

        cnt = mThridSingleNode.size();
        for (int i = 0; i < cnt; i++) {
            selectedItems.add(mThridSingleNode.valueAt(i));
        }

        cnt = mMultiNode.size();
        for (int i = 0; i < cnt; i++) {
            SparseArray<FilterItem> tmpArray = mMultiNode.valueAt(i);
            for (int j = 0; j < tmpArray.size(); j++) {
                selectedItems.add(tmpArray.valueAt(j));
            }
        }

        return selectedItems;
    }

    /**
     * One pick: mPosition holds two indexes {group, second} or three {group, second, third}. mKey
     * is the group's key for second-level and multi items and the parent second-level item's key
     * for third-level items.
     */
    public static class FilterItem implements Serializable {
        private static final long serialVersionUID = -7666540481397570487L;

        public ConfigVo mConfigVo;
        public String mKey;
        public boolean mIsMulti;
        /** 各级列表中的索引 */
        public int [] mPosition;
    }
}
