/*
 * Shows the details of one scheduled viewing and offers the actions that can be taken on it.
 * initIntentData reads the booking id from the incoming bundle. onSafeCreate then binds the views,
 * observes the view model's LiveData and asks it to load that id. Each delivered bean is cached
 * and rendered by initData, which ends with initBottomView choosing which bottom buttons appear.
 * Clicks go through onViewClicked, which ignores taps until both the id and a bean exist, then
 * either navigates or sends a request carrying the id and the value 2. A successful cancel reloads
 * the page after one second and posts a list refresh event.
 */
package com.torneza.newlink.onlinelook.livelookdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.model.event.OnlineLookListRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.house.model.LiveLookDetailBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.BottomSheetDialog;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.onlinelook.addlook.adapter.house.NewHouseView;
import com.torneza.newlink.onlinelook.livelookdetail.viewmodel.LiveDetailViewModel;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约看房详情
 *
 */
public class LiveDetailActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onSafeCreate and stay null until
     * that call.
     */
    @BindView(R.id.iv_people_img)
    ImageView ivPeopleImg;
    @BindView(R.id.tv_live_title)
    TextView tvLiveTitle;
    @BindView(R.id.tv_live_date)
    TextView tvLiveDate;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.LL_order_type)
    LinearLayout LLOrderType;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.ll_order_no)
    LinearLayout mLLOrderNo;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.house_project_view)
    NewHouseView newHouseView;
    @BindView(R.id.tv_enter_record)
    TextView tvEnterRecord;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvCancel2)
    TextView tvCancel2;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvShare2)
    TextView tvShare2;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvCpay)
    TextView tvCpay;
    @BindView(R.id.tvDpay)
    TextView tvDpay;
    @BindView(R.id.tvRengou)
    TextView tvRengou;
    @BindView(R.id.tvCmoney)
    TextView tvCmoney;
    @BindView(R.id.tvDmoney)
    TextView tvDmoney;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    /**
     * A LinearLayout container, not a TextView; initData clears it and adds one generated TextView
     * row per register status entry.
     */
    @BindView(R.id.tvReport)
    LinearLayout tvReport;
    /**
     * Loads the detail and publishes it through getLiveDetailData; obtained in onSafeCreate before
     * the first load.
     */
    private LiveDetailViewModel mViewModel;

    /**
     * Booking id taken from the "schedule_id" bundle key. It is passed to every request, and an
     * empty value makes onViewClicked ignore all taps.
     */
    private String mOrderId;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // getString with a default returns an empty string when the key is absent, so the page
        // still loads but every click handler returns early.
        mOrderId = savedInstanceState.getString("schedule_id", "");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the annotated ids cannot be
        // resolved to views.
        setContentView(R.layout.activity_online_live_detail);
        ButterKnife.bind(this, this);
        // ViewModelProviders.of(this) keeps the same view model across configuration changes.
        mViewModel = ViewModelProviders.of(this).get(LiveDetailViewModel.class);
        // The observer is tied to this activity's lifecycle. Each delivered value hides the
        // loading indicator shown by loadPageData and re-renders the whole page.
        mViewModel.getLiveDetailData().observe(this, new Observer<LiveLookDetailBean>() {
            @Override
            public void onChanged(LiveLookDetailBean bean) {
                dismissLoading();
                initData(bean);
            }
        });
        // First load. It runs again after a successful cancel.
        loadPageData();
    }

    private void loadPageData() {
        // The indicator shown here is only dismissed inside the LiveData observer in onSafeCreate.
        showLoading();
        mViewModel.loadLiveDetailData(mOrderId);
    }

    /**
     * Last bean passed to initData, null included. The click handlers read it, and onViewClicked
     * does nothing while it is null.
     */
    private LiveLookDetailBean mLiveLookDetailBean;

    public void initData(final LiveLookDetailBean bean) {
        // Stored before the null check, so a null delivery clears the cache and disables clicks
        // while the previously rendered views stay as they were.
        mLiveLookDetailBean = bean;
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.orderId)) {
            mTvOrderNo.setText(bean.orderId);
            mLLOrderNo.setVisibility(View.VISIBLE);
        } else {
            mLLOrderNo.setVisibility(View.GONE);
        }
        //楼盘
        if (bean.resblockDetail != null) {
            // The project card is shown and wired only when resblockDetail exists, with no else
            // branch. Tapping it opens the house detail for bean.projectId.
            newHouseView.setVisibility(View.VISIBLE);
            newHouseView.bindData(bean.resblockDetail);
            newHouseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusUtil.goToHouseDetail(getContext(), bean.projectId);
                }
            });
        }
        //预约类型
        if (!TextUtils.isEmpty(bean.orderTypeDesc)) {
            LLOrderType.setVisibility(View.VISIBLE);
            tvOrderType.setText(bean.orderTypeDesc);
        } else {
            LLOrderType.setVisibility(View.GONE);
        }
        //客户名称
        tvName.setText(bean.customerName);
        tvBeginTime.setText(bean.startTime);
        //房产经纪人 有无
        if (TextUtils.isEmpty(bean.consultantName)) {
            // With no consultant name the agent label shows a placeholder. Otherwise it reads
            // name(id), for example "Agent(1024)".
            tvAgent.setText("待确认");
        } else {
            tvAgent.setText(bean.consultantName + "(" + bean.consultantId + ")");
        }
        // 预约状态
        tvState.setText(bean.statusText);
        //直播预约信息
        if (bean.roomDetail != null) {
            // The anchor photo loads only when a URL is present, so an empty URL leaves
            // ivPeopleImg unchanged.
            llLive.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.roomDetail.anchroPhoto)) {
                CydetecImageLoader.loadCenterCrop(getContext(), bean.roomDetail.anchroPhoto, ivPeopleImg);
            }
            tvLiveTitle.setText(bean.roomDetail.title);
            tvLiveDate.setText(bean.roomDetail.startTime);
        } else {
            llLive.setVisibility(View.GONE);
        }
        // Only an isPay value of exactly 1 shows tvCmoney; 0 or any other value hides it.
        if (1 == bean.isPay) {
            tvCmoney.setVisibility(View.VISIBLE);
        } else {
            tvCmoney.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.dealStatusText)) {
            tvRengou.setVisibility(View.GONE);
        } else {
            tvRengou.setVisibility(View.VISIBLE);
            tvRengou.setText(bean.dealStatusText);
        }
        // Shown first, then hidden in the final branch. isPayReserve values 1, 2 and 3 each choose
        // a label, and any other value hides the view.
        tvDmoney.setVisibility(View.VISIBLE);
        if (1 == bean.isPayReserve) {
            tvDmoney.setText("已支付定金");
        } else if (2 == bean.isPayReserve) {
            tvDmoney.setText("已退定金");
        } else if (3 == bean.isPayReserve) {
            tvDmoney.setText("已预选房");
        } else {
            tvDmoney.setVisibility(View.GONE);
        }
        //带看
        if (!CollectionUtil.isEmpty(bean.registerStatusList)) {
            // The container is marked visible before being filled.
            llReport.setVisibility(View.VISIBLE);
            // Clearing the old rows stops them from stacking up when initData runs again after a
            // reload.
            tvReport.removeAllViews();
            for (int i = 0; i < bean.registerStatusList.size(); i++) {
                LiveLookDetailBean.RegisterStatus status = bean.registerStatusList.get(i);
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Each row reads phone-statusText, for example "138xxxx-registered".
                tv.setText(status.phone + "-" + status.registerStatusTxt);
                // 2dp of bottom padding, converted to pixels for this screen's density, separates
                // the rows.
                tv.setPadding(0, 0, 0, DensityUtil.dip2px(this, 2));
                // Rows whose registerStatus is 2 get a different text color from all other rows.
                if (status.registerStatus == 2) {
                    tv.setTextColor(Color.parseColor("#E02020"));
                } else {
                    tv.setTextColor(Color.parseColor("#4A4E59"));
                }
                tvReport.addView(tv);
            }
        } else {
            llReport.setVisibility(View.GONE);
        }
        // The listener is replaced on every initData call and captures this call's bean, so it
        // always uses the latest orderId in the route URI.
        tvEnterRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("lianjiaatom://flutter/boost/page?flutter_url=newhouse/takealook/list&order_id=" + bean.orderId +
                        "&order_type=1").navigate(getContext());
            }
        });

        // Must run after the fields above are rendered, because it only adjusts the bottom bar.
        initBottomView(bean);


    }

    /**
     * First sets tvCpay, tvDpay and tvLive from their show-tab flags, where 1 shows and anything
     * else hides. The status switch then reads back the visibility of tvLive and tvCpay, so these
     * three blocks must stay ahead of it.
     */
    private void initBottomView(LiveLookDetailBean bean) {
        if (bean.payShowTab == 1) {
            tvCpay.setVisibility(View.VISIBLE);
        } else {
            tvCpay.setVisibility(View.GONE);
        }
        if (bean.orderShowTab == 1) {
            tvDpay.setVisibility(View.VISIBLE);
        } else {
            tvDpay.setVisibility(View.GONE);
        }
        if (bean.liveVisitShowTab == 1) {
            tvLive.setVisibility(View.VISIBLE);
        } else {
            tvLive.setVisibility(View.GONE);
        }
        // liveCancelShowTab 为 2 时隐藏取消按钮
        if (bean.liveCancelShowTab == 2) {
            // Hides both cancel buttons up front. For statuses 1 and 4 a flag other than 1 leaves
            // them in this state or in their layout default.
            tvCancel.setVisibility(View.GONE);
            tvCancel2.setVisibility(View.GONE);
        }
        // Status 1: share is hidden. Cancel shows only when the flag is 1, using tvCancel2 when
        // neither tvLive nor tvCpay is visible and tvCancel otherwise. For example,
        // liveVisitShowTab 0 with payShowTab 0 gives tvCancel2.
        switch (bean.status) {
            case 1:
                llBottom.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                tvShare2.setVisibility(View.GONE);

                if (bean.liveCancelShowTab == 1) {
                    if (tvLive.getVisibility() == View.GONE && tvCpay.getVisibility() == View.GONE) {
                        tvCancel.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.VISIBLE);
                    } else {
                        tvCancel2.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                llBottom.setVisibility(View.VISIBLE);
                // Status 2: tvShare2 appears only when both tvLive and tvCpay are visible,
                // otherwise tvShare. The cancel buttons are set in both branches here, and
                // tvCancel2 is never used.
                if (tvLive.getVisibility() == View.VISIBLE && tvCpay.getVisibility() == View.VISIBLE) {
                    tvShare2.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.GONE);
                } else {
                    tvShare.setVisibility(View.VISIBLE);
                    tvShare2.setVisibility(View.GONE);
                }
                if (bean.liveCancelShowTab == 1) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel2.setVisibility(View.GONE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    tvCancel2.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Status 4 applies the same cancel rule as status 1.
                llBottom.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                tvShare2.setVisibility(View.GONE);
                if (bean.liveCancelShowTab == 1) {
                    if (tvLive.getVisibility() == View.GONE && tvCpay.getVisibility() == View.GONE) {
                        tvCancel.setVisibility(View.GONE);
                        tvCancel2.setVisibility(View.VISIBLE);
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel2.setVisibility(View.GONE);
                    }
                }

                break;
            case 5:
                // Status 5 hides share and both cancel buttons whatever the flags say.
                llBottom.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                tvShare2.setVisibility(View.GONE);
                tvCancel2.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                break;
            default:
                // Any other status only shows the bar. Share and cancel keep their earlier or
                // layout state.
                llBottom.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler for all eight ids. ll_customer has no field and is only reached here through its
     * id.
     */
    @OnClick({R.id.tvLive, R.id.tvCancel, R.id.tvCancel2, R.id.ll_customer, R.id.tvShare, R.id.tvShare2, R.id.tvCpay, R.id.tvDpay})
    public void onViewClicked(View view) {
        // Taps are ignored until an id exists and a bean has been delivered.
        if (TextUtils.isEmpty(mOrderId) || mLiveLookDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvLive:
                // Opens the URI carried in the bean's liveDetail.
                BusUtil.doUriAction(getContext(), mLiveLookDetailBean.liveDetail);
                break;
            case R.id.tvCpay:
                // Sends the pay card request. The indicator is dismissed on either a response or a
                // network error. A null or unsuccessful result shows the failure toast.
                showLoading();
                ApiClient.create(CustomerApi.DetailApi.class)
                        .sendPaycard(mOrderId, 2)
                        .enqueue(new SimpleCallback<Result<String>>() {
                            @Override
                            public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                                dismissLoading();
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.toast(LibConfig.getContext(), "发起成功");
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), "发起失败");
                                }
                            }

                            @Override
                            protected void onNetworkError(HttpCall<Result<String>> call, Throwable exception) {
                                super.onNetworkError(call, exception);
                                dismissLoading();
                            }
                        });
                break;
            case R.id.tvDpay:
                // Same pattern as tvCpay, but calls sendOrdercard and shows invite toasts.
                showLoading();
                ApiClient.create(CustomerApi.DetailApi.class)
                        .sendOrdercard(mOrderId, 2)
                        .enqueue(new SimpleCallback<Result<String>>() {
                            @Override
                            public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                                dismissLoading();
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.toast(LibConfig.getContext(), "邀请成功");
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), "邀请失败");
                                }
                            }

                            @Override
                            protected void onNetworkError(HttpCall<Result<String>> call, Throwable exception) {
                                super.onNetworkError(call, exception);
                                dismissLoading();
                            }
                        });
                break;
            case R.id.tvShare:
            case R.id.tvShare2:
                clickShare();
                break;
            case R.id.ll_customer:
                BusUtil.goTo2CustomDetail(getContext(), mLiveLookDetailBean.customerId);
                break;
            case R.id.tvCancel:
            case R.id.tvCancel2:
                // Cancelling needs confirmation first. The negative button has a null listener, so
                // it just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("日程变更前请先与客户确认")
                        .setTitle("确定取消日程吗？")
                        .setNegativeButton("暂不取消", null)
                        .setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showLoading();
                                // The request runs only after the positive button is pressed.
                                ApiClient.create(CustomerApi.DetailApi.class).orderCancel(mOrderId, 2).enqueue(new SimpleCallback<Result<String>>() {
                                    @Override
                                    public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                                        dismissLoading();
                                        if (response != null && response.isSuccess()) {
                                            ToastUtil.toast(LibConfig.getContext(), "取消成功");
                                            // The reload is delayed by 1000 ms through llBottom's
                                            // message queue. It then posts
                                            // OnlineLookListRefreshEvent(2) so any list
                                            // subscribers can refresh.
                                            llBottom.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadPageData();
                                                    EventBus.getDefault().post(new OnlineLookListRefreshEvent(2));
                                                }
                                            }, 1000);
                                        } else if (response != null) {
                                            // Failures that still carry a response show the
                                            // server's error text. A null response shows no toast.
                                            ToastUtil.toast(LibConfig.getContext(), response.error);
                                        }
                                    }

                                    @Override
                                    protected void onNetworkError(HttpCall<Result<String>> call, Throwable exception) {
                                        super.onNetworkError(call, exception);
                                        dismissLoading();
                                    }
                                });
                            }
                        });
                builder.show();
                break;
            default:
        }
    }

    private void clickShare() {
        // The views inside the sheet are looked up through its window after setContentView and
        // show.
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.dialog_online_detail_share);
        sheetDialog.show();
        sheetDialog.getWindow().findViewById(R.id.tvWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sheetDialog) {
                    // The sheet closes before the request, and this path shows no loading
                    // indicator.
                    sheetDialog.dismiss();
                }
                ApiClient.create(CustomerApi.DetailApi.class).sharetoWechat(mOrderId, 2).enqueue(new SimpleCallback<Result<ScheduleDetailBean.ShareWechatBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ScheduleDetailBean.ShareWechatBean>> call, Result<ScheduleDetailBean.ShareWechatBean> response) {
                        if (response != null && response.isSuccess()) {
                            // On success, smallRoutine is passed as both the first and the last
                            // argument, and title is passed twice. Any other response shows the
                            // failure toast.
                            WeiXinShareUtil.shareWebpageToWechat(mContext, response.data.smallRoutine, response.data.title, response.data.title,
                                    response.data.imgUrl, response.data.accessKey,
                                    response.data.smallRoutine, false);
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
                if (null != sheetDialog) {
                    sheetDialog.dismiss();
                }
                // Unlike the WeChat path, a loading indicator covers this request and is dismissed
                // on both response and network error.
                showLoading();
                ApiClient.create(CustomerApi.DetailApi.class).sharetoCustomer(mOrderId, 2).enqueue(new SimpleCallback<Result<String>>() {
                    @Override
                    public void onResponse(HttpCall<Result<String>> call, Result<String> response) {
                        dismissLoading();
                        if (response != null && response.isSuccess()) {
                            ToastUtil.toast(LibConfig.getContext(), "分享成功");
                            // After a successful share, this opens a chat with the bean's
                            // customerUcId.
                            IMHandler.goToChat(mLiveLookDetailBean.customerUcId);
                        } else {
                            ToastUtil.toast(LibConfig.getContext(), "分享失败");
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<String>> call, Throwable exception) {
                        super.onNetworkError(call, exception);
                        dismissLoading();
                    }
                });
            }
        });
    }
}
