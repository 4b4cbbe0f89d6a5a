/*
 * Lets the user pick bizcircles, grouped by district, for one city and hands the picks back to the
 * caller. buildRequest loads the zones for cityId. onUpdateUI turns them into groupList (district
 * names) and childList (bizcircle names), pre-checks the bizcircles passed in, and initData binds
 * both lists. Group clicks switch which children lv_child shows. Child clicks go through
 * multipleDispatch, which keeps mHasChoosedChildren (group index to child indexes) and mTagShow
 * (group index to child label) in step and redraws the tag strip. save rebuilds Zone objects from
 * mHasChoosedChildren.
 */
package com.torneza.newlink.fjh.company.store.addstore.sell;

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

import com.torneza.newlink.R;
import com.torneza.newlink.customer.entering.location.LocationListAdapter;
import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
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
 * 区域与商圈的两级选择页面
 */
public class ChooseSellCityActivity extends BaseLoadActivity<List<StoreBasicInfo.Zone>> implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * lv_group lists groupList; lv_child lists the names of the group at groupIndex, taken from
     * childList.
     */
    private ListView lv_group, lv_child;// 及列表容器
    private LinearLayout mMoreBtn;// 更多按钮
    private LinearLayout mTagBufferLayout;// 标签区域布局

    /**
     * When true, each new pick in multipleDispatch first clears every earlier pick and tag, and
     * the LIMIT check is skipped; when false the child adapter allows several checks.
     */
    private boolean singleChoice = false;// 单选标识
    /**
     * Caps the total number of picks over all groups, as counted by getChoosedChildren; with 10
     * already stored, an 11th normal pick only shows a toast.
     */
    private static final int LIMIT = 10;// 最多选择项

    /**
     * Group whose children lv_child currently shows; child clicks and the tag listeners resolve
     * positions against it.
     */
    private int groupIndex = 0;

    private LocationListAdapter groupAdapter, childAdapter;

    /**
     * Zones in server order; save looks up districts and bizcircles here by the same indexes that
     * groupList and childList use, since all three are filled in one loop.
     */
    private List<StoreBasicInfo.Zone> data;// 普通结构
    /**
     * Bizcircles handed in under "data"; onUpdateUI matches them by bizcircle_id and district_id
     * to pre-check rows.
     */
    private List<StoreBasicInfo.Bizcircle> subwayBeans;// 传入的已选商圈
    /**
     * 分组数据
     */
    private List<String> groupList = new ArrayList<>();
    /**
     * 子项数据
     */
    private List<List<String>> childList = new ArrayList<>();
    /**
     * 已选中的组Index
     */
    private int mHasChoosedGroupIndex = 0;
    /**
     * 已选中的子项Items集合
     */
    private HashMap<Integer, List<Integer>> mHasChoosedChildren = new HashMap<Integer, List<Integer>>();

    private CallManager callManager = new CallManager();

    /**
     * 子项的标签显示数据
     *
     * 格式 <g_1,<c_1,"一室"><c_3,"几室"> g_2,<c_1,"1">>
     */
    private SparseArray<SparseArray<String>> mTagShow = new SparseArray<SparseArray<String>>();
    /**
     * Group name that marks a mutex group: when group 0 carries it, isMutex and anyIsSelected
     * treat its picks as excluding every other pick.
     */
    private static String sAny = "不限";
    public static final String KEY_SOURCE_DATA = "com.torneza.ui.app.customer.KEY_SOURCE_DATA";
    public final static String KEY_CHILDREN = "children";// 选中的子项Items集合
    /**
     * Read from the "id" entry in initIntentData and passed to getZones.
     */
    private String cityId;
    private LocationListAdapter.ItemHolder multiplyView;
    private LinearLayout mMoreTags;
    private LinearLayout mTagContainer;// 盛放选中标签的容器
    private Button mClearBtn;// 清空按钮
    private RelativeLayout mContainer;// 更多容器
    /**
     * Full display width in pixels, used as the row width of the overflow tag rows, while the
     * single-line strip uses the narrower llytTagsLen.
     */
    private int mScreenWidth;

    /**
     * Whether the overflow tag area is open; showItemTag rebuilds its rows on each tag refresh
     * only while this is true.
     */
    private boolean MORE_TAGS_SHOW;
    /**
     * oneLineTags holds tags placed in the single-line strip, and moreLineTags holds the ones that
     * did not fit; initLineTagsItem refills both on every layout.
     */
    private List<TextView> oneLineTags = new ArrayList<TextView>();
    private List<TextView> moreLineTags = new ArrayList<TextView>();
    private int llytTagsLen;// 标签流的最大尺寸
    /**
     * Tag views built by the latest initTags call; initLineTagsItem removes entries from this list
     * while it lays them out.
     */
    private List<TextView> tags;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_subway);
    }

    @Override
    protected void init() {
        setTitle("主销模块");
        lv_group = findViewByIdExt(R.id.lv_group);
        lv_child = findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        lv_group.setOnItemClickListener(this);
        // 初始化ActionBar信息
        mTvRight.setOnClickListener(this);
        setRightTitle(R.string.save);

        // Views of the tag strip: the strip area, the button that opens the overflow rows, the
        // single-line container, the clear button, and the overflow rows with their holder.
        mTagBufferLayout = findViewByIdExt(R.id.ll_tag_area);
        mMoreBtn = findViewByIdExt(R.id.ll_more_columns);
        mTagContainer = findViewByIdExt(R.id.ll_tag_buffer);
        mClearBtn = findViewByIdExt(R.id.clear_all);
        mMoreTags = findViewByIdExt(R.id.ll_tag_more_container);
        mContainer = findViewByIdExt(R.id.ll_tag_more);
        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        initMetrc();
        initWidget();

    }

    /**
     * Example: a 1080px wide display at density 3 turns 30dp into 90px, so llytTagsLen becomes
     * 990.
     */
    private void initMetrc() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 30);
    }

    private void initWidget() {
    }

    @Override
    protected void buildRequest() {
        // Fetches the zones of cityId asynchronously. Only a non-empty voList reaches onUpdateUI,
        // so an empty reply ends in the empty state rather than in the toast there.
        ApiClient.create(WorkApi.CompanyApi.class).getZones(cityId).enqueue(new SimpleCallback<Result<ListVo<StoreBasicInfo.Zone>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<StoreBasicInfo.Zone>>> call, Throwable t) {
                // Network failures pass true as the second flag; a missing or empty reply passes
                // false for both.
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<StoreBasicInfo.Zone>>> call, Result<ListVo<StoreBasicInfo.Zone>> response) {
                if (hasData() && response != null && response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(response.data.voList);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });
    }

    /**
     * Rebuilds mTagShow from mHasChoosedChildren by looking up each stored index in childList;
     * group 2 with indexes [0, 3] becomes {0: childList[2][0], 3: childList[2][3]}. A group with
     * an empty list still gets an empty entry, which getTagCount ignores.
     */
    private void initTagsByChildren() {
        for (int index : mHasChoosedChildren.keySet()) {
            SparseArray<String> tagItems = new SparseArray<String>();
            List<Integer> keys = mHasChoosedChildren.get(index);
            if (keys != null && keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    tagItems.put(keys.get(i), childList.get(index).get(keys.get(i)));
                }
            }
            mTagShow.put(index, tagItems);
        }

    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The "data" value must be an ArrayList of Bizcircle, or the cast throws
        // ClassCastException.
        cityId = savedInstanceState.getString("id");
        subwayBeans = (ArrayList<StoreBasicInfo.Bizcircle>) savedInstanceState.getSerializable("data");
    }

    /**
     * Binds both adapters once groupList and childList are filled. Group marks come from
     * mHasChoosedGroupIndex and getChoosedParents, and the child list shows that group with its
     * stored indexes checked. Indexes past the end of the list are skipped. It finishes by
     * rebuilding mTagShow and drawing the strip when labels exist.
     */
    private void initData() {
        groupAdapter = new LocationListAdapter(this, false, false);
        childAdapter = new LocationListAdapter(this, true);

        groupAdapter.setDatas(groupList);
        groupAdapter.setCurrentPosition(mHasChoosedGroupIndex);
        groupAdapter.setCurrentPosition(getChoosedParents());

        groupIndex = mHasChoosedGroupIndex;
        List<String> child = childList.get(groupIndex);

        childAdapter.setDatas(child);
        childAdapter.setCurrentPosition(-1);
        if (singleChoice) {
            childAdapter.setMultiCheck(false);
        } else {
            childAdapter.setMultiCheck(true);
        }
        List<Integer> childIndexes = mHasChoosedChildren.get(new Integer(mHasChoosedGroupIndex));// 取得当前组所对应的已选中的子项
        if (childIndexes != null && childIndexes.size() > 0) {
            for (int i = 0; i < childIndexes.size(); i++) {
                if (childIndexes.get(i) < child.size()) {// 兼容当数据发生变化时已选中的项目已不再有效
                    childAdapter.init(childIndexes.get(i), true);
                }

            }
        }

        lv_group.setAdapter(groupAdapter);
        lv_child.setAdapter(childAdapter);
        initTagsByChildren();
        if (mTagShow.size() > 0) {
            initTags();
        }

    }

    /**
     * Builds groupList and childList in server order, so group i, child j always matches
     * data.get(i).bizcircles.get(j). Each bizcircle is compared with every passed-in one, and a
     * match records j under group i in mHasChoosedChildren.
     */
    @Override
    public void onUpdateUI(List<StoreBasicInfo.Zone> data) {
        if (data.isEmpty()) {// 无INFO信息时直接退出并Toast 客户
            ToastUtil.toast(mContext, "当前城市没有地铁信息");
            finish();
            return;
        }
            this.data = data;
        for (int i = 0; i < data.size(); i++) {
        StoreBasicInfo.Zone districtInfo = data.get(i);
            groupList.add(districtInfo.district_name);

        List<StoreBasicInfo.Bizcircle> Subways = districtInfo.bizcircles;
            // A zone with a null bizcircle list closes the page at once; groups read so far stay
            // in groupList, but initData never runs.
            if (Subways == null) {
                finish();
                return;
        }

            List<String> childs = new ArrayList<String>();
            for (int j = 0; j < Subways.size(); j++) {
            StoreBasicInfo.Bizcircle subway = Subways.get(j);
                childs.add(subway.bizcircle_name);

            if (subwayBeans != null) {
                    for (int k = 0; k < subwayBeans.size(); k++) {
                        StoreBasicInfo.Bizcircle filterSystemBasicInfo = subwayBeans.get(k);
                        // Both ids must match; an entry with district d1 and bizcircle b5, where
                        // d1 is zone 0 and b5 sits at j = 2 in it, adds 2 to the list of group 0.
                        if (filterSystemBasicInfo != null
                                && TextUtils.equals(subway.bizcircle_id, filterSystemBasicInfo.bizcircle_id)
                                && TextUtils.equals(filterSystemBasicInfo.district_id, districtInfo.district_id)) {
                            // Lists are created on first match, so only groups with at least one
                            // match become keys.
                            List<Integer> integers = mHasChoosedChildren.get(i);
                            if (integers == null) {
                                integers = new ArrayList<>();
                            mHasChoosedChildren.put(i, integers);
                        }
                            integers.add(j);

                    }
                }
                }

            }
            childList.add(childs);

        }
        initData();
    }

    /**
     * Tag view for one chosen label, with the btn_filter_tags background and white 16sp text.
     * initTags sets the label through TextView.setText(CharSequence), not through the empty
     * setText() override.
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
            setTextColor(UIUtil.getColor(ChooseSellCityActivity.this, R.color.white));
            setTextSize(16);
        }

    }

    /**
     * Group indexes whose stored list is non-empty; a group whose last child was deselected keeps
     * its key but is left out here, so its mark goes away.
     */
    private List<Integer> getChoosedParents() {
        List<Integer> parents = new ArrayList<>();
        for (int index : mHasChoosedChildren.keySet()) {
            if (!CollectionUtil.isEmpty(mHasChoosedChildren.get(index))) {
                parents.add(index);
            }
        }
        return parents;
    }

    /**
     * Both lists share this listener and are told apart by view id. A group click shows that
     * group's children, unchecks everything in childAdapter, and re-checks the stored indexes of
     * that group.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int checkPosition = 0;
        int parentId = parent.getId();
        if (parentId == R.id.lv_group) {
                checkPosition = position;
                groupAdapter.setCurrentPosition(checkPosition);
                groupAdapter.setCurrentPosition(getChoosedParents());
                groupIndex = checkPosition;
                // One child adapter serves every group, so its checks are reset and rebuilt from
                // mHasChoosedChildren on each switch.
                childAdapter.setDatas(childList.get(checkPosition));
                childAdapter.init(false);
                childAdapter.setCurrentPosition(-1);// 该单选用不上
                if (mHasChoosedChildren.containsKey(new Integer(groupIndex))) {
                    List<Integer> childIndexes = mHasChoosedChildren.get(new Integer(groupIndex));
                    if (childIndexes != null && childIndexes.size() > 0) {
                        for (int i = 0; i < childIndexes.size(); i++) {
                            if (childIndexes.get(i) < childList.get(groupIndex).size())// 兼容当数据发生变化时已选中的项目已不再有效
                                childAdapter.init(childIndexes.get(i), true);
                        }

                    }
                }
        } else if (parentId == R.id.lv_child) {

                multipleDispatch(position, view);

        }
    }

    /**
     * Handles a child click in three cases: deselecting a checked row; a pick in the mutex group,
     * which replaces every other pick; and a normal pick, which drops any mutex pick and respects
     * LIMIT. The checkbox is toggled through the row's ItemHolder tag, and childAdapter.init is
     * told the result.
     */
    private void multipleDispatch(int position, View view) {
        // 多选处理
        LocationListAdapter.ItemHolder v = (LocationListAdapter.ItemHolder) view.getTag();

        if (childAdapter.isSelectedByPosiion(position)) {//点击的是取消
            v.cb_labels.toggle();
            childAdapter.init(position, v.cb_labels.isChecked());
            // 移除HasChoosedChildren
            if (mHasChoosedChildren.get(groupIndex) != null) {
                // The index is removed as an Integer object, so remove(new Integer(5)) drops the
                // value 5, not the sixth element; the group key stays even when its list becomes
                // empty.
                mHasChoosedChildren.get(groupIndex).remove(new Integer(position));
            }

            // 移除tagShow
            if (mTagShow.get(groupIndex) != null) {
                mTagShow.get(groupIndex).remove(new Integer(position));
            }
            // If this removal leaves no label text, initTags empties every pick through
            // clickClearAll.
            initTags();

        } else {//切换成不限或者取消掉之前的
            // With tags present, nothing changes until the user confirms, and cancel leaves all
            // picks as they were. Either way, only this index is stored afterwards, and no
            // mTagShow entry is added for it, so a mutex pick shows no tag.
            if (isMutex()) {// 不限 任何不限和不限都只能点中当前
                if (getTagCount() > 0) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 清空有值的Tags
                            clearTags();
                            // 清空所有选中的对象
                            mHasChoosedChildren.clear();
                            // 当前选中
                            v.cb_labels.toggle();
                            List<Integer> newChoosedIndex = new ArrayList<>();
                            newChoosedIndex.add(position);
                            mHasChoosedChildren.put(groupIndex, newChoosedIndex);
                            childAdapter.init(position, v.cb_labels.isChecked());
                            // adapter更新
                            childAdapter.notifyDataSetChanged();
                            groupAdapter.setCurrentPosition(getChoosedParents());
                        }
                    };
                    new MyAlertDialog(this).setMessage("切换成不限后，之前选择的都将清空").setPositiveButton(R.string.sure, listener).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                } else {// 清空以前
                    // clearTags leaves mHasChoosedChildren alone, and the put below replaces only
                    // the current group's list; other keys keep their lists.
                    clearTags();
                    mHasChoosedGroupIndex = groupIndex;
                    v.cb_labels.toggle();
                    List<Integer> newChoosedIndex = new ArrayList<>();
                    newChoosedIndex.add(position);
                    mHasChoosedChildren.put(groupIndex, newChoosedIndex);

                    // Unchecks every row first, so only position stays checked.
                    childAdapter.init(false);
                    childAdapter.init(position, v.cb_labels.isChecked());
                    childAdapter.notifyDataSetChanged();

                }

            } else {// 取消不限
                // A normal pick drops the whole key 0 entry when it holds a mutex pick, so the two
                // kinds are not stored together.
                if (anyIsSelected()) {
                    mHasChoosedChildren.remove(new Integer(0));
                }
                // Counts stored picks before adding this one: with 10 stored the toast shows and
                // nothing is added, but group marks and tags are still refreshed below.
                if (singleChoice == false && getChoosedChildren() >= LIMIT) {
                    ToastUtil.toast(this, String.format("最多只能选择%d个", LIMIT));
                } else {
                mHasChoosedGroupIndex = groupIndex;
                if (!isMutex()) {
                    if (singleChoice) {
                        // 清空之前的TagShow对象
                        mTagShow.clear();
                    }
                    // The label comes from childList, so the tag text equals the row text.
                    SparseArray<String> children = mTagShow.get(new Integer(groupIndex));
                    if (children != null) {
                        if (singleChoice) {
                            children.clear();
                        }

                        children.put(position, childList.get(groupIndex).get(position));
                    } else {
                        SparseArray<String> childrenNew = new SparseArray<String>();
                        childrenNew.put(position, childList.get(groupIndex).get(position));
                        mTagShow.put(groupIndex, childrenNew);
                    }
                }
                v.cb_labels.toggle();
                // In single-choice mode the map is emptied before the new index goes in, so it
                // holds at most one index.
                if (singleChoice) {
                    mHasChoosedChildren.clear();
                }
                List<Integer> each = mHasChoosedChildren.get(groupIndex);
                if (each != null) {
                    if (singleChoice) {
                        each.clear();
                    }
                    each.add(position);
                } else {
                    List<Integer> newChoosedIndex = new ArrayList<>();
                    newChoosedIndex.add(position);
                    mHasChoosedChildren.put(groupIndex, newChoosedIndex);
                }
                childAdapter.init(position, v.cb_labels.isChecked());
                }
                groupAdapter.setCurrentPosition(getChoosedParents());
                initTags();
            }
        }
    }

    /**
     * With groupList [sAny, "A"], this is true at groupIndex 0 and false at groupIndex 1.
     */
    private boolean isMutex() {
        return groupIndex == 0 && groupList.get(groupIndex).equals(sAny);
    }

    private boolean anyIsSelected() {
        // True when group 0 is named sAny and has at least one stored index.
        return mHasChoosedChildren.containsKey(0) && !CollectionUtil.isEmpty(mHasChoosedChildren.get(0)) && sAny.equals(groupList.get(0));
    }

    /**
     * 获取选中的数量
     */
    private int getChoosedChildren() {
        // Sums list sizes over all groups: {0: [1, 3], 2: [0]} gives 3, and null lists add
        // nothing.
        int count = 0;
        for (List<Integer> value : mHasChoosedChildren.values()) {
            if (value != null)
                count += value.size();
        }
        return count;
    }

    /**
     * 获取tag的数量
     */
    private int getTagCount() {
        // Counts labels with non-empty text across mTagShow; initTags clears everything on zero,
        // and multipleDispatch asks for confirmation when it is positive.
        int tagCount = 0;
        int groupNum = mTagShow.size();
        for (int i = 0; i < groupNum; i++) {
            SparseArray<String> children = mTagShow.valueAt(i);
            if (children != null) {
                int childrenNum = children.size();
                for (int j = 0; j < childrenNum; j++) {
                    if (!TextUtils.isEmpty(children.valueAt(j))) {
                        tagCount++;
                    }
                }
            }
        }
        return tagCount;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
                finish();
                setResult(RESULT_CANCELED);
        } else if (id == R.id.tv_bar_right) {
                save();
        } else if (id == R.id.ll_more_columns) {
            // 点击更多列
                if (MORE_TAGS_SHOW) {
                    clickHideMore();
                    MORE_TAGS_SHOW = false;
                } else {
                    // The overflow area opens only when moreLineTags has entries, so
                    // MORE_TAGS_SHOW stays false while every tag fits on one line.
                    if (moreLineTags.size() > 0) {
                        clickShowMore();
                        MORE_TAGS_SHOW = true;
                    }
                }
        } else if (id == R.id.clear_all) {
            // 清除所有
                clickClearAll();
        }
    }

    /**
     * 完成提交
     */
    private void save() {
        // Each map entry becomes a new Zone holding the district's id and name plus the chosen
        // Bizcircle objects, looked up by index in data. Entries come in HashMap order, and a
        // group emptied by deselection still yields a Zone with no bizcircles. The "data" extra is
        // added only when a Zone was built, but RESULT_OK is returned either way.
        Intent intent = new Intent();
        ArrayList<StoreBasicInfo.Zone> choosedData = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> entry: mHasChoosedChildren.entrySet()){
            int zoneIndex = entry.getKey();
            List<Integer> subwayIndexs = entry.getValue();
            StoreBasicInfo.Zone zone = data.get(zoneIndex);
            StoreBasicInfo.Zone itemChoosedZone = new StoreBasicInfo.Zone();
            itemChoosedZone.district_id = zone.district_id;
            itemChoosedZone.district_name = zone.district_name;
            itemChoosedZone.bizcircles = new ArrayList<>();
            for (int i = 0; i < subwayIndexs.size(); i++) {
                itemChoosedZone.bizcircles.add(zone.bizcircles.get(subwayIndexs.get(i)));
            }
            choosedData.add(itemChoosedZone);
        }
        if (!choosedData.isEmpty()){
            intent.putExtra("data",choosedData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * 返回时的数据分发
     */
    private void backDeliver() {
        // Returns the group-to-index map itself under KEY_CHILDREN with RESULT_OK; unlike save, it
        // does not finish the activity.
        Intent intent = new Intent();
        intent.putExtra(KEY_CHILDREN, mHasChoosedChildren);
        setResult(RESULT_OK, intent);
    }

    /**
     * Opens the overflow area and rebuilds its rows from moreLineTags. Old rows are emptied first
     * because a tag view may still belong to one, and Android refuses to add a view that already
     * has a parent.
     */
    private void clickShowMore() {
        mContainer.setVisibility(View.VISIBLE);
        mMoreTags.setVisibility(View.VISIBLE);
        mClearBtn.setVisibility(View.VISIBLE);

        // 兼容的处理
        int childCount = mMoreTags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout view = ((LinearLayout) mMoreTags.getChildAt(i));
            view.removeAllViews();
        }
        mMoreTags.removeAllViews();

        // 重新画
        setMoreTagsItem(mMoreTags, moreLineTags);
    }

    /**
     * 画更多里面的流式布局
     *
     * @param llytMore
     *            tag流布局
     * @param moreTagsNoLay
     *            未排版的list
     */
    private void setMoreTagsItem(LinearLayout llytMore, List<TextView> moreTagsNoLay) {
        // Works on a copy, so moreLineTags keeps every overflow tag for later rebuilds. Each loop
        // pass builds one row, and initMoreTagsItem removes at least one tag from the copy per
        // row, so the loop ends.
        List<TextView> moreTags = new ArrayList<TextView>();
        moreTags.addAll(moreTagsNoLay);
        LinearLayout.LayoutParams layoutParams = null;
        llytMore.removeAllViews();
        int i = 0;
        while (moreTags.size() > 0) {
            LinearLayout moreChoose = new LinearLayout(this);// 更多时显示的
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 7dp top gap.
            if (i != 0) {
                layoutParams.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            moreChoose.setLayoutParams(layoutParams);
            initMoreTagsItem(this, moreChoose, moreTags, mScreenWidth);
            i++;
            llytMore.addView(moreChoose);
        }

    }

    /**
     * 隐藏更多按钮，并且释放更多列的所有的标签
     */
    private void clickHideMore() {
        // Emptying the rows frees the tag views so they can be placed again; moreLineTags itself
        // is kept.
        MORE_TAGS_SHOW = false;
        int childCount = mMoreTags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout view = ((LinearLayout) mMoreTags.getChildAt(i));
            view.removeAllViews();
        }
        mMoreTags.removeAllViews();

        mMoreTags.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
    }

    /**
     * 点击 清除所有
     */
    private void clickClearAll() {
        // Drops all tags and picks and unchecks every row of the shown group; because initTags
        // calls this when no label is left, that case empties mHasChoosedChildren too.
        clearTags();
        mHasChoosedChildren.clear();
        childAdapter.init(false);
        childAdapter.setCurrentPosition(-1);

    }

    /**
     * 清除tags
     */
    private void clearTags() {
        // Resets only the tag side; callers that also want picks gone clear mHasChoosedChildren
        // themselves.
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
     * 初始化tags
     */
    private void initTags() {
        // Builds one TagBlue per non-empty label of mTagShow in SparseArray key order (groups
        // ascending, then children ascending), then lays them out through showItemTag.
        if (getTagCount() == 0) {
            // 若无值则执行清空所有操作
            clickClearAll();
            return;
        }

        mTagBufferLayout.setVisibility(View.VISIBLE);

        mTagContainer.setVisibility(View.VISIBLE);
        tags = new ArrayList<TextView>();
        int groupCount = mTagShow.size();

        for (int i = 0; i < groupCount; i++) {
            int groupId = mTagShow.keyAt(i);
            SparseArray<String> children = mTagShow.valueAt(i);
            for (int j = 0; j < children.size(); j++) {
                final int childId = children.keyAt(j);
                String slabelText = children.valueAt(j);
                TagBlue tagRedTypeP = null;
                if (!TextUtils.isEmpty(slabelText)) {// 过滤空串

                    tagRedTypeP = new TagBlue(this);

                    tagRedTypeP.setText(slabelText);

                    // Copied into a final local so the anonymous listener can read it after the
                    // loop moves on.
                    final int finalGroupId = groupId;
                    // Tapping a tag undoes its pick in both maps and, when its group is shown, in
                    // the list, then refreshes group marks and redraws the tags.
                    tagRedTypeP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 从TagShow中删除
                            mTagShow.get(finalGroupId).remove(childId);
                            // 从HasChoosedChildern中取消
                            List<Integer> childIndex = mHasChoosedChildren.get(finalGroupId);
                            if (childIndex != null) {
                                childIndex.remove(new Integer(childId));
                            }
                            // 改变ListView
                            View view = lv_child.getChildAt(childId - lv_child.getFirstVisiblePosition());
                            if (finalGroupId == groupIndex) {
                                if (view != null) {
                                    multiplyView = (LocationListAdapter.ItemHolder) view.getTag();

                                    multiplyView.cb_labels.toggle();
                                }
                                childAdapter.init(childId, false);
                            }
                            // 改变grop状态且更新
                            groupAdapter.setCurrentPosition(getChoosedParents());
                            initTags();

                        }
                    });

                    tags.add(tagRedTypeP);
                }

            }
        }
        showItemTag();

    }

    /**
     * MORE_TAGS_SHOW 的判断
     */
    private void showItemTag() {
        // The single line is always relaid; when the overflow area is open, its rows are also
        // rebuilt from the moreLineTags just refilled.
        if (MORE_TAGS_SHOW) {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);
            setMoreTagsItem(mMoreTags, moreLineTags);
        } else {
            initLineTagsItem(this, mTagContainer, tags, llytTagsLen);

        }
    }

    /**
     * 画最折行标签流式布局(获得更多按钮前)
     *
     * @param llytTags
     *            tag流布局
     * @param noLayoutTags
     *            未排版的list
     * @param maxWidth
     *            (包括padding)
     */
    private void initLineTagsItem(Context context, LinearLayout llytTags, List<TextView> noLayoutTags, int maxWidth) {
        // Places tags while running width plus tag width plus two margins fits maxWidth; the first
        // tag also adds one leading margin. With maxWidth 990, margin 10 and tags 300 wide: 330
        // fits (width 320), 640 fits (630), 950 fits (940), 1260 does not, so the fourth goes to
        // moreLineTags. Later tags are still tried, so a short one can join the line.
        llytTags.removeAllViews();
        oneLineTags.clear();
        moreLineTags.clear();

        int initWidth = 0;
        for (Iterator<TextView> iterator = noLayoutTags.iterator(); iterator.hasNext();) {

            TextView var = iterator.next();

            var.setTextSize(14);
            int getWidth = Tools.getWidth(var);

            // Each tag must carry LinearLayout.LayoutParams, or the cast throws
            // ClassCastException.
            int marginFix = ((LinearLayout.LayoutParams) var.getLayoutParams()).leftMargin;

            if (initWidth == 0) {//第一个标签
                initWidth = initWidth + marginFix;
            }

            if (initWidth + getWidth + marginFix * 2 <= maxWidth) {// 此时左边有值也没关系，因为留了空的
                llytTags.addView(var);
                initWidth = initWidth + marginFix + getWidth;
                oneLineTags.add(var);
            } else {
                moreLineTags.add(var);
            }
            // 移除已经显示的
            if (initWidth < maxWidth) {
                iterator.remove();
            }
        }

    }

    /**
     * 画更多列中的左边标签流式布局
     *
     * @param context
     *            上下文
     * @param noLayoutTags
     *            未排版的list
     * @param maxWidth
     *            (包括padding)
     */
    private void initMoreTagsItem(Context context, LinearLayout llytMoreTags, List<TextView> noLayoutTags, int maxWidth) {
        // Fills one row: each tag's margin and width are added first, then checked. The tag is
        // placed and removed from the list when it fits or the row is still empty, so an over-wide
        // tag gets its own row. With maxWidth 1080, margin 10 and tags 500 wide: 520 fits, 1030
        // fits, and 1540 ends the row at two tags.
        llytMoreTags.removeAllViews();
        int initWidth = 0;
        for (Iterator<TextView> iterator = noLayoutTags.iterator(); iterator.hasNext();) {
            TextView var = iterator.next();

            int getWidth = Tools.getWidth(var);

            int marginFix = ((LinearLayout.LayoutParams) var.getLayoutParams()).leftMargin;

            if (initWidth == 0) {
                initWidth = initWidth + marginFix;
            }

            initWidth = initWidth + marginFix + getWidth;
            if (initWidth <= maxWidth || llytMoreTags.getChildCount() == 0) {// 此时左边有值也没关系，因为留了空的
                llytMoreTags.addView(var);
                iterator.remove();
            } else {
                break;
            }

        }

    }

}
