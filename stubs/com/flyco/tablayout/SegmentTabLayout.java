// Stand-in for FlycoTabLayout (com.flyco.tablayout): segmented control built from title strings.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class SegmentTabLayout extends TabStrip {

    private String[] mTitles;

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        mTitles = titles;
        // Drawn as the underlined strip, not the library's bordered segments with a filled block.
        setTitles(Arrays.asList(titles));
    }
}
