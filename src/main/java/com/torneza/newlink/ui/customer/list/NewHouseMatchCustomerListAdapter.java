/*
 * Shows the customers matched to a new-house project as rows of a paged RecyclerView list and
 * handles each row's buttons. convert fills a row from a NewHouseMatchCustomerBean: a new-customer
 * badge, name, rating, description, match percentage, recommendation reason, and an
 * accurate/not-accurate choice shown only while feadbackType is "0". The report button either
 * opens the report screen for private new-house customers or posts a conversion request; the
 * response is shown as a toast and, when it carries data, reported through IUpdataViewListener.
 * The IM and call buttons go through CustomerContactsHelper, whose click listener, set in the
 * constructor, records analytics events. setMatchSelectListener and setUpdataViewListener are
 * expected to be called before rows can be tapped.
 */
package com.torneza.newlink.ui.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.contact.CustomerContactsHelper;
import com.torneza.newlink.ui.customer.model.New2ConversionInfo;
import com.torneza.newlink.ui.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.ui.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class NewHouseMatchCustomerListAdapter extends
        BaseListPageAdapter<NewHouseMatchCustomerBean, NewHouseMatchCustomerListAdapter.CheapHouseHolder> {
    /**
     * Contact helper created once per adapter; each row's IM and call buttons pass it their own
     * bean.
     */
    private CustomerContactsHelper helper;
    /**
     * Last conversion request sent; kept so that a new conversion click cancels one that is still
     * pending.
     */
    private HttpCall<Result<New2ConversionInfo>> mTransformCall;
    /**
     * One request object shared by all rows; each conversion click overwrites its fields, so it
     * only ever holds the values of the latest click.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();

    private IMatchSelectListener mMatchSelectListener;
    private IUpdataViewListener mUpdataViewListener;
    /**
     * Project name added to the analytics event logged on a conversion click.
     */
    private String projectName;

    public NewHouseMatchCustomerListAdapter(Context context, String projectName) {
        this.projectName = projectName;

        helper = new CustomerContactsHelper(context);
        helper.setContactClickListener(
                new CustomerContactsHelper.ContactClickListener() {
                    @Override
                    public void onContactClick(String phoneNum, String type, NewHouseMatchCustomerBean mData) {
                        String event;
                        String contactType;
                        // Type "1" comes from the IM button; any other type, including the "2"
                        // sent by the call button, is logged as a 400 call.
                        if (TextUtils.equals("1", type)) {
                            event = "IMClick";
                            contactType = "im";
                            DigStatisticsManager.saveEvent("21307", event, "newhouse/project/detail/match",
                                    new DigActionParams.Builder()
                                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                            .put("agent_ucid", AgentConfig.getAgentId())
                                            .build());
                        } else {
                            event = "Click400";
                            contactType = "400";
                            DigStatisticsManager.saveEvent("21308", event, "newhouse/project/detail/match",
                                    new DigActionParams.Builder()
                                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                            .put("agent_ucid", AgentConfig.getAgentId())
                                            .build());
                        }
                        // A private new-house customer is logged by nhCustomerId and any other
                        // customer by customerId; a null bean logs an empty id.
                        String customerId = mData != null ? mData.isNhPrivate ? mData.nhCustomerId : mData.customerId :
                                "";

                        DigStatisticsManager.saveClickEventWithAction(
                                "newh/house/detail/match",
                                new DigActionParams.Builder()
                                        .put("linkxinfangapp_click", "10106_2")
                                        .put("contact_type",contactType)
                                        .put("ucid",customerId)
                                        .put("tel",phoneNum)
                                        .build()
                        );
                    }
                });
    }


    @Override
    public NewHouseMatchCustomerListAdapter.CheapHouseHolder onCreateHolder(final ViewGroup parent, int
            viewType) {
        // Inflating against parent without attaching lets the row take the parent's layout params,
        // while the RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.item_match_customer, parent, false);
    
        return new NewHouseMatchCustomerListAdapter.CheapHouseHolder(view);
    }
    
    /**
     * Each visibility is set in both branches of its check, because rows are recycled and a view
     * left untouched would keep the state of the previous item shown in it.
     */
    @Override
    protected void convert(final NewHouseMatchCustomerListAdapter.CheapHouseHolder holder, int position,
                           final NewHouseMatchCustomerBean item) {
//        推荐新客标签：1为新客标签
        if (TextUtils.equals("1", item.showType)) {
            holder.mIvNew.setVisibility(View.VISIBLE);
        } else {
            holder.mIvNew.setVisibility(View.GONE);
        }
        holder.mCustomerName.setText(item.name);
        
        // The rating bar shows the bean's intention value.
        holder.mRatingBar.setRating(item.intention);

//        客户描述
        if (!TextUtils.isEmpty(item.custDesc)) {
            holder.mHouseInfo.setVisibility(View.VISIBLE);
            holder.mHouseInfo.setText(item.custDesc);
        } else {
            holder.mHouseInfo.setVisibility(View.GONE);
        }

//        匹配度
        //后台返回类型
        String matchStr = null;
        // If matchLevel is empty, the match block is hidden, so a recycled row does not keep the
        // previous item's match display.
        int match = 0;
        // Both server formats give the same display, e.g. "85%" gives progress 85 and text "85%",
        // and "85" gives progress 85 and text "85%". Integer.parseInt throws NumberFormatException
        // on any other text, such as "85.5".
        if (!TextUtils.isEmpty(item.matchLevel)) {
            if (item.matchLevel.contains("%")) {
                // replace strips every percent sign, not just a trailing one.
                match = Integer.parseInt(item.matchLevel.replace("%", ""));
                matchStr = item.matchLevel;
            } else {
                match = Integer.parseInt(item.matchLevel);
                matchStr = item.matchLevel + "%";
            }
            holder.mLLMatchDegreed.setVisibility(View.VISIBLE);
            holder.mMatchDegreedPg.setProgress(match);
            holder.mMatchDegreedPrecent.setText(matchStr);
        } else {
            holder.mLLMatchDegreed.setVisibility(View.GONE);
        }
        
        String title = "\u63a8\u8350\u7406\u7531\uff1a";
        String msg;
        if (!TextUtils.isEmpty(item.recommendReason)) {
            msg = item.recommendReason;
            String str = title + msg;
            SpannableString spannableString = new SpannableString(str);
            // The colour span covers only the characters from 0 to title.length(), so the prefix
            // is tinted and the reason text after it keeps the view's own colour.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9297A6)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mReason.setText(spannableString);

            holder.mReason.setVisibility(View.VISIBLE);
        } else {
            holder.mReason.setVisibility(View.GONE);
        }
//        未操作时可选择
        if(TextUtils.equals("0", item.feadbackType)){
            holder.mRLMatchSelect.setVisibility(View.VISIBLE);
            holder.mDivider.setVisibility(View.GONE);
            // Bolds the accurate label through its paint rather than through a typeface.
            holder.mMatchAccurate.getPaint().setFakeBoldText(true);
            holder.mMatchAccurate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives "accurate" or "no_accurate" together with the bean of
                    // the row that was clicked.
                    mMatchSelectListener.onMatchSelect("accurate", item);
                }
            });
            holder.mMatchNoAccurate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMatchSelectListener.onMatchSelect("no_accurate", item);
                }
            });
        }else{
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mRLMatchSelect.setVisibility(View.GONE);
        }
        
        // Private new-house customers get the report action; all others get the
        // convert-to-new-house action, with a different icon and label.
        if(item.isNhPrivate){
            holder.mIvReport.setBackground(ThemeHelper.getDrawable(mContext, com.torneza.newlink.libcore.R.attr
                    .theme_drawable_match_customer_list_report));
            holder.mTvReport.setText(mContext.getResources().getString(R.string.add_newreport));
            holder.mReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The report screen receives a ReportRequestInfo built from this row's bean
                    // under the key "data".
                    bundle.putSerializable("data", new ReportRequestInfo(item));
                    IntentUtil.goToOthers(mContext, NewReportActivity.class, bundle);
                }
            });
        }else {
            holder.mIvReport.setBackground(ThemeHelper.getDrawable(mContext, com.torneza.newlink.libcore.R.attr
                    .theme_drawable_match_customer_list_trans));
            holder.mTvReport.setText(mContext.getResources().getString(R.string.str_translate_newhouse));
            holder.mReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveEvent("21317", "AppClick",
                            "newhouse/project/detail/match", new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .put("project_name", projectName)
                                    .build());
                    // Fills the shared request with this row's customer; type 1 and isRetain true
                    // are sent with every conversion.
                    newToSecondRequest.customerId = item.customerId;
                    newToSecondRequest.type = 1;
                    newToSecondRequest.isRetain = true;
                    postConversionToNewhouse();
                }
            });
        }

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

    /**
     * Cancels any conversion still pending, turns the shared request object into a body map with
     * RequestMapGenerateUtil and sends it asynchronously. Only the most recent click can therefore
     * receive a response.
     */
    private void postConversionToNewhouse() {
        if (mTransformCall != null) {
            mTransformCall.cancel();
        }

        Map<String, String> requestBody = RequestMapGenerateUtil.getBodyParams(newToSecondRequest);
        mTransformCall = ApiClient.create(CustomerApi.DetailApi.class).customTransform(requestBody);
        mTransformCall.enqueue(new SimpleCallback<Result<New2ConversionInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<New2ConversionInfo>> call, Result<New2ConversionInfo> response) {
                // When hasData() is true, the server's description is toasted if present and the
                // page is asked to refresh. Otherwise the server's error text is shown when errno
                // is non-zero and error is non-empty, and a generic busy message in every other
                // case.
                if (hasData()) {
                    if (!TextUtils.isEmpty(response.data.description)) {
                        ToastUtil.toast(mContext, response.data.description);
                    }
                    mUpdataViewListener.updataView();
                } else {
                    if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                        ToastUtil.toast(mContext, response.error);
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
    
    /**
     * Row holder; ButterKnife.bind in the constructor fills the annotated fields from the row view
     * through the matching binding class, so each bound id must exist in item_match_customer.
     */
    public class CheapHouseHolder extends RecyclerView.ViewHolder {
//        客户姓名
        @BindView(R.id.tv_customer_name) CommonTextView mCustomerName;
//        客户意向度
        @BindView(R.id.rating_bar) CommonRatingBar mRatingBar;
//        客户描述
        @BindView(R.id.tv_house_info) CommonTextView mHouseInfo;
//        匹配度
        @BindView(R.id.ll_match_degreed) LinearLayout mLLMatchDegreed;
        @BindView(R.id.pg_match_degreed) CommonHorizontalProgressBar mMatchDegreedPg;
        @BindView(R.id.tv_match_degreed_precent) CommonTextView mMatchDegreedPrecent;
//        推荐理由
        @BindView(R.id.tv_reason) CommonTextView mReason;
//        未操作
        @BindView(R.id.rl_match_select)RelativeLayout mRLMatchSelect;
        @BindView(R.id.tv_match_accurate)CommonTextView mMatchAccurate;
        @BindView(R.id.tv_match_no_accurate)CommonTextView mMatchNoAccurate;
        
        @BindView(R.id.ll_report) LinearLayout mReport;
        @BindView(R.id.iv_report) ImageView mIvReport;
        @BindView(R.id.tv_report) CommonTextView mTvReport;
        
        @BindView(R.id.ll_im) LinearLayout mIM;
        @BindView(R.id.ll_call) LinearLayout mCall;
        @BindView(R.id.divider) View mDivider;

        @BindView(R.id.iv_new) ImageView mIvNew;
        
        public CheapHouseHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so convert only sets content and listeners on views
            // that are already found.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener stored here is called directly by the accurate and not-accurate buttons.
     */
    public void setMatchSelectListener(IMatchSelectListener listener){
        this.mMatchSelectListener = listener;
    }

    /**
     * 选择按钮回调
     */
    public interface IMatchSelectListener{
        /**
         * type is the "accurate" or "no_accurate" string passed in convert.
         */
        void onMatchSelect(String type,NewHouseMatchCustomerBean item);
    }

    /**
     * The listener stored here is called after a conversion response for which hasData() is true.
     */
    public void setUpdataViewListener(IUpdataViewListener listener){
        this.mUpdataViewListener = listener;
    }
    /**
     * 选择成功后更新页面
     */
    public interface IUpdataViewListener{
        /**
         * Called once per conversion response for which hasData() is true, after any description
         * toast.
         */
        void updataView();
    }
}
