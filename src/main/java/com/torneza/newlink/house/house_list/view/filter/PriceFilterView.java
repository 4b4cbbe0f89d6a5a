/*
 * Two-tab price filter panel: a total-price view and a unit-price view share one slot, and tapping
 * a tab title shows that tab's view and recolours both titles. mClickPosition holds the tab shown
 * now. mActionPosition holds the tab whose choice was last confirmed. Confirming clears the other
 * tab's selection and sends the shown tab's chosen options to the FilterClickListener as a
 * FilterPriceRequestBean. Hiding the panel with GONE returns it to the confirmed tab, so tab
 * switches that were not confirmed are dropped. setData routes each option group to one of the two
 * views by its key.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.FilterPriceDataBean;
import com.torneza.newlink.house.model.request.FilterPriceRequestBean;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class PriceFilterView extends RelativeLayout {

    private Context mContext;
    private PriceFilterMultiView mTotalView;
    private PriceFilterMultiView mUnitView;
    private TextView mTotalPriceText;
    private TextView mUnitPriceText;
    private TextView mFilterResetText;
    private RoundTextView mFilterSureText;
    private FilterPriceDataBean mData;
    private FilterClickListener mClickListener;
    /**
     * Tab shown now: 0 for total price, and any other value for unit price.
     */
    private int mClickPosition;
    /**
     * Tab last confirmed with the sure button; setVisibility(GONE) copies it back into
     * mClickPosition.
     */
    private int mActionPosition;

    public PriceFilterView(Context context) {
        this(context, null);
    }

    public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mRoot = inflate(context, R.layout.view_price_filter_view, this);

        mTotalView = mRoot.findViewById(R.id.pf_total_price_view);
        mTotalView.setMiniUnit(1);

        mUnitView = mRoot.findViewById(R.id.pf_unit_price_view);
        mUnitView.setMiniUnit(100);

        mTotalPriceText = mRoot.findViewById(R.id.tv_total_price_title);
        mTotalPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickPosition = 0;
                clickPriceText(mClickPosition);
            }
        });

        mUnitPriceText = mRoot.findViewById(R.id.tv_unit_price_title);
        mUnitPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickPosition = 1;
                clickPriceText(mClickPosition);
            }
        });

        mFilterResetText = mRoot.findViewById(R.id.tv_filter_reset);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the tab shown now, and leaves the other tab's selection as it
                // is.
                if (mClickPosition == 0) {
                    mTotalView.resetData();
                } else {
                    mUnitView.resetData();
                }
            }
        });

        mFilterSureText = mRoot.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one tab's selection is ever submitted: the other view is reset before the
                // shown view's choices are sent.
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

        // mClickPosition is still 0 here, so the panel opens on the total tab with the titles
        // styled for it.
        clickPriceText(mClickPosition);
    }

    /**
     * Builds the request from the given view's chosen options. The key is price_total_ranges on
     * the total tab and an empty string on the unit tab. The only caller copies mClickPosition
     * into mActionPosition first, so the two agree here. With no listener set, the request is
     * dropped.
     */
    private void clickSure(PriceFilterMultiView priceMultiView) {
        List<FilterPriceDataBean.OptionsBean> list = priceMultiView.getChoosedData();
        FilterPriceRequestBean requestBean = new FilterPriceRequestBean();
        requestBean.key = mClickPosition == 0 ? "price_total_ranges" : "";
        requestBean.mList = list;
        if (mClickListener != null) {
            mClickListener.onFilterClick(requestBean);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE triggers the rollback. For example, confirm on total (action 0), switch to the
        // unit tab (click 1), then hide: click goes back to 0, the total view is refreshed and it
        // is shown again.
        if (visibility == View.GONE) {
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
     * Returns both positions to the total tab and resets both views.
     */
    public void resetStatus() {
        mActionPosition = 0;
        mClickPosition = 0;
        mTotalView.resetStatus();
        mUnitView.resetStatus();
    }

    /**
     * Shows the view for position and hides the other with INVISIBLE, which keeps its layout
     * space. The active title gets the theme colour over all its text. The other title gets one
     * colour on its first two characters and another on the rest. Both texts are read before they
     * are set, so each string stays on its own title: at position 1, mTotalStr holds the unit
     * title's text and goes back onto mUnitPriceText.
     */
    private void clickPriceText(int position) {
        mTotalView.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        mUnitView.setVisibility(position == 0 ? INVISIBLE : VISIBLE);

        String mTotalStr = position == 0 ? mTotalPriceText.getText().toString() : mUnitPriceText.getText().toString();
        String mUnitStr = position == 0 ? mUnitPriceText.getText().toString() : mTotalPriceText.getText().toString();

        SpannableString mTotalSp = new SpannableString(mTotalStr);
        mTotalSp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color_app_base_color)), 0, mTotalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString mUnitSp = new SpannableString(mUnitStr);
        mUnitSp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4a4e59)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUnitSp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9297A6)), 2, mUnitStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (position == 0) {
            mTotalPriceText.setText(mTotalSp);
            mUnitPriceText.setText(mUnitSp);
        } else {
            mTotalPriceText.setText(mUnitSp);
            mUnitPriceText.setText(mTotalSp);
        }
    }

    public void setFilterClickListener(FilterClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Stores the data, then passes each option group on. Key price_total_ranges goes to the total
     * view; every other key goes to the unit view, in list order. An empty options list leaves
     * both views untouched.
     */
    public void setData(FilterPriceDataBean data) {
        this.mData = data;
        if (CollectionUtil.isEmpty(data.options)) {
            return;
        }
        for (int i = 0; i < data.options.size(); i++) {
            FilterPriceDataBean.PriceOption option = data.options.get(i);
            if ("price_total_ranges".equals(option.key)) {
                mTotalView.setData(option);
            } else {
                mUnitView.setData(option);
            }
        }

    }
}
