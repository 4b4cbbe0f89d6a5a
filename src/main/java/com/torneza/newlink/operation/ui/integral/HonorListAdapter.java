/*
 * Binds each ranking entry into a row of the honor_list_item layout. onCreateViewHolder wraps the
 * row view in a ViewHolder that looks up its child views once. onBindViewHolder casts the holder
 * and the list item, then copies rank, name, organization, the two statistic name/value pairs, the
 * self marker and the avatar into that holder. Outer margins are set from the row's position, so
 * only the first and last rows get extra spacing. IntegralHonorListActivity reuses ViewHolder for
 * its separate own-rank row.
 */
package com.torneza.newlink.operation.ui.integral;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

public class HonorListAdapter extends BaseListAdapterL {

    public HonorListAdapter(Context context) {
        super(context);
    }

    /**
     * Holds one row's child views, found once per inflated view. The activity also builds one over
     * its own-rank layout, so that layout must carry the same view ids.
     */
    public static class ViewHolder {
        public View divider;
        public CommonTextView number;
        public RoundedImageView avatar;
        public CommonTextView name;
        public ImageView myTag;
        public CommonTextView position;

        public CommonTextView left_title;
        public CommonTextView left_value;

        public CommonTextView right_title;
        public CommonTextView right_value;

        public ViewHolder(View itemView) {
            divider = itemView.findViewById(R.id.divider);
            myTag = (ImageView) itemView.findViewById(R.id.my_tag);
            number = (CommonTextView) itemView.findViewById(R.id.number);
            name = (CommonTextView) itemView.findViewById(R.id.name);
            position = (CommonTextView) itemView.findViewById(R.id.position);
            left_title = (CommonTextView) itemView.findViewById(R.id.left_title);
            left_value = (CommonTextView) itemView.findViewById(R.id.left_value);
            right_title = (CommonTextView) itemView.findViewById(R.id.right_title);
            right_value = (CommonTextView) itemView.findViewById(R.id.right_value);
            avatar = (RoundedImageView) itemView.findViewById(R.id.avatar);
        }
    }

    @Override
    public Object onCreateViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Object o, Object item, int position, View v) {
        // Both casts assume the holder came from onCreateViewHolder and that the item implements
        // IHonorItemView; any other item type throws ClassCastException here.
        ViewHolder holder = (ViewHolder) o;
        IHonorItemView iHonorItemView = (IHonorItemView) item;

        // Appending an empty string turns the int rank into text, so the String form of setText is
        // used rather than an int one.
        holder.number.setText(iHonorItemView.getRank() + "");
        holder.name.setText(iHonorItemView.getName());
        holder.position.setText(iHonorItemView.getOrgName());

        holder.left_title.setText(iHonorItemView.getLJBean().name);
        holder.left_value.setText(iHonorItemView.getLJBean().value + "");

        holder.right_title.setText(iHonorItemView.getAllBean().name);
        holder.right_value.setText(iHonorItemView.getAllBean().value + "");
        // Both branches are needed because a reused row may still show the tag from an earlier
        // entry.
        if (iHonorItemView.isSelf()) {
            holder.myTag.setVisibility(View.VISIBLE);
        } else {
            holder.myTag.setVisibility(View.GONE);
        }

        // The isFemale flag picks which of the two drawables shows while the avatar loads or if it
        // fails.
        int placeholder = R.drawable.icon_jingjiren_nan;
        if (iHonorItemView.isFemale()) {
            placeholder = R.drawable.icon_jingjiren_nv;
        }
        // The 35dp corner radius is converted to pixels for the current screen density.
        holder.avatar.setCornerRadius(DensityUtil.dip2px(context, 35));
        CydetecImageLoader.loadCenterCrop(getContext(), iHonorItemView.getAvatar(), placeholder, holder.avatar);

        // Margins are rewritten on every bind because rows are reused. With four items, row 0 gets
        // a 15dp top margin, row 3 gets a 15dp bottom margin, and rows 1 and 2 get zero on both. A
        // single item gets both margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.findViewById(R.id.root).getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dip2px(context, 15);
        } else {
            layoutParams.topMargin = 0;
        }
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = DensityUtil.dip2px(context, 15);
        } else {
            layoutParams.bottomMargin = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_list_item;
    }
}
