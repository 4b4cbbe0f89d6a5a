/*
 * Renders one new-house listing card from a NewhousesItem. The constructor inflates the card
 * layout into this LinearLayout and caches every child view. setData then fills texts and toggles
 * visibility, passing most displayed strings through monitor before they reach a TextView.
 * setActivity supplies the context for the recommendation dialog and has to be called before that
 * dialog's button is tapped. For most views, setData sets both the shown and hidden states, so a
 * card can be refilled with another item.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.recommend.dialog.HouseRecommendDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;

public class NormalHouseCardView extends LinearLayout {

    /**
     * The constructor's context, used for inflation, resources and strings.
     */
    private Context mContext;
    /**
     * Assigned only by setActivity and used only to build the recommendation dialog.
     */
    private Context mActivity;

    private TextView tv_houses_title;
    private TextView tvHousesScoreRanking;
    private ImageView iv_area;
    private TextView tv_houses_ismain;
    private TextView tv_house_isdiscount;
    private TextView tv_house_isspecil;
    private TextView tv_tag_data;
    private ImageView img_has_vr;
    private HouseTagView ll_tags;
    private TextView tv_house_alias;
    private TextView tv_house_update_time;
    private TextView tvSaleControl;
    private TextView tv_avg_price;
    private ImageView iv_avg_pricelevel;
    private TextView tv_house_type;
    private TextView tvHouseScore;
    private View dividerVertical00;
    private View divider_vertical_01;
    private TextView tv_house_address;
    private View divider_vertical_03;
    private TextView tv_house_count;
    private TextView tv_house_area;
    private TextView tv_customer;
    private TextView tv_new_add;
    private TextView tv_new_match;
    private LinearLayout mHouseRecommend;
    private TextView tv_no_reason_check_out;
    private View rl_commissionrule;
    private TextView tv_commissionrule;
    private TextView tv_commission;
    private LinearLayout ll_area;
    private LinearLayout ll_bottom_view;

    public NormalHouseCardView(Context context) {
        this(context, null);
    }

    public NormalHouseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's children to this view, so
        // rootView is this card and every lookup below searches it.
        View rootView = View.inflate(mContext, R.layout.hc_view_normal_houses_card, this);
        tv_houses_title = (TextView) rootView.findViewById(R.id.tv_houses_title);//名字
        iv_area = (ImageView) rootView.findViewById(R.id.iv_area);//点i
        tv_houses_ismain = (TextView) rootView.findViewById(R.id.tv_houses_ismain);//楼盘动态
        tv_house_isdiscount = (TextView) rootView.findViewById(R.id.tv_house_isdiscount);//楼盘优惠
        tv_house_isspecil = (TextView) rootView.findViewById(R.id.tv_house_isspecil);//特价
        tv_tag_data = (TextView) rootView.findViewById(R.id.tv_tag_data);
        img_has_vr = (ImageView) rootView.findViewById(R.id.img_has_vr);//VR看房

        tv_house_alias = (TextView) rootView.findViewById(R.id.tv_house_alias);//别名
        tv_house_update_time = (TextView) rootView.findViewById(R.id.tv_house_update_time);//日期
        tvSaleControl = (TextView) rootView.findViewById(R.id.tv_house_sale_control);//销控
        tv_avg_price = (TextView) rootView.findViewById(R.id.tv_avg_price);//均价
        iv_avg_pricelevel = (ImageView) rootView.findViewById(R.id.iv_avg_pricelevel);//均价升降
        tv_house_type = (TextView) rootView.findViewById(R.id.tv_house_type);//住宅

        divider_vertical_01 = rootView.findViewById(R.id.divider_vertical_01);
        divider_vertical_03 = rootView.findViewById(R.id.divider_vertical_03);

        tv_house_address = (TextView) rootView.findViewById(R.id.tv_house_address);//城市-区域-商圈
        tv_house_count = (TextView) rootView.findViewById(R.id.tv_house_count);//居室
        tv_house_area = (TextView) rootView.findViewById(R.id.tv_house_area);//面积
        ll_tags = (HouseTagView) rootView.findViewById(R.id.ll_tags);

        ll_bottom_view = (LinearLayout) rootView.findViewById(R.id.ll_bottom_view);
        ll_area = (LinearLayout) rootView.findViewById(R.id.ll_area);
        tv_customer = (TextView) rootView.findViewById(R.id.tv_customer);


        tv_new_add = (TextView) rootView.findViewById(R.id.tv_new_add);
        tv_new_match = (TextView) rootView.findViewById(R.id.tv_new_match);
        rl_commissionrule = rootView.findViewById(R.id.rl_commissionrule);
        tv_commission = (TextView) rootView.findViewById(R.id.tv_commission);
        tv_commissionrule = (TextView) rootView.findViewById(R.id.tv_commissionrule);
        tv_no_reason_check_out = (TextView) rootView.findViewById(R.id.tv_no_reason_check_out);
        tvHouseScore = rootView.findViewById(R.id.tv_house_score);
        dividerVertical00 = rootView.findViewById(R.id.divider_vertical_00);
        tvHousesScoreRanking= rootView.findViewById(R.id.tv_houses_score_ranking);

        // Called on this rather than rootView. It finds the same view because both refer to the
        // same card.
        mHouseRecommend = findViewById(R.id.ll_house_recommend);
    }

    // 交给数据防泄漏监控后原样返回
    private static <T extends CharSequence> T monitor(T text) {
        SensitiveDataMonitor.monitor(text);
        return text;
    }

    public void setData(final NewhousesItem item) {
        // Width budget for the tag row: screen width minus four times a fixed margin. For example,
        // a 1080px screen with a 45px margin gives 900px.
        int maxWidth = DeviceUtil.getScreenWidth(mContext) -
                LibConfig.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;


        // TextUtils.isEmpty treats null and "" alike, so a missing name clears any text left from
        // a previous item.
        if (!TextUtils.isEmpty(item.resblockName)) {
            tv_houses_title.setText(monitor(item.resblockName));
        } else {
            tv_houses_title.setText(monitor(""));
        }
        if (!TextUtils.isEmpty(item.rankingInfo)) {
            tvHousesScoreRanking.setText(monitor(item.rankingInfo));
            tvHousesScoreRanking.setVisibility(View.VISIBLE);
        } else {
            tvHousesScoreRanking.setVisibility(View.GONE);
        }
        if(item.isDistinct){
            iv_area.setVisibility(VISIBLE);
        }else{
            iv_area.setVisibility(GONE);
        }
        if (item.isMain == 1) {
            tv_houses_ismain.setVisibility(VISIBLE);
        } else {
            tv_houses_ismain.setVisibility(GONE);
        }


        if (item.isDiscount == 1) {
            tv_house_isdiscount.setVisibility(VISIBLE);
        } else {
            tv_house_isdiscount.setVisibility(GONE);
        }

        if (item.isSpecial == 1) {//是否是特价
            tv_house_isspecil.setVisibility(VISIBLE);
        } else {
            tv_house_isspecil.setVisibility(GONE);
        }

        tv_tag_data.setVisibility(item.hasDatum ? View.VISIBLE : View.GONE);

        if (item.hasVr == 1) {
            img_has_vr.setVisibility(VISIBLE);
        } else {
            img_has_vr.setVisibility(GONE);
        }

        //别名
        if (!TextUtils.isEmpty(item.resblockNickname)) {
            tv_house_alias.setText(monitor("别名:" + item.resblockNickname));
        } else {
            tv_house_alias.setText(monitor(""));
        }
        // A sale-control note and the price update date share one slot, and the note takes
        // priority. When the note is absent and the time is not positive, only the date text is
        // cleared.
        if (!TextUtils.isEmpty(item.saleControl)) {
            tv_house_update_time.setVisibility(GONE);
            tvSaleControl.setVisibility(VISIBLE);
            tvSaleControl.setText(monitor(item.saleControl));
        } else {
            tvSaleControl.setVisibility(GONE);
            if (item.priceUpdateTime > 0) {//更新时间
                tv_house_update_time.setVisibility(VISIBLE);
                // priceUpdateTime is treated as seconds and scaled to milliseconds with a long
                // multiplier, so large second values do not overflow int arithmetic. The date is
                // formatted as yyyy.MM.dd.
                tv_house_update_time.setText(monitor(mContext.getString(R.string.hc_house_update_time2, DateUtil.getDateString(item.priceUpdateTime * 1000L, new SimpleDateFormat("yyyy.MM.dd")))));
            } else {
                tv_house_update_time.setText(monitor(""));
            }
        }

        int promiseTagTextViewWidth = 0;
        // Only the first promise tag is shown. The width Tools.getWidth reports for its view is
        // later subtracted from the tag row's budget.
        if (CollectionUtil.isNotEmpty(item.promiseTags) && !TextUtils.isEmpty(item.promiseTags.get(0))) {
            tv_no_reason_check_out.setVisibility(VISIBLE);
            tv_no_reason_check_out.setText(monitor(item.promiseTags.get(0)));
            promiseTagTextViewWidth = Tools.getWidth(tv_no_reason_check_out);
        } else {
            tv_no_reason_check_out.setVisibility(View.GONE);
        }


        // The span covers only the price digits. For example, a description of length 2 followed
        // by a price printing as 25000 gives start 2 and end 7. The unit is appended after end, so
        // it keeps the default size and weight.
        if (item.showPrice > 0) {
            int start = 0;
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.showPriceDesc)) {
                start += item.showPriceDesc.length();
                sb.append(item.showPriceDesc);
            }
            sb.append(item.showPrice);
            int end = start + String.valueOf(item.showPrice).length();
            if (!TextUtils.isEmpty(item.showPriceUnit)) {
                sb.append(item.showPriceUnit);
            }

            SpannableString priceSpan = new SpannableString(sb.toString());
            // The true flag makes the size 20 density-independent pixels rather than raw pixels.
            priceSpan.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_avg_price.setText(monitor(priceSpan));
        } else {
            // With no price, the trend arrow is hidden and a bold placeholder string is shown
            // instead.
            iv_avg_pricelevel.setVisibility(GONE);
            TextSpanUtils.bold(tv_avg_price, UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding));
        }

        // The trend arrow appears only when a price is shown. A trend of 1 means rising, with the
        // up icon and the first color. Any other positive value takes the down icon and the second
        // color.
        if (item.avgPriceTrend > 0 && item.showPrice > 0) {
            iv_avg_pricelevel.setVisibility(VISIBLE);
            if (item.avgPriceTrend == 1) {
                iv_avg_pricelevel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_price_up));
                tv_avg_price.setTextColor(getContext().getResources().getColor(R.color.color_FF614C));
            } else {
                iv_avg_pricelevel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_price_down));
                tv_avg_price.setTextColor(getContext().getResources().getColor(R.color.color_03bf6d));
            }
        } else {
            iv_avg_pricelevel.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.score)) {
            tvHouseScore.setText(monitor(item.score));
            dividerVertical00.setVisibility(VISIBLE);
        } else {
            tvHouseScore.setText(monitor(""));
            dividerVertical00.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(item.propertyTypeText)) {
            tv_house_type.setText(monitor(item.propertyTypeText));
        } else {
            tv_house_type.setText(monitor(""));
        }

        // Address parts are joined with "-" in city, district, business-circle order. The business
        // circle is used only when city and district are both present. For example, city A,
        // district B and no circle give "A-B", while only a district gives "B".
        if (TextUtils.isEmpty(item.districtName) && TextUtils.isEmpty(item.cityName)) {
            divider_vertical_01.setVisibility(GONE);
            tv_house_address.setText(monitor(""));
        } else {
            divider_vertical_01.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName) && !TextUtils.isEmpty(item.bizcircleName)) {
                tv_house_address.setText(monitor(item.cityName + "-" + item.districtName + "-" + item.bizcircleName));
            } else if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName)) {
                tv_house_address.setText(monitor(item.cityName + "-" + item.districtName));
            } else if (!TextUtils.isEmpty(item.districtName)) {
                tv_house_address.setText(monitor(item.districtName));
            } else if (!TextUtils.isEmpty(item.cityName)) {
                tv_house_address.setText(monitor(item.cityName));
            }
        }

        // Areas are parsed as doubles and truncated, so "89.6" becomes 89. When the minimum is not
        // below the maximum, only the minimum is printed. For example, min 90 and max 0 give
        // areaDesc followed by "90平".
        int minArea = (int) SafeParseUtil.parseDouble(item.minArea);
        int maxArea = (int) SafeParseUtil.parseDouble(item.maxArea);
        if (minArea <= 0 && maxArea <= 0) {
            divider_vertical_03.setVisibility(View.GONE);
            tv_house_area.setText(monitor(""));
        } else {
            divider_vertical_03.setVisibility(View.VISIBLE);
            if (minArea >= maxArea) {
                tv_house_area.setText(monitor(StringUtil.trim(item.areaDesc) + minArea + "平"));
            } else {
                tv_house_area.setText(monitor(StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "平"));
            }
        }


        if (CollectionUtil.isNotEmpty(item.rooms)) {
            // Sorts the item's own list in place by the elements' natural order. The last and
            // first elements after sorting supply max and min. For example, values 4 and 2 produce
            // "4-2居", and both at 0 or below produce the no-layout text.
            Collections.sort(item.rooms);
            int max = item.rooms.get(item.rooms.size() - 1).room;
            int min = item.rooms.get(0).room;

            if (max <= 0 && min <= 0) {
                tv_house_count.setText(monitor("户型暂无"));
            } else if (max == min) {
                tv_house_count.setText(monitor(max + "居"));
            } else {
                tv_house_count.setText(monitor(max + "-" + min + "居"));
            }
        } else {
            tv_house_count.setText(monitor("户型暂无"));
        }
        // The tags get the screen-based budget minus the promise tag's width. For example, 900
        // minus 150 leaves 750.
        ll_tags.setTagList(maxWidth - promiseTagTextViewWidth, item.businessTags,0,true);

        // The whole bottom strip is hidden only when the new-match, high-match and commission
        // texts are all empty.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer) && TextUtils.isEmpty(item.commissionRule)) {
            ll_bottom_view.setVisibility(GONE);
        } else {
            ll_bottom_view.setVisibility(VISIBLE);
        }

        // The customer block stays visible if either match text is present, even when the
        // commission rule alone is empty.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer)) {
            ll_area.setVisibility(GONE);
            tv_customer.setVisibility(GONE);
        } else {
            ll_area.setVisibility(VISIBLE);
            tv_customer.setVisibility(VISIBLE);
        }


        if (!StringUtil.isEmpty(item.matchCustomerNew)) {
            tv_new_add.setText(monitor(item.matchCustomerNew));
            tv_new_add.setVisibility(VISIBLE);
        } else {
            tv_new_add.setVisibility(GONE);
        }


        // Set without an emptiness check. Its visibility is not changed here and depends on the
        // surrounding customer block.
        tv_new_match.setText(monitor(item.highMatchCustomer));

        if (!StringUtil.isEmpty(item.commissionRule)) {
            tv_commissionrule.setText(monitor(item.commissionRule));
            rl_commissionrule.setVisibility(VISIBLE);
            tv_commission.setVisibility(VISIBLE);
        } else {
            rl_commissionrule.setVisibility(GONE);
            tv_commission.setVisibility(GONE);
        }

        // A fresh listener is installed on every setData, so a tap always uses the current item's
        // project name and city id together with mActivity.
        mHouseRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseRecommendDialog houseRecommendDialog = new HouseRecommendDialog(mActivity, 122, item.projectName, item.cityId);
                houseRecommendDialog.show();
            }
        });
        // The recommend entry is shown only when isRecommend is exactly 1.
        mHouseRecommend.setVisibility(item.isRecommend == 1 ? VISIBLE : GONE);
    }

    /**
     * Supplies the context that the recommendation dialog is created with. The dialog is built at
     * tap time, so this only needs to run before the first tap.
     */
    public void setActivity(Context mActivity) {
        this.mActivity = mActivity;
    }
}
