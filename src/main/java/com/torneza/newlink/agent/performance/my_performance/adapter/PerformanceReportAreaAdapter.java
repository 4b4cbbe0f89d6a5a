/*
 * Fills the rows of a list of performance cards for one tab and one card type, both fixed when the
 * adapter is built. getView inflates item_examine only when no recycled row is given, keeps its
 * ViewHolder in the row tag, then chooses what to show by switching on the tab ("declare", "pass",
 * "waiting") and, in "declare", on the card type. Text comes from a PerformanceBean, and
 * getFormatValue swaps empty strings for "--". Tapping the customer line asks the server whether
 * this agent may see the customer and then opens the customer detail or shows a toast. In
 * "declare", the report button opens DeclarePerformanceActivity for a result.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.agent.performance.declare_performance.DeclarePerformanceActivity;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.browser.util.ToolsUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * List adapter for PerformanceBean items; the tab and card type it was built with decide every
 * branch taken in getView.
 */
public class PerformanceReportAreaAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {

    /**
     * Placeholder shown for any field value that StringUtil.isEmpty reports as empty.
     */
    public static final String DEFAULT_NULL = "--";
    //标签页类型
    private String mTabType;
    //卡片类型
    private int mCardType;

    /**
     * True only for the tab and card-type pairs listed: "declare" with 0 or 1, and "waiting" or
     * "pass" with 2. For example, ("declare", 1) gives true and ("declare", 2) gives false. The
     * string comparison is written as a literal's equals call, so a null tab yields false.
     */
    public static boolean isReportArea(String mTabType, int mCardType) {
        return ("declare".equals(mTabType) && mCardType == 0)
                || ("declare".equals(mTabType) && mCardType == 1)
                || ("waiting".equals(mTabType) && mCardType == 2)
                || ("pass".equals(mTabType) && mCardType == 2);
    }

    /**
     * cardStatus is stored as mCardType and is read only inside the "declare" tab, where 0 and 1
     * pick different layouts; other values there skip both card-specific blocks.
     */
    public PerformanceReportAreaAdapter(Context context, String tabType, int cardStatus) {
        super(context);
        mTabType = tabType;
        mCardType = cardStatus;
    }

