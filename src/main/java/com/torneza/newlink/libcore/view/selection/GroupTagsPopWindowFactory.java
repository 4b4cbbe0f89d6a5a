/*
 * Builds a popup of several titled groups of toggleable tag views and tracks which tags are
 * chosen. getPopWindow inflates one flex layout per category and fills the parallel arrays mViews,
 * mTagDatas and mSelectedStatus, all indexed [group][tag]. onClick and setItemSelected flip one
 * entry, then handleItemRelationship applies the exclusion and no-limit rules to the other tags of
 * the same group. The reset button unselects every tag, the confirm button hands the selection
 * matrix to OnTagSelectedListener and dismisses the window, and clearWindowData drops all of this
 * state.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.torneza.newlink.libcore.R;

/**
 * 支持多选的多组筛选器创建类
 */
public class GroupTagsPopWindowFactory extends SelectionTabGroup.AsyncTabController<GroupTagsPopWindowFactory.GroupTagData> implements View.OnClickListener {

    /**
     * 默认文字颜色标题栏高亮,false则以选择内容是否存在
     */
    private boolean mDefaultHighlight = false;
    private Context mContext;
    private String mTitle;
    /**
     * 筛选结果回调接口
     */
    private OnTagSelectedListener mOnTagSelectedListener;


    /**
     * Tag views indexed [group][tag]; a group without sub tags has a null row here.
     */
    private View[][] mViews;
    /**
     * tagdata
     */
    private GroupTagData.TagData[][] mTagDatas;

    /**
     * 多选情况下PopWindow的selectionStatus
     */
    private boolean[][] mSelectedStatus;
    /**
     * 每个组的不限 index
     */
    private int[] mNothingSelectedItemIndex;


    private SparseArray pageSelected;

    /**
     * The context is taken from the tab group and is used for all inflation in getPopWindow.
     */
    public GroupTagsPopWindowFactory(SelectionTabGroup tabs, String title, AsyncRequestCallback<GroupTagData> requestCallback, OnTagSelectedListener listener) {
        super(tabs, requestCallback);
        this.mContext = tabs.getContext();
        this.mTitle = title;
        this.mOnTagSelectedListener = listener;
    }

    @Override
    public boolean isTitleHighlight() {
        // Until a window is built there is no selection, so the configured default decides the
        // highlight.
        if (mSelectedStatus == null)
            return mDefaultHighlight;
        for (int categoryIndex = 0; categoryIndex < mSelectedStatus.length; categoryIndex++) {
            GroupTagData.TagData[] subTags = mTagDatas[categoryIndex];
            if (mSelectedStatus[categoryIndex] == null)
                continue;
            for (int tagIndex = 0; tagIndex < mSelectedStatus[categoryIndex].length; tagIndex++) {
                GroupTagData.TagData subTag = subTags[tagIndex];
                // Any chosen tag whose title is not the literal "不限" highlights the title, so a
                // group whose only choice is that tag does not.
                if (mSelectedStatus[categoryIndex][tagIndex] && !"不限".equals(subTag.mTitle))
                    return true;
            }
        }
        return false;
    }

