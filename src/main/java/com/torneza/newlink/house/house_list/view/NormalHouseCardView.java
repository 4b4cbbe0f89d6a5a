/*
 * A card that shows one property listing from a NewhousesItem. The constructor inflates a fixed
 * layout into this view and caches its children in fields. setData then fills them: each section
 * either sets text or switches its views between VISIBLE and GONE. The tag row's width depends on
 * the promise label, so that label is measured before the tags are laid out. setActivity should be
 * called before the recommend entry can be clicked, because the dialog it opens is built from
 * mActivity.
 */
package com.torneza.newlink.house.house_list.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.recommend.dialog.HouseRecommendDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * 普通楼盘卡片
 * <p/>
 * 1. 名称
 * 2. 区域
 * 3. 主推、折扣、特惠
 * 4. 楼盘别名
 * 5. 标签
 * 6. 均价/总价
 * 7. 价格走势
 * 8. 类型/面积/户型
 * <p/>
 * <p/>
 * 楼盘 卡片 样式  一
 */
public class NormalHouseCardView extends LinearLayout {
    /**
     * Context from the constructor, used to inflate the layout, read strings and resources, and
     * measure the screen.
     */
    private Context mContext;

    // 名称
    private TextView tv_houses_title;
    // 区域
    private ImageView iv_area;
    // 主推
    private TextView tv_houses_ismain;
    // 特惠
    private TextView tv_house_isspecil;
    //折扣
    private TextView tv_house_isdiscount;
    //数据
    private TextView tv_tag_data;
    // 别名
    private TextView tv_house_alias;
    // 更新时间
    private TextView tv_house_update_time;

    // 均价/总价
    private TextView tv_avg_price;
    // 均价走势
    private ImageView iv_avg_pricelevel;

    // 类型 区域  1000平-10000平，三居-五居 ——(待定)
    private TextView tv_house_type;

    // 面积
    private TextView tv_house_area;

    // 户型
    private TextView tv_house_count;

    // 标签
    private HouseTagView ll_tags;
    // 推荐
    private LinearLayout mHouseRecommend;

    private LinearLayout ll_bottom_view;

    private LinearLayout ll_area;
    private TextView tv_customer;
    private TextView tv_new_add;
    private TextView tv_new_match;
    private View rl_commissionrule;
    private TextView tv_commission;
    private TextView tv_commissionrule;
    /**
     * Separate from mContext and stays null until setActivity is called; the only use is as the
     * first argument when the recommend dialog is built.
     */
    private Context mActivity;
    private ImageView img_has_vr;
    private View divider_vertical_01;
    private View divider_vertical_03;
    private TextView tv_house_address;
    private TextView tv_no_reason_check_out;

    /**
     * Stores the context that the recommend click handler passes to HouseRecommendDialog; call it
     * before the user can tap the recommend entry.
     */
    public void setActivity(Context activity) {
        this.mActivity = activity;
    }

