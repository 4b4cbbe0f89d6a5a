/*
 * Lets the user pick subway stations for one city and returns them as the activity result.
 * initIntentData reads the city id and any earlier picks. buildRequest fetches the city's lines,
 * and onUpdateUI turns them into index-aligned lists of line names and station names. It also maps
 * the earlier picks to station indices kept per line in mHasChoosedChildren. Each tap updates that
 * map and its label mirror mTagShow, which initTags redraws as a single row of removable tags with
 * an expandable overflow area. save maps the indices back to line and station ids.
 */
package com.torneza.newlink.customer.entering.subway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.entering.location.LocationListAdapter;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.customer.model.SubwayBean;
import com.torneza.newlink.customer.model.SubwayInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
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
import java.util.Map;

/**
 * Des : 选择地铁线 和站点
 */

public class ChooseSubwayActivity extends BaseLoadActivity<List<SubwayInfo>> implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Bundle key under which initIntentData2 reads, and backDeliver writes, the raw map of line
     * index to station index list.
     */
    public static final String KEY_CHILDREN = "children";
    /**
     * Bundle key for the serialized district response read by initIntentData2.
     */
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";
    /**
     * Cap on the total number of picks across all lines when not in single-choice mode;
     * multipleDispatch checks it against getChoosedChildren before each new pick.
     */
    private static final int LIMIT = 5;
    private ListView lv_group;
    private ListView lv_child;
    /**
     * When true, a new pick wipes every earlier pick, both the indices and the tag labels, so at
     * most one station stays chosen.
     */
    private boolean singleChoice = false;
    /**
     * Index of the line whose stations the right-hand list is showing right now; every pick or tag
     * removal on the right list is keyed by it.
     */
    private int groupIndex = 0;
    /**
     * Line opened first by initData. onUpdateUI sets it from the first preselected bean, and each
     * accepted pick moves it. The map that follows holds, per line index, station indices into
     * childList.get(line); save, the line star marks and the LIMIT count all read that map.
     */
    private int mHasChoosedGroupIndex = 0; // 默认有选择的父项位置
    // 每个父项可能有多个子项选择的缓存,key 为父项
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<>();
    private LocationListAdapter groupAdapter;
    private LocationListAdapter childAdapter;
    /**
     * Line names; position i matches data.get(i) and childList.get(i), and save depends on that
     * alignment.
     */
    private List<String> groupList = new ArrayList<String>();
    /**
     * Station names per line, with the same ordering as the stations in the matching SubwayInfo.
     */
    private List<List<String>> childList = new ArrayList<List<String>>();

    private TextView tv_save;
    /**
     * Row holder of a visible station row whose checkbox a tag click toggles off.
     */
    private LocationListAdapter.ItemHolder multiplyView;
    private CallManager callManager = new CallManager();
    private LinearLayout mTagBufferLayout, mMoreBtn;
    private LinearLayout mTagContainer;
    private List<TextView> tags;
    private Button mClearBtn;
    private LinearLayout mMoreTags;
    private RelativeLayout mContainer;
    /**
     * Tags that fit in the single visible row; they are filled by initLineTagsItem.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    /**
     * Tags that did not fit in the single row; they are laid out in extra rows only while the
     * overflow area is expanded.
     */
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    /**
     * Whether the overflow area is expanded; showItemTag uses it to decide whether the overflow
     * rows are rebuilt too.
     */
    private boolean MORE_TAGS_SHOW;// 更多标签是否显示
    private String cityId;
    private int mScreenWidth;
    private List<SubwayBean> subwayBeans;
    /**
     * Holds station names where mHasChoosedChildren holds indices. Picks on the sAny line get no
     * entry here, so they never show as tags.
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<>();// 以一个SparseArray存每个父项选择的子项需要展示的标签,key为父项位置
    /**
     * Width available to the single tag row: the screen width minus 30dp. For example, a 1080px
     * screen at density 3 gives 1080 - 90 = 990px.
     */
    private int llytTagsLen;// 标签容器宽度
    /**
     * Label that marks index 0 as the exclusive line, compared against by isMutex and
     * anyIsSelected.
     */
    private static String sAny = "不限";
    /**
     * The fetched lines kept for save, which reads line and station ids by the same indices as
     * groupList and childList.
     */
    private List<SubwayInfo> data;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_subway);
    }

    /**
     * Binds the views. This activity is the item-click listener for both lists, and onItemClick
     * tells them apart by view id. The title-bar right button, the more-arrow and the clear button
     * all go to onClick.
     */
    @Override
    protected void init() {
        setTitle("选择地铁");
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);

        tv_save = (TextView) findViewById(R.id.tv_bar_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);

        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_tag_area); // 缓存标签容器和右侧切换按钮的容器
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = (LinearLayout) findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);
        mMoreTags = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = (RelativeLayout) findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        // Measures the real display width once; the single tag row width is derived from it, and
        // the overflow rows use the full value.
        DisplayMetrics mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay() .getMetrics(mMetrics);
        mScreenWidth = mMetrics.widthPixels;// 屏幕的宽度
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    /**
     * Requests the lines of cityId. A network failure and an empty or missing result each go to
     * the state layout; only a result with at least one line reaches onUpdateUI.
     */
    @Override
    protected void buildRequest() {
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getSubways(cityId)).enqueue(new SimpleCallback<Result<List<SubwayInfo>>>() {

            @Override
            protected void onNetworkError(HttpCall<Result<List<SubwayInfo>>> call, Throwable t) {
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<SubwayInfo>>> call, Result<List<SubwayInfo>> response) {
                if (!hasData() || response == null || response.data == null || response.data.size() <= 0) {
                    onUpdateStateLayout(false, false);
                    return;
                }
                onUpdateStateLayout(true, false);
                onUpdateUI(response.data);
            }
        });
    }

    // 自定义tag，背景蓝色
    public class TagBlue extends TagBase {
        /**
         * Blue tag used for each chosen station. The no-argument setText override does nothing, so
         * the label comes from TextView.setText(CharSequence) in initTags. The 16 size set here is
         * replaced by 14 in initLineTagsItem before the tag is measured.
         */
        public TagBlue(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_filter_tags));
        }

        @Override
        public void setTextColor() {
            this.setTextColor(UIUtil.getColor(ChooseSubwayActivity.this, R.color.white));
            this.setTextSize(16);
        }

        @Override
        public void setText() {

        }
    }


    // 初始化缓存标签
    private void initTagsByChildren() {
        // Rebuilds mTagShow from the index map by looking up the station names in childList; each
        // line gets a fresh array that replaces the old one. For example, {2:[0,3]} becomes
        // mTagShow[2] = {0:name of station 0, 3:name of station 3}. A line with an empty list
        // still gets an empty array, which getTagCount ignores.
        Iterator<Integer> keys = mHasChoosedChildren.keySet().iterator();
        int age;
        while (keys.hasNext()) {
            age = keys.next();
            SparseArray<String> mSparse = new SparseArray<>();
            List<Integer> sons = mHasChoosedChildren.get(age);
            if (null != sons && sons.size() > 0) {
                for (int i = 0; i< sons.size(); i++) {
                    mSparse.put(sons.get(i), childList.get(age).get(sons.get(i)));
                }
            }
            mTagShow.put(age, mSparse);
        }
    }

    /**
     * Reads the city id for the request and the earlier picks; the pick list may be absent, which
     * onUpdateUI treats as no preselection.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        cityId = bundle.getString("id");
        subwayBeans = (List<SubwayBean>) bundle.getSerializable("data");
    }

    /**
     * Must run after onUpdateUI has filled groupList and childList, because it reads childList at
     * mHasChoosedGroupIndex. The line list is single-check and the station list is multi-check
     * unless singleChoice is set.
     */
    private void initData() {
        /**********************初始化数据**************************/
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);
        groupAdapter.setDatas(groupList);
        // The first call highlights the opened line, and the second marks every line that has
        // picks.
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex); // 默认位置
        groupAdapter.setCurrentPosition(getChoosedParents()); //有子项被选择的父项标注出来
        groupIndex = mHasChoosedGroupIndex;
        List<String> tmp_childs = childList.get(groupIndex);
        childAdapter.setDatas(tmp_childs);
        childAdapter.setCurrentPosition(-1);
        if (singleChoice) {
            childAdapter.setMultiCheck(false); //**********多选设置
        } else {
            childAdapter.setMultiCheck(true);
        }
        // Restores the check marks of the opened line and skips any stored index past its station
        // count.
        List<Integer> has_choosed_childs = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));
        if (has_choosed_childs != null && has_choosed_childs.size() > 0) {
            for (int i = 0; i < has_choosed_childs.size(); i++) {
                if (has_choosed_childs.get(i) < tmp_childs.size()) {
                    childAdapter.init(has_choosed_childs.get(i), true);
                }
            }
        }
        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
        initTagsByChildren();
        // The size counts lines, even ones with empty lists; initTags then clears everything if no
        // tag text remains.
        if (mTagShow.size() > 0) {
            initTags();
        }
    }

    /**
     * An empty list toasts and closes the activity. For each line i, it collects the preselected
     * beans with the same line id, then appends every station index ai whose station id matches
     * one of them to mHasChoosedChildren[i]. For example, with beans [{L2,S5}] and line L2 at i=1
     * with stations [S4,S5], it sets mHasChoosedGroupIndex=1 and the map to {1:[1]}.
     */
    @Override
    public void onUpdateUI(List<SubwayInfo> response) {
        if (response.isEmpty()) {
            ToastUtil.toast(mContext, "当前城市没有地铁信息");
            finish();
            return;
        }
        data = response;
        for (int i = 0; i < response.size(); i++) {
            SubwayInfo text = response.get(i);
            groupList.add(text.line_name); //父项数据
            List<SubwayInfo.StationsInfo> stationsInfos = text.stations;
            // A line with a null station list ends the activity at once; lines read before it were
            // already added to the lists.
            if (null == stationsInfos) {
                finish();
                return;
            }
            List<SubwayBean> districtVos_temp = null;
            if (null != subwayBeans) {
                for (int j = 0; j < subwayBeans.size(); j++) {
                    SubwayBean districtVo = subwayBeans.get(j);
                    if (TextUtils.equals(districtVo.subway, text.line_id)) {
                        // Only the bean at position 0 decides which line opens first.
                        if (j == 0) {
                            mHasChoosedGroupIndex = i;
                        }
                        if (null == districtVos_temp) {
                            districtVos_temp = new ArrayList<>();
                        }
                        districtVos_temp.add(districtVo);
                    }
                }
            }
            List<String> s_child = new ArrayList<String>();
            for (int ai = 0; ai < stationsInfos.size(); ai++) {
                final SubwayInfo.StationsInfo stationsInfo = stationsInfos.get(ai);
                s_child.add(stationsInfo.station_name); // 子项数据
                if (null != districtVos_temp) {
                    for (int j = 0; j < districtVos_temp.size(); j++) {
                        SubwayBean districtVo = districtVos_temp.get(j);
                        if (null != districtVo && TextUtils.equals(stationsInfo.station_id, districtVo.station)) {
                            List<Integer> has_choosed_childs = mHasChoosedChildren.get(i);
                            if (has_choosed_childs == null) {
                                has_choosed_childs = new ArrayList<Integer>();
                                mHasChoosedChildren.put(i, has_choosed_childs);
                            }
                            // Two matching beans for the same station add the same index twice,
                            // and getChoosedChildren counts both.
                            has_choosed_childs.add(ai);
                        }
                    }
                }
            }
            childList.add(s_child);
        }
        initData();
    }

    /**
     * Loads district data in the same shape: district names go to groupList and business-circle
     * names to childList. It first takes the stored index map and opens whichever key the HashMap
     * key set yields first.
     */
    protected void initIntentData2(Bundle bundle) {
        DistrictInfoVoListResponse response = (DistrictInfoVoListResponse) bundle.getSerializable(KEY_SOURCE_DATA);
        mHasChoosedChildren = (HashMap<Integer, List<Integer>>) bundle.getSerializable(KEY_CHILDREN);
        if (mHasChoosedChildren != null && mHasChoosedChildren.size() > 0) {
            Object[] objs = mHasChoosedChildren.keySet().toArray();
            if (objs != null && objs.length > 0) {
                mHasChoosedGroupIndex = (Integer) objs[0];
            }
        }
        // The check runs after the map is assigned, so the stored picks stay in place even when
        // the response is rejected.
        if (response == null || response.errno != 0) {
            ToastUtil.toast(this, R.string.something_wrong);
            return;
        }
        if (response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
            int parent_count = response.data.voList.size();
            for (int i = 0; i < parent_count; i++) {
                DistrictInfoVo districtInfoVo = response.data.voList.get(i);
                groupList.add(districtInfoVo.name); //父项数据
                List<String> s_child = new ArrayList<String>();
                // A district without circles still gets an empty child list, so the indices of
                // later districts stay aligned.
                if (districtInfoVo.bizCircleInfoVos != null && districtInfoVo.bizCircleInfoVos.size() > 0) {
                    int chlid_count = districtInfoVo.bizCircleInfoVos.size();
                    for (int ai = 0; ai < chlid_count; ai++) {
                        s_child.add(districtInfoVo.bizCircleInfoVos.get(ai).name); // 子项数据
                    }
                }
                childList.add(s_child);
            }
        }
    }

    /**
     * Lists the lines whose pick list is non-empty. A line emptied by removals stays a key but is
     * left out, so its star mark goes away.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> result = new ArrayList<Integer>();
        Iterator<Integer> keys = mHasChoosedChildren.keySet().iterator();
        int age;
        while (keys.hasNext()) {
            age = keys.next();
            if (!CollectionUtil.isEmpty(mHasChoosedChildren.get(age))) {
                result.add(age);
            }
        }
        return result;
    }

    /**
     * A line tap switches the right list to that line and re-applies its stored checks; a station
     * tap goes to multipleDispatch.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        if (id == R.id.lv_group) {
            groupAdapter.setCurrentPosition(i);
            groupAdapter.setCurrentPosition(getChoosedParents()); // 父项带☆
            groupIndex = i;
            childAdapter.setDatas(childList.get(i));
            // The same adapter is reused across lines, so every check is cleared before the stored
            // ones are applied again.
            childAdapter.init(false);
            childAdapter.setCurrentPosition(-1);
            if (mHasChoosedChildren.containsKey(new Integer(groupIndex))) {
                List<Integer> has_choosed_childs = mHasChoosedChildren.get(new Integer(groupIndex));
                if (has_choosed_childs != null && has_choosed_childs.size() > 0) {
                    for (int ai = 0; ai < has_choosed_childs.size(); ai++) {
                        if (has_choosed_childs.get(ai) < childList.get(groupIndex).size()) {
                            childAdapter.init(has_choosed_childs.get(ai), true);
                        }
                    }
                }
            }
        } else if (id == R.id.lv_child) {
            multipleDispatch(i, view);
        }
    }

    /**
     * Handles a tap on station i of the current line in one of three ways: a selected station is
     * unselected; on the sAny line the pick is exclusive; otherwise the station is added, subject
     * to LIMIT and singleChoice. The checkbox is toggled on the row view first, and then the
     * adapter is synced to its checked state.
     */
    private void multipleDispatch(final int i, View view) {
        final LocationListAdapter.ItemHolder holder = (LocationListAdapter.ItemHolder) view.getTag();
        if (childAdapter.isSelectedByPosiion(i)) { // 单独处理按照位置选取为true，即获取原来已经选中;点击false状态
            holder.cb_labels.toggle();
            childAdapter.init(i, holder.cb_labels.isChecked());

            if (mHasChoosedChildren.get(groupIndex) != null) {
                // Removes by Integer value through List.remove(Object); an int argument would
                // remove by position instead.
                mHasChoosedChildren.get(groupIndex).remove(new Integer(i));
            }
            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(i));
            }
            // Redraws the tags; when none are left, initTags falls through to clickClearAll.
            initTags();
        } else {
            /**
             * <选中状态,判断点击后是否包含不限>
             * 规则仅针对点击的条目是否与不限属于同一组
             * 若属于同一组，其他所有的清除
             * 否则，清除不限
             */
            if (isMutex()) {
                // If any tag exists, the user must confirm. On confirm, every pick and tag is
                // dropped and only this sAny pick is kept; cancel leaves everything as it was.
                if (getTagCount() > 0) {
                    new MyAlertDialog(this).setMessage("切换成不限后，之前选择的都将清空").setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clearTags();
                            mHasChoosedChildren.clear();
                            holder.cb_labels.toggle();
                            List<Integer> has_choosed_childs = new ArrayList<Integer>();
                            has_choosed_childs.add(new Integer(i));
                            mHasChoosedChildren.put(groupIndex, has_choosed_childs);
                            childAdapter.init(i, holder.cb_labels.isChecked());
                            childAdapter.notifyDataSetChanged();
                            groupAdapter.setCurrentPosition(getChoosedParents()); // 父项带☆
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                } else {
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;
                    holder.cb_labels.toggle();
                    List<Integer> has_choosed_childs = new ArrayList<Integer>();
                    has_choosed_childs.add(new Integer(i));
                    mHasChoosedChildren.put(groupIndex, has_choosed_childs);
                    childAdapter.init(i, holder.cb_labels.isChecked());
                    childAdapter.notifyDataSetChanged();
                }
                // Both exclusive paths return before the shared star and tag refresh, so the
                // confirm path refreshes the stars itself.
                return;
            } else {
                if (anyIsSelected()) {
                    // A pick on any other line drops the sAny pick stored under key 0.
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // The total is counted after that removal. With LIMIT 5 and five stations already
                // chosen, a sixth pick only shows the toast.
                if (singleChoice || getChoosedChildren() < LIMIT) {
                    mHasChoosedGroupIndex = groupIndex;
                    if (!isMutex()) {
                        if (singleChoice) {
                            mTagShow.clear();
                        }
                        SparseArray<String> sons = mTagShow.get(new Integer(groupIndex));
                        if (sons != null) {
                            if (singleChoice) {
                                sons.clear();
                            }
                            sons.put(i, childList.get(groupIndex).get(i));
                        } else {
                            sons = new SparseArray<String>();
                            sons.put(i, childList.get(groupIndex).get(i));
                            mTagShow.put(groupIndex, sons);
                        }
                    }

                    // The toggle runs before the adapter update because childAdapter.init copies
                    // the checkbox's resulting state.
                    holder.cb_labels.toggle();
                    if (singleChoice) {
                        mHasChoosedChildren.clear();
                    }
                    List<Integer> li = mHasChoosedChildren.get(groupIndex);
                    if (li != null) {
                        if (singleChoice) {
                            li.clear();
                        }
                        li.add(new Integer(i));
                    } else {
                        List<Integer> has_choosed_childs = new ArrayList<Integer>();
                        has_choosed_childs.add(new Integer(i));
                        mHasChoosedChildren.put(groupIndex, has_choosed_childs);
                    }
                    childAdapter.init(i, holder.cb_labels.isChecked());
                } else {
                    ToastUtil.toast(this, String.format("最多只能选择%d个", LIMIT));
                }
            }
            // Runs for both an accepted and a rejected pick; a rejected pick changes nothing, so
            // the redraw just repeats the current state.
            groupAdapter.setCurrentPosition(getChoosedParents()); // 父项带☆
            initTags();
        }
    }

    /**
     * True only when the current line is index 0 and its name equals sAny.
     */
    private boolean isMutex() {
        if (groupIndex == 0 && (groupList.get(groupIndex)).equals(sAny))
            return true;
        else {
            return false;
        }
    }

    private boolean anyIsSelected() {
        return (mHasChoosedChildren.containsKey(new Integer(0)) && !CollectionUtil.isEmpty(mHasChoosedChildren
                .get(new Integer(0)))) && sAny.equals(groupList.get(0));
    }

    /**
     * Total picks over all lines, including duplicate indices; this is the value compared with
     * LIMIT.
     */
    private int getChoosedChildren() {
        int result = 0;
        for (List<Integer> ele : mHasChoosedChildren.values()) {
            if (ele != null) {
                result += ele.size();
            }
        }
        return result;
    }

    // 获取已选标签数量（排除key-value有值，内容为空的数据）
    private int getTagCount() {
        // Counts only entries with non-empty text, so lines left with empty arrays add nothing.
        int index = mTagShow.size();
        int count = 0;
        for (int i = 0; i < index; i++) {
            SparseArray<String> mSparse = mTagShow.valueAt(i);
            if (null != mSparse) {
                int mC = mSparse.size();
                for (int j = 0; j < mC; j ++) {
                    if (!TextUtils.isEmpty(mSparse.valueAt(j))) {
                        count ++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * The back button finishes with a canceled result. The more-arrow expands the overflow only
     * when it holds tags, and collapses it otherwise.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
            setResult(RESULT_CANCELED);
        } else if (id == R.id.tv_bar_right) {
            // 保存
            save();
        } else if (id == R.id.ll_more_columns) { // 标签区域右侧更多展示向下箭头
            if (MORE_TAGS_SHOW) { // 已经展开，点击是隐藏
                clickHideMore();
                MORE_TAGS_SHOW = false;
            } else { // 点击是展示
                // 先判断是否有更多的需要显示
                if (moreLineTags.size() > 0) {
                    clickShowMore();
                    MORE_TAGS_SHOW = true;
                }
            }
        } else if (id == R.id.clear_all) { // 清除所有筛选标签
            clickClearAll();
        }
    }

    // 保存
    private void save() {
        Intent mIntent = new Intent();
        ArrayList<SubwayBean> mDispatch = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> entry : mHasChoosedChildren.entrySet()) {
            // 父项
            Integer group = entry.getKey();
            // 子项
            List<Integer> sons = entry.getValue();
            // 线路
            SubwayInfo mInfo = data.get(group);
            for (int i = 0; i < sons.size(); i++) {
                SubwayBean mSubwayBean = new SubwayBean();
                mSubwayBean.subway = mInfo.line_id;
                mSubwayBean.subway_name = mInfo.line_name;
                SubwayInfo.StationsInfo info = mInfo.stations.get(sons.get(i));
                mSubwayBean.station = info.station_id;
                mSubwayBean.station_name = info.station_name;
                mDispatch.add(mSubwayBean);
            }
        }
        if (!mDispatch.isEmpty()) {
            mIntent.putExtra("data", mDispatch);
        }
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void initWidget() {
    }

    /**
     * Returns the raw index map under KEY_CHILDREN with RESULT_OK; it does not finish the
     * activity.
     */
    private void backDeliver() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(RESULT_OK, intent);
    }

    private void initMetrc() {
    }

    /**
     * Returning false leaves editor actions to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Empties each old row before dropping the rows, so the tag views lose their parents and can
     * be added again; Android refuses to add a view that already has a parent.
     */
    private void clickShowMore() { // 显示更多操作
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);
        int count = mMoreTags.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout mDispatch = (LinearLayout) mMoreTags.getChildAt(i);
            mDispatch.removeAllViews();
        }
        mMoreTags.removeAllViews(); // 每次点击都刷新
        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    // 计算需要每行显示的标签，生成所要显示的行
    private void setMoreTagsItem(LinearLayout layout, List<TextView> tags) {
        // Works on a copy so moreLineTags stays whole. Each pass builds one row, which
        // initMoreTagsItem fills by removing the placed tags from the copy, and passes continue
        // until the copy is empty.
        List<TextView> moreTagsTemp = new ArrayList<TextView>();
        moreTagsTemp.addAll(tags);
        layout.removeAllViews();
        for (int i = 0; moreTagsTemp.size() > 0; i++) { // 当list中元素为0时，跳出循环
            // 创建一个新的Ll容器
            LinearLayout mChildLayout = new LinearLayout(this);
            LinearLayout.LayoutParams mChildLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a 7dp top margin.
            if (i != 0) {// 第一个与上边无间距
                mChildLayoutParams.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            mChildLayout.setLayoutParams(mChildLayoutParams);
            // 设置标签
            initMoreTagsItem(this, mChildLayout, moreTagsTemp, mScreenWidth);
            layout.addView(mChildLayout);
        }
    }

    /**
     * Detaches the tag views from their rows before hiding, the same way clickShowMore does, and
     * resets the expanded flag.
     */
    private void clickHideMore() { // 隐藏更多
        MORE_TAGS_SHOW = false;
        int childCount = mMoreTags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout mLayout = (LinearLayout) mMoreTags.getChildAt(i);
            mLayout.removeAllViews();
        }
        mMoreTags.removeAllViews();
        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * Drops every pick and tag and unchecks the visible station list.
     */
    private void clickClearAll() { // 清除所有选择
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);
    }

    /**
     * Collapses the overflow, empties every tag list and mTagShow, and hides the tag area; the
     * index map is left to the callers.
     */
    private void clearTags() {
        clickHideMore();
        moreLineTags.clear();
        oneLineTags.clear();
        mTagShow.clear();
        if (null != tags)
            tags.clear();
        mTagContainer.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
    }

    // 初始化标签
    private void initTags() {
        // Makes new TagBlue views from mTagShow on every call. A tag click removes its station
        // from both maps, unchecks the row if its line is the one on screen, refreshes the stars
        // and redraws.
        if (getTagCount() == 0) { // 为0时，主要是为了筛选项不为空，但却都没有值
            clickClearAll();
            return;
        }
        mTagBufferLayout.setVisibility(View.VISIBLE);
        mTagContainer.setVisibility(View.VISIBLE);
        tags = new ArrayList<TextView>();
        int keySize = mTagShow.size();
        for (int i = 0; i < keySize; i++) {
            final int groupId = mTagShow.keyAt(i);
            SparseArray<String> mSparse = mTagShow.valueAt(i);
            for (int j = 0; j < mSparse.size(); j++) {
                final int childId = mSparse.keyAt(j);
                final String child = mSparse.valueAt(j);
                if (!TextUtils.isEmpty(child)) {
                    TagBlue tag = new TagBlue(this);
                    // 得到tag的文字
                    tag.setText(child);
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTagShow.get(groupId).remove(childId);
                            final List<Integer> list = mHasChoosedChildren.get(groupId);
                            if (null != list) {
                                list.remove(new Integer(childId));
                            }
                            // ListView children cover only the visible rows, so the index is
                            // shifted by the first visible position. For example, station 12 with
                            // row 10 at the top is child 2. The result is null when the row is
                            // scrolled out of view, and then only the adapter state changes.
                            View v = lv_child.getChildAt(childId - lv_child.getFirstVisiblePosition());
                            if (groupId == groupIndex) {
                                if (null != v) {
                                    multiplyView = (LocationListAdapter.ItemHolder) v.getTag();
                                    multiplyView.cb_labels.toggle();
                                }
                                childAdapter.init(childId, false);
                            }
                            groupAdapter.setCurrentPosition(getChoosedParents()); // 父项带☆
                            initTags();
                        }
                    });
                    tags.add(tag);
                }
            }
        }
        showItemTag();
    }

    // 展示标签
    private void showItemTag() {
        // The single row is always rebuilt; the overflow rows are rebuilt only while the area is
        // expanded.
        if (MORE_TAGS_SHOW) { // 展开状态
            initLineTagsItem(ChooseSubwayActivity.this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else { // 默认状态
            initLineTagsItem(ChooseSubwayActivity.this, mTagContainer, tags, llytTagsLen);
        }
    }

    // 单行显示标签
    private void initLineTagsItem(Context context, LinearLayout layout, List<TextView> tags_, int mLlytTagsLen) {
        // Places tags left to right while the running width plus twice the margin plus the tag
        // still fits; the others go to moreLineTags. For example, with a limit of 990, a margin of
        // 10 and tags 300 wide, three tags fit (ending at 940) and the fourth would reach 1260.
        // Each entry is also removed from the passed list while the running width is below the
        // limit.
        layout.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();
        Iterator<TextView> it = tags_.iterator();
        int labelsLen = 0; // 每行总长度
        while (it.hasNext()) {
            TextView textView = it.next();
            // The size is set before measuring, so the measured width matches the drawn tag.
            textView.setTextSize(14);
            int tvWidth = Tools.getWidth(textView);
            int leftMargin = ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin;
            if (labelsLen == 0) { // 第一个tag左边距特殊处理
                labelsLen += leftMargin;
            }
            if (labelsLen + leftMargin * 2 + tvWidth <= mLlytTagsLen) { // 所有tag总长 小于 标签区域长度，继续添加
                layout.addView(textView);
                labelsLen += leftMargin + tvWidth;
                oneLineTags.add(textView);
            } else {
                moreLineTags.add(textView);
            }
            if (labelsLen < mLlytTagsLen) { // 移除已经显示的标签
                it.remove();
            }
        }
    }

    // 标签编辑区域展开设置单行标签
    private void initMoreTagsItem(Context context, LinearLayout layout, List<TextView> tags_, int mLlytTagsLen) {
        // Fills one row and stops at the first tag that would pass the limit. Placed tags are
        // removed from the list, so the next row starts with that tag.
        layout.removeAllViews(); // 清空重新加载
        Iterator<TextView> iterator = tags_.iterator();
        int labelsLen = 0; // 每行总长度
        while (iterator.hasNext()) {
            TextView tab = iterator.next();
            int showWidth = Tools.getWidth(tab); //宽度
            int leftMargin = ((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin;//间距
            if (labelsLen == 0) { // 第一个
                labelsLen += leftMargin;
            }
            labelsLen += showWidth + leftMargin;
            if (labelsLen <= mLlytTagsLen) {
                layout.addView(tab);
                iterator.remove();
            } else {
                break;
            }
        }
    }
}
