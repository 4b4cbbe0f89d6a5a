/*
 * Builds legend rows for customer-origin levels. Each LevelBean becomes a colour swatch, a name, a
 * percent and a "new/valid" count. The list passed to the constructor backs getCount, getItem and
 * getView directly by position, so it must not be null. Empty text values are replaced with "--"
 * through getFormatValue.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.newlink.R;
import com.torneza.newlink.manager.model.bean.CustomerOriginBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

public class CustomerOriginLegendAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerOriginBean.LevelBean> originList;

    public CustomerOriginLegendAdapter(Context context, List<CustomerOriginBean.LevelBean> originList) {
        this.context = context;
        this.originList = originList;
    }


    @Override
    public int getCount() {
        // A null list throws here, because the size is read with no check.
        return originList.size();
    }

    @Override
    public Object getItem(int position) {
        return originList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LegendHolder legendHolder;
        if (convertView == null) {
            // Inflated with no parent, and each new row is given a LegendHolder that caches its
            // four view lookups.
            convertView = View.inflate(context, R.layout.customer_origin_legend_item, null);
            legendHolder = new LegendHolder(convertView);
            convertView.setTag(legendHolder);
        } else {
            legendHolder = (LegendHolder) convertView.getTag();
        }

        CustomerOriginBean.LevelBean levelBean = originList.get(position);

        // A zero or missing newCount swaps the level colour for a neutral grey swatch. A non-empty
        // newCount must therefore be a parsable integer string.
        if(StringUtil.isEmpty(levelBean.newCount) || Integer.parseInt(levelBean.newCount) == 0){
            legendHolder.color_view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }else {
            // level.color must be a string that Color.parseColor accepts; otherwise it throws an
            // IllegalArgumentException.
            legendHolder.color_view.setBackgroundColor(Color.parseColor(levelBean.color));
        }
        legendHolder.origin_info.setText(getFormatValue(levelBean.name));
        if (!StringUtil.isEmpty(levelBean.percent)) {
            legendHolder.origin_percent.setText(levelBean.percent + context.getString(R.string.default_percent_symbol));
        } else {
            // The missing-percent placeholder here has a space, unlike the "--" that
            // getFormatValue returns.
            legendHolder.origin_percent.setText("- -");
        }
        // Each side is filled separately, so a newCount of "3" with an empty validCount gives
        // "3/--".
        String count = getFormatValue(levelBean.newCount) + "/" + getFormatValue(levelBean.validCount);
        // count always contains "/", so this call returns it unchanged.
        legendHolder.origin_count.setText(getFormatValue(count));
        return convertView;
    }

    private class LegendHolder {
        public View color_view;
        public CommonTextView origin_info;
        public CommonTextView origin_percent;
        public CommonTextView origin_count;

        public LegendHolder(View convertView) {
            color_view = convertView.findViewById(R.id.color_view);
            origin_info = (CommonTextView) convertView.findViewById(R.id.origin_info);
            origin_percent = (CommonTextView) convertView.findViewById(R.id.origin_percent);
            origin_count = (CommonTextView) convertView.findViewById(R.id.origin_count);
        }
    }

    /**
     * Any empty value, null included if StringUtil treats it as empty, becomes "--". The method is
     * also reachable statically from outside this adapter.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? "--" : value;
    }
}
