/*
 * Draws each category tab as a title and an icon, both shown selected when that category is
 * chosen. onBindViewHolder gives the AbsListAdapter base its single holder class, which names the
 * row layout and fills it in bindView. The icon comes from each item's own drawable id and is
 * tinted with a selector, so its colour follows isChoosed.
 */
package com.torneza.newlink.house.around.bottomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.around.AroundNearbyInfo;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.util.List;

public class AroundTitleAdapter extends AbsListAdapter<AroundNearbyInfo> {

    public AroundTitleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<AroundNearbyInfo>>> viewHolders) {
        viewHolders.add(ViewHolder.class);
    }

    static class ViewHolder extends AbsViewHolder<AroundNearbyInfo> {

        @BindView(R.id.tv_title_text)
        TextView titleTextView;
        @BindView(R.id.iv_title_image)
        ImageView titleImageView;

        @Override
        public int requestLayoutId() {
            return R.layout.item_around_detail_title;
        }

        @Override
        protected void bindView(AroundNearbyInfo info, int position, Context context) {
            titleTextView.setText(info.title);
            titleTextView.setSelected(info.isChoosed);
            titleImageView.setSelected(info.isChoosed);
            // info.res must be a valid drawable resource id, because it is loaded directly for
            // each category.
            Drawable drawable = getContext().getResources().getDrawable(info.res);
            titleImageView.setImageDrawable(UIUtils.tintDrawable(drawable,getContext().getResources()
                    .getColorStateList(R.color.around_title_textcolor_selector)));
        }
    }
}
