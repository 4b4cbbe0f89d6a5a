/*
 * Shows one recorded visit loaded by id and, in edit mode, lets the user change its visit date and
 * fields and save them. init reads the mode and id from the intent extras and wires the views.
 * getPageCall supplies the detail request, and updateUI receives the resulting RecordDetailInfo.
 * updateUI converts its second-based times to milliseconds, builds the date picker in edit mode
 * and binds the data to RecordVisationItemView. Picked dates flow through onTimeSelect into
 * selectDate, and submit serialises the item view's upload info to JSON and posts it. The mode,
 * the selected timestamp and the creation time are shared across these steps.
 */
package com.torneza.newlink.work.visit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.VisitSaveResultBean;
import com.torneza.newlink.work.model.event.EditRecordEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Acts as its own picker listener, so onTimeSelect receives each date chosen in the picker built
 * in updateUI.
 */
public class RecordVisititionEditActivity extends BaseOldLoadActivity<RecordDetailInfo> implements TimePicker.OnTimeSelectListener {

    /**
     * Mode values read from the RECORD_EDIT_MODE extra; only TYPE_EDIT shows the submit button and
     * the date picker, and back() handles only TYPE_DISPLAY and TYPE_EDIT.
     */
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_DISPLAY = 2;
    public static final int TYPE_EDIT = 3;
    private TextView mBtnDateSelect;
    private RelativeLayout mDateSelectRelative;

    /**
     * Label format for the picker's day column, giving month, day and weekday in the Chinese
     * locale; CheckDateFormat gives the yyyy-MM-dd text for the date button.
     */
    private SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TimePicker mTimePicker;
    public static final String RECORD_EDIT_MODE = "record_edit_mode";
    private RecordVisationItemView mRecordVisationItemView;
    private String mVisitId;
    private TextView mTvTitle;
    /**
     * Both hold milliseconds converted in updateUI from the seconds in RecordDetailInfo;
     * mSelectedDateTimestamp then follows each picked date.
     */
    private long mSelectedDateTimestamp, mCreateTime;

    /**
     * Stays TYPE_DISPLAY until init overwrites it from the intent.
     */
    private int mode = TYPE_DISPLAY;
    /**
     * Kept so a repeated submit or onDestroy can cancel the request still in flight.
     */
    private HttpCall<Result<VisitSaveResultBean>> mSubmitCall;
    private View mBtnLayout;
    private ChannelPresent mChannelPresent;

