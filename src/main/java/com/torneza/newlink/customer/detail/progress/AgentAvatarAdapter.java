/*
 * Supplies a 40dp circular avatar for each NewHouseAgentItem, loaded from the item's avatar value
 * with a default image chosen by sex and type, and forwards taps to an optional
 * OnItemClickListener.
 */
package com.torneza.newlink.customer.detail.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.utils.device.DensityUtil;

public class AgentAvatarAdapter extends BaseListAdapter<NewHouseAgentItem> {
    private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;

    public AgentAvatarAdapter(Context context) {
        // Without a listener, taps on avatars are ignored.
        this(context, null);
    }

    public AgentAvatarAdapter(Context context, OnItemClickListener<NewHouseAgentItem> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call builds a new ImageView, sized with
        // AbsListView.LayoutParams because its parent is a list-style view such as the activity's
        // GridView.
        ImageView imageView = new ImageView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        imageView.setLayoutParams(lp);
        // position and item are final so the click listener created below captures this row's
        // values.
        final NewHouseAgentItem item = getItem(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item, v);
                }
            }
        });
        int defaultRes = Tools.getDefaultAvator(item.sex, item.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, item.avatar, defaultRes, defaultRes, imageView);
        return imageView;
    }
}
