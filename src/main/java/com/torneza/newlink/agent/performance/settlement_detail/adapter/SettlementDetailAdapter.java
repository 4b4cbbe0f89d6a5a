/*
 * Fills list rows with settlement performance records. getView reuses or inflates a row and writes
 * a header amount, agent split, deal details, evidence images, remark and time from one
 * PerformanceBean. The agent and deal sections have open/close toggles whose state lives in the
 * bean's isAgentOpen and isDealOpen flags, so a reused row redraws the way the user left that
 * record. Tapping the customer line asks AgentApi for permission, then opens the customer detail
 * or shows the returned message. getFormatValue turns empty text into "--", and getAgentString
 * joins agent fields with slashes.
 */
package com.torneza.newlink.agent.performance.settlement_detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ImageItem;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;

/**
 * Items come from BaseListAdapter through getItem; mInflater and context, used below, are not
 * declared here and come from that base class.
 */
public class SettlementDetailAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {
    /**
     * Placeholder that getFormatValue returns for any value StringUtil.isEmpty reports as empty;
     * for example, a missing customer name renders as "--".
     */
    public static final String DEFAULT_NULL = "--";
    /**
     * Holds the most recent customer permission request. Each tap on a customer line replaces it
     * with a new call.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;

    public SettlementDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Every view state that some branch may change is set again on each call, because convertView
     * can still carry the text, visibility and children of a different record.
     */
    @Override
    public View getView(final int position,View convertView,ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);
        SettlementDetailAdapter.ViewHolder viewHolder;
        View view;

