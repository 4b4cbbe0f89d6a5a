// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the x labels and the data set of a pie chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class PieData {

    private final List<String> mXVals;
    private PieDataSet mDataSet;
    private float mValueTextSize = 10f;
    private Typeface mValueTypeface;
    private List<Integer> mValueTextColors = new ArrayList<>();

    /**
     * Nothing here checks that the data set holds no more entries than xVals, while
     * MPAndroidChart's ChartData throws IllegalArgumentException in that case.
     */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSet = dataSet;
        mValueTextColors.add(Color.BLACK);
    }

    public PieData(String[] xVals, PieDataSet dataSet) {
        this(java.util.Arrays.asList(xVals), dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setDataSet(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public float getYValueSum() {
        return mDataSet == null ? 0 : mDataSet.getYValueSum();
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueTextColor(int color) {
        mValueTextColors = new ArrayList<>();
        mValueTextColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueTextColors = colors == null ? new ArrayList<Integer>() : colors;
    }

    public int getValueTextColor(int index) {
        return mValueTextColors.isEmpty() ? Color.BLACK : mValueTextColors.get(index % mValueTextColors.size());
    }
}