    /**
     * Binds one row; each bind installs new click listeners that capture this position's bean,
     * replacing the ones from the row's previous use.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);

        ViewHolder holder;
        // Inflation and view lookup happen only for a fresh row; a recycled row reuses the holder
        // saved in its tag, so views keep any state an earlier bind left unless a branch below
        // resets it.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A switch on a null String throws NullPointerException, so mTabType must be non-null. Any
        // value other than the three cases matches nothing, and the row keeps what the recycled
        // views already showed.
        switch (mTabType) {
            //待申报
            case "declare": {
                // Card type 0 puts the performance amount in the main title row and hides the
                // second title row, the prompt and its divider.
                if (mCardType == 0) {
                    // isSeparate selects a combined "new/second-hand" amount. With
                    // newhousePerformance "100" and secondhandPerformance "" the text is "100/--"
                    // followed by the yuan unit string.
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        //一起展示
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/"+getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    // Hides the agents block and shows the customer line, since card type 0 links
                    // to the customer instead.
                    holder.mLlDealAgents.setVisibility(View.GONE);
                    holder.mTvDealCustomer.setVisibility(View.VISIBLE);
                    //客户来源
                    holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                    //客户被申报了吗
                    holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the call in the adapter-wide field, so a later tap on any row
                            // replaces this reference.
                            mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                            //进度条
                            mMyProgressBar = new FlowerProgressBar(context);
                            mMyProgressBar.show();
                            mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                                @Override
                                public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> result) {
                                    // A null result gets a toast with an empty string; a result
                                    // without data shows its error; a result with data opens the
                                    // customer detail only when permission is set, otherwise it
                                    // toasts the server message.
                                    if (result!=null){
                                        if (result.hasData()) {
                                            if (result.data.permission) {
                                                BusUtil.goTo2CustomDetail(getContext(),bean.dealInfo.customerId);
                                            } else {
                                                ToastUtil.toast(LibConfig.getContext(),result.data.message);
                                            }
                                        } else {
                                            if (result!=null) {
                                                ToastUtil.toast(LibConfig.getContext(), result.error);
                                            }
                                        }
                                    }else {
                                        ToastUtil.toast(LibConfig.getContext(), "");
                                    }

                                    // Dismissed only in onResponse, so the bar stays up until
                                    // SimpleCallback delivers a reply.
                                    mMyProgressBar.dismiss();
                                }
                            });
                        }
                    });

                    holder.mLinearTitleTwice.setVisibility(View.GONE);
                    holder.mLinearPrompt.setVisibility(View.GONE);
                    holder.mDividerPrompt.setVisibility(View.GONE);
                } else if (mCardType == 1) {
                    holder.mTvReportTitle.setText(context.getString(R.string.work_customer));
                    //中介领进来的客户名字
                    holder.mTvPerformanceSalary.setText(getFormatValue(bean.dealInfo.customerName));
                    holder.mLinearTitleTwice.setVisibility(View.VISIBLE);
                    if (bean.isSeparate) {
                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_derect_link);
                        //一起展示
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) +"/"+getFormatValue(bean.secondhandPerformance)+ context.getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    // The agents title is switched to the main-agent label and filled with
                    // mainAgentName, instead of the distribution list used in the other tabs.
                    holder.mTvDealAgentsTitle.setText(context.getString(R.string.work_deal_agent_main));
                    //分单经纪人
                    holder.mTvDealAgents.setText(getFormatValue(bean.mainAgentName));

                    // Hides the customer line, so its click listener is not reachable for card
                    // type 1.
                    holder.mTvDealCustomer.setVisibility(View.GONE);
                }
                //房产项目
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.propertyType), getFormatValue(bean.dealInfo.resblockName)));
                //交易金额
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                //合同签订时间
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "："+getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                //可不可以跳转
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                //卡片类型为 1 时传 1，其余传 0
                final int declareType = mCardType == 1 ? 1 : 0;
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The declare screen receives the performance id under key "id" and the
                        // declare type under key "type".
                        bundle.putString("id", bean.performanceId);
                        bundle.putInt("type",declareType);
                        // Request code REQUESTCODE_DECLARE lets the hosting Activity see the
                        // declare screen's result. The cast requires the adapter context to be an
                        // Activity.
                        IntentUtil.goToOthersForResult((Activity) getContext(), DeclarePerformanceActivity.class, bundle,DeclarePerformanceActivity.REQUESTCODE_DECLARE);
                    }
                });
                // The prompt and divider are hidden for both card types in this tab, after the
                // card-specific blocks have run.
                holder.mLinearPrompt.setVisibility(View.GONE);
                holder.mDividerPrompt.setVisibility(View.GONE);

                break;
            }
            //已通过
            case "pass": {
                //客户来源
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                // The channel-agent line shows only when both the title and the value are
                // non-empty; it then reads "title：value".
                if(StringUtil.isEmpty(bean.dealChannelInfoValue) || StringUtil.isEmpty(bean.dealChannelInfoTitle)){
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }else {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) +"："+ getFormatValue(bean.dealChannelInfoValue));
                }
                holder.mLinearTitleTwice.setVisibility(View.GONE);

                // Both "pass" and "waiting" show the channel commission as the main value, taken
                // from secondhandPerformance alone.
                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                //渠道佣金分配
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                //审核提示
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                // mutate gives this drawable its own state, so the tint applied next does not
                // change other drawables loaded from the same resource.
                Drawable tip_performance = context.getResources().getDrawable(R.drawable.tip_performance).mutate();
                // Tints the prompt icon and text with the theme colour; "waiting" uses the red
                // colour and an untinted icon instead.
                handleTint(holder.mTvPrompt, tip_performance, context.getResources().getColor(R.color.theme_color_app_base_color));
                holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                StringBuilder sb2 = new StringBuilder();
                // Joins the distribution entries as "org-agent" with ";" between entries and none
                // after the last. Two entries, OrgA/Ann and OrgB/Bob, give "OrgA-Ann;OrgB-Bob". An
                // empty list gives an empty string, which this tab sets as is.
                for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
                    if (i != bean.performanceDistributionInfo.size() - 1) {
                        sb2.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-")
                                .append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
                    } else {
                        sb2.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-")
                                .append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
                    }
                }
                holder.mTvDealAgents.setText(sb2.toString());


                //房产项目
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
                //交易金额
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                //合同签订时间
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "："+getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                // This later call overrides the GONE set above, so the button's final visibility
                // in this tab follows declarePermission.
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                //已通过的卡片点击无操作
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //客户被申报了吗
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same permission check as in "declare", but with no progress bar. The
                        // callback uses result directly and does nothing when no data comes back.
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> result) {
                                if (result.hasData()) {
                                    if (result.data.permission) {
                                        BusUtil.goTo2CustomDetail(getContext(),bean.dealInfo.customerId);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(),result.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            }
            //审核中
            case "waiting": {
                //客户来源
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                //经纪人来源
                if(StringUtil.isEmpty(bean.dealChannelInfoValue) || StringUtil.isEmpty(bean.dealChannelInfoTitle)){
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }else {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) +"："+ getFormatValue(bean.dealChannelInfoValue));
                }

                holder.mLinearTitleTwice.setVisibility(View.GONE);

                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                //渠道佣金分配
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                //审核提示
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                // The icon is used without mutate or tint; setBounds is needed because
                // setCompoundDrawables draws with the drawable's own bounds, set here to its
                // minimum size.
                Drawable tip_performance = context.getResources().getDrawable(R.drawable.tip_performance);
                tip_performance.setBounds(0, 0, tip_performance.getMinimumWidth(), tip_performance.getMinimumHeight());
                holder.mTvPrompt.setCompoundDrawables(tip_performance, null, null, null);
                holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
                StringBuilder sb3 = new StringBuilder();
                // Builds the same "org-agent;org-agent" text as in "pass".
                for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
                    if (i != bean.performanceDistributionInfo.size() - 1) {
                        sb3.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-")
                                .append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
                    } else {
                        sb3.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-")
                                .append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
                    }
                }
                // Unlike "pass", the joined text goes through getFormatValue, so an empty
                // distribution list can show the placeholder.
                holder.mTvDealAgents.setText(getFormatValue(sb3.toString()));


                //房产项目
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
                //交易金额
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                //合同签订时间
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "："+getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                // Opens the declare screen with only the id and no result request. The GONE set on
                // the next line hides the button in this tab, whatever declarePermission says.
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.performanceId);
                        IntentUtil.goToOthers(getContext(), DeclarePerformanceActivity.class, bundle);
                    }
                });
                holder.mRtvReport.setVisibility(View.GONE);
                // Same customer permission check as in "pass"; a reply without data is ignored.
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> result) {
                                if (result.hasData()) {
                                    if (result.data.permission) {
                                        BusUtil.goTo2CustomDetail(getContext(),bean.dealInfo.customerId);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(),result.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            }
        }
        return convertView;
    }

    /**
     * One call reference shared by all rows; it holds only the most recent customer check.
     */
    private HttpCall<Result<PerformanceCheckAgentInfo>> mCall;
    /**
     * Progress bar for the latest customer check in a "declare" card of type 0; it is not used in
     * the other tabs.
     */
    private FlowerProgressBar mMyProgressBar;



    /**
     * Tints the drawable with the given colour, sizes it to its minimum width and height, and sets
     * it as the left compound drawable of tv; the right, top and bottom slots are cleared.
     */
    public static void handleTint(TextView tv, Drawable mCheckedDrawable, int mThemeColor) {
        Drawable drawable = ToolsUtils.tintDrawable(mCheckedDrawable, mThemeColor);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Returns the placeholder "--" when StringUtil.isEmpty reports the value as empty, and the
     * value unchanged otherwise; for example "" gives "--" and "12" gives "12".
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
    }

    /**
     * Cached row views, stored in the row's tag so a recycled row skips the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.linear_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.linear_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.tv_deal_agents)
        CommonTextView mTvDealAgents;
        @BindView(R.id.tv_deal_agents_title)
        CommonTextView mTvDealAgentsTitle;
        @BindView(R.id.ll_deal_agents)
        LinearLayout mLlDealAgents;
        @BindView(R.id.tv_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.tv_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.tv_card_time)
        CommonTextView mTvCardTime;
        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitle;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_deal_channel_agents)
        CommonTextView mTvDealChannelAgents;

        /**
         * The generated ViewBinding fills every annotated field here, and throws if any listed id
         * is missing from the view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
