/*
 * Shows a two-pane picker of districts and their sub-areas, keeps the user's picks, and returns
 * them to the calling fragment as a map from group index to chosen child indices. A fragment
 * launches it through startActivity. onCreate then reads the bundle into the parallel groupList
 * and childList, binds both adapters and rebuilds a strip of removable tags from the incoming
 * picks. Two structures hold the selection and must stay in step: mHasChoosedChildren (group index
 * to child indices, the returned result) and mTagShow (group index to child index and label, the
 * source of the tag strip). Child clicks go through multipleDispatch, which updates both and
 * usually re-runs initTags to lay the tags out in a first row and optional overflow rows.
 */
package com.torneza.newlink.ui.customer.entering.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.TagBase;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVoListResponse;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Two-list picker screen that handles item clicks for both lists and overrides onClick for the bar
 * buttons, the tag strip's more button and the clear button.
 */
public class LocationFilterMoreActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "LocationFilterMoreActivity";

    /**
     * Label that marks an "any" entry. It is compared with equals against group 0's name and
     * against child names to decide the mutex and "any" cases.
     */
    private static String sAny = "不限";

    private ListView lv_group;

    private ListView lv_child;

    /**
     * Index of the group whose children are currently shown in lv_child. It is the key used for
     * childList, mHasChoosedChildren and mTagShow in every click handler.
     */
    private int groupIndex = 0;

    /**
     * Starts as the first key of the incoming map in HashMap iteration order, which is not
     * necessarily the smallest key. setAdapter uses it to pick which group's children are shown
     * first.
     */
    private int mHasChoosedGroupIndex = 0;

    /**
     * 父目录的Id和对应选中子目录的索引
     */
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<Integer, List<Integer>>();

    /**
     * District names. Each index matches the same index in childList, and both lists are filled
     * and trimmed together.
     */
    private List<String> groupList = new ArrayList<String>();

    /**
     * Sub-area names per group, holding one list per group even when a district has none. Indices
     * in mHasChoosedChildren refer to positions in these lists.
     */
    private List<ArrayList<String>> childList = new ArrayList<ArrayList<String>>();

    private LocationListAdapter childAdapter;

    private LocationListAdapter groupAdapter;

    private TextView tv_save;

    private TextView tv_title;

    public static final String KEY_CHILDREN = "children";

    /**
     * Scratch holder reused to toggle the checkbox of a row other than the clicked one.
     */
    private LocationListAdapter.ItemHolder multiplyView;

    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";

    public static final String KEY_FROM = "from";

    public static final int REQUEST_ACTIVITY_KEY = 101;

    public static final int FROM_WORKPLACE = 1;

    public static final int FROM_LOCATION = 2;

    private int from;

    /**
     * True only for FROM_WORKPLACE. Any other from value leaves the default false, which means
     * multi-choice.
     */
    private boolean singleChoice;

    /**
     * Maximum number of picks across all groups in multi-choice mode. It is read from the
     * top-level "limit" extra and defaults to LIMIT.
     */
    private int limit;

    public static final int LIMIT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: the data lists must exist before the adapters and tags
        // index into them, and initWidget must find the tag views before initTags shows or hides
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter_more);
        initView();
        initDatas(getIntent());
        setAdapter();
        initWidget();
        initTagsByChildren();
        // initTags is skipped when nothing was restored, because a zero tag count would make it
        // call clickClearAll.
        if (mTagShow.size() > 0) {
            initTags();
        }
    }

    /**
     * Rebuilds tag labels from the incoming index selection. Group 0 is skipped when it is the
     * "any" group, so a pick there produces no tag at start.
     */
    private void initTagsByChildren() {

        for (Integer index : mHasChoosedChildren.keySet()) {
            // Every stored child index is looked up in childList without a bounds check, so
            // incoming indices must be within the list sizes.
            if (index != 0 || (!groupList.isEmpty() && !sAny.equals(groupList.get(0)))) {

                SparseArray<String> tagsInnerArray = new SparseArray<String>();
                List<Integer> list = mHasChoosedChildren.get(index);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        tagsInnerArray.put(list.get(i), childList.get(index).get(list.get(i)));
                    }
                }

                // An empty incoming list still stores an empty array; getTagCount counts nothing
                // for it.
                mTagShow.put(index, tagsInnerArray);
            }

        }

    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.choose_location);

        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // The right bar button acts as Save, and its click returns the selection.
        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);

    }

    /**
     * Puts the mode, the selection map and the district data into a Bundle under "data", but puts
     * limit as a separate top-level extra; initDatas reads both back with the same keys. The
     * result reaches the fragment's onActivityResult with requestCode.
     */
    public static void startActivity(Fragment fragment, int from, HashMap<Integer, List<Integer>> children, int requestCode, DistrictInfoVoListResponse response, int limit) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LocationFilterMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putSerializable(KEY_CHILDREN, children);
        bundle.putSerializable(KEY_SOURCE_DATA, response);
        intent.putExtra("data", bundle);
        intent.putExtra("limit", limit);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initDatas(Intent intent) {

        Bundle b = intent.getBundleExtra("data");
        // Without the bundle the screen finishes early. The lists stay empty, so setAdapter binds
        // nothing to the child list.
        if (null == b) {
            finish();
            return;
        }
        from = b.getInt(KEY_FROM);

        switch (from) {
            case FROM_WORKPLACE:
                singleChoice = true;
                break;
            case FROM_LOCATION:
                singleChoice = false;
                break;
        }

        limit = intent.getIntExtra("limit", LIMIT);
        DistrictInfoVoListResponse response = (DistrictInfoVoListResponse) b.getSerializable(KEY_SOURCE_DATA);
        // The literal key equals KEY_CHILDREN. A missing map is replaced by an empty one so later
        // code can use it without null checks.
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) b.getSerializable("children");
        if (mHasChoosedChildren == null) {
            mHasChoosedChildren = new HashMap<Integer, List<Integer>>();
        }
        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            // With a single incoming group, that group is shown first. With several, the choice
            // depends on HashMap order.
            Object[] keyArray = mHasChoosedChildren.keySet().toArray();
            if (keyArray.length > 0) {
                mHasChoosedGroupIndex = (Integer) keyArray[0];
            }
        }

        // Only errno 0 counts as success. Anything else shows an error toast and leaves both lists
        // empty.
        if (null != response && response.errno == 0) {
            if (null != response.data && null != response.data.voList && response.data.voList.size() > 0) {
                for (int i = 0, len = response.data.voList.size(); i < len; i++) {
                    DistrictInfoVo vo = response.data.voList.get(i);
                    // Names are appended to groupList and childList in lockstep, so group i's
                    // sub-areas are childList.get(i).
                    groupList.add(vo.name);
                    ArrayList<String> cl = new ArrayList<String>();
                    if (null != vo.bizCircleInfoVos && vo.bizCircleInfoVos.size() > 0) {
                        for (int j = 0, jlen = vo.bizCircleInfoVos.size(); j < jlen; j++) {
                            cl.add(vo.bizCircleInfoVos.get(j).name);
                        }
                    }
                    childList.add(cl);
                }
                // In workplace mode the first group and its children are dropped, so every index
                // shifts down by one. For example, response groups [any, A, B] become groupList
                // [A, B] with A at index 0, and the returned indices refer to this trimmed list.
                if (from == FROM_WORKPLACE) {
                    // remove any
                    if (CollectionUtil.isNotEmpty(groupList)) {
                        groupList.remove(0);
                    }
                    if (CollectionUtil.isNotEmpty(childList)) {
                        childList.remove(0);
                    }
                }
            }
        } else {
            ToastUtil.toast(this, R.string.something_wrong);
        }
    }

    private void setAdapter() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);

        // The group adapter is given the shown group's index first and then the list of groups
        // that hold picks from getChoosedParents.
        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        groupAdapter.setCurrentPosition(getChoosedParents());
        groupIndex = mHasChoosedGroupIndex;

        // With no data the child adapter gets no list. Otherwise mHasChoosedGroupIndex must be a
        // valid group index or get throws.
        if (!CollectionUtil.isEmpty(childList)) {
            List<String> childs = childList.get(mHasChoosedGroupIndex);
            childAdapter.setDatas(childs);
            childAdapter.setCurrentPosition(-1);

            // Workplace mode allows one checked child; location mode allows several.
            if (singleChoice) {
                childAdapter.setMultiCheck(false);
            } else {
                childAdapter.setMultiCheck(true);
            }
            List<Integer> children = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));
            if (children != null && children.size() > 0) {
                for (int j = 0; j < children.size(); j++) {
                    // Stored indices at or beyond the group's child count are skipped rather than
                    // checked.
                    if (children.get(j) < childs.size()) {
                        childAdapter.init(children.get(j), true);
                    }
                }
            }
        }


        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
    }

    /**
     * Collects the groups that still hold at least one pick, in HashMap iteration order. The group
     * adapter uses this to mark those groups.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> parents = new ArrayList<>();

        for (Integer integer : mHasChoosedChildren.keySet()) {
            if (!CollectionUtil.isEmpty(mHasChoosedChildren.get(integer))) {
                parents.add(integer);
            }
        }

        return parents;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        int viewId = parent.getId();
        // A group click swaps the child list, unchecks everything with init(false), then re-checks
        // that group's stored picks. This is how other groups' rows get their check state back
        // after being changed while hidden.
        if (viewId == R.id.lv_group) {
            groupAdapter.setCurrentPosition(position);
            groupAdapter.setCurrentPosition(getChoosedParents());
            groupIndex = position;

            childAdapter.setDatas(childList.get(position));
            childAdapter.init(false);
            childAdapter.setCurrentPosition(-1);

            if (mHasChoosedChildren.containsKey(new Integer(groupIndex))) {
                List<Integer> children = mHasChoosedChildren
                        .get(new Integer(groupIndex));
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        if (children.get(j) < childList.get(groupIndex)
                                .size()) {
                            childAdapter.init(children.get(j), true);
                        }
                    }
                }
            }
        } else if (viewId == R.id.lv_child) {
            // Child clicks carry the row view because multipleDispatch toggles its checkbox
            // directly.
            multipleDispatch(position, view);
        }

    }

    /**
     * 多选状态判断
     *
     * @param position 当前view的下标
     * @param view     当前view
     */
    private void multipleDispatch(final int position, View view) {

        // The row's ItemHolder is read from the view tag, so there is nothing to toggle without a
        // view.
        if (view == null) return;

        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();

        // Three cases follow: unchecking an already checked item, picking inside the mutex "any"
        // group 0, and a normal pick.
        if (childAdapter.isSelectedByPosiion(position)) { // 取消自己本身
            holder.cb_labels.toggle();
            childAdapter.init(position, holder.cb_labels.isChecked());
            if (mHasChoosedChildren.get(groupIndex) != null) {
                // new Integer selects List.remove(Object), which removes the value rather than the
                // element at that index. For example, with [2, 5] and position 5 the list becomes
                // [2]; remove(5) by index would throw. An emptied group is dropped so
                // getChoosedParents stops marking it.
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
                if (mHasChoosedChildren.get(groupIndex).size() == 0) mHasChoosedChildren.remove(groupIndex);
            }

            if (mTagShow.get(groupIndex) != null) {
                // The Integer is unboxed into SparseArray.remove(int key), so the tag keyed by
                // this child index is removed.
                mTagShow.get(groupIndex).remove(new Integer(position));
            }

            initTags();

        } else if (isMutex()) { //不限制后是否只能选不限
            // Picking in the "any" group replaces every other pick, so existing tags need
            // confirmation first.
            if (getTagCount() > 0) {
                new MyAlertDialog(LocationFilterMoreActivity.this)
                        .setMessage(R.string.switch_distrint_alert)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int arg1) {
                                dialogInterface.dismiss();

                                // After confirmation the selection becomes only this group and
                                // child. No mTagShow entry is added, matching initTagsByChildren,
                                // which also skips group 0 when it is the "any" group.
                                clearTags();
                                mHasChoosedChildren.clear();
                                holder.cb_labels.toggle(); // 为父目录点击自己本身
                                List<Integer> list = new ArrayList<Integer>();
                                list.add(position);
                                mHasChoosedChildren.put(groupIndex, list);

                                childAdapter.init(position, holder.cb_labels.isChecked());
                                childAdapter.notifyDataSetChanged();
                                groupAdapter.setCurrentPosition(getChoosedParents());
                            }
                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        .show();
            } else {
                // With no tags there is nothing to lose, so the replacement happens without a
                // dialog.
                clearTags();
                mHasChoosedGroupIndex = groupIndex;
                holder.cb_labels.toggle(); // 为父目录点击自己本身
                List<Integer> list = new ArrayList<Integer>();
                list.add(position);
                mHasChoosedChildren.put(groupIndex, list);

                childAdapter.init(position, holder.cb_labels.isChecked());
                childAdapter.notifyDataSetChanged();
            }

        } else {  //当前没有选中其它子元素，选中自己本身或不限
            // Picking a real area drops any pick in the "any" group 0 before the limit is counted.
            if (anyIsSelected()) { //有选不限
                mHasChoosedChildren.remove(new Integer(0));
            }

            // getChoosedChildren returns -1 for picks that never raise the count. For example,
            // with limit 3 and picks {1:[1,2], 2:[3]}, a new child in group 1 gives 3, which is at
            // least 3, so a toast shows and nothing changes.
            if (!singleChoice && getChoosedChildren(position) >= limit) {
                ToastUtil.toast(this, String.format("最多只能选择%d个购房位置", limit));
            } else {
                mHasChoosedGroupIndex = groupIndex;

                if (!isMutex()) {
                    // 如果mTagShow没有当前标签
                    if (singleChoice) {
                        // Single choice keeps only one tag in total, so all groups' tags are
                        // cleared before adding.
                        mTagShow.clear();
                    }
                    SparseArray<String> tagsInnerArray = mTagShow.get(new Integer(groupIndex));
                    if (tagsInnerArray != null) {
                        if (singleChoice) {
                            tagsInnerArray.clear();
                        }
                        // Choosing the "any" child shows the district name as its tag and replaces
                        // the group's other tags.
                        if (childList.get(groupIndex).get(position).equals(sAny)) {
                            tagsInnerArray.clear();
                            tagsInnerArray.put(position, groupList.get(groupIndex));
                        } else {
                            // Key 0 is the "any" child's slot. For example, with group A's
                            // children [any, X, Y] and tags {0:"A"}, picking Y leaves {2:"Y"}.
                            tagsInnerArray.remove(0);
                            tagsInnerArray.put(position, childList.get(groupIndex).get(position));
                        }
                    } else {
                        SparseArray<String> array = new SparseArray<String>();
                        if (childList.get(groupIndex).get(position).equals(sAny)) {
                            array.put(position, groupList.get(groupIndex));
                        } else {
                            array.put(position, childList.get(groupIndex).get(position));
                        }

                        mTagShow.put(groupIndex, array);
                    }
                }

                holder.cb_labels.toggle(); // 为父目录点击自己本身
                if (singleChoice) {
                    // Clearing the whole map first leaves the lookup below null in single choice,
                    // so a fresh one-element list is stored.
                    mHasChoosedChildren.clear();
                }

                List<Integer> list = mHasChoosedChildren.get(groupIndex);
                if (list == null || list.size() == 0) { // 如果标签列表里没有当前标签
                    List<Integer> l = new ArrayList<Integer>();
                    l.add(position);
                    mHasChoosedChildren.put(groupIndex, l);
                } else {
                    if (singleChoice) {
                        list.clear();
                    }
                    // Choosing "any" in a group unchecks every other visible pick of that group
                    // and leaves only index 0. Item views that are not on screen only have their
                    // adapter state reset.
                    if (childList.get(groupIndex).get(position).equals(sAny)) {
                        for (Integer j : list) {
                            // getChildAt uses the position among visible rows, so the adapter
                            // position is offset by the first visible position.
                            View v = lv_child.getChildAt(j - lv_child.getFirstVisiblePosition());
                            if (v != null) {
                                multiplyView = (LocationListAdapter.ItemHolder) v.getTag();
                                multiplyView.cb_labels.toggle();
                            }
                            childAdapter.init(j, false);
                        }
                        list.clear();
                        // The "any" child is assumed to sit at index 0, so the group's list
                        // becomes [0] whatever position was clicked.
                        list.add(new Integer(0));
                    } else {
                        // A real pick replaces a previous "any" pick in this group, so index 0 is
                        // unchecked and removed from the list.
                        if (list.contains(new Integer(0))) {
                            multiplyView = (LocationListAdapter.ItemHolder) lv_child
                                    .getChildAt(0).getTag();
                            multiplyView.cb_labels.toggle();
                            childAdapter.init(0, false);
                            list.remove(new Integer(0));
                        }
                        list.add(position);
                    }
                }

                // Keeps the adapter's check state equal to the checkbox just toggled, so rows
                // recycled later draw the same state.
                childAdapter.init(position, holder.cb_labels.isChecked());

            }

            // Runs after both a successful pick and a limit toast, refreshing the group marks and
            // the tag strip.
            groupAdapter.setCurrentPosition(getChoosedParents());
            initTags();
        }
    }

    private boolean isMutex() {
        // True only when group 0 is shown and its name is the "any" label. Picks there exclude all
        // other groups.
        return groupIndex == 0 && groupList.get(groupIndex).equals(sAny);
    }

    private boolean anyIsSelected() {
        // True when group 0 is the "any" group and holds a non-empty pick list.
        return (mHasChoosedChildren.containsKey(0) && !CollectionUtil.isEmpty(mHasChoosedChildren.get(0)) && sAny.equals(groupList.get(0)));
    }

    /**
     * Returns the value compared with limit: the total number of picks across groups, -1 when the
     * pick cannot raise the count, or limit itself to force a refusal. When the clicked item is
     * "any" and its group has no picks, three or more picked groups always block it, whatever
     * limit is. For example, with groups {1,2,3} picked and a click on "any" in group 4, it
     * returns limit.
     */
    private int getChoosedChildren(int position) {
        List<Integer> children = mHasChoosedChildren.get(groupIndex);
        boolean currentIsAny = childList.get(groupIndex).get(position).equals(sAny);

        if (currentIsAny) {
            if (children == null && mHasChoosedChildren.size() >= 3) {
                return limit;
            } else if (children != null) {
                // Choosing "any" in a group that already has picks collapses them to one, so the
                // count cannot grow.
                return -1;
            } else {
                int count = 0;
                for (List<Integer> list : mHasChoosedChildren.values()) {
                    if (list != null) {
                        count += list.size();
                    }
                }
                return count;
            }
        } else {
            if (children == null) {
                int count = 0;
                for (List<Integer> list : mHasChoosedChildren.values()) {
                    if (list != null) {
                        count += list.size();
                    }
                }
                return count;
            } else if (isHasAny(children)) {
                return -1;
            } else {
                int count = 0;
                for (List<Integer> list : mHasChoosedChildren.values()) {
                    if (list != null) {
                        count += list.size();
                    }
                }
                return count;
            }
        }
    }

    /**
     * Checks whether index 0, the "any" child's slot, is among the group's picks.
     */
    private boolean isHasAny(List<Integer> childList) {
        for (Integer integer : childList) {
            if (integer == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取标签的数量
     *
     * @return
     */
    private int getTagCount() {
        int tagCount = 0;
        int len1 = mTagShow.size();
        for (int i = 0; i < len1; i++) {
            SparseArray<String> array = mTagShow.valueAt(i);
            if (array != null) {
                int len2 = array.size();
                for (int j = 0; j < len2; j++) {
                    // Only non-empty labels count, so empty arrays left after tag removal add
                    // nothing.
                    if (!TextUtils.isEmpty(array.valueAt(j))) {
                        tagCount++;
                    }
                }
            }
        }

        return tagCount;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_back) {
            finish();
            setResult(RESULT_CANCELED);
        } else if (viewId == R.id.tv_bar_right) {
            // setResult must come before finish for the selection to reach the caller.
            backDeliver();
            finish();
        } else if (viewId == R.id.ll_more_columns) {
            // Overflow rows open only when there are tags that did not fit on the first row.
            if (MORE_TAGS_SHOW) {
                clickHideMore();
                MORE_TAGS_SHOW = false;
            } else {
                if (moreLineTags.size() > 0) {
                    clickShowMore();
                    MORE_TAGS_SHOW = true;
                }
            }
        } else if (viewId == R.id.clear_all) {
            clickClearAll();
        }
    }

    private void backDeliver() {
        Intent returnIntent = new Intent();
        // The HashMap is stored as a Serializable extra. Its indices refer to groupList and
        // childList after any workplace trimming.
        returnIntent.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(RESULT_OK, returnIntent);
    }

    //标签区域
    private LinearLayout mTagBufferLayout;
    //标签区域的更多按钮
    private LinearLayout mMoreBtn;
    //标签容器
    private LinearLayout mTagContainer;
    //清空按钮
    private Button mClearBtn;
    //标签容器更多展示区域
    private LinearLayout mMoreTags;
    //容器
    private RelativeLayout mContainer;
    /**
     * Full display width in pixels, used as the row width for overflow rows.
     */
    private int mScreenWidth;
    /*
   * 维护标签的列表
   */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    /**
     * Tags that did not fit on the first row, filled by initLineTagsItem and laid out by
     * clickShowMore or showItemTag.
     */
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    /**
     * All tag views built by the latest initTags. initLineTagsItem removes entries from this list
     * as it lays them out.
     */
    private List<TextView> tags;
    //未选中更多前，展开状态的可显示区域长
    private int llytTagsLen;
    //标签多行展示
    private boolean MORE_TAGS_SHOW;
    /**
     * Group index mapped to (child index mapped to label); the tag strip is built only from this.
     * Picks in an "any" group 0 have no entry here, so they show no tag.
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<SparseArray<String>>();

    private void initWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        // Must run before any tag layout, since both row widths come from it.
        initMetrc();
    }

    private void initMetrc() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // The first row's width is the screen width less 30dp converted to pixels.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(LocationFilterMoreActivity.this, 30);
    }

    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        // Each row is emptied first so its tag views lose their parent; adding a view that still
        // has a parent throws IllegalStateException.
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout) mMoreTags.getChildAt(i)).removeAllViews();
        }
        mMoreTags.removeAllViews();

        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    private void setMoreTagsItem(LinearLayout colLayout, List<TextView> tagsList) {
        // Works on a copy because initMoreTagsItem removes placed tags, and moreLineTags must stay
        // complete for the next expand.
        List<TextView> tempList = new ArrayList<TextView>();
        tempList.addAll(tagsList);
        int j = 0;
        colLayout.removeAllViews();
        // Each pass builds one row, adding a 7dp top gap for all rows after the first.
        // initMoreTagsItem always places at least one tag in an empty row, so the copy shrinks on
        // every pass and the loop ends.
        while (tempList.size() > 0) {
            LinearLayout layout = new LinearLayout(LocationFilterMoreActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (j != 0) {
                params.setMargins(0, DensityUtil.dip2px(LocationFilterMoreActivity.this, 7), 0, 0);
            }
            layout.setLayoutParams(params);
            initMoreTagsItem(LocationFilterMoreActivity.this, layout, tempList, mScreenWidth);
            j++;
            colLayout.addView(layout);
        }
    }

    private void clickHideMore() {
        MORE_TAGS_SHOW = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            ((LinearLayout) mMoreTags.getChildAt(i)).removeAllViews();
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Clears tags and picks and unchecks every child. This is also used when the tag count drops
     * to zero.
     */
    private void clickClearAll() {
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    /**
     * Resets only the tag views, lists and mTagShow; callers that also want picks gone clear
     * mHasChoosedChildren themselves.
     */
    private void clearTags() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        mTagShow.clear();
        if (tags != null) {
            tags.clear();
        }
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
    }

    private void initTags() {
        // A zero tag count is treated as no selection. clickClearAll also empties
        // mHasChoosedChildren, including picks that have no tag, such as those in an "any" group
        // 0.
        if (getTagCount() == 0) {
            clickClearAll();
        } else {
            mTagBufferLayout.setVisibility(View.VISIBLE);
            mTagContainer.setVisibility(View.VISIBLE);
            tags = new ArrayList<>();
            int len1 = mTagShow.size();

            for (int i = 0; i < len1; i++) {
                final int groupId = mTagShow.keyAt(i);
                SparseArray<String> array = mTagShow.valueAt(i);
                for (int j = 0; j < array.size(); j++) {
                    final int childId = array.keyAt(j);
                    String tagLabel = array.valueAt(j);

                    // A stored label equal to the "any" label is shown as its district name.
                    if (tagLabel.equals(sAny)) {
                        tagLabel = groupList.get(groupId);
                    }

                    if (!TextUtils.isEmpty(tagLabel)) {
                        TagBlue tag = new TagBlue(this);
                        tag.setText(tagLabel);

                        tag.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                //删除该标签对应的缓存数据
                                mTagShow.get(groupId).remove(childId);
                                List<Integer> integers = mHasChoosedChildren.get(groupId);
                                if (integers != null) {
                                    integers.remove(new Integer(childId));
                                    if (integers.size() == 0) {
                                        mHasChoosedChildren.remove(groupId);
                                    }
                                }

                                View v = lv_child.getChildAt(childId);

                                // Only the shown group's row is unchecked here. Other groups get
                                // their check state rebuilt from the map when they are next
                                // opened.
                                if (groupId == groupIndex && v != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) v.getTag();
                                    multiplyView.cb_labels.toggle();
                                    childAdapter.init(childId, false);
                                }

                                groupAdapter.setCurrentPosition(getChoosedParents());
                                // Rebuilding from scratch re-runs the zero check, so removing the
                                // last tag clears everything.
                                initTags();
                            }
                        });
                        tags.add(tag);
                    }
                }
            }
            showItemTag();
        }
    }

    private void showItemTag() {
        // The first row is always re-laid. Overflow rows are re-laid only while expanded, using
        // moreLineTags as refilled by the first-row pass.
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
        }
    }

    private void initLineTagsItem(Context context,
                                  LinearLayout colLayout,
                                  List<TextView> tagsList,
                                  int llytTagsLen) {
        colLayout.removeAllViews();

        oneLineTags.clear();
        moreLineTags.clear();

        Iterator<TextView> it = tagsList.iterator();

        int addLen = 0;
        while (it.hasNext()) {
            TextView tag = it.next();
            // Text size is set before measuring, because the width decides whether the tag fits.
            tag.setTextSize(14);
            int tagLen = Tools.getWidth(tag);
            int leftMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams()).leftMargin;

            // The running width starts with one left margin for the row's leading gap.
            if (addLen == 0) {
                addLen += leftMargin;
            }
            // A tag fits when the width so far, plus its own width and two margins, stays within
            // the limit. For example, with a limit of 990, margin 10 and tags 300 wide, the
            // running width goes 10, 320, 630, 940, and the fourth tag (940+320 > 990) overflows.
            // A tag that does not fit does not end the scan, so a later, narrower tag can still
            // fill the row.
            if (addLen + tagLen + leftMargin * 2 <= llytTagsLen)  //判断加上标签的长度，是否大于父亲长度
            {
                colLayout.addView(tag);
                addLen = addLen + leftMargin + tagLen;
                oneLineTags.add(tag);
            } else {
                moreLineTags.add(tag);
            }
            // Removes the tag from tagsList whenever the running width is still below the limit,
            // for placed and overflowed tags alike.
            if (addLen < llytTagsLen) {
                it.remove();
            }

        }
    }

    /**
     * Fills one row from the front of tagsList. It stops at the first tag that does not fit, unless
     * the row is still empty, and removes each placed tag from the list.
     */
    private void initMoreTagsItem(Context context,
                                  LinearLayout colLayout,
                                  List<TextView> tagsList,
                                  int llytTagsLen) {
        colLayout.removeAllViews();
        Iterator<TextView> it = tagsList.iterator();

        int addLen = 0;
        while (it.hasNext()) {
            TextView tag = it.next();
            int tagLen = Tools.getWidth(tag);
            int leftMargin = ((LinearLayout.LayoutParams) tag.getLayoutParams())
                    .leftMargin;

            if (addLen == 0) {
                addLen += leftMargin;
            }
            // The width is added before the check, so a tag that breaks the row is left in the
            // list for the next row.
            addLen = addLen + leftMargin + tagLen;
            // A tag wider than the whole row is still placed when the row is empty. For example, a
            // 1200 px tag on a 1080 px row gets a row of its own instead of stopping
            // setMoreTagsItem's loop from ending.
            if (addLen > llytTagsLen && colLayout.getChildCount() > 0) {
                break;
            } else {
                colLayout.addView(tag);
                it.remove();
            }
        }
    }

    /**
     * @description 标签蓝颜色
     */
    public class TagBlue extends TagBase {
        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(ThemeHelper.getDrawable(LocationFilterMoreActivity.this, R.attr.theme_drawable_filter_tags));
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(LocationFilterMoreActivity.this, R.color.white));
            setTextSize(16);
        }

        @Override
        public void setText() {
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so default handling proceeds.
        return false;
    }

}
