/*
 * Shows where new customers came from over a chosen time range as two nested pie charts, each with
 * its own legend list. On create, the activity binds its views, then initData fetches the
 * breakdown for the time range read from the intent and shows a loading bar. A response with both
 * levels non-empty fills the outer chart from the second level and the inner chart from the top
 * level. Anything else shows the blank state. The chart views are looked up only on the success
 * path, so they exist only after a non-empty response.
 */
package com.torneza.newlink.manager.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.view.LoadingBar;
import com.torneza.newlink.libcore.view.SpreadListView;
import com.torneza.newlink.manager.adapter.CustomerOriginLegendAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.CustomerOriginBean;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomerOriginActivity extends BaseActivity {

    /**
     * Intent extra keys read in initIntentData; callers must put the same strings into the bundle.
     */
    public static final String KEY_ALL_CUSTOMER = "key_all";
    public static final String KEY_DUPLICATE_CUSTOMER = "key_duplicate";
    /**
     * Shown in place of a count the server left empty.
     */
    public final static String DEFAULT_NULL = "--";
    /**
     * Animation length in milliseconds, shared by the outer and inner charts.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    /**
     * Delay in milliseconds before the prepared PieData is handed to each chart.
     */
    public static final int CHART_POST_DELAY = 200;
    /**
     * Formatted "new/valid" line built in showCustomerIncreaseView; the more-layout click passes
     * it on, and it is still null if clicked before a response arrives.
     */
    private String firstIncreaseValidStr;
    private String mRepeatCustomerStr;
    /**
     * The three outer lists are parallel: entry i in valueEntry, label i in markList and color i
     * in colorList all describe the same filtered second-level item.
     */
    private List<Entry> valueEntry = new ArrayList<>();
    /**
     * The inner lists follow the same parallel-index rule for the top level, plus a per-value text
     * color list.
     */
    private List<Entry> mInternalValueEntry = new ArrayList<>();
    private List<String> markList = new ArrayList<>();
    private List<String> mInternalMarkList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();
    private List<Integer> mInternalColorList = new ArrayList<>();
    private List<Integer> mInternalTextColorList = new ArrayList<>();
    private String allCustomerStr;
    private String duplicateCustomerStr;
    private CustomerOriginLegendAdapter legendAdapter;
    /**
     * 二级数据
     */
    private List<CustomerOriginBean.LevelBean> secondLevel;
    /**
     * 一级数据
     */
    private List<CustomerOriginBean.LevelBean> topLevel;
    /**
     * Legend adapter for the top level, shown under the inner chart.
     */
    private CustomerOriginLegendAdapter mInternalLegendAdapter;
    private LoadingBar loadingBar;
    /**
     * The request in flight, kept so a retry or onDestroy can cancel it.
     */
    private HttpCall<Result<CustomerOriginBean>> customerOriginCall;
    /**
     * Time range from the intent extras, used both for the request body and for the header date
     * text.
     */
    private TimeRequestInfo requestInfo;

    @BindView(R.id.internal_linear)
    LinearLayout mInternalLinear;
    @BindView(R.id.outer_linear)
    LinearLayout mOuterLinear;

    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.header_view)
    ManagerHeadView mHeaderView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.chart_layout)
    LinearLayout chartLayout;
    /**
     * Neither chart has a binding annotation; both are assigned in
     * cancelLoadingBarAndShowView(false) and stay null until a non-empty response.
     */
    PieChart mChart;
    PieChart mInternalChart;
    @BindView(R.id.legend_list)
    SpreadListView legendListView;
    @BindView(R.id.tv_all_increase_valid)
    CommonTextView mTvAllIncreaseValid;
    @BindView(R.id.tv_customer_repeat)
    CommonTextView mTvCustomerRepeat;
    @BindView(R.id.legend_list_internal)
    SpreadListView mLegendListInternal;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Records a page-view event under this path before the layout is set.
        DigStatisticsManager.savePvEvent("home/tour/custnew");
        setContentView(R.layout.activity_customer_origin);
        ButterKnife.bind(this);
        // Retry reruns the whole load, which cancels any earlier request first.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initData();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (null != bundle) {
            // A missing bundle leaves all three fields null; showInfoView then shows an empty date
            // and the request params come from a null requestInfo.
            allCustomerStr = bundle.getString(KEY_ALL_CUSTOMER);
            duplicateCustomerStr = bundle.getString(KEY_DUPLICATE_CUSTOMER);
            requestInfo = (TimeRequestInfo) bundle.getSerializable("info");
        }
    }

    private void initData() {
        setTitle(R.string.manager_increase_customer);
        showInfoView();
        showLoadingProgress();

        // Cancelling before replacing the call means a retry never leaves two responses racing to
        // fill the same lists.
        if (customerOriginCall != null) {
            customerOriginCall.cancel();
        }
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(requestInfo);
        customerOriginCall = ApiClient.create(Api.class).getCustomerOrigin(params);
        customerOriginCall.enqueue(new SimpleCallback<Result<CustomerOriginBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerOriginBean>> call, Result<CustomerOriginBean> data) {
                // Both levels must be present and non-empty; if either is missing the screen goes
                // blank and the cached levels are cleared, so later code never sees a stale half.
                if (data != null && data.data != null && data.data.topLevel != null && data.data.secondLevel != null &&
                        CollectionUtil.isNotEmpty(data.data.topLevel) && CollectionUtil.isNotEmpty(data.data.secondLevel)) {
                    // Must run before showDataView, because this is where mChart and
                    // mInternalChart are found; without it initChartView would act on null.
                    cancelLoadingBarAndShowView(false); // 取消加载数据框
                    mInternalLinear.setVisibility(View.VISIBLE);
                    mOuterLinear.setVisibility(View.VISIBLE);
                    secondLevel = data.data.secondLevel;
                    topLevel = data.data.topLevel;
                    showCustomerIncreaseView(data.data);
                    showDataView();
                } else {
                    cancelLoadingBarAndShowView(true);
                    topLevel = null;
                    secondLevel = null;
                }
            }
        });
    }

    private void showCustomerIncreaseView(CustomerOriginBean originBean) {
        // Builds "new/valid" with the placeholder for any empty part: newCount "12" and an empty
        // validCount give "12/--", and both empty give "--/--".
        if (StringUtil.isEmpty(originBean.newCount) && StringUtil.isEmpty(originBean.validCount)) {
            firstIncreaseValidStr = DEFAULT_NULL + "/" + DEFAULT_NULL;//新增客源
        } else if (StringUtil.isEmpty(originBean.newCount)) {
            firstIncreaseValidStr = DEFAULT_NULL + "/" + originBean.validCount;
        } else if (StringUtil.isEmpty(originBean.validCount)) {
            firstIncreaseValidStr = originBean.newCount + "/" + DEFAULT_NULL;
        } else {
            firstIncreaseValidStr = originBean.newCount + "/" + originBean.validCount;
        }
        // The raw pair is then wrapped in a string resource, and that wrapped text is what the
        // more-layout click forwards.
        firstIncreaseValidStr = getString(R.string.str_all_increase_valid, firstIncreaseValidStr);
        mTvAllIncreaseValid.setText(firstIncreaseValidStr);

        mRepeatCustomerStr = getString(R.string.str_repeat_customer, DataUtil.getFormatValue(originBean.duplicatedCount));
        mTvCustomerRepeat.setText(mRepeatCustomerStr);
    }

    private void showInfoView() {
        String dateStr = "";
        if (requestInfo != null) {
            // Dates are multiplied by 1000L to turn seconds into milliseconds for Date; the long
            // literal keeps the product in long arithmetic.
            dateStr = DateUtil.mDateFormat.format(new Date(requestInfo.startDate * 1000L)) + "-" + DateUtil.mDateFormat.format(new Date(requestInfo.endDate * 1000L));
        }
        mHeaderView.setText(dateStr, null, null);
        titleLayout.setVisibility(View.VISIBLE);

        // Registered on every initData call, each time replacing the previous listener; the click
        // reads the fields at click time, so it forwards whatever the latest response produced.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到新增客户情况界面
                Bundle bundle = new Bundle();
                bundle.putString("key_valid_rate_string", firstIncreaseValidStr);
                bundle.putString("key_customer_repeat", mRepeatCustomerStr);
                // Reuses the "info" key that initIntentData reads, so the next screen gets the
                // same time range.
                bundle.putSerializable("info", requestInfo);
                IntentUtil.goToOthers(mContext, IncreasedCustomerActivity.class, bundle);
            }
        });
    }

    private void showLoadingProgress() {
        // Created once and reused across retries; cancelLoadingBarAndShowView relies on it being
        // non-null, so this must run first.
        if (loadingBar == null) {
            loadingBar = new LoadingBar(this);
        }
        // Hides the chart area and both legends while loading, so old content is not shown during
        // a retry.
        chartLayout.setVisibility(View.GONE);
        legendListView.setVisibility(View.GONE);
        mLegendListInternal.setVisibility(View.GONE);

        loadingBar.show();
    }

    /**
     * With isNoData true it shows the blank state; with false it shows the charts and legends and
     * looks up both PieChart views.
     */
    private void cancelLoadingBarAndShowView(boolean isNoData) {
        if (isNoData) {
            //数据为空，加载无数据View，取消加载View
            chartLayout.setVisibility(View.GONE);
            legendListView.setVisibility(View.GONE);
            mLegendListInternal.setVisibility(View.GONE);
            loadingBar.cancel();
            stateView.setState(StateView.STATE_BLANK);
        } else {
            //取消数据View，加载图表View，图例View
            stateView.setState(StateView.STATE_SUCCESS);
            loadingBar.cancel();
            chartLayout.setVisibility(View.VISIBLE);
            legendListView.setVisibility(View.VISIBLE);
            mLegendListInternal.setVisibility(View.VISIBLE);
            mChart = (PieChart) findViewById(R.id.chart);
            mInternalChart = (PieChart) findViewById(R.id.chart_internal);
        }
    }

    private void showDataView() {
        // Both sets of lists are rebuilt, but only the outer set is checked below; an empty inner
        // set alone still draws the charts.
        prepareData();  //处理图表数据
        prepareInternalData(); // 处理内部图表数据
        // Every second-level item can pass the response check yet be filtered out for a zero or
        // empty count, so this second emptiness check can still turn the screen blank.
        if (valueEntry.size() == 0) {
            cancelLoadingBarAndShowView(true);
            topLevel = null;
            secondLevel = null;
        } else {
            initChartView();    //设置图表
            initInternalChartView();    //设置内部图表
            initLegendView();
        }
    }

    /**
     * 设置内部图表封装数据
     */
    private void prepareInternalData() {
        // Clearing first matters because the lists are fields reused across retries; without it
        // entries would pile up.
        mInternalValueEntry.clear();
        mInternalMarkList.clear();
        mInternalColorList.clear();
        mInternalTextColorList.clear();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < topLevel.size(); i++) {
            CustomerOriginBean.LevelBean levelBean = topLevel.get(i);
            // Items with a null bean, an empty count or a count of zero or less are skipped. Index
            // i of the lists therefore counts kept items only, not positions in topLevel.
            if (levelBean != null && !StringUtil.isEmpty(levelBean.newCount) && Integer.parseInt(levelBean.newCount) > 0) {
                valueList.add(Integer.parseInt(levelBean.newCount));
                int color;
                try {
                    color = Color.parseColor(levelBean.color);
                } catch (Exception e) {
                    /* 当颜色不合法的时候 设置成默认颜色 */
                    color = Color.parseColor("#f2f2f2");
                }
                mInternalColorList.add(color);
                mInternalTextColorList.add(getResources().getColor(R.color.color_666666));
                // Inner slices carry no label text; only values are drawn, through the formatter
                // in setInternalData.
                mInternalMarkList.add("");
            }
        }
        if (valueList.size() == 0) {
            return;
        }
        // The sorted copy leaves valueList in server order, so entry indices still match the color
        // and label lists.
        Integer[] array = valueList.toArray(new Integer[0]);
        Arrays.sort(array);
        int minValue = array[0];
        int maxValue = array[array.length - 1];
        for (int i = 0; i < valueList.size(); i++) {
            // Entry x-index i ties each value to color i and label i.
            mInternalValueEntry.add(new Entry(valueList.get(i), i));
            mInternalMarkList.set(i, "");
        }
    }

    private void prepareData() {
        valueEntry.clear();
        markList.clear();
        colorList.clear();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < secondLevel.size(); i++) {
            CustomerOriginBean.LevelBean levelBean = secondLevel.get(i);
            // Same filter as the inner data: kept items are those with a positive numeric count,
            // and the percent string for each becomes its label, e.g. "12.5" becomes "12.5%" after
            // DecimalUtil.getValid.
            if (levelBean != null && !StringUtil.isEmpty(levelBean.newCount) && Integer.parseInt(levelBean.newCount) > 0) {
                valueList.add(Integer.parseInt(levelBean.newCount));
                int color;
                try {
                    color = Color.parseColor(levelBean.color);
                } catch (Exception e) {
                    /* 当颜色不合法的时候 设置成默认颜色 */
                    color = Color.parseColor("#f2f2f2");
                }
                colorList.add(color);
                markList.add(DecimalUtil.getValid(Float.parseFloat(levelBean.percent)) + "%");
            }
        }
        if (valueList.size() == 0) {
            return;
        }
        // Sorting a copy gives the smallest and largest kept counts without reordering valueList.
        Integer[] array = valueList.toArray(new Integer[0]);
        Arrays.sort(array);
        int minValue = array[0];
        int maxValue = array[array.length - 1];

        //加入值检测，当数值个数和饼图区域个数相等，去除饼图指示线的过于拥挤
        if (secondLevel.size() == markList.size()) {
            for (int i = 0; i < valueList.size(); i++) {
                valueEntry.add(new Entry(valueList.get(i), i));
                if (valueList.get(i) != minValue && valueList.get(i) != maxValue) {
                    markList.set(i, "");
                }
            }
        } else {
            for (int i = 0; i < valueList.size(); i++) {
                valueEntry.add(new Entry(valueList.get(i), i));
                if (valueList.get(i) != maxValue) {
                    markList.set(i, "");
                }
            }
        }
    }

    private void initChartView() {
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription("");
        // Left and right padding leave room for the leader lines drawn outside the slices.
        mChart.setExtraOffsets(24, 0, 24, 0);   //设置饼图整体偏移
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // Hole and transparent circle share radius 70, making the outer chart a thin ring around
        // the inner chart.
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(70f);
        // 270 degrees starts the first slice at the top.
        mChart.setRotationAngle(270); // 旋转角度
        mChart.setRotationEnabled(false); // 触摸旋转
        mChart.setHighlightPerTapEnabled(false); //禁用点击区域凸起效果
        mChart.highlightValues(null);//去除选中效果
        mChart.setDrawCenterText(false); //ring 中心文字
        mChart.setDrawSliceText(false); //pie X和Y值
        // Must come after the styling calls; it only schedules the data, so the Y animation below
        // starts before the data is applied.
        setData();    //设置数据
        mChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);   //动画执行时间

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setEnabled(false); //不显示 字段名
    }

    private void initInternalChartView() {
        mInternalChart.setDescription("");
        mInternalChart.setNoDataText("");
        mInternalChart.setNoDataTextDescription("");
        // Without a hole the inner chart is a solid pie that fills the ring's center.
        mInternalChart.setDrawHoleEnabled(false);
        mInternalChart.setTransparentCircleColor(Color.WHITE);
        mInternalChart.setTransparentCircleAlpha(110);
        mInternalChart.setRotationAngle(270); // 旋转角度
        mInternalChart.setRotationEnabled(false); // 触摸旋转
        mInternalChart.setHighlightPerTapEnabled(false); //禁用点击区域凸起效果
        mInternalChart.highlightValue(null);//去除选中效果
        mInternalChart.setDrawCenterText(false); //ring 中心文字
        mInternalChart.setDrawSliceText(false); //pie X和Y值
        setInternalData();    //设置数据
        mInternalChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);   //动画执行时间

        Legend l = mInternalChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setEnabled(false); //不显示 字段名
    }

    private void initLegendView() {
        // The legends get the unfiltered level lists, so an item dropped from a chart for a zero
        // count still appears in its legend.
        legendAdapter = new CustomerOriginLegendAdapter(this, secondLevel);
        mInternalLegendAdapter = new CustomerOriginLegendAdapter(this, topLevel);
        legendListView.setAdapter(legendAdapter);
        mLegendListInternal.setAdapter(mInternalLegendAdapter);
        legendListView.setDivider(new ColorDrawable(Color.WHITE));
        mLegendListInternal.setDivider(new ColorDrawable(Color.WHITE));
        // Divider height is converted from 13 dp to pixels for the current screen density.
        legendListView.setDividerHeight(DensityUtil.dip2px(mContext, 13));
        mLegendListInternal.setDividerHeight(DensityUtil.dip2px(mContext, 13));
    }

    /**
     * 不显示
     */
    private SpannableStringBuilder generateCenterSpannableText() {
        // Fills the resource with the all-customer text from the intent; bold covers the whole
        // string, and the 1.5x size starts at index 1, so the first character keeps normal size.
        String customer = getResources().getString(R.string.manager_customer_center, allCustomerStr);
        SpannableStringBuilder s = new SpannableStringBuilder(customer);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(1.5f), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void setData() {
        PieDataSet dataSet = new PieDataSet(valueEntry, "Election Results");
        // colorList is index-aligned with valueEntry, so slice i gets color i.
        dataSet.setColors(colorList);
        // Leader lines start outside the slice and have no horizontal second part, so labels sit
        // at the end of a single angled line.
        dataSet.setValueLinePart1OffsetPercentage(120f); //设置饼图指示线长度 占比
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0.00f); //饼图指示线拐角处到右侧水平线的偏移长度
        dataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6));
        dataSet.setDrawValues(false); //隐藏饼图右侧数值
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); //数值放在饼图外部
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });

        // markList supplies one label per slice; most are blank after prepareData, so only the
        // min/max or max slices show a percent.
        PieData data = new PieData(markList, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        // Label text reuses the slice colors, so each percent matches its slice.
        data.setValueTextColors(colorList);
        // The data is applied after CHART_POST_DELAY; the check skips it if the activity is
        // finishing by then, so a screen closed during the delay is not updated.
        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mChart.setData(data);
            }
        }, CHART_POST_DELAY);
        mChart.invalidate(); //刷新界面
    }

    private void setInternalData() {
        PieDataSet dataSet = new PieDataSet(mInternalValueEntry, "Internal Election Results");
        dataSet.setColors(mInternalColorList);
        dataSet.setValueLinePart1OffsetPercentage(120f); //设置饼图指示线长度 占比
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0.00f); //饼图指示线拐角处到右侧水平线的偏移长度
        dataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6));
        // Unlike the outer ring, the inner pie draws each slice's count, formatted by
        // DecimalUtil.getValid.
        dataSet.setDrawValues(true); //显示饼图数值

        dataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });

        PieData data = new PieData(mInternalMarkList, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        // All inner value texts use one gray, added once per kept item in prepareInternalData.
        data.setValueTextColors(mInternalTextColorList);
        mInternalChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mInternalChart.setData(data);
            }
        }, CHART_POST_DELAY);
        mInternalChart.invalidate(); //刷新界面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading bar exists only if showLoadingProgress ran, hence the null check.
        if (null != loadingBar) {
            loadingBar.onDestroy();
        }
        // Cancels the pending request when the screen is destroyed.
        if (null != customerOriginCall) {
            customerOriginCall.cancel();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
