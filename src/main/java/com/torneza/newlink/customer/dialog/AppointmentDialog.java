/*
 * Shows a dialog that lets the user pick an arrival time for a customer and book it through the
 * checkAppointment call. A caller first passes the project, customer, expiry and register id to
 * setDate, which stores them and builds a time picker limited to half-hour slots from now until
 * the expiry time. Tapping the date row opens that picker, and its selection callback stores the
 * time in a request format in mDate and shows a readable form. Tapping confirm sends the register
 * id and mDate. On success it posts two refresh events on the default EventBus and closes the
 * dialog.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.AppointmentBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.customer.reportrecord.ReportRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

public class AppointmentDialog extends SafeDialog implements View.OnClickListener, TimePicker.OnTimeSelectListener {

    /**
     * Step in minutes between picker slots, also used by getValidTime to round times up to the
     * next slot.
     */
    public static final int TIME_MINUTE_OFFSET = 30;
    /**
     * Milliseconds per second; the expiry time is read as seconds and multiplied by this before
     * use.
     */
    private static final int ONE_SECOND = 1000;
    private String mProjectName;
    private String mCustomerName;
    private String mCustomerTel;
    /**
     * Expiry as a numeric string of seconds, parsed in setDate and multiplied by ONE_SECOND to set
     * the picker's end.
     */
    private String mExpireTime;
    private String mRegisterId;
    /**
     * Selected time in yyyy-MM-dd HH:mm:ss form, sent with the booking request; it is null until
     * the user picks a time, and it is reset to null each time the picker is rebuilt.
     */
    private String mDate;

    private TextView mProjectNameTx;
    private TextView mCustomerNameTx;
    private TextView mCustomerTelTx;
    private TextView mDateTx;
    private TextView mCancelTx;
    private TextView mSureTx;
    private Context mContext;

    /**
     * Booking request for the latest confirm tap; each tap replaces it with a new call.
     */
    HttpCall<Result<AppointmentBean>> mCheckAppointmentCall;

    /**
     * Display format for the date row, using the default locale for the weekday name.
     */
    private DateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日  E HH:mm");
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TimePicker newTimerPicker;
    /**
     * Format for the picker's date column, fixed to Locale.CHINA so weekday names don't follow the
     * device locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);

    /**
     * Uses the app's current dialog theme from ThemeHelper. The context must be a BaseActivity
     * that is also a FragmentActivity, because the confirm handler casts it to both.
     */
    public AppointmentDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        mContext = context;
    }

    public AppointmentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Call this before the dialog is first shown, because onCreate copies the names and phone into
     * the views only when the view is built. It also rebuilds the picker, so any earlier selection
     * is dropped.
     */
    public void setDate(String projectName, String customerName, String customerTel, String expireTime, String
            registerId) {
        mProjectName = projectName;
        mCustomerName = customerName;
        mCustomerTel = customerTel;
        mExpireTime = expireTime;
        mRegisterId = registerId;
        createTimerPicker(System.currentTimeMillis(), SafeParseUtil.parseLong(mExpireTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_appointment_daikan);
        mProjectNameTx = findViewById(R.id.project_name);
        mCustomerNameTx = findViewById(R.id.customer_name);
        mCustomerTelTx = findViewById(R.id.customer_tel);
        mDateTx = findViewById(R.id.date_selector);
        mCancelTx = findViewById(R.id.cancel);
        mSureTx = findViewById(R.id.sure);

        mProjectNameTx.setText(mProjectName);
        mCustomerNameTx.setText(mCustomerName);
        mCustomerTelTx.setText("(" + mCustomerTel + ")");

        mDateTx.setOnClickListener(this);
        mCancelTx.setOnClickListener(this);
        mSureTx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The picker exists only after setDate; before that, tapping the date row does nothing.
        if (id == R.id.date_selector) {
            if (newTimerPicker != null) {
                newTimerPicker.show();
            }
        } else if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.sure) {
            // Tapping confirm without a chosen time shows a toast and sends nothing.
            if (mDate == null) {
                ToastUtil.toast(LibConfig.getContext(), "请选择到场时间");
                return;
            }
            ((BaseActivity) mContext).showLoading();
            // Sends the register id and the selected time. The loading view shown just above is
            // dismissed first in both callbacks.
            mCheckAppointmentCall = ApiClient.create(CustomerApi.DetailApi.class).checkAppointment(mRegisterId,
                    mDate);
            mCheckAppointmentCall.enqueue(new SimpleCallback<Result<AppointmentBean>>((FragmentActivity) mContext) {
                @Override
                public void onResponse(HttpCall<Result<AppointmentBean>> call, Result<AppointmentBean>
                        response) {
                    ((BaseActivity) AppointmentDialog.this.mContext).dismissLoading();
                    // A missing body or data ends here silently, with only the loading view
                    // closed.
                    if (response == null || response.data == null) {
                        return;
                    }

                    // There are two error layers: a non-zero errno shows the response's error
                    // text, while a zero errno with a non-zero msg_code shows the server's msg and
                    // keeps the dialog open.
                    if (response.errno != 0) {
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                    } else {
                        if (response.data.msg_code == 0) {
                            // On success, listeners on the default EventBus are told to refresh
                            // the customer detail and report, and then the dialog closes.
                            EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                            EventBus.getDefault().post(new ReportRefreshEvent());
                            ToastUtil.toast(LibConfig.getContext(), "成功预约");
                            AppointmentDialog.this.dismiss();
                        } else {
                            ToastUtil.toast(LibConfig.getContext(), response.data.msg);
                        }
                    }
                }

                @Override
                protected void onNetworkError(HttpCall<Result<AppointmentBean>> call, Throwable t) {
                    super.onNetworkError(call, t);
                    ((BaseActivity) AppointmentDialog.this.mContext).dismissLoading();
                    // The throwable's message is used as the toast text.
                    ToastUtil.toast(LibConfig.getContext(), t.getMessage());
                }
            });
        }
    }

    /**
     * 创建时间选择器
     */
    private void createTimerPicker(long start, long end) {
        // Clearing mDate forces a fresh selection whenever the picker is rebuilt.
        mDate = null;
        long validStart = getValidTime(System.currentTimeMillis());
        // The end is the expiry in seconds times 1000, or now if that is earlier, so the range
        // never ends before it starts. For example, an expiry an hour in the past collapses the
        // range to the slot that now rounds up to.
        long validEnd = getValidTime(Math.max(end * ONE_SECOND, System.currentTimeMillis()));
        newTimerPicker = new TimePicker.Builder(mContext, 96, this)
                .setContainsEndDate(true)
                .setTimeMinuteOffset(TIME_MINUTE_OFFSET)
                .setRangDate(validStart, validEnd).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int targetType, int value, long time) {
                        // 日期列：当天显示"今天"，其余显示日期
                        if (targetType == 32) {
                            // The day offset is measured against the current time at format time,
                            // so offset 0 means the column entry falls on today.
                            int dateOffset = DateUtil.getDayOffset(time, System.currentTimeMillis());
                            if (dateOffset == 0)
                                return "今天";
                            else
                                return mDateFormat.format(time);
                        }
                        return super.format(picker, targetType, value, time);
                    }
                })
                .create();
        // Tapping outside closes the picker dialog without a selection, leaving mDate unchanged.
        newTimerPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        newTimerPicker.getTopBar().getTitleView().setText("请选择时间");
    }

    /**
     * Rounds a time up to the next multiple of TIME_MINUTE_OFFSET minutes and keeps its seconds
     * and milliseconds. For example, 10:07 gives 7 % 30 = 7, so 23 minutes are added to reach
     * 10:30. At 10:45, 15 minutes are added and Calendar carries the hour to 11:00. 10:30 stays as
     * it is.
     */
    private long getValidTime(long curTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        int minuteOffset = calendar.get(Calendar.MINUTE) % TIME_MINUTE_OFFSET;
        calendar.add(Calendar.MINUTE, minuteOffset == 0 ? 0 : -minuteOffset + TIME_MINUTE_OFFSET);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // mDate holds the request format and the text view holds the display format; the two are
        // set together on every selection.
        mDate = dateFormat.format(date);
        mDateTx.setText(sSimpleDateFormat.format(date));
    }
}
