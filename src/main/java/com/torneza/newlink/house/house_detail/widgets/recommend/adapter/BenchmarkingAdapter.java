/*
 * Shows a list of recommended blocks, by default only the first MAX_VISIBLE_COUNT rows until
 * setExpanded(true) reveals the rest. For each row, convert fills text views from the row's
 * ListBean beside the matching values from info.self and adds numbered highlight rows. It also
 * builds a pie chart: prepareData turns the similarity into slice values, labels and colors;
 * initChartView styles the chart and centre text; setData builds the PieData and posts it to the
 * chart after a short delay. The RecommendResblockBean given to the constructor is shared by every
 * row and must have source and self set, since convert reads them directly.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BenchmarkingAdapter extends BaseRecyclerViewAdapter<HouseDetailBean.RecommendResblockBean.ListBean, BenchmarkingAdapter.ItemHolder> {
    /**
     * Shared comparison data: its self entry supplies the second column of every row and its
     * source decides whether similarity is shown.
     */
    private HouseDetailBean.RecommendResblockBean info;
    public static final int MAX_VISIBLE_COUNT = 2;
    private boolean expanded;
    public static final int ANIMAL_DURATION_MILLS = 1400;
    public static final int CHART_POST_DELAY = 200;


    /**
     * The flag is set before notifying so that getItemCount already reports the new size;
     * RecyclerView is told only about rows past the first MAX_VISIBLE_COUNT.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        if (expanded) {
            // With 5 items, the expanded getItemCount returns 5, so rows 2 to 4 are inserted:
            // range start 2, count 3.
            notifyItemRangeInserted(MAX_VISIBLE_COUNT, getItemCount() - MAX_VISIBLE_COUNT);
        } else {
            // super.getItemCount is used here because the overridden count now returns at most 2;
            // with 5 items this removes 3 rows starting at index 2.
            notifyItemRangeRemoved(MAX_VISIBLE_COUNT, super.getItemCount() - MAX_VISIBLE_COUNT);
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public BenchmarkingAdapter(HouseDetailBean.RecommendResblockBean info) {
        this.info = info;

    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View view = getItemView(R.layout.item_recommemd_resblock, viewGroup);
        return new ItemHolder(view);
    }

    /**
     * 默认只展示2条，展开后显示全部
     */
    @Override
    public int getItemCount() {
        return expanded ? super.getItemCount() : Math.min(MAX_VISIBLE_COUNT, super.getItemCount());
    }

    /**
     * Binds one row: chart, similarity view, title, rank, name, price, area and distance pairs,
     * highlights and the new-item icon. Text views are written only when their value is non-empty,
     * so an empty value leaves whatever text the view already showed.
     */
    @Override
    protected void convert(ItemHolder viewHolder, int position, HouseDetailBean.RecommendResblockBean.ListBean dataBean) {
        //面积展示
        if (!TextUtils.isEmpty(dataBean.area_type)){
            viewHolder.tvAreaType.setText(dataBean.area_type+"：");
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> colorArrays = new ArrayList<>();
        // prepareData fills the three empty lists, which initChartView then hands to setData;
        // entries, labels and colors line up by index.
        prepareData(info, dataBean, yVals1, labels, colorArrays);
        initChartView(info, dataBean, viewHolder.chart, yVals1, labels, colorArrays);

        // The similarity view shows only when source is "1" and the row's similarity is not -1,
        // the same case in which initChartView shows the percent centre text.
        if (!info.source.equals("1") || dataBean.similarity == -1) {
            viewHolder.tvSimility.setVisibility(View.GONE);
        } else {
            viewHolder.tvSimility.setVisibility(View.VISIBLE);
        }

        String resBlockName = null;
        if (!TextUtils.isEmpty(dataBean.resblock_name)) {
            // The title is numbered from 1, and the property type is added only once a name
            // exists: position 0, name A and type B give 1.A-B.
            resBlockName = (position + 1) + "." + dataBean.resblock_name;
        }

        if (!TextUtils.isEmpty(dataBean.property_type) && null != resBlockName) {
            resBlockName = resBlockName + "-" + dataBean.property_type;
        }
        if (!TextUtils.isEmpty(resBlockName)) {
            viewHolder.tvResblockName.setText(resBlockName);
        }

        // An empty ranking becomes -- before it is put into the rank string resource.
        String ranking = getFormatValue(dataBean.ranking);
        viewHolder.tvRank.setText(mContext.getString(R.string.recommend_house_rank, ranking));


        if (!TextUtils.isEmpty(dataBean.resblock_name)) {
            viewHolder.tvProjectNameFirst.setText(dataBean.resblock_name);
        }

        // The second column of the name, price and area pairs always comes from info.self, so it
        // is the same in every row.
        if (!TextUtils.isEmpty(info.self.resblock_name)) {
            viewHolder.tvProjectNameSecond.setText(info.self.resblock_name);
        }

        if (!TextUtils.isEmpty(dataBean.price)) {
            viewHolder.tvPriceFirst.setText(dataBean.price);
        }

        if (!TextUtils.isEmpty(info.self.price)) {
            viewHolder.tvPriceSecond.setText(info.self.price);
        }

        if (!TextUtils.isEmpty(dataBean.area)) {
            viewHolder.tvAreaFirst.setText(dataBean.area);
        }
        if (!TextUtils.isEmpty(info.self.area)) {
            viewHolder.tvAreaSecond.setText(info.self.area);
        }
        if (!TextUtils.isEmpty(dataBean.distance)) {
            viewHolder.tvLocationFirst.setText(dataBean.distance);
        }
        // Holders are reused, so earlier reason views are removed first; without this, highlights
        // from a previous binding would pile up.
        viewHolder.llIntrenalReasons.removeAllViews();

        if (!CollectionUtil.isEmpty(dataBean.highlights)) {
            viewHolder.llRecommendReason.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataBean.highlights.size(); i++) {
                // Each highlight is numbered from 1, e.g. highlights a and b become 1.a and 2.b.
                String reason = (i + 1) + "." + dataBean.highlights.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_reason, null);
                CommonTextView tvReason = (CommonTextView) view.findViewById(R.id.tv_reason);
                tvReason.setText(reason);
                viewHolder.llIntrenalReasons.addView(view);
            }
        } else {
            viewHolder.llRecommendReason.setVisibility(View.GONE);
        }
        if (dataBean.is_new) {
            viewHolder.ivNewhouseIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivNewhouseIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Styles the holder's pie chart as a ring with a white hole at radius 70, picks the centre
     * text from source and similarity, then attaches the data and starts the animation.
     */
    private void initChartView(HouseDetailBean.RecommendResblockBean info, HouseDetailBean.RecommendResblockBean.ListBean listBean, PieChart chart, List<Entry> yVals1, List<String> labels, List<Integer> colorArrays) {
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");

        chart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(70f);

        // Rotation is fixed at 270 degrees, and touch rotation and tap highlights are turned off,
        // so the ring cannot be spun or selected.
        chart.setRotationAngle(270);
        // disable rotation of the chart by touch
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.highlightValues(null);

        chart.setDrawCenterText(true);
        // Source "1" with a real similarity shows the percent text in color; source "1" with -1,
        // or any other source, shows the no-data text in gray.
        if (info.source.equals("1")) {
            if (listBean.similarity == -1) {
                chart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
                chart.setCenterTextColor(Color.GRAY);
                chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            } else {
                chart.setCenterText(mContext.getResources().getString(R.string.recommend_percent, listBean.similarity)+"%");
                chart.setCenterTextColor(Color.parseColor("#37CD8B"));
                chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            }
        } else {
            chart.setCenterText(mContext.getResources().getString(R.string.recommend_no_center_text));
            chart.setCenterTextColor(Color.GRAY);
            chart.setCenterTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15));
        }
        // This later call sets the size that takes effect, replacing the dimension set in each
        // branch above.
        chart.setCenterTextSize(10f);
        chart.setDrawSliceText(false);
        setData(chart, yVals1, labels, colorArrays);

        chart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds the data set from the prepared lists and posts it to the chart after CHART_POST_DELAY
     * milliseconds instead of setting it at once.
     */
    private void setData(final PieChart mChart, List<Entry> yVals1, List<String> labels, List<Integer> colorArrays) {

        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");

        // Colors are applied by entry index, so the first color goes to the remainder slice and
        // the second to the similarity slice.
        dataSet.setColors(colorArrays);
        dataSet.setValueLinePart1OffsetPercentage(120f);
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0f);
        dataSet.setValueLineColor(mContext.getResources().getColor(R.color.color_e6e6e6));

        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });


        final PieData data = new PieData(labels, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColors(colorArrays);

        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post runs later, so it skips setting data once the hosting Activity is
                // finishing.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                mChart.setData(data);
            }
        }, CHART_POST_DELAY);

        mChart.invalidate();
    }

    /**
     * Turns the similarity into two slice values that sum to 100, with matching percent labels and
     * two fixed colors, all in the same index order.
     */
    private void prepareData(HouseDetailBean.RecommendResblockBean info, HouseDetailBean.RecommendResblockBean.ListBean listBean, List<Entry> yVals1, List<String> labels, List<Integer> colorArrays) {
        List<Integer> values = new ArrayList<>();

        // For similarity 30 this gives values 70 and 30 with labels 70% and 30%; a similarity of
        // -1 or lower gives a 100 and 0 split instead.
        if (listBean.similarity > -1) {
            values.add(100 - listBean.similarity);
            values.add(listBean.similarity);
            labels.add((100 - listBean.similarity) + "%");
            labels.add(listBean.similarity + "%");


        } else {
            values.add(100);
            values.add(0);
            labels.add("100%");
            labels.add("0%");
        }


        colorArrays.add(Color.parseColor("#e5e5e5"));

        colorArrays.add(Color.parseColor("#03BF6D"));

        if (values.size() == 0) {
            return;
        }
        // Sorting a copy finds the smallest and largest values without reordering values, so
        // entries and labels keep their indexes.
        Integer[] array = values.toArray(new Integer[0]);


        Arrays.sort(array);

        int min = array[0];

        int max = array[array.length - 1];

        // Each entry takes its value and its index as x position; a label is blanked only when its
        // value is neither the smallest nor the largest, so for 70 and 30 both labels stay.
        for (int i = 0; i < values.size(); i++) {
            yVals1.add(new Entry(values.get(i), i));
            if (values.get(i) != min && values.get(i) != max) {
                labels.set(i, "");
            }
        }
    }

    /**
     * 如果参数为空展示 "--"
     *
     * @param value 要展示的内容
     * @return 展示的值
     */
    public static String getFormatValue(String value) {
        String result;
        if (TextUtils.isEmpty(value)) {
            result = "--";
        } else {
            result = value;
        }
        return result;

    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newhouse_icon)
        ImageView ivNewhouseIcon;
        @BindView(R.id.tv_resblockName)
        CommonTextView tvResblockName;
        @BindView(R.id.tv_rank)
        CommonTextView tvRank;
        @BindView(R.id.chart)
        PieChart chart;
        @BindView(R.id.tv_project_name_first)
        CommonTextView tvProjectNameFirst;
        @BindView(R.id.tv_project_name_second)
        CommonTextView tvProjectNameSecond;
        @BindView(R.id.ll_project_name)
        AutoSizeLinearLayout llProjectName;
        @BindView(R.id.tv_price_first)
        CommonTextView tvPriceFirst;
        @BindView(R.id.tv_price_second)
        CommonTextView tvPriceSecond;
        @BindView(R.id.ll_price)
        AutoSizeLinearLayout llPrice;
        @BindView(R.id.tv_area_type)
        CommonTextView tvAreaType;
        @BindView(R.id.tv_area_first)
        CommonTextView tvAreaFirst;
        @BindView(R.id.tv_area_second)
        CommonTextView tvAreaSecond;
        @BindView(R.id.ll_area)
        AutoSizeLinearLayout llArea;
        @BindView(R.id.tv_location_first)
        CommonTextView tvLocationFirst;
        @BindView(R.id.ll_location)
        AutoSizeLinearLayout llLocation;
        @BindView(R.id.tv_simility)
        CommonTextView tvSimility;
        @BindView(R.id.ll_intrenal_reasons)
        LinearLayout llIntrenalReasons;
        @BindView(R.id.ll_recommend_reason)
        LinearLayout llRecommendReason;


        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