        // A new row gets a holder stored as the view's tag, and a reused row reads it back, so the
        // tag must always be a ViewHolder for this layout.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_performance_layout, null);
            viewHolder = new SettlementDetailAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SettlementDetailAdapter.ViewHolder) convertView.getTag();
        }

        //绑定头部
        viewHolder.mLinearPrompt.setVisibility(View.GONE);
        // The prompt, its divider and the report button are hidden on every row, whatever the
        // record holds.
        viewHolder.mDividerPrompt.setVisibility(View.GONE);
        viewHolder.mRtvReport.setVisibility(View.GONE);
        viewHolder.mTvReportTitlee.setText(R.string.work_settle_personal_performance);
        // The amount text is the formatted balancePerformance followed by the work_yuan string, so
        // an empty amount shows as "--" followed by that unit.
        viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.balancePerformance) + context.getResources().getString(R.string.work_yuan));
        viewHolder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

        //绑定绩效信息
        viewHolder.mLinearFirstAgent.removeAllViews();
        // Both agent containers are emptied before refilling; otherwise agent lines from the
        // previous record would stay in a reused row. A null or empty distribution list skips both
        // branches below, leaving the containers empty and the toggle's visibility and listener as
        // they were.
        viewHolder.mLinearMoreAgent.removeAllViews();
        // One or two agents all fit in the first container, so the toggle and the second container
        // are hidden.
        if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo) && bean.performanceDistributionInfo.size() < 3) {
            viewHolder.mTvAgentOpen.setVisibility(View.GONE);
            for (PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean info : bean.performanceDistributionInfo) {
                CommonTextView tv = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
                StringBuilder builder = new StringBuilder();
                getAgentString(info, builder);
                tv.setText(context.getString(R.string.work_main_agent, getFormatValue(info.agentRole), getFormatValue(builder.toString())));
                viewHolder.mLinearFirstAgent.addView(tv);
            }
            viewHolder.mLinearMoreAgent.setVisibility(View.GONE);

        } else if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo)) {
            // With three or more agents, the toggle is shown with open or close text that matches
            // the bean's saved flag. The second container is shown only when that flag is set.
            if (!bean.isAgentOpen) {
                viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
                viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_open));
                viewHolder.mLinearMoreAgent.setVisibility(View.GONE);

            } else {
                viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
                viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_close));
                viewHolder.mLinearMoreAgent.setVisibility(View.VISIBLE);
            }

            // index is raised before the test, so entries 1 and 2 go to the first container and
            // entries 3 onward go to the second. With five agents, two lines are always visible
            // and three are in the collapsible part.
            int index = 0;
            for (PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean info : bean.performanceDistributionInfo) {
                index++;
                if (index < 3) {
                    CommonTextView tv = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
                    StringBuilder builder = new StringBuilder();
                    getAgentString(info, builder);
                    tv.setText(context.getString(R.string.work_main_agent, getFormatValue(info.agentRole), getFormatValue(builder.toString())));
                    viewHolder.mLinearFirstAgent.addView(tv);

                } else {
                    CommonTextView tv = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearMoreAgent, false);
                    StringBuilder builder = new StringBuilder();
                    getAgentString(info, builder);
                    tv.setText(context.getString(R.string.work_main_agent, getFormatValue(info.agentRole), getFormatValue(builder.toString())));
                    viewHolder.mLinearMoreAgent.addView(tv);
                }
            }
            // The listener captures this row's bean, so a tap flips that record's isAgentOpen
            // together with the visibility and label. The next getView for the record then
            // restores the same state.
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

        //考核客户名
        viewHolder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        // Each tap sends a new permission check for the record's customerId and replaces mCall;
        // nothing changes on screen until the response arrives.
        viewHolder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call,Result<PerformanceCheckAgentInfo> result) {
                        // A null result, or one without data, is ignored with no feedback; only a
                        // body with data decides between navigating and showing a message.
                        if(result !=null && result.hasData()){
                            if (result.data.permission){
                                //跳转到自客详情
                                BusUtil.goTo2CustomDetail(getContext(), bean.dealInfo.customerId);
                            }else{
                                // When permission is false, the message returned with the result
                                // is shown as a toast using the library's application context.
                                ToastUtil.toast(LibConfig.getContext(),result.data.message);
                            }
                        }
                    }
                });
            }
        });
        //绑定成交信息
        viewHolder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName),
                getFormatValue(bean.dealInfo.propertyType), getFormatValue(bean.dealInfo.resblockName)));

        // The deal section starts collapsed unless the bean's isDealOpen flag is set;
        // setDealInfoVisibility hides or shows the amount, room, date and evidence together.
        if (!bean.isDealOpen) {
            viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
            viewHolder.mTvDealOpen.setText(R.string.work_open);
            setDealInfoVisibility(viewHolder, false);

        } else {
            viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
            viewHolder.mTvDealOpen.setText(R.string.work_close);
            setDealInfoVisibility(viewHolder, true);
        }
        viewHolder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));

        viewHolder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        // The date line joins the title text and the date with a full-width colon; either part
        // becomes "--" when empty.
        String dateText = getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate);
        viewHolder.mTvDealDate.setText(dateText);
        // Evidence images are cleared for the same reuse reason as the agent lines. An empty or
        // null voucher list shows the no-evidence text and adds no images.
        viewHolder.mLlImageEvidence.removeAllViews();
        if (CollectionUtil.isEmpty(bean.dealInfo.declareVoucherList)) {
            viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence_no);
        } else {
            viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence);
            for (final String imageUrl : bean.dealInfo.declareVoucherList) {
                // Inflated with the container as parent but not attached, so the item layout's
                // parameters apply before addView inserts it.
                ImageView image = (ImageView) mInflater.inflate(R.layout.item_report_evidence, viewHolder.mLlImageEvidence, false);
                CydetecImageLoader.loadCenterCrop(context, imageUrl, image);
                //image回调
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets a one-item list that holds only the tapped image,
                        // marked as selected.
                        ArrayList<ImageItem> list = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImageUrl(imageUrl);
                        imageItem.setSelected(true);
                        list.add(imageItem);
                        // The cast requires the adapter's context to be an Activity; any other
                        // Context type throws a ClassCastException when the image is tapped.
                        GalleryPreviewIMActivity.startOnlyPreview((Activity) context, list);
                    }
                });
                viewHolder.mLlImageEvidence.addView(image);
            }

        }
        // Same toggle pattern as the agent list: the bean's flag, the label and the four deal
        // views change together, so the record reopens in the same state after reuse.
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

        //绑定备注
        if (StringUtil.isEmpty(bean.remark)) {
            // Without a remark, the body is hidden and the title uses the no-remark string;
            // otherwise the remark title is used and the body shows the remark.
            viewHolder.mEtRemarks.setVisibility(View.GONE);
            viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks_title);
        } else {
            viewHolder.mEtRemarks.setVisibility(View.VISIBLE);
            viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks);
            viewHolder.mEtRemarks.setText(getFormatValue(bean.remark));
        }
        // The time text falls back to "--" when empty.
        viewHolder.mTvRecentDate.setText(getFormatValue(bean.time));
        return view;

    }

    /**
     * Returns value itself unless StringUtil.isEmpty reports it as empty, in which case it returns
     * DEFAULT_NULL.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
    }

    /**
     * Appends the non-empty fields in the order name, level, scale, performance, with "/" only
     * between parts, so the builder must start empty. Name "A", no level, scale "30%" and
     * performance "1000" yield "A/30%/1000" followed by the work_yuan string. If all four fields
     * are empty it adds nothing, and the caller then shows "--".
     */
    private void getAgentString(PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean info,
                                StringBuilder builder) {
        if (!StringUtil.isEmpty(info.agentName)) {
            builder.append(info.agentName);
        }
        if (!StringUtil.isEmpty(info.agentLevel)) {
            // The builder's content is tested rather than the earlier fields, so a slash appears
            // only when some earlier part was actually written.
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(info.agentLevel);
            } else {
                builder.append(info.agentLevel);
            }
        }
        if (!StringUtil.isEmpty(info.performanceScale)) {
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(info.performanceScale);
            } else {
                builder.append(info.performanceScale);
            }
        }
        // Performance is the only part with a unit; the work_yuan string follows it whether or not
        // a slash was needed.
        if (!StringUtil.isEmpty(info.performance)) {
            if (!StringUtil.isEmpty(builder.toString())) {
                builder.append("/");
                builder.append(info.performance);
                builder.append(context.getResources().getString(R.string.work_yuan));
            } else {
                builder.append(info.performance);
                builder.append(context.getResources().getString(R.string.work_yuan));
            }


        }
    }

    /**
     * true shows and false hides (GONE) the amount, room, date and evidence views, which are the
     * parts the deal toggle controls. The customer and project lines are left untouched.
     */
    private void setDealInfoVisibility(SettlementDetailAdapter.ViewHolder viewHolder, boolean visibility) {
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

    static class ViewHolder {
        @BindView(R.id.tv_deal_info)
        CommonTextView mTvDealInfo;
        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitlee;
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
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_report_performance_twice)
        LinearLayout mLinearReportPerformanceTwice;
        @BindView(R.id.divider_twice)
        View mDividerTwice;
        @BindView(R.id.tv_agent_open)
        CommonTextView mTvAgentOpen;
        @BindView(R.id.linear_first_agent)
        LinearLayout mLinearFirstAgent;
        @BindView(R.id.linear_more_agent)
        LinearLayout mLinearMoreAgent;
        @BindView(R.id.linear_agent)
        LinearLayout mLinearAgent;
        @BindView(R.id.tv_deal_open)
        CommonTextView mTvDealOpen;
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
        @BindView(R.id.tv_report_evidence)
        CommonTextView mTvReportEvidence;
        @BindView(R.id.ll_image_evidence)
        LinearLayout mLlImageEvidence;
        @BindView(R.id.linear_report_evidence)
        LinearLayout mLinearReportEvidence;
        @BindView(R.id.tv_remarks_title)
        CommonTextView mTvRemarksTitle;
        @BindView(R.id.et_remarks)
        CommonTextView mEtRemarks;
        @BindView(R.id.tv_recent_date)
        CommonTextView mTvRecentDate;
        @BindView(R.id.btn_reject)
        RoundTextView mBtnReject;
        @BindView(R.id.btn_pass)
        RoundTextView mBtnPass;
        @BindView(R.id.linear_audit)
        LinearLayout mLinearAudit;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;

        /**
         * Binding happens once per inflated row. The returned Unbinder is not kept, so the views
         * stay bound for the life of the row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
