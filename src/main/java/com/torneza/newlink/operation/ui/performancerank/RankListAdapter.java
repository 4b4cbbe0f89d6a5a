/*
 * Binds the ranking rows below the header podium, one leaderboard entry per row, for either agents
 * or business areas. onCreateViewHolder wraps each row view in a ViewHolder, and onBindViewHolder
 * fills it from an IViewAdapter entry. Every field, listener and margin is set on each bind, both
 * ways, so a reused convertView keeps nothing from its previous entry.
 */
package com.torneza.newlink.operation.ui.performancerank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.model.bean.BizAreaPerformanceBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;

public class RankListAdapter extends BaseListAdapterL {

    /**
     * Same sex code as the activity's AGENT_FEMALE; it selects the icon_jingjiren_nv placeholder.
     */
    public static final int AGENT_FEMALE = 2;//经纪人 女

    public RankListAdapter(Context context) {
        super(context);
    }

    @Override
    public Object onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object holder, Object o, int position, View convertView) {
        final IViewAdapter data = (IViewAdapter) o;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows start at rank 4 because ranks 1 to 3 sit in the header. The int sum is computed
        // before the string concatenation, so position 0 gives 0 + 4 = 4 and the text "4".
        viewHolder.number.setText(position + 4 + "");
        viewHolder.name.setText(data.getName());
        viewHolder.position.setText(data.getPosition());
        // Subscribe and co-subscribe counts share one formatted string in a single view.
        viewHolder.subscribe.setText(getContext().getResources().getString(R.string.rank_sub_coo_num, DecimalUtil.getValid(data.getSubscribe()), DecimalUtil.getValid(data.getCooSubscribe())));
        // Rounded half up as on the podium, so 99.5 shows 100 and 99.4 shows 99.
        viewHolder.achievements.setText((int) (data.getAchievements() + 0.5) + "");
        if (data.isSelf()) {
            viewHolder.myTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.myTag.setVisibility(View.GONE);
        }


        // A business area gets the biz_normal image and no click listener. An agent gets a
        // placeholder chosen by sex, a profile tap when the id is non-empty, and its avatar loaded
        // over the placeholder.
        if (data instanceof BizAreaPerformanceBean) {
            viewHolder.avatar.setImageResource(R.drawable.biz_normal);
            viewHolder.avatar.setOnClickListener(null);
        } else {
            int resId = R.drawable.icon_jingjiren_nan;
            if (data.getSex() == AGENT_FEMALE) {
                resId = R.drawable.icon_jingjiren_nv;
            }
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getId())) {
                        BusUtil.askUserProfileOfMain(data.getId());
                    }
                }
            });
            CydetecImageLoader.loadCenterCrop(getContext(),
                    data.getAvatar(), resId, viewHolder.avatar);
        }

        View root = convertView.findViewById(R.id.root);

        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) root.getLayoutParams();
        // The first row gets a 15dp top margin and the last row a 15dp bottom margin, and all
        // others get zero. A single row gets both margins; with getCount 3, position 2 is the last
        // row.
        if (position == 0) {
            rootParams.topMargin = DensityUtil.dip2px(context, 15);
        } else {
            rootParams.topMargin = 0;
        }
        if (position == getCount() - 1) {
            rootParams.bottomMargin = DensityUtil.dip2px(context, 15);
        } else {
            rootParams.bottomMargin = 0;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.rank_list_item;
    }


    class ViewHolder {
        public CommonTextView number;
        public RoundedImageView avatar;
        public CommonTextView name;
        public CommonTextView position;
        public CommonTextView subscribe;
        public CommonTextView cooSubscribe;
        public CommonTextView achievements;
        public ImageView myTag;

        public ViewHolder(View view) {

            myTag = (ImageView) view.findViewById(R.id.my_tag);
            number = (CommonTextView) view.findViewById(R.id.number);
            name = (CommonTextView) view.findViewById(R.id.name);
            position = (CommonTextView) view.findViewById(R.id.position);
            subscribe = (CommonTextView) view.findViewById(R.id.subscribe_count);
            achievements = (CommonTextView) view.findViewById(R.id.achievements);
            avatar = (RoundedImageView) view.findViewById(R.id.avatar);
            // The 35dp corner radius is set when the holder is built rather than on each bind.
            avatar.setCornerRadius(DensityUtil.dip2px(context, 35));
        }
    }
}
