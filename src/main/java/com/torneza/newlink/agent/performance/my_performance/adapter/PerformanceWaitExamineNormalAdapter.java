/*
 * Renders performance records as list rows and handles the pass and reject actions offered on
 * them. getView builds each row from two settings fixed at construction: the tab type string and
 * the card type number. These choose which amount block, deal line and prompt style appear. It
 * then fills the parts every row shares: the agent split list, the deal details, the voucher
 * thumbnails, the remark and the time. The agent list shows its first two entries directly and the
 * rest behind a toggle, and the deal details have their own toggle. Both expand flags are stored
 * on the PerformanceBean itself, so they survive view recycling. A pass or reject request that
 * succeeds tells the IRefresh callback to reload.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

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
import com.torneza.newlink.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.agent.performance.IRefresh;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.agent.performance.declare_performance.DeclarePerformanceActivity;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult.PerformanceBean;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult.PerformanceBean.PerformanceDistributionInfoBean;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceSelectBean;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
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
import java.util.List;

public class PerformanceWaitExamineNormalAdapter extends BaseListAdapter<PerformanceBean> {

  /**
   * Replaced on every customer tap, so it refers only to the most recent agent-permission request;
   * an earlier call still in flight is no longer tracked here.
   */
  public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;
  /**
   * Selects the row variant in getView: "waiting", "reject", "pass" or "audit". Any other value
   * skips the per-tab block, and only "audit" shows the pass/reject bar. It must not be null,
   * since a switch on a null String throws NullPointerException.
   */
  private String mTabType;
  /**
   * In the waiting, reject and pass tabs, 0 fills the first amount block and 1 hides it and fills
   * the deal-info line plus the second block. Other values touch neither, and the audit tab
   * ignores this field entirely.
   */
  private int mCardType;
  /**
   * Notified after a pass or reject request succeeds, so the host can reload the list.
   */
  private IRefresh mIRefresh;
  /**
   * Pass and reject requests are kept the same way as mCall: each confirm overwrites the field
   * with the newest call.
   */
  private HttpCall<Result> mPassCall;
  private HttpCall<Result> mRejectCall;
  /**
   * Read once per adapter, during construction after the superclass constructor has run. The
   * reject dialog reads indexes 0 to 3, so the array must hold at least four entries.
   */
  private String[] mRejectArray = context.getResources().getStringArray(R.array.work_performance_reject);
  /**
   * Placeholder that getFormatValue substitutes for empty text.
   */
  public static final String DEFAULT_NULL = "--";

  /**
   * Tab type, card type and refresh callback are fixed for the adapter's lifetime; nothing here
   * changes them later.
   */
  public PerformanceWaitExamineNormalAdapter(Context context, String tabType, int cardType, IRefresh iRefresh) {
    super(context);
    mTabType = tabType;
    mCardType = cardType;
    this.mIRefresh = iRefresh;
  }

  /**
   * Reuses convertView and the ViewHolder tagged on it when one is passed in. Otherwise it
   * inflates item_performance_layout and tags a new holder. Because rows are recycled, any view
   * state set here stays on the view until some later bind sets it again.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final PerformanceWaitExamineNormalAdapter.ViewHolder viewHolder;
    // Declared final so the click listeners created below act on this row's record. Its dealInfo
    // is dereferenced without a check and must be non-null.
    final PerformanceBean bean = getItem(position);
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.item_performance_layout, parent, false);
      viewHolder = new PerformanceWaitExamineNormalAdapter.ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    //待上报 | 已驳回 | 已通过 | 待审核
    switch (mTabType) {
      // Waiting tab, card type 0: the first block is shown and the report button stays hidden.
      // With isSeparate the amount reads new-house/second-hand. For example, newhousePerformance
      // "1200" and an empty secondhandPerformance give "1200/--" followed by the yuan suffix.
      case "waiting":
        if (mCardType == 0) {
          viewHolder.mLinearReportPerformance.setVisibility(View.VISIBLE);
          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitle.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitle.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }

          viewHolder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

          viewHolder.mRtvReport.setVisibility(View.GONE);

          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
          // set to its minimum width and height first.
          Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          viewHolder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

        } else if (mCardType == 1) {
          viewHolder.mTvDealInfo.setVisibility(View.VISIBLE);
          viewHolder.mTvDealInfo.setText(context.getString(R.string.work_agent_info,
                  getFormatValue(bean.mainAgentName),
                  getFormatValue(bean.dealStatusText),
                  getFormatValue(bean.dealInfo.resblockName)));
          viewHolder.mLinearReportPerformance.setVisibility(View.GONE);

          viewHolder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
          //精细单
          viewHolder.mDividerTwice.setVisibility(View.VISIBLE);
          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }
          viewHolder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));

          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          viewHolder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
        }
        break;
      // The reject reason line is shown only when the record carries one; for card type 1 the same
      // check runs again below.
      case "reject":
        if (StringUtil.isEmpty(bean.rejectReason)) {
          viewHolder.mTvRejectReason.setVisibility(View.GONE);
        } else {
          viewHolder.mTvRejectReason.setVisibility(View.VISIBLE);
          viewHolder.mTvRejectReason.setText(bean.rejectReason);
        }
        if (mCardType == 0) {
          viewHolder.mLinearReportPerformance.setVisibility(View.VISIBLE);
          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitle.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitle.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }

          viewHolder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
          // The report button appears only when the record grants declarePermission.
          if (bean.declarePermission) {
            viewHolder.mRtvReport.setVisibility(View.VISIBLE);
          } else {
            viewHolder.mRtvReport.setVisibility(View.GONE);
          }

          // Set on every bind, even when the button is hidden, so it always replaces the listener
          // left by the row's previous record. The record's performanceId travels under the key
          // "id".
          viewHolder.mRtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Bundle bundle = new Bundle();
              bundle.putString("id", bean.performanceId);
              // The adapter's context must be an Activity for this cast. Request code
              // REQUESTCODE_DECLARE lets the host Activity recognise the result of the declare
              // screen.
              IntentUtil.goToOthersForResult((Activity) getContext(), DeclarePerformanceActivity.class, bundle, DeclarePerformanceActivity.REQUESTCODE_DECLARE);
            }
          });

          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          viewHolder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
        } else if (mCardType == 1) {
          if (StringUtil.isEmpty(bean.rejectReason)) {
            viewHolder.mTvRejectReason.setVisibility(View.GONE);
          } else {
            viewHolder.mTvRejectReason.setVisibility(View.VISIBLE);
            viewHolder.mTvRejectReason.setText(bean.rejectReason);
          }
          viewHolder.mTvDealInfo.setVisibility(View.VISIBLE);
          viewHolder.mTvDealInfo.setText(context.getString(R.string.work_agent_info,
                  getFormatValue(bean.mainAgentName),
                  getFormatValue(bean.dealStatusText),
                  getFormatValue(bean.dealInfo.resblockName)));
          viewHolder.mLinearReportPerformance.setVisibility(View.GONE);
          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          viewHolder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

          viewHolder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
          viewHolder.mDividerTwice.setVisibility(View.VISIBLE);
          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }
          viewHolder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
        }
        break;
      // Pass tab: the layout matches the waiting tab, but the prompt icon and text use the theme
      // colour. mutate() gives this row its own drawable state, so tinting it does not alter other
      // drawables loaded from the same resource.
      case "pass":
        if (mCardType == 0) {
          viewHolder.mLinearReportPerformance.setVisibility(View.VISIBLE);
          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitle.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitle.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }
          viewHolder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
          viewHolder.mRtvReport.setVisibility(View.GONE);
          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          PerformanceReportAreaAdapter.handleTint(viewHolder.mTvPrompt, context.getResources().getDrawable(R.drawable.tip_performance).mutate(), context.getResources().getColor(R.color.theme_color_app_base_color));
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
        } else if (mCardType == 1) {
          viewHolder.mTvDealInfo.setVisibility(View.VISIBLE);
          viewHolder.mTvDealInfo.setText(context.getString(R.string.work_agent_info,
                  getFormatValue(bean.mainAgentName),
                  getFormatValue(bean.dealStatusText),
                  getFormatValue(bean.dealInfo.resblockName)));
          viewHolder.mLinearReportPerformance.setVisibility(View.GONE);
          viewHolder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
          //精细单
          viewHolder.mDividerTwice.setVisibility(View.VISIBLE);

          if (bean.isSeparate) {
            //使用直报
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
          } else {
            viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_value);
            viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
          }

          viewHolder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
          viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
          PerformanceReportAreaAdapter.handleTint(viewHolder.mTvPrompt, context.getResources().getDrawable(R.drawable.tip_performance).mutate(), context.getResources().getColor(R.color.theme_color_app_base_color));
          viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
        }

        break;
      // Audit tab ignores mCardType: it always uses the deal-info line and the second block, with
      // the report button hidden.
      case "audit":
        viewHolder.mTvDealInfo.setVisibility(View.VISIBLE);
        viewHolder.mTvDealInfo.setText(context.getString(R.string.work_agent_info,
                getFormatValue(bean.mainAgentName),
                getFormatValue(bean.dealStatusText),
                getFormatValue(bean.dealInfo.resblockName)));
        viewHolder.mLinearReportPerformance.setVisibility(View.GONE);

        viewHolder.mLinearReportPerformanceTwice.setVisibility(View.VISIBLE);
        //精细单
        viewHolder.mDividerTwice.setVisibility(View.VISIBLE);

        if (bean.isSeparate) {
          //使用直报
          viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_derect_link);
          viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
        } else {
          viewHolder.mTvReportTitleTwice.setText(R.string.work_performance_value);
          viewHolder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
        }
        viewHolder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));

        viewHolder.mRtvReport.setVisibility(View.GONE);

        viewHolder.mTvPrompt.setText(getFormatValue(bean.prompt));
        Drawable drawableResult = context.getResources().getDrawable(R.drawable.tip_performance);
        drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());

        viewHolder.mTvPrompt.setCompoundDrawables(drawableResult, null, null, null);
        viewHolder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

        break;
      default:
        break;
    }
    // Both agent containers are emptied first, because a recycled row still holds the previous
    // record's agent views.
    viewHolder.mLinearFirstAgent.removeAllViews();
    viewHolder.mLinearMoreAgent.removeAllViews();
    // One or two agent entries all go into the first container and the toggle is hidden, since
    // there is nothing to collapse.
    if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo) && bean.performanceDistributionInfo.size() < 3) {
      //无需收起展开
      viewHolder.mTvAgentOpen.setVisibility(View.GONE);
      for (PerformanceDistributionInfoBean performanceDistributionInfoBean : bean.performanceDistributionInfo) {
        //员工信息
        CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
        StringBuilder builder = new StringBuilder();
        getAgentString(performanceDistributionInfoBean, builder);

        commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(performanceDistributionInfoBean.agentRole), getFormatValue(builder.toString())));
        viewHolder.mLinearFirstAgent.addView(commonTextView);
      }
      viewHolder.mLinearMoreAgent.setVisibility(View.GONE);
    } else if (!CollectionUtil.isEmpty(bean.performanceDistributionInfo)) {
      // Three or more entries: the toggle's label and the visibility of the extra container follow
      // the record's isAgentOpen flag.
      if (!bean.isAgentOpen) {
        viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
        viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_open));
        viewHolder.mLinearMoreAgent.setVisibility(View.GONE);
      } else {
        viewHolder.mTvAgentOpen.setVisibility(View.VISIBLE);
        viewHolder.mTvAgentOpen.setText(context.getString(R.string.work_close));
        viewHolder.mLinearMoreAgent.setVisibility(View.VISIBLE);
      }


      // size is incremented before the test, so size < 3 holds only for the first two entries.
      // Five entries, for example, put two in the first container and three in the expandable one.
      int size = 0;
      for (PerformanceDistributionInfoBean performanceDistributionInfoBean : bean.performanceDistributionInfo) {
        size++;
        if (size < 3) {
          //列表需要添加
          //员工信息
          CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearFirstAgent, false);
          StringBuilder builder = new StringBuilder();
          getAgentString(performanceDistributionInfoBean, builder);

          commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(performanceDistributionInfoBean.agentRole), getFormatValue(builder.toString())));
          viewHolder.mLinearFirstAgent.addView(commonTextView);
        } else {
          //展开里需要添加
          CommonTextView commonTextView = (CommonTextView) mInflater.inflate(R.layout.item_agent_info, viewHolder.mLinearMoreAgent, false);
          StringBuilder builder = new StringBuilder();

          getAgentString(performanceDistributionInfoBean, builder);

          commonTextView.setText(context.getString(R.string.work_main_agent, getFormatValue(performanceDistributionInfoBean.agentRole), getFormatValue(builder.toString())));
          viewHolder.mLinearMoreAgent.addView(commonTextView);

        }
      }
      // Flips isAgentOpen on the record rather than on the view, so the chosen state is restored
      // when the row scrolls away and is rebound.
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

    //成交信息  --营收单
    viewHolder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
    // Tapping the customer first asks the server whether the user may see this customer. With
    // permission it opens the customer detail page, otherwise it toasts the server's message. A
    // null response, or one where hasData is false, does nothing.
    viewHolder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //重置引用
        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
          @Override
          public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
            if (response != null && response.hasData()) {
              if (response.data.permission) {
                //可以直接跳转
                BusUtil.goTo2CustomDetail(getContext(), bean.dealInfo.customerId);
              } else {
                ToastUtil.toast(LibConfig.getContext(), response.data.message);
              }
            }
          }
        });
      }
    });
    // Project line is filled from city name, property type and project name, each falling back to
    // "--".
    viewHolder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName),
            getFormatValue(bean.dealInfo.propertyType),
            getFormatValue(bean.dealInfo.resblockName)));

    // The deal toggle is always visible; its label and the four detail views follow the record's
    // isDealOpen flag.
    if (!bean.isDealOpen) {
      //收起
      viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
      viewHolder.mTvDealOpen.setText(R.string.work_open);
      setDealInfoVisibility(viewHolder, false);
    } else {
      //展开
      viewHolder.mTvDealOpen.setVisibility(View.VISIBLE);
      viewHolder.mTvDealOpen.setText(R.string.work_close);
      setDealInfoVisibility(viewHolder, true);
    }

    // Price and room text are set even while hidden, so expanding later needs no rebind.
    viewHolder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
    viewHolder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));

    // Date line is the title, a full-width colon, then the date. A missing title, for example,
    // gives "--：" followed by the date.
    StringBuilder str2 = new StringBuilder();
    str2.append(getFormatValue(bean.dealInfo.dealDateTitleText));
    str2.append("：");
    str2.append(getFormatValue(bean.dealInfo.dealDate));
    viewHolder.mTvDealDate.setText(str2.toString());
    //上报凭证
    viewHolder.mLlImageEvidence.removeAllViews();
    // Old thumbnails are removed just above for the recycling reason. An empty voucher list shows
    // the no-evidence text and adds no images.
    if (CollectionUtil.isEmpty(bean.dealInfo.declareVoucherList)) {
      viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence_no);
    } else {
      viewHolder.mTvReportEvidence.setText(R.string.work_report_evidence);
      // One thumbnail per URL, loaded center-cropped. Tapping it previews a one-item list holding
      // only that image, marked selected, and requires the context to be an Activity.
      for (String imageUrl : bean.dealInfo.declareVoucherList) {
        ImageView imageView = (ImageView) mInflater.inflate(R.layout.item_report_evidence, viewHolder.mLlImageEvidence, false);
        CydetecImageLoader.loadCenterCrop(context, imageUrl, imageView);
        //点击图片
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            //查看大图
            ArrayList<ImageItem> items = new ArrayList<>();
            ImageItem item = new ImageItem();
            item.setImageUrl(imageUrl);
            item.setSelected(true);
            items.add(item);
            GalleryPreviewIMActivity.startOnlyPreview((Activity) context, items);
          }
        });
        viewHolder.mLlImageEvidence.addView(imageView);
      }
    }
    // Flips isDealOpen on the record and shows or hides the price, room, date and evidence views
    // together through setDealInfoVisibility.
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

    // Without a remark the text view is hidden and the title switches to its other string; with
    // one, the remark is shown under the alternate title.
    if (StringUtil.isEmpty(bean.remark)) {
      viewHolder.mEtRemarks.setVisibility(View.GONE);
      viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks_title);
    } else {
      viewHolder.mEtRemarks.setVisibility(View.VISIBLE);
      viewHolder.mTvRemarksTitle.setText(R.string.work_deal_remarks);
      viewHolder.mEtRemarks.setText(getFormatValue(bean.remark));
    }

    // The record's time is shown as given, or "--" when empty.
    viewHolder.mTvRecentDate.setText(getFormatValue(bean.time));

    //审核
    if (mTabType.equals("audit")) {
      // Only the audit tab shows the pass and reject bar; every other tab hides it in the else
      // branch, resetting a recycled row.
      viewHolder.mLinearAudit.setVisibility(View.VISIBLE);
      // Pass first asks for confirmation, then sends the pass request for the record's
      // performanceId. errno 0 toasts success and triggers the refresh. Any other code toasts the
      // server's error, and a null response is ignored.
      viewHolder.mBtnPass.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //通过
          MyAlertDialog dialog = new MyAlertDialog(context);
          dialog.setMessage(R.string.work_reject_ensure);
          dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              //重置引用
              mPassCall = ApiClient.create(PerformanceApi.class).getPerformancePassStatus(bean.performanceId);
              mPassCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                  if (null != response) {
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
          // Declining only closes the dialog; no request is sent.
          dialog.setNegativeButton(R.string.work_btn_negitive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
          });
          dialog.show();

        }
      });

      // Builds four reject options numbered 1 to 4 from the first four mRejectArray entries, all
      // unselected. It shows them in a list inside a dialog together with a free-text field.
      viewHolder.mBtnReject.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          List<PerformanceSelectBean> datas = new ArrayList<>();
          for (int i = 0; i < 4; i++) {
            datas.add(new PerformanceSelectBean(i + 1, mRejectArray[i], false));
          }
          //驳回
          MyAlertDialog dialog = new MyAlertDialog(context);
          dialog.setAutoDismiss(false);
          dialog.setTitle(R.string.work_reject_dialog_title);
          View dialogView = mInflater.inflate(R.layout.dialog_performance_reject, null);
          ListView listView = dialogView.findViewById(R.id.lv_performance_dialog);
          dialog.setView(dialogView);
          final EditText edit = (EditText) dialogView.findViewById(R.id.et_performance_reject);
          final PerfromanceRejectDialogAdapter adapter = new PerfromanceRejectDialogAdapter(context);
          listView.setAdapter(adapter);
          adapter.setDatas(datas);
          dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dlg, int which) {
              //检查选中的
              PerformanceSelectBean selectBean = getSelectBean(adapter.getDatas());
              if (selectBean == null) {
                ToastUtil.toast(LibConfig.getContext(), R.string.work_reject_please);
              } else {
                //重置引用
                mRejectCall = ApiClient.create(PerformanceApi.class).getPerformanceRejectStatus(bean.performanceId,
                        selectBean.index, edit.getText().toString() != null ? edit.getText().toString() : "");
                // The request carries the option's index (1 to 4) and the typed note. Success
                // toasts, closes the dialog and refreshes. Any other outcome closes the dialog
                // and, when a response did arrive, toasts its error.
                mRejectCall.enqueue(new SimpleCallback<Result>() {
                  @Override
                  public void onResponse(HttpCall<Result> call, Result response) {
                    if (null != response && response.errno == 0) {
                      ToastUtil.toast(LibConfig.getContext(), R.string.work_reject_already);
                      dlg.cancel();
                      mIRefresh.onCallRefresh();
                    } else {
                      if (response != null)
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                      dlg.cancel();
                    }
                  }
                });
              }
            }
          });
          // Cancel closes the dialog without sending anything.
          dialog.setNegativeButton(R.string.work_btn_negitive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
              dlg.cancel();
            }
          });
          dialog.show();
        }
      });
    } else {
      viewHolder.mLinearAudit.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Appends name, level, share and amount to builder in that order, separated by "/", and skips
   * empty parts so no leading or doubled slash appears; the amount gets the yuan suffix. For
   * example, name "A", no level, share "30%" and amount "500" give "A/30%/500" plus the suffix. A
   * record with every part empty leaves builder empty, which the caller's getFormatValue then
   * shows as "--".
   */
  private void getAgentString(PerformanceDistributionInfoBean performanceDistributionInfoBean, StringBuilder builder) {
    if (!StringUtil.isEmpty(performanceDistributionInfoBean.agentName)) {
      builder.append(performanceDistributionInfoBean.agentName);
    }
    if (!StringUtil.isEmpty(performanceDistributionInfoBean.agentLevel)) {
      if (!StringUtil.isEmpty(builder.toString())) {
        builder.append("/");
        builder.append(performanceDistributionInfoBean.agentLevel);
      } else {
        builder.append(performanceDistributionInfoBean.agentLevel);
      }
    }
    if (!StringUtil.isEmpty(performanceDistributionInfoBean.performanceScale)) {
      if (!StringUtil.isEmpty(builder.toString())) {
        builder.append("/");
        builder.append(performanceDistributionInfoBean.performanceScale);
      } else {
        builder.append(performanceDistributionInfoBean.performanceScale);
      }
    }
    if (!StringUtil.isEmpty(performanceDistributionInfoBean.performance)) {
      if (!StringUtil.isEmpty(builder.toString())) {
        builder.append("/");
        builder.append(performanceDistributionInfoBean.performance);
        builder.append(context.getResources().getString(R.string.work_yuan));
      } else {
        builder.append(performanceDistributionInfoBean.performance);
        builder.append(context.getResources().getString(R.string.work_yuan));
      }
    }
  }

  /**
   * true shows and false hides the price, room, date and evidence views as one group, so the deal
   * toggle and the initial bind stay consistent.
   */
  private void setDealInfoVisibility(ViewHolder viewHolder, boolean visibility) {
    if (visibility) {
      //展开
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
   * Holds the row's views. ButterKnife fills every field in the constructor and fails if the
   * inflated layout lacks any bound id.
   */
  static class ViewHolder {
    @BindView(R.id.tv_deal_info)
    CommonTextView mTvDealInfo;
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
    @BindView(R.id.tv_performance_salary_twice)
    CommonTextView mTvPerformanceSalaryTwice;
    @BindView(R.id.linear_report_performance_twice)
    LinearLayout mLinearReportPerformanceTwice;
    @BindView(R.id.divider_twice)
    View mDividerTwice;
    @BindView(R.id.tv_agent_open)
    CommonTextView mTvAgentOpen;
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
    @BindView(R.id.linear_report_evidence)
    LinearLayout mLinearReportEvidence;
    @BindView(R.id.et_remarks)
    CommonTextView mEtRemarks;
    @BindView(R.id.tv_recent_date)
    CommonTextView mTvRecentDate;
    @BindView(R.id.linear_more_agent)
    LinearLayout mLinearMoreAgent;
    @BindView(R.id.linear_agent)
    LinearLayout mLinearAgent;
    @BindView(R.id.tv_remarks_title)
    CommonTextView mTvRemarksTitle;
    @BindView(R.id.tv_report_titlee)
    CommonTextView mTvReportTitle;
    @BindView(R.id.tv_report_titlee_twice)
    CommonTextView mTvReportTitleTwice;
    @BindView(R.id.btn_reject)
    RoundTextView mBtnReject;
    @BindView(R.id.btn_pass)
    RoundTextView mBtnPass;
    @BindView(R.id.linear_audit)
    LinearLayout mLinearAudit;
    @BindView(R.id.linear_first_agent)
    LinearLayout mLinearFirstAgent;
    @BindView(R.id.ll_image_evidence)
    LinearLayout mLlImageEvidence;
    @BindView(R.id.tv_reject_reason)
    CommonTextView mTvRejectReason;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Returns DEFAULT_NULL for any value StringUtil.isEmpty accepts and the value unchanged
   * otherwise; for example "" gives "--" and "12" gives "12".
   */
  public static String getFormatValue(String value) {
    return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
  }

  /**
   * Linear scan that returns the first option with isSelect set, or null when none is set.
   */
  private PerformanceSelectBean getSelectBean(List<PerformanceSelectBean> datas) {
    for (PerformanceSelectBean bean : datas) {
      if (bean.isSelect) {
        return bean;
      }
    }
    return null;
  }
}
