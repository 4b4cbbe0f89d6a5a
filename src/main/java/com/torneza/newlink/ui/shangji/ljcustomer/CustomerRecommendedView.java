/*
 * Renders one recommended-customer card: update fills name, sex, source, push time, remark, trace
 * link and state text from a NewHouseRecommandVo, picks the visible action buttons from card type
 * and state, and lists demand rows. With fromAlbums and recommendResblockInfo it also builds a
 * collapsible list of recommended projects, each with a two-slice match ring, rank, demand and
 * interest bars and numbered reasons. Taps on demand rows or project items first ask the server
 * for detail permission through one shared request. The detail row checks that the customer exists
 * before opening the customer detail screen with a bean built by the static converters.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomRecommendResblockInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A LinearLayout that inflates its card layout into itself once, in the constructor. Each section
 * update touches is set both visible and gone in its branches, so the same instance can be bound
 * again with another bean.
 */
public class CustomerRecommendedView extends LinearLayout {
    private View root;
    private View divider_cus_call, divider_cus_add;
    private View divider_cus_detail;
    private View divider_cus_req;
    private TextView tv_customer_name, tv_customer_sex, tv_customer_add,
            tv_customer_nullity;
    private LinearLayout ll_container;
    private TextView tv_customer_src;
    private TextView tv_customer_source;
    private TextView tv_customer_push_time;
    private TextView tv_customer_state;
    private TextView tv_customer_remark;
    private TextView tv_customer_call;
    private LinearLayout ll_customer_op;
    private RelativeLayout ll_customer_detail;


    /**
     * Card type of the most recently bound bean. update writes it before checkStateType runs, and
     * checkStateType reads this field rather than the bean.
     */
    private int type;
    /**
     * Receives every tap on the call, add and nullity buttons, always with position 0. While it is
     * null those taps do nothing.
     */
    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;
    /**
     * Created in initView and shared by all customer-detail requests. It is shown when a request
     * starts and dismissed on its response and on detach.
     */
    private MyProgressBar progressBar;
    private LinearLayout ll_source_zybg;
    /**
     * Pending customer-existence request. A new detail tap cancels the previous one and detaching
     * cancels it, so at most one is in flight.
     */
    private HttpCall<Result<BaseStateBean>> mCall;

    public CustomerRecommendedView(Context context) {
        super(context);
        // context must be assigned before initView, which inflates and finds views through this
        // field.
        this.context = context;
        initView();
    }

    /**
     * Holds only the last demand row built by updateDemandView. Each row's listener uses its own
     * local form, not this field.
     */
    private CustomerDemandView demandView;
    private TextView tv_customer_trace;
    private View trace_divider;
    private View remark_divide;
    private Context context;
    /**
     * Card types compared against cardType: 1 shows all buttons and 2 hides them. Any other value,
     * 3 included, takes the call-only path.
     */
    public static final int CUSTOMER_COMMEN_VIEW = 1;
    public static final int CUSTOMER_RETURNED_VIEW = 2;
    public static final int CUSTOMER_OTHER_VIEW = 3;

    private void initView() {
        // Inflates with this view as the parent and attaches the result, so the layout becomes the
        // card's children and every lookup below searches it.
        inflate(context, R.layout.item_ljw_customer_item_layout, this);
        root = findViewById(R.id.root);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_sex = (TextView) findViewById(R.id.tv_customer_sex);
        ll_customer_op = (LinearLayout) findViewById(R.id.ll_customer_op);

        // The three action buttons are looked up inside ll_customer_op, whose visibility
        // checkButtonState toggles as a group.
        tv_customer_add = (TextView) ll_customer_op.findViewById(R.id.tv_customer_add);
        tv_customer_nullity = (TextView) ll_customer_op.findViewById(R.id.tv_customer_nullity);
        tv_customer_call = (TextView) ll_customer_op.findViewById(R.id.tv_customer_call);

        divider_cus_call = findViewById(R.id.divider_cus_call);
        divider_cus_add = findViewById(R.id.divider_cus_add);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        divider_cus_req = findViewById(R.id.divider_cus_req);

        tv_customer_src = (TextView) findViewById(R.id.tv_customer_src);

        ll_source_zybg = (LinearLayout) findViewById(R.id.ll_source_zybg);
        tv_customer_source = (TextView) findViewById(R.id.tv_customer_source);
        tv_customer_push_time = (TextView) findViewById(R.id.tv_customer_push_time);
        tv_customer_state = (TextView) findViewById(R.id.tv_customer_state);
        ll_customer_detail = (RelativeLayout) findViewById(R.id.ll_customer_detail);
        divider_cus_detail = findViewById(R.id.divider_cus_detail);
        // The progress bar is not added to the layout here; goToCustomDetail shows and dismisses
        // it.
        progressBar = new MyProgressBar(context);
        mLlRecommendContainer = (LinearLayout) findViewById(R.id.ll_recommend_container);
        mLlRecommendResblock = (LinearLayout) findViewById(R.id.ll_recommend_resblock);
        mTvRecommendFullText = (CommonTextView) findViewById(R.id.tv_recommend_full_text);
        mTvRecommendTitle = (CommonTextView) findViewById(R.id.tv_recommend_title);
        mTvRecommnedFeedback = (CommonTextView) findViewById(R.id.tv_recommned_feedback);
        mTvMessage = (CommonTextView) findViewById(R.id.tv_message);
        tv_customer_trace = (TextView) findViewById(R.id.tv_customer_trace);
        tv_customer_remark = (TextView) findViewById(R.id.tv_customer_remark);
        invite_divide = findViewById(R.id.invite_divide);
        remark_divide = findViewById(R.id.remark_divide);
        trace_divider = findViewById(R.id.trace_divider);
    }

