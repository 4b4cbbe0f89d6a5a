/*
 * Shows a paged list of report records for one customer and lets each row act on its record. init
 * reads the customer and project ids from the launching intent, registers on EventBus and starts
 * the first load. onFetchList asks the server for one page by agent id, customer id, limit and
 * offset, then hands the list and the more flag to the pager. Each row is a ViewHolder that sets
 * texts, colors and visibility from its record and wires buttons: an appointment dialog, a QR-code
 * fetch, a repeat-visit check and visit screens. Two static fields pass the current instance's
 * presenter and customer id to the static holder; onResume refreshes them and onDestroy clears the
 * presenter.
 */
package com.torneza.newlink.customer.reportrecord;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.dialog.AppointmentDialog;
import com.torneza.newlink.customer.dialog.QRCodeDialog;
import com.torneza.newlink.customer.model.AppointmentBean;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.RecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the page fetch and the row adapter to the paged-list base class, which passes its pager
 * handle to onFetchList.
 */
public class CustomerReportRecordActivity extends BasePageListActivity<ReportRecordBean> {

    /**
     * Static, so every ViewHolder sees the customer id of the instance resumed last.
     * generateItem reads it to tag the phone-completion request.
     */
    private static String mCustomerId;
    private String mStatus;
    private String mProjectid;
    /**
     * Static, so the ViewHolder, being a static nested class, can reach it. It holds the presenter
     * of the instance resumed last.
     */
    private static CommonCompletePhonePresenter commonCompletePhonePresenter;
    /**
     * Presenter owned by this instance. onResume republishes it to the static field, and onDestroy
     * compares against it so that only the owner clears the static.
     */
    private CommonCompletePhonePresenter mCompletePhonePresenter;
    /**
     * Per-instance copy of the customer id, used for every page request. It is restored into the
     * static mCustomerId on resume, because another instance may have overwritten the static.
     */
    private String mReportCustomerId;


    /**
     * Each id is read first from the snake_case extra and, when that is empty, from the camelCase
     * one. For example, an intent carrying only "customerId" still yields the id.
     */
    @Override
    protected void init(ViewGroup group, TitleBar bar) {
        super.init(mfLContent, bar);
        // Paired with unregister in onDestroy; without this registration onRefresh would never
        // receive ReportRefreshEvent.
        EventBus.getDefault().register(this);
        // One new presenter goes into both fields, so the static copy points at this instance.
        // Network requests are switched off on it right after creation.
        commonCompletePhonePresenter = mCompletePhonePresenter = new CommonCompletePhonePresenter(this, "输入手机号");
        commonCompletePhonePresenter.setRequestNet(false);
        // The loading view stays up until the first page response arrives in onFetchList.
        mLoadingHelper.showLoadingView();
        mTitleBar.setTitle("客源报备记录");
        mCustomerId = getIntent().getStringExtra("customer_id");
        if (TextUtils.isEmpty(mCustomerId)) {
            mCustomerId = getIntent().getStringExtra("customerId");
        }
        mReportCustomerId = mCustomerId;
        mStatus = getIntent().getStringExtra("status");
        mProjectid = getIntent().getStringExtra("project_id");
        if (TextUtils.isEmpty(mProjectid)) {
            mProjectid = getIntent().getStringExtra("projectId");
        }


        // The first page is loaded only after the ids are read from the intent, because
        // onFetchList uses mReportCustomerId.
        refreshData();
    }


