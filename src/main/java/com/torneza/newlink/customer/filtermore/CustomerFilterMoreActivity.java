/*
 * Runs a two-pane filter screen: the left list picks a filter category and the right list shows
 * that category's options, with a footer of min/max fields for the price and area categories.
 * Choices are kept in selectFiterBeans with at most one bean per category (parentPosition),
 * whether a preset row or a custom range built from the footer fields. After each change the
 * selections are rebuilt as tag views, packed into one row with an expandable overflow panel, and
 * tapping a tag drops it. Saving posts a CustomerFilterMoreEvent with the selections and mFrom on
 * EventBus and closes the screen.
 */
package com.torneza.newlink.customer.filtermore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.event.CustomerFilterMoreEvent;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyEditText;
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

public class CustomerFilterMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private ListView lv_group;
    private ListView lv_child;
    private View mFooterView;
    private MyEditText minEditText;
    private MyEditText maxEditText;
    private Button mClearBtn;

    private NewHouseFilterAdapter groupAdapter;
    private NewHouseFilterAdapter childAdapter;
    /**
     * One option list per category, indexed the same as the group rows and the beans'
     * parentPosition.
     */
    private List<List<NewHouseFilterBean>> childDatas = new ArrayList<>();
    private LinearLayout mTagBufferLayout;
    private LinearLayout mMoreBtn;
    private LinearLayout ll_line_tag;

    /**
     * Category indexes into childDatas and the group list; TAG_PRICE and TAG_AREA decide where the
     * footer and custom-range logic apply.
     */
    private int TAG_FEATURE = 0;
    private int TAG_ROOM = 1;
    private int TAG_MAINTAIN_TIME = 2;
    private int TAG_PRICE = 3;
    private int TAG_AREA = 4;
    /**
     * Usable tag row width in pixels, set in initTagWidget and used by both row-packing passes.
     */
    private int llytTagsLen;
    private int mScreenWidth;
    private boolean moreTagsShow;

    private LinearLayout ll_tag_more_container;
    private LinearLayout ll_tag_more;
    /**
     * Tags that did not fit the single line row, laid out by showMoreTagsItem when the panel is
     * open.
     */
    private List<TextView> moreTagList = new ArrayList<>();
    private int mFrom;

    /**
     * Current selections, one per category; a bean with position -1 is a custom range, and
     * choosing a category's row 0 removes that category's bean.
     */
    private List<NewHouseFilterBean> selectFiterBeans = new ArrayList<>();
    /**
     * Last clicked group row, starting at 0 to match the first group row being preselected;
     * saveCustomInput, updateFootView and isInputValid use it to tell price from area.
     */
    private int groupIndex;

    /**
     * Last typed custom bounds per category, written back into the edit fields by updateFootView
     * and cleared when a preset row or tag replaces them.
     */
    private String mTextMinArea;
    private String mTextMaxArea;
    private String mTextMinPrice;
    private String mTextMaxPrice;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The order matters: initData may call initTags, which needs the tag views and llytTagsLen
        // that initTagWidget sets.
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.activity_newhouse_customer_filtermore);
        initView();
        initTAGLocation();
        initTagWidget();
        initData();
    }

    private void initView() {
        setTitle(R.string.filter_more);
        setRightTitle(R.string.save);
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        lv_group.setOnItemClickListener(this);

        lv_child = (ListView) findViewByIdExt(R.id.lv_child);
        lv_child.setOnItemClickListener(this);
        // The footer holds the min/max fields and starts hidden; onItemClick shows it only for
        // price and area.
        mFooterView = View.inflate(this, R.layout.newhouse_filter_list_footer, null);
        lv_child.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);

        minEditText = (MyEditText) findViewByIdExt(R.id.et_filter_min);
        maxEditText = (MyEditText) findViewByIdExt(R.id.et_filter_max);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        minEditText.setOnEditorActionListener(this);
        maxEditText.setOnEditorActionListener(this);

        mTvRight.setOnClickListener(this);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // Restores the caller id and earlier selections; a missing or empty "data" list keeps the
        // empty default, and the unchecked cast expects a serialized List of NewHouseFilterBean.
        if (savedInstanceState != null) {
            mFrom = savedInstanceState.getInt("from");
            List<NewHouseFilterBean> arrayList = (List<NewHouseFilterBean>) savedInstanceState.getSerializable("data");
            if (arrayList != null && arrayList.size() > 0) {
                this.selectFiterBeans = arrayList;
            }
        }
    }

    private void initData() {
        groupAdapter = new NewHouseFilterAdapter(this);
        lv_group.setAdapter(groupAdapter);

        // Group rows come from the 3-argument builder with -1, so they carry no value and
        // parentPosition -1.
        if (AgentConfig.isFromChannel()) {
            groupAdapter.setDatas(initFilterData(R.array.newhouse_customer_highgrade_for_channel_filter, -1, -1));
        } else {
            groupAdapter.setDatas(initFilterData(R.array.newhouse_customer_highgrade_filter, -1, -1));
        }


        childAdapter = new NewHouseFilterAdapter(this);
        lv_child.setAdapter(childAdapter);

        // Each list's position argument equals its index in childDatas, so a bean's parentPosition
        // can index straight back into it; the channel build adds 7 lists and the other build 9.
        childDatas.add(initFilterData(R.array.newhouse_purpose, R.array.newhouse_purposevalue, 0));
        childDatas.add(initFilterData(R.array.newhouse_service_time, R.array.newhouse_service_timevalue, 1));
        if (AgentConfig.isFromChannel()) {
            childDatas.add(initFilterData(R.array.newhouse_house_type, R.array.newhouse_house_typevalue, 2));
            childDatas.add(initFilterData(R.array.newhouse_house_price, R.array.newhouse_house_priceminvalue, R.array.newhouse_house_pricemaxvalue, 3));
            childDatas.add(initFilterData(R.array.newhouse_house_area, R.array.newhouse_house_areaminvalue, R.array.newhouse_house_areamaxvalue, 4));
            childDatas.add(initFilterData(R.array.customer_sug_property, R.array.customer_sug_propertyvalue, 5));
            childDatas.add(initFilterData(R.array.newhouse_service_source,R.array.newhouse_service_source_value,6));
        } else {
            childDatas.add(initFilterData(R.array.newhouse_house_type, R.array.newhouse_house_typevalue, 2));
            childDatas.add(initFilterData(R.array.newhouse_house_price, R.array.newhouse_house_priceminvalue, R.array.newhouse_house_pricemaxvalue, 3));
            childDatas.add(initFilterData(R.array.newhouse_house_area, R.array.newhouse_house_areaminvalue, R.array.newhouse_house_areamaxvalue, 4));
            childDatas.add(initFilterData(R.array.customer_sug_property, R.array.customer_sug_propertyvalue, 5));
            childDatas.add(initFilterData(R.array.customer_circle_manager, R.array.customer_circle_manager_propertyvalue, 6));
            childDatas.add(initFilterData(R.array.newhouse_service_source,R.array.newhouse_service_source_value,7));
            childDatas.add(initFilterData(R.array.newhouse_service_dijie, R.array.newhouse_service_dijie_value, 8));
        }

        // The right pane starts on category 0, matching groupIndex 0.
        childAdapter.setDatas(childDatas.get(0));

        if (selectFiterBeans.size() > 0) {
            for (NewHouseFilterBean data : selectFiterBeans) {
                // Row 0 beans are skipped, while any other bean unselects its category's row 0;
                // custom beans (position -1) mark no preset row, so that category shows no
                // highlighted row.
                if (data.position != 0) {
                    if (data.position != -1) {
                        childDatas.get(data.parentPosition).get(data.position).selected = 1;
                    }
                    childDatas.get(data.parentPosition).get(0).selected = 0;
                }
            }
            initTags();
        }
    }

    /**
     * Builds options with min/max bounds; minArr and maxArr must be at least as long as namesArr
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    private List<NewHouseFilterBean> initFilterData(int nameRes, int minRes, int maxRes, int position) {
        String[] namesArr = UIUtil.getStringArray(mContext, nameRes);
        String[] minArr = UIUtil.getStringArray(mContext, minRes);
        String[] maxArr = UIUtil.getStringArray(mContext, maxRes);

        List<NewHouseFilterBean> datas = new ArrayList<>();
        for (int i = 0; i < namesArr.length; i++) {
            NewHouseFilterBean filterBean = new NewHouseFilterBean();
            filterBean.name = namesArr[i];
            filterBean.position = i;
            filterBean.parentPosition = position;
            filterBean.minValue = minArr[i];
            filterBean.maxValue = maxArr[i];
            // TAG_FEATURE is 0, so this preselects the first row, the same rule the other builder
            // uses.
            if (i == TAG_FEATURE) {
                filterBean.selected = 1;
            }
            datas.add(filterBean);
        }
        return datas;
    }

    private List<NewHouseFilterBean> initFilterData(int nameRes, int valueRes, int position) {
        String[] namesArr = UIUtil.getStringArray(mContext, nameRes);
        String[] keyArr = null;
        // Passing -1 skips the value lookup and leaves each bean's value unset.
        if (valueRes != -1)
            keyArr = UIUtil.getStringArray(mContext, valueRes);

        List<NewHouseFilterBean> datas = new ArrayList<>();
        for (int i = 0; i < namesArr.length; i++) {
            NewHouseFilterBean filterBean = new NewHouseFilterBean();
            filterBean.name = namesArr[i];
            filterBean.position = i;
            filterBean.parentPosition = position;

            if (keyArr != null) {
                filterBean.value = keyArr[i];
            }
            if (i == 0) {
                filterBean.selected = 1;
            }
            datas.add(filterBean);
        }
        return datas;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // Both lists share this listener, so the clicked list's id decides the branch.
        int viewId = parent.getId();
        if (viewId == R.id.lv_group) {
            NewHouseFilterBean newHouseFilterBean = groupAdapter.getItem(position);
            // groupIndex is updated even when the row is already selected, so the footer text
            // below still refreshes.
            groupIndex = position;
            if (newHouseFilterBean.selected == 0) {
                groupAdapter.selectItemRefresh(position);
                childAdapter.setDatas(childDatas.get(position));
                // Example: tapping group row 3 loads childDatas.get(3) and shows the footer since
                // 3 equals TAG_PRICE.
                if (position == TAG_PRICE || position == TAG_AREA) {
                    mFooterView.setVisibility(View.VISIBLE);
                } else {
                    mFooterView.setVisibility(View.GONE);
                }
            }
            updateFootView();
        } else if (viewId == R.id.lv_child) {
            // The footer sits after the adapter rows, so its position equals getCount() and this
            // guard ignores taps on it.
            if (position < childAdapter.getCount()) {
                NewHouseFilterBean filterBean = childAdapter.getItem(position);
                filterItemClick(filterBean, position);
            }
        }
    }

    /**
     * Only an unselected row changes the selection; the custom text for price or area is cleared
     * on any tap in that category, even on the already selected row.
     */
    private void filterItemClick(final NewHouseFilterBean filterBean, int position) {
        if (filterBean.selected == 0) {
            childAdapter.selectItemRefresh(position);
            // Removes the category's previous bean; the break stops iteration right after the
            // removal, which avoids a ConcurrentModificationException from the for-each iterator.
            for (NewHouseFilterBean bean : selectFiterBeans) {
                if (bean.parentPosition == filterBean.parentPosition) {
                    selectFiterBeans.remove(bean);
                    break;
                }
            }
            // Row 0 adds nothing, so picking it just clears that category; with no selections
            // left, clickClearAll resets every list.
            if (position != 0) {
                selectFiterBeans.add(filterBean);
            }

            // 刷新TAG
            if (selectFiterBeans.size() > 0) {
                initTags();
            } else {
                clickClearAll();
            }
        }
        // Clearing the stored text before updateFootView empties the edit fields, so a stale
        // custom range is not saved on top of the preset row.
        if (filterBean.parentPosition == TAG_PRICE) {
            mTextMinPrice = "";
            mTextMaxPrice = "";
        } else if (filterBean.parentPosition == TAG_AREA) {
            mTextMinArea = "";
            mTextMaxArea = "";
        }
        updateFootView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            // A custom range is tried only if a field has text, and saveCustomInput acts only when
            // groupIndex is price or area; an invalid range toasts but the screen still closes and
            // posts the other selections.
            if (!TextUtils.isEmpty(minEditText.getText().toString().trim())
                    || !TextUtils.isEmpty(maxEditText.getText().toString().trim())) {
                saveCustomInput();
            }
            finish();
            EventBus.getDefault().post(new CustomerFilterMoreEvent(selectFiterBeans, mFrom));
        } else if (id == R.id.ll_more_columns) {
            if (moreTagsShow) {
                clickHideMore();
            } else {
                // The panel only opens when there are overflow tags; otherwise the tap does
                // nothing.
                if (moreTagList.size() > 0) {
                    showMoreTags();
                }
            }
        } else if (id == R.id.clear_all) {
            clickClearAll();
        }
    }

    /**
     * Selects only index state in the list; a state outside the list's range leaves every row
     * unselected.
     */
    private void resetChildFilterState(List<NewHouseFilterBean> filterList, int state) {
        for (int i = 0; i < filterList.size(); i++) {
            if (i == state) {
                filterList.get(i).selected = 1;
            } else {
                filterList.get(i).selected = 0;
            }
        }
    }

    /**
     * Resets every category to row 0, refreshes the visible child list and empties the selections.
     */
    private void resetChildDataFilterState() {
        for (List<NewHouseFilterBean> filterList : childDatas) {
            resetChildFilterState(filterList, 0);
        }
        childAdapter.notifyDataSetChanged();
        selectFiterBeans.clear();
    }

    //初始化TAG的位置
    private void initTAGLocation() {
        // Both values equal the field defaults, so price and area stay at 3 and 4 in either build.
        if (AgentConfig.isFromChannel()) {
            TAG_PRICE = 3;
            TAG_AREA = 4;
        }
    }

    private void initTagWidget() {
        mTagBufferLayout = (LinearLayout) findViewByIdExt(R.id.ll_linetag_area);
        mMoreBtn = (LinearLayout) findViewByIdExt(R.id.ll_more_columns);
        ll_line_tag = (LinearLayout) findViewByIdExt(R.id.ll_line_tag);

        mClearBtn = (Button) findViewByIdExt(R.id.clear_all);

        ll_tag_more_container = (LinearLayout) findViewByIdExt(R.id.ll_tag_more_container);
        ll_tag_more = (LinearLayout) findViewByIdExt(R.id.ll_tag_more);

        mMoreBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // Example: a 1080 px wide screen at density 3 gives 1080 - 90 = 990 px.
        llytTagsLen = mScreenWidth - DensityUtil.dip2px(this, 15 * 2);
    }

    private void showMoreTags() {
        ll_tag_more.setVisibility(View.VISIBLE);
        showMoreTagsItem();
        moreTagsShow = true;
    }

    private void clickHideMore() {
        moreTagsShow = false;
        ll_tag_more.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the overflow rows from moreTagList, filling each row until the next tag would pass
     * llytTagsLen.
     */
    private void showMoreTagsItem() {
        // Emptying each old row detaches its tags first, since a view that still has a parent
        // cannot be added to a new row.
        int childCount = ll_tag_more_container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout layout = (LinearLayout) ll_tag_more_container.getChildAt(i);
            layout.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();

        LinearLayout layout = null;
        int lineWidth = 0;

        List<TextView> tempArray = new ArrayList<>();
        tempArray.addAll(moreTagList);

        int mLoopCount = 0;
        // tempArray is consumed as tags are placed, so the loop runs until every overflow tag has
        // a row.
        while (tempArray.size() > 0) {
            layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 7 dp top gap.
            if (mLoopCount != 0) {
                params.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);
            }
            layout.setLayoutParams(params);

            // each row starts measuring from zero
            lineWidth = 0;
            for (Iterator<TextView> iterator = tempArray.iterator(); iterator.hasNext(); ) {
                TextView entry = iterator.next();
                int width = Tools.getWidth(entry);
                int leftMargin = ((LinearLayout.LayoutParams) entry.getLayoutParams()).leftMargin;

                // The row's first tag counts its left margin twice. Example with margin 10, limit
                // 990 and widths 300, 400, 350: 320, then 730, then 1090 breaks and 350 starts a
                // new row at 370.
                if (lineWidth == 0) {
                    lineWidth += leftMargin;
                }
                lineWidth = lineWidth + leftMargin + width;

                if (lineWidth > llytTagsLen) {
                    break;
                }

                layout.addView(entry);
                iterator.remove();
            }
            mLoopCount++;
            ll_tag_more_container.addView(layout);
        }
    }

    /**
     * Resets every selection and empties both tag areas; the custom text fields are left as they
     * are.
     */
    private void clickClearAll() {
        resetChildDataFilterState();

        moreTagsShow = false;
        ll_line_tag.removeAllViews();
        mTagBufferLayout.setVisibility(View.GONE);
        int childCount = ll_tag_more_container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout layout = (LinearLayout) ll_tag_more_container.getChildAt(i);
            layout.removeAllViews();
        }
        ll_tag_more_container.removeAllViews();
        ll_tag_more.setVisibility(View.GONE);
    }


    private void initTags() {
        mTagBufferLayout.setVisibility(View.VISIBLE);
        ll_line_tag.setVisibility(View.VISIBLE);

        // Fresh tags are created on each rebuild in selection order, so none are still attached to
        // old rows.
        List<TextView> normalTags = new ArrayList<>();
        int selectSize = selectFiterBeans.size();
        for (int i = 0; i < selectSize; i++) {
            final NewHouseFilterBean bean = selectFiterBeans.get(i);
            final TagGreen tagGreen = new TagGreen(this);
            tagGreen.setText(bean.name);
            // Each tag holds its own bean, so tapping removes exactly that selection.
            tagGreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTagItem(bean);
                }
            });
            normalTags.add(tagGreen);
        }
        initLineTagsItem(normalTags);

        // An open panel is re-laid out with the new overflow; if nothing overflows it is collapsed
        // and moreTagsShow reset.
        if (moreTagsShow && moreTagList.size() > 0) {
            showMoreTagsItem();
        } else {
            clickHideMore();
        }
    }

    /**
     * Removes one selection, resets its category to row 0 and clears that category's custom text.
     */
    private void clickTagItem(NewHouseFilterBean bean) {
        selectFiterBeans.remove(bean);
        int parentPosition = bean.parentPosition;
        resetChildFilterState(childDatas.get(parentPosition), 0);
        if (parentPosition == TAG_PRICE) {
            mTextMinPrice = "";
            mTextMaxPrice = "";
        } else if (parentPosition == TAG_AREA) {
            mTextMinArea = "";
            mTextMaxArea = "";
        }
        updateFootView();

        // Only the visible child list needs a refresh; other categories show the reset state when
        // opened.
        if (groupIndex == parentPosition) {
            childAdapter.notifyDataSetChanged();
        }
        if (selectFiterBeans.size() > 0) {
            initTags();
        } else {
            clickClearAll();
        }
    }

    /**
     * Fills the single line row and sends tags that do not fit to moreTagList; a later, shorter
     * tag can still fit after a longer one overflowed.
     */
    private void initLineTagsItem(List<TextView> dataArray) {
        ll_line_tag.removeAllViews();
        moreTagList.clear();

        int lineWidth = 0;
        for (Iterator<TextView> iterator = dataArray.iterator(); iterator.hasNext(); ) {
            TextView entry = iterator.next();
            // Text size is fixed before measuring so widths from Tools.getWidth match what is
            // drawn.
            entry.setTextSize(14);
            int width = Tools.getWidth(entry);
            // The cast requires each tag to already hold LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) entry.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;

            if (lineWidth == 0) {
                lineWidth += leftMargin;
            }

            if (lineWidth + 2 * leftMargin + width <= llytTagsLen) {
                ll_line_tag.addView(entry);
                lineWidth = lineWidth + leftMargin + width;
            } else {
                moreTagList.add(entry);
            }

            // Removal only edits the caller's local list and does not change what was placed.
            if (lineWidth < llytTagsLen) {
                iterator.remove();
            }
        }
    }

    /**
     * Accepts a range only when both bounds are present, min is nonzero, min <= max and max <=
     * 999999, e.g. "50"/"200" passes while "0"/"200" or "300"/"200" fail. A failure toasts the
     * price or area message chosen by groupIndex. Text that Long.valueOf cannot parse, such as a
     * lone "." or a decimal, also fails.
     */
    private boolean isInputValid(String min, String max) {
        boolean res = true;
        try {
            if (StringUtil.isEmpty(max) || StringUtil.isEmpty(min)
                    || Long.valueOf(max) < Long.valueOf(min)
                    || Long.valueOf(min) == 0
                    || Long.valueOf(max) > Math.pow(10, 6) - 1) {

                res = false;
            }
        } catch (NumberFormatException e) {
            res = false;
        }

        if (!res) {
            if (groupIndex == TAG_PRICE) {
                ToastUtil.toast(mContext, R.string.newhouse_addcustomerprice_faile);
            } else if (groupIndex == TAG_AREA) {
                ToastUtil.toast(mContext, R.string.newhouse_addcustomerarea_faile);
            }
        }
        return res;
    }

    /**
     * The text is stored even when invalid, so updateFootView shows it again; categories other
     * than price and area do nothing here.
     */
    private void saveCustomInput() {
        if (groupIndex == TAG_PRICE) {
            mTextMinPrice = minEditText.getText().toString().trim();
            mTextMaxPrice = maxEditText.getText().toString().trim();
            if (isInputValid(mTextMinPrice, mTextMaxPrice)) {
                // Builds a custom bean whose label joins the bounds with a unit, e.g. "50-200万"
                // for price or "50-200平米" for area, and whose position is set to -1.
                NewHouseFilterBean filterBean = new NewHouseFilterBean();
                filterBean.parentPosition = TAG_PRICE;
                filterBean.name = mTextMinPrice + "-" + mTextMaxPrice + "万";
                filterBean.minValue = mTextMinPrice;
                filterBean.maxValue = mTextMaxPrice;
                // 自定义
                filterBean.position = -1;
                addCustmerFilterItem(filterBean);
            }
        } else if (groupIndex == TAG_AREA) {
            mTextMinArea = minEditText.getText().toString().trim();
            mTextMaxArea = maxEditText.getText().toString().trim();
            if (isInputValid(mTextMinArea, mTextMaxArea)) {
                NewHouseFilterBean filterBean = new NewHouseFilterBean();
                filterBean.parentPosition = TAG_AREA;
                filterBean.name = mTextMinArea + "-" + mTextMaxArea + "平米";
                filterBean.minValue = mTextMinArea;
                filterBean.maxValue = mTextMaxArea;
                // 自定义
                filterBean.position = -1;
                addCustmerFilterItem(filterBean);
            }
        }
    }

    private void addCustmerFilterItem(NewHouseFilterBean filterItem) {
        // Replaces the category's previous bean in the same way as filterItemClick, breaking right
        // after the removal.
        for (NewHouseFilterBean bean : selectFiterBeans) {
            if (bean.parentPosition == filterItem.parentPosition) {
                selectFiterBeans.remove(bean);
                break;
            }
        }
        selectFiterBeans.add(filterItem);

        // The adapter is refreshed with -1, the position used for custom beans.
        childAdapter.selectItemRefresh(-1);
        initTags();
    }

    /**
     * Other groups leave the fields untouched; the footer is hidden for them.
     */
    private void updateFootView() {
        if (groupIndex == TAG_PRICE) {
            minEditText.setText(mTextMinPrice);
            maxEditText.setText(mTextMaxPrice);
        } else if (groupIndex == TAG_AREA) {
            minEditText.setText(mTextMinArea);
            maxEditText.setText(mTextMaxArea);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the value of EditorInfo.IME_ACTION_DONE, so pressing Done on the keyboard tries the
        // custom range.
        final int DONE = 6;
        switch (actionId) {
            case DONE:
                saveCustomInput();
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            default:
                return false;
        }
    }

    /**
     * Tag view used for each selection, filling in TagBase's background and text-style hooks.
     */
    public class TagGreen extends TagBase {

        public TagGreen(Context context) {
            super(context);
        }

        @Override
        public void setBackGround() {
            // Uses the deprecated getDrawable and setBackgroundDrawable calls.
            setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_filter_tags));
        }

        /**
         * Left empty; the label is set through setText(CharSequence) in initTags.
         */
        @Override
        public void setText() {
        }

        @Override
        public void setTextColor() {
            // Uses the activity's mContext for the color; initLineTagsItem later sets size 14
            // before measuring.
            setTextColor(UIUtil.getColor(mContext, R.color.white));
            setTextSize(16);
        }
    }
}
