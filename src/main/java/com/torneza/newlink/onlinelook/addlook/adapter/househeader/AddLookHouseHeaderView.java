/*
 * Renders the house-list header row, which has a count label and an add-house button that is
 * hidden when the count is zero. The constructors that call init inflate the row layout once.
 * bindData then refreshes the label and button visibility, and it keeps the listener that a click
 * on the add button is forwarded to.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.househeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;

public class AddLookHouseHeaderView extends RelativeLayout implements View.OnClickListener {


    private View mAddHouseContainer;
    private TextView mSelectHouseCountTv;
    private OnHouseAddListener onHouseAddListener;

    public AddLookHouseHeaderView(Context context) {
        super(context);
        init();
    }

    public AddLookHouseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddLookHouseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init() {
        // The layout is inflated with no parent, so its root layout params are dropped and addView
        // supplies full width and wrapped height instead.
        View itemContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_online_addlook_house_header, null);
        addView(itemContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mSelectHouseCountTv = itemContentView.findViewById(R.id.house_header_name);
        mAddHouseContainer = itemContentView.findViewById(R.id.house_header_add_house);
        mAddHouseContainer.setOnClickListener(this);

    }

    /**
     * The listener is stored even when the item is null, so clicks still reach it; the count only
     * drives the UI. For example, a count of 3 shows the button and formats the label string with
     * "3", while a count of 0 hides the button.
     */
    public void bindData(AddLookHouseHeaderBean item, OnHouseAddListener onHouseAddListener) {
        this.onHouseAddListener = onHouseAddListener;
        if (item != null) {
            int houseCount = item.count;
            if (houseCount == 0) {
                mAddHouseContainer.setVisibility(View.GONE);
            } else {
                mAddHouseContainer.setVisibility(View.VISIBLE);
            }
            mSelectHouseCountTv.setText(UIUtils.getString(R.string.string_online_add_look_item_house_header_name, houseCount + ""));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_header_add_house:
                if (onHouseAddListener != null) {
                    onHouseAddListener.onHouseAdd();
                }
                break;
            default:
                break;
        }
    }
}