    /**
     * Packs the id under "id" and the mode under "record_edit_mode", the keys init reads, and
     * launches RecordVisitationActivity with them.
     */
    public static void startEditRecord(Context context,String id,int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("record_edit_mode", mode);
        Intent intent = new Intent(context, RecordVisitationActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
    }

    @Override
    protected HttpCall<Result<RecordDetailInfo>> getPageCall() {
        // Requests the detail for mVisitId, so it depends on init having filled that field first.
        return ApiClient.create(WorkApi.RecordVisitationApi.class).getRecordVisitationdDetail(
                mVisitId
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_visitation_edit;
    }

    @Override
    protected void init() {
        // A mode passed as an int is read directly; when no int is there, getInt falls back to
        // TYPE_RECORD (1), and the value is then parsed from a string extra under the same key
        // instead.
        mode = mIntentData.getInt(RECORD_EDIT_MODE, TYPE_RECORD);
        if (mode == 1) {
            mode = SafeParseUtil.parseInt(mIntentData.getString(RECORD_EDIT_MODE));
        }
        mVisitId = mIntentData.getString("id");
        // Callers may pass the id as "visit_id"; that key is read only when "id" is absent or
        // empty.
        if (TextUtils.isEmpty(mVisitId)) {
            mVisitId = mIntentData.getString("visit_id");
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        mRecordVisationItemView = findViewById(R.id.record_visitation_item);
        mChannelPresent = new ChannelPresent(mProgressBar);
        mRecordVisationItemView.setMode(mode);
        mRecordVisationItemView.setChannelPresent(mChannelPresent);

        mBtnDateSelect = findViewById(R.id.btn_date_select);
        mDateSelectRelative = findViewById(R.id.ralative_date_select);
        mBtnLayout = findViewById(R.id.btn_layout);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        // In edit mode the title keeps the layout's text and the submit button is shown and wired;
        // every other mode gets the view title.
        if (mode == TYPE_EDIT) {
            mBtnLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_submit).setOnClickListener(this);
        } else {
            mTvTitle.setText(R.string.record_visitation_view_title);
        }
    }


    @Override
    protected void updateUI(RecordDetailInfo data) {
        // Server times are in seconds; multiplying by 1000L makes the product a long, e.g. 86400 s
        // becomes 86,400,000 ms.
        mSelectedDateTimestamp = data.visitTime * 1000L;
        mCreateTime = data.createTime * 1000L;
        // Copies the loaded visit time into uploadInfo, the object submit later sends.
        data.uploadInfo.visitTime = data.visitTime;
        // The date row is clickable only in edit mode and when visitType is not 2; the listener
        // reads mTimePicker, which is built further down in this same call, before any click can
        // arrive.
        if (mode == TYPE_EDIT && data.visitType != TYPE_DISPLAY) {
            mDateSelectRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePicker.setSelectedDate(mSelectedDateTimestamp);
                    mTimePicker.show();
                }
            });
        }
        if (mode == TYPE_EDIT) {
            // the visit date may be picked from up to six days before the creation date
            long startDate = data.createTime * 1000L - 6 * DateUtils.DAY_IN_MILLIS;
            // The range ends at the creation time, so a creation time of C ms allows dates from C
            // minus 518,400,000 ms up to C.
            mTimePicker = new TimePicker.Builder(mContext, 7, this)
                    .setRangDate(startDate, data.createTime * 1000L)
                    .setFormatter(new TimePicker.DefaultFormatter() {
                        @Override
                        public CharSequence format(TimePicker picker, int unit, int value, long timestamp) {
                            switch (unit) {
                                case 7: {
                                    // Day labels read 今天 for the current day and otherwise use
                                    // DateFormat; other units keep the default formatting.
                                    return DateUtil.isSameDay(timestamp, System.currentTimeMillis()) ? "今天" : DateFormat.format(timestamp);
                                }
                            }
                            return super.format(picker, unit, value, timestamp);
                        }
                    })
                    .create();
            mTimePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);
        }
        // Here the argument equals mSelectedDateTimestamp, so isSameDay is true, nothing is reset
        // and only the button label is set; the next line pushes the timestamps to the item view
        // instead.
        selectDate(mSelectedDateTimestamp);
        // mCreateTime is already in milliseconds, so it is passed as is.
        mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
        mRecordVisationItemView.bindData(data);
    }

    private void selectDate(long timestamp) {
        // Compares against the previous selection before overwriting it; only a change of day
        // passes the new time to the item view and resets its time.
        boolean isSameDay = DateUtil.isSameDay(timestamp, mSelectedDateTimestamp);
        mSelectedDateTimestamp = timestamp;
        if (!isSameDay) {
            mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
            mRecordVisationItemView.resetTime();
        }

        // The button shows 今天 for today and otherwise the yyyy-MM-dd form.
        String date = DateUtil.isToday(timestamp) ? "今天" : CheckDateFormat.format(timestamp);
        mBtnDateSelect.setText(date);
    }


    @Override
    public void onClick(View v) {
        // super handles shared clicks first; back and submit are the two ids this screen adds.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            back();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }


    private void submit() {

        List<Object> records = new ArrayList<>();
        // checkValid runs first, and the method returns without any request when it fails.
        if (!mRecordVisationItemView.checkValid()) {
            return;
        }
        records.add(mRecordVisationItemView.getProjectData().uploadInfo);
        if (records.size() == 0) {
            return;
        }

        // The server receives a JSON array holding the single uploadInfo object.
        String json = DataUtil.toJson(records);
        // Cancelling the earlier call means a second tap replaces the request instead of sending
        // two saves.
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        showLoading();
        mSubmitCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(json);
        mSubmitCall.enqueue(new SimpleCallback<Result<VisitSaveResultBean>>() {
            @Override
            public void onResponse(HttpCall<Result<VisitSaveResultBean>> call, Result<VisitSaveResultBean> result) {
                dismissLoading();
                // A null result shows the busy-network message; errno 0 counts as success, and any
                // other value shows the server's error text.
                if (result != null) {
                    if (result.errno == 0) {
                        ToastUtil.toast(LibConfig.getContext() , R.string.str_record_edit_succeed);
                        // Both events are posted before finish, so subscribers elsewhere learn
                        // that the record and customer data changed.
                        EventBus.getDefault().post(new EditRecordEvent());
                        EventBus.getDefault().post(new CustomerRefreshEvent());
                        finish();
                    } else {
                        ToastUtil.toast(LibConfig.getContext() , result.error);
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext() , R.string.newhouse_net_busy);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        // Display mode closes at once and edit mode asks for confirmation first; in any other
        // mode, such as TYPE_RECORD, neither branch runs and the screen stays open.
        if (mode == TYPE_DISPLAY) {
            finish();
        } else if (mode == TYPE_EDIT) {
            new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(getString(R.string.record_save_tips)).setNegativeButton(R.string.cancel,
                    null).
                    setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 300 returns a tag list for updateByAgent and 301 returns one for
        // updateCooperationByAgent, both under "flowLytTags"; other codes and non-OK results
        // change nothing.
        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                mRecordVisationItemView.updateByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
            }
        } else if (requestCode == 301) {
            if (resultCode == RESULT_OK) {
                mRecordVisationItemView.updateCooperationByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's work and any pending save before the activity is torn down.
        if (mChannelPresent != null) {
            mChannelPresent.cancel();
        }
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTimeSelect(TimePicker timePicker, Date date) {
        // Each picked date goes through selectDate, which resets the item view's time only when
        // the day changes.
        selectDate(date.getTime());
    }
}
