/*
 * Adapter for new-house rows that picks one of two row layouts per item. Items with isFocus use
 * FocusViewHolder, which adds a date range and short sale tags above the shared card; other items
 * use NormalViewHolder with just the card. Both holders fill NormalHouseCardView, pass it the
 * adapter's mActivity, and then call initCommonView. That shared step records an exposure event
 * for the row and, only when the context is MyFollowedResblockActivity, shows and wires the
 * unfollow control.
 */
package com.torneza.newlink.house.house_list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.MyFollowedResblockActivity;
import com.torneza.newlink.house.house_list.view.NormalHouseCardView;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class NewHousesListAdapter extends AbsRecyclerViewAdapter<NewhousesItem> {
    /**
     * Handed to each card view on bind; only the two-argument constructor sets it, so it is null
     * otherwise.
     */
    private Context mActivity;

    /**
     * context goes to the base adapter, while mActivity is kept separately for the card views.
     */
    public NewHousesListAdapter(Context context, Context mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    public NewHousesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewhousesItem>>> viewHolderList) {
        viewHolderList.add(FocusViewHolder.class);
        viewHolderList.add(NormalViewHolder.class);

    }

    @Override
    protected Class<? extends AbsRecycleViewHolder<NewhousesItem>> requestViewType(int position, NewhousesItem data) {
        // The isFocus flag alone decides the layout for each item.
        if (data.isFocus) {
            return FocusViewHolder.class;
        }
        return NormalViewHolder.class;
    }

    static class FocusViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
        @BindView(R.id.cv_house_cardview)
        NormalHouseCardView mHouseCardView;
        @BindView(R.id.tv_focus_date)
        TextView mFocusDataText;
        @BindView(R.id.ll_label_container)
        LinearLayout mFocusLabelLayout;
        @BindView(R.id.ll_unfollow_layout)
        LinearLayout mUnFllowLayout;

        public FocusViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(NewhousesItem data, int position, final Context context) {
            // The date line is shown only when exactly two values exist, joined as first-second,
            // e.g. ["start", "end"] gives "start-end".
            if (data.focusTime != null && data.focusTime.size() == 2) {
                String focusStr = data.focusTime.get(0) + "-" + data.focusTime.get(1);
                mFocusDataText.setText(focusStr);
                mFocusDataText.setVisibility(View.VISIBLE);
            } else {
                mFocusDataText.setVisibility(View.GONE);
            }

            if (data.sellTags != null && data.sellTags.size() > 0) {
                mFocusLabelLayout.setVisibility(View.VISIBLE);
                // Clears labels from an earlier bind, since holders are recycled.
                mFocusLabelLayout.removeAllViews();
                for (String label : data.sellTags) {
                    // Checking the child count keeps at most five labels; e.g. ["ab", "abcdef",
                    // "xyz"] adds "ab" and "xyz". If every tag is too long, the container stays
                    // visible but empty.
                    if (label.length() < 5 && mFocusLabelLayout.getChildCount() < 5) {     //只展示长度小于5的标签，最多5个
                        TextView textView = getSpecialPriceLabel(label);
                        mFocusLabelLayout.addView(textView);
                    }
                }
            } else {
                mFocusLabelLayout.setVisibility(View.GONE);
            }

            mHouseCardView.setData(data);
            // Casts getAdapter back to this adapter to reach mActivity, which the nested holder
            // can read because it lives in the same outer class.
            mHouseCardView.setActivity(((NewHousesListAdapter) getAdapter()).mActivity);
            //初始化公共View
            initCommonView(context, mUnFllowLayout, itemView, position, data);
        }

        private TextView getSpecialPriceLabel(String name) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, to space consecutive labels.
            params.setMargins(0, 0, UIUtil.getDimens(getContext(), R.dimen.dimen_5), 0);
            TextView priceTv = new TextView(getContext());
            priceTv.getPaint().setFakeBoldText(true);
            priceTv.setText(name);
            priceTv.setTextColor(Color.parseColor("#FE3E4C"));
            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // Padding is converted from dp: 10 horizontally and 5 vertically, around 10dp text.
            priceTv.setPadding(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5));
            priceTv.setBackgroundResource(R.drawable.bg_special_price_label);
            priceTv.setLayoutParams(params);
            return priceTv;
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_houselist_focused;
        }
    }

    static class NormalViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
        @BindView(R.id.cv_house_cardview)
        NormalHouseCardView mHouseCardView;
        @BindView(R.id.ll_unfollow_layout)
        LinearLayout mUnFllowLayout;
        public NormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(NewhousesItem data, int position, final Context context) {
            // Times the bind and logs the elapsed milliseconds for each position.
            long start = System.currentTimeMillis();
            mHouseCardView.setData(data);
            mHouseCardView.setActivity(((NewHousesListAdapter) getAdapter()).mActivity);
            //初始化公共View
            initCommonView(context, mUnFllowLayout, itemView, position, data);
            long end = System.currentTimeMillis();
            LogUtil.d("position "+position+" bindView: " + (end - start));
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_houselist_normal;
        }
    }

    /**
     * 初始化公共View
     */
    public static void initCommonView(final Context context, LinearLayout fllowLayout, View itemView, int position, final NewhousesItem data) {
        // "1" when the item carries a non-empty high-match customer value, else "0"; it is sent as
        // the panpike field of the exposure event.
        String isPanpike = "0";
        if (!TextUtils.isEmpty(data.highMatchCustomer)) {
            isPanpike = "1";
        }
        //曝光统计参数
        DigStatisticsManager.saveExposureEvent(itemView,"21312","AppElementExpo","newhouse/project", new DigActionParams.Builder()
                .put("is_focus", data.isFocus ? "1" : "0")
                .put("project_name", data.projectName)
                .put("location", position)
                .put("panpike", isPanpike)
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .build());
        // The unfollow control is shown and wired only inside MyFollowedResblockActivity; in other
        // contexts its visibility is not changed here.
        if (context instanceof MyFollowedResblockActivity) {
            fllowLayout.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the dialog receives the project id of the
            // item currently in this row.
            fllowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyFollowedResblockActivity)context).showUnFollowDialog(data.projectId);
                }
            });
        }
    }
}
