/*
 * Builds one TransBar row per customer bean and inflates a fresh transbar_item view on every call.
 * setMaxValue must run before rows are built, because each bar gets that same maximum. Rows with
 * an empty or non-positive value show an empty bar and a grey, non-bold "0". All other rows show
 * the raw value in bold white.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class TransBarAdapter extends FullListAdapter<CustomerTransformedResponse.CustomerTransformedBean> {
    private int mMaxValue;

    public TransBarAdapter(Context context) {
        super(context);
    }

    public void setMaxValue(int max) {
        mMaxValue = max;
    }

    @Override
    public View getView(ViewGroup parent, int position, CustomerTransformedResponse.CustomerTransformedBean item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transbar_item, parent, false);
        CommonTextView customTitle = view.findViewById(R.id.bar_title);
        TransBar transBar = view.findViewById(R.id.bar_progress);
        transBar.setTextColor(mContext.getResources().getColor(R.color.white));
        transBar.setTextSize(DensityUtil.dip2px(mContext, 15));
        transBar.setIsBoldText(true);
        transBar.setMaxValue(mMaxValue);
        customTitle.setText(StringUtil.trim(item.source_text));
        // Without a color string the bar keeps its default progress color.
        if (!StringUtil.isEmpty(item.color)) {
            transBar.setProgressColor(Color.parseColor(item.color));
        }
        String value = item.value;
        if (TextUtils.isEmpty(value) || SafeParseUtil.parseInt(value) <= 0) {
            transBar.setProgress(0);
            transBar.setText("0");
            // Undoes the bold set above, so zero rows read as muted.
            transBar.setIsBoldText(false);
            transBar.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            // The bar length comes from item.percent (of the bar's maximum, the first bar's value),
            // while the label shows the raw value.
            transBar.setProgress(item.percent * mMaxValue / 100);
            transBar.setText(value);
        }
        return view;
    }

}
