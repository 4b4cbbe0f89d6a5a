// Stand-in for FlycoTabLayout (com.flyco.tablayout): tab bar whose titles come from DataSet items (read again on each notifyDataSetChanged).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TabStrip {

    /** One tab's title source. */
    public interface DataSet {
        String getTitle();
    }

    private final List<DataSet> mData = new ArrayList<>();

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tabs come only from setData here; FlycoTabLayout's SlidingTabLayout takes titles from a
     * ViewPager passed to setViewPager and follows its paging.
     */
    public void setData(List<? extends DataSet> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        List<String> titles = new ArrayList<>();
        for (DataSet d : mData) {
            titles.add(d.getTitle());
        }
        setTitles(titles);
    }

    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        for (DataSet d : mData) {
            titles.add(d.getTitle());
        }
        updateTitles(titles);
    }
}
