/*
 * Fills a RecyclerView list with match-customer rows, one per NewHouseMatchCustomerBean.
 * onCreateHolder inflates a row into a CheapHouseHolder, whose view fields ButterKnife fills.
 * convert then fills that row from the item: name, rating, description, match percentage,
 * recommendation text, the accurate and not-accurate feedback buttons, and a report button for
 * private customers. The feedback buttons call the listener set through setMatchSelectListener,
 * and the report button opens NewReportActivity. The IM and call buttons hand the item to a
 * CustomerContactsHelper, whose contact-click listener, installed in the constructor, records
 * analytics events.
 */
package com.torneza.newlink.customer.list;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.contact.CustomerContactsHelper;
import com.torneza.newlink.customer.model.New2ConversionInfo;
import com.torneza.newlink.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseMatchCustomerListAdapter
        extends BaseListPageAdapter<NewHouseMatchCustomerBean, NewHouseMatchCustomerListAdapter.CheapHouseHolder> {

    private HttpCall<Result<New2ConversionInfo>> mTransformCall;

    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();
    /**
     * Created with the adapter's context and shared by every row. Each row's IM and call buttons
     * pass their own item to it.
     */
    private CustomerContactsHelper helper;
    /**
     * The feedback buttons' click handlers call this directly, so it must be set through
     * setMatchSelectListener before a row showing those buttons is tapped.
     */
    private IMatchSelectListener mMatchSelectListener;
    private IUpdataViewListener mUpdataViewListener;
    private String projectName;

    public NewHouseMatchCustomerListAdapter(Context context, String projectName) {
        this.projectName = projectName;
        helper = new CustomerContactsHelper(context);
        // The listener is installed once for the whole adapter, not per row, so it gets the bean
        // as an argument instead of capturing one.
        helper.setContactClickListener(new CustomerContactsHelper.ContactClickListener() {
            @Override
            public void onContactClick(String phone, String contactType, NewHouseMatchCustomerBean bean) {
                String type;
                // A contact type of "1" is recorded as an IM click (event 21307). Any other value,
                // such as the "2" sent by the call button, is recorded as a 400 call (event
                // 21308). Both events identify the customer by nhCustomerId for private customers
                // and by customerId otherwise.
                if (TextUtils.equals("1", contactType)) {
                    type = "im";
                    DigStatisticsManager.saveEvent("21307", "IMClick", "newhouse/project/detail/match",
                            new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .put("cust_id", bean.isNhPrivate ? bean.nhCustomerId : bean.customerId).build());
                } else {
                    type = "400";
                    DigStatisticsManager.saveEvent("21308", "Click400", "newhouse/project/detail/match",
                            new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .put("cust_id", bean.isNhPrivate ? bean.nhCustomerId : bean.customerId).build());
                }

                String customerId = bean != null ? (bean.isNhPrivate ? bean.nhCustomerId : bean.customerId) : "";

                // A second, generic click event follows the specific one. It carries the contact
                // label chosen above, the same customer id choice and the phone number.
                DigStatisticsManager.saveClickEventWithAction("newh/house/detail/match", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10106_2")
                        .put("contact_type", type)
                        .put("ucid", customerId)
                        .put("tel", phone)
                        .build());
            }
        });
    }

    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View rootView = mLayoutInflater.inflate(R.layout.item_match_customer, parent, false);
        return new CheapHouseHolder(rootView);
    }

    /**
     * Holders are reused for different items, so each section below sets visibility both ways: a
     * view hidden for one item must be shown again for the next. Click listeners are replaced on
     * every bind for the same reason, so each one captures the item now shown.
     */
    @Override
    protected void convert(final CheapHouseHolder holder, int position,
                           final NewHouseMatchCustomerBean item) {

        //newMark
        if (TextUtils.equals("1", item.showType)) {
            // A showType of "1" shows the new marker. Any other value, null included, hides it.
            holder.mIvNew.setVisibility(View.VISIBLE);
        } else {
            holder.mIvNew.setVisibility(View.GONE);
        }
        holder.mCustomerName.setText(item.name);

        // intention is passed straight to the rating bar as the rating value.
        holder.mRatingBar.setRating(item.intention);

        //购房情况
        if (!TextUtils.isEmpty(item.custDesc)) {
            holder.mHouseInfo.setVisibility(View.VISIBLE);
            holder.mHouseInfo.setText(item.custDesc);
        } else {
            holder.mHouseInfo.setVisibility(View.GONE);
        }

        //匹配度
        if (!TextUtils.isEmpty(item.matchLevel)) {
            String percentInt;
            int progressInt;
            if (item.matchLevel.contains("%")) {
                // matchLevel must be an integer, with or without % signs. replace strips every %
                // before parsing, and parseInt throws NumberFormatException on anything else. Both
                // "85%" and "85" give progress 85 and display text "85%".
                progressInt = Integer.parseInt(item.matchLevel.replace("%", ""));
                percentInt = item.matchLevel;
            } else {
                progressInt = Integer.parseInt(item.matchLevel);
                percentInt = item.matchLevel + "%";
            }

            holder.mLLMatchDegreed.setVisibility(View.VISIBLE);
            holder.mMatchDegreedPg.setProgress(progressInt);
            holder.mMatchDegreedPrecent.setText(percentInt);
        } else {
            holder.mLLMatchDegreed.setVisibility(View.GONE);
        }

        //推荐理由
        if (!TextUtils.isEmpty(item.recommendReason)) {
            String str = "推荐理由：" + item.recommendReason;
            SpannableString span = new SpannableString(str);
            // The prefix label is five characters long, so the span from 0 to 5 colours just the
            // label and leaves the reason in the default colour. For a reason of "near metro" the
            // string is 15 characters, and only characters 0 to 4 get color_9297A6.
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9297A6)),
                    0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mReason.setText(span);
            holder.mReason.setVisibility(View.VISIBLE);
        } else {
            holder.mReason.setVisibility(View.GONE);
        }

        //是否匹配准确
        if (TextUtils.equals("0", item.feadbackType)) {
            holder.mRLMatchSelect.setVisibility(View.VISIBLE);
            holder.mDivider.setVisibility(View.GONE);
            holder.mMatchAccurate.getPaint().setFakeBoldText(true);
            // Each button reports its choice, "accurate" or "no_accurate", together with the bound
            // item.
            holder.mMatchAccurate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMatchSelectListener.onMatchSelect("accurate", item);
                }
            });
            holder.mMatchNoAccurate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMatchSelectListener.onMatchSelect("no_accurate", item);
                }
            });
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mRLMatchSelect.setVisibility(View.GONE);
        }

        //添加报备
        if (item.isNhPrivate) {
            holder.mReport.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.VISIBLE);
            holder.mIvReport.setBackground(mContext.getResources().getDrawable(R.drawable.ic_report));
            holder.mTvReport.setText(mContext.getResources().getString(R.string.add_newreport));
            holder.mReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the report screen with parameters built from this row's item.
                    NewReportActivity.startNewReportActivity(mContext, new NewReportParams(item));
                }
            });
        } else {
            holder.mReport.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
        }

        // The IM button sends contact type "1" and the call button sends "2" to the shared helper,
        // each with the row's item.
        holder.mIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.customerContact(item, "1");
            }
        });

        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.customerContact(item, "2");
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setMatchSelectListener(IMatchSelectListener matchSelectListener) {
        mMatchSelectListener = matchSelectListener;
    }

    public void setUpdataViewListener(IUpdataViewListener updataViewListener) {
        mUpdataViewListener = updataViewListener;
    }

    /**
     * Receives the feedback choice made in a row, where selectType is "accurate" or "no_accurate".
     */
    public interface IMatchSelectListener {
        void onMatchSelect(String selectType, NewHouseMatchCustomerBean item);
    }

    public interface IUpdataViewListener {
        void updataView();
    }

    /**
     * Holds one row's views. The binding class assigns these fields directly by name, so the names
     * and types here must match it.
     */
    public class CheapHouseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_new)
        ImageView mIvNew;
        @BindView(R.id.tv_customer_name)
        CommonTextView mCustomerName;
        @BindView(R.id.rating_bar)
        CommonRatingBar mRatingBar;
        @BindView(R.id.tv_house_info)
        CommonTextView mHouseInfo;
        @BindView(R.id.ll_match_degreed)
        LinearLayout mLLMatchDegreed;
        @BindView(R.id.pg_match_degreed)
        CommonHorizontalProgressBar mMatchDegreedPg;
        @BindView(R.id.tv_match_degreed_precent)
        CommonTextView mMatchDegreedPrecent;
        @BindView(R.id.tv_reason)
        CommonTextView mReason;
        @BindView(R.id.rl_match_select)
        RelativeLayout mRLMatchSelect;
        @BindView(R.id.tv_match_accurate)
        CommonTextView mMatchAccurate;
        @BindView(R.id.tv_match_no_accurate)
        CommonTextView mMatchNoAccurate;
        @BindView(R.id.ll_report)
        LinearLayout mReport;
        @BindView(R.id.iv_report)
        ImageView mIvReport;
        @BindView(R.id.tv_report)
        CommonTextView mTvReport;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.ll_im)
        LinearLayout mIM;
        @BindView(R.id.ll_call)
        LinearLayout mCall;
        @BindView(R.id.divider)
        View mDivider;

        public CheapHouseHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the binding for this holder, which fills every @BindView
            // field from itemView. The fields stay null until this line runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
