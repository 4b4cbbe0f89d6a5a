/*
 * A titled vertical block of horizontal bars. It inflates a title, a list and a divider into
 * itself and creates one adapter whose bar maximum is 1000. Data passes into and out of that
 * adapter, and the title and divider calls return the view so they can be chained.
 */
package com.torneza.newlink.libcore.view.hbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;

import java.util.List;

public class HBarView extends LinearLayout {

    /**
     * Maximum given to each row's progress bar. It equals the 1000 full scale that the data
     * interface gives for percentages.
     */
    private final static int MAX_VALUE = 1000;
    private TextView mTitle;
    private FullListView listView;
    private View divider;
    private HBarViewAdapter adapter;

    public HBarView(Context context) {
        this(context, null);
    }

    public HBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.lib_hbr_view, this);
        mTitle = (TextView) view.findViewById(R.id.tv_bar_title);
        listView = (FullListView) view.findViewById(R.id.bar_list);
        divider = findViewById(R.id.divider);
        if (adapter == null) {
            adapter = new HBarViewAdapter(getContext());
            // This is set before the adapter reaches the list, because each row's holder reads the
            // maximum only once, when the holder is built.
            adapter.setMaxValue(MAX_VALUE);
            listView.setAdapter(adapter);
        }
    }

    public HBarView setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    public HBarView hideBottomDivider() {
        divider.setVisibility(View.GONE);
        return this;
    }

    public void setData(List<? extends HBarDataSet> info) {
        setUnCheckedData(info);
    }

    /**
     * The raw type lets a list of any HBarDataSet subtype reach the adapter without a conversion.
     */
    private void setUnCheckedData(List info) {
        adapter.setDatas(info);
    }

    @SuppressWarnings("unchecked")
    public <T extends HBarDataSet> List<T> getInfos(Class<T> clazz) {
        try {
            return (List<T>) (List) adapter.getDatas();
        } catch (ClassCastException e) {
            return null;
        }
    }

}
