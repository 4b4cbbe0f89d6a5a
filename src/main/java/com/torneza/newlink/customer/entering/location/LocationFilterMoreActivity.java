/*
 * Shows a two-level picker, with districts as groups and their business circles as children, built
 * from a serialized district response. It tracks which children are chosen in each group and hands
 * that map back to the caller on save. Choices live in mHasChoosedChildren, which maps a group
 * index to child indices and is what gets returned. mTagShow maps each group to child labels and
 * drives removable tag views, laid out in a one-line strip plus an expandable overflow area. Setup
 * must run in the order onSafeCreate uses, because each step reads lists or views that earlier
 * steps fill. Child clicks go through multipleDispatch, and clicking a tag undoes its choice.
 */
package com.torneza.newlink.customer.entering.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.TagBase;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 位置筛选页：一级列表为区域，二级列表为商圈，已选项以标签形式展示
 */
public class LocationFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    private static final String TAG = LocationFilterMoreActivity.class.getSimpleName();

    /**
     * Single-choice mode is used for FROM_WORKPLACE, and the first region is dropped from both
     * lists; FROM_LOCATION gives multi-choice mode.
     */
    public static final int FROM_WORKPLACE = 1;
    public static final int FROM_LOCATION = 2;
    public static final String KEY_FROM = "from";
    public static final String KEY_CHILDREN = "children";
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";
    /**
     * Default cap on the total number of chosen children across all groups, used when the caller
     * sends no "limit" extra.
     */
    public static final int LIMIT = 3;
    public static final int REQUEST_ACTIVITY_KEY = 101;
    private ListView lv_group;
    private ListView lv_child;
    /**
     * groupAdapter lists region names; childAdapter lists the circle names of the group at
     * groupIndex and is reloaded whenever another group is clicked.
     */
    private LocationListAdapter groupAdapter, childAdapter;
    /**
     * Holder of a child row other than the clicked one, reused whenever code must flip that row's
     * checkbox itself.
     */
    private LocationListAdapter.ItemHolder multiplyView;
    private TextView tv_title;
    private TextView tv_save;
    private int from;
    /**
     * True only when from is FROM_WORKPLACE; any other value leaves it false, which means
     * multi-choice with the cap.
     */
    private boolean singleChoice;
    /**
     * Group whose children the child list is showing now; every selection change in
     * multipleDispatch is keyed by it.
     */
    private int groupIndex = 0;
    //单选已选组index
    private int mHasChoosedGroupIndex = 0;
    /**
     * Group indices refer to groupList after any removal done in initDatas. Groups whose list
     * becomes empty are removed in several paths, so getChoosedParents stops reporting them.
     */
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<Integer, List<Integer>>();
    /**
     * Parallel to childList: childList.get(i) holds the circle names of groupList.get(i), and both
     * share every index used in the maps.
     */
    private List<String> groupList = new ArrayList<String>();
    /**
     * Used both as the name of a group at index 0 that must stand alone and as the text of a child
     * entry that replaces the group's other picks.
     */
    private static String sAny = "不限";
    private List<ArrayList<String>> childList = new ArrayList<ArrayList<String>>();
    /**
     * Tags that fit in the visible strip, refilled by initLineTagsItem on every tag rebuild.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    /**
     * Tags that did not fit in the strip; only these are laid out in the expandable area, and
     * expanding is refused while it is empty.
     */
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    private Button mClearBtn;
    //排筛选使用属性
    private LinearLayout mTagContainer;
    private LinearLayout mMoreBtn;
    private RelativeLayout mContainer;
    private LinearLayout mTagBufferLayout;
    private LinearLayout mMoreTags;
    /**
     * Tag views from the latest initTags; initLineTagsItem removes entries from it as it handles
     * them.
     */
    private List<TextView> tags;
    //记录已经打出的标签信息,group->Map<child,String
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<SparseArray<String>>();
    private boolean mMoreTagsShow;  //是否展开更多标签
    private int mScreenWidth;   //大标签一行的宽度
    private int llytTagsLen;              //标签长度=屏幕宽-margin
    /**
     * Read from the "limit" extra in initDatas; ignored in single-choice mode.
     */
    private int limit;                    //用户最多可选择的位置个数

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter_more);
        initView();
        initDatas(getIntent());
        setAdapter();
        initWidget();
        initTagsByChildren();
        // Tags are laid out at startup only when the preselection yielded at least one group entry
        // in mTagShow.
        if (mTagShow.size() > 0) {
            initTags();
        }
    }

    /*************
     * 根据子列表的选择情况初始化已选子标签
     *****************/
    private void initTagsByChildren() {
        // Group 0 is skipped when it is the "any" group, so a preselected "any" gets no tag at
        // startup. Every other preselected child index must be within its group's child list, or
        // the get call throws.
        for (int gIndex : mHasChoosedChildren.keySet()) {
            if (gIndex == 0 && (groupList.isEmpty() || sAny.equals(groupList.get(0)))) {
                continue;
            }
            SparseArray<String> children = new SparseArray<String>();
            List<Integer> hasChoose = mHasChoosedChildren.get(gIndex);
            if (hasChoose != null && hasChoose.size() > 0) {
                for (int i = 0; i < hasChoose.size(); i++) {
                    // Key is the child index and value its circle name, the same shape
                    // multipleDispatch writes for a plain child.
                    children.put(hasChoose.get(i), childList.get(gIndex).get(hasChoose.get(i)));
                }
            }
            mTagShow.put(gIndex, children);
        }
    }


    /**
     * Both lists report item clicks to onItemClick, while back and the title-bar right text, used
     * as the save action, report to onClick.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.choose_location);
        lv_group = findViewByIdExt(R.id.lv_group);
        lv_child = findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);
    }


    /**
     * Packs origin, current choices and district data into a "data" bundle and the cap into a
     * separate "limit" extra, then starts for result from the fragment. The choice map's group
     * indices must match the lists this screen builds, including the shift applied for
     * FROM_WORKPLACE.
     */
    public static void startActivity(Fragment fragment, int from,
                                     HashMap<Integer, List<Integer>> children, int requestCode,
                                     DistrictInfoVoListResponse sourceData, int max) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationFilterMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putSerializable(KEY_CHILDREN, children);
        bundle.putSerializable(KEY_SOURCE_DATA, sourceData);

        intent.putExtra("data", bundle);
        intent.putExtra("limit", max);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initDatas(Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        // Without the bundle the activity finishes, but onSafeCreate still runs the remaining
        // setup, which then works on the empty lists and the empty map created at field
        // initialization.
        if (data == null) {
            finish();
            return;
        }
        from = data.getInt(KEY_FROM);
        if (from == FROM_WORKPLACE) {
            singleChoice = true;
        } else if (from == FROM_LOCATION) {
            singleChoice = false;
        }
        // If the caller leaves out "limit", at most LIMIT picks are allowed in multi-choice mode.
        limit = intent.getIntExtra("limit", LIMIT);
        DistrictInfoVoListResponse districtInfo = (DistrictInfoVoListResponse) data
                .getSerializable(KEY_SOURCE_DATA);
        // The caller's map becomes the working selection map. Its first key, in HashMap iteration
        // order, picks the group that is shown and highlighted first.
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) data
                .getSerializable(KEY_CHILDREN);
        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            Object[] keys = mHasChoosedChildren.keySet().toArray();
            if (keys != null && keys.length > 0) {
                mHasChoosedGroupIndex = (int) keys[0];

            }
        }
        // On an error response only a toast is shown; on an empty list nothing is shown. In both
        // cases groupList and childList stay empty.
        if (districtInfo == null || districtInfo.errno != 0) {
            ToastUtil.toast(this, R.string.something_wrong);
            return;
        }
        if (districtInfo.data == null || districtInfo.data.voList == null || districtInfo.data.voList.size() <= 0) {
            return;
        }
        int size = districtInfo.data.voList.size();
        // Each region adds one group name and one child list at the same index; a region without
        // circles still gets an empty list so the indices stay aligned.
        for (int i = 0; i < size; i++) {
            DistrictInfoVo region = districtInfo.data.voList.get(i);
            groupList.add(region.name);
            ArrayList<String> biz = new ArrayList<String>();
            if (region.bizCircleInfoVos != null && region.bizCircleInfoVos.size() > 0) {
                int childSize = region.bizCircleInfoVos.size();
                for (int j = 0; j < childSize; j++) {
                    biz.add(region.bizCircleInfoVos.get(j).name);
                }
            }
            childList.add(biz);
        }
        // Removing the first entry of both lists shifts every later group index down by one, so
        // workplace callers must send choices indexed against the shifted lists.
        if (from == FROM_WORKPLACE) {
            if (CollectionUtil.isNotEmpty(groupList)) {
                groupList.remove(0);
            }
            if (CollectionUtil.isNotEmpty(childList)) {
                childList.remove(0);
            }
        }
    }

    private void setAdapter() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);
        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        // The first call marks the shown group; the second hands over every group index that has a
        // non-empty choice list.
        groupAdapter.setCurrentPosition(getChoosedParents());
        groupIndex = mHasChoosedGroupIndex;

        if (!CollectionUtil.isEmpty(childList)) {
            // mHasChoosedGroupIndex must be a valid index here; it is 0 when nothing was
            // preselected.
            List<String> biz = childList.get(mHasChoosedGroupIndex);
            childAdapter.setDatas(biz);
            childAdapter.setCurrentPosition(-1);
            if (singleChoice) {
                childAdapter.setMultiCheck(false);
            } else {
                childAdapter.setMultiCheck(true);
            }
            List<Integer> checkedChildren = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));
            if (checkedChildren != null && checkedChildren.size() > 0) {
                for (int i = 0; i < checkedChildren.size(); i++) {
                    // Child indices beyond this group's circle count are skipped for checking, but
                    // they stay in the choice map.
                    if (checkedChildren.get(i) < biz.size()) {
                        childAdapter.init(checkedChildren.get(i), true);
                    }
                }
            }
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
    }

    /********** 获取已选列表父项index ****************/
    private List<Integer> getChoosedParents() {
        List<Integer> parents = new ArrayList<Integer>();
        for (int gIndex : mHasChoosedChildren.keySet()) {
            if (!CollectionUtil.isEmpty(mHasChoosedChildren.get(gIndex))) {
                parents.add(gIndex);
            }
        }
        return parents;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.lv_group) {//选中一级列表
            // Switching group reloads the child list and clears every check, then rechecks only
            // this group's saved indices; choices in other groups stay in both maps.
            groupAdapter.setCurrentPosition(position);
            groupAdapter.setCurrentPosition(getChoosedParents());
            groupIndex = position;
            childAdapter.setDatas(childList.get(position));

            childAdapter.init(false);
            childAdapter.setCurrentPosition(-1);
            if (mHasChoosedChildren.containsKey(new Integer(groupIndex))) {
                List<Integer> children = mHasChoosedChildren.get(new Integer(groupIndex));
                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        if (children.get(i) < childList.get(groupIndex).size()) {
                            childAdapter.init(children.get(i), true);
                        }
                    }
                }
            }
        } else if (viewId == R.id.lv_child) {//选中二级列表
            // 处理二级菜单选中状态及数据
            multipleDispatch(position, view);
        }


    }

    /**
     * Handles a child row click in three cases. If the row is already checked, it is unchecked and
     * removed from both maps. If the row belongs to the standalone "不限" group, it must replace all
     * other choices, after a confirmation when tags exist. Otherwise the cap is enforced, and the
     * tag entry and choice list are updated, with a "不限" child replacing the group's other picks.
     */
    private void multipleDispatch(final int position, View view) {
        if (view == null) {
            return;
        }
        // Relies on each row view carrying an ItemHolder as its tag, set by the adapter.
        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();
        if (childAdapter.isSelectedByPosiion(position)) {// 当前项已被选中
            holder.cb_labels.toggle();
            childAdapter.init(position, holder.cb_labels.isChecked());
            if (mHasChoosedChildren.get(groupIndex) != null) {
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
                if (mHasChoosedChildren.get(groupIndex).size() == 0) {
                    // Dropping the empty list keeps getChoosedParents from reporting this group as
                    // holding choices.
                    mHasChoosedChildren.remove(groupIndex);
                }
            }
            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(position));
            }
            //反选完去更新标签
            initTags();
        } else {// 当前项未被选中
            if (isMutex()) {//不能与其他选项共存，并且需点击变色
                // A confirmation is asked for only when at least one tag is shown, because only
                // then would the switch discard visible choices.
                if (getTagCount() > 0) {
                    MyAlertDialog alertDialog = new MyAlertDialog(LocationFilterMoreActivity.this);
                    alertDialog.setMessage(R.string.switch_distrint_alert)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    clearTags();
                                    // On confirmation every group's choices are wiped and replaced
                                    // by this single position in the current group.
                                    mHasChoosedChildren.clear();

                                    holder.cb_labels.toggle();
                                    List<Integer> postions = new ArrayList<Integer>();
                                    postions.add(position);
                                    mHasChoosedChildren.put(groupIndex, postions);
                                    childAdapter.init(position, holder.cb_labels.isChecked());
                                    childAdapter.notifyDataSetChanged();    //刷新listView
                                    //主要是排除已选不限时，更新一级listview的选中事件
                                    groupAdapter.setCurrentPosition(getChoosedParents());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                } else {
                    // No tag entry is added for this group, and initTags is skipped at the end of
                    // the method, so a choice from the standalone group shows no tag.
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;//初次反选，记录已选组
                    holder.cb_labels.toggle();
                    List<Integer> postions = new ArrayList<Integer>();
                    postions.add(position);//选中后记录子项序列
                    mHasChoosedChildren.put(groupIndex, postions);//子项map,groupid-成员列表
                    childAdapter.init(position,
                            holder.cb_labels.isChecked());//listView选中状态控制
                    childAdapter.notifyDataSetChanged();//刷新listView
                }

            } else {
                // 判断是否已选AnyIndex，但另一个Group却选了position项
                if (anyIsSelected()) {
                    // Picking in any normal group drops the standalone group's choice first, so
                    // the two never coexist in the returned map.
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // With limit 3 and groups holding one pick each in two groups, a plain child in a
                // third group counts 2 and is allowed. A fourth pick then counts 3, which fails
                // the check and shows the toast instead.
                if (singleChoice || getChoosedChildren(position) < limit) {
                    mHasChoosedGroupIndex = groupIndex;//初次反选，记录已选组
                    //单选模式清除其余的点选
                    if (!isMutex()) {
                        if (singleChoice) {
                            mTagShow.clear();
                        }
                        SparseArray<String> children = mTagShow.get(new Integer(groupIndex));//获取已选组的集合
                        if (children != null) {
                            if (singleChoice) {
                                children.clear();
                            }
                            // Choosing the "不限" child collapses this group's tags into one tag
                            // showing the group name.
                            if (childList.get(groupIndex).get(position).equals(sAny)) {//将点选改为不限
                                children.clear();
                                children.put(position, groupList.get(groupIndex));
                            } else {
                                // Picking a plain child drops the tag keyed 0, the slot a "不限"
                                // child takes when it is first in the list.
                                children.remove(0);
                                children.put(position, childList.get(groupIndex).get(position));
                            }
                        } else {
                            children = new SparseArray<String>();
                            if (childList.get(groupIndex).get(position).equals(sAny)) {
                                children.put(position, groupList.get(groupIndex).toString());
                            } else {
                                children.put(position, childList.get(groupIndex).get(position));
                            }
                            mTagShow.put(groupIndex, children);
                        }
                    }
                    holder.cb_labels.toggle();//对Item状态取反
                    //取消单个父项下多个子项的选择
                    if (singleChoice) {
                        mHasChoosedChildren.clear();
                    }
                    List<Integer> children = mHasChoosedChildren.get(groupIndex);//获取已选组的集合
                    if (children == null || children.size() == 0) {//如果没点过，就添加
                        List<Integer> postions = new ArrayList<Integer>();
                        postions.add(position);
                        mHasChoosedChildren.put(groupIndex, postions);
                    } else {
                        if (singleChoice) {
                            children.clear();
                        }

                        // Selecting "不限" unchecks each chosen row and leaves only index 0
                        // in the list. This assumes "不限" is child 0. Rows not on screen are
                        // unchecked in the adapter only.
                        if (childList.get(groupIndex).get(position).equals(sAny)) {
                            for (Integer index : children) {
                                // getChildAt takes a position among visible rows, hence the
                                // subtraction; it returns null for rows scrolled off screen.
                                View childView = lv_child.getChildAt(index - lv_child.getFirstVisiblePosition());
                                if (childView != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) childView.getTag();
                                    multiplyView.cb_labels.toggle();
                                }
                                childAdapter.init(index, false);
                            }
                            children.clear();
                            children.add(new Integer(0));
                        } else {
                            if (children.contains(new Integer(0))) {
                                // Picking a plain child while index 0 is chosen unchecks entry 0
                                // in the view and the adapter, keeping "不限" and specific picks
                                // apart within a group.
                                multiplyView = (LocationListAdapter.ItemHolder) lv_child.getChildAt(0).getTag();
                                multiplyView.cb_labels.toggle();
                                childAdapter.init(0, false);
                                children.remove(new Integer(0));
                            }
                            children.add(position);
                        }
                    }
                    // Syncs the adapter with the checkbox state after the toggle above.
                    childAdapter.init(position, holder.cb_labels.isChecked());//listView选中状态控制
                } else {
                    ToastUtil.toast(this, String.format("最多只能选择%d个购房位置", limit));
                }
            }
            //增加已选item标签
            groupAdapter.setCurrentPosition(getChoosedParents());//标注父项选中状态
            if (!isMutex()) {
                initTags();
            }
        }
    }

    /***********
     * 写死
     *
     *****/
    private boolean isMutex() {
        // True only when the shown group is index 0 and that group's name is "不限"; after the
        // workplace removal, index 0 holds what was the second region.
        return groupIndex == 0 && groupList.get(groupIndex).equals(sAny);
    }

    /********* 判断any是否选中 *****************/
    private boolean anyIsSelected() {
        // True only when group 0 is the "不限" group and holds a non-empty choice list.
        boolean isClicked = false;
        if (mHasChoosedChildren.containsKey(0) && !CollectionUtil.isEmpty(mHasChoosedChildren.get(0))) {
            if (sAny.equals(groupList.get(0))) {
                isClicked = true;
            }
        }
        return isClicked;
    }

    /**
     * Returns the number compared with limit. It returns -1, which always passes, when the current
     * group already has choices and the "不限" child is picked, or when the group already holds
     * index 0. It returns limit, which always fails, when "不限" is picked in a group without
     * choices while three or more groups hold choices. Otherwise it returns the total picks across
     * groups. Example: {2:[1,4]} with "不限" picked in group 5 gives a map size of 1, so it returns
     * 2.
     */
    private int getChoosedChildren(int position) {
        List<Integer> checkedChildren = mHasChoosedChildren.get(groupIndex);
        int chosenCount = 0;
        if (childList.get(groupIndex).get(position).equals(sAny)) {
            // The number of groups is compared with 3 here, whatever the value of limit.
            if (checkedChildren == null && mHasChoosedChildren.size() >= 3) {
                return limit;
            }
            if (checkedChildren != null) {
                return -1;
            }
            for (List<Integer> childs : mHasChoosedChildren.values()) {
                if (childs != null) {
                    chosenCount += childs.size();
                }
            }
            return chosenCount;

        } else {
            if (checkedChildren == null) {
                for (List<Integer> childs : mHasChoosedChildren.values()) {
                    if (childs != null) {
                        chosenCount += childs.size();
                    }
                }
                return chosenCount;
            }
            if (isHasAny(checkedChildren)) {
                return -1;
            }
            for (List<Integer> childs : mHasChoosedChildren.values()) {
                if (childs != null) {
                    chosenCount += childs.size();
                }
            }
            return chosenCount;
        }
    }

    /**
     * Treats child index 0 as the "不限" entry; index is unboxed for the comparison.
     */
    private boolean isHasAny(List<Integer> checkedChildren) {
        for (Integer index : checkedChildren) {
            if (index == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts non-empty labels over all groups in mTagShow. The result decides whether the switch
     * dialog appears and whether initTags resets everything.
     */
    private int getTagCount() {
        int count = 0;
        int groupSize = mTagShow.size();
        for (int i = 0; i < groupSize; i++) {
            SparseArray<String> children = mTagShow.valueAt(i);
            if (children != null) {
                int childSize = children.size();
                for (int j = 0; j < childSize; j++) {
                    if (!TextUtils.isEmpty(children.valueAt(j))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
            setResult(Activity.RESULT_CANCELED);
        } else if (viewId == R.id.tv_bar_right) {
            backDeliver();
            finish();
        } else if (viewId == R.id.ll_more_columns) {
            // Expansion is only possible when the last layout left tags in moreLineTags.
            if (mMoreTagsShow) {
                clickHideMore();
                mMoreTagsShow = false;
            } else if (moreLineTags.size() > 0) {
                clickShowMore();
                mMoreTagsShow = true;
            }
        } else if (viewId == R.id.clear_all) {
            clickClearAll();
        }
    }

    //回传选中信息
    private void backDeliver() {
        // Only the choice map is returned, under KEY_CHILDREN; it is empty after a clear-all.
        Intent intent = new Intent();
        intent.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unhandled, so default handling proceeds.
        return false;
    }

    /**********************************
     * 排筛选-更多位置控制逻辑------------------------------------------------------------------------
     ****************************************/
    private void initWidget() {
        // mTagBufferLayout is the whole tag area that clearTags hides; mTagContainer is the
        // one-line strip inside it.
        mTagBufferLayout = findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = findViewByIdExt(R.id.clear_all);
        mMoreTags = findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        initMetrc();


    }

    private void initMetrc() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        // The strip may use the screen width minus 30dp, while overflow rows are laid out against
        // the full screen width.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        // Emptying each row first detaches the tag views from their old parents; re-adding a view
        // that still has a parent makes addView throw.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) { // 先清空LinearLayout
            LinearLayout ll = (LinearLayout) mMoreTags.getChildAt(i);
            ll.removeAllViews(); // 删除容器内所有子view
        }
        mMoreTags.removeAllViews();

        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    /**
     * Works on a copy so moreLineTags keeps every overflow tag. Each pass builds one row that
     * consumes tags from the copy. Every pass consumes at least one tag, because initMoreTagsItem
     * always adds the first tag to an empty row, so the loop ends. The counter i only adds a 7dp
     * top margin to rows after the first.
     */
    private void setMoreTagsItem(LinearLayout container, List<TextView> tags) {
        List<TextView> cloneTags = new ArrayList<TextView>();
        cloneTags.addAll(tags);
        container.removeAllViews();
        for (int i = 0; cloneTags.size() > 0; i++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                llParams.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            ll.setLayoutParams(llParams);
            initMoreTagsItem(this, ll, cloneTags, mScreenWidth);
            container.addView(ll);
        }
    }

    /**
     * Clears mMoreTagsShow itself, so callers other than onClick also leave the collapsed state
     * consistent.
     */
    private void clickHideMore() {
        mMoreTagsShow = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) { // 先清空LinearLayout
            LinearLayout ll = (LinearLayout) mMoreTags.getChildAt(i);
            ll.removeAllViews(); // 删除容器内所有子view
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Resets tags and every group's choices and unchecks all child rows; the shown group stays the
     * same.
     */
    private void clickClearAll() {
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    // 清除标签
    private void clearTags() {
        clickHideMore();
        //清除容器
        moreLineTags.clear();
        oneLineTags.clear();
        //清除标签记录集合
        mTagShow.clear();
        if (tags != null) {
            tags.clear();
        }
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
    }

    /**********
     * 初始化标签
     *****/
    private void initTags() {
        // With no label left, for example after the last tag is clicked away, everything is reset
        // through clickClearAll, which also clears the choice map.
        if (getTagCount() == 0) {
            clickClearAll();
            return;
        }
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        //保存打出标签到集合
        tags = new ArrayList<TextView>();

        int groupSize = mTagShow.size();
        for (int i = 0; i < groupSize; i++) {
            final int groupId = mTagShow.keyAt(i);
            final SparseArray<String> children = mTagShow.valueAt(i);
            for (int j = 0; j < children.size(); j++) {//选中进子项
                final int childId = children.keyAt(j);
                String point = children.valueAt(j);
                // A stored "不限" text is shown as the group name; entries written by
                // multipleDispatch already hold the group name instead.
                if (point.equals(sAny)) {
                    point = groupList.get(groupId);
                }
                if (!TextUtils.isEmpty(point)) {
                    TagBlue tag = new TagBlue(this);
                    tag.setText(point);
                    // 为区域标签添加事件，删除掉已选的标签把数据重新减掉
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the pick from both maps. The list row is unchecked only when
                            // the tag's group is the one shown and a row view exists at that
                            // position.
                            mTagShow.get(groupId).remove(childId);
                            List<Integer> checkedChildren = mHasChoosedChildren.get(groupId);
                            if (checkedChildren != null) {
                                checkedChildren.remove(new Integer(childId));
                                if (checkedChildren.size() == 0) {
                                    mHasChoosedChildren.remove(groupId);
                                }
                            }
                            View childView = lv_child.getChildAt(childId);
                            if (groupId == groupIndex) {
                                if (childView != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) childView.getTag();
                                    multiplyView.cb_labels.toggle();
                                    childAdapter.init(childId, false);
                                }
                            }
                            groupAdapter.setCurrentPosition(getChoosedParents());
                            // The rebuild may end in clickClearAll when this was the last tag.
                            initTags();
                        }
                    });
                    tags.add(tag);
                }
            }
        }
        showItemTag();
    }


    // 展示标签分情况：是否展开更多标签
    private void showItemTag() {
        // The strip is rebuilt in both cases; when expanded, the overflow rows are also rebuilt
        // from the new moreLineTags.
        if (mMoreTagsShow) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
        }
    }


    /**
     * Fills one row greedily. sumWidth starts at one left margin and grows by margin plus width
     * for each tag that fits, while the fit test reserves two margins. Example: width 600, margin
     * 10, tags 200 wide. The sum starts at 10; the first tag needs 230 and the sum becomes 220;
     * the second needs 440 and the sum becomes 430; the third needs 650 and goes to overflow. Each
     * later tag is still tested, so a narrower tag can still fit.
     */
    private void initLineTagsItem(Context context, LinearLayout ll, final List<TextView> data,
                                  int width) {
        ll.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();

        final Iterator<TextView> iterator = data.iterator();
        int sumWidth = 0;
        while (iterator.hasNext()) {
            TextView tag = iterator.next();
            // The size is set before Tools.getWidth is called, so the measured width matches the
            // size the strip draws.
            tag.setTextSize(14);
            // 当前标签需要占据的宽度
            int tagWidth = Tools.getWidth(tag);
            // Each tag's layout params must be LinearLayout.LayoutParams for this cast; the left
            // margin also serves as the spacing between tags.
            int tagMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
            if (sumWidth == 0) { // 重新计算一行宽位置
                sumWidth += tagMargin;
            }

            if (sumWidth + tagMargin * 2 + tagWidth <= width) { // 未超过换行宽度，则文字后添加,
                // 如果大于换行宽度，则放入更多标签
                ll.addView(tag);
                sumWidth += tagMargin + tagWidth;
                oneLineTags.add(tag);
            } else { // 当前行已经快占满
                moreLineTags.add(tag);
            }
            // 一行未占满时，从源列表中移除该标签
            if (sumWidth < width) {
                iterator.remove();
            }
        }
    }

    /**************
     * 初始化 展开收缩的标签
     *********************/
    private void initMoreTagsItem(Context context, LinearLayout ll, final List<TextView> data,
                                  int screenWidth) {
        ll.removeAllViews();

        // 判断当前容器是否还能容纳标签
        final Iterator<TextView> iterator = data.iterator();
        int sumWidth = 0;
        while (iterator.hasNext()) {
            TextView tag = iterator.next();
            // 当前标签需要占据的宽度
            int tagWidth = Tools.getWidth(tag);
            int tagMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;
            if (sumWidth == 0) { // 重新计算一行宽位置
                sumWidth += tagMargin;
            }
            sumWidth += tagMargin + tagWidth;
            // The first tag that overflows stops the row and stays in data for the next row,
            // unless the row is still empty.
            if (sumWidth > screenWidth && ll.getChildCount() > 0) { // 当前行已经快占满
                // 如果大于换行宽度，则跳出循环
                break;
            } else {
                ll.addView(tag);
                iterator.remove();
            }
        }
    }

    /**
     * Tag view styled with the filter-tag background and white text through TagBase's hooks; its
     * label comes from the setText call in initTags, because the no-argument hook does nothing.
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_filter_tags));
        }

        @Override
        public void setText() {

        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(LocationFilterMoreActivity.this, R.color.white));
            // Size 16 is set here, but initLineTagsItem later sets 14 on every tag, so laid-out
            // tags show 14.
            setTextSize(16);
        }

    }
}
