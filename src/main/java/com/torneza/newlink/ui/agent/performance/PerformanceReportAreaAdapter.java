/*
 * Fills each item_examine row from a PerformanceResult.PerformanceBean, and the tab type string
 * and card type fixed at construction decide which fields show and what they mean. getView reuses
 * rows through ViewHolder and runs every text through getFormatValue, so missing values appear as
 * "--". Tapping the deal customer sends AgentApi.checkPerformanceAgent and opens
 * CustomDetailActivity only when the reply grants permission; otherwise a toast shows the server's
 * message. The customer tap handlers share the mCall field, and the declare card 0 handler also
 * uses mMyProgressBar, so each tap replaces the previous references. The declare tab's report
 * button starts DeclarePerformanceActivity for a result.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.browser.util.ToolsUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class PerformanceReportAreaAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {

    /**
     * Card type from the constructor; only the "declare" tab reads it, where 0 and 1 pick the two
     * layouts and any other value leaves the title rows untouched and declareType at 0.
     */
    private int mCardType;
    /**
     * Switch key for getView; a value other than "declare", "waiting" or "pass" matches no case,
     * so a reused row keeps its previous content, and a null value makes the string switch throw
     * NullPointerException.
     */
    private String mTabType;
    /**
     * Most recent checkPerformanceAgent call from any row; every customer tap replaces it, so it
     * holds at most one pending request.
     */
    private HttpCall<Result<PerformanceCheckAgentInfo>> mCall;
    /**
     * Placeholder that getFormatValue returns for any value StringUtil.isEmpty treats as empty.
     */
    public static final String DEFAULT_NULL = "--";
    /**
     * Created and shown by a customer tap in declare card 0 and dismissed in that request's
     * onResponse; a second tap before the reply overwrites this reference with a new bar.
     */
    private MyProgressBar mMyProgressBar;

    /**
     * 判断是不是报备区域内
     * @param tabType 状态类型
     * @param cardType 卡片类型
     */
    public static boolean isReportArea(String tabType, int cardType) {
        // Returns true for exactly four pairs: "declare" with 0 or 1, and "waiting" or "pass" with
        // 2; for example ("waiting", 0) gives false, and a null tabType falls through every equals
        // check to false.
        if ("declare".equals(tabType) && cardType == 0) {
            return true;
        } else if ("declare".equals(tabType) && cardType == 1) {
            return true;
        } else if ("waiting".equals(tabType) && cardType == 2) {
            return true;
        } else if ("pass".equals(tabType) && cardType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Both values stay fixed for the adapter's life, so showing another tab or card type needs a
     * new adapter.
     */
    public PerformanceReportAreaAdapter(Context context, String pTabType, int pCardType) {
        super(context);
        mTabType = pTabType;
        mCardType = pCardType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is final so the anonymous listeners below can capture it; each bind installs
        // new listeners tied to this position's bean, replacing those from the row's previous use.
        final PerformanceResult.PerformanceBean bean = getItem(position);
        ViewHolder holder;
        // The first inflation creates and tags the ViewHolder, and reused views read it back;
        // because reused views keep earlier state, each case below sets visibility and text again
        // instead of relying on layout defaults.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (mTabType) {
            case "declare":
                // Sent to DeclarePerformanceActivity as "type"; it stays 0 unless the card type is
                // 1.
                int declareType = 0;
                if (mCardType == 0) {
                    declareType = 0;
                    // With isSeparate the two amounts are joined by "/" before the yuan suffix,
                    // e.g. newhouse "1200" and an empty secondhand value give "1200/--" plus the
                    // suffix; otherwise only the newhouse amount is shown.
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalary.setText((getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance)) + context.getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    //        房源公盘都有成交客户
                    holder.mLlDealAgents.setVisibility(View.GONE);
                    // Card 0 hides the agents block and shows the customer line as the tappable
                    // entry to the customer detail.
                    holder.mTvDealCustomer.setVisibility(View.VISIBLE);
                    // bean.dealInfo is dereferenced here and below with no check, so every
                    // "declare" bean must carry a non-null dealInfo.
                    holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                    holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a new call for this row's customerId, shows a
                            // progress bar and sends the request in the background; the callback
                            // decides between navigation and a toast.
                            mCall = ApiClient.create(AgentApi.class).
                                    checkPerformanceAgent(bean.dealInfo.customerId);
                            mMyProgressBar = new MyProgressBar(context);
                            mMyProgressBar.show();
                            mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                                @Override
                                public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                                    // A null response gives a toast; data with permission opens
                                    // CustomDetailActivity with "customerId"; data without
                                    // permission toasts data.message; no data toasts
                                    // response.error.
                                    if (response != null) {
                                        if (response.hasData()) {
                                            if (response.data.permission) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("customerId", bean.dealInfo.customerId);
                                                IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                            } else {
                                                ToastUtil.toast(LibConfig.getContext(), response.data.message);
                                            }
                                        } else {
                                            if (response != null) {
                                                ToastUtil.toast(LibConfig.getContext(), response.error);
                                            }
                                        }
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(), "");
                                    }
                                    // Reached after every branch of onResponse, so the bar closes
                                    // whether the screen opened or a toast appeared.
                                    mMyProgressBar.dismiss();
                                }
                            });
                        }
                    });
                    // Card 0 uses only the first title row and no prompt section, so these are
                    // hidden in case the view was reused.
                    holder.mLinearTitleTwice.setVisibility(View.GONE);
                    holder.mLinearPrompt.setVisibility(View.GONE);
                    holder.mDividerPrompt.setVisibility(View.GONE);

                } else if (mCardType == 1) {
                    // Card 1 moves the customer name into the first title row and the amount into
                    // the second row, shows the main agent, and hides the customer line, so this
                    // card offers no customer tap.
                    declareType = 1;
                    holder.mTvReportTitle.setText(context.getString(R.string.work_customer));
                    holder.mTvPerformanceSalary.setText(getFormatValue(bean.dealInfo.customerName));
                    holder.mLinearTitleTwice.setVisibility(View.VISIBLE);
                    if (bean.isSeparate) {
                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalaryTwice.setText((getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance)) + context.getResources().getString(R.string.work_yuan));
                    } else {

                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    holder.mTvDealAgentsTitle.setText(context.getString(R.string.work_deal_agent_main));
                    holder.mTvDealAgents.setText(getFormatValue(bean.mainAgentName));
//        客户公盘的成交客户不可跳转
                    holder.mTvDealCustomer.setVisibility(View.GONE);

                }

                // The format arguments here are city, property type, block name; the "waiting" and
                // "pass" tabs pass block name before property type into the same string resource.
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.propertyType), getFormatValue(bean.dealInfo.resblockName)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                // Date shown as title and value joined by a full-width colon, each falling back to
                // "--".
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));

                // The report button appears only when the bean grants declarePermission.
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                // declareType is reassigned above, so it is copied into a final local for the
                // anonymous listener to capture.
                final int finalDeclareType = declareType;
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.performanceId);
                        bundle.putInt("type", finalDeclareType);
                        // Casts getContext() to Activity to start for a result with request code
                        // 100, so this adapter must be built with an Activity context or the tap
                        // throws ClassCastException.
                        IntentUtil.goToOthersForResult((Activity) getContext(), DeclarePerformanceActivity.class, bundle, 100);
                    }
                });
                // Both declare card types end with the prompt section hidden.
                holder.mLinearPrompt.setVisibility(View.GONE);
                holder.mDividerPrompt.setVisibility(View.GONE);
                break;
            case "waiting":
                // The channel line shows only when both title and value are non-empty, as
                // "title：value"; otherwise it is hidden so a reused row drops an old line.
                if (!StringUtil.isEmpty(bean.dealChannelInfoValue) && !StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
                } else {
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }
                holder.mLinearTitleTwice.setVisibility(View.GONE);
                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                // This tab shows only the secondhand amount, in red.
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                // setCompoundDrawables draws only within a drawable's bounds, so bounds are set to
                // the minimum size first; this tab keeps the icon's own colour while the text is
                // red.
                Drawable ddrawable = context.getResources().getDrawable(R.drawable.tip_performance);
                ddrawable.setBounds(0, 0, ddrawable.getMinimumWidth(), ddrawable.getMinimumHeight());
                holder.mTvPrompt.setCompoundDrawables(ddrawable, null, null, null);
                holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

                // Joins the distribution entries as "org-agent" with ";" between entries and none
                // after the last, e.g. (A,x),(B,empty) gives "A-x;B--"; a null list throws here,
                // and an empty one yields "" which getFormatValue turns into "--".
                StringBuilder stringBuilder = new StringBuilder();
                for (int k = 0; k < bean.performanceDistributionInfo.size(); k++) {
                    if (k != bean.performanceDistributionInfo.size() - 1) {
                        stringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(k).orgName)).
                                append("-").append(getFormatValue(bean.performanceDistributionInfo.get(k).agentName)).append(";");
                    } else {
                        stringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(k).orgName)).
                                append("-").append(getFormatValue(bean.performanceDistributionInfo.get(k).agentName));
                    }
                }
                holder.mTvDealAgents.setText(getFormatValue(stringBuilder.toString()));
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same permission check as the declare tab but with no progress bar; when
                        // the result has no data, nothing is shown.
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                                if (response.hasData()) {
                                    if (response.data.permission) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("customerId", bean.dealInfo.customerId);
                                        IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(), response.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                // Visibility is first set from declarePermission and then forced to GONE below, so
                // in this tab the button never shows despite its listener.
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.performanceId);
                        IntentUtil.goToOthers(getContext(), DeclarePerformanceActivity.class, bundle);
                    }
                });