    /**
     * 收到刷新报备记录的消息
     *
     * @param event 刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReportRefreshEvent event) {

        // Reloads the list through the base class. The QR-code request below posts this event when
        // the server answers with a nonzero errno.
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores both statics to this instance's values. A report-record screen opened on top
        // would have replaced them, and this screen's holders read only the statics.
        commonCompletePhonePresenter = mCompletePhonePresenter;
        mCustomerId = mReportCustomerId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static presenter only if it still belongs to this instance. Destroying a
        // lower screen therefore does not wipe the presenter of one resumed later.
        if (commonCompletePhonePresenter == mCompletePhonePresenter) {
            commonCompletePhonePresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFetchList(final PagerHandler<ReportRecordBean> pageHelper) {
        // The page window comes from the pager's limit and offset, and the agent id from shared
        // preferences.
        ApiClient.create(CustomerApi.DetailApi.class).listReportRecord(BaseSharedPreferences.getAgentId(), mReportCustomerId,
                pageHelper.pageLimit(), pageHelper.pageOffset()
        ).enqueue(new SimpleCallback<Result<ListVo<ReportRecordBean>>>(this) {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ReportRecordBean>>> call, Result<ListVo<ReportRecordBean>> response) {
                // The content view replaces the loading view on every delivered response, even one
                // without data. A null response or null data adds nothing to the pager.
                mLoadingHelper.showContentView();
                LogUtil.d("onResponse");
                if (response != null && response.data != null) {
                    pageHelper.addList(response.data.voList, response.data.more);
                }
            }
        });
    }

    @Override
    protected AbsRecyclerViewAdapter<ReportRecordBean> newAdapter() {
        // Every record uses ViewHolder, whose row layout comes from requestLayoutId.
        return new RecyclerViewAdapter<>(this).register(CustomerReportRecordActivity.ViewHolder.class);
    }

    /**
     * Static nested holder with no reference to the activity. It reaches the presenter and
     * customer id only through the static fields. It reaches the screen through the Context given
     * to bindView, which it casts to Activity, FragmentActivity and BaseActivity.
     */
    static class ViewHolder extends AbsRecycleViewHolder<ReportRecordBean> {

        @BindView(R.id.tv_house_name)
        CommonTextView tvHouseName;
        @BindView(R.id.tv_report_time)
        CommonTextView tvReportTime;
        @BindView(R.id.tv_daikan_time)
        CommonTextView tvDaikanTime;
        @BindView(R.id.tv_house_zyr_title)
        CommonTextView tvZyrTitle;
        @BindView(R.id.tv_house_zyr_value)
        CommonTextView tvZyrValue;
        @BindView(R.id.tv_report_status)
        CommonTextView tvReportStatus;
        @BindView(R.id.view_customer_contact)
        CustomerContactView viewCustomerContact;
        @BindView(R.id.show_assist)
        LinearLayout llShowAssist;
        @BindView(R.id.ll_locate_visit)
        RelativeLayout llLocateVisit;
        @BindView(R.id.tv_locate_visit)
        TextView tvLocateVisit;
        @BindView(R.id.ll_create_qr_cord)
        RelativeLayout llCreateQrCord;
        @BindView(R.id.tv_create_qr_cord)
        TextView tvCreatQrCord;
        @BindView(R.id.ll_appointment)
        RelativeLayout llAppointment;

