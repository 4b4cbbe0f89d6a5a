/*
 * Binds recommended resblock items into comparison cards and draws a two-slice similarity ring
 * chart on each. Each card pairs the item's name, price, area and distance with the shared
 * info.self values. convert fills the text and reason views, prepareData turns the item's
 * similarity into slice values, labels and colors, and initChartView styles the chart before
 * setData hands the data over after a short delay. The list shows at most MAX_VISIBLE_COUNT rows
 * until setExpanded(true) reveals the rest.
 */
package com.torneza.newlink.ui.house.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.torneza.newlink.ui.house.model.NewHouseRecommendResblockInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BenchmarkingAdapter extends BaseRecyclerViewAdapter<NewHouseRecommendResblockInfo.ResblockRecommendationItem, BenchmarkingAdapter.ItemHolder>{

    /**
     * Shared payload: source decides whether similarity is shown, and self supplies the comparison
     * values on every card.
     */
    private NewHouseRecommendResblockInfo info;

    /**
     * When false, getItemCount caps the list at MAX_VISIBLE_COUNT.
     */
    private boolean expanded;
    /**
     * Duration in milliseconds of the chart's Y-axis entry animation.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    /**
     * Milliseconds to wait before the chart data is applied; see setData.
     */
    public static final int CHART_POST_DELAY = 200;

    public static final int MAX_VISIBLE_COUNT = 2;

    public BenchmarkingAdapter(NewHouseRecommendResblockInfo info){
        this.info = info;

    }

    /**
     * Notifies only the rows beyond the first MAX_VISIBLE_COUNT. Expanding reads getItemCount()
     * after the flag flips, so it counts the full list. Collapsing must use super.getItemCount()
     * because getItemCount() now returns the capped value. Example: with 5 items, 3 rows are
     * inserted or removed starting at position 2.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if(expanded) {
            notifyItemRangeInserted(MAX_VISIBLE_COUNT,getItemCount() - MAX_VISIBLE_COUNT);
        }
        else {
            notifyItemRangeRemoved(MAX_VISIBLE_COUNT,super.getItemCount() -  MAX_VISIBLE_COUNT );
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Views bound by ButterKnife from item_recommemd_resblock; the first fields show the
     * recommended item and the second fields show the self values.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_resblock_name)
        CommonTextView tvResblockName;
        @BindView(R.id.tv_rank)
        CommonTextView tvRank;
        @BindView(R.id.tv_project_name_first)
        CommonTextView tvProjectNameFirst;
        @BindView(R.id.tv_price_first)
        CommonTextView tvPriceFirst;
        @BindView(R.id.tv_area_first)
        CommonTextView tvAreaFirst;
        @BindView(R.id.tv_location_first)
        CommonTextView tvLocationFirst;
        @BindView(R.id.tv_project_name_second)
        CommonTextView tvProjectNameSecond;
        @BindView(R.id.tv_price_second)
        CommonTextView tvPriceSecond;
        @BindView(R.id.tv_area_second)
        CommonTextView tvAreaSecond;
        @BindView(R.id.tv_simility)
        CommonTextView tvSimility;
        @BindView(R.id.chart)
        PieChart chart;
        @BindView(R.id.ll_district)
        AutoSizeLinearLayout llProjectName;
        @BindView(R.id.ll_price)
        AutoSizeLinearLayout llPrice;
        @BindView(R.id.ll_area)
        AutoSizeLinearLayout llArea;
        @BindView(R.id.ll_location)
        AutoSizeLinearLayout llLocation;
        @BindView(R.id.ll_reasons)
        LinearLayout llIntrenalReasons;
        @BindView(R.id.ll_recommend_reason)
        LinearLayout llRecommendReason;
        @BindView(R.id.tv_area_type)
        CommonTextView tvAreaType;
        @BindView(R.id.iv_newhouse_icon)
        ImageView ivNewhouseIcon;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getItemView(R.layout.item_recommemd_resblock,parent));
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 2 when collapsed and 5 when expanded; 1 item gives 1 either way.
        return expanded? super.getItemCount():Math.min(MAX_VISIBLE_COUNT,super.getItemCount());
    }

    @Override
    protected void convert(ItemHolder holder, int position, NewHouseRecommendResblockInfo.ResblockRecommendationItem item) {
        if(!TextUtils.isEmpty(item.areaType)){
            holder.tvAreaType.setText(item.areaType+"：");
        }
        List<Entry> entries = new ArrayList<>();
        List<String> xVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // prepareData fills the three lists and the chart then consumes them, so this order is
        // required.
        prepareData(info,item,entries,xVals,colors);
        initChartView(info,item,holder.chart, entries, xVals,colors);
        // Similarity text is hidden unless source is "1" and similarity is known (-1 means
        // unknown); otherwise it is shown again on a recycled holder.
        if(!info.source.equals("1") ||  item.similarity == -1){
            holder.tvSimility.setVisibility(View.GONE);
        } else {
            holder.tvSimility.setVisibility(View.VISIBLE);
        }


        String name = null;
        if(!TextUtils.isEmpty(item.resblockName)){
            // Numbered from one: position 0 with name Oak Court gives 1.Oak Court.
            name = position +1 +"."+item.resblockName ;
        }

        // The property type is appended only after a name was built, giving for example 1.Oak
        // Court-Villa.
        if(!TextUtils.isEmpty(item.propertyType) && name != null){
            name += "-"+item.propertyType ;
        }
        if(!TextUtils.isEmpty(name)){
            holder.tvResblockName.setText(name);
        }

        // A missing ranking renders as --.
        String rate = getFormatValue(item.ranking);
        holder.tvRank.setText(mContext.getString(R.string.recommend_house_rank,rate));

        if(!TextUtils.isEmpty(item.resblockName)){
            holder.tvProjectNameFirst.setText(item.resblockName);
        }

        // The second column always shows info.self, which is the same for every row.
        if(!TextUtils.isEmpty(info.self.resblockName)){
            holder.tvProjectNameSecond.setText(info.self.resblockName);
        }


        if(!TextUtils.isEmpty(item.price)){
            holder.tvPriceFirst.setText(item.price);
        }

        if(!TextUtils.isEmpty(info.self.price)){
            holder.tvPriceSecond.setText(info.self.price);
        }

        if(!TextUtils.isEmpty(item.area)){
            holder.tvAreaFirst.setText(item.area);
        }

        if(!TextUtils.isEmpty(info.self.area)){
            holder.tvAreaSecond.setText(info.self.area);
        }

        if(!TextUtils.isEmpty(item.distance)) {
            holder.tvLocationFirst.setText(item.distance);
        }

        // Cleared first because a recycled holder still holds the reason views from its previous
        // item.
        holder.llIntrenalReasons.removeAllViews();

        if(!CollectionUtil.isEmpty(item.highlights)){
            holder.llRecommendReason.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.highlights.size(); i++) {
                // Reasons are numbered from one, so the first highlight becomes 1. followed by its
                // text.
                String  reason = i+1+"."+item.highlights.get(i);
                LinearLayout llReason = (LinearLayout)LayoutInflater.from(mContext)
                        .inflate(R.layout.item_recommend_reason, null);

                CommonTextView tvReason = (CommonTextView) llReason.findViewById(R.id.tv_reason);
                tvReason.setText(reason);
                holder.llIntrenalReasons.addView(llReason);
            }
        }else {
            holder.llRecommendReason.setVisibility(View.GONE);
        }
        if(item.isNew){
            holder.ivNewhouseIcon.setVisibility(View.VISIBLE);
        }else {
            holder.ivNewhouseIcon.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void initChartView(NewHouseRecommendResblockInfo info,NewHouseRecommendResblockInfo.ResblockRecommendationItem item,  PieChart mChart, List<Entry> entries, List<String> xVals, List<Integer> colors) {

        // Empty description and no-data texts keep the chart blank during the delay before setData
        // applies the data.
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription("");
        mChart.setExtraOffsets(0, 0, 0, 0);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole and the transparent circle both use 70 percent of the radius, leaving a ring
        // made of the outer 30 percent.
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(70f);

        // 270 degrees starts the first slice at the top; rotation and tap highlighting are
        // disabled so the ring stays fixed.
        mChart.setRotationAngle(270);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        // Clears any highlight left from a previous bind on a recycled chart.
        mChart.highlightValues(null);

        mChart.setDrawCenterText(true);

        // Percentage center text appears only for source 1 with a known similarity; every other
        // case shows the no-similarity text in gray.
        if(info.source.equals("1")){
            if(item.similarity == -1){
                mChart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
                mChart.setCenterTextColor(Color.GRAY);
                mChart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            } else {
                mChart.setCenterText(mContext.getResources().getString(R.string.recommend_percent,item.similarity)+"%");
                mChart.setCenterTextColor(Color.parseColor("#37CD8B"));
                mChart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            }
        }else{
            mChart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
            mChart.setCenterTextColor(Color.GRAY);
            mChart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
        }
        // Overrides the dimen-based sizes set in the branches above, so the center text always
        // ends at size 10.
        mChart.setCenterTextSize(10f);

        mChart.setDrawSliceText(false);

        // setData only posts the data, so the animation below starts before the data is applied.
        setData(mChart, entries,xVals,colors);

        mChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds the data set and posts mChart.setData after CHART_POST_DELAY ms, skipping it if the
     * hosting Activity is finishing. invalidate runs immediately, before the posted data arrives.
     */
    private void setData(final PieChart mChart, List<Entry> entries, List<String> xVals, final List<Integer> colors) {

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(120);

        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0.f);
        dataSet.setValueLineColor(mContext.getResources().getColor(R.color.color_e6e6e6));

        dataSet.setDrawValues(false);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });

        final PieData data = new PieData(xVals, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        // Value text colors reuse the slice colors, so each label matches its slice.
        data.setValueTextColors(colors);

        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mContext instanceof  Activity){
                    if(((Activity) mContext).isFinishing()){
                        return;
                    }
                }
                mChart.setData(data);
            }
        },CHART_POST_DELAY);

        mChart.invalidate();
    }

    /**
     * Produces two slices: the remaining share first in gray, the similarity second in green.
     * Example: similarity 72 gives values 28 and 72 with labels 28% and 72%. Any similarity of -1
     * or below gives 100 and 0.
     */
    private void prepareData(NewHouseRecommendResblockInfo info,NewHouseRecommendResblockInfo.ResblockRecommendationItem item, List<Entry> entries, List<String> xVals, List<Integer> colors) {

        List<Integer> datas = new ArrayList<>();

        if(item.similarity > -1){
            datas.add(100 - item.similarity);
            datas.add(item.similarity);

            xVals.add(100 - item.similarity + "%");
            xVals.add(item.similarity + "%");
        }else {
            datas.add(100);
            datas.add(0);

            xVals.add("100%");
            xVals.add("0%");
        }

        colors.add(Color.parseColor("#e5e5e5"));
        colors.add(Color.parseColor("#03BF6D"));

        if(datas.size() == 0){
            return;
        }

        // The sorted copy only finds min and max; entries keep their original order.
        Integer[] arrays = datas.toArray(new Integer[]{});
        Arrays.sort(arrays);
        int min = arrays[0];
        int max = arrays[arrays.length - 1];

        for (int i = 0; i < datas.size(); i++) {
            entries.add(new Entry(datas.get(i), i));
            // Labels are blanked only for values strictly between min and max. With two slices
            // every value is one of them, so both labels stay.
            if(datas.get(i) != min && datas.get(i) != max){
                xVals.set(i, "");
            }
        }


    }

    /**
     * Null or empty data becomes --.
     */
    public static String getFormatValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return "--";
        } else {
            return data;
        }
    }
    
}
