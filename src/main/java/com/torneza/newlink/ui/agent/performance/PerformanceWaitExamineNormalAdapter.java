/*
 * Binds performance-declaration records into list rows, one PerformanceResult.PerformanceBean per
 * row. The tab type and card type are fixed at construction and choose which status sections a row
 * shows and how its amounts and prompt are coloured. getView reuses a ViewHolder per row and fills
 * in the performance summary, the agent split, the deal details, the voucher images and the
 * remarks, then wires the click handlers. Whether the agent list and the deal details are expanded
 * is stored on the bean itself, so the toggle listeners and later rebinds agree. In the audit tab
 * each row offers pass and reject actions that call the server and, on success, ask the IRefresh
 * callback to reload.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ImageItem;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.agent.model.PerformanceSelectBean;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is backed by a PerformanceBean taken from the base adapter's data. getItem, mInflater
 * and context are inherited from BaseListAdapter and used throughout.
 */
public class PerformanceWaitExamineNormalAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {
    /**
     * Returned by getFormatValue for any empty value, so a missing field shows as a visible
     * placeholder rather than a blank gap inside formatted strings.
     */
    public static final String DEFAULT_NULL = "--";
    /**
     * Holds the latest customer-permission request started by a customer-name click. Each click
     * replaces it, so only the most recent call is kept.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;
    /**
     * Reject reasons read from resources when the adapter is built. The reject dialog reads
     * entries 0 to 3, so the array must hold at least four entries or that loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mRejectArray = context.getResources().getStringArray(R.array.work_performance_reject);
    /**
     * Compared against "waiting", "reject", "pass" and "audit" in getView. It must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    private String mTabType;
    /**
     * 0 selects the single performance block with the report button. 1 selects the agent deal-info
     * line plus the second performance block. The audit tab uses the second layout whatever this
     * value is.
     */
    private int mCardType;
    /**
     * Asked to reload the list only from the pass and reject server callbacks, and only when the
     * server reports errno 0.
     */
    private IRefresh mIRefresh;
    /**
     * Latest pass request, replaced each time the confirm button is pressed.
     */
    private HttpCall<Result> mPassCall;
    /**
     * Latest reject request, replaced each time a reason is confirmed.
     */
    private HttpCall<Result> mRejectCall;

    /**
     * Instance initializers such as mRejectArray run after super(context) returns and before these
     * assignments. The tab, card type and callback cannot be changed later, so showing another tab
     * needs a new adapter.
     */
    public PerformanceWaitExamineNormalAdapter(Context context, String tabType, int cardType, IRefresh refresh) {
        super(context);
        this.mTabType = tabType;
        this.mCardType = cardType;
        this.mIRefresh = refresh;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);
        ViewHolder holder = null;
        // A fresh row is inflated and its holder stored in the tag. A recycled row returns the
        // holder of a view that last showed another bean, so the fields set below overwrite that
        // bean's text and listeners.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_performance_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (this.mTabType) {
            case "waiting":
                // 待申报
                if (mCardType == 0) {
                    // Waiting tab, card 0: shows the single amount block in red and keeps the
                    // report button hidden.
                    holder.mLinearReportPerformance.setVisibility(View.VISIBLE);
                    // Separate records show both amounts joined by a slash and followed by the
                    // work_yuan text. For example, newhousePerformance "1200" with an empty
                    // secondhandPerformance gives "1200/--" plus the suffix. Records that are not
                    // separate show only the new-house amount.
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }

                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

