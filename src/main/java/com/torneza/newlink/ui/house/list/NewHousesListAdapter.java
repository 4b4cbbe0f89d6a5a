/*
 * Builds each row of a list of new-house projects from NewhousesItem data for a list-backed
 * adapter built on BaseListAdapter. getView logs an exposure event, reuses the row's cached
 * ItemHolder, switches between the followed-project card style and the plain style, then fills
 * titles, prices, room types, areas, statistics, tags and customer/commission blocks. The adapter
 * also remembers the first bound position whose item has a VR flag and the guide-mark view shown
 * there. notifyDataSetChanged clears that state so the next binding pass picks it again, and
 * closeVrMark hides whatever mark view is currently remembered.
 */
package com.torneza.newlink.ui.house.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.house.list.view.HouseTagView;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * Each getView call rebuilds every visibility, text, background and layout setting in both
 * branches of each check, so a recycled row never keeps values from the item it showed before.
 */
public class NewHousesListAdapter extends BaseListAdapter<NewhousesItem> {
    private Context mContext;

    // 标签数组宽度
    private int llytTagsLen = 0;
    /**
     * When true, only the row at position 0 shows the card header.
     */
    private boolean isShowHeader = false;
    /**
     * Mark view of the row bound at vrPosition; null until such a row is bound and again after
     * notifyDataSetChanged.
     */
    private View mMarkVr;
    /**
     * -1 means no VR item has been bound yet; otherwise it is the position of the first item with
     * hasVr == 1 that getView received.
     */
    private int vrPosition = -1;

    public NewHousesListAdapter(Context context) {
        this(context, false);
    }

    /**
     * The width budget for the tag row is computed once here from the screen width, so it does not
     * follow later size changes.
     */
    public NewHousesListAdapter(Context context, boolean isShowHeader) {
        super(context);
        this.mContext = context;
        this.isShowHeader = isShowHeader;
        // Screen width minus four times the newhouse_dimens_17 size, for example 1080 - 4 * 40 =
        // 920 px; getView passes it to HouseTagView.setTagList.
        llytTagsLen = DeviceUtil.getScreenWidth(context) - LibConfig.getResources().getDimensionPixelSize(R.dimen
                .newhouse_dimens_17) * 4;
    }

    /**
     * Reset happens before the base call, so the re-bind that follows chooses the VR guide row
     * again from the new data.
     */
    @Override
    public void notifyDataSetChanged() {
        vrPosition = -1;
        mMarkVr = null;

        super.notifyDataSetChanged();
    }

    /**
     * Only hides the view; the shared-preferences flag stays unchanged, so the guide can come back
     * after the next notifyDataSetChanged.
     */
    public void closeVrMark() {
        if (mMarkVr != null) {
            mMarkVr.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewhousesItem item = getItem(position);

        // Fires on every bind, including when a recycled row scrolls back into view, so one item
        // can be logged more than once; location is the adapter position.
        DigStatisticsManager.saveEvent("21312",
                "AppElementExpo", "newhouse/project", new DigActionParams.
                        Builder().put("is_focus", item.isFocus ? 1 : 0).
                put("project_name", item.projectName).
                put("location", position).build());

        ItemHolder holder;
        // Standard view recycling: inflate and cache the holder in the view's tag the first time,
        // otherwise reuse the holder stored there.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_houses, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        //设置关注的样式
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Fresh params objects are built on every bind and then filled in by whichever style
        // branch runs; both are applied after the branch.
        LinearLayout.LayoutParams llay = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The followed style uses a red card background with side margins and 11dp inner padding;
        // the plain style uses a white inner area with 20dp padding and only a top margin.
        if (item.isFocus) {
            holder.tv_focus_title.setVisibility(View.VISIBLE);
            holder.ll_label_container.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.divider_first.setVisibility(View.VISIBLE);

            holder.tl_red_bg_container.setBackgroundResource(R.drawable.bg_focus_house_list_item_red);
            layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.dimen_7), UIUtil.getDimens(mContext, R.dimen
                    .dimen_10), UIUtil.getDimens(mContext, R.dimen.dimen_7), 0);

            holder.ll_content_inner.setBackgroundResource(R.drawable.bg_focus_house_list_item_white);
            holder.ll_content_inner.setPadding(DensityUtil.dip2px(context, 11), 0, DensityUtil.dip2px(context, 11), 0);

            llay.setMargins(UIUtil.getDimens(mContext, R.dimen.dimen_4), 0, UIUtil.getDimens(mContext, R.dimen.dimen_4),
                    UIUtil.getDimens(mContext, R.dimen.dimen_4));

            //处理特价标签
            holder.ll_label_container.removeAllViews();
            // The container is emptied first because recycled rows still hold the labels of their
            // earlier item; only tags shorter than 5 characters are added, and at most 5 labels,
            // so a 6th short tag is skipped.
            if (item.sellTags != null && item.sellTags.size() > 0) {
                for (String sellTags : item.sellTags) {
                    //特价标签控制长度
                    if (sellTags.length() < 5 && holder.ll_label_container.getChildCount() < 5) {
                        holder.ll_label_container.addView(getSpecialPriceLabel(sellTags));
                    }
                }
            }

        } else {
            // The plain style clears the red background and sets a zero inner margin so a row that
            // was focused before does not keep its card look.
            holder.tv_focus_title.setVisibility(View.GONE);
            holder.ll_label_container.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider_first.setVisibility(View.GONE);

            holder.tl_red_bg_container.setBackground(null);

            holder.ll_content_inner.setBackgroundColor(getContext().getResources().getColor(R.color.white));

            holder.ll_content_inner.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
            layoutParams.setMargins(0, UIUtil.getDimens(mContext, R.dimen.dimen_10), 0, 0);

            llay.setMargins(0, 0, 0, 0);

        }

