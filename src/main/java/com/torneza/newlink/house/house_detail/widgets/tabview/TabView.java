/*
 * One tab of the tab bar, with a text label over a bottom indicator. TabWidget.setCurrentTab calls
 * setSelected on its children. This override turns that call into bold text with a visible
 * indicator for the selected tab, and normal text with a hidden indicator for the others.
 */
package com.torneza.newlink.house.house_detail.widgets.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundFrameLayout;
import com.torneza.newlink.R;
import com.cyrivia.support.component.KeWidget;

public class TabView extends KeWidget {
    public static final String INDEX_0 = "INDEX_0";
    public static final String INDEX_1 = "INDEX_1";
    public static final String INDEX_2 = "INDEX_2";
    @BindView(R.id.bottom)
    RoundFrameLayout bottom;
    @BindView(R.id.tv_tab)
    TextView tv_tab;
    public int index = 0;

    public TabView(Context context) {
        super(context);
    }

    public TabView setText(CharSequence text) {
        tv_tab.setText(text);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bottom.setVisibility(VISIBLE);
        } else {
            tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does not
            // change when the selection moves.
            bottom.setVisibility(INVISIBLE);
        }
    }

    public void setSelectTag(int i) {
        index = i;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.common_tab_view;
    }
}