    /**
     * 更新客户卡片
     */
    public void update(final NewHouseRecommandVo recommendBean, boolean fromAlbums) {
        //备注信息
        if (TextUtils.isEmpty(recommendBean.remark)) {
            // An empty or null remark hides both the text and its divider, so no blank row is
            // left.
            tv_customer_remark.setVisibility(GONE);
            remark_divide.setVisibility(GONE);
        } else {
            tv_customer_remark.setVisibility(VISIBLE);
            remark_divide.setVisibility(VISIBLE);
            tv_customer_remark.setText("备注：" + recommendBean.remark);
        }

        // The recommended-project block shows only for the album entry when the bean carries
        // project data. initRecommendResblock can still hide the block when its list is empty.
        if (fromAlbums && recommendBean.recommendResblockInfo != null) {
            mLlRecommendResblock.setVisibility(VISIBLE);
            invite_divide.setVisibility(VISIBLE);
            initRecommendResblock(recommendBean.recommendResblockInfo, recommendBean);
        } else {
            invite_divide.setVisibility(GONE);
            mLlRecommendResblock.setVisibility(GONE);
        }
        // The trace row is shown only when traceInfo carries a non-empty message.
        if (recommendBean.traceInfo != null && StringUtil.isNotEmpty(recommendBean.traceInfo.message)) {
                tv_customer_trace.setVisibility(VISIBLE);
                trace_divider.setVisibility(VISIBLE);
                // handleContent puts the trace label resource in black before the message in a
                // second color.
                handleContent(context, tv_customer_trace, R.string.customer_detail_trace_content,
                        recommendBean.traceInfo.message);
        } else {
            trace_divider.setVisibility(GONE);
            tv_customer_trace.setVisibility(GONE);
        }
        // A new listener replaces the previous bean's listener on every bind. It reads traceInfo
        // only when tapped, and a GONE row receives no taps.
        tv_customer_trace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // allocId falls back to the bean's allocId when customerId is empty. So the log
                // below uses the customerid key exactly when customerId is non-empty, because
                // allocId then equals it.
                String allocId = "";
                if (StringUtil.isNotEmpty(recommendBean.customerId)) {
                    allocId = recommendBean.customerId;
                } else {
                    allocId = recommendBean.allocId;
                }
                if (StringUtil.isNotEmpty(allocId) && StringUtil.isNotEmpty(recommendBean.customerId)) {
                    DigStatisticsManager.saveClickEventWithAction("home/cust",
                            new DigActionParams.Builder().put("customerid", allocId).put("linkxinfangapp_click", "10052").build());
                } else {
                    DigStatisticsManager.saveClickEventWithAction("home/cust",
                            new DigActionParams.Builder().put("allocid", allocId).put("linkxinfangapp_click", "10052").build());
                }
                // Opens the trace URL in the shared web page with a fixed title string.
                CommonWebActivity.startActivity(context, recommendBean.traceInfo.url, UIUtil.getString(context, R.string.customer_detail_trace_title));

            }
        });


        // type must be set here, before checkStateType below reads the field.
        type = recommendBean.cardType;
        // Sets a default button layout from card type alone; checkStateType then overrides it
        // using state.
        initOrignalButton(type);

        //超过应答时限时，置为时限过期的提示文字
        if (recommendBean.state != null && recommendBean.state != 5 && recommendBean.state != 6) {
            // uanswerTime is in seconds, and the 1000L literal makes the product a long in
            // milliseconds. Example: state 2 with uanswerTime 1000 gives a deadline of 1,000,000
            // ms. The current time is later, so stateRemark becomes the time-dated text and state
            // becomes 4. States 5 and 6 and a null state are never expired.
            if (System.currentTimeMillis() > recommendBean.uanswerTime * 1000L) {
                if (recommendBean.state == 2 || recommendBean.state == 3) {
                    recommendBean.stateRemark = UIUtil.getString(context, R.string.newhouse_time_dated);
                } else {
                    recommendBean.stateRemark = UIUtil.getString(context, R.string.newhouse_no_recall);
                }
                // This writes into the caller's bean. State 4 matches no case in checkStateType,
                // so an expired card shows no action buttons.
                recommendBean.state = 4;
            }
        }
        // The state text is always made visible here, so updateStateText always writes stateRemark
        // into it.
        tv_customer_state.setVisibility(View.VISIBLE);//需要展示状态文字
        TextSpanUtils.bold(tv_customer_name, recommendBean.name);
        tv_customer_sex.setText(getSexString(recommendBean.sex));
        // A non-empty zybg_url swaps the plain source line for a tappable source block. That block
        // opens the URL in a web page with an empty title.
        if (!TextUtils.isEmpty(recommendBean.zybg_url)) {
            ll_source_zybg.setVisibility(VISIBLE);
            tv_customer_src.setVisibility(GONE);
            tv_customer_source.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebActivity.startActivity(context, recommendBean.zybg_url, "");
                }
            });
        } else {
            ll_source_zybg.setVisibility(GONE);
            tv_customer_src.setVisibility(VISIBLE);
            tv_customer_src.setText("客户来源: " + StringUtil.trim(recommendBean.source));
        }
        // pushTime is in seconds and is converted to milliseconds for SimpleDateFormat, which
        // formats in the device's default time zone.
        String push_time = recommendBean.pushTime == null ? null :
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(recommendBean.pushTime * 1000L);
        tv_customer_push_time.setText("推送时间: " + push_time);
        TextSpanUtils.bold(tv_customer_call);
        TextSpanUtils.bold(tv_customer_add);
        TextSpanUtils.bold(tv_customer_nullity);

        // One listener instance, bound to this bean, serves all three buttons. The receiver tells
        // them apart by the clicked view.
        AnyButtonClickListener listener = new AnyButtonClickListener(recommendBean);

        tv_customer_call.setOnClickListener(listener);
        tv_customer_add.setOnClickListener(listener);
        tv_customer_nullity.setOnClickListener(listener);

        // Runs after initOrignalButton, so the state-based visibility wins over the type default.
        checkStateType(recommendBean);

        updateStateText(recommendBean);


        // Old demand rows are removed before rebuilding, because updateDemandView only appends.
        ll_container.removeAllViews();
        if (CollectionUtil.isEmpty(recommendBean.demandInfo)) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            divider_cus_req.setVisibility(VISIBLE);
            updateDemandView(ll_container, recommendBean.demandInfo, recommendBean);
        }
    }

    private void updateStateText(final NewHouseRecommandVo recommendBean) {
        // Returned cards and state-5 beans get a tappable detail row that runs the existence
        // check. Every other card hides the row and its divider.
        if (recommendBean.cardType == CUSTOMER_RETURNED_VIEW || (recommendBean.state != null && recommendBean.state == 5)) {
            divider_cus_detail.setVisibility(View.VISIBLE);
            ll_customer_detail.setVisibility(View.VISIBLE);
            ll_customer_detail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCustomDetail(recommendBean);
                }
            });
        } else {
            divider_cus_detail.setVisibility(View.GONE);
            ll_customer_detail.setVisibility(View.GONE);
        }
        // This is always true after update, so stateRemark, possibly replaced by the expiry text,
        // is shown. A null remark shows as empty text.
        if (tv_customer_state.getVisibility() == View.VISIBLE) {
            tv_customer_state.setText(recommendBean.stateRemark);
        }
    }


    /**
     * Asks the server, keyed by recommendId and from, whether the recommended customer exists
     * before opening the customer detail page.
     */
    private void goToCustomDetail(final NewHouseRecommandVo recommendBean) {
        progressBar.show();
        // Cancelling first keeps one existence request in flight even when the row is tapped
        // repeatedly.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                .getCustomerExist(recommendBean.recommendId, recommendBean.from);
        mCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> response) {
                progressBar.dismiss();
                // Only a response with data and status 1 leads toward the detail screen. Any other
                // response, including one where hasData is false, shows the dialog.
                if (this.hasData() && response.data.status == 1) {
                    // Even with status 1, a customerId that Tools.isNullity rejects shows a busy
                    // toast instead of opening the screen.
                    if (Tools.isNullity(recommendBean.customerId)) {
                        ToastUtil.toast(LibConfig.getContext(), context.getString(R.string.newhouse_net_busy));
                    } else {
                        // The detail screen receives the id and a private-customer bean converted
                        // by recommendCustome2PrivateCustom.
                        Bundle bundle = new Bundle();
                        bundle.putString("customerId", recommendBean.customerId);
                        bundle.putSerializable("data", recommendCustome2PrivateCustom(recommendBean));
                        Intent intent = new Intent(context, CustomDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    MyAlertDialog dialog = new MyAlertDialog(context)
                            .setMessage(getResources().getString(R.string.customer_not_in_private))
                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Touching outside cannot close the dialog; only the confirm button dismisses
                    // it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Maps 1 to the male string and 2 to the female string; null or any other value gives an empty
     * string.
     */
    private String getSexString(Integer sex) {
        if (sex != null) {
            return sex == 2 ? getResources().getString(R.string.sex_female) : sex == 1 ? getResources().getString(R.string.sex_male) : "";
        } else {
            return "";
        }
    }

    /**
     * Default buttons by card type: 1 shows all, 2 hides all, and anything else shows only the
     * call button.
     */
    private void initOrignalButton(int type) {
        if (type == CUSTOMER_COMMEN_VIEW) {
            showAllButton();
        } else if (type == CUSTOMER_RETURNED_VIEW) {
            hideAllButton();
        } else {
            showCallButton();
        }
    }

    /**
     * 根据推荐客户的状态类型来更新不同按钮的状态。
     */
    private void checkStateType(NewHouseRecommandVo recommendBean) {
        // A null bean changes nothing. Otherwise state and card type pick a buttonState code: 0
        // none, 1 call only, 3 all. Example: state 1 on a type-3 card gives 1, call only, while
        // state 2 on the same card gives 3. A null state, or any state outside 1 to 3 such as 4
        // after expiry, stays 0 and hides the whole bar.
        if (recommendBean != null) {
            int buttonState = 0;
            if (recommendBean.state != null) {
                switch (recommendBean.state) {
                    case 1:
                        if (type == CUSTOMER_COMMEN_VIEW) { //显示通话、确认和无效按钮
                            buttonState = 3;
                        } else if (type == CUSTOMER_RETURNED_VIEW) {
                            buttonState = 0;//不显示任何按钮，包括通话按钮
                        } else {
                            buttonState = 1;//显示打电话按钮
                        }
                        break;
                    case 2:
                    case 3:
                        if (type == CUSTOMER_COMMEN_VIEW) {
                            buttonState = 3; // 显示全部按钮
                        } else if (type == CUSTOMER_RETURNED_VIEW) {
                            buttonState = 0; //不显示任何按钮
                        } else {
                            buttonState = 3;
                        }
                        break;
                    default:
                        break;
                }
            }
            checkButtonState(buttonState);
        }
    }

    /**
     * checkStateType的执行
     */
    private void checkButtonState(int buttonState) {
        // Code 0 hides the whole button bar, so individual button visibilities stop mattering.
        // Codes 1 to 3 show the bar and set the buttons. Any other nonzero code shows the bar and
        // leaves the buttons as they were.
        if (buttonState == 0) {
            ll_customer_op.setVisibility(GONE);
        } else {
            ll_customer_op.setVisibility(VISIBLE);
            if (buttonState == 1) { //需要显示电话按钮
                showCallButton();
            } else if (buttonState == 2) { //不需要显示电话
                showAddAndNulliy();
            } else if (buttonState == 3) {
                showAllButton();
            }
        }
    }


    /**
     * Call only; its divider is hidden too because nothing follows the call button.
     */
    private void showCallButton() {
        tv_customer_call.setVisibility(VISIBLE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(GONE);
        divider_cus_add.setVisibility(GONE);
        tv_customer_nullity.setVisibility(GONE);
    }

    /**
     * Add and nullity without call; the call divider is hidden along with the call button.
     */
    private void showAddAndNulliy() {
        tv_customer_call.setVisibility(GONE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(VISIBLE);
        divider_cus_add.setVisibility(VISIBLE);
        tv_customer_nullity.setVisibility(VISIBLE);
    }

    /**
     * All three buttons, with both dividers between them.
     */
    private void showAllButton() {
        tv_customer_call.setVisibility(VISIBLE);
        divider_cus_call.setVisibility(View.VISIBLE);
        tv_customer_add.setVisibility(View.VISIBLE);
        divider_cus_add.setVisibility(View.VISIBLE);
        tv_customer_nullity.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every button and divider; the bar itself keeps whatever visibility checkButtonState
     * last gave it.
     */
    private void hideAllButton() {
        tv_customer_call.setVisibility(GONE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(GONE);
        divider_cus_add.setVisibility(GONE);
        tv_customer_nullity.setVisibility(GONE);
    }

    /**
     * Captures the bean at bind time, so a tap reports the bean passed to the update that created
     * this listener. Every tap is forwarded with position 0 and the clicked view.
     */
    private class AnyButtonClickListener implements View.OnClickListener {
        private final NewHouseRecommandVo recommendBean;

        public AnyButtonClickListener(NewHouseRecommandVo recommendBean) {
            this.recommendBean = recommendBean;
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(0,
                        recommendBean, view);
            }
        }
    }

    /**
     * Appends one CustomerDemandView for each form that has a project name or a district name.
     * Forms with both empty are skipped.
     */
    private void updateDemandView(LinearLayout ll_container, List<NewHouseCustomerDemandForm> demandInfo, final NewHouseRecommandVo recommendBean) {
        if (demandInfo == null || demandInfo.size() == 0) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(GONE);
        } else {
            // count tracks how many rows were actually added. With zero added rows the section is
            // hidden even though the list was non-empty.
            int count = 0;
            ll_container.setVisibility(View.VISIBLE);
            for (int i = 0; i < demandInfo.size(); i++) {
                final NewHouseCustomerDemandForm demandForm = demandInfo.get(i);
                if (TextUtils.isEmpty(demandForm.resblockName) && TextUtils.isEmpty(demandForm.districtName)) {
                    continue;
                } else {
                    count++;
                }
                demandView = new CustomerDemandView(context);
                // updateView gets the list position i, not the shown-row number. With three forms
                // where the second is empty, the rows get 0 and 2.
                demandView.updateView(i, demandForm);
                demandView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("home/cust",
                                new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10039").build());

                        // Shares mNewhousePermissionCall with the project items, so a tap on
                        // either kind cancels any permission request still pending from the other.
                        if (mNewhousePermissionCall != null) {
                            mNewhousePermissionCall.cancel();
                        }
                        mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(demandForm.projectId);
                        mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                            @Override
                            public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> response) {
                                // With data, permission true opens the project detail page and
                                // false toasts the server message. Without data, a nonzero errno
                                // with error text toasts that text. Anything else, a null response
                                // included, toasts the busy string.
                                if (this.hasData()) {
                                    if (response.data.permission) {
                                        HouseDetailActivity.startActivity(CustomerRecommendedView.this.getContext(), demandForm.projectId);
                                    } else {
                                        ToastUtil.toast(CustomerRecommendedView.this.getContext(), response.data.message);
                                    }
                                } else {
                                    if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                                        ToastUtil.toast(LibConfig.getContext(), response.error);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                                    }
                                }
                            }
                        });
                    }
                });

                ll_container.addView(demandView);
            }
            if (count == 0) {
                ll_container.setVisibility(GONE);
                divider_cus_req.setVisibility(GONE);
            }


        }
    }

    /**
     * Overrides the platform method to return the inflated R.id.root child instead of the topmost
     * view of the window hierarchy.
     */
    @Override
    public View getRootView() {
        return root;
    }

    /**
     * 设置按钮点击的回调
     */
    public void setButtonClickListener(OnItemClickListener<NewHouseRecommandVo> listener) {
        // Replaces any earlier listener. The buttons read this field at tap time, so setting it
        // after update still takes effect.
        this.onItemClickListener = listener;
    }

    /**
     * When the card leaves the window, cancels a pending existence request and hides the progress
     * bar before the superclass detach runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mCall != null) {
            mCall.cancel();
        }
        if (progressBar != null) {
            progressBar.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Builds the bean the customer detail screen expects: name, id, sex, a one-element phone list,
     * the day gap between now and the answer deadline, and the first non-null demand form.
     */
    public static NewHousePrivateCustomerBean recommendCustome2PrivateCustom(NewHouseRecommandVo recommend) {
        NewHousePrivateCustomerBean rec = new NewHousePrivateCustomerBean();
        rec.name = recommend.name;
        rec.customerId = recommend.customerId;
        rec.sex = recommend.sex;
        List<PhoneWrap> phones = new ArrayList<>();
        // Exactly one phone entry is created, whatever phone holds.
        phones.add(new PhoneWrap(recommend.phone));
        rec.phoneList = phones;
        // uanswerTime is in seconds, so it is converted to milliseconds to match the first argument.
        rec.notMaintainDay = DateUtil.dateDiff(System.currentTimeMillis(), recommend.uanswerTime * 1000L);
        if (recommend.demandInfo != null) {
            // Null entries are skipped and the loop stops at the first non-null form. An empty or
            // all-null list leaves demandInfo unset.
            for (NewHouseCustomerDemandForm demandForm : recommend.demandInfo) {
                if (demandForm != null) {
                    rec.demandInfo = demandForm2DemandInfoVo(demandForm);
                    break;//只取第一个有效需求
                }
            }
        }
        return rec;
    }

    /**
     * Turns a demand form into display strings for area, rooms, size and price. Room, size and
     * price become empty strings without usable bounds, while bizcircleInfo stays unset when
     * districtName is empty.
     */
    public static NewHouseCustomerDemandInfoVo demandForm2DemandInfoVo(NewHouseCustomerDemandForm demandForm) {
        NewHouseCustomerDemandInfoVo demandInfoVo = new NewHouseCustomerDemandInfoVo();

        if (StringUtil.isNotEmpty(demandForm.districtName)) {
            String districtName = StringUtil.trim(demandForm.districtName);
            // With business circles the text is the trimmed district, a spaced dash, then the
            // joined circle names; without them it is the district alone.
            if(CollectionUtil.isNotEmpty(demandForm.bizcircleName)){
                demandInfoVo.bizcircleInfo = districtName + " - " + StringUtil.stringListToString(demandForm.bizcircleName);
            }else{
                demandInfoVo.bizcircleInfo = districtName;
            }
        }
        String room = "";
        // isNullity treats empty and "0" as absent. Example: low "2" and high "3" give "2-3居", low
        // "0" and high "3" give "3居", and both absent leave an empty string.
        if (!isNullity(demandForm.bedroomLow) && !isNullity(demandForm.bedroomHigh)) {
            room = demandForm.bedroomLow + "-" + demandForm.bedroomHigh + "居";
        } else if (!isNullity(demandForm.bedroomLow)) {
            room = demandForm.bedroomLow + "居";
        } else if (!isNullity(demandForm.bedroomHigh)) {
            room = demandForm.bedroomHigh + "居";
        }
        demandInfoVo.room = room;

        String area = "";
        // Either bound at 0 drops the whole range; 80 and 120 give "80-120㎡".
        if (demandForm.houseAreaLow == 0 || demandForm.houseAreaHigh == 0) {
            area = "";
        } else {
            area = demandForm.houseAreaLow + "-" + demandForm.houseAreaHigh + "㎡";
        }
        demandInfoVo.area = area;

        String price = "";
        // Price follows the same rule: 300 and 500 give "300-500万", while 0 and 500 give an empty
        // string.
        if (demandForm.expectedPriceLow == 0 || demandForm.expectedPriceHigh == 0) {
            price = "";
        } else {
            price = demandForm.expectedPriceLow + "-" + demandForm.expectedPriceHigh + "万";
        }
        demandInfoVo.price = price;
        return demandInfoVo;
    }

    /**
     * True when StringUtil reports the string empty or when it is exactly "0".
     */
    private static boolean isNullity(String s) {
        return StringUtil.isEmpty(s) || TextUtils.equals(s, "0");
    }

    /**
     * Duration in milliseconds of the Y animation each pie chart runs.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    /**
     * Milliseconds setData waits before handing the data to a chart.
     */
    public static final int CHART_POST_DELAY = 200;
    /**
     * Permission request shared by demand rows and project items; each new tap cancels the
     * previous one.
     */
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;
    private LinearLayout mLlRecommendContainer;
    private LinearLayout mLlRecommendResblock;
    private CommonTextView mTvRecommendFullText;
    private CommonTextView mTvRecommendTitle;
    private CommonTextView mTvRecommnedFeedback;
    private CommonTextView mTvMessage;
    /**
     * Divider above the recommended-project block, shown and hidden by update together with that
     * block.
     */
    private View invite_divide;

    /**
     * 推荐楼盘
     */
    private void initRecommendResblock(final CustomRecommendResblockInfo recommendResblockInfo, final NewHouseRecommandVo recommendBean) {
        // An empty project list hides the block and returns before any listener or child view is
        // touched.
        if (CollectionUtil.isEmpty(recommendResblockInfo.list)) {
            mLlRecommendResblock.setVisibility(GONE);
            return;
        }
        mTvRecommnedFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the feedback tap with the customer id, then opens feedbackUrl only when it
                // is non-empty.
                DigStatisticsManager.saveClickEventWithAction("home/cust",
                        new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10044").build());

                if (!TextUtils.isEmpty(recommendResblockInfo.feedbackUrl)) {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    intent.putExtra("url", recommendResblockInfo.feedbackUrl);
                    getContext().startActivity(intent);
                }

            }
        });

        // Source 1 hides the message. For other sources the message is shown when non-empty and
        // hidden otherwise.
        if (recommendResblockInfo.source == 1) {
            mTvMessage.setVisibility(GONE);
        } else {
            if (!StringUtil.isEmpty(recommendResblockInfo.message)) {
                mTvMessage.setVisibility(VISIBLE);
                mTvMessage.setText(recommendResblockInfo.message);
            } else {
                mTvMessage.setVisibility(GONE);
            }
        }
        // With fewer than two projects there is nothing to expand, so the full-text button hides.
        // Otherwise it shows the count; 3 projects fill the format with 3.
        final int totalSize = recommendResblockInfo.list.size();
        if (totalSize < 2) {
            mTvRecommendFullText.setVisibility(GONE);
        } else {
            mTvRecommendFullText.setVisibility(VISIBLE);
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, totalSize));
        }
        mTvRecommendFullText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRecommendBtn(recommendBean);
            }
        });

        // Clears the previous bind's items. Each initRecommendItem call then appends one child, so
        // child index matches list index.
        mLlRecommendContainer.removeAllViews();
        int index = 0;
        for (CustomRecommendResblockInfo.RecommendResblockItem item : recommendResblockInfo.list) {
            initRecommendItem(recommendResblockInfo, index, item, recommendBean);
            index++;
        }
        // Starts collapsed, with only the first project visible.
        if (mLlRecommendContainer.getChildCount() >= 2) {
            for (int i = 1; i < mLlRecommendContainer.getChildCount(); i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(GONE);
            }
        }
        // The container's tag carries the expanded flag across binds; a null tag counts as
        // collapsed. True re-expands the freshly built items and switches the button to its close
        // text.
        boolean flog = mLlRecommendContainer.getTag() != null ? (boolean) mLlRecommendContainer.getTag() : false;
        if (flog) {
            for (int i = 1; i < totalSize; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(VISIBLE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
        }

    }

    /**
     * Toggles the expanded flag stored in the container tag. Expanded hides every item after the
     * first and restores the count text; collapsed shows them all and shows the close text. Each
     * direction logs its own click code with the customer id.
     */
    private void handleRecommendBtn(final NewHouseRecommandVo recommendBean) {
        // Child count equals the project count, because initRecommendResblock clears the container
        // and then adds one child per project.
        int count = mLlRecommendContainer.getChildCount();
        boolean flog = mLlRecommendContainer.getTag() != null ? (boolean) mLlRecommendContainer.getTag() : false;
        //收起
        if (flog) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10043").build());
            for (int i = 1; i < count; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(GONE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, count));
            mLlRecommendContainer.setTag(false);
        } else {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10042").build());
            for (int i = 1; i < count; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(VISIBLE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
            mLlRecommendContainer.setTag(true);
        }
    }

    /**
     * 初始化推荐楼盘Item布局
     *
     * @param index
     * @param bean
     * @return
     */
    private int initRecommendItem(CustomRecommendResblockInfo recommendResblockInfo, int index, final CustomRecommendResblockInfo.RecommendResblockItem bean, final NewHouseRecommandVo recommendBean) {
        // Inflates one project card, wires its tap, fills the chart and text, appends the card to
        // the container and returns the index it was given.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        LinearLayout mLlItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_costom_recommend_resblock, null);
        mLlItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the tap with a code tied to the item's position, then starts the permission
                // request.
                digAllContractHouse(index, bean, recommendBean);


                // Same permission handling as the demand rows, keyed by this project's projectId.
                if (mNewhousePermissionCall != null) {
                    mNewhousePermissionCall.cancel();
                }
                mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(bean.projectId);
                mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> response) {
                        if (this.hasData()) {
                            if (response.data.permission) {
                                HouseDetailActivity.startActivity(CustomerRecommendedView.this.getContext(), bean.projectId);
                            } else {
                                ToastUtil.toast(CustomerRecommendedView.this.getContext(), response.data.message);
                            }
                        } else {
                            if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                                ToastUtil.toast(LibConfig.getContext(), response.error);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                            }
                        }
                    }
                });
            }
        });
        PieChart chart = (PieChart) mLlItem.findViewById(R.id.chart);
        LinearLayout ll_demand = (LinearLayout) mLlItem.findViewById(R.id.ll_demand);
        LinearLayout ll_interest = (LinearLayout) mLlItem.findViewById(R.id.ll_interest);
        LinearLayout ll_reason = (LinearLayout) mLlItem.findViewById(R.id.ll_intrenal_reasons);
        LinearLayout ll_recommend_reason = (LinearLayout) mLlItem.findViewById(R.id.ll_recommend_reason);
        RoundTextView tv_buildingType = (RoundTextView) mLlItem.findViewById(R.id.tv_buildingType);
        RoundTextView tv_buildingArea = (RoundTextView) mLlItem.findViewById(R.id.tv_buildingArea);
        CommonTextView tv_avgPrice = (CommonTextView) mLlItem.findViewById(R.id.tv_avgPrice);
        CommonTextView tv_rank = (CommonTextView) mLlItem.findViewById(R.id.tv_rank);
        CommonTextView tv_resblockName = (CommonTextView) mLlItem.findViewById(R.id.tv_resblockName);
        CommonHorizontalProgressBar pg_demand = (CommonHorizontalProgressBar) mLlItem.findViewById(R.id.pg_demand);
        CommonHorizontalProgressBar pg_interest = (CommonHorizontalProgressBar) mLlItem.findViewById(R.id.pg_interest);
        CommonTextView tv_demandPercent = (CommonTextView) mLlItem.findViewById(R.id.tv_demandPercent);
        CommonTextView tv_interestPercent = (CommonTextView) mLlItem.findViewById(R.id.tv_interestPercent);
        CommonTextView mtv_demand_title = (CommonTextView) mLlItem.findViewById(R.id.tv_demand_title);
        CommonTextView mtv_interest_title = (CommonTextView) mLlItem.findViewById(R.id.tv_interest_title);


        // prepareData fills the three empty lists that initChartView then reads, so this order is
        // required.
        prepareData(recommendResblockInfo, bean, yVals, xVals, colors);
        initChartView(recommendResblockInfo, bean, chart, yVals, xVals, colors);


        // Each text field is set only when its value is non-empty; otherwise the layout's default
        // text stays.
        if (!StringUtil.isEmpty(bean.avgPrice)) {
            tv_avgPrice.setText(bean.avgPrice);
        }
        if (!StringUtil.isEmpty(bean.buildingArea)) {
            tv_buildingArea.setText(bean.buildingArea);
        }
        if (!StringUtil.isEmpty(bean.resblockName)) {
            // Items are numbered from 1, so index 0 shows "1." before the name.
            tv_resblockName.setText((index + 1) + "." + bean.resblockName);
        }
        if (!StringUtil.isEmpty(bean.buildingType)) {
            tv_buildingType.setText(bean.buildingType);
        }
        // rank and total are turned into strings and joined, so 3 and 20 give "3/20" in the rank
        // text. When both are 0, the no-rank text replaces it below.
        String rank = getFormatValue("" + bean.rank) + "/" + getFormatValue("" + bean.total);
        tv_rank.setText(getResources().getString(R.string.recommend_rank, rank));
        if (bean.rank == 0 && bean.total == 0) {

            tv_rank.setText(getContext().getResources().getString(R.string.recommend_rank_no));

        }


        // Source 2 hides the demand and interest rows with INVISIBLE, which keeps their space in
        // the card.
        if (recommendResblockInfo.source == 2) {
            ll_demand.setVisibility(View.INVISIBLE);
            ll_interest.setVisibility(View.INVISIBLE);

        } else {
            pg_demand.setProgress(bean.demandPercent);
            pg_interest.setProgress(bean.interestPercent);

            tv_demandPercent.setText(bean.demandPercent + "%");
            tv_interestPercent.setText(bean.interestPercent + "%");

            // A -1 in either percent hides both rows together; the bars and text were already set
            // above.
            if (bean.demandPercent == -1) {
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }
            if (bean.interestPercent == -1) {
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }


        }
        // Each reason becomes its own inflated row, numbered from 1. With no reasons the whole
        // reason section is hidden.
        if (!CollectionUtil.isEmpty(bean.reasons)) {
            for (int i = 0; i < bean.reasons.size(); i++) {
                String str = (i + 1) + "." + bean.reasons.get(i);
                LinearLayout mLlReasonItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_reason, null);
                CommonTextView mTvReasonItem = (CommonTextView) mLlReasonItem.findViewById(R.id.tv_reason);
                mTvReasonItem.setText(str);
                ll_reason.addView(mLlReasonItem);
            }
        } else {
            ll_recommend_reason.setVisibility(GONE);
        }

        mLlRecommendContainer.addView(mLlItem);
        return index;
    }

    /**
     * Positions 0 to 4 each log a code with suffix 1 to 5; items past the fifth log nothing.
     */
    private void digAllContractHouse(int index, CustomRecommendResblockInfo.RecommendResblockItem bean, final NewHouseRecommandVo recommendBean) {
        if (index == 0) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_1").build());
        } else if (index == 1) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_2").build());

        } else if (index == 2) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_3").build());
        } else if (index == 3) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_4").build());
        } else if (index == 4) {
            DigStatisticsManager.saveClickEventWithAction("home/cust",
                    new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_5").build());
        }
    }

    /**
     * 初始化饼状图
     *
     * @param chart
     * @param yVals
     * @param xVals
     * @param colors
     */
    private void initChartView(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem bean, PieChart chart, List<Entry> yVals, List<String> xVals, List<Integer> colors) {

        // 设置饼状图chart
        chart.setDescription("");
        // Blank no-data texts keep the chart visually empty during the delay before the data is
        // applied.
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        chart.setExtraOffsets(0, 0, 0, 0);
        // A white hole at 70 percent of the radius, with the translucent ring the same size, turns
        // the pie into a ring with room for the center text.
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(70f);
        chart.setRotationAngle(270);//指定饼状图旋转的位置
        // Rotation and tap highlighting are off and any highlight is cleared, so the ring stays
        // static.
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);//取消饼状图点击的分散效果
        chart.highlightValues(null);
        chart.setDrawCenterText(true);


        // Only source 1 with a real matchPercent shows the percent in color. Source 1 with -1, and
        // every other source, show a gray placeholder. Example: matchPercent 75 shows the label
        // above "75%".
        if (recommendResblockInfo.source == 1) {
            if (bean.matchPercent == -1) {
                CharSequence ss = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                chart.setCenterText(ss);
            } else {
                CharSequence ss = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.parseColor("#37CD8B")).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span(bean.matchPercent + "%").color(Color.parseColor("#37CD8B")).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                chart.setCenterText(ss);
            }

        } else {
            CharSequence ss = SpanHelper.newInstance()
                    .append(SpanBuilder.span("匹配度").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                    .append("\n")
                    .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                    .build();
            chart.setCenterText(ss);
        }


        chart.setCenterTextSize(10);
        chart.setDrawSliceText(false); //取消饼状图扇形标签


        // setData only schedules the data, while the animation and legend settings below apply to
        // the chart immediately.
        setData(chart, yVals, xVals, colors);
        chart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 设置饼状图
     *
     * @param chart
     * @param yVals
     * @param xVals
     * @param colors
     */
    private void setData(final PieChart chart, List<Entry> yVals, List<String> xVals, List<Integer> colors) {

        // Colors pair with entries by position: the first entry gets gray and the second the match
        // color, in the order prepareData adds them.
        PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(120.f);
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0.f);
        dataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6));
        dataSet.setDrawValues(false);//在Slice不画labels
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//值标签放在扇形外
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Any value that is drawn is formatted through DecimalUtil.getValid.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });

        // The xVals labels pair with the data set entries by position.
        PieData data = new PieData(xVals, dataSet);

        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColors(colors);

        // 延时填入数据，页面已结束时不再填入
        chart.postDelayed(new Runnable() {
            // Runs on the chart's message queue after CHART_POST_DELAY ms.
            @Override
            public void run() {
                // When the host Activity is finishing the data is dropped; a context that is not
                // an Activity always gets the data.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                chart.setData(data);
            }
        }, CHART_POST_DELAY);

        // Redraws now, before the delayed data arrives.
        chart.invalidate();

    }

    /**
     * Fills the output lists for a two-slice ring, remainder first and match second. Example:
     * source 1 with matchPercent 75 gives values [25, 75] and labels ["25%", "75%"]. A -1, or
     * another source, gives [100, 0] and ["100%", "0%"].
     */
    private void prepareData(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem bean, List<Entry> yVals, List<String> xVals, List<Integer> colors) {

        List<Integer> limitValues = new ArrayList<Integer>();

        if (recommendResblockInfo.source == 1) {
            if (bean.matchPercent == -1) {
                limitValues.add(100);  //扇形背景灰色
                limitValues.add(0);//扇形匹配
                xVals.add("100%");
                xVals.add("0%");
            } else {
                limitValues.add(100 - bean.matchPercent);  //扇形背景灰色
                limitValues.add(bean.matchPercent);//扇形匹配
                xVals.add((100 - bean.matchPercent) + "%");
                xVals.add(bean.matchPercent + "%");
            }
        } else {
            limitValues.add(100);  //扇形背景灰色
            limitValues.add(0);//扇形匹配
            xVals.add("100%");
            xVals.add("0%");
        }
        // 扇形图背景色
        colors.add(Color.parseColor("#e5e5e5"));
        // The match color follows the gray background color, in the same order as the values.
        colors.add(Color.parseColor("#03BF6D"));

        if (limitValues.size() == 0) {
            return;
        }
        // Sorting a copy finds the smallest and largest values without reordering limitValues,
        // whose order must stay aligned with the colors.
        Integer integerArray[] = limitValues.toArray(new Integer[]{});
        Arrays.sort(integerArray);

        int min = integerArray[0].intValue();
        int max = integerArray[integerArray.length - 1].intValue();

        for (int i = 0; i < limitValues.size(); ++i) {
            // Each entry's x index is its list position, which ties it to the label and color at
            // that position.
            yVals.add(new Entry(limitValues.get(i).intValue(), i));

            // 如果是最大值或最小值，label为实际值，否则为空string
            if (limitValues.get(i) == min || limitValues.get(i) == max) {
                // With two values, each one is the minimum or the maximum, so both labels stay;
                // only a middle value would have its label cleared.
                continue;
            }
            xVals.set(i, "");
        }
    }

    /**
     * Null or empty becomes "--"; anything else is returned unchanged.
     */
    public static String getFormatValue(String s) {
        if (TextUtils.isEmpty(s)) {
            return "--";
        } else {
            return s;
        }
    }

    /**
     * Builds, on the given TextView, the label from the resource in black followed by the message
     * in a second color.
     */
    private void handleContent(Context context, TextView textView, int contentResourceId, String message) {
        SpanHelper.newInstance(textView).append(
                SpanBuilder.span(UIUtil.getString(context, contentResourceId))
                        .color(UIUtil.getColor(context, R.color.black))
        ).append(
                SpanBuilder.span(message)
                        .color(UIUtil.getColor(context, R.color.agent_file_preview))
        ).commit();
    }
}
