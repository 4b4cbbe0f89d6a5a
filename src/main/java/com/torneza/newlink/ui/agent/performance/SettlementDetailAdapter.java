/*
 * A list adapter that draws one card for each PerformanceBean. Each card shows the personal
 * performance amount, the agent distribution lines, the deal customer and project, collapsible
 * deal details with voucher images, a remark and a time. Rows are recycled through a ViewHolder
 * kept in the view's tag, so getView clears containers and sets visibilities on every bind. The
 * open or closed state of the agent list and of the deal details lives on the bean, so a recycled
 * row shows the right state again. Tapping the customer asks the server through
 * checkPerformanceAgent and opens the customer detail screen only when the reply grants
 * permission. getFormatValue turns empty fields into a placeholder throughout.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ImageItem;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.agent.model.PerformanceResult.PerformanceBean;
import com.torneza.newlink.ui.agent.model.PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;

public class SettlementDetailAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {

    /**
     * Placeholder text that getFormatValue returns for any empty value.
     */
    public static final String DEFAULT_NULL = "--";

    public SettlementDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final PerformanceBean bean = getItem(position);

        // A new row is inflated and its holder stored in the tag; later calls with a recycled view
        // reuse the holder, so nothing below may assume fresh views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_performance_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // These three views are hidden for every row in this adapter.
        viewHolder.mLinearPrompt.setVisibility(View.GONE);
        viewHolder.mDividerPrompt.setVisibility(View.GONE);
        viewHolder.mRtvReport.setVisibility(View.GONE);
        //个人绩效
        viewHolder.mTvReportTitlee.setText(R.string.work_settle_personal_performance);
        // The amount is followed by the unit string; an empty balancePerformance shows the
        // placeholder with the unit.
        viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.balancePerformance) + context.getResources().getString(R.string.work_yuan));
        viewHolder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
        //经纪人信息
        viewHolder.mLinearFirstAgent.removeAllViews();
        // Both agent containers are emptied because a recycled row still holds the previous bean's
        // agent lines.
        viewHolder.mLinearMoreAgent.removeAllViews();
        // With one or two entries all lines go into the first container and the toggle is hidden.
        // A null or empty list goes to the else branch, whose inner check adds nothing.
        if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo) && bean.performanceDistributionInfo.size() < 3) {
            viewHolder.mTvAgentOpen.setVisibility(View.GONE);
            for (PerformanceDistributionInfoBean agentBean : bean.performanceDistributionInfo) {
                CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
                StringBuilder agentString = new StringBuilder();
                getAgentString(agentBean, agentString);
                // The line's arguments are the role and the joined agent string; an empty role or
                // an empty join shows the placeholder.
                commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(agentBean.agentRole), getFormatValue(agentString.toString())));
                viewHolder.mLinearFirstAgent.addView(commonTextView);
            }
            viewHolder.mLinearMoreAgent.setVisibility(View.GONE);
        } else {
            if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo)) {
                // The toggle's label and the extra container's visibility are restored from the
                // bean's flag, not from the recycled view.
                if (!bean.isAgentOpen) {
                    viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
                    viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_open));
                    viewHolder.mLinearMoreAgent.setVisibility(View.GONE);
                } else {
                    viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
                    viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_close));
                    viewHolder.mLinearMoreAgent.setVisibility(View.VISIBLE);
                }
                // The counter is raised before the test, so entries 1 and 2 go to the first
                // container and the rest to the collapsible one. For example, 5 entries give 2
                // lines always shown and 3 behind the toggle.
                int counter = 0;
                for (PerformanceDistributionInfoBean agentBean : bean.performanceDistributionInfo) {
                    counter++;
                    if (counter < 3) {
                        // Inflating with the parent applies its layout params, while attachToRoot
                        // false leaves adding the view to the next call.
                        CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
                        StringBuilder agentString = new StringBuilder();
                        getAgentString(agentBean, agentString);
                        commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(agentBean.agentRole), getFormatValue(agentString.toString())));
                        viewHolder.mLinearFirstAgent.addView(commonTextView);
                    } else {
                        CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearMoreAgent, false);
                        StringBuilder agentString = new StringBuilder();
                        getAgentString(agentBean, agentString);
                        commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(agentBean.agentRole), getFormatValue(agentString.toString())));
                        viewHolder.mLinearMoreAgent.addView(commonTextView);
                    }
                }
                // The listener is set only in this branch. It flips the bean flag and updates the
                // views in place without notifying the adapter.
                viewHolder.mTvAgentOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isAgentOpen) {
                            viewHolder.mLinearMoreAgent.setVisibility(View.GONE);
                            bean.isAgentOpen = false;
                            viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_open));
                        } else {
                            viewHolder.mLinearMoreAgent.setVisibility(View.VISIBLE);
                            viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_close));
                            bean.isAgentOpen = true;
                        }
                    }
                });
            }
        }

        //成交客户
        viewHolder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        // A new listener is set on each bind so it captures the bean of the current position.
        viewHolder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is stored in the shared mCall field, so each tap on any row replaces
                // the reference to the previous request.
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                        // A null reply or one without data is ignored here.
                        if (response != null && response.hasData()) {
                            if (response.data.permission) {
                                Bundle extras = new Bundle();
                                // The customer detail screen receives the id under the
                                // "customerId" key.
                                extras.putString("customerId", bean.dealInfo.customerId);
                                IntentUtil.goToOthers(context, CustomDetailActivity.class, extras);
                            } else {
                                // When permission is denied, the server's message is shown with
                                // the application context from LibConfig.
                                ToastUtil.toast(LibConfig.getContext(), response.data.message);
                            }
                        }
                    }
                });
            }
        });
        //成交项目
        viewHolder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.propertyType), getFormatValue(bean.dealInfo.resblockName)));
        // The toggle is shown in both cases; only its label and the detail views' visibility
        // follow isDealOpen.
        if (!bean.isDealOpen) {
            viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
            viewHolder.mTvDealOpen.setText(R.string.work_open);
            setDealInfoVisibility(viewHolder, false);
        } else {
            viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
            viewHolder.mTvDealOpen.setText(R.string.work_close);
            setDealInfoVisibility(viewHolder, true);
        }
        //成交总价
        viewHolder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
        //成交间数
        viewHolder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        //成交周期
        StringBuilder text = new StringBuilder();
        // Gives "title：date" with a full-width colon, and each empty part shows as the
        // placeholder.
        text.append(getFormatValue(bean.dealInfo.dealDateTitleText)).append("：").append(getFormatValue(bean.dealInfo.dealDate));
        viewHolder.mTvDealDate.setText(text.toString());

        //报备凭证
        viewHolder.mLlImageEvidence.removeAllViews();
        // With no vouchers only the "no evidence" text is shown. The whole voucher block is still
        // shown or hidden with the other deal details by setDealInfoVisibility.
        if (CollectionUtil.isEmpty(bean.dealInfo.declareVoucherList)) {
            viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence_no);
        } else {
            viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence);
            for (final String imageUrl : bean.dealInfo.declareVoucherList) {
                ImageView imageView = (ImageView) mInflater.inflate(R.layout.item_report_evidence, viewHolder.mLlImageEvidence, false);
                CydetecImageLoader.loadCenterCrop(context, imageUrl, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a one-item, pre-selected list so the preview opens on just the
                        // tapped image.
                        ArrayList<ImageItem> pathList = new ArrayList<>();
                        ImageItem item = new ImageItem();
                        item.setImageUrl(imageUrl);
                        item.setSelected(true);
                        pathList.add(item);
                        // The cast needs the adapter to have been created with an Activity
                        // context; any other context throws ClassCastException.
                        GalleryPreviewIMActivity.startOnlyPreview((Activity) context, pathList);
                    }
                });
                viewHolder.mLlImageEvidence.addView(imageView);
            }
        }

        // Mirrors the bind-time branch above: it flips isDealOpen and updates the same four detail
        // views and the label.
        viewHolder.mTvDealOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isDealOpen) {
                    setDealInfoVisibility(viewHolder, false);
                    viewHolder.mTvDealOpen.setText(R.string.work_open);
                    bean.isDealOpen = false;
                } else {
                    setDealInfoVisibility(viewHolder, true);
                    viewHolder.mTvDealOpen.setText(R.string.work_close);
                    bean.isDealOpen = true;
                }
            }
        });

        // An empty remark hides the remark text and uses the other title string.
        if (StringUtil.isEmpty(bean.remark)) {
            viewHolder.mEtRemarks.setVisibility(View.GONE);
            viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks_title);
        } else {
            viewHolder.mEtRemarks.setVisibility(View.VISIBLE);
            viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks);
            viewHolder.mEtRemarks.setText(getFormatValue(bean.remark));
        }

        viewHolder.mTvRecentDate.setText(getFormatValue(bean.time));

        return convertView;
    }

    /**
     * Holds the views of one row and is built once per inflated row. These bindings are not marked
     * optional, so every id must exist in item_performance_layout or binding fails.
     */
    static class ViewHolder {
        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitlee;
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.linear_first_agent)
        LinearLayout mLinearFirstAgent;
        @BindView(R.id.linear_more_agent)
        LinearLayout mLinearMoreAgent;
        @BindView(R.id.tv_agent_open)
        CommonTextView mTvAgentOpen;
        @BindView(R.id.linear_agent)
        LinearLayout mLinearAgent;
        @BindView(R.id.linear_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_report_performance_twice)
        LinearLayout mLinearReportPerformanceTwice;
        @BindView(R.id.tv_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.tv_deal_open)
        CommonTextView mTvDealOpen;
        @BindView(R.id.tv_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.ll_image_evidence)
        LinearLayout mLlImageEvidence;
        @BindView(R.id.tv_report_evidence)
        CommonTextView mTvReportEvidence;
        @BindView(R.id.linear_report_evidence)
        LinearLayout mLinearReportEvidence;
        @BindView(R.id.tv_deal_info)
        CommonTextView mTvDealInfo;
        @BindView(R.id.et_remarks)
        CommonTextView mEtRemarks;
        @BindView(R.id.tv_remarks_title)
        CommonTextView mTvRemarksTitle;
        @BindView(R.id.tv_recent_date)
        CommonTextView mTvRecentDate;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.divider_twice)
        View mDividerTwice;
        @BindView(R.id.btn_pass)
        RoundTextView mBtnPass;
        @BindView(R.id.btn_reject)
        RoundTextView mBtnReject;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.linear_audit)
        LinearLayout mLinearAudit;
        @BindView(R.id.linear_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Keeps the latest customer permission request started from any row.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;

    /**
     * Appends into the caller's builder, joining the non-empty parts in the order name, level,
     * scale, amount with "/" only between parts already present. The amount also gets the unit
     * string. For example, an empty name, level "L2", scale "30%" and empty performance give
     * "L2/30%".
     */
    private void getAgentString(PerformanceDistributionInfoBean agentBean, StringBuilder agentString) {
        if (!StringUtil.isEmpty(agentBean.agentName)) {
            agentString.append(agentBean.agentName);
        }
        if (!StringUtil.isEmpty(agentBean.agentLevel)) {
            if (!StringUtil.isEmpty(agentString.toString())) {
                agentString.append("/");
                agentString.append(agentBean.agentLevel);
            } else {
                agentString.append(agentBean.agentLevel);
            }
        }
        if (!StringUtil.isEmpty(agentBean.performanceScale)) {
            if (!StringUtil.isEmpty(agentString.toString())) {
                agentString.append("/");
                agentString.append(agentBean.performanceScale);
            } else {
                agentString.append(agentBean.performanceScale);
            }
        }
        if (!StringUtil.isEmpty(agentBean.performance)) {
            if (!StringUtil.isEmpty(agentString.toString())) {
                agentString.append("/");
                agentString.append(agentBean.performance).append(context.getResources().getString(R.string.work_yuan));
            } else {
                agentString.append(agentBean.performance).append(context.getResources().getString(R.string.work_yuan));
            }
        }
    }

    /**
     * The amount, room count, deal period and voucher block are always shown or hidden together.
     */
    private void setDealInfoVisibility(ViewHolder viewHolder, boolean visibility) {
        if (visibility) {
            viewHolder.mTvDealHouseMoney.setVisibility(View.VISIBLE);
            viewHolder.mTvDealRoom.setVisibility(View.VISIBLE);
            viewHolder.mTvDealDate.setVisibility(View.VISIBLE);
            viewHolder.mLinearReportEvidence.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvDealHouseMoney.setVisibility(View.GONE);
            viewHolder.mTvDealRoom.setVisibility(View.GONE);
            viewHolder.mTvDealDate.setVisibility(View.GONE);
            viewHolder.mLinearReportEvidence.setVisibility(View.GONE);
        }
    }

    /**
     * Returns DEFAULT_NULL whenever StringUtil.isEmpty reports the value empty, otherwise the
     * value unchanged.
     */
    public static String getFormatValue(String value) {
        if (StringUtil.isEmpty(value)) {
            return DEFAULT_NULL;
        } else {
            return value;
        }
    }
}
