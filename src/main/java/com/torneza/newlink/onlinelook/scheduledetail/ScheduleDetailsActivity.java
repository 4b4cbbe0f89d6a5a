/*
 * Shows one online viewing schedule, loaded by order id, and lets the agent act on it. The id
 * comes from the launch bundle in initIntentData, and onSafeCreate binds the views and calls
 * reqData. reqData fetches the detail, stores it in scheduleDetailBean and sets each label and
 * button from its fields. onClick and clickShare read that stored bean, so every action waits
 * until a load has succeeded. A confirmed cancel calls reqData again after a delay, which redraws
 * the same screen from fresh data.
 */
package com.torneza.newlink.onlinelook.scheduledetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.model.event.OnlineLookListRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.BottomSheetDialog;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.onlinelook.addlook.adapter.house.NewHouseView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for one schedule; it is its own click listener for every action view, and onClick tells
 * the sources apart by view id.
 */
public class ScheduleDetailsActivity extends BaseActivity {

    LinearLayout llBottom;
    TextView tvCancel;
    TextView tvShare;
    TextView tvVR;
    TextView tvCpay;
    TextView tvDpay;
    TextView tvBeginTime;
    TextView tvOrderNo;
    LinearLayout LLOrderNo;
    TextView tvEnterRecord;
    TextView tvAgent;
    TextView tvState;
    LinearLayout tvReport;
    TextView tvName;
    TextView tvCmoney;
    TextView tvDmoney;
    TextView tvCancel2;
    TextView tvShare2;
    TextView tvRengou;
    LinearLayout ll_customer;
    LinearLayout LLOrderType;
    TextView tvOrderType;

    NewHouseView newHouseView;
    /**
     * Order id from the launch bundle, sent with every request; an empty value turns the screen
     * into a no-op, since reqData returns at once and onClick ignores all clicks.
     */
    String orderId;

    /**
     * Detail from the most recent successful load; it stays null until the first response with
     * data arrives, and click handlers read it rather than the original response.
     */
    ScheduleDetailBean scheduleDetailBean;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The id is read under "orderId" first and under "schedule_id" only when that is empty; if
        // both are absent, orderId is the empty string, not null.
        orderId = bundle.getString("orderId", "");
        if (TextUtils.isEmpty(orderId)) {
            orderId = bundle.getString("schedule_id", "");
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_online_schedule_detail);
        newHouseView = findViewById(R.id.newHouseView);
        ll_customer = findViewById(R.id.ll_customer);
        llBottom = findViewById(R.id.llBottom);
        tvCancel = findViewById(R.id.tvCancel);
        tvShare2 = findViewById(R.id.tvShare2);
        tvCancel2 = findViewById(R.id.tvCancel2);
        tvShare = findViewById(R.id.tvShare);
        tvVR = findViewById(R.id.tvVR);
        tvCpay = findViewById(R.id.tvCpay);
        tvDpay = findViewById(R.id.tvDpay);
        tvBeginTime = findViewById(R.id.tvBeginTime);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        LLOrderNo = findViewById(R.id.LLOrderNo);
        tvAgent = findViewById(R.id.tvAgent);
        tvState = findViewById(R.id.tvState);
        tvReport = findViewById(R.id.tvReport);
        tvName = findViewById(R.id.tvName);
        tvCmoney = findViewById(R.id.tvCmoney);
        tvDmoney = findViewById(R.id.tvDmoney);
        tvRengou = findViewById(R.id.tvRengou);
        LLOrderType = findViewById(R.id.ll_order_type);
        tvOrderType = findViewById(R.id.tv_order_type);
        tvEnterRecord = findViewById(R.id.tvEnterRecord);

        ll_customer.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvShare2.setOnClickListener(this);
        tvVR.setOnClickListener(this);
        tvCpay.setOnClickListener(this);
        tvDpay.setOnClickListener(this);
        tvCancel2.setOnClickListener(this);
        tvEnterRecord.setOnClickListener(this);