        @BindView(R.id.tv_appoint_content)
        TextView llAppointContent;
        @BindView(R.id.v_bottom_line)
        View vBottomLine;
        @BindView(R.id.ll_adapter_item)
        LinearLayout llAdapterItem;
        /**
         * Last QR-code request started from this row; a new click replaces it.
         */
        private HttpCall<Result<AppointmentBean.GetQRCodeImage>> mGetQRCode;
        /**
         * Last repeat-visit check started from this row; a new click replaces it.
         */
        HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;
        /**
         * Day-precision pattern: the time of day is dropped when the current time is formatted for
         * the check.
         */
        final SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ReportRecordBean item, int pos, Context mContext) {
            tvHouseName.setText(item.resblock_name);
            tvReportTime.setText(item.record_time);
            tvDaikanTime.setText(item.arrive_time);
            tvReportStatus.setText(item.status_text);
            tvZyrValue.setText(item.register_agent_name);
            // When register_agent_name is empty, both the title and the value are hidden, so no
            // label appears without a value.
            if (TextUtils.isEmpty(item.register_agent_name)) {
                tvZyrValue.setVisibility(View.GONE);
                tvZyrTitle.setVisibility(View.GONE);
            } else {
                tvZyrValue.setVisibility(View.VISIBLE);
                tvZyrTitle.setVisibility(View.VISIBLE);
            }
            // Status 0 and 1 each get their own color. Any other value, including ones not listed
            // here, falls back to a third fixed color.
            if (item.status == 0) {
                tvReportStatus.setTextColor(Color.parseColor("#F79100"));
            } else if (item.status == 1) {
                tvReportStatus.setTextColor(getContext().getResources().getColor(R.color.theme_color_app_base_color));
            } else {
                tvReportStatus.setTextColor(Color.parseColor("#6D727F"));
            }
            // The area is first made visible and later hidden if no button is active. The two init
            // calls run before that check, so their buttons' visibility and listeners are reset on
            // every bind.
            llShowAssist.setVisibility(View.VISIBLE);
            initAnchangQrCode(item, mContext);
            initBiguiyuanQrCode(item, mContext);
            //后台没有标记和置灰时，那么隐藏
            if (item.has_qrcode_visit == 1 || item.has_qrcode_visit == 3 || item.developer_button == 1 || item.developer_button == 2) {

            } else {
                // Reached unless has_qrcode_visit is 1 or 3 or developer_button is 1 or 2. For
                // example, has_qrcode_visit 2 with developer_button 0 hides the whole area.
                llShowAssist.setVisibility(View.GONE);
            }

            // With no phones, the contact view is hidden, so a recycled holder does not keep the
            // previous row's contact.
            if (item.phone != null && item.phone.size() > 0) {
                // Each record phone is wrapped into a PhoneWrap in order. The backup flag is
                // passed as 1 or 0, and the context is cast to Activity, so bindView expects an
                // Activity context.
                viewCustomerContact.setVisibility(View.VISIBLE);
                List<PhoneWrap> phones = new ArrayList<>();
                for (ReportRecordBean.Phone customerPhone : item.phone) {
                    phones.add(new PhoneWrap(customerPhone.phone));
                }
                viewCustomerContact.initCustomerDataFrom(item.customer_name, phones, item.backup_name, item.backup_phone, item.backup_phone_is_enable ? 1 : 0, (Activity) mContext);
            } else {
                viewCustomerContact.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the appointment button only for developer_button 1 or 2. The click listener is set
         * on every bind, so a reused row never acts on another record's item.
         */
        private void initBiguiyuanQrCode(final ReportRecordBean item, final Context mContext) {
            if (item.developer_button == 1 || item.developer_button == 2) {
                llAppointment.setVisibility(View.VISIBLE);
            } else {
                llAppointment.setVisibility(View.GONE);
            }
            // Any value other than 1 gets the second label, but the button stays hidden unless the
            // value is 2. So the label matters only for 1 and 2.
            String buttonName = item.developer_button == 1 ? "修改预约时间" : "碧桂园二维码";
            llAppointContent.setText(buttonName);
            llAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Value 1 opens the appointment dialog with the first phone. With no phones,
                    // the click does nothing.
                    if (item.developer_button == 1) {
                        if (!CollectionUtil.isEmpty(item.phone)) {
                            AppointmentDialog appointmentDialog = new AppointmentDialog(mContext);
                            appointmentDialog.setCanceledOnTouchOutside(false);
                            appointmentDialog.setDate(item.resblock_name, item.customer_name,
                                    item.phone.get(0).phone, item.expire_time, item.register_id);
                            appointmentDialog.show();
                        }
                    } else if (item.developer_button == 2) {
                        ((BaseActivity) mContext).showLoading();
                        // Value 2 fetches a QR code for register_id behind a loading indicator,
                        // which both callbacks dismiss.
                        mGetQRCode = ApiClient.create(CustomerApi.DetailApi.class)
                                .getQrCode(item.register_id);
                        mGetQRCode.enqueue(new SimpleCallback<Result<AppointmentBean.GetQRCodeImage>>((FragmentActivity) mContext) {
                            @Override
                            public void onResponse(HttpCall<Result<AppointmentBean.GetQRCodeImage>> call, Result<AppointmentBean.GetQRCodeImage> response) {
                                ((BaseActivity) mContext).dismissLoading();
                                // A nonzero errno posts both refresh events, reloading the
                                // customer detail and this list, then toasts the server error. The
                                // QR dialog opens only when errno is zero and data is present; a
                                // null response shows nothing.
                                if (response != null && response.errno != 0) {
                                    EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                                    EventBus.getDefault().post(new ReportRefreshEvent());
                                    ToastUtil.toast(LibConfig.getContext(), response.error);
                                } else if (response != null && response.data != null) {
                                    QRCodeDialog qrCodeDialog = new QRCodeDialog(mContext);
                                    qrCodeDialog.setCanceledOnTouchOutside(false);
                                    // String.valueOf turns a null url into the text "null" rather
                                    // than throwing.
                                    qrCodeDialog.setData(String.valueOf(response.data.url));
                                    qrCodeDialog.show();
                                }
                            }

                            @Override
                            protected void onNetworkError(HttpCall<Result<AppointmentBean.GetQRCodeImage>> call, Throwable t) {
                                // Keeps the base handling, then dismisses the loading and toasts
                                // the throwable's message.
                                super.onNetworkError(call, t);
                                ((BaseActivity) mContext).dismissLoading();
                                ToastUtil.toast(LibConfig.getContext(), t.getMessage());
                            }
                        });
                    }

                }
            });

        }

        /**
         * has_qrcode_visit 2 hides both visit buttons. 3 shows them in color_aaaaaa with listeners
         * removed. Any other value shows them in the theme color with active listeners.
         */
        private void initAnchangQrCode(final ReportRecordBean item, final Context mContext) {
            if (item.has_qrcode_visit == 2) {
                llCreateQrCord.setVisibility(View.GONE);
                llLocateVisit.setVisibility(View.GONE);
            } else {
                llCreateQrCord.setVisibility(View.VISIBLE);
                llLocateVisit.setVisibility(View.VISIBLE);
                //时间比较后，当灰色处理
                if (item.has_qrcode_visit == 3) {
                    // Cleared explicitly because a reused holder may still carry listeners set
                    // while it showed an active row.
                    llCreateQrCord.setOnClickListener(null);
                    llLocateVisit.setOnClickListener(null);
                    tvCreatQrCord.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.color_aaaaaa));
                    tvLocateVisit.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.color_aaaaaa));
                } else {
                    tvCreatQrCord.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.theme_color_app_base_color));
                    tvLocateVisit.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.theme_color_app_base_color));
                    llLocateVisit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logs an analytics click with the login city code and the agent id
                            // before opening the visit recording screen.
                            DigStatisticsManager.saveEvent("31592", "AppClick", "newhouse_baobeijiluye", new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .build());
                            // The visit screen takes its arguments as one JSON string;
                            // visit_create_type is fixed at 9 for this entry.
                            Map<String, Object> map = new HashMap<>();

                            map.put("city_id", item.city_id);
                            map.put("resblock_id", item.resblock_id);
                            map.put("property_type", item.property_type);
                            map.put("visit_create_type", 9);
                            RecordVisitationActivity.startRecordVisitationActivity(mContext, DataUtil.toJson(map));
                        }
                    });
                    llCreateQrCord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both register_id and arrive_time are required. Without either, the
                            // click returns before any loading or request.
                            if (TextUtils.isEmpty(item.register_id) || TextUtils.isEmpty(item.arrive_time)) {
                                return;
                            }
                            List<String> record_ids = new ArrayList<>();
                            record_ids.add(item.register_id);
                            // The check is sent with the device's current date, formatted to the
                            // day by CheckDateFormat.
                            long dateLong = System.currentTimeMillis();
                            ((BaseActivity) mContext).showLoading();
                            // record_ids holds only this record's register_id, serialized as a
                            // JSON array.
                            mCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRepeatRecordState(DataUtil.toJson(record_ids), CheckDateFormat.format(dateLong));
                            mCheckCall.enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>((FragmentActivity) mContext) {
                                @Override
                                public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, Result<RecordRepeatCheckBean> response) {
                                    ((BaseActivity) mContext).dismissLoading();
                                    if (response != null && response.data != null) {
                                        // Status 1 asks for confirmation with the server's text
                                        // before going on, and status 2 only toasts the text. Any
                                        // other status goes on at once. Going on means the same
                                        // choice in both paths: phone completion or the visit
                                        // screen.
                                        int status = response.data.status;
                                        String text = response.data.text;
                                        if (status == 1) {
                                            new MyAlertDialog(mContext).setMessage(text).setNegativeButton(R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setPositiveButton(R.string.sure,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // When isFJHApp holds and the first phone is marked
                                                            // not enabled, phone completion runs first.
                                                            // Otherwise the record goes to QrCodeVisitActivity
                                                            // under "visitinfo".
                                                            if (CurrentAppConfig.isFJHApp() && item != null && item.phone != null && item.phone.size() > 0 && !item.phone.get(0).is_enable) {
                                                                showMyAlertDialog(item.phone.get(0).phone, item);
                                                            } else {
                                                                Intent intent = new Intent(getContext(), QrCodeVisitActivity.class);
                                                                intent.putExtra("visitinfo", item);
                                                                getContext().startActivity(intent);
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        } else if (status == 2) {
                                            ToastUtil.toast(mContext, text);
                                        } else {
                                            //福加, 就要处理隐号
                                            if (CurrentAppConfig.isFJHApp() && item != null && item.phone != null && item.phone.size() > 0 && !item.phone.get(0).is_enable) {
                                                showMyAlertDialog(item.phone.get(0).phone, item);
                                            } else {
                                                Intent intent = new Intent(getContext(), QrCodeVisitActivity.class);
                                                intent.putExtra("visitinfo", item);
                                                getContext().startActivity(intent);
                                            }
                                        }
                                    }

                                }

                                @Override
                                protected void onNetworkError(HttpCall<Result<RecordRepeatCheckBean>> call, Throwable t) {
                                    // Keeps the base handling and only dismisses the loading;
                                    // unlike the QR request, no toast is shown here.
                                    super.onNetworkError(call, t);
                                    ((BaseActivity) mContext).dismissLoading();
                                }
                            });
                        }
                    });
                }

            }


        }

        /**
         * Opens the phone-completion dialog only when the given phone contains '*'. Otherwise the
         * call returns without any action.
         */
        private void showMyAlertDialog(String oldPhone, final ReportRecordBean item) {
            if (oldPhone.contains("*")) {
                // Uses the static presenter, which belongs to the most recently resumed instance.
                commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(oldPhone), new OnCommonPhoneFillOperateListener() {
                    @Override
                    public void onPhonePre() {

                    }

                    @Override
                    public void onPhoneYes(CompletePhoneBean completePhoneBean) {
                        // Accepts only an 11-character new phone. It is written into the record's
                        // first phone, marked enabled and stored in fjh_customer_phone, then the
                        // visit screen opens with the updated record. Any other result leaves the
                        // record unchanged.
                        if (null != completePhoneBean && !TextUtils.isEmpty(completePhoneBean.newPhone) && completePhoneBean.newPhone.length() == 11) {
                            item.phone.get(0).phone = completePhoneBean.newPhone;
                            item.phone.get(0).is_enable = true;
                            item.fjh_customer_phone = completePhoneBean.newPhone;
                            Intent intent = new Intent(getContext(), QrCodeVisitActivity.class);
                            intent.putExtra("visitinfo", item);
                            getContext().startActivity(intent);
                            return;
                        }
                    }

                    @Override
                    public void onPhoneCancel() {

                    }

                    @Override
                    public void onPhoneFailed(String errno, String error, CompletePhoneBean bean) {

                    }
                });


            }
        }

        //生成完善手机号码的item信息
        private CompletePhoneBean generateItem(String oldPhone) {
            // oldPhone carries the masked number. customerId is set from the static id only when
            // that id is non-empty; otherwise it keeps the bean's default.
            CompletePhoneBean item = new CompletePhoneBean();
            item.oldPhone = oldPhone;
            if (!TextUtils.isEmpty(mCustomerId)) {
                item.customerId = mCustomerId;
            }
            return item;
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_customer_detail_report_record;
        }
    }
}
