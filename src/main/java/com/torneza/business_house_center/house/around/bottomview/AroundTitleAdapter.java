/*
 * Draws the horizontal category titles, each with its label and its own icon. The selected state
 * comes from the category's isChoosed flag, which AroundBottomView updates before calling
 * notifyDataSetChanged.
 */
package com.torneza.business_house_center.house.around.bottomview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.around.AroundNearbyInfo;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.util.List;

public class AroundTitleAdapter extends AbsListAdapter<AroundNearbyInfo> {

    public AroundTitleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<AroundNearbyInfo>>> list) {
        // Only one cell type, so every category uses the same title layout.
        list.add(ViewHolder.class);
    }

     static class ViewHolder extends AbsViewHolder<AroundNearbyInfo> {
        @BindView(R.id.tv_title_text)
        TextView titleTextView;
        @BindView(R.id.iv_title_image)
        ImageView titleImageView;

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_around_detail_title;
        }

        @Override
        protected void bindView(AroundNearbyInfo info, int position, Context context) {
            String title = info.title;
            SensitiveDataMonitor.monitor(title);
            titleTextView.setText(title);
            // Text and icon are both selected only for the chosen category, so selector colours
            // mark it.
            titleTextView.setSelected(info.isChoosed);
            titleImageView.setSelected(info.isChoosed);


            // info.res is the category's own drawable id, tinted with the title colour selector so
            // the icon colour follows the selected state.
            Drawable drawable2 = getContext().getResources().getDrawable(
                    info.res);
            ColorStateList colorStateList = getContext().getResources().getColorStateList(R.color.around_title_textcolor_selector);
            Drawable s2 = UIUtils.tintDrawable(drawable2, colorStateList);
            titleImageView.setImageDrawable(s2);
        }
    }
}
