/*
 * Shows a single tab as a text label above a bottom indicator bar, where selection switches the
 * label between bold and normal and shows or hides the bar.
 */
package com.torneza.business_house_center.house.house_detail.widgets.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundFrameLayout;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.component.KeWidget;

public class TabView extends KeWidget {

    /**
     * Holds the value passed to setSelectTag and starts at 0.
     */
    public int index = 0;
    public static final String INDEX_0 = "INDEX_0";
    public static final String INDEX_1 = "INDEX_1";
    public static final String INDEX_2 = "INDEX_2";

    @BindView(R2.id.tv_tab)
    TextView tv_tab;

    @BindView(R2.id.bottom)
    RoundFrameLayout bottom;

    public TabView(Context context) {
        super(context);
    }


    @Override
    public int requestLayoutId() {
        return R.layout.hc_common_tab_view;
    }


    /**
     * Passes the text to SensitiveDataMonitor before showing it and returns this so calls can be
     * chained.
     */
    public TabView setText(CharSequence str) {
        SensitiveDataMonitor.monitor(str);
        tv_tab.setText(str);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bottom.setVisibility(View.VISIBLE);
        }else {
            tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the bar's space, so the tab's height stays the same
            // whether or not it is selected.
            bottom.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectTag(int index) {
        this.index = index;
    }
}