                    holder.mRtvReport.setVisibility(View.GONE);

                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    // setCompoundDrawables draws the icon inside the drawable's own bounds, so the
                    // bounds are set to its minimum size first. Without them the icon would have
                    // an empty rectangle and not appear.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
                    holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
                } else if (mCardType == 1) {
                    // Card 1 puts the main agent, deal status and project into one formatted line.
                    // It hides the first amount block and shows the amount in the second block
                    // with its divider instead.
                    holder.mTvDealInfo.setVisibility(View.VISIBLE);
                    holder.mTvDealInfo.setText(context.getString(R.string.work_agent_info, getFormatValue(bean.mainAgentName),
                            getFormatValue(bean.dealStatusText), getFormatValue(bean.dealInfo.resblockName)));
                    holder.mLinearReportPerformance.setVisibility(View.GONE);

                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
                    holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

                    holder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
                    holder.mDividerTwice.setVisibility(View.VISIBLE);

                    if (bean.isSeparate) {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                }
                break;
            // Rejected tab: the reject-reason line shows only when the server sent a non-empty
            // rejectReason. Otherwise it is hidden for this bean.
            case "reject":
                // 已驳回
                if (StringUtil.isEmpty(bean.rejectReason)) {
                    holder.mTvRejectReason.setVisibility(View.GONE);
                } else {
                    holder.mTvRejectReason.setVisibility(View.VISIBLE);
                    holder.mTvRejectReason.setText(bean.rejectReason);
                }
                if (mCardType == 0) {
                    holder.mLinearReportPerformance.setVisibility(View.VISIBLE);
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }

                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

                    // The report button shows only when declarePermission is set. A click starts
                    // DeclarePerformanceActivity for this performanceId with request code 100, so
                    // the result returns to the host Activity's onActivityResult. getContext()
                    // must be an Activity or the cast throws ClassCastException.
                    holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                    holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.performanceId);
                            IntentUtil.goToOthersForResult((Activity) getContext(), DeclarePerformanceActivity.class, bundle, 100);
                        }
                    });
                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
                    holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
                } else if (mCardType == 1) {
                    if (StringUtil.isEmpty(bean.rejectReason)) {
                        holder.mTvRejectReason.setVisibility(View.GONE);
                    } else {
                        holder.mTvRejectReason.setVisibility(View.VISIBLE);
                        holder.mTvRejectReason.setText(bean.rejectReason);
                    }
                    holder.mTvDealInfo.setVisibility(View.VISIBLE);
                    holder.mTvDealInfo.setText(context.getString(R.string.work_agent_info, getFormatValue(bean.mainAgentName),
                            getFormatValue(bean.dealStatusText), getFormatValue(bean.dealInfo.resblockName)));
                    holder.mLinearReportPerformance.setVisibility(View.GONE);

                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
                    holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

                    holder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
                    holder.mDividerTwice.setVisibility(View.VISIBLE);

                    if (bean.isSeparate) {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                }

                break;
            // Passed tab: same layout as the waiting tab, except the card-0 prompt icon and text,
            // and the card-1 prompt, take the theme base colour instead of red.
            case "pass":
                // 申报通过
                if (mCardType == 0) {
                    holder.mLinearReportPerformance.setVisibility(View.VISIBLE);
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

                    holder.mRtvReport.setVisibility(View.GONE);

                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    Drawable drawableTip = context.getResources().getDrawable(R.drawable.tip_performance);
                    // mutate() gives this drawable its own state. Tinting it therefore does not
                    // recolour the same icon loaded elsewhere, such as the red prompts of other
                    // tabs.
                    Drawable drawable = drawableTip.mutate();
                    // The icon is handed to PerformanceReportAreaAdapter.handleTint together with
                    // the theme base colour. The prompt text is then set to that same colour.
                    PerformanceReportAreaAdapter.handleTint(holder.mTvPrompt, drawable, ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                    holder.mTvPrompt.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                } else if (mCardType == 1) {
                    holder.mTvDealInfo.setVisibility(View.VISIBLE);
                    holder.mTvDealInfo.setText(context.getString(R.string.work_agent_info, getFormatValue(bean.mainAgentName),
                            getFormatValue(bean.dealStatusText), getFormatValue(bean.dealInfo.resblockName)));
                    holder.mLinearReportPerformance.setVisibility(View.GONE);

                    holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                    Drawable drawableTip = context.getResources().getDrawable(R.drawable.tip_performance);
                    Drawable drawable = drawableTip.mutate();
                    PerformanceReportAreaAdapter.handleTint(holder.mTvPrompt, drawable, ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                    holder.mTvPrompt.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));

                    holder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
                    holder.mDividerTwice.setVisibility(View.VISIBLE);

                    if (bean.isSeparate) {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                                .getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitleTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                }
                break;
            // Audit tab uses the card-1 style for every card type: deal-info line, second amount
            // block with divider, no report button, and a red prompt.
            case "audit":
                // 待审核
                holder.mTvDealInfo.setVisibility(View.VISIBLE);
                holder.mTvDealInfo.setText(context.getString(R.string.work_agent_info, getFormatValue(bean.mainAgentName),
                        getFormatValue(bean.dealStatusText), getFormatValue(bean.dealInfo.resblockName)));
                holder.mLinearReportPerformance.setVisibility(View.GONE);

                holder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
                holder.mDividerTwice.setVisibility(View.VISIBLE);
                if (bean.isSeparate) {
                    holder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
                    holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context
                            .getResources().getString(R.string.work_yuan));
                } else {
                    holder.mTvReportTitleTwice.setText(R.string.work_performance_value);
                    holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                }
                holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));

                holder.mRtvReport.setVisibility(View.GONE);

                holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                Drawable drawablePrompt = context.getResources().getDrawable(R.drawable.tip_performance);
                drawablePrompt.setBounds(0, 0, drawablePrompt.getMinimumWidth(), drawablePrompt.getMinimumHeight());
                holder.mTvPrompt.setCompoundDrawables(drawablePrompt, null, null, null);
                holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
                break;
            // Any other tab value leaves the status section as it is and goes straight on to the
            // shared parts of the row.
            default:
        }

        // A recycled row still holds agent views from its previous bean, so both containers are
        // emptied before refilling. Without this, agent lines would pile up on every rebind.
        holder.mLinearFirstAgent.removeAllViews();
        holder.mLinearMoreAgent.removeAllViews();
        // An empty list or three or more agents take this branch, and one or two agents take the
        // else branch. When the list is empty the inner block is skipped and no agent line is
        // added.
        if (CollectionUtil.isEmpty(bean.performanceDistributionInfo) || bean.performanceDistributionInfo.size() >= 3) {
            if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo)) {
                // The open/close state comes from bean.isAgentOpen. A row scrolled away and back
                // therefore keeps whatever the user chose.
                if (!bean.isAgentOpen) {
                    holder.mTvAgentOpen.setVisibility(View.VISIBLE);
                    holder.mTvAgentOpen.setText(context.getString(R.string.work_open));
                    holder.mLinearMoreAgent.setVisibility(View.GONE);
                } else {
                    holder.mTvAgentOpen.setVisibility(View.VISIBLE);
                    holder.mTvAgentOpen.setText(context.getString(R.string.work_close));
                    holder.mLinearMoreAgent.setVisibility(View.VISIBLE);
                }
                int index = 0;
                for (PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean infoBean : bean.performanceDistributionInfo) {
                    // index counts from 1, so agents 1 and 2 go to the always-visible container
                    // and the rest to the collapsible one. With four agents, two show at once and
                    // two wait behind the toggle. With exactly three, one is hidden.
                    index++;
                    if (index < 3) {
                        CommonTextView textView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, holder.mLinearFirstAgent, false);
                        StringBuilder builder = new StringBuilder();
                        getAgentString(infoBean, builder);
                        // Each line combines the agent role with the slash-joined details from
                        // getAgentString. Either part falls back to the dash placeholder when
                        // empty.
                        textView.setText(context.getString(R.string.work_main_agent, getFormatValue(infoBean.agentRole), getFormatValue(builder.toString())));
                        holder.mLinearFirstAgent.addView(textView);

                    } else {
                        CommonTextView textView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, holder.mLinearMoreAgent, false);
                        StringBuilder builder = new StringBuilder();
                        getAgentString(infoBean, builder);
                        textView.setText(context.getString(R.string.work_main_agent, getFormatValue(infoBean.agentRole), getFormatValue(builder.toString())));
                        holder.mLinearMoreAgent.addView(textView);
                    }
                }
                // Attached after the lines are built. The listener captures this bean and holder,
                // so it toggles the containers just filled.
                holder.mTvAgentOpen.setOnClickListener(getAgentClickListener(bean, holder));
            }
        } else {
            // One or two agents all fit in the first container, so the toggle and the collapsible
            // container are hidden.
            holder.mTvAgentOpen.setVisibility(View.GONE);
            for (PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean infoBean : bean.performanceDistributionInfo) {
                CommonTextView textView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, holder.mLinearFirstAgent, false);
                StringBuilder builder = new StringBuilder();
                getAgentString(infoBean, builder);
                textView.setText(context.getString(R.string.work_main_agent, getFormatValue(infoBean.agentRole), getFormatValue(builder.toString())));
                holder.mLinearFirstAgent.addView(textView);
            }
            holder.mLinearMoreAgent.setVisibility(View.GONE);
        }

        // bean.dealInfo is read here and in the status section without a null check, so every bean
        // must carry one.
        holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server whether the user may view this customer. If permission is
                // granted, CustomDetailActivity opens with the customerId. Otherwise the server's
                // message is toasted. A null or data-less response does nothing.
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                        if (response != null && response.hasData()) {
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

        holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.propertyType),
                getFormatValue(bean.dealInfo.resblockName)));

        // Deal-detail expansion follows bean.isDealOpen. The toggle itself is always visible and
        // reads open when collapsed and close when expanded.
        if (!bean.isDealOpen) {
            holder.mTvDealOpen.setVisibility(View.VISIBLE);
            holder.mTvDealOpen.setText(R.string.work_open);
            setDealInfoVisibility(holder, false);
        } else {
            holder.mTvDealOpen.setVisibility(View.VISIBLE);
            holder.mTvDealOpen.setText(R.string.work_close);
            setDealInfoVisibility(holder, true);
        }

        holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
        holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        // Joins the date title and the date with a full-width colon. Each part falls back to the
        // placeholder on its own, so a missing date still shows its title.
        String dealInfo = getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate);
        holder.mTvDealDate.setText(dealInfo);

        // Cleared for the same reason as the agent containers: a recycled row would otherwise keep
        // the previous bean's thumbnails.
        holder.mLlImageEvidence.removeAllViews();
        // With no vouchers only the no-evidence label is set. Otherwise each URL gets its own
        // centre-cropped thumbnail in list order.
        if (CollectionUtil.isEmpty(bean.dealInfo.declareVoucherList)) {
            holder.mTvReportEvidence.setText(R.string.work_report_evidence_no);
        } else {
            holder.mTvReportEvidence.setText(R.string.work_report_evidence);
            for (final String imageUrl : bean.dealInfo.declareVoucherList) {
                ImageView imageView = (ImageView) mInflater.inflate(R.layout.item_report_evidence, holder.mLlImageEvidence, false);
                CydetecImageLoader.loadCenterCrop(context, imageUrl, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives a one-item list holding just the tapped image,
                        // marked selected. context must be an Activity for this cast to succeed.
                        ArrayList<ImageItem> imageItems = new ArrayList<>();
                        ImageItem item = new ImageItem();
                        item.setImageUrl(imageUrl);
                        item.setSelected(true);
                        imageItems.add(item);
                        GalleryPreviewIMActivity.startOnlyPreview((Activity) context, imageItems);
                    }
                });
                holder.mLlImageEvidence.addView(imageView);
            }
        }

        // Set after the images are added. Toggling only changes visibility, so the thumbnails stay
        // loaded while collapsed.
        holder.mTvDealOpen.setOnClickListener(getOpenClickListener(bean, holder));

        // A non-empty remark shows its text under the work_deal_remarks title. Without one, the
        // remark view is hidden and the title switches to work_deal_remarks_title.
        if (!StringUtil.isEmpty(bean.remark)) {
            holder.mEtRemarks.setVisibility(View.VISIBLE);
            holder.mTvRemarksTitle.setText(R.string.work_deal_remarks);
            holder.mEtRemarks.setText(getFormatValue(bean.remark));
        } else {
            holder.mEtRemarks.setVisibility(View.GONE);
            holder.mTvRemarksTitle.setText(R.string.work_deal_remarks_title);
        }

        holder.mTvRecentDate.setText(getFormatValue(bean.time));
        // Pass and reject buttons appear only in the audit tab. Every other tab hides the
        // container, so a recycled audit row does not leave them visible.
        switch (mTabType) {
            case "audit":
                holder.mLinearAudit.setVisibility(View.VISIBLE);
                holder.mBtnPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pass asks for confirmation first. Only the positive button sends the
                        // pass request for this bean's performanceId.
                        MyAlertDialog dialog = new MyAlertDialog(context);
                        dialog.setMessage(R.string.work_reject_ensure);
                        dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPassCall = ApiClient.create(PerformanceApi.class).getPerformancePassStatus(bean.performanceId);
                                mPassCall.enqueue(new SimpleCallback<Result>() {
                                    @Override
                                    public void onResponse(HttpCall<Result> call, Result response) {
                                        // errno 0 means success: a confirmation toast is shown and
                                        // the host is asked to reload. Any other errno shows the
                                        // server's error text. A null response is ignored.
                                        if (response != null) {
                                            if (response.errno == 0) {
                                                ToastUtil.toast(LibConfig.getContext(), R.string.work_performance_pass);
                                                mIRefresh.onCallRefresh();
                                            } else {
                                                ToastUtil.toast(LibConfig.getContext(), response.error);
                                            }
                                        }
                                    }
                                });
                            }
                        });

                        dialog.setNegativeButton(R.string.work_btn_negitive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog. No request is sent.
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                holder.mBtnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds four unselected reject options, numbered 1 to 4 from array
                        // entries 0 to 3. For example, entry 0 becomes option 1. That number is
                        // the reason code the server receives.
                        List<PerformanceSelectBean> list = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            list.add(new PerformanceSelectBean(i + 1, mRejectArray[i], false));
                        }
                        MyAlertDialog dialog = new MyAlertDialog(context);
                        // Auto-dismiss is turned off. The server callback below therefore cancels
                        // the dialog itself on both success and error.
                        dialog.setAutoDismiss(false);
                        dialog.setTitle(R.string.work_reject_dialog_title);
                        View view = mInflater.inflate(R.layout.dialog_performance_reject, null);
                        ListView listView = (ListView) view.findViewById(R.id.lv_performance_dialog);
                        dialog.setView(view);
                        final EditText edit = (EditText) view.findViewById(R.id.et_performance_reject);
                        final PerfromanceRejectDialogAdapter adapter = new PerfromanceRejectDialogAdapter(context);
                        listView.setAdapter(adapter);
                        // The option list is handed to the dialog adapter. The positive handler
                        // later reads the isSelect flags from the adapter's data.
                        adapter.setDatas(list);
                        dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Only the first selected option counts. With nothing selected, a
                                // toast asks for a choice and no request is sent.
                                final PerformanceSelectBean selectBean = getSelectBean(adapter.getDatas());
                                if (selectBean == null) {
                                    ToastUtil.toast(LibConfig.getContext(), R.string.work_reject_please);
                                } else {
                                    // Sends the performanceId, the chosen option number and the
                                    // current text of the edit box as the extra note.
                                    mRejectCall = ApiClient.create(PerformanceApi.class).getPerformanceRejectStatus(bean.performanceId, selectBean.index,
                                            edit.getText().toString() != null ? edit.getText().toString() : "");
                                    mRejectCall.enqueue(new SimpleCallback<Result>() {
                                        @Override
                                        public void onResponse(HttpCall<Result> call, Result response) {
                                            // A null response returns before any cancel call, so
                                            // the dialog is not cancelled by this callback.
                                            if (response == null) {
                                                return;
                                            }
                                            // Success toasts, closes the dialog and asks the host
                                            // to reload. Failure shows the server's error text and
                                            // only closes the dialog.
                                            if (response.errno == 0) {
                                                ToastUtil.toast(LibConfig.getContext(), R.string.work_reject_already);
                                                dialog.cancel();
                                                mIRefresh.onCallRefresh();
                                            } else {
                                                ToastUtil.toast(LibConfig.getContext(), response.error);
                                                dialog.cancel();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        dialog.setNegativeButton(R.string.work_btn_negitive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog. No request is sent.
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            default:
                holder.mLinearAudit.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Flips bean.isAgentOpen together with the collapsible container and the toggle text, so the
     * next getView for this bean restores the same state. The views are changed directly; the
     * adapter is not notified.
     */
    private View.OnClickListener getAgentClickListener(final PerformanceResult.PerformanceBean bean, final ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isAgentOpen) {
                    holder.mLinearMoreAgent.setVisibility(View.GONE);
                    bean.isAgentOpen = false;
                    holder.mTvAgentOpen.setText(context.getString(R.string.work_open));
                } else {
                    holder.mLinearMoreAgent.setVisibility(View.VISIBLE);
                    holder.mTvAgentOpen.setText(context.getString(R.string.work_close));
                    bean.isAgentOpen = true;
                }
            }
        };
    }

    /**
     * Appends agentName, agentLevel, performanceScale and performance in that order, skipping
     * empty ones. A slash is added before a part only when the builder already has text, and the
     * work_yuan text follows the performance value. For example, name "A", empty level, scale
     * "30%" and performance "500" give "A/30%/500" plus the suffix. All parts empty leave the
     * builder empty, which getFormatValue then turns into the placeholder.
     */
    private void getAgentString(PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean infoBean, StringBuilder builder) {
        if (!StringUtil.isEmpty(infoBean.agentName)) {
            builder.append(infoBean.agentName);
        }

        if (!StringUtil.isEmpty(infoBean.agentLevel)) {
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(infoBean.agentLevel);
            } else {
                builder.append(infoBean.agentLevel);
            }
        }

        if (!StringUtil.isEmpty(infoBean.performanceScale)) {
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(infoBean.performanceScale);
            } else {
                builder.append(infoBean.performanceScale);
            }
        }

        if (!StringUtil.isEmpty(infoBean.performance)) {
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(infoBean.performance);
                builder.append(context.getResources().getString(R.string.work_yuan));
            } else {
                builder.append(infoBean.performance);
                builder.append(context.getResources().getString(R.string.work_yuan));
            }
        }
    }

    /**
     * Shows or hides the price, room and date lines and the evidence block together. The customer
     * and project lines stay visible in both states.
     */
    private void setDealInfoVisibility(ViewHolder holder, boolean visibleOrGone) {
        if (visibleOrGone) {
            holder.mTvDealHouseMoney.setVisibility(View.VISIBLE);
            holder.mTvDealRoom.setVisibility(View.VISIBLE);
            holder.mTvDealDate.setVisibility(View.VISIBLE);
            holder.mLinearReportEvidence.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDealHouseMoney.setVisibility(View.GONE);
            holder.mTvDealRoom.setVisibility(View.GONE);
            holder.mTvDealDate.setVisibility(View.GONE);
            holder.mLinearReportEvidence.setVisibility(View.GONE);
        }
    }

    /**
     * Flips bean.isDealOpen along with the detail visibility and the toggle text. Storing the flag
     * on the bean is what lets getView rebuild the same state after recycling.
     */
    private View.OnClickListener getOpenClickListener(final PerformanceResult.PerformanceBean bean, final ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isDealOpen) {
                    setDealInfoVisibility(holder, false);
                    holder.mTvDealOpen.setText(R.string.work_open);
                    bean.isDealOpen = false;
                } else {
                    setDealInfoVisibility(holder, true);
                    holder.mTvDealOpen.setText(R.string.work_close);
                    bean.isDealOpen = true;
                }
            }
        };
    }

    /**
     * Returns the value unchanged unless StringUtil.isEmpty reports it empty, in which case the
     * dash placeholder is returned. Public and static, so it can be used without an adapter
     * instance.
     */
    public static String getFormatValue(String value) {
        if (StringUtil.isEmpty(value)) {
            return DEFAULT_NULL;
        } else {
            return value;
        }
    }

    /**
     * Returns the first option whose isSelect flag is set, or null when none is selected. An empty
     * list also gives null.
     */
    private PerformanceSelectBean getSelectBean(List<PerformanceSelectBean> beanList) {
        for (PerformanceSelectBean bean : beanList) {
            if (bean.isSelect) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Caches the views of one item_performance_layout row. One holder is created per inflated row
     * and kept in its tag, so lookups are not repeated on rebind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.tv_performance_report_title)
        CommonTextView mTvReportTitle;
        @BindView(R.id.tv_performance_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.tv_performance_agent_info)
        CommonTextView mTvDealInfo;
        @BindView(R.id.tv_performance_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.tv_performance_report_title_twice)
        CommonTextView mTvReportTitleTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.btn_performance_reject)
        RoundTextView mBtnReject;
        @BindView(R.id.btn_performance_pass)
        RoundTextView mBtnPass;
        @BindView(R.id.tv_performance_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_performance_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.tv_performance_deal_open)
        CommonTextView mTvDealOpen;
        @BindView(R.id.tv_performance_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_performance_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_performance_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.tv_performance_report_evidence)
        CommonTextView mTvReportEvidence;
        @BindView(R.id.ll_image_evidence)
        LinearLayout mLlImageEvidence;
        @BindView(R.id.lv_performance_deal_first_agent)
        LinearLayout mLinearFirstAgent;
        @BindView(R.id.lv_performance_deal_more_agent)
        LinearLayout mLinearMoreAgent;
        @BindView(R.id.tv_performance_deal_remarks)
        CommonTextView mEtRemarks;
        @BindView(R.id.tv_performance_deal_agent_open)
        CommonTextView mTvAgentOpen;
        @BindView(R.id.tv_performance_deal_recent_date)
        CommonTextView mTvRecentDate;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.ll_audit)
        LinearLayout mLinearAudit;
        @BindView(R.id.ll_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.ll_report_performance_twice)
        LinearLayout mLinearReportPerformanceTwice;
        @BindView(R.id.ll_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.ll_deal_info)
        LinearLayout mLinearAgent;
        @BindView(R.id.view_divider_twice)
        View mDividerTwice;
        @BindView(R.id.ll_report_evidence)
        LinearLayout mLinearReportEvidence;
        @BindView(R.id.tv_performance_deal_remarks_title)
        CommonTextView mTvRemarksTitle;

        /**
         * ButterKnife fills every annotated field from the given view. Each required id must exist
         * in the inflated layout or binding fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