//        渠道房源把报备按钮去掉
                holder.mRtvReport.setVisibility(View.GONE);
                break;
            case "pass":
                if (!StringUtil.isEmpty(bean.dealChannelInfoValue) && !StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
                } else {
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }
                holder.mLinearTitleTwice.setVisibility(View.GONE);
                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));

                // mutate() gives this drawable its own state, so tinting it does not recolour
                // other views drawing tip_performance.
                Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance).mutate();
                // The pass tab colours both the icon and the prompt text with the theme's base
                // color instead of the fixed red used for waiting.
                handleTint(holder.mTvPrompt, drawable, ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                holder.mTvPrompt.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));

                StringBuilder passstringBuilder = new StringBuilder();
                for (int k = 0; k < bean.performanceDistributionInfo.size(); k++) {
                    if (k != bean.performanceDistributionInfo.size() - 1) {
                        passstringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(k).orgName)).
                                append("-").append(getFormatValue(bean.performanceDistributionInfo.get(k).agentName)).append(";");
                    } else {
                        passstringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(k).orgName)).
                                append("-").append(getFormatValue(bean.performanceDistributionInfo.get(k).agentName));
                    }
                }
                // Unlike the waiting tab, the joined string is not passed through getFormatValue,
                // so an empty distribution list leaves the agents text blank.
                holder.mTvDealAgents.setText(passstringBuilder.toString());
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same permission flow as the waiting tab: no progress bar, and a result
                        // without data shows nothing.
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                                if (response.hasData()) {
                                    if (response.data.permission) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("customerId", bean.dealInfo.customerId);
                                        IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(), response.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                // This undoes the GONE set earlier: visibility now follows declarePermission, and
                // the listener attached to the button does nothing.
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_card_time)
        CommonTextView mTvCardTime;
        @BindView(R.id.divder_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.tv_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.ll_deal_agents)
        LinearLayout mLlDealAgents;
        @BindView(R.id.tv_deal_agents_two)
        CommonTextView mTvDealAgents;
        @BindView(R.id.tv_deal_agents_title)
        CommonTextView mTvDealAgentsTitle;
        @BindView(R.id.tv_deal_chaannel_agents)
        CommonTextView mTvDealChannelAgents;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.ll_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.ll_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_report_title_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_report_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.ll_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_report_performance_salary_one)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.tv_report_title_one)
        CommonTextView mTvReportTitle;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 给 drawable 着色后设为 view 的左侧图标
     *
     * @param view      目标 TextView
     * @param drawable  Drawable 资源，当然也可以是Selector
     * @param tintColor 着色颜色
     */
    public static void handleTint(TextView view, @NonNull Drawable drawable, @ColorInt int tintColor) {
        // The tinted result is given bounds of its minimum size, since setCompoundDrawables uses
        // existing bounds, and is placed in the left slot with the other three slots cleared.
        Drawable wrap = ToolsUtils.tintDrawable(drawable, tintColor);
        wrap.setBounds(0, 0, wrap.getMinimumWidth(), wrap.getMinimumHeight());
        view.setCompoundDrawables(wrap, null, null, null);
    }

    public static String getFormatValue(String pSource) {
        // Example: null or "" returns "--", while "abc" is returned unchanged.
        if (StringUtil.isEmpty(pSource)) {
            pSource = DEFAULT_NULL;
        }
        return pSource;
    }
}
