/*
 * Shows one recommended customer as a card and binds its data: remark, trace link, similar
 * projects, name, sex, source, push time, state text, action buttons and demand rows. update() is
 * the only entry point. It stores the bean, shows or hides each row and sets the click listeners.
 * It can also rewrite the bean's state and stateRemark once the answer deadline has passed. The
 * card type picks a first set of buttons, and the state then overrides that set through
 * checkStateType. Clicks on the three action buttons go to a listener set by the host; detail and
 * demand clicks first check with the server, while trace and source clicks open web pages
 * directly.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.bean.SimilarProjectBean;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.shangji.ljcustomer.widgets.LJWSimilarRecommendWidget;
import com.torneza.newlink.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that inflates its own child layout, so it is built in code from a Context rather
 * than from XML attributes.
 */
public class CustomerRecommendedView extends LinearLayout {
    /**
     * Values matched against NewHouseRecommandVo.cardType. Any card type that matches neither 1
     * nor 2 is treated like CUSTOMER_OTHER_VIEW.
     */
    public final static int CUSTOMER_COMMEN_VIEW = 1;

    public final static int CUSTOMER_RETURNED_VIEW = 2;

    public final static int CUSTOMER_OTHER_VIEW = 3;

    private TextView tv_customer_name;
    private TextView tv_customer_sex;
    private LinearLayout ll_customer_op;
    private TextView tv_customer_nullity;
    private TextView tv_customer_add;
    private TextView tv_customer_call;
    private LinearLayout ll_container;
    private LinearLayout ll_source_zybg;
    private TextView tv_customer_src;
    private TextView tv_customer_source;
    private TextView tv_customer_push_time;
    private TextView tv_customer_state;
    /**
     * Each network call is kept in a field so that a new request of the same kind cancels the one
     * still in flight.
     */
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;
    private HttpCall<Result<BaseStateBean>> mCall;
    private FlowerProgressBar progressBar;
    /**
     * Receives clicks from the call, add and nullity buttons; it stays null until
     * setButtonClickListener is called.
     */
    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;
    /**
     * Copied from the bound bean's cardType in update(), then read by checkStateType.
     */
    private int type;
    private View root;
    private RelativeLayout ll_customer_detail;
    private Context context;

    private View divider_cus_call;
    private View divider_cus_add;
    private View divider_cus_req;
    private View divider_cus_detail;
    private CustomerDemandView demandView;
    private TextView tv_customer_trace;
    private TextView tv_customer_remark;
    private View remark_divide;
    private View invite_divide;
    private View trace_divider;
    private LinearLayout mLlSimilarRecommend;
    private LinearLayout mLlSimilarResblockContainer;
    private TextView mRecommendFeedback;
    private TextView mTvRecommendMore;
    public static final int ANIMAL_DURATION_MILLS = 700 * 2;
    public static final int CHART_POST_DELAY = 200;

    private CommonTextView mTvRecommendFullText;
    private CommonTextView mTvRecommnedFeedback;
    private LinearLayout mLlRecommendContainer;
    private LinearLayout mLlRecommendResblock;
    private CommonTextView mTvRecommendTitle;
    /**
     * The last bound bean. initSimilarResblock and handleRecommendMore read and write its isOpen
     * flag, so the expanded or collapsed state of the similar list stays with the data and
     * survives a rebind.
     */
    private NewHouseRecommandVo mRecommendBean;

    public CustomerRecommendedView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as parent, so the layout's views become children of the card and
        // every findViewById below searches them.
        inflate(context, R.layout.item_ljw_customer_item_layout, this);
        root = findViewById(R.id.root);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_sex = (TextView) findViewById(R.id.tv_customer_sex);
        ll_customer_op = (LinearLayout) findViewById(R.id.ll_customer_op);
        // These three buttons are looked up inside ll_customer_op, so hiding that container hides
        // all of them at once.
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
        // The progress indicator is created in code and is not part of the inflated layout.
        progressBar = new FlowerProgressBar(context);
        tv_customer_trace = findViewById(R.id.tv_customer_trace);
        tv_customer_remark = findViewById(R.id.tv_customer_remark);
        invite_divide = findViewById(R.id.invite_divide);
        remark_divide = findViewById(R.id.remark_divide);
        trace_divider = findViewById(R.id.trace_divider);

