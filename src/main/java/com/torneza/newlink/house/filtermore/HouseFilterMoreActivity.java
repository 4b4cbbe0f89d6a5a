/*
 * Lets the user pick new-house filter options: the left list picks a category, the right list
 * shows that category's options, and the picks go back to the opening screen. Option lists are
 * built from paired string arrays into childDatas, indexed by category position, while the picks
 * live in selectFiterBeans, seeded from the incoming bundle and marked in the option lists at
 * start. Each change to the picks rebuilds a row of removable tags, and tags too wide for the row
 * spill into a multi-row more panel. Saving posts the picks and source type on EventBus; back
 * discards them.
 */
package com.torneza.newlink.house.filtermore;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.event.HouseFilterMoreEvent;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.TagBase;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Sentinel for "no values array" in initFilterData; also passed as the parent position of the
     * category list entries, which belong to no group.
     */
    private static final int NULL_VALUE = -1;
    public static final int INPUT_PRICE_ERROR_NUMBER = 3;
    public static final int INPUT_AREA_ERROR_NUMBER = 4;
    /**
     * Positions of the option lists inside childDatas; each equals its category's position in the
     * left list, because a category click loads childDatas.get(position). Only the special group
     * at 0 allows several picks at once.
     */
    public static final int child_special_index = 0;
    public static final int child_type_index = 1;
    public static final int child_selltype_index = 2;
    public static final int child_sort_index = 3;
    public static final int child_cooperation_index = 4;


    private ListView lv_group;
    private ListView lv_child;
    private NewHouseFilterAdapter groupAdapter;
    private NewHouseFilterAdapter childAdapter;

    /**
     * One option list per category, filled in the order of the index constants; the cooperation
     * list at index 4 is added only outside the BaiChuan app and the Fjh channel, so there the
     * list holds four entries.
     */
    private List<List<NewHouseFilterBean>> childDatas = new ArrayList<List<NewHouseFilterBean>>();

    private int groupIndex; // 被点击的一级标签序号
    /**
     * Source type read from the bundle key fromType and sent back unchanged in the save event.
     */
    private int mFrom;

    private LinearLayout ll_line_tag, ll_tag_more, ll_tag_more_container;
    private Button mClearBtn;
    private LinearLayout mMoreBtn;
    /*** 行可用宽度 */
    private int llytTagsLen;
    /**
     * Wrapper around the tag row; made visible by initTags and hidden by clickClearAll.
     */
    private LinearLayout mTagBufferLayout;

    /**二级菜单的选中项目*/
    private List<NewHouseFilterBean> selectFiterBeans = new ArrayList<NewHouseFilterBean>();

    /**更多筛选条件的List*/
    private List<TextView> moreTagList = new ArrayList<TextView>();

    /**是否显示更多*/
    private boolean moreTagsShow;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_filtermore);
        // initTagWidget must run before initData, because restoring earlier picks calls initTags,
        // which needs the tag views and the row width measured there.
        initView();
        initTagWidget();
        initData();
    }

    private void initView() {
        setTitle(R.string.filter_more);
        setRightTitle(R.string.save);
        lv_group = findViewByIdExt(R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_child = findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        // btn_back and tv_bar_right both reach onClick: the first leaves without the picks, the
        // second posts them.
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_bar_right).setOnClickListener(this);
    }

    @Override
    protected void initIntentData(Bundle bundle)
    {
        // With no bundle, or an empty or missing data entry, the default empty pick list stays;
        // any exception while reading the entry closes the screen.
        if(bundle != null)
        {
            mFrom = bundle.getInt("fromType");
            try
            {
                List<NewHouseFilterBean> datas = (List<NewHouseFilterBean>) bundle.getSerializable("data");
                if(datas != null && datas.size() > 0)
                {
                    selectFiterBeans = datas;
                }
            }
            catch (Exception e)
            {
                finish();
            }
        }
    }

    /**
     * Builds the category list, then the option lists in index order so each add(index, ...) lands
     * at the end, then marks earlier picks in those lists and shows their tags.
     */
    private void initData() {
        groupAdapter = new NewHouseFilterAdapter(this);
        lv_group.setAdapter(groupAdapter);

        // The BaiChuan app and the Fjh channel use a category array of their own, and further down
        // they also skip the cooperation option list.
        if (CurrentAppConfig.isBaiChuanApp() || AgentConfig.isFjhChannel()) {
            groupAdapter.setDatas(initFilterData(R.array.newhouse_houses_filtermore_baichuan, NULL_VALUE,
                    NULL_VALUE));
        } else {
            groupAdapter.setDatas(initFilterData(R.array.newhouse_houses_filtermore,NULL_VALUE,NULL_VALUE));
        }

        childAdapter = new NewHouseFilterAdapter(this);
        lv_child.setAdapter(childAdapter);

        // The special group's options depend on agent type: non-newhouse agents get the
        // second-hand set, channel agents their own set, all others the default set.
        if (!AgentConfig.isNewhouseAgent()) {
            childDatas.add(child_special_index, initFilterData(R.array.newhouse_houses_special_for_second,
                    R.array.newhouse_houses_specialvalue_for_second, child_special_index));
        } else {
            if (AgentConfig.isFromChannel()) {
                childDatas.add(child_special_index, initFilterData(R.array.newhouse_houses_special_for_channel,
                        R.array.newhouse_houses_specialvalue_for_channel, child_special_index));
            } else {
                childDatas.add(child_special_index, initFilterData(R.array.newhouse_houses_special,
                        R.array.newhouse_houses_specialvalue, child_special_index));
            }
        }

        childDatas.add(child_type_index, initFilterData(R.array.newhouse_houses_types, R.array.newhouse_houses_typesvalues,
                child_type_index));
        childDatas.add(child_selltype_index, initFilterData(R.array.newhouse_houses_sellstate,
                R.array.newhouse_houses_sellstatevalue, child_selltype_index));
        childDatas.add(child_sort_index, initFilterData(R.array.newhouse_houses_sort, R.array.newhouse_houses_sortvalue,
                child_sort_index));

        if (!CurrentAppConfig.isBaiChuanApp() && !AgentConfig.isFjhChannel()) {
            childDatas.add(child_cooperation_index, initFilterData(R.array.cooperation_resblock_arrs,
                    R.array.cooperation_resblock_params, child_cooperation_index));
        }

        // Index 0 matches groupIndex's initial value of 0, so the right list starts on the special
        // group.
        childAdapter.setDatas(childDatas.get(0));

        /**恢复上个页面选中的筛选条件*/
        if(selectFiterBeans.size() > 0)
        {
            for (NewHouseFilterBean bean : selectFiterBeans)
            {
                /**处理非默认项的选中条件*/
                if(bean.position != 0)
                {
                    // Each restored pick not at position 0 finds its group's list by
                    // parentPosition; a matching option is marked picked and the group's default
                    // option 0 is cleared. A pick at position -1 only clears the default.
                    List<NewHouseFilterBean> handData = CollectionUtils.getPositionData(childDatas,bean.parentPosition);
                    if(bean.position != -1)
                    {
                        if(CollectionUtils.getPositionData(handData,bean.position) != null)
                        {
                            CollectionUtils.getPositionData(handData,bean.position).selected = 1;
                        }
                    }
                    if(CollectionUtils.getPositionData(handData,0) != null)
                    {
                        CollectionUtils.getPositionData(handData,0).selected = 0;
                    }
                }
            }
            /**更新选中的tag*/
            initTags();
        }
    }

    /**
     * Turns a title array and an optional parallel values array into beans whose position is the
     * array index and parentPosition the given group; only the first entry starts selected, as the
     * group's default. A values array shorter than the titles throws
     * ArrayIndexOutOfBoundsException. Example: titles {A, B, C} with parent 1 give positions 0, 1,
     * 2, all with parentPosition 1, and only A selected.
     */
    private List<NewHouseFilterBean> initFilterData(int titleRes, int paramsRes, int parentPosition) {
        String[] titles = UIUtil.getStringArray(mContext, titleRes);
        String[] params = null;
        if (paramsRes != NULL_VALUE) {
            params = UIUtil.getStringArray(mContext, paramsRes);
        }
        List<NewHouseFilterBean> datas = new ArrayList<NewHouseFilterBean>();
        for (int i = 0; i < titles.length; i++) {
            NewHouseFilterBean data = new NewHouseFilterBean();
            data.name = titles[i];
            data.position = i;
            data.parentPosition = parentPosition;
            if (params != null) {
                data.value = params[i];
            }
            if (i == 0) {
                data.selected = 1;
            }
            datas.add(data);
        }
        return datas;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.lv_group) {
            NewHouseFilterBean group = groupAdapter.getItem(position);
            // groupIndex changes on every category click, but the options list is swapped only
            // when the category wasn't already highlighted; clicking the highlighted one keeps
            // showing its own list, so groupIndex still matches what is on screen.
            groupIndex = position;
            if (group.selected == 0) {
                groupAdapter.selectItemRefresh(position);
                childAdapter.setDatas(childDatas.get(position));
            }
        } else if (viewId == R.id.lv_child) {
            NewHouseFilterBean newHouseFilterResult = childAdapter.getItem(position);
            // Cooperation options at positions 0 to 2 record an analytics click before the normal
            // pick handling.
            if (newHouseFilterResult.parentPosition == child_cooperation_index)
            {
                if (position == 0)
                {
                    digAllHouse();
                }
                else if (position == 1)
                {
                    digOnlyCooperative();
                }
                else if (position == 2)
                {
                    digNoCooperative();
                }
            }
            filterItemClick(newHouseFilterResult,position);
        }
    }

    /**
     * 非放大楼盘
     */
    private void digNoCooperative()
    {
        // The three dig methods differ only in the click code sent under the home page.
        DigStatisticsManager.saveClickEventWithAction("home",
                new DigActionParams.Builder().put("linkxinfangapp_click", "10030_3").build());
    }

    /**
     * 仅放大楼盘
     */
    private void digOnlyCooperative()
    {
        DigStatisticsManager.saveClickEventWithAction("home",
                new DigActionParams.Builder().put("linkxinfangapp_click", "10030_2").build());
    }

    /**
     * 全部楼盘
     */
    private void digAllHouse()
    {
        DigStatisticsManager.saveClickEventWithAction("home",
                new DigActionParams.Builder().put("linkxinfangapp_click", "10030_1").build());
    }

    /**
     * 筛选条件的item点击处理
     * @param newHouseFilterResult
     * @param position
     */
    private void filterItemClick(NewHouseFilterBean newHouseFilterResult,int position)
    {
        // An unpicked option becomes picked, but option 0, the default, is never added to
        // selectFiterBeans. A picked option is unpicked only in the special group and only off
        // position 0; in single-choice groups tapping the current pick changes nothing.
        if (newHouseFilterResult.selected == 0)
        {
            if (groupIndex != child_special_index)
            {
                // 只有第一个分组支持多选
                childAdapter.selectItemRefresh(position);
                // Single-choice group: drop this group's earlier pick. The break right after
                // remove stops the for-each before its next step, which would throw
                // ConcurrentModificationException, so only the first pick of this group is
                // removed.
                for (NewHouseFilterBean selectFiterBean : selectFiterBeans)
                {
                    if(selectFiterBean.parentPosition == newHouseFilterResult.parentPosition)
                    {
                        selectFiterBeans.remove(selectFiterBean);
                        break;
                    }
                }
            }
            else
            {
                // Special group: choosing the default clears every pick of the group through the
                // iterator, which allows removal while looping; any other option clears the
                // default's flag so the default and real picks are not marked together.
                if(position == 0)
                {
                    childAdapter.selectItemRefresh(0);
                    for (Iterator<NewHouseFilterBean> iterator = selectFiterBeans.iterator(); iterator.hasNext(); )
                    {
                        NewHouseFilterBean selectFiterBean = iterator.next();
                        if (selectFiterBean.parentPosition == newHouseFilterResult.parentPosition)
                        {
                            iterator.remove();
                        }
                    }
                }
                else
                {
                    childAdapter.getItem(0).selected = 0;
                }
                // Example: options 0, 1, 2 with 0 picked; tapping 1 clears 0 and picks 1, tapping
                // 2 adds 2 as well, and tapping 0 then removes both picks.
                childAdapter.selectMultiItemRefresh(position);
            }
            if(position != 0)
            {
                selectFiterBeans.add(newHouseFilterResult);
            }
        }
        else
        {
            if (groupIndex == child_special_index)
            {
                if(position != 0)
                {
                    selectFiterBeans.remove(newHouseFilterResult);
                    newHouseFilterResult.selected = 0;
                    childAdapter.notifyDataSetChanged();
                }
            }
        }
        // An empty pick list resets every group to its default and hides the tag area rather than
        // leaving an empty tag row.
        if(selectFiterBeans.size() > 0)
        {
            initTags();
        }
        else
        {
            clickClearAll();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.tv_bar_right) {
            // The event carries the live pick list together with mFrom.
            EventBus.getDefault().post(new HouseFilterMoreEvent(selectFiterBeans,mFrom));
            finish();
        } else if (viewId == R.id.ll_more_columns) { /**点击更多*/
            // The more button toggles the overflow panel, but opens it only when some tags
            // overflowed the single row.
            if(moreTagsShow)
            {
                clickHideMore();
            }
            else if(moreTagList.size() > 0)
            {
                showMoreTags();
            }
        } else if (viewId == R.id.clear_all) {
            clickClearAll();
        }
    }

    /**
     * 设置二级菜单默认选中状态
     *
     * @param datas       待处理数据
     * @param selectIndex 设置默认选中项索引值
     */
    private void resetChildFilterState(List<NewHouseFilterBean> datas, int selectIndex) {
        // A selectIndex outside 0..size-1 leaves every option unpicked.
        for (int i = 0; i < datas.size(); i++) {
            if (i == selectIndex) {
                datas.get(i).selected = 1;
            } else {
                datas.get(i).selected = 0;
            }
        }
    }

    /**
     * 重置筛选选中状态
     */
    private void resetChildDataFilterState() {
        // Only the list bound to childAdapter is redrawn; the category highlight is left as it
        // was.
        for (List<NewHouseFilterBean> datas : childDatas) {
            resetChildFilterState(datas, 0);
        }
        childAdapter.notifyDataSetChanged();
        selectFiterBeans.clear();
    }

    /**
     * 初始化标签
     */
    private void initTagWidget() {
        mTagBufferLayout = findViewByIdExt(R.id.ll_linetag_area);
        mMoreBtn = findViewByIdExt(R.id.ll_more_columns);
        ll_line_tag = findViewByIdExt(R.id.ll_line_tag);
        mClearBtn = findViewByIdExt(R.id.clear_all);
        ll_tag_more_container = findViewByIdExt(R.id.ll_tag_more_container);
        ll_tag_more = findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 90 = 990 px of row width.
        llytTagsLen = dm.widthPixels - DensityUtil.dip2px(this, 30);//减去两边边距
    }

    /**
     * 显示更多筛选条件
     */
    private void showMoreTags(){
        ll_tag_more.setVisibility(View.VISIBLE);
        showMoreTagsItem();
        moreTagsShow = true;
    }

    /**
     * 隐藏更多筛选条件
     */
    private void clickHideMore(){
        moreTagsShow = false;
        ll_tag_more.setVisibility(View.GONE);
    }

    /**
     * 显示更多筛选条件的选项
     */
    private void showMoreTagsItem(){
        // Tags are detached from the old rows first, because ViewGroup.addView throws
        // IllegalStateException for a view that still has a parent; then the rows are dropped and
        // rebuilt.
        int moreTags = ll_tag_more_container.getChildCount();
        for(int i = 0;i < moreTags; i ++)
        {
            ((LinearLayout)ll_tag_more_container.getChildAt(i)).removeAllViews();
        }
        ll_tag_more_container.removeAllViews();

        // This local shadows the field: here it holds one tag's width, while this.llytTagsLen is
        // the row limit.
        int llytTagsLen;
        int tagsLenTotal = 0;

        List<TextView> tagList = new ArrayList<TextView>();
        tagList.addAll(moreTagList);

        int rowIndex = 0;// 行数
        // Fills rows greedily from a copy, so moreTagList itself stays intact: each row takes tags
        // in order until the next one would pass the limit, and the first tag counts its left
        // margin twice. Example: limit 990, margin 10, width 300 give totals 320, 630, 940, then
        // 1250 breaks, so three tags per row.
        while (tagList.size() > 0) {

            LinearLayout ll_node = new LinearLayout(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 7 dp top gap.
            if (rowIndex != 0){
                params.setMargins(0, DensityUtil.dip2px(this,7.0f),0,0);
            }
            ll_node.setLayoutParams(params);
            tagsLenTotal = 0;

            Iterator<TextView> it = tagList.iterator();
            while (it.hasNext()) {

                TextView tag = it.next();
                llytTagsLen = Tools.getWidth(tag);
                LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
                int llytMargin = tagParams.leftMargin;
                if (tagsLenTotal == 0) {
                    tagsLenTotal += llytMargin;
                }
                tagsLenTotal += llytTagsLen + llytMargin;
                if (tagsLenTotal <= this.llytTagsLen) {

                    ll_node.addView(tag);
                    it.remove();
                } else {
                    break;
                }

            }
            rowIndex++;
            ll_tag_more_container.addView(ll_node);
        }

    }

    /**
     * 清除所有筛选信息
     */
    private void clickClearAll() {

        // Undoes all picks and the tag UI; moreTagList is left as is and is cleared by
        // initLineTagsItem on the next rebuild.
        resetChildDataFilterState();

        //恢复更多按钮状态和开关
        moreTagsShow = false;

        //清空TAG
        ll_line_tag.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);

        //清空更多中的TAG
        int moreTags = ll_tag_more_container.getChildCount();
        // Tags are detached from the more rows before the rows go, as in showMoreTagsItem.
        for(int i =0;i < moreTags; i ++)
        {
            ((LinearLayout)ll_tag_more_container.getChildAt(i)).removeAllViews();
        }
        ll_tag_more_container.removeAllViews();
        //清除更多条件按钮
        ll_tag_more.setVisibility(View.GONE);

    }

    /**
     * 初始化TAGS
     */
    private void initTags()
    {
        // Makes a fresh TagGreen per pick in pick order; each click handler captures its own bean,
        // which is why bean is final.
        mTagBufferLayout.setVisibility(View.VISIBLE);
        ll_line_tag.setVisibility(View.VISIBLE);

        /**所有标签*/
        List<TextView> tagList = new ArrayList<>();
        //初始化要显示在一行的标签
        int size = selectFiterBeans.size();
        for (int i = 0; i < size; i++)
        {
            final NewHouseFilterBean bean = selectFiterBeans.get(i);
            //要显示的标签
            TagGreen tag = new TagGreen(this);
            tag.setText(bean.name);
            //在非更多里面显示的标签点击回调
            tag.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickTagItem(bean);
                }
            });
            tagList.add(tag);
        }
        // initLineTagsItem splits the tags between the single row and moreTagList; if the panel is
        // open and something still overflows it is laid out again, otherwise it is closed and
        // moreTagsShow reset.
        initLineTagsItem(tagList);
        if(moreTagsShow && moreTagList.size() > 0)
        {
            showMoreTagsItem();
        }
        else
        {
            clickHideMore();
        }
    }

    /**
     * 其他筛选条件非更多按钮打开以后点击逻辑
     */
    private void clickTagItem(NewHouseFilterBean bean)
    {
        // Removes the pick behind a tapped tag and unpicks its option in childDatas, found through
        // the bean's parentPosition.
        selectFiterBeans.remove(bean);
        int lastGroup = bean.parentPosition;
        List<NewHouseFilterBean> datas = childDatas.get(lastGroup);
        // When the tag's group is not the special group, removing a tag resets the tag's whole
        // group to its default. Otherwise only the matching entry is turned off.
        if(lastGroup != child_special_index)
        {
            resetChildFilterState(datas, 0);
        }
        else
        {
            for (NewHouseFilterBean lower : datas)
            {
                if(lower.position == bean.position)
                {
                    bean.selected = 0;
                    lower.selected = 0;
                }
            }
        }
        //刷新二级菜单
        if(groupIndex == lastGroup)
        {
            // Only the group on screen needs a redraw; other groups show their new flags once
            // their list is loaded into childAdapter again.
            childAdapter.notifyDataSetChanged();
        }
        if(selectFiterBeans.size() > 0)
        {
            initTags();
        }
        else
        {
            clickClearAll();
        }
    }

    /**
     * 设置行显示的筛选条件
     *
     * @param tagList
     */
    private void initLineTagsItem(List<TextView> tagList)
    {
        // A tag fits when the running total plus its width plus two margins stays within
        // llytTagsLen, leaving room for a trailing margin; a tag that doesn't fit goes to
        // moreTagList, and later, shorter tags may still fit the row. Example: limit 990, margin
        // 10, width 300: checks 330, 640 and 950 pass with totals 320, 630, 940, then 1260 fails.
        ll_line_tag.removeAllViews();
        moreTagList.clear();
        int tagsLenTotal = 0;
        Iterator<TextView> it = tagList.iterator();
        while (it.hasNext())
        {
            TextView tag = it.next();
            // Text size is set before measuring, so the width below reflects 14 sp.
            tag.setTextSize(14);

            // 计算当前所占长度
            int currentLen = Tools.getWidth(tag);

            LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
            int llytMargin = tagParams.leftMargin;
            if (tagsLenTotal == 0)
            {
                tagsLenTotal += llytMargin;
            }

            if (tagsLenTotal + currentLen + llytMargin * 2 <= llytTagsLen)
            {
                ll_line_tag.addView(tag);
                tagsLenTotal += llytMargin + currentLen;
            }else
            {
                moreTagList.add(tag);
            }

            // The tag is dropped from the caller's list only while the running total stays under
            // the limit.
            if (tagsLenTotal < llytTagsLen)
            {
                it.remove();
            }
        }
    }

    /**
     * Tag view for one pick: overrides TagBase's styling hooks with the filter-tag background and
     * white 16 sp text, and leaves setText() empty, as initTags sets the text through
     * setText(bean.name).
     */
    public class TagGreen extends TagBase
    {

        public TagGreen(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_filter_tags));
        }

        @Override
        public void setTextColor() {
            setTextColor(UIUtil.getColor(mContext, R.color.white));
            setTextSize(16);
        }

        @Override
        public void setText() {

        }

    }

    /**
     * 判断用户输入是否合法
     *
     * @param min
     * @param max
     * @return
     */
    private boolean isInputValid(String min, String max) {
        // Rejects empty bounds, max below min, a min of zero, and max above 999999 (10^6 - 1).
        // Example: min 5 with max 1000000 fails on the last rule. Non-numeric text makes
        // Long.valueOf throw NumberFormatException, which is not caught here.
        int maxNumLength = 6;
        boolean result = true;
        if (StringUtil.isEmpty(max) || StringUtil.isEmpty(min) || Long.valueOf(max) < Long.valueOf(min)
                || Long.valueOf(min) == 0
                || Long.valueOf(max) > Math.pow(10, maxNumLength) - 1) {
            result = false;
        }
        if (!result) {

            // The failure toast depends on groupIndex: the cooperation index shows
            // newhouse_addcustomerarea_faile, the sort index newhouse_addcustomerprice_faile, and
            // other groups show none.
            switch (groupIndex) {
                case child_cooperation_index:
                    ToastUtil.toast(mContext, R.string.newhouse_addcustomerarea_faile);
                    break;
                case child_sort_index:
                    ToastUtil.toast(mContext, R.string.newhouse_addcustomerprice_faile);
                    break;
                default:
                    break;
            }
        }

        return result;
    }
}
