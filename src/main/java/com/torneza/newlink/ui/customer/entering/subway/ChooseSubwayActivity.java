/*
 * Loads the subway lines of one city, shows the lines in a left list and each line's stations in a
 * right list, and lets the user pick stations, which are shown as chips and returned as SubwayBean
 * objects on save. initIntentData reads the city id and any earlier picks. buildRequest fetches
 * the lines, and onUpdateUI turns them into name lists and maps the earlier picks to (line index,
 * station index) pairs. initData then binds both adapters and draws the chips. Clicks on lists,
 * chips and buttons keep mHasChoosedChildren (group to child positions) and mTagShow (group to
 * position to label) in step. save maps the indices back through data.
 */
package com.torneza.newlink.ui.customer.entering.subway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.TagBase;
import com.torneza.newlink.ui.customer.entering.location.LocationListAdapter;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.ui.customer.model.SubwayBean;
import com.torneza.newlink.ui.customer.model.SubwayInfo;
import com.torneza.newlink.ui.customer.model.VoListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The type argument is the payload that buildRequest hands to onUpdateUI. This instance is the
 * click listener for both lists, the save text, the more button and the clear button.
 */
public class ChooseSubwayActivity extends BaseLoadActivity<List<SubwayInfo>> implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    /**
     * Extra key that initIntentData2 reads for district data; KEY_CHILDREN names the index map
     * read there and written by backDeliver.
     */
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";
    public static final String KEY_CHILDREN = "children";
    /**
     * When the first group's name equals this label, that group is exclusive: isMutex and
     * anyIsSelected compare groupList entries against it.
     */
    private static String sAny = "不限";

    private LocationListAdapter.ItemHolder multiplyView;
    /**
     * Cap on the total number of picked children across all groups, as counted by
     * getChoosedChildren, checked before each new pick unless singleChoice is set.
     */
    private static final int LIMIT = 5;
    private LinearLayout mMoreBtn, mTagBufferLayout;
    private LinearLayout mMoreTags, mTagContainer;
    private RelativeLayout mContainer;
    private Button mClearBtn;

    private ListView lv_group;
    private ListView lv_child;
    private TextView tv_save;

    /**
     * When true, a new pick clears mHasChoosedChildren and mTagShow first, so at most one child
     * stays selected.
     */
    private boolean singleChoice = false; // 只有当该选项为false的时候，LIMIT参数才有用

    /**
     * Group whose children the right list shows now; child clicks and chip clicks use it to tell
     * which group a position belongs to.
     */
    private int groupIndex = 0;

    /**
     * Group opened first by initData; onUpdateUI sets it from the line of the first earlier pick,
     * and each new pick moves it to the current group.
     */
    private int mHasChoosedGroupIndex = 0;
    // 父子项的choosed状态
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<Integer, List<Integer>>();
    /**
     * groupAdapter highlights every group that holds picks through setCurrentPosition(List);
     * childAdapter keeps per-position check state and is reset from mHasChoosedChildren each time
     * the shown group changes.
     */
    private LocationListAdapter groupAdapter;
    private LocationListAdapter childAdapter;

    /**
     * Parallel lists: groupList.get(i) is a line name and childList.get(i) holds its station
     * names, in the same order as data, so indices can be mapped back in save.
     */
    private List<String> groupList = new ArrayList<String>();
    private List<List<String>> childList = new ArrayList<List<String>>();

    private CallManager callManager = new CallManager();
    /**
     * initLineTagsItem splits chips into those that fit on the single visible row and the overflow
     * shown by the more panel.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    private List<TextView> tags;
    /**
     * Chip source: group index to (child position to label). Clicks in the exclusive group add no
     * entries here.
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<SparseArray<String>>();
    //传回的数据
    private static final String KEY_DATA = "data";

    private String cityId;
    /**
     * Server response kept so save can turn index pairs back into line and station ids; every
     * index in mHasChoosedChildren points into it.
     */
    private List<SubwayInfo> data;
    /**
     * Earlier picks passed in; onUpdateUI matches them by line_id and station_id. A null list
     * means nothing is preselected.
     */
    private List<SubwayBean> subwayBeans;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_subway);
    }

    @Override
    protected void init() {
        setTitle("选择地铁");
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);

        // The title bar's right text is turned into the save button; its click reaches onClick,
        // which calls save.
        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);

        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        // The single chip row gets the screen width minus 30dp; for example a 1080px screen at
        // density 3 leaves 1080 - 90 = 990px.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The city id comes from the "id" extra and earlier picks from the "data" extra through an
        // unchecked cast.
        cityId = bundle.getString("id");
        subwayBeans = (List<SubwayBean>) bundle.getSerializable("data");
    }

    @Override
    protected void buildRequest() {
        // On a network error the error state is shown. A response with a non-empty list, while
        // hasData() also returns true, shows content and goes to onUpdateUI; any other response
        // shows the empty state.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getSubways(cityId))
                .enqueue(new SimpleCallback<Result<List<SubwayInfo>>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<List<SubwayInfo>>> call, Throwable error) {
                        onUpdateStateLayout(false, true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<List<SubwayInfo>>> call,
                                           Result<List<SubwayInfo>> response) {
                        if (hasData() && response != null && response.data != null
                                && response.data.size() > 0) {
                            onUpdateStateLayout(true, false);
                            onUpdateUI(response.data);
                        } else {
                            onUpdateStateLayout(false, false);
                        }
                    }
                });
    }

    /**
     * Builds groupList and childList from district names and their business-circle names, and
     * opens the group given by the first key in the iteration order of the KEY_CHILDREN map.
     */
    protected void initIntentData2(Bundle bundle) {
        DistrictInfoVoListResponse data = (DistrictInfoVoListResponse) bundle
                .getSerializable(KEY_SOURCE_DATA);
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) bundle
                .getSerializable(KEY_CHILDREN);
        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            Object[] array = mHasChoosedChildren.keySet().toArray();
            if (array.length > 0) {
                mHasChoosedGroupIndex = (int) array[0];
            }
        }

        // Lists are filled only when errno is 0; a null or empty voList leaves them empty, while a
        // null response or a non-zero errno shows a toast.
        if (data != null && data.errno == 0) {
            if (data.data != null && ((VoListBean) data.data).voList != null
                    && ((VoListBean) data.data).voList.size() > 0) {
                int groupSize = ((VoListBean) data.data).voList.size();
                int i = 0;
                for (; i < groupSize; i++) {
                    DistrictInfoVo vo = (DistrictInfoVo) ((VoListBean) data.data).voList.get(i);
                    groupList.add(vo.name);
                    ArrayList<String> children = new ArrayList<String>();
                    if (vo.bizCircleInfoVos != null && vo.bizCircleInfoVos.size() > 0) {
                        int childSize = vo.bizCircleInfoVos.size();
                        int j = 0;
                        for (; j < childSize; j++) {
                            children.add(vo.bizCircleInfoVos.get(j).name);
                        }
                    }
                    childList.add(children);
                }
            }
        } else {
            ToastUtil.toast(this, R.string.something_wrong);
        }
    }

    /**
     * Needs groupList and childList already filled: childList.get(mHasChoosedGroupIndex) must
     * exist, which onUpdateUI ensures by finishing on an empty response.
     */
    private void initData() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);

        groupAdapter.setDatas(groupList);
        // The single-position call marks the opened group; the list call then marks every group
        // that holds picks.
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        groupAdapter.setCurrentPosition(getChoosedParents());

        groupIndex = mHasChoosedGroupIndex;

        List<String> childrenList = childList.get(mHasChoosedGroupIndex);

        childAdapter.setDatas(childrenList);
        // Position -1 clears the single current mark, so rows show only the multi-check state
        // restored below.
        childAdapter.setCurrentPosition(-1);

        if (singleChoice) {
            childAdapter.setMultiCheck(false);
        } else {
            childAdapter.setMultiCheck(true);
        }

        // Checks are restored only for the opened group; other groups get theirs back when clicked
        // in onItemClick.
        List<Integer> listChoosedChild = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));

        if (listChoosedChild != null && listChoosedChild.size() > 0) {
            int i = 0;
            //避免filter已选中的item越界
            for (; i < listChoosedChild.size(); i++) {
                // A stored index that is not below the child count is skipped instead of being
                // passed to the adapter.
                if (listChoosedChild.get(i) < childrenList.size()) {
                    childAdapter.init(listChoosedChild.get(i).intValue(), true);
                }
            }
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);

        // Chips are rebuilt from the index map so preselected stations appear at once; initTags
        // runs only when at least one group entry exists.
        initTagsByChildren();

        if (mTagShow.size() > 0) {
            initTags();
        }

    }

    /**
     * Labels are looked up in childList, so {2: [0, 3]} gives mTagShow entry 2 = {0: name of child
     * 0, 3: name of child 3}. Groups with an empty list still get an empty entry.
     */
    private void initTagsByChildren() {
        for (int key : mHasChoosedChildren.keySet()) {
            SparseArray<String> value = new SparseArray<String>();
            List<Integer> list = mHasChoosedChildren.get(key);
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    value.put(list.get(j), childList.get(key).get(list.get(j)));
                }
            }
            mTagShow.put(key, value);
        }
    }

    @Override
    public void onUpdateUI(@NonNull List<SubwayInfo> data) {
        // No lines for the city: a toast says so and the screen closes without a result.
        if (data.isEmpty()) {
            ToastUtil.toast(mContext, "当前城市没有地铁信息");
            finish();
            return;
        }

        this.data = data;
        // Index i is shared by groupList, childList and mHasChoosedChildren keys, matching
        // data.get(i).
        for (int i = 0; i < data.size(); i++) {
            SubwayInfo subwayInfo = data.get(i);
            groupList.add(subwayInfo.line_name);

            List<SubwayInfo.StationsInfo> stationsInfos = subwayInfo.stations;
            // A line without a station list closes the screen and leaves the lists partly filled.
            if (stationsInfos == null) {
                finish();
                return;
            }

            List<SubwayBean> chooseSubwayList = null;

            // Collects the earlier picks that belong to this line. Only the first bean in
            // subwayBeans moves the opened group: with beans [line B station x, line A station y]
            // and lines [A, B], mHasChoosedGroupIndex becomes 1.
            if (subwayBeans != null) {
                for (int j = 0; j < subwayBeans.size(); j++) {
                    SubwayBean bean = subwayBeans.get(j);
                    if (TextUtils.equals(bean.subway, subwayInfo.line_id)) {
                        if (j == 0) {
                            mHasChoosedGroupIndex = i;
                        }

                        if (chooseSubwayList == null) {
                            chooseSubwayList = new ArrayList<>();
                        }

                        chooseSubwayList.add(bean);
                    }
                }
            }

            List<String> children = new ArrayList<>();
            for (int j = 0; j < stationsInfos.size(); j++) {
                SubwayInfo.StationsInfo station = stationsInfos.get(j);

                children.add(station.station_name);

                // Each matching bean adds station index j under line i, so two equal beans add j
                // twice.
                if (chooseSubwayList != null) {
                    for (int k = 0; k < chooseSubwayList.size(); k++) {
                        SubwayBean chooseSubway = chooseSubwayList.get(k);
                        if (chooseSubway != null && TextUtils.equals(station.station_id, chooseSubway.station)) {
                            List<Integer> subLists = mHasChoosedChildren.get(i);
                            if (subLists == null) {
                                subLists = new ArrayList<>();
                                mHasChoosedChildren.put(i, subLists);
                            }

                            subLists.add(j);

                        }
                    }
                }

            }
            childList.add(children);
        }

        initData();
    }

    /**
     * Keys whose lists are non-empty, passed to groupAdapter.setCurrentPosition so each group with
     * picks stays highlighted.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> listParent = new ArrayList<Integer>();
        for (int key : mHasChoosedChildren.keySet()) {
            if (!CollectionUtil.isEmpty(mHasChoosedChildren.get(key))) {
                listParent.add(new Integer(key));
            }
        }
        return listParent;
    }

    /**
     * A group click swaps the child data, clears every check with init(false), then restores that
     * group's stored checks; a child click goes to multipleDispatch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.lv_group) {
            groupAdapter.setCurrentPosition(position);
            groupAdapter.setCurrentPosition(getChoosedParents());

            groupIndex = position;

            childAdapter.setDatas(childList.get(position));
            childAdapter.init(false);
            childAdapter.setCurrentPosition(-1);

            List<Integer> listChoosedChild = mHasChoosedChildren.containsKey(new Integer(groupIndex)) ? mHasChoosedChildren
                    .get(new Integer(groupIndex)) : null;
            if (listChoosedChild != null && listChoosedChild.size() > 0) {
                int i = 0;
                for (; i < listChoosedChild.size(); i++) {
                    //避免filter已选中的item越界
                    if (listChoosedChild.get(i) < childList.get(groupIndex).size()) {
                        childAdapter.init(listChoosedChild.get(i).intValue(), true);
                    }
                }
            }
        } else if (viewId == R.id.lv_child) {
            multipleDispatch(position, view);
        }
    }


    /**
     * 多选时候的判断
     */
    private void multipleDispatch(int position, View view) {
        // The row's holder is read from its view tag so the checkbox can be toggled in place, and
        // its new state is passed to the adapter.
        LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();

        // Deselecting: the position leaves both maps and the chips are rebuilt; when it was the
        // last chip, initTags clears the whole selection.
        if (childAdapter.isSelectedByPosiion(position)) { // 去掉选中
            holder.cb_labels.toggle();
            childAdapter.init(position, holder.cb_labels.isChecked());

            if (mHasChoosedChildren.get(groupIndex) != null) {
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
            }

            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(position));
            }

            initTags();
        } else {
            // A pick in the exclusive group replaces all others. With chips present, a dialog asks
            // first; confirm clears every pick and keeps only this position, cancel changes
            // nothing.
            if (isMutex()) {
                if (getTagCount() > 0) {
                    String msg = "切换成不限后，之前选择的都将清空";
                    new MyAlertDialog(this).setMessage(msg)
                            .setPositiveButton(R.string.sure,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            clearTags();
                                            mHasChoosedChildren.clear();
                                            holder.cb_labels.toggle();
                                            List<Integer> newValue = new ArrayList<Integer>();
                                            newValue.add(new Integer(position));
                                            mHasChoosedChildren.put(groupIndex, newValue);
                                            childAdapter.init(position, holder.cb_labels.isChecked());
                                            childAdapter.notifyDataSetChanged();
                                            groupAdapter.setCurrentPosition(getChoosedParents());
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
                } else {
                    // No chips to lose, so the exclusive pick is stored at once without asking.
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;
                    holder.cb_labels.toggle();
                    List<Integer> newValue = new ArrayList<Integer>();
                    newValue.add(new Integer(position));
                    mHasChoosedChildren.put(groupIndex, newValue);
                    childAdapter.init(position, holder.cb_labels.isChecked());
                    childAdapter.notifyDataSetChanged();
                }
            } else {
                // A pick in a normal group first drops the exclusive group's selection, so both
                // never coexist and the dropped pick does not count toward LIMIT.
                if (anyIsSelected()) {
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // With LIMIT 5 and five picks held, a sixth is refused with a toast that shows the
                // limit.
                if (!singleChoice && getChoosedChildren() >= LIMIT) {
                    ToastUtil.toast(this, String.format("最多只能选择%d个", Integer.valueOf(LIMIT)));
                } else {
                    mHasChoosedGroupIndex = groupIndex;

                    if (!isMutex()) {//不是第一组才能点击
                        if (singleChoice) {
                            mTagShow.clear();
                        }

                        // The chip label is stored under group and position; in single-choice mode
                        // the group's earlier labels are cleared first.
                        SparseArray<String> value = mTagShow.get(new Integer(groupIndex));
                        if (value != null) {
                            if (singleChoice) {
                                value.clear();
                            }

                            value.put(position, childList.get(groupIndex).get(position));
                        } else {
                            value = new SparseArray<String>();
                            value.put(position, childList.get(groupIndex).get(position));
                            mTagShow.put(new Integer(groupIndex), value);
                        }
                    }
                    holder.cb_labels.toggle();
                    if (singleChoice)
                        mHasChoosedChildren.clear();

                    // The position is appended to the group's list, which is created and stored
                    // when absent.
                    List<Integer> newValue = mHasChoosedChildren.get(groupIndex);
                    if (newValue != null) {
                        if (singleChoice)
                            newValue.clear();

                        newValue.add(new Integer(position));
                    } else {
                        newValue = new ArrayList<Integer>();
                        newValue.add(new Integer(position));
                        mHasChoosedChildren.put(new Integer(groupIndex), newValue);
                    }

                    childAdapter.init(position, holder.cb_labels.isChecked());
                }
            }
            // Runs for both a new pick and the exclusive branch, also while the dialog is still
            // open; the dialog's confirm handler refreshes the group highlight itself.
            groupAdapter.setCurrentPosition(getChoosedParents());
            initTags();
        }
    }

    /**
     * 根据当前状态决定是否有互斥第一项存在
     *
     * @return 返回TRUE，当且仅当第一组为互斥的选项时，且为第一组。
     */
    private boolean isMutex() {
        // With groupList.get(0) equal to sAny, this is true for groupIndex 0 and false for
        // groupIndex 1.
        return (groupIndex == 0 && groupList.get(groupIndex).equals(sAny)) ? true : false;
    }

    /**
     * 如果父项里包含“不限”这个选项，则，确认是否被选中
     */
    private boolean anyIsSelected() {
        // True only when group 0 holds a non-empty pick list and group 0 is named sAny.
        if (mHasChoosedChildren.containsKey(0) && !CollectionUtil.isEmpty(mHasChoosedChildren.get(0))) {
            if (sAny.equals(groupList.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums list sizes over all groups; null lists add nothing and repeated indices are counted
     * each time.
     */
    private int getChoosedChildren() {
        int sum = 0;
        Collection<List<Integer>> list = mHasChoosedChildren.values();
        for (Iterator<List<Integer>> i = list.iterator(); i.hasNext(); ) {
            List<Integer> value = i.next();
            if (value != null) {
                sum += value.size();
            }
        }
        return sum;
    }

    /**
     * Counts non-empty labels across all groups; initTags uses it to detect the last removed chip
     * and multipleDispatch to decide whether to ask before an exclusive pick.
     */
    private int getTagCount() {
        int count = mTagShow.size();
        int i = 0, m = 0;
        for (; i < count; i++) {
            SparseArray<String> value = mTagShow.valueAt(i);
            if (value != null) {
                for (int n = 0, returnSize = value.size(); n < returnSize; n++) {
                    if (!TextUtils.isEmpty(value.valueAt(n))) {
                        m++;
                    }

                }
            }
        }
        return m;
    }

    /**
     * The more button opens the panel only when overflow chips exist; MORE_TAGS_SHOW records
     * whether it is open.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
            setResult(RESULT_CANCELED);
        } else if (viewId == R.id.tv_bar_right) {
            save();
        } else if (viewId == R.id.ll_more_columns) {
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

    /**
     * Builds one SubwayBean for each (line index, station index) pair in the iteration order of
     * mHasChoosedChildren, reading ids and names from data.
     */
    private void save() {
        Intent intent = new Intent();
        List<SubwayBean> finalData = new ArrayList<>();

        Iterator<Map.Entry<Integer, List<Integer>>> entryIterator = mHasChoosedChildren.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, List<Integer>> entry = entryIterator.next();
            Integer subway = entry.getKey();
            List<Integer> station = entry.getValue();

            SubwayInfo subwayInfo = data.get(subway);
            for (int i = 0; i < station.size(); i++) {
                SubwayBean bean = new SubwayBean();
                bean.subway = subwayInfo.line_id;
                bean.subway_name = subwayInfo.line_name;

                SubwayInfo.StationsInfo stationsInfo = subwayInfo.stations.get(station.get(i));
                bean.station = stationsInfo.station_id;
                bean.station_name = stationsInfo.station_name;

                finalData.add(bean);
            }
        }

        // The "data" extra is set only when something was picked; the result is RESULT_OK either
        // way.
        if (!finalData.isEmpty()) {
            intent.putExtra(KEY_DATA, (Serializable) finalData);
        }

        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Returns the raw index map under KEY_CHILDREN with RESULT_OK, without closing the screen.
     */
    private void backDeliver() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(RESULT_OK, intent);
    }


    /**
     * 方法描述：点击更多按钮时
     */
    private void clickShowMore() {
        // Each row's chips are detached before the rows are dropped, because a View can have only
        // one parent and the same chip objects are added to new rows by setMoreTagsItem.
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);

        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) mMoreTags.getChildAt(i);
            view.removeAllViews();
        }
        mMoreTags.removeAllViews();
        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    /**
     * Works on a copy so moreLineTags keeps every chip. Each pass adds one row, initMoreTagsItem
     * takes from the copy the chips that fit, and rows after the first get a 7dp top margin.
     */
    private void setMoreTagsItem(LinearLayout layout, List<TextView> moreTextView) {
        List<TextView> mMoreTags = new ArrayList<TextView>();
        mMoreTags.addAll(moreTextView);
        layout.removeAllViews();
        int layoutTime = 0;
        while (mMoreTags.size() > 0) {
            LinearLayout layout1 = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (layoutTime != 0) {
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            layout1.setLayoutParams(params);
            initMoreTagsItem(this, layout1, mMoreTags, mScreenWidth);
            layoutTime++;
            layout.addView(layout1);
        }
    }

    /**
     * Detaches the chips from the panel rows so they can be placed again later, then hides the
     * panel and the clear button.
     */
    private void clickHideMore() {
        MORE_TAGS_SHOW = false;
        for (int i = 0; i < mMoreTags.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) mMoreTags.getChildAt(i);
            view.removeAllViews();
        }
        mMoreTags.removeAllViews();

        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Clears chips, picks and every child check; the row highlight is reset with -1.
     */
    private void clickClearAll() {
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    /**
     * Clears only the chip collections and views; callers that also drop picks clear
     * mHasChoosedChildren themselves.
     */
    private void clearTags() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        mTagShow.clear();
        if (tags != null)
            tags.clear();
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);

    }

    /**
     * Chip view with a themed background and white 16sp text; its no-argument setText hook does
     * nothing, and initTags sets the label through TextView's setText.
     */
    public class TagBlue extends TagBase {

        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(ThemeHelper.getDrawable(ChooseSubwayActivity.this,
                    R.attr.theme_drawable_filter_tags));
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(ChooseSubwayActivity.this, R.color.white));
            setTextSize(16);
        }

        @Override
        public void setText() {

        }

    }

    private int mScreenWidth;
    private int llytTagsLen;//已选区域标签总长（除去更多按钮以后）
    /**
     * Whether the overflow panel is open; showItemTag refills the panel while this is true.
     */
    private boolean MORE_TAGS_SHOW;

    /**
     * Returns false, so editor actions are not consumed here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void initTags() {
        // When the last chip is removed, the whole selection is cleared. An exclusive pick,
        // which has no chip, is kept and only the chip area is emptied.
        if (getTagCount() == 0) {
            if (anyIsSelected()) {
                clearTags();
            } else {
                clickClearAll();
            }
            return;
        }
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        // A fresh chip is created for each non-empty label on every call; each click listener
        // captures its own groupId and childId.
        tags = new ArrayList<TextView>();
        int count = mTagShow.size();

        for (int i = 0; i < count; i++) {
            final int groupId = mTagShow.keyAt(i);
            SparseArray<String> value = mTagShow.valueAt(i);
            int k = 0, n = value.size();
            for (; k < n; k++) {
                final int childId = value.keyAt(k);
                String text = value.valueAt(k);
                if (!TextUtils.isEmpty(text)) {
                    TagBlue tag = new TagBlue(this);
                    tag.setText(text);
                    tag.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // A chip click removes the pick from both maps, unchecks the row when
                            // its group is shown, re-highlights groups and rebuilds the chips.
                            mTagShow.get(groupId).remove(childId);

                            List<Integer> list = mHasChoosedChildren.get(groupId);
                            if (list != null)
                                list.remove(new Integer(childId));

                            // getChildAt indexes visible rows, so the first visible position is
                            // subtracted; a row scrolled out of view is updated through the adapter.
                            View convertView = lv_child.getChildAt(childId - lv_child.getFirstVisiblePosition());
                            // The child list holds this row only when the chip's group is the one
                            // shown; the adapter state is updated even when the row is off screen.
                            if (groupId == groupIndex) {
                                if (convertView != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) convertView
                                            .getTag();
                                    multiplyView.cb_labels.toggle();
                                }
                                childAdapter.init(childId, false);
                            }

                            groupAdapter.setCurrentPosition(getChoosedParents());
                            initTags();
                        }
                    });
                    tags.add(tag);
                }
            }
        }
        showItemTag();
    }

    /**
     * 方法描述：展示已选tag，展开状态时同时刷新更多区域
     */
    private void showItemTag() {
        // Both branches lay out the single row; when the panel is open it is also refilled from
        // the new overflow list.
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
        }
    }

    /**
     * 自动换行显示
     */
    private void initLineTagsItem(Context context, LinearLayout layout, List<TextView> tagsGroop,
                                  int mParentWidth) {
        // Greedy fill: the width starts at one left margin, and a chip is placed when width + 2 *
        // margin + chip width fits the budget, otherwise it goes to overflow. Budget 990, margin
        // 10, chips 300: widths go 310, 620, 930, and the fourth (930 + 320 = 1250) overflows.
        // Later, smaller chips can still fit. Each chip is also removed from the passed list while
        // the running width stays below the budget.
        layout.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        int mLLWidth = 0;
        Iterator<TextView> iterator = tagsGroop.iterator();

        while (iterator.hasNext()) {
            TextView view = iterator.next();
            view.setTextSize(14);
            int padWidth = Tools.getWidth(view);
            int margin = ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin;
            if (mLLWidth == 0) {
                mLLWidth = mLLWidth + margin;
            }
            if (mLLWidth + 2 * margin + padWidth <= mParentWidth) {
                layout.addView(view);
                mLLWidth = mLLWidth + margin + padWidth;
                oneLineTags.add(view);
            } else {
                moreLineTags.add(view);
            }
            if (mLLWidth < mParentWidth) {
                iterator.remove();
            }
        }
    }

    /**
     * 更多行标签显示
     */
    private void initMoreTagsItem(Context context, LinearLayout layout, List<TextView> tagsGroop,
                                  int mParentWidth) {
        // Fills one panel row up to the full screen width: each chip adds margin plus its width,
        // and the first one that pushes past the width stops the row. Placed chips are removed
        // from the list, so setMoreTagsItem's loop goes on with the rest.
        layout.removeAllViews();
        int mLLWidth = 0;
        Iterator<TextView> iterator = tagsGroop.iterator();
        while (iterator.hasNext()) {
            TextView view = iterator.next();
            int padWidth = Tools.getWidth(view);
            int margin = ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin;
            if (mLLWidth == 0) {
                mLLWidth = mLLWidth + margin;
            }
            mLLWidth = mLLWidth + margin + padWidth;
            if (mLLWidth > mParentWidth) {
                break;
            }
            layout.addView(view);
            iterator.remove();

        }
    }

    private void initWidget() {
    }

    private void initMetrc() {

    }
}