    public void setDefaultHighlight(boolean defaulttitle) {
        this.mDefaultHighlight = defaulttitle;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    protected PopupWindow getPopWindow(GroupTagData data, int windowHeight) {
        // Every per-window array is rebuilt on each call and sized by mCategory, so earlier
        // selections are lost; mSubTags must have a row for each category.
        mSelectedStatus = new boolean[data.mCategory.length][];
        mTagDatas = data.mSubTags;
        mViews = new View[data.mCategory.length][];
        mNothingSelectedItemIndex = new int[data.mCategory.length];

        LayoutInflater inflater = LayoutInflater.from(mContext);
        //提供底部不同类别的筛选项
        View bottomView = inflater.inflate(R.layout.group_tag_popwindow_layout, null);
        //设置底部确认与重置按钮回调
        bottomView.findViewById(R.id.reset).setOnClickListener(this);
        bottomView.findViewById(R.id.sure).setOnClickListener(this);
        ViewGroup group_layout = (ViewGroup) bottomView.findViewById(R.id.group_layout);
        final int size = data.mCategory.length;
        for (int i = 0; i < size; i++) {
            final View view = inflater.inflate(R.layout.pop_tags_layout, group_layout, false);
            ((TextView) view.findViewById(R.id.group_name)).setText(data.mCategory[i]);
            FlexboxLayout flexboxlayout = (FlexboxLayout) view.findViewById(R.id.flexboxlayout);

            GroupTagData.TagData[] subTags = data.mSubTags[i];
            // -1 marks a group with no no-limit tag, and handleInclusion then never auto-selects
            // one for it.
            mNothingSelectedItemIndex[i] = -1;
            // A group with null sub tags keeps null rows in mSelectedStatus and mViews, and
            // isTitleHighlight and reset skip those rows.
            if (subTags != null) {
                mSelectedStatus[i] = new boolean[subTags.length];
                mViews[i] = new View[subTags.length];
                for (int j = 0; j < subTags.length; j++) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_tag, flexboxlayout, false);
                    tv.setText(subTags[j].mTitle);
                    // The [group, tag] pair stored as the view tag is how onClick finds the entry
                    // to flip.
                    tv.setTag(new int[]{i, j});
                    tv.setOnClickListener(this);
                    mViews[i][j] = tv;
                    flexboxlayout.addView(tv);

                    // Only one STATUS_NOTHING_SELECTED tag per group is accepted; a second one
                    // aborts the build with IllegalArgumentException.
                    if (subTags[j].mStatusExclusion == GroupTagData.TagData.STATUS_NOTHING_SELECTED) {
                        if (mNothingSelectedItemIndex[i] >= 0) {
                            throw new IllegalArgumentException("should not have two no-limit-tag in one group");
                        }
                        mNothingSelectedItemIndex[i] = j;
                    }
                }
            }
            // The last group shows no divider below it.
            if (i == size - 1) {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            group_layout.addView(view);
        }
        // The popup is full width and has the height the caller gives.
        return new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);

    }


    /**
     * Changes one tag in code with the same linkage as a click. getPopWindow must have run first,
     * and a call that leaves the state unchanged returns early, so the linkage is not applied
     * again.
     */
    public void setItemSelected(int groupPosition, int pos, boolean isSelected) {
        if (mSelectedStatus[groupPosition][pos] == isSelected)
            return;
        //组内的某个选项，被点击了,设置选中效果
        mSelectedStatus[groupPosition][pos] = isSelected;
        mViews[groupPosition][pos].setSelected(isSelected);

        handleItemRelationship(groupPosition, pos, isSelected);
    }

    /**
     * 清空PopWindow数据，回复初试状态
     */
    public void clearWindowData() {
        mPopupWindow = null;
        //重置popwindow
        mViews = null;
        mTagDatas = null;
        //重置多选框
        mSelectedStatus = null;
        //重置不限标签
        mNothingSelectedItemIndex = null;
        // With mSelectedStatus now null, isTitleHighlight falls back to mDefaultHighlight.
        refreshTitle();
        // The listener receives a null selection matrix here, because the arrays were just
        // cleared.
        mOnTagSelectedListener.onConfirm(mTitle, mSelectedStatus);
    }

    @Override
    public void onClick(View v) {
        // Reset unselects every tag, no-limit tags included, without reapplying linkage, then
        // calls onRest; the window stays open.
        if (v.getId() == R.id.reset) {
            for (int i = 0; i < mSelectedStatus.length; i++) {
                if (mSelectedStatus[i] == null)
                    continue;
                for (int j = 0; j < mSelectedStatus[i].length; j++) {
                    if (mSelectedStatus[i][j]) {
                        mSelectedStatus[i][j] = false;
                        mViews[i][j].setSelected(false);
                    }
                }
            }
            mOnTagSelectedListener.onRest();
        } else if (v.getId() == R.id.sure) {
            // The live selection array is passed, not a copy, before the window is dismissed.
            mOnTagSelectedListener.onConfirm(mTitle, mSelectedStatus);
            mPopupWindow.dismiss();
        } else {
            // Any other click comes from a tag view, whose tag holds its [group, tag] indices.
            int[] indexPosition = (int[]) v.getTag();
            mSelectedStatus[indexPosition[0]][indexPosition[1]] = !mSelectedStatus[indexPosition[0]][indexPosition[1]];
            mViews[indexPosition[0]][indexPosition[1]].setSelected(mSelectedStatus[indexPosition[0]][indexPosition[1]]);

            handleItemRelationship(indexPosition[0], indexPosition[1], mSelectedStatus[indexPosition[0]][indexPosition[1]]);
        }
    }

    /**
     * 处理标签被点击后与其他标签关系
     */
    private void handleItemRelationship(int clickedGroupPos, int clickedSubPos, boolean isSelected) {
        // Selecting a tag runs the exclusion rules; unselecting one runs the fallback to the
        // group's no-limit tag.
        if (isSelected) {
            //设置为true之后,更新互斥组标签
            handleExclusion(clickedGroupPos, clickedSubPos);
        } else {
            //如果设置为false,没有被选择的不限标签
            handleInclusion(clickedGroupPos, clickedSubPos);
        }
    }

    /**
     * 处理取消被点击后影响其他标签关系
     *
     * @param clickedGroupPos group position
     * @param cliickSubPos    sub tag position
     */
    private void handleInclusion(int clickedGroupPos, int cliickSubPos) {
        // Example: for group tags [不限 (no-limit), A, B] with only A chosen, unselecting A leaves
        // the row empty, so index 0 is selected again.
        if (mTagDatas[clickedGroupPos][cliickSubPos].mStatusExclusion != GroupTagData.TagData.STATUS_NOTHING_SELECTED) {
            //如果取消点击的不是不限
            if (mNothingSelectedItemIndex[clickedGroupPos] >= 0) {
                boolean isEmpty = true;
                // The clicked entry is already false here, so this scan sees only the other tags.
                for (int a = 0; a < mSelectedStatus[clickedGroupPos].length; a++) {
                    if (mSelectedStatus[clickedGroupPos][a]) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    //如果没有一个其他标签被选择：联动选择不限标签
                    mSelectedStatus[clickedGroupPos][mNothingSelectedItemIndex[clickedGroupPos]] = true;
                    mViews[clickedGroupPos][mNothingSelectedItemIndex[clickedGroupPos]].setSelected(true);
                }
            }
        } else {
            //如果取消点击的是不限，则该不限标签不能取消，直接设置为选择
            mSelectedStatus[clickedGroupPos][cliickSubPos] = true;
            mViews[clickedGroupPos][cliickSubPos].setSelected(true);
        }
    }


    /**
     * 处理被点击后取消标签关系
     *
     * @param clickedGroupPos group position
     * @param clickedSubPos   sub tag position
     */
    private void handleExclusion(int clickedGroupPos, int clickedSubPos) {
        // STATUS_EXCLUSION_NONE tags clear nothing, so choosing a plain tag leaves a chosen
        // no-limit tag selected unless a SOME tag lists it.
        int statusExclusion = mTagDatas[clickedGroupPos][clickedSubPos].mStatusExclusion;
        // Example: choosing the no-limit tag at index 0 while A and B are on clears them and
        // leaves only index 0.
        if (statusExclusion == GroupTagData.TagData.STATUS_NOTHING_SELECTED
                || statusExclusion == GroupTagData.TagData.STATUS_EXCLUSION_ALL) {
            //联动取消此组下的其他所有选中标签
            for (int a = 0; a < mSelectedStatus[clickedGroupPos].length; a++) {
                if (mSelectedStatus[clickedGroupPos][a] && a != clickedSubPos) {
                    mSelectedStatus[clickedGroupPos][a] = false;
                    mViews[clickedGroupPos][a].setSelected(false);
                }
            }
        } else if (statusExclusion == GroupTagData.TagData.STATUS_EXCLUSION_SOME) {

            // Only the listed indices of the same group are cleared. A null list clears nothing,
            // and each index must lie within the group.
            int[] exclusions = mTagDatas[clickedGroupPos][clickedSubPos].mExclusionIndexList;
            if (exclusions != null) {
                for (int exc : exclusions) {
                    if (mSelectedStatus[clickedGroupPos][exc]) {
                        mSelectedStatus[clickedGroupPos][exc] = false;
                        mViews[clickedGroupPos][exc].setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 多选状态下的列表项
     */
    public static class GroupTagData {

        /**
         * mSubTags[i] holds the tags shown under heading mCategory[i]; a null row shows the
         * heading with no tags.
         */
        public TagData[][] mSubTags;
        public String[] mCategory;


        public static class TagData {

            /**
             * 不排斥其他标签
             */
            public static final int STATUS_EXCLUSION_NONE = 0;
            /**
             * 反向选择全部，用户没有选择差集如“不限”，“单价区间”
             */
            public static final int STATUS_EXCLUSION_ALL = -1;
            /**
             * 反向选择部分,用于选择混杂式如物业，不限，房源标签
             */
            public static final int STATUS_EXCLUSION_SOME = 1;
            /**
             * 没有选择的不限标签
             */
            public static final int STATUS_NOTHING_SELECTED = -2;

            /**
             * 显示的Title
             */
            public String mTitle;
            /**
             * 排斥状态
             */
            public int mStatusExclusion;
            /**
             * 差集区列表
             */
            public int[] mExclusionIndexList;

        }
    }

    /**
     * 确认取消选择回调
     */
    public interface OnTagSelectedListener {
        /**
         * selectedStatus is indexed [group][tag] like mSubTags, or is null when sent from
         * clearWindowData.
         */
        void onConfirm(String title, boolean[][] selectedStatus);

        void onRest();
    }
}
