/*
 * Builds the store-map filter bar from four dropdown panels: maintainer, store level, indicator
 * and more. Each panel is registered as a title on a StoreMapFilterTitleLayout, and all four are
 * filled from one getShopFilter request. Every pick is written into one shared
 * ShopSelectFilterBean and funnels into filterClick. filterClick collapses the matching title with
 * the chosen text and hands the whole selection bean plus a refresh flag to the
 * OnFilterTypeListener. The fetched options are kept in mFilterBean, so resetDataView can rebuild
 * the panels without a new request, and a title tap reloads them only while they are still
 * missing.
 */
package com.torneza.newlink.storemap.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.storemap.filter.bean.CompanyLevel;
import com.torneza.newlink.storemap.filter.bean.DisplayRange;
import com.torneza.newlink.storemap.filter.bean.MoreFilterBean;
import com.torneza.newlink.storemap.filter.bean.SaleMan;
import com.torneza.newlink.storemap.filter.bean.SaleManCity;
import com.torneza.newlink.storemap.filter.bean.ShopFilterBean;
import com.torneza.newlink.storemap.filter.bean.ShopIndicator;
import com.torneza.newlink.storemap.filter.bean.ShopSelectFilterBean;
import com.torneza.newlink.storemap.filter.bean.ShopStatus;
import com.torneza.newlink.storemap.filter.bean.StoreFilterBean;
import com.torneza.newlink.storemap.filter.bean.StoreFilterOptionBean;
import com.torneza.newlink.storemap.filter.bean.StoreMultiFilterBean;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class StoreMapFilterView extends LinearLayout {
    private Context mContext;
    private StoreMapFilterTitleLayout mFilterTitleLayout;
    private View mFilterBgView;
    private StorePeopleFilterView mPeopleFilterView;
    private SoreListFilterView mFxsFilterView;
    private SoreListFilterView mStoreTargetFilterView;
    private OnFilterTypeListener mOnFilterTypeListener;
    private StoreMoreFilterView mStoreMoreFilterView;
    /**
     * Last loaded filter options; null until a response with data arrives, which is exactly what
     * refreshFilterData checks before retrying and what makes fullData skip work in resetDataView.
     */
    private ShopFilterBean mFilterBean;
    /**
     * One selection object shared by all four panels: each callback overwrites only its own fields
     * and the whole object goes to the listener, so picks made in other panels are carried along.
     */
    private ShopSelectFilterBean shopSelectFilterBean;
    /**
     * True while a getShopFilter request is in flight, so repeated calls to loadFilterData do not
     * start a second request.
     */
    private boolean isLoadFilterData;
    private OnFilterDataListener onFilterDataListener;

    public StoreMapFilterView(Context context) {
        this(context, null);
    }

    public StoreMapFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = inflate(mContext, R.layout.view_store_map_filter_view, this);
        mFilterBgView = view.findViewById(R.id.ll_filter_bg_layout);
        // 维护人
        mPeopleFilterView = view.findViewById(R.id.ll_store_people_layout);
        // 门店级别
        mFxsFilterView = view.findViewById(R.id.fv_store_fxs_filter_view);
        // 指标状态
        mStoreTargetFilterView = view.findViewById(R.id.fv_store_target_filter_view);
        // 更多
        mStoreMoreFilterView = view.findViewById(R.id.fv_store_more_filter_view);

        // Created before any listener is attached because every callback below writes into it.
        shopSelectFilterBean = new ShopSelectFilterBean();

        // 维护人
        mPeopleFilterView.setFilterClickListener(new FilterClickListener<Object>() {
            @Override
            public void onFilterClick(Object o) {
                SaleMan saleMan = null;
                // Null or any non-SaleMan object clears the maintainer; the title then gets an
                // empty string, and this panel always reports with refresh true.
                if (o != null && o instanceof SaleMan) {
                    saleMan = (SaleMan) o;
                }
                shopSelectFilterBean.saleMan = saleMan;
                filterClick(0, saleMan == null ? "" : saleMan.name,true);
            }
        });
        // 门店级别
        mFxsFilterView.setFilterClickListener(new IFilterClickListener<StoreFilterBean>() {
            @Override
            public void onFilterClick(StoreFilterBean cityBean,boolean refresh) {
                CompanyLevel companyLevel = null;
                // Without a CompanyLevel payload the field is cleared and the title falls back to
                // its default label; the refresh flag is passed on from the panel.
                if (cityBean != null && cityBean.data != null && cityBean.data instanceof CompanyLevel) {
                    companyLevel = (CompanyLevel) cityBean.data;
                }
                shopSelectFilterBean.companyLevel = companyLevel;
                filterClick(1, companyLevel == null ? "门店级别" : companyLevel.level,refresh);
            }
        });
        // 门店指标状态的点击回调
        mStoreTargetFilterView.setFilterClickListener(new IFilterClickListener<StoreFilterBean>() {
            @Override
            public void onFilterClick(StoreFilterBean cityBean,boolean refresh) {
                ShopIndicator shopIndicator = null;
                // Same pattern as the store-level panel, using ShopIndicator and the indicator
                // default label.
                if (cityBean != null && cityBean.data != null && cityBean.data instanceof ShopIndicator) {
                    shopIndicator = (ShopIndicator) cityBean.data;
                }
                shopSelectFilterBean.shopIndicator = shopIndicator;
                filterClick(2, shopIndicator == null ? "门店指标" : shopIndicator.indicator,refresh);
            }
        });
        // 门店更多
        mStoreMoreFilterView.setFilterClickListener(new IFilterClickListener<List<StoreFilterOptionBean>>() {
            @Override
            public void onFilterClick(List<StoreFilterOptionBean> beanList,boolean refresh) {
                // A null or empty list reports nothing, so neither closeFilterView nor the
                // listener is called.
                if (beanList != null && beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        List<StoreMultiFilterBean> filterBeanList = beanList.get(i).options;
                        if (CollectionUtils.isNotEmpty(filterBeanList)) {
                            // Only the first option of each group is read, and a field is
                            // overwritten only when the payload type matches. A group absent from
                            // the list leaves its field at the previous value, which is why
                            // resetDataView nulls them first.
                            StoreMultiFilterBean multiFilterBean = filterBeanList.get(0);
                            if (multiFilterBean.data != null && multiFilterBean.data instanceof ShopStatus) {
                                shopSelectFilterBean.shopStatus = (ShopStatus) multiFilterBean.data;
                            }
                            if (multiFilterBean.data != null && multiFilterBean.data instanceof DisplayRange) {
                                shopSelectFilterBean.displayRange = (DisplayRange) multiFilterBean.data;
                            }

                        }
                    }
                    filterClick(3, "更多",refresh);
                }

            }
        });

        // The title layout has to be set up before data arrives, because a response reaches
        // filterClick through the more panel and calls mFilterTitleLayout.
        initTitleLayout(view);
        loadFilterData();
    }

    public void setOnFilterDataComeListener(OnFilterDataListener onFilterDataComeListener) {
        this.onFilterDataListener = onFilterDataComeListener;
    }

    private void loadFilterData() {
        if(isLoadFilterData){
            return;
        }
        // Set before enqueueing and cleared in both the response and network-error paths, so a
        // failed request still allows a later retry from refreshFilterData.
        isLoadFilterData = true;
        ApiClient.create(CustomerApi.FjhApi.class).getShopFilter().enqueue(new SimpleCallback<Result<ShopFilterBean>>() {
            @Override
            public void onResponse(HttpCall<Result<ShopFilterBean>> call, Result<ShopFilterBean> response) {
                // The flag and loading dialog are cleared before the null check, so an empty
                // result does not block future retries.
                isLoadFilterData = false;
                closeLoading();
                Result<ShopFilterBean> data = response;
                if (data == null || data.data == null) {
                    return;
                }
                ShopFilterBean resultData = data.data;
                // The raw options reach the data listener before the panels are refilled, so it
                // sees them ahead of the onFilter call that fullData triggers via the more panel.
                if(onFilterDataListener != null){
                    onFilterDataListener.onFilterDataCome(resultData);
                }
                fullData(resultData,true);
            }

            @Override
            protected void onNetworkError(HttpCall<Result<ShopFilterBean>> call, Throwable t) {
                super.onNetworkError(call, t);
                closeLoading();
                isLoadFilterData = false;
            }
        });
    }

    /**
     * Null input is ignored, which makes resetDataView do nothing before the first load. The
     * refresh flag only goes to the more panel, whose setData ends by reporting its current picks.
     */
    private void fullData(ShopFilterBean resultData,boolean refresh) {
        if (resultData != null) {
            mFilterBean = resultData;
            // 其他3个筛选项数据展示
            initCityFilter(resultData);
            initCompanyLevelFilter(resultData);
            initIndicatorFilter(resultData);
            initMoreFilter(resultData,refresh);
        }
    }

    private void initMoreFilter(ShopFilterBean fixdata,boolean refresh) {
        MoreFilterBean filterBean = new MoreFilterBean();
        // 查看范围
        filterBean.displayRanges = fixdata.displayRange;
        //门店的经营状态
        filterBean.shopStatuses = fixdata.statusList;
        mStoreMoreFilterView.setData(filterBean,refresh);
    }

    private void initIndicatorFilter(ShopFilterBean fixdata) {
        List<ShopIndicator> indicatorList = fixdata.indicatorList;
        // An empty indicator list skips setData, leaving whatever the panel already held.
        if (CollectionUtils.isNotEmpty(indicatorList)) {
            List<StoreFilterBean> filterBeans = new ArrayList<>();
            StoreFilterBean filterBean = null;
            for (int i = 0; i < indicatorList.size(); i++) {
                ShopIndicator indicator = indicatorList.get(i);
                filterBean = new StoreFilterBean<ShopIndicator>();
                filterBean.showText = indicator.indicator;
                filterBean.data = indicator;

                filterBeans.add(filterBean);
            }

            mStoreTargetFilterView.setData(filterBeans);
        }
    }

    private void initCompanyLevelFilter(ShopFilterBean fixdata) {
        List<CompanyLevel> companyLevel = fixdata.companyLevel;
        // As with indicators, an empty level list leaves the panel's previous data untouched.
        if (CollectionUtils.isNotEmpty(companyLevel)) {
            List<StoreFilterBean> filterBeans = new ArrayList<>();
            StoreFilterBean filterBean = null;
            for (int i = 0; i < companyLevel.size(); i++) {
                CompanyLevel level = companyLevel.get(i);
                filterBean = new StoreFilterBean<CompanyLevel>();
                filterBean.showText = level.level;
                filterBean.data = level;
                filterBeans.add(filterBean);
            }
            mFxsFilterView.setData(filterBeans);
        }
    }

    private void initCityFilter(ShopFilterBean fixdata) {
        List<StoreFilterBean> filterBeans = new ArrayList<>();
        StoreFilterBean multiFilterBean = null;
        List<SaleManCity> beans = fixdata.salemanList;
        // Unlike the other panels, setData is always called here, with an empty list when
        // salemanList is empty or null.
        if (CollectionUtils.isNotEmpty(beans)) {
            for (int i = 0; i < beans.size(); i++) {
                SaleManCity bean = beans.get(i);
                multiFilterBean = new StoreFilterBean<SaleManCity>();
                multiFilterBean.showText = bean.cityName;
                multiFilterBean.data = bean;
                multiFilterBean.selected = 0;

                filterBeans.add(multiFilterBean);
            }
        }
        mPeopleFilterView.setData(filterBeans);
    }


    /**
     * 点击筛选项
     *
     * @param index 筛选项下标
     * @param text  筛选项文字
     */
    private void filterClick(int index, String text,boolean refresh) {
        // index must follow the order used in initTitleLayout: 0 maintainer, 1 store level, 2
        // indicator, 3 more.
        mFilterTitleLayout.closeFilterView(index, text);
        // The refresh flag is true for the maintainer panel, the more panel's buttons and a fresh
        // network load; it is false for the rebuild done by resetDataView.
        if (mOnFilterTypeListener != null) {
            mOnFilterTypeListener.onFilter(shopSelectFilterBean,refresh);
        }
    }

    public void setOnFilterTypeListener(OnFilterTypeListener listener) {
        this.mOnFilterTypeListener = listener;
    }

    private void initTitleLayout(View view) {
        mFilterTitleLayout = view.findViewById(R.id.fl_filter_layout);
        // Insertion order defines the indices 0 to 3 used by filterClick, resetDataView and
        // updateFilterView.
        mFilterTitleLayout.addFilterTitleList("维护人", mPeopleFilterView, "people");
        mFilterTitleLayout.addFilterTitleList("门店级别", mFxsFilterView, "fxs");
        mFilterTitleLayout.addFilterTitleList("门店指标", mStoreTargetFilterView, "starget");
        mFilterTitleLayout.addFilterTitleList("更多", mStoreMoreFilterView, "more");
        mFilterTitleLayout.setFilterBgView(mFilterBgView);
        mFilterTitleLayout.updateTitleView();
        mFilterTitleLayout.setFilterTitleClickListener(new FilterTitleClickListener() {
            @Override
            public void onFilterDataChange(int position, List<FilterTitleBean> filterTitleBeans) {

            }

            @Override
            public void refreshFilterData(int position) {
                // Only reloads while no options are cached; once mFilterBean is set, opening a
                // title just shows the panels already filled.
                if (mFilterBean == null) {
                    showLoading();
                    loadFilterData();
                }
            }
        });

        updateFilterView();

    }

    /**
     * Trace: all four titles are closed with empty text and every selection field is nulled.
     * fullData(mFilterBean, false) then rebuilds the panels, and the more panel's setData reports
     * its defaults. That ends in filterClick(3, "更多", false) and onFilter(bean, false) when at
     * least one more-group exists.
     */
    public void resetDataView() {
        mFilterTitleLayout.closeFilterView(0, "");
        mFilterTitleLayout.closeFilterView(1, "");
        mFilterTitleLayout.closeFilterView(2, "");
        mFilterTitleLayout.closeFilterView(3, "");
        shopSelectFilterBean.saleMan = null;
        shopSelectFilterBean.shopIndicator = null;
        shopSelectFilterBean.companyLevel = null;
        shopSelectFilterBean.shopStatus = null;
        shopSelectFilterBean.displayRange = null;
        fullData(mFilterBean,false);
    }

    private void showLoading() {
        // The loading dialog is only shown when the host context is a BaseTitleActivity; in any
        // other context this and closeLoading do nothing.
        Context context = getContext();
        if (context instanceof BaseTitleActivity) {
            ((BaseTitleActivity) context).showLoading();
        }
    }
    private void closeLoading(){
        Context context = getContext();
        if (context instanceof BaseTitleActivity) {
            ((BaseTitleActivity) context).dismissLoading();
        }
    }

    /**
     * Applies setFilterState to each of the four titles in the same 0 to 3 order.
     */
    public void updateFilterView() {
        mFilterTitleLayout.setFilterState(0);
        mFilterTitleLayout.setFilterState(1);
        mFilterTitleLayout.setFilterState(2);
        mFilterTitleLayout.setFilterState(3);
    }

    /**
     * Resets the maintainer, store level and indicator panels and the title layout; the fields of
     * shopSelectFilterBean are not touched here.
     */
    public void resetStatus(){
        mPeopleFilterView.resetStatus();
        mFxsFilterView.resetStatus();
        mStoreTargetFilterView.resetStatus();
        mFilterTitleLayout.resetStatus();
    }

    /**
     * 筛选项回调监听
     */
    public interface OnFilterTypeListener {
        /**
         * 筛选项回调
         *
         * @param filterBean
         */
        void onFilter(ShopSelectFilterBean filterBean,boolean isfilterDataRefresh);
    }

    /**
     * Receives the raw ShopFilterBean once per successful load with data, before the panels are
     * refilled from it.
     */
    public interface OnFilterDataListener{
        void onFilterDataCome(ShopFilterBean bean);
    }
}