        mLlSimilarRecommend = findViewById(R.id.ll_similar_recommend_container);
        mLlSimilarResblockContainer = findViewById(R.id.ll_similar_resblock_container);
        mRecommendFeedback = findViewById(R.id.tv_recommend_feedback);
        mTvRecommendMore = findViewById(R.id.tv_recommend_more);

    }

    /**
     * The steps run in order. initOrignalButton sets buttons from cardType, the expiry check may
     * change state and stateRemark, checkStateType then overrides the buttons from the final
     * state, and updateStateText shows the possibly rewritten remark. isDetail is not read here. A
     * null bean leaves every view as it was from the previous bind.
     */
    public void update(NewHouseRecommandVo recommendBean, boolean isDetail) {
        mRecommendBean = recommendBean;
        if (mRecommendBean == null) {
            return;
        }
        if (TextUtils.isEmpty(recommendBean.remark)) {
            tv_customer_remark.setVisibility(GONE);
            remark_divide.setVisibility(GONE);
        } else {
            tv_customer_remark.setVisibility(VISIBLE);
            remark_divide.setVisibility(VISIBLE);
            tv_customer_remark.setText("备注：" + recommendBean.remark);
        }
        // The similar-project section is shown only when the list exists and has at least one
        // item.
        if (recommendBean.recommendProjectInfo != null && recommendBean.recommendProjectInfo.size() > 0) {
            mLlSimilarRecommend.setVisibility(VISIBLE);
            invite_divide.setVisibility(VISIBLE);
            initSimilarResblock(recommendBean.recommendProjectInfo, recommendBean.feedbackUrl);
        } else {
            mLlSimilarRecommend.setVisibility(GONE);
            invite_divide.setVisibility(GONE);
        }

        // With traceInfo present but an empty message, the trace row is hidden just as when
        // traceInfo is null.
        if (recommendBean.traceInfo != null) {
            if (StringUtil.isNotEmpty(recommendBean.traceInfo.message)) {
                tv_customer_trace.setVisibility(VISIBLE);
                trace_divider.setVisibility(VISIBLE);
                handleContent(context, tv_customer_trace, R.string.customer_detail_trace_content, recommendBean.traceInfo.message);
            } else {
                trace_divider.setVisibility(GONE);
                tv_customer_trace.setVisibility(GONE);
            }
        } else {
            trace_divider.setVisibility(GONE);
            tv_customer_trace.setVisibility(GONE);
        }
        // The listener is attached even when the trace row is hidden. It reads traceInfo.url when
        // the click happens, not when update() runs.
        tv_customer_trace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String customerId;
                // The id falls back to allocId when customerId is empty. The analytics key is
                // "customerid" only when the bean's own customerId is non-empty; otherwise it is
                // "allocid", whose value may itself be empty.
                if (StringUtil.isNotEmpty(recommendBean.customerId)) {
                    customerId = recommendBean.customerId;
                } else {
                    customerId = recommendBean.allocId;
                }
                if (StringUtil.isNotEmpty(customerId) && StringUtil.isNotEmpty(recommendBean.customerId)) {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10052")
                            .build());
                } else {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder()
                            .put("allocid", customerId)
                            .put("linkxinfangapp_click", "10052")
                            .build());
                }
                BusUtil.goToWebViewActivity(context,
                        recommendBean.traceInfo.url,
                        UIUtil.getString(context, R.string.customer_detail_trace_title));
            }
        });

        // Stored before the state check because checkStateType reads the field, not the bean.
        type = recommendBean.cardType;
        initOrignalButton(type);

        // States 5 and 6 are final and are never expired. Any other state past uanswerTime
        // (seconds, hence the 1000L) is rewritten to 4 with an expiry remark. This mutates the
        // bean, so later binds and listeners see state 4. A null state skips this step and is
        // left to checkStateType.
        if (recommendBean.state != null && recommendBean.state != 5 && recommendBean.state != 6) {
            // Example: uanswerTime 100 means a deadline at 100000 ms since the epoch. Any current
            // time after that counts as expired.
            boolean isInvalid = System.currentTimeMillis() > recommendBean.uanswerTime * 1000L;
            if (isInvalid) {
                // States 2 and 3 get a different expiry remark from state 1 or any other state
                // below the final ones.
                if (recommendBean.state == 2 || recommendBean.state == 3) {
                    recommendBean.stateRemark = UIUtil.getString(context,
                            R.string.newhouse_time_dated);
                } else {
                    recommendBean.stateRemark = UIUtil.getString(context,
                            R.string.newhouse_no_recall);
                }
                recommendBean.state = 4;
            }
        }
        // The state text is always made visible here, so the visibility test in updateStateText
        // passes during update().
        tv_customer_state.setVisibility(View.VISIBLE);

        TextSpanUtils.bold(tv_customer_name, recommendBean.name);
        tv_customer_sex.setText(getSexString(recommendBean.sex));
        // When a source report URL exists, the plain source text is replaced by a tappable row
        // that opens the URL in a web view with an empty title.
        if (!TextUtils.isEmpty(recommendBean.zybg_url)) {
            ll_source_zybg.setVisibility(View.VISIBLE);
            tv_customer_src.setVisibility(View.GONE);
            tv_customer_source.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusUtil.goToWebViewActivity(context, recommendBean.zybg_url, "");
                }
            });
        } else {
            ll_source_zybg.setVisibility(View.GONE);
            tv_customer_src.setVisibility(View.VISIBLE);
            tv_customer_src.setText("客户来源: " + StringUtil.trim(recommendBean.source));
        }

        // pushTime is in seconds and is scaled to milliseconds before formatting. SimpleDateFormat
        // uses the device's default time zone and locale.
        String dateStr = recommendBean.pushTime == null
                ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(recommendBean.pushTime * 1000L);

        tv_customer_push_time.setText("推送时间: " + dateStr);
        // 设置加粗
        TextSpanUtils.bold(tv_customer_call);
        TextSpanUtils.bold(tv_customer_add);
        TextSpanUtils.bold(tv_customer_nullity);
        // 设置点击事件
        AnyButtonClickListener clickListener = new AnyButtonClickListener(recommendBean);
        tv_customer_call.setOnClickListener(clickListener);
        tv_customer_add.setOnClickListener(clickListener);
        tv_customer_nullity.setOnClickListener(clickListener);

        checkStateType(recommendBean);

        updateStateText(recommendBean);

        // Old demand rows are removed first so that rebinding a recycled card does not add rows on
        // top of the previous ones.
        ll_container.removeAllViews();

        // updateDemandView can still hide the section after this check if every form lacks both a
        // project and a district name.
        if (CollectionUtil.isEmpty(recommendBean.demandInfo)) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            divider_cus_req.setVisibility(View.VISIBLE);
            updateDemandView(ll_container, recommendBean.demandInfo, recommendBean);
        }
    }

    /**
     * Shows the customer-detail row for returned cards (cardType 2) or state 5, and wires it to
     * the existence check. It then copies stateRemark into the state text.
     */
    private void updateStateText(NewHouseRecommandVo recommendBean) {
        // State 5 is never rewritten by the expiry check in update(), so a state-5 card keeps its
        // detail row even after its deadline.
        if (recommendBean.cardType == 2 || (recommendBean.state != null && recommendBean.state == 5)) {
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
        if (tv_customer_state.getVisibility() == View.VISIBLE) {
            tv_customer_state.setText(recommendBean.stateRemark);
        }
    }

    /**
     * Shows the progress indicator, cancels any earlier existence check, and asks the server
     * whether the recommendation, identified by recommendId and from, is still a private customer.
     * The detail screen opens only when hasData() holds and status is 1. Every other response
     * shows a dialog that can only be closed with its button.
     */
    private void goToCustomDetail(final NewHouseRecommandVo recommendBean) {
        progressBar.show();
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                .getCustomerExist(recommendBean.recommendId,
                        recommendBean.from);

        mCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> response) {
                progressBar.dismiss();
                if (hasData() && response.data.status == 1) {
                    // Even with status 1, an empty customerId gives a busy toast instead of
                    // navigation, because the detail screen needs that id.
                    if (Tools.isNullity(recommendBean.customerId)) {
                        ToastUtil.toast(LibConfig.getContext(), context.getString(R.string.newhouse_net_busy));
                    } else {
                        BusUtil.goTo2CustomDetail(getContext(), recommendBean.customerId);
                    }
                } else {
                    MyAlertDialog noPermissionDialogView = new MyAlertDialog(context)
                            .setMessage(getResources().getString(R.string.customer_not_in_private))
                            .setPositiveButton(getResources().getString(R.string.sure),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    noPermissionDialogView.setCanceledOnTouchOutside(false);
                    noPermissionDialogView.show();
                }
            }
        });
    }

    /**
     * 1 maps to male and 2 to female; null or any other value gives an empty string, so the sex
     * label shows nothing.
     */
    private String getSexString(Integer sex) {
        String sexString = "";
        if (sex != null) {
            if (sex == 2) {
                sexString = getResources().getString(R.string.sex_female);
            } else if (sex == 1) {
                sexString = getResources().getString(R.string.sex_male);
            }
        }
        return sexString;
    }

    /**
     * Sets the starting buttons from the card type: all three for type 1, none for type 2, call
     * only for anything else. It does not change ll_customer_op's own visibility; checkStateType
     * decides that afterwards.
     */
    private void initOrignalButton(int cardType) {
        if (cardType == CUSTOMER_COMMEN_VIEW) {
            showAllButton();
        } else if (cardType == CUSTOMER_RETURNED_VIEW) {
            hideAllButton();
        } else {
            showCallButton();
        }
    }

    /**
     * Maps state and card type to a button code for checkButtonState. State 1 gives all buttons
     * (type 1), none (type 2) or call only (other). States 2 and 3 give all (type 1), none (type
     * 2) or all (other). A null state, or 4, 5, 6 or any other value, keeps code 0 and hides the
     * whole button row. An expired card, rewritten to 4, therefore shows no buttons.
     */
    private void checkStateType(NewHouseRecommandVo recommendBean) {
        if (recommendBean == null) {
            return;
        }
        int buttonState = 0;
        if (recommendBean.state != null) {
            switch (recommendBean.state) {
                case 1:
                    if (type == CUSTOMER_COMMEN_VIEW) {
                        buttonState = 3;
                    } else if (type == CUSTOMER_RETURNED_VIEW) {
                        buttonState = 0;
                    } else {
                        buttonState = 1;
                    }
                    break;
                case 2:
                case 3:
                    if (type == CUSTOMER_COMMEN_VIEW) {
                        buttonState = 3;
                    } else if (type == CUSTOMER_RETURNED_VIEW) {
                        buttonState = 0;
                    } else {
                        buttonState = 3;
                    }
                    break;
            }
        }
        checkButtonState(buttonState);
    }

    /**
     * Code 0 hides the container. Codes 1, 2 and 3 show it with call only, add and nullity, or all
     * three. Any other non-zero code shows the container but leaves the buttons as they were.
     */
    private void checkButtonState(int buttonState) {
        if (buttonState == 0) {
            ll_customer_op.setVisibility(View.GONE);
        } else {
            ll_customer_op.setVisibility(View.VISIBLE);
            if (buttonState == 1) {
                showCallButton();
            } else if (buttonState == 2) {
                showAddAndNulliy();
            } else if (buttonState == 3) {
                showAllButton();
            }
        }
    }

    /**
     * The divider after the call button is hidden because no button follows it.
     */
    private void showCallButton() {
        tv_customer_call.setVisibility(VISIBLE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(GONE);
        divider_cus_add.setVisibility(GONE);
        tv_customer_nullity.setVisibility(GONE);
    }

    private void showAddAndNulliy() {
        tv_customer_call.setVisibility(GONE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(VISIBLE);
        divider_cus_add.setVisibility(VISIBLE);
        tv_customer_nullity.setVisibility(VISIBLE);
    }

    private void showAllButton() {
        tv_customer_call.setVisibility(VISIBLE);
        divider_cus_call.setVisibility(VISIBLE);
        tv_customer_add.setVisibility(VISIBLE);
        divider_cus_add.setVisibility(VISIBLE);
        tv_customer_nullity.setVisibility(VISIBLE);
    }

    private void hideAllButton() {
        tv_customer_call.setVisibility(GONE);
        divider_cus_call.setVisibility(GONE);
        tv_customer_add.setVisibility(GONE);
        divider_cus_add.setVisibility(GONE);
        tv_customer_nullity.setVisibility(GONE);
    }

    /**
     * Builds one CustomerDemandView per form that has a project name or a district name and skips
     * the rest. The view gets the form's original list index i, not the running count of views
     * added. A click logs an analytics event, cancels any pending permission call, and asks
     * whether the user may open the form's project. It opens the house detail on success and
     * otherwise shows the server's message or a generic busy toast.
     */
    private void updateDemandView(LinearLayout container, List<NewHouseCustomerDemandForm> demandInfo, final NewHouseRecommandVo recommandVo) {
        if (demandInfo == null || demandInfo.size() == 0) {
            container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int demandViewNum = 0;
        for (int i = 0; i < demandInfo.size(); ++i) {
            NewHouseCustomerDemandForm demandForm = demandInfo.get(i);
            if (TextUtils.isEmpty(demandForm.resblockName) && TextUtils.isEmpty(demandForm.districtName)) {
                //隐藏需求
                continue;
            }
            demandViewNum++;
            // The demandView field is overwritten on every pass. The click listener captures the
            // local demandForm, so each row opens its own project.
            demandView = new CustomerDemandView(context);
            demandView.updateView(i, demandForm);
            demandView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder()
                            .put("customerid", recommandVo.customerId)
                            .put("linkxinfangapp_click", "10039")
                            .build());
                    if (mNewhousePermissionCall != null) {
                        mNewhousePermissionCall.cancel();
                    }
                    mNewhousePermissionCall = ApiClient.create(AgentApi.class)
                            .getNewhouseDetailPermission(demandForm.projectId);
                    mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                        @Override
                        public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call,
                                               Result<NewhouseDetailPermissionResult> response) {
                            if (hasData()) {
                                if (response.data.permission) {
                                    HouseDetailActivity.invoke(getContext(), demandForm.projectId,
                                            "newhouse_onlinecustmer");

                                } else {
                                    ToastUtil.toast(getContext(), response.data.message);
                                }
                            } else if (response != null && response.errno != 0 && !TextUtils.isEmpty(response
                                    .error)) {
                                ToastUtil.toast(LibConfig.getContext(), response.error);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(),
                                        R.string.newhouse_net_busy);
                            }
                        }
                    });
                }
            });
            container.addView(demandView);
        }
        // Example: two forms, both with empty project and district names, add no views, so the
        // section and its divider are hidden.
        if (demandViewNum == 0) {
            container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the platform method, which normally returns the topmost view of the window. Here
     * it returns the inflated child with id root.
     */
    @Override
    public View getRootView() {
        return this.root;
    }

    /**
     * Forwards a button click to the host listener with position 0, the bean bound when the
     * listener was created, and the clicked view. It does nothing if no host listener is set.
     */
    private class AnyButtonClickListener implements OnClickListener {
        private final NewHouseRecommandVo recommendBean;

        public AnyButtonClickListener(NewHouseRecommandVo recommendBean) {
            this.recommendBean = recommendBean;
        }

        @Override
        public void onClick(View v) {
            if (CustomerRecommendedView.this.onItemClickListener != null) {
                CustomerRecommendedView.this.onItemClickListener.onItemClick(0, recommendBean, v);
            }
        }
    }

    public void setButtonClickListener(OnItemClickListener<NewHouseRecommandVo> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Cancels the pending existence check and dismisses the progress indicator before the view
     * leaves the window.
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
     * Builds the private-customer model from the recommendation. It wraps a single phone even if
     * that phone is null. A null demandInfo leaves the demand unset. Only the first non-null
     * demand form is copied.
     */
    public static NewHousePrivateCustomerBean recommendCustome2PrivateCustom(NewHouseRecommandVo newHouseRecommandVo) {
        NewHousePrivateCustomerBean bean = new NewHousePrivateCustomerBean();
        bean.name = newHouseRecommandVo.name;
        bean.customerId = newHouseRecommandVo.customerId;
        bean.sex = newHouseRecommandVo.sex;
        List<PhoneWrap> phoneList = new ArrayList<>();
        // The single PhoneWrap is built from the phone field as it is, even when that field is
        // null.
        phoneList.add(new PhoneWrap(newHouseRecommandVo.phone));
        bean.phoneList = phoneList;

        // uanswerTime is in seconds and is scaled to ms as in update().
        bean.notMaintainDay = DateUtil.dateDiff(System.currentTimeMillis(), newHouseRecommandVo.uanswerTime * 1000L);

        // The loop stops at the first non-null form, so bean.demandInfo describes that form only.
        if (newHouseRecommandVo.demandInfo != null)
        for (NewHouseCustomerDemandForm demandForm : newHouseRecommandVo.demandInfo) {
            if (demandForm != null) {
                bean.demandInfo = demandForm2DemandInfoVo(demandForm);
                break;
            }
        }
        return bean;
    }

    /**
     * Turns one demand form into display strings. bizcircleInfo is the trimmed district name,
     * followed by " - " and the joined business-circle names when there are any. It stays unset
     * when the district name is empty.
     */
    public static NewHouseCustomerDemandInfoVo demandForm2DemandInfoVo(NewHouseCustomerDemandForm demandForm) {
        NewHouseCustomerDemandInfoVo demandInfoVo = new NewHouseCustomerDemandInfoVo();

        if (StringUtil.isNotEmpty(demandForm.districtName)) {
            String districName = StringUtil.trim(demandForm.districtName);
            if (CollectionUtil.isNotEmpty(demandForm.bizcircleName)) {
                districName += " - " + StringUtil.stringListToString(demandForm.bizcircleName);
            }
            demandInfoVo.bizcircleInfo = districName;
        }

        // A bedroom bound counts as present unless it is empty or exactly "0". Example: low "2"
        // and high "3" give "2-3" plus the room suffix; low "2" and high "0" give "2" plus the
        // suffix; both absent give an empty string.
        demandInfoVo.room = !isNullity(demandForm.bedroomLow) && !isNullity(demandForm.bedroomHigh)
                ? demandForm.bedroomLow + "-" + demandForm.bedroomHigh + "居"
                : !isNullity(demandForm.bedroomLow) ? demandForm.bedroomLow + "居"
                : !isNullity(demandForm.bedroomHigh) ? demandForm.bedroomHigh + "居"
                : "";

        // Area and price need both bounds to be non-zero. Example: area 80 to 0 gives an empty
        // string rather than a one-sided range.
        demandInfoVo.area = demandForm.houseAreaLow != 0 && demandForm.houseAreaHigh != 0
                ? demandForm.houseAreaLow + "-" + demandForm.houseAreaHigh + "㎡" : "";

        demandInfoVo.price = demandForm.expectedPriceLow != 0 && demandForm.expectedPriceHigh != 0
                ? demandForm.expectedPriceLow + "-" + demandForm.expectedPriceHigh + "万" : "";

        return demandInfoVo;
    }

    /**
     * Only the exact string "0" counts as zero; "00" or " 0" counts as a real value.
     */
    private static boolean isNullity(String num) {
        return StringUtil.isEmpty(num) || TextUtils.equals(num, "0");
    }

    /**
     * Shows the feedback link when a URL exists and the more/less toggle only for two or more
     * projects. It builds one widget per project. With two or more, it collapses the list to the
     * first widget, then expands it again if the bean's isOpen flag is set. Example with three
     * projects: collapsed shows only the first, with no bottom line; open shows all three, with
     * bottom lines on the first two.
     */
    private void initSimilarResblock(List<SimilarProjectBean> recommendProjectInfo, final String feedbackUrl) {
        if (!TextUtils.isEmpty(feedbackUrl)) {
            mRecommendFeedback.setVisibility(VISIBLE);
            mRecommendFeedback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusUtil.goToWebViewActivity(getContext(), feedbackUrl, "");
                }
            });
        } else {
            mRecommendFeedback.setVisibility(GONE);
        }
        final int size = recommendProjectInfo.size();
        if (size < 2) {
            mTvRecommendMore.setVisibility(GONE);
        } else {
            mTvRecommendMore.setVisibility(VISIBLE);
            mTvRecommendMore.setText(getResources().getString(R.string.recommend_full_text, size));
            mTvRecommendMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRecommendMore();
                }
            });
        }
        // Clears earlier widgets so a rebind does not append to the old list. The index loops
        // below rely on every child being an LJWSimilarRecommendWidget.
        mLlSimilarResblockContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            LJWSimilarRecommendWidget widget = new LJWSimilarRecommendWidget(getContext(), i);
            widget.bindData(recommendProjectInfo.get(i));
            widget.attachTo(mLlSimilarResblockContainer);
        }
        // A single widget is left as it is, with whatever bottom line the widget sets up itself.
        if (mLlSimilarResblockContainer.getChildCount() >= 2) {
            for (int i = 0; i < mLlSimilarResblockContainer.getChildCount(); i++) {
                LJWSimilarRecommendWidget child = (LJWSimilarRecommendWidget) mLlSimilarResblockContainer.getChildAt(i);
                if (i == 0) {
                    child.setBottomLineVisible(false);
                } else {
                    child.setBottomLineVisible(true);
                    child.setVisibility(GONE);
                }
            }
        }
        if (mRecommendBean.isOpen) {
            for (int i = 0; i < size; i++) {
                LJWSimilarRecommendWidget child = (LJWSimilarRecommendWidget) mLlSimilarResblockContainer.getChildAt(i);
                child.setVisibility(VISIBLE);
                if (i == size - 1) {
                    child.setBottomLineVisible(false);
                } else {
                    child.setBottomLineVisible(true);
                }
            }
            mTvRecommendMore.setText(getResources().getString(R.string.recommend_full_close, size));
        }
    }

    /**
     * Flips between showing only the first widget and showing all of them. It updates the toggle
     * text with the child count and stores the new state in isOpen on the bound bean.
     */
    private void handleRecommendMore() {
        int count = mLlSimilarResblockContainer.getChildCount();
        if (mRecommendBean.isOpen) {
            for (int i = 0; i < count; i++) {
                LJWSimilarRecommendWidget child = (LJWSimilarRecommendWidget) mLlSimilarResblockContainer.getChildAt(i);
                if (i == 0) {
                    child.setVisibility(VISIBLE);
                    child.setBottomLineVisible(false);
                } else {
                    child.setVisibility(GONE);
                }
            }
            mTvRecommendMore.setText(getResources().getString(R.string.recommend_full_text, count));
            mRecommendBean.isOpen = false;

        } else {
            for (int i = 0; i < count; i++) {
                LJWSimilarRecommendWidget child = (LJWSimilarRecommendWidget) mLlSimilarResblockContainer.getChildAt(i);
                // Only the last visible widget drops its bottom line, so no divider sits under the
                // end of the list.
                if (i == count - 1) {
                    child.setBottomLineVisible(false);
                } else {
                    child.setBottomLineVisible(true);
                }
                child.setVisibility(VISIBLE);
            }
            mTvRecommendMore.setText(getResources().getString(R.string.recommend_full_close, count));
            mRecommendBean.isOpen = true;
        }
    }

    /**
     * Gives "--" for a null or empty value; any other value is returned unchanged.
     */
    public static String getFormatValue(String value){
        return TextUtils.isEmpty(value)?"--":value;
    }

    /**
     * Writes a two-colour label into the TextView: the resource text in black, then the content in
     * the agent_file_preview colour. The text appears only after commit() runs.
     */
    private void handleContent(Context context, TextView contentTv, int resId, String content){
        SpanHelper.newInstance(contentTv)
                .append(SpanBuilder.span(UIUtil.getString(context, resId))
                        .color(UIUtil.getColor(context, R.color.black)))
                .append(SpanBuilder.span(content)
                        .color(UIUtil.getColor(context, R.color.agent_file_preview)))
                .commit();
    }
}
