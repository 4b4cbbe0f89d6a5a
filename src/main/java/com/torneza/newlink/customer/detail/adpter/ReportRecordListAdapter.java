/*
 * Binds report records to rows in a paged list. Each row shows the house name, report and visit
 * times, a status coloured by its code, customer phone contacts, and up to two action buttons
 * whose visibility and behaviour depend on has_qrcode_visit and developer_button. The buttons
 * start network requests through ApiClient and show and hide the host activity's loading
 * indicator. They then open a dialog, show a toast or start QrCodeVisitActivity. Visibility and
 * most listeners are set on every bind, so recycled rows pick up the current record's state.
 */
package com.torneza.newlink.customer.detail.adpter;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.dialog.AppointmentDialog;
import com.torneza.newlink.customer.dialog.QRCodeDialog;
import com.torneza.newlink.customer.model.AppointmentBean;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitActivity;
import com.torneza.newlink.customer.reportrecord.ReportRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportRecordListAdapter
        extends BaseListPageAdapter<ReportRecordBean, ReportRecordListAdapter.ReportRecordHolder> {

    /**
     * Each field holds the most recently started request of its kind; every click replaces the
     * previous reference.
     */
    private HttpCall<Result<AppointmentBean.GetQRCodeImage>> mGetQRCode;
    private HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;
    /**
     * Formats today's date as year-month-day for the repeat check request.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public ReportRecordHolder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_customer_detail_report_record, parent, false);
        return new ReportRecordHolder(inflate);
    }

    @Override
    protected void convert(ReportRecordHolder holder, final int position, final ReportRecordBean bean) {
        // A null record leaves the row as it was last bound.
        if (bean == null) return;
        holder.tvHouseName.setText(bean.resblock_name);
        holder.tvReportTime.setText(bean.record_time);
        holder.tvDaikanTime.setText(bean.arrive_time);
        holder.tvReportStatus.setText(bean.status_text);
        // Status 0 is drawn orange, 1 in the app theme colour, and any other value grey.
        if (bean.status == 0) {
            holder.tvReportStatus.setTextColor(Color.parseColor("#F79100"));
        } else if (bean.status == 1) {
            holder.tvReportStatus.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
        } else {
            holder.tvReportStatus.setTextColor(Color.parseColor("#6D727F"));
        }
        // Reset to visible first, because the row may be recycled from a record where it was
        // hidden.
        holder.llShowAssist.setVisibility(View.VISIBLE);
        //案场二维码
        initAnchangQrCode(holder, bean);
        //碧桂园
        initBiguiyuanQrCode(holder, bean);
        //两个按钮都不显示时隐藏整行
        if (bean.has_qrcode_visit == 2 && bean.developer_button == 3) {
            holder.llShowAssist.setVisibility(View.GONE);
        }

        //设置电话号码
        if (bean.phone != null && bean.phone.size() > 0) {
            holder.viewCustomerContact.setVisibility(View.VISIBLE);
            List<PhoneWrap> phones = new ArrayList<>();
            // Each phone entry is wrapped for the contact view, and backup_phone_is_enable is
            // passed as 1 or 0.
            for (ReportRecordBean.Phone phone : bean.phone) {
                PhoneWrap wrap = new PhoneWrap(phone.phone);
                phones.add(wrap);
            }
            holder.viewCustomerContact
                    .initCustomerDataFrom(bean.customer_name, phones, bean.backup_name, bean.backup_phone, (bean.backup_phone_is_enable ? 1 : 0), (Activity) mContext);
        } else {
            // Hidden when the phone list is null or empty.
            holder.viewCustomerContact.setVisibility(View.GONE);
        }
    }

    private void initBiguiyuanQrCode(ReportRecordHolder holder, final ReportRecordBean bean) {
        // developer_button 3 hides the button; 1 labels it for changing the appointment time, and
        // any other value labels it as the developer's QR code.
        if (bean.developer_button == 3) {
            holder.llAppointment.setVisibility(View.GONE);
        } else {
            holder.llAppointment.setVisibility(View.VISIBLE);
        }
        String text = bean.developer_button == 1 ? "修改预约时间" : "碧桂园二维码";

        holder.llAppointContent.setText(text);

        // The listener is set on every bind, even when the button is hidden, and reads bean at
        // click time; only values 1 and 2 do anything.
        holder.llAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.developer_button == 1) {
                    // The appointment dialog needs the first phone number, so a record without
                    // phones ignores the click.
                    if (CollectionUtil.isEmpty(bean.phone)) return;
                    AppointmentDialog dialog = new AppointmentDialog(mContext);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setDate(bean.resblock_name, bean.customer_name, bean.phone.get(0).phone, bean.expire_time,
                            bean.register_id);
                    dialog.show();
                } else if (bean.developer_button == 2) {
                    ((BaseActivity) mContext).showLoading();
                    mGetQRCode = ApiClient.create(CustomerApi.DetailApi.class).getQrCode(bean.register_id);
                    mGetQRCode.enqueue(new SimpleCallback<Result<AppointmentBean.GetQRCodeImage>>(
                            (FragmentActivity) mContext) {

                        @Override
                        public void onResponse(HttpCall<Result<AppointmentBean.GetQRCodeImage>> call,
                                               Result<AppointmentBean.GetQRCodeImage> response) {
                            ((BaseActivity) mContext).dismissLoading();

                            // A non-zero errno shows the error text and asks both the detail and
                            // report list screens to refresh through EventBus. Otherwise a QR
                            // dialog opens with the returned url. A null response or null data
                            // only clears the loading indicator.
                            if (response != null && response.errno != 0) {
                                ToastUtil.toast(LibConfig.getContext(), response.error);
                                EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                                EventBus.getDefault().post(new ReportRefreshEvent());
                            } else if (response != null && response.data != null) {
                                QRCodeDialog dialog = new QRCodeDialog(mContext);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setData(String.valueOf(response.data.url));
                                dialog.show();
                            }
                        }

                        @Override
                        protected void onNetworkError(HttpCall<Result<AppointmentBean.GetQRCodeImage>> call,
                                                      Throwable t) {
                            // Loading must be dismissed here too, or the indicator stays after a
                            // failed request.
                            super.onNetworkError(call, t);
                            ((BaseActivity) mContext).dismissLoading();
                            ToastUtil.toast(LibConfig.getContext(), t.getMessage());
                        }
                    });
                }
            }
        });
    }

    private void initAnchangQrCode(ReportRecordHolder holder, final ReportRecordBean bean) {
        // has_qrcode_visit 2 hides the button, 3 shows it without click handling, and any other
        // value makes it start the repeat check.
        if (bean.has_qrcode_visit == 2) {
            holder.llCreateQrCord.setVisibility(View.GONE);
        } else {
            holder.llCreateQrCord.setVisibility(View.VISIBLE);
            if (bean.has_qrcode_visit == 3) {
                //显示但不可点击
                holder.llCreateQrCord.setOnClickListener(null);
            } else {
                holder.llCreateQrCord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the register id and the visit time are required; if either is
                        // empty, the click is ignored.
                        if (TextUtils.isEmpty(bean.register_id) || TextUtils.isEmpty(bean.arrive_time)) return;
                        // The check endpoint takes a JSON array of register ids, here with a
                        // single entry, plus today's date in yyyy-MM-dd form.
                        String[] arr = new String[1];
                        arr[0] = bean.register_id;
                        List<String> registers = new ArrayList<>(arr.length);
                        Collections.addAll(registers, arr);
                        long timeMillis = System.currentTimeMillis();
                        ((BaseActivity) mContext).showLoading();
                        mCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class)
                                .checkRepeatRecordState(DataUtil.toJson(registers),
                                        CheckDateFormat.format(timeMillis));

                        mCheckCall.enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>(
                                (FragmentActivity) mContext) {
                            @Override
                            public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call,
                                                   Result<RecordRepeatCheckBean> response) {
                                ((BaseActivity) mContext).dismissLoading();
                                // A null response or null data only dismisses the loading
                                // indicator.
                                if (response != null && response.data != null) {
                                    int status = response.data.status;
                                    String text = response.data.text;
                                    // Status 1 asks for confirmation with the server's text before
                                    // opening the QR visit screen, 2 only shows the text, and any
                                    // other value opens the screen directly.
                                    if (status == 1) {
                                        MyAlertDialog dialog = new MyAlertDialog(mContext);
                                        dialog.setMessage(text)
                                                .setNegativeButton(R.string.cancel,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setPositiveButton(R.string.sure,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //进入二维码引导安窥视页面
                                                                gotoQrCodeVisitActivity(bean);
                                                                dialog.dismiss();
                                                            }
                                                        }).show();

                                    } else if (status == 2) {
                                        ToastUtil.toast(mContext, text);
                                    } else {
                                        //进入二维码引导安窥视页面
                                        gotoQrCodeVisitActivity(bean);
                                    }
                                }
                            }

                            @Override
                            protected void onNetworkError(HttpCall<Result<RecordRepeatCheckBean>> call, Throwable t) {
                                super.onNetworkError(call, t);
                                ((BaseActivity) mContext).dismissLoading();
                            }
                        });
                    }
                });
            }
        }
    }

    private void gotoQrCodeVisitActivity(ReportRecordBean bean) {
        Intent intent = new Intent(mContext, QrCodeVisitActivity.class);
        // The record itself is passed under the key visitinfo, so ReportRecordBean must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("visitinfo", bean);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    public class ReportRecordHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not private because the binding class in the same package assigns them
         * directly.
         */
        @BindView(R.id.tv_house_name)
        CommonTextView tvHouseName;
        @BindView(R.id.tv_report_time)
        CommonTextView tvReportTime;
        @BindView(R.id.tv_daikan_time)
        CommonTextView tvDaikanTime;
        @BindView(R.id.tv_report_status)
        CommonTextView tvReportStatus;
        @BindView(R.id.view_customer_contact)
        CustomerContactView viewCustomerContact;
        @BindView(R.id.show_assist)
        LinearLayout llShowAssist;
        @BindView(R.id.ll_create_qr_cord)
        RelativeLayout llCreateQrCord;
        @BindView(R.id.ll_appointment)
        RelativeLayout llAppointment;
        @BindView(R.id.tv_appoint_content)
        TextView llAppointContent;
        @BindView(R.id.v_bottom_line)
        View vBottomLine;
        @BindView(R.id.ll_adapter_item)
        LinearLayout llAdapterItem;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the binding class,
         * which throws if a required view is missing.
         */
        public ReportRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
