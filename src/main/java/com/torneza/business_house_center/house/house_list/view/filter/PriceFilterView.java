/*
 * Switches between a total-price panel and a unit-price panel under two tab titles, with reset and
 * confirm buttons that act on the visible panel. mClickPosition tracks the tab on screen, and
 * mActionPosition tracks the tab last confirmed. Confirming resets the other panel, collects the
 * visible panel's choices into a FilterPriceRequestBean and passes it to the listener. Hiding the
 * view rolls the tab and that panel back to the last confirmed state, and setData fills the titles
 * and routes each price option to a panel by its key.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.FilterPriceDataBean;
import com.torneza.business_house_center.house.model.request.FilterPriceRequestBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class PriceFilterView extends RelativeLayout {

    /**
     * Tab currently on screen: 0 for total price, 1 for unit price.
     */
    private int mClickPosition;
    private PriceFilterMultiInputView mTotalView;
    private PriceFilterMultiInputView mUnitView;
    private TextView mFilterResetText;
    private RoundTextView mFilterSureText;

    private TextView mTotalPriceText;
    private TextView mUnitPriceText;
    /**
     * Tab whose choice was last confirmed; setVisibility(GONE) returns to it.
     */
    private int mActionPosition;
    private FilterClickListener mClickListener;
    private Context mContext;
    private FilterPriceDataBean mData;

    public PriceFilterView(Context context) {
        this(context, null);
    }

    public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.hc_view_price_filter_view, this);
        mTotalView = view.findViewById(R.id.pf_total_price_view);
        mUnitView = view.findViewById(R.id.pf_unit_price_view);
        mTotalPriceText = view.findViewById(R.id.tv_total_price_title);
        mTotalPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickPosition = 0;
                clickPriceText(mClickPosition);
            }
        });
        mUnitPriceText = view.findViewById(R.id.tv_unit_price_title);
        mUnitPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickPosition = 1;
                clickPriceText(mClickPosition);
            }
        });
        mFilterResetText = view.findViewById(R.id.tv_filter_reset);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset acts only on the panel currently shown.
                if (mClickPosition == 0) {
                    mTotalView.resetData();
                } else {
                    mUnitView.resetData();
                }
            }
        });
        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming records the tab and resets the other panel, so only one panel's
                // filter is sent.
                mActionPosition = mClickPosition;
                if (mActionPosition == 0) {
                    mUnitView.resetData();
                    clickSure(mTotalView);
                } else {
                    mTotalView.resetData();
                    clickSure(mUnitView);
                }
            }
        });
        // Initial styling with the total tab chosen, applied to whatever text the titles hold
        // after inflation.
        clickPriceText(mClickPosition);
    }

    private void clickSure(PriceFilterMultiInputView priceFilterMultiInputView) {
        List<FilterPriceDataBean.OptionsBean> dataList = priceFilterMultiInputView.getChoosedData();
        FilterPriceRequestBean mFilterData = new FilterPriceRequestBean();
        // The total tab sends the key "price_total_ranges"; the unit tab sends an empty key.
        mFilterData.key = mClickPosition == 0 ? "price_total_ranges" : "";
        mFilterData.mList = dataList;
        // Without a listener, the collected choices are not delivered anywhere.
        if (mFilterData.mList != null && mClickListener != null) {
            mClickListener.onFilterClick(mFilterData);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // On GONE, tab switches and panel edits that were not confirmed are dropped. The tab
        // returns to mActionPosition, and that panel restores its committed state; the other panel
        // is not refreshed.
        if (visibility == GONE) {
            mClickPosition = mActionPosition;
            if (mClickPosition == 0) {
                mTotalView.refreshView();
            } else {
                mUnitView.refreshView();
            }
            clickPriceText(mActionPosition);
        }
    }

    /**
     * Both positions go back to the total tab and both panels are cleared; the titles are not
     * restyled here.
     */
    public void resetStatus() {
        mActionPosition = 0;
        mClickPosition = 0;
        mTotalView.resetStatus();
        mUnitView.resetStatus();
    }

    private void clickPriceText(int position) {
        // INVISIBLE keeps the hidden panel occupying its space in the layout.
        mTotalView.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        mUnitView.setVisibility(position != 0 ? VISIBLE : INVISIBLE);
        TextView chooseText = position == 0 ? mTotalPriceText : mUnitPriceText;
        TextView nonChooseText = position == 0 ? mUnitPriceText : mTotalPriceText;
        String chooseStr = chooseText.getText().toString();
        String nonChooseStr = nonChooseText.getText().toString();
        android.text.SpannableString styledSpan = new android.text.SpannableString(chooseStr);
        // The chosen title is coloured entirely in the theme colour.
        styledSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color_app_base_color)),0, chooseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        android.text.SpannableString styledSpan2 = new android.text.SpannableString(nonChooseStr);
        // The other title gets color_4a4e59 on its first two characters and color_9297A6 on the
        // rest.
        styledSpan2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4a4e59)),0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledSpan2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9297A6)),2, nonChooseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each styled string is written back to the TextView it was read from.
        if (position == 0) {
            SensitiveDataMonitor.monitor(styledSpan);
            mTotalPriceText.setText(styledSpan);
            SensitiveDataMonitor.monitor(styledSpan2);
            mUnitPriceText.setText(styledSpan2);
        } else {
            SensitiveDataMonitor.monitor(styledSpan2);
            mTotalPriceText.setText(styledSpan2);
            SensitiveDataMonitor.monitor(styledSpan);
            mUnitPriceText.setText(styledSpan);
        }
    }

    public void setFilterClickListener(FilterClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setData(FilterPriceDataBean data) {
        mData = data;
        // mData is stored even when there are no options, and in that case the titles and panels
        // stay unchanged.
        if (CollectionUtil.isEmpty(data.options)) {
            return;
        }
        // Titles are set only when there are exactly two options, in the form
        // name(price_unit/unit); for example, "Price", "X" and "Y" give "Price(X/Y)". This plain
        // text replaces the coloured spans until the next clickPriceText.
        if (data.options.size() == 2) {
            String totalTitle = String.format("%s(%s/%s)", data.options.get(0).name, data.options.get(0).price_unit, data.options.get(0).unit);
            SensitiveDataMonitor.monitor(totalTitle);
            mTotalPriceText.setText(totalTitle);
            String unitTitle = String.format("%s(%s/%s)", data.options.get(1).name, data.options.get(1).price_unit, data.options.get(1).unit);
            SensitiveDataMonitor.monitor(unitTitle);
            mUnitPriceText.setText(unitTitle);
        }
        for (int position = 0; position < data.options.size(); position++) {
            FilterPriceDataBean.PriceOption mPriceOption = data.options.get(position);
            PriceFilterMultiInputView mView;
            // Any key other than "price_total_ranges" goes to the unit panel, so if several
            // options do so, the last one's data is what remains.
            if ("price_total_ranges".equals(mPriceOption.key)) {
                mView = mTotalView;
                mTotalView.setPriceEtHint("最低总价", "最高总价");
            } else {
                mView = mUnitView;
                mUnitView.setPriceEtHint("最低单价", "最高单价");
            }
            mView.setData(mPriceOption);
        }

    }
}
