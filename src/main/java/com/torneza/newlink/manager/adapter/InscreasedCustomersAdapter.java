/*
 * Fills the rows of a list of private new-house customers, one NewHousePrivateCustomerBean per
 * row. getView reuses a row and its ItemHolder through the view tag and has initView copy the
 * bean's fields onto the bound views. It then sets the row's top margin, which hideFirstMarginTop
 * can zero for the first row. Because rows are recycled, most visibility toggles in initView are
 * set in both branches so a previous bean's state doesn't linger. getTags turns tag strings into
 * styled views for the TagLayout, and the caller's context is cast to Activity for the contact
 * view.
 */
package com.torneza.newlink.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonDashLine;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 增量客源
 */
public class InscreasedCustomersAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {
    /**
     * Days without maintenance at or above which the maintenance text uses the highlight color: 10
     * or more days is highlighted, 9 is grey.
     */
    public static final int NOT_MAIN_DAY_MAX_SIZE = 10;
    /**
     * When true, the row at position 0 gets a zero top margin; set by hideFirstMarginTop and read
     * on every getView.
     */
    private boolean isHide = false;
    /**
     * The caller's context, kept apart from the base adapter's context; it is cast to Activity
     * only when contact details are shown.
     */
    private Context mActivity;

    public InscreasedCustomersAdapter(Context activity) {
        // The base adapter gets the context from LibConfig rather than the given one, so inflation
        // and resource lookups through context use that one, while the caller's context only
        // reaches the contact view.
        super(LibConfig.getContext());
        mActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ItemHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder stored as the tag; otherwise the tag's holder is reused, which assumes every
        // recycled row came from this method.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_increasedcustomer, parent, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        initView(holder, position);
        // The margin is written into the existing LayoutParams object; the cast holds only while
        // root_layout sits inside a LinearLayout.
        LinearLayout mRootLayout = view.findViewById(R.id.root_layout);
        LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) mRootLayout.getLayoutParams();
        // Example: with isHide true, position 0 gets 0 and position 1 gets item_offset_15; the
        // else branch also restores the margin when a row that was first is recycled to another
        // position.
        if (position == 0 && isHide) {
            rLayoutParams.topMargin = 0;
        } else {
            rLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.item_offset_15);
        }
        return view;
    }

    /**
     * Only stores the flag; rows already on screen change only when getView runs again, for
     * example after the data set is refreshed.
     */
    public void hideFirstMarginTop(boolean isHide) {
        this.isHide = isHide;
    }

    private void initView(ItemHolder holder, int position) {
        NewHousePrivateCustomerBean newHousePrivateCustomerBean = getItem(position);
        // Invalid customers show the invalid mark plus the invalid date and reason; valid ones
        // hide both views so a recycled row doesn't keep them.
        if (newHousePrivateCustomerBean.isInvalid) {
            holder.mIvInvalid.setVisibility(View.VISIBLE);
            holder.mLlInvalid.setVisibility(View.VISIBLE);
            holder.mTvInvalidTime.setText(context.getString(R.string.manager_invalid_time, newHousePrivateCustomerBean.invalidDate));
            holder.mTvInvalidResult.setText(context.getString(R.string.manager_invalid_result, newHousePrivateCustomerBean.invalidReason));
        } else {
            holder.mIvInvalid.setVisibility(View.GONE);
            holder.mLlInvalid.setVisibility(View.GONE);
        }
        holder.mTvCustomerName.setText(newHousePrivateCustomerBean.name);
        holder.mRatingBar.setRating(newHousePrivateCustomerBean.intention);
        holder.mTvAgent.setText(getContext().getString(R.string.manager_agent_name, newHousePrivateCustomerBean.agentName));
        // A status above zero shows the badge; 1, 2 and 3 pick a text color, while any other
        // positive value keeps the view's previous color, and empty status text keeps the previous
        // text.
        if (newHousePrivateCustomerBean.agentStatus > 0) {
            holder.mTvAgentStatus.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(newHousePrivateCustomerBean.agentStatusText)) {
                holder.mTvAgentStatus.setText(newHousePrivateCustomerBean.agentStatusText);
            }
            switch (newHousePrivateCustomerBean.agentStatus) {
                case 1:
                    holder.mTvAgentStatus.setTextColor(getContext().getResources().getColor(R.color.theme_color_app_base_color));
                    break;
                case 2:
                    holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.agent_trans_work));
                    break;
                case 3:
                    holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
        } else {
            holder.mTvAgentStatus.setVisibility(View.GONE);
        }
        holder.mTvEntrustTime.setText(String.format(UIUtil.getString(context, R.string.manager_entrust_time),
                newHousePrivateCustomerBean.entrustDate));
        // Invalid customers hide the last-maintenance line; otherwise both its text and its color
        // come from notMaintainDay.
        if (newHousePrivateCustomerBean.isInvalid) {
            holder.mTvLastMaintainTime.setVisibility(View.GONE);
        } else {
            int color = newHousePrivateCustomerBean.notMaintainDay >= NOT_MAIN_DAY_MAX_SIZE ?
                    Color.parseColor("#de6843") : Color.parseColor("#999999");
            String maintainDate;
            // Zero days uses the "today" string; any other value goes into the day-count string,
            // so 12 days gives the count 12 drawn in the highlight color.
            if (newHousePrivateCustomerBean.notMaintainDay == 0) {
                maintainDate = context.getString(R.string.manager_maintain_today);
            } else {
                maintainDate = context.getString(R.string.manager_no_maintain_day, newHousePrivateCustomerBean.notMaintainDay);
            }
            Spannable spannable = new SpannableString(maintainDate);
            //需要颜色的字段设置前景色属性
            spannable.setSpan(new ForegroundColorSpan(color), 0, maintainDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvLastMaintainTime.setText(spannable);
            holder.mTvLastMaintainTime.setVisibility(View.VISIBLE);
        }
        // Location uses INVISIBLE rather than GONE, so its space stays in the layout when there is
        // no business-circle info.
        if (newHousePrivateCustomerBean.demandInfo != null && !TextUtils.isEmpty(newHousePrivateCustomerBean.demandInfo.bizcircleInfo)) {
            holder.mTvLocationInfo.setVisibility(View.VISIBLE);
            holder.mTvLocationInfo.setText(newHousePrivateCustomerBean.demandInfo.bizcircleInfo);
        } else {
            holder.mTvLocationInfo.setVisibility(View.INVISIBLE);
        }
        // The house line joins room, area and price with single spaces, skipping empty parts; trim
        // drops the leading space when room is empty, so area "90" and price "300" give "90 300",
        // and missing demand info shows a fallback string.
        if (newHousePrivateCustomerBean.demandInfo != null) {
            String houseInfo = "";
            if (!TextUtils.isEmpty(newHousePrivateCustomerBean.demandInfo.room)) {
                houseInfo = houseInfo + newHousePrivateCustomerBean.demandInfo.room;
            }
            if (!TextUtils.isEmpty(newHousePrivateCustomerBean.demandInfo.area)) {
                houseInfo = houseInfo + " " + newHousePrivateCustomerBean.demandInfo.area;
            }
            if (!TextUtils.isEmpty(newHousePrivateCustomerBean.demandInfo.price)) {
                houseInfo = houseInfo + " " + newHousePrivateCustomerBean.demandInfo.price;
            }
            houseInfo = houseInfo.trim();
            holder.mTvHouseInfo.setText(houseInfo);
        } else {
            holder.mTvHouseInfo.setText(context.getResources().getString(R.string.manager_no_buy_demand2));
        }
        // Tags are shown only when the array has at least one entry, so getTags is never asked for
        // its null result here.
        if (newHousePrivateCustomerBean.tags != null && newHousePrivateCustomerBean.tags.length > 0) {
            holder.mLlTags.setVisibility(View.VISIBLE);
            holder.mLlTags.setTagViews(getTags(newHousePrivateCustomerBean.tags));
        } else {
            holder.mLlTags.setVisibility(View.GONE);
        }
        // With contact enabled, the contact view gets names, phones and the Activity cast of
        // mActivity; the customer id is set afterwards in both cases.
        if (!newHousePrivateCustomerBean.disableContact) {
            holder.mViewCustomerContact.initCustomerDataFrom(newHousePrivateCustomerBean.name, newHousePrivateCustomerBean.phoneList,
                    newHousePrivateCustomerBean.backupName, newHousePrivateCustomerBean.backupPhone,
                    newHousePrivateCustomerBean.backupPhoneIsEnable, (Activity) mActivity);
            holder.mViewCustomerContact.setVisibility(View.VISIBLE);
        } else {
            holder.mViewCustomerContact.setVisibility(View.GONE);
        }
        holder.mViewCustomerContact.setCustomerId(newHousePrivateCustomerBean.customerId);
    }

    /**
     * Returns null for a null or empty array, otherwise one tag view per string in order. The
     * first tag is drawn in the fixed highlight color and the rest in the theme color, each with a
     * right margin of 3dp converted to pixels.
     */
    private List<TextView> getTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return null;
        }
        List<TextView> tagList = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            RoundTextView tagView = TagUtil.getDefaultTag(context, tags[i]);
            if (i == 0) {
                tagView.setTextColor(Color.parseColor("#de6843"));
            } else {
                tagView.setTextColor(getContext().getResources().getColor(R.color.theme_color_app_base_color));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(context, 3.0f);
            tagView.setLayoutParams(params);
            tagList.add(tagView);
        }
        return tagList;
    }

    /**
     * Holds one row's views, bound by Butter Knife in the constructor; the row keeps it as its
     * tag.
     */
    static class ItemHolder {

        @BindView(R.id.ll_bottom)
        LinearLayout mLlBottom;
        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;
        @BindView(R.id.tv_customer_name)
        CommonTextView mTvCustomerName;
        @BindView(R.id.rating_bar)
        CommonRatingBar mRatingBar;
        @BindView(R.id.tv_agent)
        CommonTextView mTvAgent;
        @BindView(R.id.tv_agent_status)
        RoundTextView mTvAgentStatus;
        @BindView(R.id.iv_invalid)
        ImageView mIvInvalid;
        @BindView(R.id.view_customer_contact)
        CustomerContactView mViewCustomerContact;
        @BindView(R.id.tv_house_info)
        CommonTextView mTvHouseInfo;
        @BindView(R.id.tv_location_info)
        CommonTextView mTvLocationInfo;
        @BindView(R.id.ll_card)
        LinearLayout mLlCard;
        @BindView(R.id.ll_tags)
        TagLayout mLlTags;
        @BindView(R.id.line_dash)
        CommonDashLine mLineDash;
        @BindView(R.id.tv_entrust_time)
        CommonTextView mTvEntrustTime;
        @BindView(R.id.tv_last_maintain_time)
        CommonTextView mTvLastMaintainTime;
        @BindView(R.id.ll_time)
        LinearLayout mLlTime;
        @BindView(R.id.tv_invalid_time)
        CommonTextView mTvInvalidTime;
        @BindView(R.id.tv_invalid_result)
        CommonTextView mTvInvalidResult;
        @BindView(R.id.ll_invalid)
        LinearLayout mLlInvalid;


        /**
         * Binding throws if the row lacks any of the annotated ids or a view has another type.
         */
        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
