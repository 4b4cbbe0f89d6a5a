/*
 * Combines a one-title ScheduleFilterTitleLayout with a ScheduleMultiFilterChooseView panel into a
 * filter bar for a schedule list. setViewModel subscribes, with the fragment as lifecycle owner,
 * to one of two filter LiveData streams chosen by type. Each update loads the options into the
 * panel and writes the confirmed choices into the title. When the panel's confirm button is
 * pressed, the chosen options go through the view model to build a status string. The title then
 * closes with that string as its label, and the outer listener is notified.
 */
package com.torneza.newlink.onlinelook.mainlook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.model.ScheduleFilterDataBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * 日程列表筛选View
 */
public class ScheduleListFilterView extends LinearLayout {

    /**
     * Outer listener that is called after each confirmation; it receives an empty string.
     */
    private FilterClickListener mFilterClickListener;

    private ScheduleFilterTitleLayout mFilterTitleLayout;

    private ScheduleMultiFilterChooseView mScheduleFilterView;

    private View mFilterLine;

    private View mFilterBgView;

    private OnlineLookListViewModel mViewModel;

    private Context mContext;

    private Fragment mFragment;

    /**
     * Selects the data source: 1 means schedule filter data, and any other value means live filter
     * data.
     */
    private int type;

    public ScheduleListFilterView(Context context) {
        this(context, null);
    }

    public ScheduleListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflating with this view as root places the layout's children directly inside it.
        View rootView = View.inflate(mContext, R.layout.view_schedule_list_filter_view, this);
        mFilterBgView = rootView.findViewById(R.id.ll_filter_bg_layout);
        mFilterLine = rootView.findViewById(R.id.line_filter);
        mScheduleFilterView = rootView.findViewById(R.id.fv_schedule_filter_view);
        mScheduleFilterView.setFilterClickListener(new FilterClickListener<FilterOptionBean>() {
            @Override
            public void onFilterClick(FilterOptionBean data) {
               // Position 0 is the only title; mViewModel comes from setViewModel, which has to be
               // called before a confirmation reaches this point.
               filterClick(0, mViewModel.getScheduleFilterRequest(data));
            }
        });
        initTitleLayout(rootView);
    }

    /**
     * 初始化title
     * @param rootView 背景
     */
    private void initTitleLayout(View rootView) {
        mFilterTitleLayout = rootView.findViewById(R.id.fl_filter_layout);
        // This panel is registered as the only entry, so it sits at position 0, the index that
        // filterClick and updateFilterView use.
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.string_online_look_schedule_filtertitle), mScheduleFilterView, "schedule");
        mFilterTitleLayout.setFilterBgView(mFilterBgView);
        mFilterTitleLayout.setFilterLine(mFilterLine);
        // This must come before any setFilterState call, because it creates the title TextView
        // that setFilterState writes to.
        mFilterTitleLayout.updateTitleView();
        mFilterTitleLayout.setFilterTitleClickListener(new FilterTitleClickListener() {
            @Override
            public void refreshFilterData(int position) {
                // Only title 0 is handled, and only after setViewModel has supplied both the view
                // model and the fragment; type decides which getter is called.
                if (mViewModel != null && mFragment != null) {
                    switch(position) {
                        case 0:
                            if (type == 1) {
                                mViewModel.getScheduleFilterLiveData();
                            } else {
                                mViewModel.getLiveFilterLiveData();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void filterClick(int position, String statusData) {
        // An empty statusData resets the title to its original label, and a non-empty one becomes
        // the label.
        mFilterTitleLayout.closeFilterView(position, statusData);
        if (mFilterClickListener != null) {
            mFilterClickListener.onFilterClick("");
        }
    }

    /**
     * 设置ClickListener
     * @param listener listener
     */
    public void setFilterClickListener(FilterClickListener listener) {
        mFilterClickListener = listener;
    }

    /**
     * 设置ViewModel
     * @param fragment 所处Fragment
     * @param viewModel viewModel
     * @param type 为1时观察日程筛选数据，否则观察直播筛选数据
     */
    public void setViewModel(Fragment fragment, OnlineLookListViewModel viewModel, int type) {
        mViewModel = viewModel;
        mFragment = fragment;
        this.type = type;
        // Each call observes only one stream, and observing through the fragment ties the
        // subscription to the fragment's lifecycle.
        if (type == 1) {
            mViewModel.getScheduleFilterLiveData().observe(fragment, new Observer<ScheduleFilterDataBean>() {
                @Override
                public void onChanged(ScheduleFilterDataBean scheduleFilterDataBean) {
                    updateFilterView(scheduleFilterDataBean);
                }
            });
        } else {
            mViewModel.getLiveFilterLiveData().observe(fragment, new Observer<ScheduleFilterDataBean>() {
                @Override
                public void onChanged(ScheduleFilterDataBean scheduleFilterDataBean) {
                    updateFilterView(scheduleFilterDataBean);
                }
            });
        }
    }

    /**
     * 更新筛选title的显示
     * @param bean bean
     */
    public void updateFilterView(ScheduleFilterDataBean bean) {
        /**
         * 展示筛选数据
         */
        if (bean.status_list != null) {
            // The panel keeps this same options list, so the isConfirmedChoosed flags read below
            // are the ones its confirm button sets.
            mScheduleFilterView.setData(bean.status_list);
            if (CollectionUtil.isNotEmpty(bean.status_list.options)) {
                // Joins the names of confirmed options with commas; for example, A confirmed, B
                // not and C confirmed gives "A,C". With none confirmed the string stays empty and
                // the title label is left unchanged.
                String data = "";
                for (MultiFilterBean multiFilterBean : bean.status_list.options) {
                    if (multiFilterBean.isConfirmedChoosed) {
                        if (TextUtils.isEmpty(data)) {
                            data += multiFilterBean.name;
                        } else {
                            data += "," + multiFilterBean.name;
                        }
                    }
                }
                mFilterTitleLayout.setFilterState(0, data);
            } else {
                // With no options the title is still marked loaded, so clicks open the panel
                // instead of asking for data again.
                mFilterTitleLayout.setFilterState(0);
            }
        }
    }
}
