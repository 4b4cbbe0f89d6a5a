/*
 * A RelativeLayout that shows up to five step slots from one inflated layout, each filled from a
 * list of process status entries. init inflates the layout once and caches the five slot
 * containers in order. bindData hides every slot, then reveals one slot per list entry, writes its
 * text and time into the slot's first two children, and calls changState to style the slot by
 * status. Entries past the fifth are ignored.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomRecordProcessView extends RelativeLayout {

    /**
     * Slot containers in display order: entry i of the list given to bindData always goes to slot
     * i here. init fills this once with five entries, and bindData's bound check relies on that
     * size.
     */
    private List<RelativeLayout> mItemVies = new ArrayList<>();

    public CustomRecordProcessView(Context context) {
        super(context);
        init();
    }

    public CustomRecordProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecordProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates with the library-wide context, not this view's own, and with no parent, so the
        // layout params come from the addView call below.
        View rootView = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.view_customer_record_process, null);
        mItemVies.add((RelativeLayout) rootView.findViewById(R.id.process_item1_container));
        mItemVies.add((RelativeLayout) rootView.findViewById(R.id.process_item2_container));
        mItemVies.add((RelativeLayout) rootView.findViewById(R.id.process_item3_container));
        mItemVies.add((RelativeLayout) rootView.findViewById(R.id.process_item4_container));
        mItemVies.add((RelativeLayout) rootView.findViewById(R.id.process_item5_container));
        // -1 for width and height is MATCH_PARENT, so the inflated layout fills this view.
        addView(rootView, -1, -1);
    }

    /**
     * Starts from all slots hidden so slots left over from an earlier, longer list do not stay on
     * screen; with three entries, slots 1 to 3 are shown and slots 4 and 5 stay invisible.
     */
    public void bindData(List<RecordCustomerBean.ProcessStatusBean> processStatus) {
        hideAll();
        // A null or empty list leaves every slot hidden.
        if (!CollectionUtil.isNotEmpty(processStatus)) {
            return;
        }
        for (int i = 0; i < processStatus.size(); i++) {
            // With seven entries the loop stops at i = 5, so only the first five are shown.
            if (i >= mItemVies.size()) {
                return;
            }
            RecordCustomerBean.ProcessStatusBean bean = processStatus.get(i);
            RelativeLayout rootView = mItemVies.get(i);
            rootView.setVisibility(VISIBLE);
            // Styling needs three children (label, time and a third view); a slot with two or
            // fewer is made visible but its text and style are left as they were.
            if (rootView.getChildCount() <= 2){
                continue;
            }
            View children1 = rootView.getChildAt(0);
            int stateTemp = bean.status;
            TextView textView1 = null;
            if (children1 instanceof TextView) {
                textView1 = (TextView) children1;
                textView1.setText(bean.text);
            }
            TextView textView2 = null;
            View children2 = rootView.getChildAt(1);
            if (children2 instanceof TextView) {
                textView2 = (TextView) children2;
                textView2.setText(bean.time);
            }
            // Styling is skipped inside changState when either of the first two children was not a
            // TextView.
            changState(textView1, textView2, rootView.getChildAt(2), stateTemp);
        }
    }

    /**
     * Status 1 marks a reached step: orange label background and text, time shown, orange third
     * view. Any other status gets the unchecked background, white text, a time that is invisible
     * but keeps its space, and a grey third view.
     */
    private void changState(TextView textView1, TextView textView2, View child3, int state) {
        if (textView1 != null && textView2 != null && child3 != null) {
            if (state == 1) {
                textView1.setBackground(UIUtils.getDrawable(R.drawable.shape_record_process_check_bg));
                textView1.setTextColor(UIUtils.getColor(R.color.color_ff7110));
                textView2.setVisibility(VISIBLE);
                child3.setBackground(UIUtils.getDrawable(R.drawable.drawable_color_FF7110));
            } else {
                textView1.setBackground(UIUtils.getDrawable(R.drawable.shape_record_process_uncheck_bg));
                textView1.setTextColor(UIUtils.getColor(R.color.white));
                textView2.setVisibility(INVISIBLE);
                child3.setBackground(UIUtils.getDrawable(R.drawable.drawable_color_C0C5CF));
            }
        }
    }


    /**
     * INVISIBLE rather than GONE keeps each slot's space, so the shown slots stay in fixed
     * positions.
     */
    private void hideAll() {
        for (int i = 0; i < mItemVies.size(); i++) {
            mItemVies.get(i).setVisibility(INVISIBLE);
        }
    }
}
