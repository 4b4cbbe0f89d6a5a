/*
 * Renders house frame entries as RecyclerView cards showing an image, room/size text, a total
 * price in units of 万, a sale-state badge, up to two tags, an on-sale count and a VR marker. Each
 * bind sets or hides every view, so a recycled row never keeps an earlier item's state. Tapping a
 * row calls showDetail. showDetail opens NewHouseFramesActivity with the whole bound list, the
 * tapped index and the project id and name from the constructor, then records an analytics click.
 */
package com.torneza.newlink.ui.house.detail;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends BaseRecyclerViewAdapter<NewHouseFrameBean, HouseTypeAdapter.HouseTypeHolder> {


    /**
     * Set once in the constructor and read only in showDetail, both as bundle extras and as the
     * analytics project_name.
     */
    private String mProjectId;
    private String mProjectName;

    public interface OnItemClickListener {
        void onItemClick(HouseTypeAdapter adapter, View view, int position);
    }


    public HouseTypeAdapter(String projectId, String projectName) {
        this.mProjectId = projectId;
        this.mProjectName = projectName;
    }

    @Override
    public HouseTypeAdapter.HouseTypeHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_housetype, parent, false);
        return new HouseTypeAdapter.HouseTypeHolder(view);
    }

    @Override
    protected void convert(HouseTypeAdapter.HouseTypeHolder holder, final int position, NewHouseFrameBean item) {
        // The image URL is the item's images string with a fixed size suffix appended; the same
        // drawable is passed for both fallback images.
        CydetecImageLoader.loaderCenterInside(mContext, item.images + ".300x.jpg",
                R.drawable.icon_gridview_picture_normal,
                R.drawable.icon_gridview_picture_normal,
                holder.mIvHousetype
        );
        // size is cast to int, which truncates rather than rounds: rooms "2" with size 89.7 shows
        // as "2/89㎡".
        holder.mTvDesc.setText(item.rooms + "/" + ((int) item.size) + "㎡");
        // Prices show in units of ten thousand and only from 10000 up: 1250000 becomes 125.0
        // before trimPointer formats it. Below 10000 the view goes INVISIBLE, so the row keeps its
        // space.
        if (item.totalPrice / 10000.0 >= 1) {
            String saleTotalPrice = StringUtil.trimPointer(String.valueOf((item.totalPrice / 10000.0)));
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvPrice.setText(saleTotalPrice + "万");
        } else {
            holder.mTvPrice.setVisibility(View.INVISIBLE);
        }


        // The literal sits on the left, so a null soldState falls to the last branch and hides the
        // badge instead of throwing. Only "0" (theme colour) and "2" (fixed grey) show the badge.
        if ("0".equals(item.soldState)) {
            // 在售
            holder.mTvTagSalestate.setText(mContext.getResources().getString(R.string.newhouse_sell_state_zaishou));
            holder.mTvTagSalestate.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
            holder.mTvTagSalestate.setVisibility(View.VISIBLE);

        } else if ("2".equals(item.soldState)) {
            // 售罄
            holder.mTvTagSalestate.setText(mContext.getResources().getString(R.string.newhouse_sell_state_shouqing));
            holder.mTvTagSalestate.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvTagSalestate.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTagSalestate.setVisibility(View.GONE);
        }


        // At most two tags are shown, so five tags give two views. An empty or null list hides the
        // container, so getTags's null result is never reached from here.
        if (CollectionUtil.isEmpty(item.tags)) {
            holder.mTagContainer.setVisibility(View.GONE);
        } else {
            holder.mTagContainer.setVisibility(View.VISIBLE);
            holder.mTagContainer.setTagViews(getTags(item.tags, 2));
        }


        // Empty text is set explicitly because a recycled holder may still show an earlier row's
        // count. "0" gets its own string; any other value is formatted into surplus_onsale_num.
        if (TextUtils.isEmpty(item.onSaleNum)) {
            holder.mTvSalestate.setText("");
        } else {
            if ("0".equals(item.onSaleNum)) {
                holder.mTvSalestate.setText(R.string.no_onsale_house);
            } else {
                holder.mTvSalestate.setText(mContext.getString(R.string.surplus_onsale_num, item.onSaleNum));
            }
        }


        holder.mImgHasVr.setVisibility(TextUtils.isEmpty(item.vrUrl) ? View.GONE : View.VISIBLE);

        // The listener is replaced on every bind and captures this bind's position. showAll is
        // false here, so taps log the per-position action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(position, false);
            }
        });
    }

    /**
     * Launches the frames screen first, then logs the click. The list is cast to ArrayList so it
     * can be stored as Serializable. The action is "10066" when showAll is true, otherwise
     * "10067_" plus the 1-based position, so position 2 gives "10067_3".
     */
    private void showDetail(int position, boolean showAll) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (ArrayList) mData);
        bundle.putInt("index", position);
        bundle.putString("id", mProjectId);
        bundle.putString("name", mProjectName);
        IntentUtil.goToOthers(mContext, NewHouseFramesActivity.class, bundle);

        String actioinName = showAll ? "10066" : "10067_" + (position + 1);
        DigStatisticsManager.saveClickEventWithAction("newh/detail",
                new DigActionParams.Builder().
                        put("project_name", mProjectName).
                        put("linkxinfangapp_click", actioinName).build());
    }

    /**
     * Builds one rounded tag view per string, up to max. Each tag wraps its text, fills the
     * container height and has a 4dp right margin as spacing. A null or empty list returns null.
     */
    private List<TextView> getTags(List<String> strs, int max) {
        if (strs == null || strs.size() == 0) {
            return null;
        }

        List<TextView> list = new ArrayList<>();

        int subLength = Math.min(strs.size(), max);

        for (int i = 0; i < subLength; i++) {
            RoundTextView tagView = createTag(strs.get(i));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.rightMargin = DensityUtil.dip2px(mContext, 4);

            tagView.setLayoutParams(lp);
            list.add(tagView);
        }

        return list;
    }

    /**
     * Draws centred 11dp text, which COMPLEX_UNIT_DIP keeps unaffected by the user's font scale.
     * Also sets 5dp side padding and a 0.5dp divider-coloured outline with 2dp corners, using
     * chained stroke setters that each return the view.
     */
    private RoundTextView createTag(String text) {
        RoundTextView textView = new RoundTextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(Color.parseColor("#9C9FA1"));
        textView.setText(text);
        textView.setStrokeColor(mContext.getResources().getColor(R.color.divider_color))
                .setStrokeWidth(DensityUtil.dip2px(mContext, 0.5f))
                .setCornerRadius(DensityUtil.dip2px(mContext, 2));

        return textView;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * ButterKnife fills these fields from item_housetype in the constructor, and it fails if any
     * required id is missing from that layout.
     */
    static class HouseTypeHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_housetype)
        ImageView mIvHousetype;
        @BindView(R.id.tv_desc)
        CommonTextView mTvDesc;
        @BindView(R.id.tv_price)
        CommonTextView mTvPrice;
        @BindView(R.id.tv_salestate)
        CommonTextView mTvSalestate;
        @BindView(R.id.tv_tag_salestate)
        RoundTextView mTvTagSalestate;
        @BindView(R.id.tagContainer)
        TagLayout mTagContainer;
        @BindView(R.id.img_has_vr)
        ImageView mImgHasVr;

        public HouseTypeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
