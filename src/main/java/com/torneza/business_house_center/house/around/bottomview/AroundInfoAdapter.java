/*
 * Draws the result rows under the category titles as name, address and formatted distance. Each
 * row is highlighted according to the bean's isChoosed flag, and AroundBottomView updates those
 * flags before refreshing.
 */
package com.torneza.business_house_center.house.around.bottomview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class AroundInfoAdapter extends AbsListAdapter<PoiSearchSingleResultBean> {

    public AroundInfoAdapter(Context context) {
        super(context);

    }

    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<PoiSearchSingleResultBean>>> list) {
        // Registers one row holder type, so every result uses the same layout.
        list.add(ViewHolder.class);
    }

     static class ViewHolder extends AbsViewHolder<PoiSearchSingleResultBean> {
        @BindView(R.id.tv_local)
        TextView localTextView;
        @BindView(R.id.tv_distance)
        TextView distanceTextView;
        @BindView(R.id.iv_distance)
        ImageView distanceImageView;
        @BindView(R.id.tv_detail)
        TextView detailTextView;

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_around_detail_info;
        }

        @Override
        protected void bindView(PoiSearchSingleResultBean resultBean, int position, Context context) {
            // Name, address and distance each go through SensitiveDataMonitor.monitor before they
            // are shown.
            String name = resultBean.poiInfo.name;
            SensitiveDataMonitor.monitor(name);
            localTextView.setText(name);
            String address = resultBean.poiInfo.address;
            SensitiveDataMonitor.monitor(address);
            detailTextView.setText(address);
            String distance = getDistance(resultBean.distance);
            SensitiveDataMonitor.monitor(distance);
            distanceTextView.setText(distance);

            // The selected state follows isChoosed on all four views, which lets selector
            // resources restyle the chosen row.
            localTextView.setSelected(resultBean.isChoosed);
            detailTextView.setSelected(resultBean.isChoosed);
            distanceTextView.setSelected(resultBean.isChoosed);
            distanceImageView.setSelected(resultBean.isChoosed);


            // The location icon is tinted with a colour selector, so it changes colour along with
            // the selected state set above.
            Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.hc_ic_location);
            ColorStateList colorStateList = getContext().getResources().getColorStateList(R.color.around_distance_textcolor_selector);
            Drawable s2 = UIUtils.tintDrawable(drawable2, colorStateList);
            distanceImageView.setImageDrawable(s2);
        }

        /**
         * Truncates to whole meters to pick the unit: 999.9 gives "999m", while 1500 is divided by
         * 1000 and formatted with two decimals as "1.50km".
         */
        private String getDistance(double distance) {
            int dist = (int) distance;
            String distStr;
            if (dist > 999) {
                DecimalFormat df = new DecimalFormat("#.00");
                distStr = df.format(distance / 1000) + "km";
            } else {
                distStr = dist + "m";
            }
            return distStr;
        }
    }
}