        // The outer params must be LinearLayout params, which the casts in ItemHolder require of
        // this container's parent.
        holder.tl_red_bg_container.setLayoutParams(layoutParams);
        holder.ll_content_inner.setLayoutParams(llay);

        // Only position 0 gets the header, and only when the adapter was created with isShowHeader
        // true.
        if (isShowHeader && position == 0) {
            holder.ll_card_header.setVisibility(View.VISIBLE);
        } else {
            holder.ll_card_header.setVisibility(View.GONE);
        }

        // vrPosition follows the order in which getView is called, not list order, and it changes
        // again only after notifyDataSetChanged resets it.
        if (this.vrPosition == -1) {
            if (item.hasVr == 1) {
                this.vrPosition = position;
            }
        }

        // Keeps a reference to the mark view of that row so closeVrMark can hide it from outside
        // the adapter.
        if (position == this.vrPosition) {
            mMarkVr = holder.mark_vr;
        }

        // A second local is needed because holder is assigned in two branches and so cannot be
        // captured by the anonymous listener.
        ItemHolder clickHolder = holder;
        // The guide shows only while the shared-preferences flag is on; closing it writes false
        // there, so every later bind goes to the else branch.
        if (BaseSharedPreferences.getInstance().isShowVrGuide() && this.vrPosition == position) {
            // 增加VR标识
            holder.mark_vr.setVisibility(View.VISIBLE);
            holder.btn_mark_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHolder.mark_vr.setVisibility(View.GONE);
                    BaseSharedPreferences.getInstance().setShowGuideVr(false);
                }
            });
        } else {
            holder.mark_vr.setVisibility(View.GONE);
        }

        // 楼盘名称
        if (!TextUtils.isEmpty(item.resblockName)) {
            // Joins the non-empty parts as city/district-name, for example city "A", district "B",
            // name "C" gives "A/B-C"; without a name the title is cleared.
            if (!TextUtils.isEmpty(item.districtName)) {
                if (!TextUtils.isEmpty(item.cityName)) {
                    holder.tv_houses_title.setText(item.cityName + "/" + item.districtName + "-" + item.resblockName);
                } else {
                    holder.tv_houses_title.setText(item.districtName + "-" + item.resblockName);
                }
            } else {
                if (!TextUtils.isEmpty(item.cityName)) {
                    holder.tv_houses_title.setText(item.cityName + "/" + item.resblockName);
                } else {
                    holder.tv_houses_title.setText(item.resblockName);
                }
            }
        } else {
            holder.tv_houses_title.setText("");
        }

        //楼盘去重的标签
        if (item.isDistinct) {
            holder.iv_area.setVisibility(View.VISIBLE);
        } else {
            holder.iv_area.setVisibility(View.GONE);
        }

        //关注的时间
        if (item.focusTime != null && item.focusTime.size() == 2) {
            // Shown only when focusTime holds exactly two entries: the focus_time_txt string, then
            // the first entry, "-", the second entry.
            StringBuffer focusTimeStrBuffer = new StringBuffer();
            focusTimeStrBuffer.append(getContext().getResources().getString(R.string.focus_time_txt)).append(item
                    .focusTime.get(0)).append("-").append(item.focusTime.get(1));

            holder.tv_focus_date.setText(focusTimeStrBuffer.toString());
            holder.tv_focus_date.setVisibility(View.VISIBLE);
        } else {
            holder.tv_focus_date.setVisibility(View.GONE);
        }

        // 坐标位置
        if (!TextUtils.isEmpty(item.locationInfo)) {
            holder.tv_location_info.setText(item.locationInfo);
        } else {
            holder.tv_location_info.setText("");
        }

        // 均价
        if (item.showPrice > 0) {
            // startIndex is the length of the description prefix. With prefix "均价" (2 chars) and
            // price text "35000" (5 chars), the span covers characters 2 to 7, so only the number
            // is drawn at 20dp and bold.
            int startIndex = 0;
            StringBuilder stringBuilder = new StringBuilder();
            //拼接均价
            if (!TextUtils.isEmpty(item.showPriceDesc)) {
                startIndex = startIndex + item.showPriceDesc.length();
                stringBuilder.append(item.showPriceDesc);
            }
            stringBuilder.append(String.valueOf(item.showPrice));
            //计算结束位置
            int end = startIndex + String.valueOf(item.showPrice).length();
            //加单位
            if (!TextUtils.isEmpty(item.showPriceUnit)) {
                stringBuilder.append(item.showPriceUnit);
            }

            SpannableString sPrice = new SpannableString(stringBuilder.toString());
            sPrice.setSpan(new AbsoluteSizeSpan(20, true), startIndex, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sPrice.setSpan(new StyleSpan(Typeface.BOLD), startIndex, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_avg_price.setText(sPrice);
        } else {
            // A price of zero or less shows the bold pending-price text; the trend icon is hidden
            // here and again in the trend check below.
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
            TextSpanUtils.bold(holder.tv_avg_price, UIUtil.getString(mContext, R.string.newhouse_price_daiding));
        }

        //户型
        if (CollectionUtil.isNotEmpty(item.rooms)) {
            // Sorts the item's own list in place by the elements' natural order, then reads the
            // room count of its last and first elements.
            Collections.sort(item.rooms);
            int max_room_max = item.rooms.get(item.rooms.size() - 1).room;
            int max_room_min = item.rooms.get(0).room;
            // The text puts the last sorted element's count before the first's; when both are
            // equal one number is shown, and when both are zero or less the no-room-type text is
            // used.
            if (max_room_max > 0 || max_room_min > 0) {
                if (max_room_max == max_room_min) {
                    holder.tv_house_count.setText(max_room_max + "居");
                } else {
                    holder.tv_house_count.setText(max_room_max + "-" + max_room_min + "居");
                }
            } else {
                holder.tv_house_count.setText("户型暂无");
            }
        } else {
            holder.tv_house_count.setText("户型暂无");
        }

        // 面积 最小和最大字段，相同时只显示最小面积
        int minArea = (int) SafeParseUtil.parseDouble(item.minArea);
        int maxArea = (int) SafeParseUtil.parseDouble(item.maxArea);
        // Areas are truncated to int before comparing, so "89.7" counts as 89. With min 89 and max
        // 0, min >= max and only "89m²" follows areaDesc; with min 89 and max 120 the text is
        // "89-120m²".
        if (minArea <= 0 && maxArea <= 0) {
            holder.tv_house_area.setText("");
        } else {
            if (minArea >= maxArea) {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "m²");
            } else {
                holder.tv_house_area.setText(StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "m²");
            }
        }

        // 价格更新时间
        if (item.priceUpdateTime > 0) {
            // priceUpdateTime is multiplied by 1000L, which treats it as seconds and turns it into
            // milliseconds for DateUtil.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

            holder.tv_house_update_time.setText(mContext.getString(R.string.house_update_time2, DateUtil
                    .getDateString(item.priceUpdateTime * 1000L, simpleDateFormat)));
        } else {
            holder.tv_house_update_time.setText("");
        }

        // 总价字段
        int minTotal = (int) SafeParseUtil.parseDouble(item.minTotalPrice);
        int maxTotal = (int) SafeParseUtil.parseDouble(item.maxTotalPrice);
        // The int casts are used only for the zero check; the text is made from both raw parsed
        // values, so it shows a range whenever either one is above zero.
        if (minTotal <= 0 && maxTotal <= 0) {
            holder.tv_house_totalprice.setText("");
        } else {
            holder.tv_house_totalprice.setText("总" + PriceUtil.getNewHousePrice2(context,
                    SafeParseUtil.parseDouble(item.minTotalPrice))
                    + "-" + PriceUtil.getNewHousePrice2(context, SafeParseUtil.parseDouble(item.maxTotalPrice)));
        }

        // 楼盘上月成交和带看转化率
        if (item.lastMonthSee <= 0 && item.lastMonthDeal != 0) {
            // No ratio is shown when there were no visits but some deals.
            holder.tv_lastmounth_success.setText("上月成交带看比暂无");
        } else {
            // With no deals the text ends in visits + ":0"; otherwise it ends in the quotient
            // visits/deals passed through DecimalUtil.round with 1, plus ":1", for example 6
            // visits and 3 deals give a quotient of 2.0.
            if (item.lastMonthDeal == 0) {
                holder.tv_lastmounth_success.setText(context.getString(R.string.newhouse_lastmonth_deal_percent) +
                        item.lastMonthSee + ":0");
            } else {
                float success_rate = DecimalUtil.round((float) (item.lastMonthSee * 1.0f) / (float) item
                        .lastMonthDeal, 1);
                holder.tv_lastmounth_success.setText(context.getString(R.string.newhouse_lastmonth_deal_percent) +
                        DecimalUtil
                                .getValid(success_rate) + ":1");
            }
        }

        // The statistics block is hidden only when both counts are -1; any other pair keeps it
        // visible with the text chosen above.
        if (item.lastMonthSee == -1 && item.lastMonthDeal == -1) {
            //均不显示
            holder.rl_success_proportion.setVisibility(View.GONE);
        } else {
            holder.rl_success_proportion.setVisibility(View.VISIBLE);
        }

        // Fake bold is set on every bind because the view may be new or recycled.
        holder.tv_tag_xiaokong.getPaint().setFakeBoldText(true);
        // 一口价
        if (item.isOnePrice == 1) {
            holder.tv_tag_xiaokong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_xiaokong.setVisibility(View.GONE);
        }

        // 是否主推
        if (item.isMain == 1) {
            holder.tv_houses_ismain.setVisibility(View.VISIBLE);
        } else {
            holder.tv_houses_ismain.setVisibility(View.GONE);
        }

        // 是否打折
        if (item.isDiscount == 1) {
            holder.tv_house_isdiscount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_house_isdiscount.setVisibility(View.GONE);
        }

        // 是否特价房
        if (item.isSpecial == 1) {
            holder.tv_house_isspecil.setVisibility(View.VISIBLE);
        } else {
            holder.tv_house_isspecil.setVisibility(View.GONE);
        }

        // 房源资料
        if (item.hasDatum) {
            holder.tv_tag_data.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_data.setVisibility(View.GONE);
        }

        // 均价趋势
        if (item.avgPriceTrend > 0 && item.showPrice > 0) {
            // The trend icon needs both a positive trend and a positive price; a trend of 1 shows
            // the up drawable and any other positive value shows the down drawable.
            holder.iv_avg_pricelevel.setVisibility(View.VISIBLE);
            if (item.avgPriceTrend == 1) {
                holder.iv_avg_pricelevel.setImageDrawable(ThemeHelper.getDrawable(mContext,
                        R.attr.theme_drawable_newhouse_detail_price_up));
            } else {
                holder.iv_avg_pricelevel.setImageDrawable(ThemeHelper.getDrawable(mContext,
                        R.attr.theme_drawable_newhouse_detail_price_down));
            }
        } else {
            holder.iv_avg_pricelevel.setVisibility(View.GONE);
        }

        // HouseTagView gets the width budget from the constructor together with both tag lists of
        // this item.
        holder.ll_tags.setTagList(llytTagsLen, item.businessTags, item.tags);

        // The commission text, its block and its icon are shown or hidden together.
        if (!StringUtil.isEmpty(item.commissionRule)) {
            holder.tv_commissionrule.setText(item.commissionRule);
            holder.rl_commissionrule.setVisibility(View.VISIBLE);
            holder.iv_commission.setVisibility(View.VISIBLE);
        } else {
            holder.rl_commissionrule.setVisibility(View.GONE);
            holder.iv_commission.setVisibility(View.GONE);
        }

        //新增客源数字
        if (!StringUtil.isEmpty(item.matchCustomerNew)) {
            holder.tv_new_add.setText(item.matchCustomerNew);
            holder.tv_new_add.setVisibility(View.VISIBLE);
        } else {
            holder.tv_new_add.setVisibility(View.GONE);
        }

        //再次匹配客源
        holder.tv_new_match.setText(item.highMatchCustomer);

        // The customer area and its icon are hidden only when both customer strings are empty;
        // tv_new_match above is set either way.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer)) {
            holder.ll_area.setVisibility(View.GONE);
            holder.iv_customer.setVisibility(View.GONE);
        } else {
            holder.ll_area.setVisibility(View.VISIBLE);
            holder.iv_customer.setVisibility(View.VISIBLE);
        }

        // The whole bottom section disappears only when the commission rule and both customer
        // strings are all empty.
        if (TextUtils.isEmpty(item.matchCustomerNew) && TextUtils.isEmpty(item.highMatchCustomer) && TextUtils.isEmpty
                (item.commissionRule)) {
            holder.ll_bottom_view.setVisibility(View.GONE);
        } else {
            holder.ll_bottom_view.setVisibility(View.VISIBLE);
        }

        //楼盘是否支持VR看房
        if (item.hasVr == 1) {
            holder.img_has_vr.setVisibility(View.VISIBLE);
        } else {
            holder.img_has_vr.setVisibility(View.GONE);
        }

        // The alias gets a fixed "别名:" prefix and is cleared when empty so a recycled row shows no
        // old alias.
        if (!TextUtils.isEmpty(item.resblockNickname)) {
            holder.tv_house_alias.setText("别名:" + item.resblockNickname);
        } else {
            holder.tv_house_alias.setText("");
        }


        return convertView;
    }

    /**
     * Caches the lookups for one inflated item_newhouse_houses row; each cast in the constructor
     * must match that layout's view type, or binding fails with a ClassCastException.
     */
    private static class ItemHolder {
        public TextView tv_tag_xiaokong;
        public TextView tv_houses_title;
        public TextView tv_location_info;
        public TextView tv_avg_price;
        public TextView tv_house_count;
        public TextView tv_house_area;
        public TextView tv_house_update_time;

        public TextView divider;

        public TextView tv_lastmounth_success;
        public View rl_success_proportion;

        public TextView tv_houses_ismain;
        public TextView tv_house_isdiscount;

        public TextView tv_tag_data;

        public TextView tv_house_totalprice;
        public TextView tv_house_isspecil;

        public ImageView iv_avg_pricelevel;

        public HouseTagView ll_tags;

        public View ll_card_header;

        public TextView tv_commissionrule;

        public View rl_commissionrule;

        public ImageView img_has_vr;

        public View mark_vr;

        public View btn_mark_close;

        //楼盘去重
        public ImageView iv_area;

        //关注时间
        public TextView tv_focus_date;

        //新增客源的标签
        public TextView tv_new_add;

        //高匹配且未看的客源
        public TextView tv_new_match;

        public LinearLayout ll_area;

        public ImageView iv_customer;

        //佣金
        public ImageView iv_commission;
        public LinearLayout ll_bottom_view;

        //关注 的标签
        public TextView tv_focus_title;

        //特价标签
        public LinearLayout ll_label_container;

        //红色的背景
        public LinearLayout tl_red_bg_container;

        //关注或未关注房源内容
        public LinearLayout ll_content_inner;

        //分割线
        public TextView divider_first;

        //别名
        public TextView tv_house_alias;

        public ItemHolder(View view) {
            tv_tag_xiaokong = (TextView) view.findViewById(R.id.tv_tag_xiaokong);
            tv_houses_title = (TextView) view.findViewById(R.id.tv_houses_title);
            tv_location_info = (TextView) view.findViewById(R.id.tv_location_info);
            tv_avg_price = (TextView) view.findViewById(R.id.tv_avg_price);
            tv_house_count = (TextView) view.findViewById(R.id.tv_house_count);
            tv_house_area = (TextView) view.findViewById(R.id.tv_house_area);
            tv_house_update_time = (TextView) view.findViewById(R.id.tv_house_update_time);

            rl_success_proportion = view.findViewById(R.id.rl_success_proportion);
            tv_lastmounth_success = (TextView) view.findViewById(R.id.tv_lastmounth_success);
            tv_houses_ismain = (TextView) view.findViewById(R.id.tv_houses_ismain);
            tv_house_isdiscount = (TextView) view.findViewById(R.id.tv_house_isdiscount);
            tv_house_isspecil = (TextView) view.findViewById(R.id.tv_house_isspecil);
            tv_tag_data = (TextView) view.findViewById(R.id.tv_tag_data);
            tv_house_totalprice = (TextView) view.findViewById(R.id.tv_house_totalprice);
            tv_commissionrule = (TextView) view.findViewById(R.id.tv_commissionrule);
            iv_avg_pricelevel = (ImageView) view.findViewById(R.id.iv_avg_pricelevel);
            ll_tags = (HouseTagView) view.findViewById(R.id.ll_tags);
            ll_card_header = view.findViewById(R.id.ll_card_header);
            rl_commissionrule = view.findViewById(R.id.rl_commissionrule);
            img_has_vr = (ImageView) view.findViewById(R.id.img_has_vr);
            mark_vr = view.findViewById(R.id.mark_vr);
            btn_mark_close = view.findViewById(R.id.btn_mark_close);
            iv_area = (ImageView) view.findViewById(R.id.iv_area);
            tv_focus_date = (TextView) view.findViewById(R.id.tv_focus_date);

            tv_new_add = (TextView) view.findViewById(R.id.tv_new_add);
            tv_new_match = (TextView) view.findViewById(R.id.tv_new_match);

            ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
            iv_customer = (ImageView) view.findViewById(R.id.iv_customer);
            iv_commission = (ImageView) view.findViewById(R.id.iv_commission);
            ll_bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_view);

            tv_focus_title = (TextView) view.findViewById(R.id.tv_focus_title);
            ll_label_container = (LinearLayout) view.findViewById(R.id.ll_label_container);

            tl_red_bg_container = (LinearLayout) view.findViewById(R.id.tl_red_bg_container);

            ll_content_inner = (LinearLayout) view.findViewById(R.id.ll_content_inner);

            divider = (TextView) view.findViewById(R.id.divider);

            tv_house_alias = (TextView) view.findViewById(R.id.tv_house_alias);
            divider_first = (TextView) view.findViewById(R.id.divider_first);
        }
    }

    /**
     * 设置特价标签
     *
     * @param sellTag 需要设置的标签
     * @return 设置后的tv
     */
    private TextView getSpecialPriceLabel(String sellTag) {

        // Each call builds a new TextView, so the caller must remove old labels before adding new
        // ones, as getView does with removeAllViews.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.dimen_5), 0, 0, 0);

        TextView tv = new TextView(getContext());
        tv.getPaint().setFakeBoldText(true);
        tv.setText(sellTag);
        tv.setTextColor(Color.parseColor("#FE3E4C"));
        // Text size is in dp units, and the 7dp/1dp padding is converted to pixels with the
        // adapter's context.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);

        tv.setPadding(DensityUtil.dip2px(context, 7f), DensityUtil.dip2px(context, 1f), DensityUtil.dip2px(context, 7f)
                , DensityUtil.dip2px(context, 1f));
        tv.setBackgroundResource(R.drawable.bg_special_price_label);

        tv.setLayoutParams(layoutParams);

        return tv;
    }

}