        // The first load; reqData runs again only from the delayed task after a successful cancel.
        reqData();
    }

    /**
     * Fetches the detail and redraws the whole screen from it, so it can be called again on a
     * screen that is already filled.
     */
    private void reqData() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // All bottom buttons are made visible before the request so each load starts from one
        // state; the response handler then hides what the data rules out, and a failed request
        // leaves them all visible.
        llBottom.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        tvVR.setVisibility(View.VISIBLE);
        tvCpay.setVisibility(View.VISIBLE);
        tvDpay.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel2.setVisibility(View.VISIBLE);
        tvShare2.setVisibility(View.VISIBLE);
        ApiClient.create(CustomerApi.DetailApi.class).getOnlineOrderDetail(orderId).enqueue(new SimpleCallback<Result<ScheduleDetailBean>>() {
            @Override
            public void onResponse(HttpCall<Result<ScheduleDetailBean>> call, Result<ScheduleDetailBean> response) {
                // A null response and a response without data are treated the same way and fall
                // through to the failure toast, leaving the views as they were.
                if (response != null && response.data != null) {
                    scheduleDetailBean = response.data;
                    newHouseView.bindData(response.data.resblockDetail);

                    // Logged on every successful load, so the reload after a cancel records the
                    // page view a second time.
                    DigStatisticsManager.savePvEventWithAction("28403",
                            new DigActionParams.Builder()
                                    .put("project_name", response.data.projectId)
                                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                    .put("citycode", BaseSharedPreferences.getInstance().getCityCode().code).build());
                    // The listener reads projectId from the stored bean at click time, not from
                    // this response, so after a reload it opens the newest project.
                    newHouseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusUtil.goToHouseDetail(getContext(), scheduleDetailBean.projectId);
                        }
                    });
                    if (!TextUtils.isEmpty(response.data.orderId)) {
                        tvOrderNo.setText(response.data.orderId);
                        LLOrderNo.setVisibility(View.VISIBLE);
                    } else {
                        LLOrderNo.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.data.orderTypeDesc)) {
                        LLOrderType.setVisibility(View.VISIBLE);
                        tvOrderType.setText(response.data.orderTypeDesc);
                    } else {
                        LLOrderType.setVisibility(View.GONE);
                    }
                    tvName.setText(response.data.customerName);
                    tvBeginTime.setText(response.data.startTime);
                    // With no consultant name a fixed placeholder is shown; otherwise name and id
                    // are joined, e.g. consultantName N and consultantId 7 give "N(7)".
                    if (TextUtils.isEmpty(response.data.consultantName)) {
                        tvAgent.setText("待确认");
                    } else {
                        tvAgent.setText(response.data.consultantName + "(" + response.data.consultantId + ")");
                    }
                    tvState.setText(response.data.statusTxt);
                    // Only isPay equal to 1 shows tvCmoney; this handler sets its visibility but
                    // never its text.
                    if (1 == response.data.isPay) {
                        tvCmoney.setVisibility(View.VISIBLE);
                    } else {
                        tvCmoney.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(response.data.dealStatusText)) {
                        tvRengou.setVisibility(View.GONE);
                    } else {
                        tvRengou.setVisibility(View.VISIBLE);
                        tvRengou.setText(response.data.dealStatusText);
                    }

                    // tvDmoney is made visible first, so the three known isPayReserve codes, 1, 2
                    // and 3, each get their own fixed text, and any other value, including 0,
                    // hides it.
                    tvDmoney.setVisibility(View.VISIBLE);
                    if (1 == response.data.isPayReserve) {
                        tvDmoney.setText("已支付定金");
                    } else if (2 == response.data.isPayReserve) {
                        tvDmoney.setText("已退定金");
                    } else if (3 == response.data.isPayReserve) {
                        tvDmoney.setText("已预选房");
                    } else {
                        tvDmoney.setVisibility(View.GONE);
                    }

                    // Walks the children backwards so that removeViewAt does not shift the indexes
                    // still to be checked; only views that carry the R.id.tvReport tag key are
                    // removed, so children declared in the layout stay.
                    for (int i = tvReport.getChildCount() - 1; i >= 0; i--) {
                        if (tvReport.getChildAt(i).getTag(R.id.tvReport) != null) {
                            tvReport.removeViewAt(i);
                        }
                    }
                    if (!CollectionUtil.isEmpty(response.data.registerStatusList)) {
                        // Rows added to tvReport by an earlier reqData() pass, such as before the
                        // reload after a cancel, are removed above, so each phone row shows once.
                        for (int i = 0; i < response.data.registerStatusList.size(); i++) {
                            ScheduleDetailBean.RegisterStatus registerStatus = response.data.registerStatusList.get(i);
                            TextView textView = new TextView(getContext());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            // This tag is the marker the cleanup loop above looks for on the next
                            // load.
                            textView.setTag(R.id.tvReport, Boolean.TRUE);
                            // Each row reads phone, a dash, then the status text, e.g. a phone P
                            // with status text S gives "P-S".
                            textView.setText(registerStatus.phone + "-" + registerStatus.registerStatusTxt);
                            // A 2 dp bottom gap between rows, converted to pixels for this device.
                            textView.setPadding(0, 0, 0, DensityUtil.dip2px(ScheduleDetailsActivity.this, 2));

                            // A registerStatus of 2 gets the first colour; every other value,
                            // including unknown ones, gets the second.
                            if (registerStatus.registerStatus == 2) {
                                textView.setTextColor(Color.parseColor("#E02020"));
                            } else {
                                textView.setTextColor(Color.parseColor("#4A4E59"));
                            }
                            tvReport.addView(textView);
                        }
                    }

                    // These three flags decide the optional action buttons, and only the value 1
                    // shows each one.
                    if (response.data.vrShowTab == 1) {
                        tvVR.setVisibility(View.VISIBLE);
                    } else {
                        tvVR.setVisibility(View.GONE);
                    }
                    if (response.data.payShowTab == 1) {
                        tvCpay.setVisibility(View.VISIBLE);
                    } else {
                        tvCpay.setVisibility(View.GONE);
                    }
                    if (response.data.orderShowTab == 1) {
                        tvDpay.setVisibility(View.VISIBLE);
                    } else {
                        tvDpay.setVisibility(View.GONE);
                    }

                    // This switch must stay after the flag blocks above, because cases 1, 2 and 4
                    // read the visibility of tvVR and tvCpay that those blocks just set. Any
                    // status other than 1, 2, 4 or 5 leaves both share and both cancel buttons
                    // visible, as set before the request.
                    switch (response.data.status) {
                        // Status 1 hides sharing and shows exactly one cancel button: with
                        // vrShowTab 0 and payShowTab 0, both tvVR and tvCpay are gone, so
                        // tvCancel2 is shown and tvCancel is hidden; if either flag is 1, tvCancel
                        // is shown instead.
                        case 1:
                            tvShare.setVisibility(View.GONE);
                            tvShare2.setVisibility(View.GONE);
                            if (tvVR.getVisibility() == View.GONE && tvCpay.getVisibility() == View.GONE) {
                                tvCancel.setVisibility(View.GONE);
                                tvCancel2.setVisibility(View.VISIBLE);
                            } else {
                                tvCancel2.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.VISIBLE);
                            }

                            break;
                        case 2:
                            // Status 2 always shows tvCancel and picks one share button: with
                            // vrShowTab 1 and payShowTab 1 it shows tvShare2, and if either flag
                            // is not 1 it shows tvShare.
                            if (tvVR.getVisibility() == View.VISIBLE && tvCpay.getVisibility() == View.VISIBLE) {
                                tvShare2.setVisibility(View.VISIBLE);
                                tvShare.setVisibility(View.GONE);
                            } else {
                                tvShare.setVisibility(View.VISIBLE);
                                tvShare2.setVisibility(View.GONE);
                            }
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel2.setVisibility(View.GONE);
                            break;
                        // Status 4 uses the same rule as status 1.
                        case 4:
                            tvShare.setVisibility(View.GONE);
                            tvShare2.setVisibility(View.GONE);
                            if (tvVR.getVisibility() == View.GONE && tvCpay.getVisibility() == View.GONE) {
                                tvCancel.setVisibility(View.GONE);
                                tvCancel2.setVisibility(View.VISIBLE);
                            } else {
                                tvCancel2.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.VISIBLE);
                            }

                            break;
                        // Status 5 hides every share and cancel button.
                        case 5:
                            tvShare.setVisibility(View.GONE);
                            tvShare2.setVisibility(View.GONE);
                            tvCancel2.setVisibility(View.GONE);
                            tvCancel.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext(), "请求失败");
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the first successful load find no bean and are dropped without
        // any message.
        if (TextUtils.isEmpty(orderId) || scheduleDetailBean == null) {
            return;
        }
        if (v.getId() == R.id.ll_customer) {
            BusUtil.goTo2CustomDetail(getContext(), scheduleDetailBean.customerId);
        } else if (v.getId() == R.id.tvCancel || v.getId() == R.id.tvCancel2) {
            // Cancelling needs a second tap on the dialog's positive button; the negative button
            // has no listener and only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("日程变更前请先与客户确认").setTitle("确定取消日程吗？")
                    .setNegativeButton("暂不取消", null)
                    .setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DigStatisticsManager.saveEvent("28355", "AppClick", "xinfang_vr/plandetail",
                                    new DigActionParams.Builder().put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                            .put("agent_ucid", AgentConfig.getAgentId()).build());
                            // The request sends orderId from the bundle, not the orderId in the
                            // loaded bean.
                            ApiClient.create(CustomerApi.DetailApi.class).orderCancel(orderId, 1).enqueue(new SimpleCallback<Result<String>>() {
                                @Override
                                public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.toast(LibConfig.getContext(), "取消成功");
                                        // After a success the reload and the list refresh event
                                        // both wait 1000 ms; posting through llBottom runs them on
                                        // the view's thread, where reqData may touch the views.
                                        // The event lets other screens that subscribe to it reload
                                        // their lists.
                                        llBottom.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                reqData();
                                                EventBus.getDefault().post(new OnlineLookListRefreshEvent(1));
                                            }
                                        }, 1000);
                                    } else if (response != null) {
                                        ToastUtil.toast(LibConfig.getContext(), response.error);
                                    } else {
                                        ToastUtil.toast(LibConfig.getContext(), "取消失败");
                                    }
                                }
                            });
                        }
                    });


            builder.show();
        } else if (v.getId() == R.id.tvShare || v.getId() == R.id.tvShare2) {
            clickShare();

        } else if (v.getId() == R.id.tvVR) {
            // The analytics event needs resblockName from resblockDetail, so it is skipped when
            // that is null, while the rest of the action still runs.
            if (scheduleDetailBean.resblockDetail != null) {
                DigStatisticsManager.saveEvent("28358", "AppClick", "xinfang_vr/plandetail",
                        new DigActionParams.Builder().put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid", AgentConfig.getAgentId()).put("project_name", scheduleDetailBean.resblockDetail.resblockName).build());
            }
            // startTimeTs is compared directly with System.currentTimeMillis(), so it is read as
            // epoch milliseconds; before that moment no page opens, even if a VR link exists.
            if (System.currentTimeMillis() < scheduleDetailBean.startTimeTs) {
                ToastUtil.toast(LibConfig.getContext(), "带看未开始，请稍后再试！");
            } else if (!TextUtils.isEmpty(scheduleDetailBean.vrUrl)) {
                BusUtil.goToWebViewActivity(this, scheduleDetailBean.vrUrl, "");
            } else {
                ToastUtil.toast(LibConfig.getContext(), "vr链接为空");
            }
        } else if (v.getId() == R.id.tvCpay) {
            if (scheduleDetailBean.resblockDetail != null) {
                DigStatisticsManager.saveEvent("28357", "AppClick", "xinfang_vr/plandetail",
                        new DigActionParams.Builder().put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid", AgentConfig.getAgentId()).put("project_name", scheduleDetailBean.resblockDetail.resblockName).build());
            }
            // On failure the server's error text is shown, or a fixed text when it is empty; a
            // null response shows nothing at all.
            ApiClient.create(CustomerApi.DetailApi.class).sendPaycard(orderId, 1).enqueue(new SimpleCallback<Result<String>>() {
                @Override
                public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            ToastUtil.toast(LibConfig.getContext(), "发起成功");
                        } else {
                            if (TextUtils.isEmpty(response.error)) {
                                ToastUtil.toast(LibConfig.getContext(), "发送失败");
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), response.error);
                            }
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.tvDpay) {
            if (scheduleDetailBean.resblockDetail != null) {
                DigStatisticsManager.saveEvent("28359", "AppClick", "xinfang_vr/plandetail",
                        new DigActionParams.Builder().put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid", AgentConfig.getAgentId()).put("project_name", scheduleDetailBean.resblockDetail.resblockName).build());
            }
            // Asks the server for the deposit card with the same order id and flag as the other
            // card request.
            ApiClient.create(CustomerApi.DetailApi.class).sendOrdercard(orderId, 1).enqueue(new SimpleCallback<Result<String>>() {
                @Override
                public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                }
            });
        } else if (v.getId() == R.id.tvEnterRecord) {
            // flutter 页面
            String dePicUrl = "lianjiaatom://flutter/boost/page?flutter_url=newhouse/takealook/list&order_id=" + scheduleDetailBean.orderId + "&order_type=0";
            // Opens the record list through the router, passing the orderId held in the loaded
            // bean and a fixed order type of 0.
            Router.create(dePicUrl).navigate(getContext());
        }
    }

    /**
     * Shows a bottom sheet with two share targets; each target dismisses the sheet first and then
     * asks the server for share content for this order.
     */
    private void clickShare() {

        if (scheduleDetailBean.resblockDetail != null) {
            DigStatisticsManager.saveEvent("28356", "AppClick", "xinfang_vr/plandetail",
                    new DigActionParams.Builder().put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_ucid", AgentConfig.getAgentId()).put("project_name", scheduleDetailBean.resblockDetail.resblockName).build());
        }
        // The click targets are looked up in the dialog's window after show(), so they must exist
        // in the dialog_online_detail_share layout.
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.dialog_online_detail_share);
        sheetDialog.show();
        sheetDialog.getWindow().findViewById(R.id.tvWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }

                // On success the returned fields go straight to WeiXinShareUtil, with title passed
                // twice and smallRoutine passed twice; any other result shows the fixed share
                // failure text.
                ApiClient.create(CustomerApi.DetailApi.class).sharetoWechat(orderId, 1).enqueue(new SimpleCallback<Result<ScheduleDetailBean.ShareWechatBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ScheduleDetailBean.ShareWechatBean>> call, Result<ScheduleDetailBean.ShareWechatBean> response) {
                        if (response != null && response.isSuccess()) {
                            WeiXinShareUtil.shareWebpageToWechat(mContext, response.data.smallRoutine, response.data.title, response.data.title, response.data.imgUrl, response.data.accessKey, response.data.smallRoutine, false);

                        } else {
                            ToastUtil.toast(LibConfig.getContext(), "分享失败");
                        }
                    }
                });
            }
        });
        sheetDialog.getWindow().findViewById(R.id.tvIm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
                // On success this shows a toast and opens a chat using customerUcId from the
                // loaded bean. A failure shows the server's error text, or a fixed text when it is
                // empty, and a null response shows nothing.
                ApiClient.create(CustomerApi.DetailApi.class).sharetoCustomer(orderId, 1).enqueue(new SimpleCallback<Result<String>>() {
                    @Override
                    public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                ToastUtil.toast(LibConfig.getContext(), "分享成功");
                                IMHandler.goToChat(scheduleDetailBean.customerUcId);
                            } else {
                                if (TextUtils.isEmpty(response.error)) {
                                    ToastUtil.toast(LibConfig.getContext(), "分享失败");
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), response.error);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
