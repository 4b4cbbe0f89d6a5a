/*
 * Renders one project item on the map card: price ranges, a recommendation line, a joined
 * description line, two rows of tags, a divider and a follow toggle. bindData fills the views from
 * a MapProjectItem and keeps the item in mHouseBean. The follow button's handler reads that same
 * item later. A tap sends a follow or unfollow request, shows a progress bar and, on success,
 * flips is_follow on the stored item and updates the icon. mResultHttpCall holds the latest
 * request so a newer tap can cancel it first.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class MapBottomResblockView extends RelativeLayout {
    private Context mContext;

    private TextView mTatalPriceTv;
    private TextView mAvgPriceTv;

    private HouseTagView mHouseDescTagView;
    private TextView mHouseDescTv;

    private HouseTagView mHouseMoreTagView;

    private View mRecommendContainer;
    private TextView mRecommendTv;

    /**
     * Width available to the tag rows: screen width minus 20 dp on each side, set in initView. For
     * example, if dip2px(context, 20) gives 60 px on a 1080 px wide screen, this is 1080 - 120 =
     * 960.
     */
    private int llTagsLen = 0;
    private MapProjectCardVo.MapProjectItem mHouseBean;
    private View mDivideLineView;

    private View mAttentionContainer;
    private ImageView mAttentionImg;
    /**
     * Follow state last shown on the icon; 1 means followed, and any other value shows the normal
     * icon.
     */
    private int isAttention;
    private MapFlowerProgressBar mProgressBar;
    /**
     * Latest follow request, kept so the next tap can cancel it if it has not been cancelled yet.
     */
    private HttpCall<Result> mResultHttpCall;

    public MapBottomResblockView(Context context) {
        super(context);
    }

    /**
     * Inflates the card layout. bindData dereferences the views cached by initView, so it needs a
     * view built through this path.
     */
    public MapBottomResblockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapBottomResblockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.hc_item_map_resblock_card, null);
        addView(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mTatalPriceTv = (TextView) view.findViewById(R.id.item_map_card_total_price);
        mAvgPriceTv = (TextView) view.findViewById(R.id.item_map_card_ava_price);
        mHouseDescTagView = (HouseTagView) view.findViewById(R.id.item_map_card_desc_tag_view);
        mHouseDescTv = (TextView) view.findViewById(R.id.item_map_card_sub_desc);
        mHouseMoreTagView = (HouseTagView) view.findViewById(R.id.item_map_card_more_tag_view);
        mDivideLineView = view.findViewById(R.id.item_map_card_line);
        mAttentionContainer = view.findViewById(R.id.map_attention_img_container);
        mAttentionImg = (ImageView) view.findViewById(R.id.map_attention_img);
        llTagsLen = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(context, 20) * 2;
        // Default progress bar built on the view's context; initLoading replaces it with one built
        // on an Activity.
        mProgressBar = new MapFlowerProgressBar(mContext);
        mRecommendContainer = view.findViewById(R.id.item_map_card_more_recommend_container);
        mRecommendTv = (TextView) view.findViewById(R.id.item_map_card_more_recommend_text);
    }

    /**
     * A null activity leaves the current progress bar in place.
     */
    public void initLoading(Activity activity){
        if (activity != null) {
            mProgressBar = new MapFlowerProgressBar(activity);
        }
    }

    /**
     * A null item only hides the card, leaving mHouseBean at the previous item. Each text field
     * hides its view when empty and is passed to SensitiveDataMonitor before display.
     */
    public void bindData(MapProjectCardVo.MapProjectItem houseBean) {
        if (null == houseBean) {
            setVisibility(GONE);
            return;
        }
        mHouseBean = houseBean;
        setVisibility(VISIBLE);

        mRecommendContainer.setVisibility(TextUtils.isEmpty(houseBean.recommend_desc) ? GONE : VISIBLE);
        SensitiveDataMonitor.monitor(houseBean.recommend_desc);
        mRecommendTv.setText(houseBean.recommend_desc);

        mTatalPriceTv.setVisibility(TextUtils.isEmpty(houseBean.total_price_range) ? GONE : VISIBLE);
        SensitiveDataMonitor.monitor(houseBean.total_price_range);
        mTatalPriceTv.setText(houseBean.total_price_range);
        mAvgPriceTv.setVisibility(TextUtils.isEmpty(houseBean.unit_price_range) ? GONE : VISIBLE);
        SensitiveDataMonitor.monitor(houseBean.unit_price_range);
        mAvgPriceTv.setText(houseBean.unit_price_range);

        String subDescTitle = getSubDescTitle(houseBean);
        mHouseDescTv.setVisibility(TextUtils.isEmpty(subDescTitle) ? GONE : VISIBLE);
        SensitiveDataMonitor.monitor(subDescTitle);
        mHouseDescTv.setText(subDescTitle);
        if (CollectionUtils.isNotEmpty(houseBean.describe_tags)) {
            mHouseDescTagView.setVisibility(VISIBLE);
            // Fixed padding used only when the total-price view has no positive fixed width.
            final int paddingLeftRight = 100;
            // Tag width is what remains after the fixed-width price views
            int tagViewWidth = llTagsLen - paddingLeftRight * 2;
            // WRAP_CONTENT and MATCH_PARENT are negative constants, so only a fixed pixel width
            // counts here. For example, with llTagsLen 960 and fixed widths 300 and 200, the width
            // is 960 - 300 - 200 = 460; with both views wrapping, it stays at 960 - 200 = 760.
            if (mTatalPriceTv.getLayoutParams() != null && mTatalPriceTv.getLayoutParams().width > 0) {
                tagViewWidth = llTagsLen - mTatalPriceTv.getLayoutParams().width;
            }
            if (mAvgPriceTv.getLayoutParams() != null && mAvgPriceTv.getLayoutParams().width > 0) {
                tagViewWidth -= mAvgPriceTv.getLayoutParams().width;
            }
            mHouseDescTagView.setTagList(tagViewWidth, houseBean.describe_tags, 0, true, 0.1f, new HouseTagView.ImagePadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px
                    (mContext, 5), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 5)));
        } else {
            mHouseDescTagView.setVisibility(GONE);
        }

        // Work tags come first, then build tags, in one row that may use the full llTagsLen width;
        // the row is hidden when both lists are empty.
        List<BusinessTag> moreTagList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(houseBean.work_tags)){
            moreTagList.addAll(houseBean.work_tags);
        }

        if (CollectionUtils.isNotEmpty(houseBean.build_tags)){
            moreTagList.addAll(houseBean.build_tags);
        }
        if (CollectionUtils.isNotEmpty(moreTagList)) {
            mHouseMoreTagView.setVisibility(VISIBLE);
            mHouseMoreTagView.setTagList(llTagsLen, moreTagList, 0, false, 0.1f, new HouseTagView.ImagePadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext,
                    2), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 2)));
        } else {
            mHouseMoreTagView.setVisibility(GONE);
        }
        operationAttention(houseBean);
        // INVISIBLE keeps the divider's space, so the card height does not change when the line is
        // off.
        mDivideLineView.setVisibility(houseBean.isShowLine ? VISIBLE : INVISIBLE);
    }

    private void operationAttention(MapProjectCardVo.MapProjectItem houseBean) {
        if (houseBean == null) {
            return;
        }
        updateAttentionState(houseBean.is_follow);
        // The listener is set again on every bind, and it acts on mHouseBean at tap time rather
        // than on this parameter.
        mAttentionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionHouse();
            }
        });
    }

    private void updateAttentionState(int isAttentioned) {
        isAttention = isAttentioned;
        if (isAttention == 1) {
            mAttentionImg.setImageResource(R.drawable.hc_icon_map_attention_check);
        } else {
            mAttentionImg.setImageResource(R.drawable.hc_icon_map_attention_normal);
        }
    }

    private void attentionHouse() {
        if (mHouseBean == null) {
            return;
        }
        // The progress bar appears before the request and is dismissed only in onResponse or
        // onNetworkError.
        mProgressBar.show();
        if (mResultHttpCall != null && !mResultHttpCall.isCanceled()) {
            mResultHttpCall.cancel();
        }
        DigStatisticsManager.saveEvent("52327", "AppClick", "newhouse/project/new_map",
                new DigActionParams.Builder().put("user_id", AgentConfig.getAgentId()).put("sub_type", mHouseBean.is_follow == 1 ? "取消关注" : "勾选关注").build());
        // Asks for the opposite of the current state: is_follow 1 sends 0, and any other value
        // sends 1.
        mResultHttpCall = ApiClient.create(HouseApi.class).followResblock(mHouseBean.project_id, mHouseBean.is_follow == 1 ? 0 : 1);
        mResultHttpCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // The map district cache is cleared on every response, before success is checked,
                // so the next map load fetches fresh follow data.
                HouseMapCacheManager.getInstance().clearMapDistrictCacheData();
                mProgressBar.dismiss();
                if (isSuccess()) {
                    // Flips is_follow on the stored item itself, which is the same object bindData
                    // received, then redraws the icon. The toast reads the new value.
                    mHouseBean.is_follow = mHouseBean.is_follow == 1 ? 0 : 1;
                    updateAttentionState(mHouseBean.is_follow);
                    Toast.makeText(mContext, mHouseBean.is_follow == 1 ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure is_follow is unchanged, so the message is chosen from the state
                    // the user tried to leave.
                    Toast.makeText(mContext, mHouseBean.is_follow == 1 ? "取消关注失败" : "关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Joins property type, business circle, room range and area range, skipping empty ones, with
     * each piece followed by " |" and a space before the next. Then one trailing "|" is cut. For
     * example, "A", "", "3", "" builds "A | 3 |" and returns "A | 3 " with the space kept. All
     * four empty gives an empty string, which hides the line.
     */
    private String getSubDescTitle(MapProjectCardVo.MapProjectItem houseBean) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(houseBean.property_type_text)) {
            buffer.append(houseBean.property_type_text + " |");
        }

        if (!TextUtils.isEmpty(houseBean.bizcircle_addr)) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(" ");
            }
            buffer.append(houseBean.bizcircle_addr + " |");
        }

        if (!TextUtils.isEmpty(houseBean.room_range)) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(" ");
            }
            buffer.append(houseBean.room_range + " |");
        }

        if (!TextUtils.isEmpty(houseBean.area_range)) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(" ");
            }
            buffer.append(houseBean.area_range + " |");
        }
        String subTitle = buffer.toString();

        if (!TextUtils.isEmpty(subTitle) && subTitle.endsWith("|")) {
            subTitle = subTitle.substring(0, subTitle.length() - 1);
        }

        return subTitle;
    }

}
