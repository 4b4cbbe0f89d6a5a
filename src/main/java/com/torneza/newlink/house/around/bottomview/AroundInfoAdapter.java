/*
 * Draws each nearby place as a row with its name, address, distance and a location icon, all shown
 * selected when the place is chosen. onBindViewHolder gives the AbsListAdapter base its single
 * holder class. That holder names the row layout and fills each row in bindView. Its @BindView
 * fields are set from the row by AroundInfoAdapter$ViewHolder_ViewBinding.
 */
package com.torneza.newlink.house.around.bottomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class AroundInfoAdapter extends AbsListAdapter<PoiSearchSingleResultBean>{

    public AroundInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<PoiSearchSingleResultBean>>> viewHolders) {
        viewHolders.add(ViewHolder.class);
    }

    static class ViewHolder extends AbsViewHolder<PoiSearchSingleResultBean>{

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
            return R.layout.item_around_detail_info;
        }

        @Override
        protected void bindView(PoiSearchSingleResultBean bean, int position, Context context) {
            localTextView.setText(bean.poiInfo.name);
            detailTextView.setText(bean.poiInfo.address);
            distanceTextView.setText(getDistance(bean.distance));
            // The selected state comes from the model flag, so a row's look changes only after the
            // adapter is refreshed.
            localTextView.setSelected(bean.isChoosed);
            detailTextView.setSelected(bean.isChoosed);
            distanceTextView.setSelected(bean.isChoosed);
            distanceImageView.setSelected(bean.isChoosed);
            Drawable locationDrawable = getContext().getResources().getDrawable(R.drawable.ic_location);
            // The icon is tinted with a colour state list, so its colour follows the selected
            // state set above.
            Drawable tintDrawable = UIUtils.tintDrawable(locationDrawable, getContext().getResources()
                    .getColorStateList(R.color.around_distance_textcolor_selector));
            distanceImageView.setImageDrawable(tintDrawable);

        }

        private String getDistance(double distance) {

            // The distance is cut to whole metres to choose the unit: 999.9 prints "999m", while
            // 1500 goes to the km branch and prints "1.50km" with two decimals.
            int distance1 = (int) distance;
            if (distance1 > 999) {
                DecimalFormat decf = new DecimalFormat("#.00");
                return decf.format(distance / 1000) + "km";
            } else {
                return distance1 + "m";
            }


        }
    }
}
