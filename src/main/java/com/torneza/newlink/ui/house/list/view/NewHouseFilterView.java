/*
 * Shows a four-tab filter bar for a new-house list: district, price, room type and "more". The
 * host calls loadFilterData, which builds a presenter and asks it for the district, price and room
 * data. The presenter fills the adapters through the refresh callbacks. Tapping a tab toggles its
 * drop-down panel over a shared backdrop. Picking an entry writes into the shared
 * NewHouseSearchRequest, updates the tab title and colour, tells the listener and closes every
 * panel. The district tab chains three columns: a left pick reloads the middle and right columns,
 * a middle pick reloads the right one, and a right pick applies the filter.
 */
package com.torneza.newlink.ui.house.list.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.house.filtermore.HouseFilterMoreActivity;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewHouseFilterView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, NewHouseFilterContract.View {

    /**
     * Used with POW_INDEX to cap a custom maximum price at 10^6 - 1 = 999999.
     */
    public static final int POW_BASE_NUMBER = 10;
    public static final int POW_INDEX = 6;
    private TextView tv_filter_1, tv_filter_2, tv_filter_3, tv_filter_4;

    private LinearLayout lyt_filter_all;
    private LinearLayout ll_panel_district;
    private View rl_panel_price;
    private LinearLayout ll_panel_room;
    private EditText et_min_price, et_max_price;

    private ListView lv_price, lv_room;
    private ListView lv_city, lv_group, lv_area;

    private NewHouseFilterAdapter cityAdapter;
    private NewHouseFilterAdapter middleAdapter;
    private NewHouseFilterAdapter rightAdapter;
    private NewHouseFilterAdapter priceAdapter;
    private NewHouseFilterAdapter roomAdapter;

    /**
     * Left-column beans, scanned when the first right-column entry is picked to find which left
     * entry is selected.
     */
    private List<NewHouseFilterBean> areaLeftList = new ArrayList<>();
    /**
     * Kept parallel to the left column by index, so the left pick at position i sends entry i to
     * the presenter.
     */
    private List<NewHouseAreaSubwayVo> areaFilterList = new ArrayList<>();
    private List<NewHouseFilterBean> moreFilterList = new ArrayList<>();

    /**
     * Stays null until loadFilterData runs, which is why selectFilterView checks it.
     */
    private NewHouseFilterListener mListener;
    /**
     * Created only in loadFilterData, so tab and item taps need that call to have happened first.
     */
    private NewHouseFilterPresenter mPresenter;
    /**
     * Request object shared with the host; the item and price handlers write its fields in place
     * before passing it to the listener.
     */
    private NewHouseSearchRequest request;

    private Context mContext;
    /**
     * Left and middle column picks are remembered here so that a right-column pick can send all
     * three levels to setAreaRequestData.
     */
    private int leftSelectIndex;
    private int middleSelectIndex;

    public NewHouseFilterView(Context context) {
        this(context, null);
    }

    public NewHouseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Must run before the user can tap a tab, because filter1Action, filter2Action and the item
     * handlers use mPresenter and request. The three presenter calls feed back through the refresh
     * methods below.
     */
    public void loadFilterData(NewHouseSearchRequest request, String cityCode, NewHouseFilterListener listener) {
        this.request = request;
        mListener = listener;
        mPresenter = new NewHouseFilterPresenter(mContext, this, cityCode);
        mPresenter.getFilterAreaData();
        mPresenter.getFilterPriceData();
        mPresenter.getFilterRoomData();

    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout.
        View view = View.inflate(context, R.layout.newhouse_filter_view, this);

        tv_filter_1 = (TextView) view.findViewById(R.id.tv_filter_1);
        tv_filter_2 = (TextView) view.findViewById(R.id.tv_filter_2);
        tv_filter_3 = (TextView) view.findViewById(R.id.tv_filter_3);
        tv_filter_4 = (TextView) view.findViewById(R.id.tv_filter_4);

        lyt_filter_all = (LinearLayout) view.findViewById(R.id.lyt_filter_all);
        lyt_filter_all.setOnClickListener(this);
        ll_panel_district = (LinearLayout) view.findViewById(R.id.ll_panel_district);
        rl_panel_price = view.findViewById(R.id.rl_panel_price);
        ll_panel_room = (LinearLayout) view.findViewById(R.id.ll_panel_room);

        lv_price = (ListView) view.findViewById(R.id.lv_price);
        lv_price.setOnItemClickListener(this);
        lv_room = (ListView) view.findViewById(R.id.lv_room);
        lv_room.setOnItemClickListener(this);

        et_max_price = (EditText) view.findViewById(R.id.et_max_price);
        et_min_price = (EditText) view.findViewById(R.id.et_min_price);

        lv_group = (ListView) view.findViewById(R.id.lv_group);
        lv_group.setOnItemClickListener(this);
        lv_area = (ListView) view.findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        lv_city.setOnItemClickListener(this);

        view.findViewById(R.id.ll_filter_1).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_2).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_3).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_4).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        initListAdapter();
    }

    public void setMoreFilterData(List<NewHouseFilterBean> moreFilterData) {
        moreFilterList = moreFilterData;
        // Tab 4 follows the same colour rule as the other tabs. The theme colour means active
        // filters exist, and the plain colour means none are set.
        int color = CollectionUtil.isNotEmpty(moreFilterData) ? com.torneza.newlink.libcore.util.ThemeHelper.getColor(com.torneza.newlink.libcore.config.LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text) : UIUtils.getColor(R.color.newhosue_list_city_select);
        tv_filter_4.setTextColor(color);
    }

    private void initListAdapter() {
        cityAdapter = new NewHouseFilterAdapter(mContext);
        middleAdapter = new NewHouseFilterAdapter(mContext);
        rightAdapter = new NewHouseFilterAdapter(mContext);
        priceAdapter = new NewHouseFilterAdapter(mContext);
        roomAdapter = new NewHouseFilterAdapter(mContext);

        lv_city.setAdapter(cityAdapter);
        lv_group.setAdapter(middleAdapter);
        lv_area.setAdapter(rightAdapter);
        lv_price.setAdapter(priceAdapter);
        lv_room.setAdapter(roomAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_1:
                filter1Action();
                break;
            case R.id.ll_filter_2:
                filter2Action();
                break;
            case R.id.ll_filter_3:
                filter3Action();
                break;
            case R.id.ll_filter_4:
                filter4Action();
                break;
            case R.id.lyt_filter_all:
                hideAllFilterDialog();
                break;
            case R.id.btn_sure:
                clickPriceBtnSure();
                break;
        }
    }

    /**
     * With no district data yet, the panel stays closed and the area data is requested again, so a
     * later tap can open it.
     */
    protected void filter1Action() {
        if (CollectionUtil.isNotEmpty(cityAdapter.getDatas())) {
            showFilterDialog(ll_panel_district, tv_filter_1);
        } else {
            hideAllFilterDialog();
            mPresenter.getFilterAreaData();
        }
    }

    protected void filter2Action() {
        if (CollectionUtil.isNotEmpty(priceAdapter.getDatas())) {
            showFilterDialog(rl_panel_price, tv_filter_2);
        } else {
            hideAllFilterDialog();
            mPresenter.getFilterPriceData();
        }
    }

    /**
     * The room tab opens without a data check, unlike the district and price tabs.
     */
    protected void filter3Action() {
        showFilterDialog(ll_panel_room, tv_filter_3);
    }

    protected void filter4Action() {
        Bundle b = new Bundle();
        b.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthersInPlugin(mContext, HouseFilterMoreActivity.class, b);
    }

    /**
     * tv_filter_4 is left alone because the "more" tab opens an activity instead of a panel.
     */
    private void hideAllFilterDialog() {
        ll_panel_district.setVisibility(View.GONE);
        rl_panel_price.setVisibility(View.GONE);
        ll_panel_room.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);

        setFilterViewUnSelectStyle(tv_filter_1);
        setFilterViewUnSelectStyle(tv_filter_2);
        setFilterViewUnSelectStyle(tv_filter_3);
    }

    protected void showFilterDialog(View layout, TextView title) {
        // The visibility is read before hideAllFilterDialog runs. If it were read after, it would
        // always be false, and tapping an open tab would reopen it instead of closing it.
        boolean isShowing = layout.isShown();
        // 隐藏其他简选项及左右列表信息列表
        hideAllFilterDialog();
        if (!isShowing) {
            lyt_filter_all.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            setFilterViewSelectdStyle(title);
        }
    }

    protected void setFilterViewSelectdStyle(TextView tv) {
        // setCompoundDrawables uses the drawable's current bounds, so bounds are set to the
        // minimum size first or the arrow would not show at the intended size.
        Drawable drawable = ThemeHelper.getDrawable(LibConfig.getContext(), R.attr.theme_color_sort_select_drawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    protected void setFilterViewUnSelectStyle(TextView tv) {

        Drawable drawable = LibConfig.getContext().getResources().getDrawable(R.drawable.tab_group_unselect);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Applies the typed price range and clears any preset pick in the price list.
     */
    private void clickPriceBtnSure() {
        String minPriceStr = et_min_price.getText().toString().trim();
        String maxPriceStr = et_max_price.getText().toString().trim();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it closes whether the input is accepted or
        // rejected.
        imm.hideSoftInputFromWindow(et_min_price.getWindowToken(), 0);

        // Both fields must be filled, the maximum must be non-zero and at least the minimum, and
        // the maximum must not exceed 999999. For example, "100" to "500" is accepted, while "500"
        // to "100" or a maximum of "1000000" shows the failure toast.
        if (StringUtil.isEmpty(minPriceStr)
                || StringUtil.isEmpty(maxPriceStr)
                || Long.valueOf(maxPriceStr) == 0
                || Long.valueOf(maxPriceStr) < Long.valueOf(minPriceStr)
                || Long.valueOf(maxPriceStr) > Math.pow(POW_BASE_NUMBER, POW_INDEX) - 1) {
            ToastUtil.toast(mContext, R.string.newhouse_addcustomerprice_faile);
        } else {
            request.maxPrice = maxPriceStr;
            request.minPrice = minPriceStr;
            priceAdapter.selectItemRefresh(-1);

            // getCount() + 1 is never zero, so the price title always takes the active theme
            // colour for a custom range.
            initFilterTitleText(tv_filter_2, priceAdapter.getCount() + 1, FilterUtils.getPriceString(minPriceStr, maxPriceStr));

            selectFilterView();
        }
    }

    /**
     * A position of 0 means the column's first entry (the default), which gets the plain colour;
     * any other position gets the theme colour that marks an active filter.
     */
    private void initFilterTitleText(TextView tv, int position, String text) {
        if (position == 0) {
            tv.setText(text);
            tv.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
        } else {
            tv.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
            tv.setText(text);
        }
    }

    /**
     * 选中Filter筛选项
     * 通知列表刷新视图
     */
    private void selectFilterView() {
        if (mListener != null){
            mListener.selectFilterView(request);
        }
        hideAllFilterDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        switch (adapterView.getId()) {
            // Acts only on an entry that is not already selected.
            case R.id.lv_city: {
                NewHouseFilterBean city = cityAdapter.getItem(position);
                if (city.selected != 1) {
                    // Choosing the first entry when it is the no-restriction item resets the
                    // middle index to 0, so the next right pick does not reuse a stale middle
                    // selection.
                    if (position == 0 && city.name.equals(UIUtils.getString(R.string.newhouse_more_no_restrict))) {
                        middleSelectIndex = 0;
                    }
                    this.leftSelectIndex = position;
                    cityAdapter.selectItemRefresh(position);
                    // The presenter receives the vo at the same index as the tapped left entry,
                    // which relies on areaFilterList and the left column staying in the same
                    // order.
                    if (areaFilterList != null && areaFilterList.get(position) != null) {
                        mPresenter.getAreaMiddleRightData(areaFilterList.get(position));
                    }
                }
            }
            break;
            case R.id.lv_group: {
                NewHouseFilterBean filter = middleAdapter.getItem(position);
                if (filter.selected != 1) {
                    middleSelectIndex = position;
                    middleAdapter.selectItemRefresh(position);
                    // The presenter is asked for right-column data for this middle index;
                    // refreshAreaRightView is the callback that replaces the right column.
                    mPresenter.getAreaRightData(position);
                }
            }
            break;
            case R.id.lv_area: {
                // Unlike the other lists, this one re-applies even when the tapped entry is
                // already selected.
                rightAdapter.selectItemRefresh(position);

                NewHouseFilterBean area = rightAdapter.getItem(position);
                // The first right entry stands for the whole middle group, so the title comes from
                // the left column instead. It is the first selected left bean's name, shown with
                // that bean's position for colouring. If no left bean is selected, the default
                // district title is shown in the plain colour.
                if (position == 0) {
                    Iterator<NewHouseFilterBean> areaIterator = areaLeftList.iterator();
                    while (true) {
                        NewHouseFilterBean bean;
                        if (!areaIterator.hasNext()) {
                            initFilterTitleText(tv_filter_1, position, UIUtils.getString(R.string.newhouse_houses_district_filtertitle));
                            break;
                        }
                        bean = areaIterator.next();
                        if (bean.selected == 1) {
                            //非全城显示片区
                            if (!"不限".equals(bean.name)) {
                                initFilterTitleText(tv_filter_1, bean.position, bean.name);
                            }
                            break;
                        }
                    }
                } else {
                    initFilterTitleText(tv_filter_1, position, area.name);
                }

                //筛选联动
                mPresenter.setAreaRequestData(request, leftSelectIndex, middleSelectIndex, area);
                selectFilterView();
            }
            break;
            case R.id.lv_price: {
                NewHouseFilterBean priceFilter = priceAdapter.getItem(position);
                // Picking a preset clears both custom price fields so they do not contradict the
                // chosen range.
                et_max_price.setText("");
                et_min_price.setText("");

                // Only an unselected entry is applied; tapping the current pick leaves the panel
                // open.
                if (priceFilter.selected == 0) {
                    priceAdapter.selectItemRefresh(position);
                    if (position == 0) {
                        initFilterTitleText(tv_filter_2, position, UIUtils.getString(R.string.newhouse_houses_price_filtertitle));
                    } else {
                        initFilterTitleText(tv_filter_2, position, priceFilter.name);
                    }

                    // The preset's minValue and maxValue replace any custom range set through
                    // clickPriceBtnSure.
                    request.minPrice = priceFilter.minValue;
                    request.maxPrice = priceFilter.maxValue;
                    selectFilterView();
                }
            }
            break;
            case R.id.lv_room: {
                NewHouseFilterBean roomFilter = roomAdapter.getItem(position);
                // Same rule as the price list: only an unselected entry changes request.room and
                // closes the panel.
                if (roomFilter.selected == 0) {
                    roomAdapter.selectItemRefresh(position);
                    if (position == 0) {
                        initFilterTitleText(tv_filter_3, position, UIUtils.getString(R.string.newhouse_houses_room_filtertitle));
                    } else {
                        initFilterTitleText(tv_filter_3, position, roomFilter.name);
                    }

                    request.room = roomFilter.value;
                    selectFilterView();
                }
            }
            break;

        }
    }

    @Override
    public void refreshFilterPriceView(List<NewHouseFilterBean> data) {
        priceAdapter.setDatas(data);
        ViewGroup.LayoutParams params = lv_price.getLayoutParams();
        final int size = data.size();
        // Up to six rows wrap their content. Longer lists are capped at six item heights and
        // scroll, so 9 entries get a height of 6 × filter_item_height.
        if (size <= 6) {
            params.height = LayoutParams.WRAP_CONTENT;
        } else {
            params.height = UIUtils.getDimens(R.dimen.filter_item_height) * 6;
        }
        lv_price.setLayoutParams(params);
    }

    @Override
    public void refreshFilterAreaView(List<NewHouseAreaSubwayVo> chainAreaVoList,
                                      List<NewHouseFilterBean> cityData,
                                      List<NewHouseFilterBean> groupData,
                                      List<NewHouseFilterBean> chainAreaData) {
        // Stored so that later left-column taps can look up the vo at the same index.
        areaFilterList = chainAreaVoList;
        areaLeftList = cityData;
        cityAdapter.setDatas(cityData);
        middleAdapter.setDatas(groupData);
        rightAdapter.setDatas(chainAreaData);
    }

    @Override
    public void refreshFilterRoomView(List<NewHouseFilterBean> data) {
        roomAdapter.setDatas(data);
    }

    @Override
    public void refreshAreaRightView(List<NewHouseFilterBean> data) {
        // Replaces only the right column, leaving the left and middle selections in place.
        rightAdapter.setDatas(data);
    }


}
