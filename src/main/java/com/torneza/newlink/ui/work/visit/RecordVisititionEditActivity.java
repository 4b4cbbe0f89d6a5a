/*
 * Shows one recorded visit and, in edit mode, lets the user change its date and details and save
 * them. The base loader fetches the record by the intent's id through getPageCall and passes it to
 * updateUI. updateUI converts the server times from seconds to milliseconds, builds the date
 * picker in edit mode and binds the record to RecordVisationItemView. A chosen date goes through
 * selectDate, which resets the item view's time only when the day changes. submit sends the item
 * view's upload info to the same save request the feedback step uses, then posts refresh events
 * and closes.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.work.model.RecordDetailInfo;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

public class RecordVisititionEditActivity extends BaseOldLoadActivity<RecordDetailInfo> implements TimePicker.OnTimeSelectListener {

    /**
     * Intent key for the mode; the three TYPE_ values below decide how init and back behave.
     */
    public final  static  String  RECORD_EDIT_MODE = "record_edit_mode";
    public final static int TYPE_RECORD = 1;
    public final static int TYPE_DISPLAY = 2;
    public final static int TYPE_EDIT = 3;

    private RecordVisationItemView mRecordVisationItemView;
    private HttpCall<Result> mSubmitCall;
    private View mBtnLayout;
    private RelativeLayout mDateSelectRelative;
    private TextView mBtnDateSelect;
    private long mSelectedDateTimestamp;
    private int mode = TYPE_DISPLAY;
    private TimePicker mTimePicker;
    private long mCreateTime;
    private String mVisitId;
    private TextView mTvTitle;
    private ChannelPresent mChannelPresent;

    /**
     * DateFormat labels picker rows with month, day and weekday in Chinese; CheckDateFormat writes
     * the date button text as yyyy-MM-dd.
     */
    private SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HttpCall<Result<RecordDetailInfo>> getPageCall() {
        return ApiClient.create(WorkApi.RecordVisitationApi.class).getRecordVisitationdDetail(mVisitId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_visitation_edit;
    }

    @Override
    protected void init() {
        // When the intent carries no mode, TYPE_RECORD is used, which enables neither the date
        // picker row nor the submit button.
        mode = mIntentData.getInt(RECORD_EDIT_MODE, TYPE_RECORD);
        mVisitId = mIntentData.getString("id");
        findViewById(R.id.btn_back).setOnClickListener(this);
        mRecordVisationItemView = (RecordVisationItemView) findViewById(R.id.record_visitation_item);
        // One ChannelPresent is shared with the item view and cancelled in onDestroy.
        mChannelPresent = new ChannelPresent(mProgressBar);
        mRecordVisationItemView.setMode(mode);
        mRecordVisationItemView.setChannelPresent(mChannelPresent);
        mBtnDateSelect = (TextView)findViewById(R.id.btn_date_select);
        mDateSelectRelative = (RelativeLayout) findViewById(R.id.ralative_date_select);
        // mTimePicker is only created in updateUI, so tapping this row needs the record to have
        // loaded first.
        if (mode == TYPE_EDIT) {
            mDateSelectRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePicker.setSelectedDate(mSelectedDateTimestamp);
                    mTimePicker.show();
                }
            });
        }
        mBtnLayout = findViewById(R.id.btn_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        // Only edit mode shows the submit button; every other mode shows the detail title instead.
        if (mode == TYPE_EDIT) {
            mBtnLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_submit).setOnClickListener(this);
        } else {
            mTvTitle.setText(R.string.record_visitation_view_title);//带看详情
        }
    }

    @Override
    protected void updateUI(@NonNull RecordDetailInfo data) {
        // The server sends seconds; for example visitTime 1,700,000,000 becomes 1,700,000,000,000
        // ms.
        mSelectedDateTimestamp = data.visitTime * 1000L; //带看的时间
        mCreateTime = data.createTime * 1000L;
        // uploadInfo gets visitTime still in seconds, because it is serialized as is on submit.
        data.uploadInfo.visitTime = data.visitTime;

        // The range ends at the creation time and starts 518,400,000 ms (6 × 86,400,000) earlier;
        // createTime 1,700,000,000 s gives 1,699,481,600,000 to 1,700,000,000,000 ms. Rows of type
        // 7 read 今天 for the current day and otherwise use DateFormat.
        if (mode == TYPE_EDIT) {
            // 可选范围：创建日期往前 6 天
            long minDate = data.createTime * 1000L - 518400000L;
            // 7：年月日
            mTimePicker = new TimePicker.Builder(mContext, 7, this)
                    .setRangDate(minDate, data.createTime * 1000L)
                    .setFormatter(new TimePicker.DefaultFormatter() {
                        @Override
                        public CharSequence format(TimePicker picker, int type, int value, long millis) {
                            if (type == 7) {
                                return DateUtil.isSameDay(millis, System.currentTimeMillis()) ? "今天" : DateFormat.format(millis);
                            }
                            return super.format(picker, type, value, millis);
                        }
                    }).create();
            mTimePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);//请选择带看日期
        }
        // Called with the timestamp just stored, so the day is unchanged and only the button text
        // is set; the next line passes the timestamps to the item view instead.
        selectDate(mSelectedDateTimestamp);

        // mCreateTime is already in milliseconds, so it is passed as is.
        mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
        mRecordVisationItemView.bindData(data);
    }

    private void selectDate(long timestamp) {
        // The day comparison must see the old value, so it runs before mSelectedDateTimestamp is
        // overwritten.
        boolean sameDay = DateUtil.isSameDay(timestamp, mSelectedDateTimestamp);
        mSelectedDateTimestamp = timestamp;
        if (!sameDay){
            mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
            // Moving to another day passes the new timestamp and clears the item view's time;
            // choosing the same day again keeps what was entered.
            mRecordVisationItemView.resetTime();
        }

        String dateText = DateUtil.isToday(timestamp) ? "今天" : CheckDateFormat.format(timestamp);
        mBtnDateSelect.setText(dateText);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; the switch then handles back and submit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_submit:
                submit();
                break;

        }
    }

    private void submit() {
        List<RecordDetailUploadInfo> list = new ArrayList<>();
        // The item view's own validation decides whether anything is sent; when it fails, no
        // request is made.
        if (!mRecordVisationItemView.checkValid()) {
            return ;
        }
        // The single record is sent as a one-element JSON array, the same shape the feedback step
        // sends for several projects.
        list.add(mRecordVisationItemView.getProjectData().uploadInfo);
        if (list.size() == 0) {
            return;
        }
        String data = DataUtil.toJson(list);
        // A previous unanswered save is cancelled so only the latest request's response is
        // handled.
        if(mSubmitCall!=null){
            mSubmitCall.cancel();
        }
        showLoading();
        mSubmitCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(data);
        mSubmitCall.enqueue(new SimpleCallback<Result>(){
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                dismissLoading();
                // errno 0 is success: both events are posted so their listeners refresh, then the
                // page closes; another errno shows the server message, and a null response shows
                // the busy-network text.
                if (response != null) {
                    if (response.errno == 0) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.str_record_edit_succeed);
                        EventBus.getDefault().post(new EditRecordEvent());
                        EventBus.getDefault().post(new CustomerRefreshEvent());

                        finish();
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        if (mode == TYPE_DISPLAY) {
            finish();
        } else if(mode == TYPE_EDIT) {
            // Edit mode asks before leaving, since finishing drops unsaved changes; display mode
            // closes at once.
            new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(getString(R.string.record_save_tips))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new
                            DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data){
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 300 and 301 return agent picks under "flowLytTags" for the agent and the
        // cooperating agent; only RESULT_OK updates the item view.
        switch (requestCode) {
            case 300: // 选择经纪人
                if (resultCode == Activity.RESULT_OK) {
                    mRecordVisationItemView.updateByAgent((ArrayList)data.getSerializable("flowLytTags"), 1);
                }
                break;
            case 301: // 选择合作经纪人
                if (resultCode == Activity.RESULT_OK) {
                    mRecordVisationItemView.updateCooperationByAgent((ArrayList)data.getSerializable("flowLytTags"), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending channel and save requests are cancelled before the activity goes away.
        if(mChannelPresent != null){
            mChannelPresent.cancel();
        }
        if(mSubmitCall != null){
            mSubmitCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Picker choices go through selectDate, so the same-day check applies to them.
        selectDate(date.getTime());
    }
}