    public NormalHouseCardView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attrs to this one, so every construction path
     * inflates the layout before setData can run.
     */
    public NormalHouseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Passing this as root attaches the layout's children to the card and returns the card, so
        // the lookups below search this view's own tree.
        View view = inflate(mContext, R.layout.view_normal_houses_card, this);
        tv_houses_title = (TextView) view.findViewById(R.id.tv_houses_title);
        iv_area = (ImageView) view.findViewById(R.id.iv_area);
        tv_houses_ismain = (TextView) view.findViewById(R.id.tv_houses_ismain);
        tv_house_isdiscount = (TextView) view.findViewById(R.id.tv_house_isdiscount);
        tv_house_isspecil = (TextView) view.findViewById(R.id.tv_house_isspecil);
        tv_tag_data = (TextView) view.findViewById(R.id.tv_tag_data);
        img_has_vr = (ImageView) view.findViewById(R.id.img_has_vr);
        tv_house_alias = (TextView) view.findViewById(R.id.tv_house_alias);
        tv_house_update_time = (TextView) view.findViewById(R.id.tv_house_update_time);
        tv_avg_price = (TextView) view.findViewById(R.id.tv_avg_price);
        iv_avg_pricelevel = (ImageView) view.findViewById(R.id.iv_avg_pricelevel);
        tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
        divider_vertical_01 = view.findViewById(R.id.divider_vertical_01);
        divider_vertical_03 = view.findViewById(R.id.divider_vertical_03);
        tv_house_address = (TextView)view.findViewById(R.id.tv_house_address);
        tv_house_count = (TextView) view.findViewById(R.id.tv_house_count);
        tv_house_area = (TextView) view.findViewById(R.id.tv_house_area);
        ll_tags = (HouseTagView) view.findViewById(R.id.ll_tags);
        ll_bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_view);
        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        tv_customer = (TextView) view.findViewById(R.id.tv_customer);
        tv_new_add = (TextView) view.findViewById(R.id.tv_new_add);
        tv_new_match = (TextView) view.findViewById(R.id.tv_new_match);
        rl_commissionrule = view.findViewById(R.id.rl_commissionrule);
        tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        tv_commissionrule = (TextView) view.findViewById(R.id.tv_commissionrule);
        tv_no_reason_check_out = (TextView) view.findViewById(R.id.tv_no_reason_check_out);
        // Looks up on this rather than on view, which is the same root here.
        mHouseRecommend = (LinearLayout) findViewById(R.id.ll_house_recommend);
    }

    /**
     * 设置显示数据
     */
    public void setData(final NewhousesItem item) {
        // Space available for the tag row: screen width minus four times a dimension, e.g. 1080 px
        // minus 4 × 45 px gives 900 px, later reduced by the promise label width.
        int width = DeviceUtil.getScreenWidth(mContext) - LibConfig.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
        // 设置楼盘名
        if (!TextUtils.isEmpty(item.resblockName)) {
            tv_houses_title.setText(item.resblockName);
        } else {
            tv_houses_title.setText("");
        }
        // 是否存在区域同
        if (item.isDistinct) {
            iv_area.setVisibility(View.VISIBLE);
        } else {
            iv_area.setVisibility(View.GONE);
        }
        // 是否主推
        if (item.isMain == 1) {
            tv_houses_ismain.setVisibility(View.VISIBLE);
        } else {
            tv_houses_ismain.setVisibility(View.GONE);
        }

        if (item.isDiscount == 1) {
            tv_house_isdiscount.setVisibility(View.VISIBLE);
        } else {
            tv_house_isdiscount.setVisibility(View.GONE);
        }

        // 是否特惠
        if (item.isSpecial == 1) {
            tv_house_isspecil.setVisibility(View.VISIBLE);
        } else {
            tv_house_isspecil.setVisibility(View.GONE);
        }

        tv_tag_data.setVisibility(item.hasDatum ? View.VISIBLE : View.GONE);

        //设置vr
        if (item.hasVr == 1) {
            img_has_vr.setVisibility(View.VISIBLE);
        } else {
            img_has_vr.setVisibility(View.GONE);
        }
        // 楼盘别名
        if (!TextUtils.isEmpty(item.resblockNickname)) {
            // The nickname is shown with a fixed "别名:" prefix; without one, the text is cleared.
            tv_house_alias.setText("别名:" + item.resblockNickname);
        } else {
            tv_house_alias.setText("");
        }

        // 更新日期
        if (item.priceUpdateTime > 0) {
            tv_house_update_time.setText(mContext.getString(R.string.house_update_time2, DateUtil.getDateString(item.priceUpdateTime * 1000, new SimpleDateFormat("yyyy.MM.dd"))));
        } else {
            tv_house_update_time.setText("");
        }

        // Stays 0 when there is no usable promise tag, so the tag row keeps the full width.
        int couponLength = 0;
        // Only the first promise tag is shown, and only when the list is non-empty and that first
        // entry has text.
        if (CollectionUtil.isNotEmpty(item.promiseTags) && !TextUtils.isEmpty(item.promiseTags.get(0))) {
            tv_no_reason_check_out.setVisibility(View.VISIBLE);
            tv_no_reason_check_out.setText(item.promiseTags.get(0));
            // The label's width, as returned by Tools.getWidth after the text is set, is taken
            // away from the tag row's budget.
            couponLength = Tools.getWidth(tv_no_reason_check_out);
        }else {
            tv_no_reason_check_out.setVisibility(GONE);
        }

        // 均价/总价
        if (item.showPrice > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int priceStartIndex = 0;
            if (!TextUtils.isEmpty(item.showPriceDesc)) {
                // The number starts right after the description. E.g. desc "均价", price 35000, unit
                // "元/㎡" gives "均价35000元/㎡" with spans over indices 2 to 7.
                priceStartIndex = item.showPriceDesc.length();
                stringBuilder.append(item.showPriceDesc);
            }
            stringBuilder.append(item.showPrice);
            // The end index comes from String.valueOf, which yields the same digits that
            // StringBuilder.append wrote, so the span covers exactly the number.
            int priceEndIndex = priceStartIndex + String.valueOf(item.showPrice).length();
            if (!TextUtils.isEmpty(item.showPriceUnit)) {
                stringBuilder.append(item.showPriceUnit);
            }
            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            // The second argument true means the size 20 is in dip, not pixels.
            AbsoluteSizeSpan ab2 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(ab2, priceStartIndex, priceEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, priceStartIndex, priceEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_avg_price.setText(spannableString);
        } else {
            // With no positive price, the trend arrow is hidden and a bold placeholder string is
            // shown instead of a number.
            iv_avg_pricelevel.setVisibility(View.GONE);
            TextSpanUtils.bold(tv_avg_price, UIUtil.getString(mContext,R.string.newhouse_price_daiding));
        }
        // 均价/总价走势
        if (item.avgPriceTrend > 0 && item.showPrice > 0) {
            iv_avg_pricelevel.setVisibility(View.VISIBLE);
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

        // 物业类型
        if (!TextUtils.isEmpty(item.propertyTypeText)) {
            tv_house_type.setText(item.propertyTypeText);
        } else {
            tv_house_type.setText("");
        }

        // 区域
        if (TextUtils.isEmpty(item.districtName) && TextUtils.isEmpty(item.cityName)) {
            divider_vertical_01.setVisibility(View.GONE);
            tv_house_address.setText("");
        } else {
            divider_vertical_01.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName)) {
                tv_house_address.setText(item.cityName + "-" + item.districtName);
            } else if (!TextUtils.isEmpty(item.districtName)) {
                tv_house_address.setText(item.districtName);
            } else if (!TextUtils.isEmpty(item.cityName)) {
                tv_house_address.setText(item.cityName);
            }
        }

        // 面积
        int minArea = (int) SafeParseUtil.parseDouble(item.minArea);
        int maxArea = (int) SafeParseUtil.parseDouble(item.maxArea);
        if (minArea > 0 || maxArea > 0) {
            divider_vertical_03.setVisibility(View.VISIBLE);
            // When min is not below max, only min is shown. E.g. min 90 and max 0 gives "90平", but
            // min 0 and max 120 gives "0-120平". The trimmed areaDesc is put in front in both
            // cases.
            if (minArea >= maxArea) {
                tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "平");
            } else {
                tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "平");
            }
        } else {
            divider_vertical_03.setVisibility(View.GONE);
            tv_house_area.setText("");
        }

        // 户型：排序后取末尾与首个元素
        if (CollectionUtil.isNotEmpty(item.rooms)) {
            Collections.sort(item.rooms);
            int minroom = item.rooms.get(item.rooms.size() - 1).room;
            int maxroom = item.rooms.get(0).room;
            // E.g. last 2 and first 3 gives "2-3居", equal values give "2居", and both at or below
            // zero gives "户型暂无".
            if (maxroom <= 0 && minroom <= 0) {
                tv_house_count.setText("户型暂无");
            } else {
                if (maxroom == minroom) {
                    tv_house_count.setText(minroom + "居");
                } else {
                    tv_house_count.setText(minroom + "-" + maxroom + "居");
                }
            }
        } else {
            tv_house_count.setText("户型暂无");
        }

        // 业务标签
        ll_tags.setTagList(width - couponLength, item.businessTags, 0);

        // The whole bottom row is hidden only when the new-match text, the high-match text and the
        // commission rule are all empty.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer)
                && TextUtils.isEmpty(item.commissionRule)) {
            ll_bottom_view.setVisibility(View.GONE);
        } else {
            ll_bottom_view.setVisibility(View.VISIBLE);
        }

        // The customer area and its label appear when at least one of the two match texts is
        // present.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer)) {
            ll_area.setVisibility(View.GONE);
            tv_customer.setVisibility(View.GONE);
        } else {
            ll_area.setVisibility(View.VISIBLE);
            tv_customer.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(item.matchCustomerNew)) {
            tv_new_add.setText(item.matchCustomerNew);
            tv_new_add.setVisibility(View.VISIBLE);
        } else {
            tv_new_add.setVisibility(View.GONE);
        }

        // Set on every call without a check; this view's visibility is not changed here.
        tv_new_match.setText(item.highMatchCustomer);
        // The commission label and its container are shown or hidden together, depending on the
        // rule text.
        if (!StringUtil.isEmpty(item.commissionRule)) {
            tv_commissionrule.setText(item.commissionRule);
            rl_commissionrule.setVisibility(View.VISIBLE);
            tv_commission.setVisibility(View.VISIBLE);
        } else {
            rl_commissionrule.setVisibility(View.GONE);
            tv_commission.setVisibility(View.GONE);
        }

        // The listener captures the item passed to this call, so a tap opens the dialog for the
        // most recently bound item, with 122 passed as given.
        mHouseRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new HouseRecommendDialog(mActivity, 122, item.projectName, item.cityId).show();
            }
        });
        // The recommend entry is visible only when isRecommend is exactly 1; otherwise its
        // listener is still set but cannot be tapped.
        mHouseRecommend.setVisibility(item.isRecommend == 1 ? View.VISIBLE : View.GONE);
    }





}
