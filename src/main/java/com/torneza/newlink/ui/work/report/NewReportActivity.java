/*
 * Collects a new report's project, customer, phone, coworkers, arrival time, channel and remark,
 * then sends them as one request. Intent extras and activity results fill the shared mRequestInfo
 * and the display fields. onClick opens pickers and other screens, onActivityResult brings the
 * choices back, and goToSubmit checks them in a fixed order before it enqueues the submit call.
 * The channel list is fetched at start, and it decides both whether the channel row is shown and
 * whether a channel is required on submit. Arrival time is kept in mRequestInfo as seconds, while
 * the TimePicker works in milliseconds.
 */
package com.torneza.newlink.ui.work.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.work.model.NewReportBean;
import com.torneza.newlink.ui.work.model.request.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.ui.work.report.history.ReportHistoryListFragment;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Report creation screen that the router opens by the path in value. It handles clicks for every
 * row itself and receives picked arrival times as the TimePicker's OnTimeSelectListener.
 */
@Route(desc = "新建报备", value = "lianjialink://reportcreater")
public class NewReportActivity extends BaseActivity implements View.OnClickListener, TimePicker.OnTimeSelectListener {

    public static final String TAG = "NewReportActivity";

    /**
     * 一秒的毫秒值
     */
    private static final int ONE_SECOND = 1000;
    /**
     * 从客户详情过来的入参key
     */
    public static final String KEY_COME_FROM = "come_from";
    /**
     * Value of mComeFrom that makes finishPage return RESULT_OK to the caller instead of resetting
     * the form.
     */
    public static final int COME_FROM_CUSTOM_DETAIL = 1;
    /**
     * Read from the KEY_COME_FROM extra in initIntentData, and 0 when that extra is absent.
     */
    public int mComeFrom;

    // UI
    private EditText input;
    private LinearLayout summit_btn;
    private LinearLayout listview_container;
    private LinearLayout report_channel_layout;
    private View listview_divider_1, listview_divider_2;
    private TextView left_text, channel_item_2;
    private RelativeLayout channel;
    private NewReportItemView project, customer, coworker, arrivetime;
    private View viewholder_1, viewholder_2;
    private LinearLayout btn_back, ll_customer_view;
    private GridView gv_sel_phonenum;
    /**
     * Success dialog built in doDialogTips; the confirm button in getRulesView checks it before
     * dismissing and finishing.
     */
    MyAlertDialog dialog;
    private StateLayout mStateView;
    private ScrollView mScrollView;

    /**
     * Stays null when the project has no valid time window; the arrival row then shows a toast
     * instead of a picker.
     */
    private TimePicker newTimerPicker;

    /**
     * Phone grid adapter; goToSubmit reads the selected phone from it, so it must always be the
     * adapter that gv_sel_phonenum is using.
     */
    private NewReportSelPhoneNumAdapter mAdapter;
    /**
     * Created lazily on the first updateCoworkerList call and reused afterwards; only its getView
     * is used to build rows, not a ListView.
     */
    private NewReportCoworkerAdapter mCoworkerAdapter;

    /**
     * 跟进人列表
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined coworker names shown on the coworker row, emptied at the
     * start of each updateCoworkerList.
     */
    private StringBuilder mCoopNameList = new StringBuilder();
    /**
     * 报备请求参数
     */
    private ReportRequestInfo mRequestInfo = new ReportRequestInfo();

    //报备可选的开始和截止时间
    private long beginTimeL, endTimeL;

    /**
     * Selected customer, from the "data" extra or from a customer-list result; goToSubmit and the
     * channel row take customerId from it, and the phone grid shows its phones.
     */
    private com.torneza.newlink.ui.house.model.ReportRequestInfo customerBean;
    /**
     * 项目名称
     */
    @InjectParam(key = "name", desc = "项目名称")
    String mProjName;
    /**
     * Shown in brackets after the project name when it is not empty.
     */
    private String mProjAlias;

    /**
     * 构建类型
     */
    private String mBuildType;
    /**
     * 构建类型名称
     */
    private String mBuildTypeName;


    /**
     * Formats the picked arrival time for the arrival row using the default locale, while
     * mDateFormat fixes Locale.CHINA for the picker's day column.
     */
    private DateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日  E HH:mm");
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);

    /**
     * Request codes passed to goToOthersForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_ADD_PROJECT = 0;

    public static final int REQUEST_ADD_CUSTOM = 1;

    public static final int REQUEST_ADD_COWORKER = 2;

    /**
     * Kept so that a repeated submit cancels the previous call and onDestroy can cancel a pending
     * one.
     */
    private HttpCall<Result<NewReportBean>> mSubmitCall;  // 提交报备调用
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> mReportChannelCall;  // 获取报备渠道调用

    /**
     * Used both to round the picker's start time in getValidTime and as the picker's minute step.
     */
    public static final int TIME_MINUTE_OFFSET = 30; // 分钟数目的偏移
    /**
     * Stays empty when channels are hidden or none were returned, and in that case goToSubmit does
     * not require a channel.
     */
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    private String mChannelSelected;  // 选中报备渠道
    /**
     * Starting at -1 means no row is checked the first time the channel dialog opens, because no
     * index i equals -1.
     */
    private int mChannelTypeIndex = -1; // 选中的渠道索引

    /**
     * Reads the launch extras into fields before the views use them; begin_date and end_date are
     * seconds, which createTimerPicker multiplies by ONE_SECOND.
     */
    @Override
    protected void initIntentData(Bundle intentArgs) {
        if (intentArgs != null) {
            try {
                // A failing cast of the "data" extra ends the screen at once, so none of the later
                // extras are read.
                customerBean = (com.torneza.newlink.ui.house.model.ReportRequestInfo) intentArgs.getSerializable("data");
            } catch (Exception e) {
                finish();
                return;
            }
            mProjName = intentArgs.getString("name");
            mProjAlias = intentArgs.getString("alias");
            mRequestInfo.projectId = intentArgs.getString("id");
            mRequestInfo.resblockId = intentArgs.getString("resblock_id");
            mBuildType = intentArgs.getString("build_type");
            mBuildTypeName = intentArgs.getString("info");
            beginTimeL = intentArgs.getLong("begin_date");
            endTimeL = intentArgs.getLong("end_date");
            intentArgs.getFloat("begin_day_time");
            intentArgs.getFloat("end_day_time");
            mComeFrom = intentArgs.getInt(KEY_COME_FROM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before loadChannelData, because it changes mStateView and
        // report_channel_layout; listeners come after the views are found, and initData fills the
        // customer and project rows last.
        super.onCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/register");
        setContentView(R.layout.activity_newhouse_new_report);
        initView();
        loadChannelData();
        initListeners();
        initData();
    }

    private void initView() {
        setTitle(R.string.new_report_title);
        setRightTitle(R.string.new_report_title_record);
        // Retrying the state layout refetches the channel list.
        mStateView = (StateLayout) findViewById(R.id.state_view);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannelData();
            }
        });
        mScrollView = (ScrollView) findViewByIdExt(R.id.scrollContent);
        // Letting the scroll view take focus before its children keeps the remark EditText from
        // taking focus and opening the keyboard as soon as the page opens.
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the scroll view's normal handling.
                return false;
            }
        });
        //底部输入框和提交按钮
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        summit_btn = (LinearLayout) findViewByIdExt(R.id.summit_btn);
        input = (EditText) findViewByIdExt(R.id.input);
        //手机号码
        gv_sel_phonenum = (GridView) findViewByIdExt(R.id.gv_sel_phonenum);
        // Starts empty; intCustomerDataView fills it or replaces it once the customer is known.
        mAdapter = new NewReportSelPhoneNumAdapter(this);
        gv_sel_phonenum.setAdapter(mAdapter);
        //客户、渠道、跟进人views
        ll_customer_view = (LinearLayout) findViewByIdExt(R.id.ll_customer_view);
        listview_container = (LinearLayout) findViewByIdExt(R.id.listview_container);
        report_channel_layout = (LinearLayout) findViewByIdExt(R.id.report_channel_layout);
        channel_item_2 = (TextView) findViewByIdExt(R.id.channel_item_2);
        channel = (RelativeLayout) findViewByIdExt(R.id.channel);
        project = (NewReportItemView) findViewByIdExt(R.id.project);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        coworker = (NewReportItemView) findViewByIdExt(R.id.coworker);
        arrivetime = (NewReportItemView) findViewByIdExt(R.id.arrivetime);
        viewholder_1 = findViewByIdExt(R.id.viewholder_1);
        viewholder_2 = findViewByIdExt(R.id.viewholder_2);
        listview_divider_1 = findViewByIdExt(R.id.listview_divider_1);
        listview_divider_2 = findViewByIdExt(R.id.listview_divider_2);
        left_text = (TextView) findViewByIdExt(R.id.left_text);

        //设置报备到访默认时间
        if (mProjName != null) {
            createTimerPicker(beginTimeL, endTimeL);
        }
    }

    private void initListeners() {
        // 监听
        btn_back.setOnClickListener(this);
        project.setOnClickListener(this);
        customer.setOnClickListener(this);
        coworker.setOnClickListener(this);
        arrivetime.setOnClickListener(this);
        channel.setOnClickListener(this);
        summit_btn.setOnClickListener(this);
        findViewById(R.id.tv_bar_right).setOnClickListener(this);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Keeps the remark length counter in step with the input, for example "abc" shows
                // 3.
                left_text.setText(String.valueOf(s.length()));
            }
        });

    }

    private void initData() {
        intCustomerDataView();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_back) {
            finish();
            return;
        }

        /**
         * 选择项目
         */
        if (vId == R.id.project) {
            // The chosen project comes back in onActivityResult under REQUEST_ADD_PROJECT.
            IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectPromptActivity.class, null, REQUEST_ADD_PROJECT);
            return;
        }

        /**
         * 选择客户
         */
        if (vId == R.id.customer) {
            // Customer, arrival time and channel all require a project first, so each of these
            // branches checks mProjName.
            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", customerBean);
            // The current customer is passed along so the list can start from it; the result comes
            // back with resultCode 9992 and is handled apart from the request code.
            bundle.putInt("type", 1);
            IntentUtil.goToOthersForResult(mContext, NewHouseChooseCustomerListActivity.class, bundle, REQUEST_ADD_CUSTOM);

            return;
        }

        /**
         * 跟进人
         */
        if (vId == R.id.coworker) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1000);
            // The current coworkers go to the partner screen, which returns the full new list
            // under the same key.
            bundle.putSerializable("flowLytTags", mItemList);
            IntentUtil.goToOthersForResult(mContext, NewHouseSelectPartnerActivity.class, bundle, REQUEST_ADD_COWORKER);
            return;
        }

        /**
         * 到访时间
         */
        if (vId == R.id.arrivetime) {
            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                return;
            }

            if (newTimerPicker != null) {
                // The stored arrival seconds are turned back into milliseconds so the picker opens
                // on the time chosen last.
                newTimerPicker.setSelectedDate(mRequestInfo.arriveTime * 1000L);
                newTimerPicker.show();
            } else {
                ToastUtil.toast(mContext, "时间区间无效");
            }
            return;
        }

        /***
         * 报备记录
         */
        if (R.id.tv_bar_right == vId) {
            IntentUtil.goToOthers(mContext, ReportHistoryActivity.class);
            return;
        }

        if (vId == R.id.summit_btn) {
            goToSubmit();
            return;
        }

        if (vId == R.id.channel) {
            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                return;
            }
            if (customerBean != null && !TextUtils.isEmpty(customerBean.customerId)) {
                // Picking a channel needs a customer, so the customer id is copied into the
                // request here as well as on submit.
                mRequestInfo.customerId = customerBean.customerId;
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
                return;
            }
            // When the channel list is empty this branch does nothing.
            if (null != mChannelList && mChannelList.size() > 0) {
                showChannelTypeDialog();
            }
            return;
        }
    }

    /**
     * 生成有效时间：向上取整到下一个半小时
     */
    private long getValidTime(long defaultTime) {
        // Rounds the minutes up to the next multiple of 30 and leaves seconds and milliseconds as
        // they were: 10:17 gives remainder 17 and offset 13, so 10:30; 10:30 gives remainder 0 and
        // stays.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(defaultTime);
        int offset = 0;
        int integer = now.get(Calendar.MINUTE) % TIME_MINUTE_OFFSET;
        if (integer != 0) {
            offset = -integer + TIME_MINUTE_OFFSET;
        }
        now.add(Calendar.MINUTE, offset);
        return now.getTimeInMillis();
    }

    /**
     * Takes the project's window in seconds, builds a half-hour picker limited to the window's
     * future part, and selects its first slot as the default arrival time.
     */
    private void createTimerPicker(long beginTimeL, long endTimeL) {
        long begin = beginTimeL * ONE_SECOND;
        long end = endTimeL * ONE_SECOND;
        // The window counts only if it is ordered and its end is still ahead, or falls on today;
        // for example, an end earlier today still allows the rest of the day.
        boolean isValidSelect = begin < end && (System.currentTimeMillis() < end || DateUtil.isToday(end));
        if (!isValidSelect) {
            newTimerPicker = null;
            // An invalid window resets arrivalTime to the default of a fresh request and blanks
            // the row, so no time from a previous project survives.
            mRequestInfo.arriveTime = new ReportRequestInfo().arriveTime;
            arrivetime.setText2String("");
            return;
        }

        /**
         * 开始时间 在此时间中最大的一个
         */
        long beginTime = getValidTime(Math.max(begin, System.currentTimeMillis()));
        if (DateUtil.isToday(end)) {
            // When the window ends today, the end is moved to the day end that DateUtil gives for
            // the current time, so today's later slots stay selectable.
            end = DateUtil.getDayEndTime(System.currentTimeMillis()).getTimeInMillis();
        }

        newTimerPicker = new TimePicker.Builder(mContext, 96, this)
                .setContainsEndDate(false)
                .setTimeMinuteOffset(TIME_MINUTE_OFFSET)
                .setRangDate(beginTime, end)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int flag, long time) {
                        // For formatter type 32, a day that is 0 days from now prints as 今天 and
                        // any other day uses mDateFormat; all other types use the default
                        // formatting.
                        if (type == 32) {
                            int offsetDay = DateUtil.getDayOffset(time, System.currentTimeMillis());
                            return offsetDay == 0 ? "今天" : mDateFormat.format(time);
                        }
                        return super.format(picker, type, flag, time);
                    }
                })
                .create();
        newTimerPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        newTimerPicker.getTopBar().getTitleView().setText("请选择时间");
        Date date = new Date(beginTime);
        // Calling the select callback directly stores the first valid slot as the arrival time
        // without the user opening the picker.
        onTimeSelect(newTimerPicker, date);
    }

    private void showChannelTypeDialog() {
        if (isFinishing()) {
            return;
        }
        initDialog(mChannelTypeIndex, mChannelList);
    }

    private void initDialog(int selectedIndex, List<NewHouseAgentItem> list) {
        List<ChooseDialogInfo> choseInfos = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Each row shows the channel name and organisation, uses the channel id as its value,
            // and is checked only when its index equals the last picked index.
            ChooseDialogInfo temp = new ChooseDialogInfo(null, i == selectedIndex, list.get(i).name + "   " + list.get(i).orgName, list.get(i).id);
            choseInfos.add(temp);
        }
        ChooseDialog dialog = new ChooseDialog(this).setTitle(getResources().getString(R.string.new_report_no_channel)).setData(choseInfos)
                .setNoLimitIndex(0).setMaxItemCount(4);
        dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean selected) {
                // The index is remembered so the next dialog checks the same row; the id is what
                // goToSubmit sends as channelId.
                mChannelTypeIndex = position;
                mChannelSelected = String.valueOf(info.value);
                channel_item_2.setText(info.text);
                channel_item_2.setTextColor(NewReportActivity.this.getResources().getColor(R.color.color_gray_2));
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_ADD_COWORKER) {
            if (resultCode == Activity.RESULT_OK) {
                mItemList.clear();
                // The returned list replaces the field as a whole, and the delete handler in
                // updateCoworkerList then works on this new list.
                mItemList = (ArrayList<NewHouseAgentItem>) intent.getSerializableExtra("flowLytTags");
                viewholder_2.setVisibility(View.VISIBLE);
                listview_divider_1.setVisibility(View.VISIBLE);
                listview_divider_2.setVisibility(View.VISIBLE);
                updateCoworkerList(mItemList);
            }
        } else if (requestCode == REQUEST_ADD_PROJECT) {
            if (resultCode == Activity.RESULT_OK) {
                NewHousesSugItem data = (NewHousesSugItem) intent.getSerializableExtra("data");
                // In the new-school mode a non-cooperating project only shows a warning; the
                // choice is still applied below.
                if (AgentConfig.isNewWangXiao() && !data.isCooperation) {
                    MyAlertDialog dialog = new MyAlertDialog(mContext).setIcon(R.drawable.icon_alert_prompt)
                            .setSubTitle("报备项目为非合作盘")
                            .setMessage(R.string.report_not_cooperation_resblock)
                            .setPositiveButton("我知道了", null);
                    dialog.setCancelable(false);
                    dialog.show();
                }

                mProjName = data.text;
                mProjAlias = data.resblockNickname;

                mRequestInfo.projectId = data.projectId;
                mRequestInfo.resblockId = data.resblockId;
                // The alias is always shown in brackets here, unlike intCustomerDataView, which
                // leaves it out when it is empty.
                project.setText2String(mProjName + "(" + mProjAlias + ")");
                project.setText2Color(getResources().getColor(R.color.color_gray_2));
                mBuildTypeName = data.buildTypeName;
                project.setText4String(mBuildTypeName);
                mBuildType = data.buildType;
                //设置报备到访默认时间
                long beginTime = data.beginTime;
                long endTime = data.endTime;
                // A new project brings its own time window, so the picker and the default arrival
                // time are rebuilt, or cleared when the window is invalid.
                createTimerPicker(beginTime, endTime);
            }
        } else if (resultCode == 9992) {
            customerBean = (com.torneza.newlink.ui.house.model.ReportRequestInfo) intent.getSerializableExtra("data");
            intCustomerDataView();
        }
    }

    /**
     * Brings the customer and project rows in line with customerBean and mProjName, showing the
     * "please choose" text in grey_0 when a value is missing; reset also uses it to clear the
     * form.
     */
    private void intCustomerDataView() {
        // 客户基本信息
        if (customerBean != null) {
            //手机号码
            if ((customerBean.phones != null) && (customerBean.phones.size() > 0)) {
                mAdapter.setDatas(customerBean.phones);
            } else {
                // With no phones, a fresh adapter takes the place of the old one so the grid no
                // longer shows the previous customer's numbers.
                mAdapter = new NewReportSelPhoneNumAdapter(this);
                gv_sel_phonenum.setAdapter(mAdapter);
            }
            // 客户信息
            customer.setText2Color(getResources().getColor(R.color.color_gray_2));
            customer.setText2String(customerBean.name);
            ll_customer_view.setVisibility(View.VISIBLE);
            viewholder_1.setVisibility(View.VISIBLE);

        } else {
            customer.setText2Color(getResources().getColor(R.color.color_gray_0));
            customer.setText2String(getString(R.string.please_choose));
            ll_customer_view.setVisibility(View.GONE);
            viewholder_1.setVisibility(View.GONE);
        }
        // 项目信息
        if (TextUtils.isEmpty(mProjName)) {
            project.setText2String(getString(R.string.please_choose));
            project.setText2Color(getResources().getColor(R.color.color_gray_0));
            project.setText4String("");
        } else {
            if (!TextUtils.isEmpty(mProjAlias)) {
                project.setText2String(mProjName + "(" + mProjAlias + ")");
            } else {
                project.setText2String(mProjName);
            }
            project.setText2Color(getResources().getColor(R.color.color_gray_2));
            if (!TextUtils.isEmpty(mBuildTypeName)) {
                project.setText4String(mBuildTypeName);
            }
        }
    }

    /**
     * Builds one row per coworker by hand into listview_container and joins their names for the
     * coworker row; for A, B and C it shows "A,B,C" and hides the divider under C.
     */
    private void updateCoworkerList(List<NewHouseAgentItem> mSelectList) {
        if (mCoworkerAdapter == null) {
            mCoworkerAdapter = new NewReportCoworkerAdapter(this);
        }
        mCoworkerAdapter.setDatas(mSelectList);
        listview_container.setVisibility(View.VISIBLE);
        listview_container.removeAllViews();
        int size = mCoworkerAdapter.getCount();
        mCoopNameList.delete(0, mCoopNameList.length());
        for (int i = 0; i < size; i++) {
            // Rows come from the adapter with no recycled view and are added straight to the
            // layout, so every call builds all rows again after removeAllViews.
            View view = mCoworkerAdapter.getView(i, null, null);
            // 添加到布局中
            // 最后一个隐藏分割线
            if (i == size - 1) {
                view.findViewById(R.id.coworker_divider).setVisibility(View.GONE);
                mCoopNameList.append(mItemList.get(i).name);
            } else {
                mCoopNameList.append(mItemList.get(i).name).append(",");
            }
            listview_container.addView(view, i);
        }
        coworker.setText2Color(getResources().getColor(R.color.color_gray_2));
        coworker.setText2String(mCoopNameList.toString());
        mCoworkerAdapter.setDelBtnClickListener(new NewReportCoworkerAdapter.DelBtnClickListener() {
            @Override
            public void onDelBtnClicked(int delPos) {
                LogUtil.d(TAG, "del click " + delPos);
                // Deleting removes the entry by position and rebuilds the whole list, so later
                // positions move down by one.
                mItemList.remove(delPos);
                updateCoworkerList(mItemList);
            }
        });
        viewholder_2.setVisibility(View.VISIBLE);
        listview_divider_1.setVisibility(View.VISIBLE);
        listview_divider_2.setVisibility(View.VISIBLE);
        // An empty or null list hides the placeholders and dividers again and puts the hint text
        // back in grey_0.
        if (mSelectList == null || mSelectList.size() == 0) {
            viewholder_2.setVisibility(View.GONE);
            listview_divider_1.setVisibility(View.GONE);
            listview_divider_2.setVisibility(View.GONE);
            coworker.setText2Color(getResources().getColor(R.color.color_gray_0));
            coworker.setText2String(getResources().getString(R.string.new_report_coworker_name));
        }
    }

    private void loadChannelData() {
        // In the new-school mode no request is made and the page goes straight to state 1, with
        // the channel row hidden.
        if (AgentConfig.isNewWangXiao()) {
            // 新网校模式下不显示报备渠道
            report_channel_layout.setVisibility(View.GONE);
            mStateView.setState(1);
            return;
        }
        // State 5 is set while loading; the callbacks then set 1 on success, 2 on a network error
        // and 3 on a failed result.
        mStateView.setState(5);
        // Cancelling the earlier call keeps a retry from leaving two responses racing to set
        // mChannelList.
        if (mReportChannelCall != null) mReportChannelCall.cancel();
        // 获取报备渠道的api
        mReportChannelCall = ApiClient.create(WorkApi.ReportApi.class).getReportChannelData();
        mReportChannelCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseAgentItem>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Throwable t) {
                mStateView.setState(2);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Result<ListVo<NewHouseAgentItem>> response) {
                if (isSuccess()) {
                    mStateView.setState(1);
                    // Channels are stored and shown only for a non-empty list; otherwise
                    // mChannelList keeps its previous content and the row is hidden.
                    if (hasData() && CollectionUtil.isNotEmpty(response.data.voList)) {
                        mChannelList = response.data.voList;
                        report_channel_layout.setVisibility(View.VISIBLE);
                    } else {
                        report_channel_layout.setVisibility(View.GONE);
                    }
                } else {
                    mStateView.setState(3);
                }
            }
        });


    }

    /**
     * Checks the project, customer, channel (when channels exist), phone and network in that
     * order, stops at the first failure with a toast, then sends mRequestInfo as body parameters.
     */
    private void goToSubmit() {
        if (TextUtils.isEmpty(mProjName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            return;
        }
        mRequestInfo.buildType = mBuildType;

        if (mItemList != null && mItemList.size() > 0) {
            // Joins coworker ids with commas and no trailing comma, so ids 11 and 22 give "11,22";
            // with no coworkers the field is cleared to null.
            StringBuilder partnerIds = new StringBuilder();
            int index = 0;
            for (NewHouseAgentItem item : mItemList) {
                index++;
                if (index < mItemList.size()) {
                    partnerIds.append(item.id);
                    partnerIds.append(",");
                } else {
                    partnerIds.append(item.id);
                }
            }
            mRequestInfo.cooperationIds = partnerIds.toString();
        } else {
            mRequestInfo.cooperationIds = null;
        }

        // An empty remark leaves any earlier remark value in mRequestInfo unchanged.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            mRequestInfo.remark = input.getText().toString();
        }

        if (customerBean != null && !TextUtils.isEmpty(customerBean.customerId)) {
            mRequestInfo.customerId = customerBean.customerId;
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
            return;
        }

        if (CollectionUtil.isNotEmpty(mChannelList)) {
            // A channel is required only when channels were loaded; with none, channelId is not
            // set here.
            if (null != mChannelSelected && mChannelSelected.length() > 0) {
                mRequestInfo.channelId = mChannelSelected;
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_channel);
                return;
            }
        }
        // 判断手机号码
        if (mAdapter.getSelectPhone() != null) {
            mRequestInfo.phone = mAdapter.getSelectPhone();
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_phone);
            return;
        }


        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_no_net));
            return;
        }
        // 提交报备
        mProgressBar.show(R.string.new_report_submitting);
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRequestInfo);
        if (mSubmitCall != null) mSubmitCall.cancel();
        mSubmitCall = ApiClient.create(WorkApi.ReportApi.class).newReportSubmit(params);
        mSubmitCall.enqueue(new SimpleCallback<Result<NewReportBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewReportBean>> call, Result<NewReportBean> response) {
                dismissLoading();
                // 返回结果
                if (response != null) {
                    // errno 0 means success; otherwise the server's error text is shown, or a
                    // generic busy message when it is empty or the response is null.
                    if (response.errno == 0) {
                        // 使用dialog提示
                        doDialogTips(response);
                        return;
                    } else if (!TextUtils.isEmpty(response.error)) {
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_net_busy));
                    }
                } else {
                    ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_net_busy));
                }
            }
        });


    }


    private void doDialogTips(Result<NewReportBean> response) {
        // A non-empty rule list gets a dialog that only its confirm button can close; otherwise a
        // toast and finishPage follow at once.
        if (response.data.rules != null && CollectionUtil.isNotEmpty(response.data.rules)) {
            dialog = new MyAlertDialog(this).setIcon(R.drawable.icon_alert_positive).setMessage("报备成功").setView(getRulesView(response.data.rules));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ToastUtil.toast(LibConfig.getContext(), TextUtils.isEmpty(response.data.message) ?
                    getResources().getString(R.string.new_report_submit_success) : response.data.message);
            finishPage();
        }

    }


    private View getRulesView(List<String> rules) {
        View view = LayoutInflater.from(this).inflate(R.layout.report_dialog_layout, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_view_container);
        // Each rule becomes its own grey 15dp line prefixed with a dot.
        for (String rule : rules) {
            TextView textView = new TextView(this);
            textView.setText("·" + rule);
            textView.setTextColor(Color.parseColor("#9297A6"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            container.addView(textView);
        }

        TextView tvConfirm = (TextView) view.findViewById(R.id.btn_sure);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing only while the dialog is showing keeps a second tap from running
                // finishPage twice.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    finishPage();
                }
            }
        });
        return view;
    }

    private void finishPage() {
        // Tells the report history list to reload, whichever way the page was opened.
        EventBus.getDefault().post(new ReportHistoryListFragment.RefreshEvent());
        // A caller from customer detail gets RESULT_OK; other callers get the form cleared first.
        if (mComeFrom == COME_FROM_CUSTOM_DETAIL) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            reset();
        }
        CustomerRefreshEvent.post();
        finish();
    }

    /**
     * Clears the request, project, customer, coworkers, arrival text, remark and channel label
     * back to their hint states.
     */
    private void reset() {
        // A new request object drops every id, time and remark gathered so far.
        mRequestInfo = new ReportRequestInfo();
        mProjName = null;
        project.setText2String(getResources().getString(R.string.new_report_project_name));
        project.setText4String("");
        project.setText2Color(getResources().getColor(R.color.color_gray_0));
        customerBean = null;
        intCustomerDataView();
        mItemList.clear();
        updateCoworkerList(mItemList);
        arrivetime.setText2String("");
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        input.setText("");
        left_text.setText("0");
        channel_item_2.setText(getResources().getString(R.string.new_report_project_name));
        channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls, such as the param injector's, read the
        // new extras.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled so their callbacks do not touch views after the screen is
        // destroyed.
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        arrivetime.setText2String(sSimpleDateFormat.format(date));
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        // Stored as whole seconds, with the milliseconds dropped: 90,061,500 ms becomes 90,061.
        mRequestInfo.arriveTime = date.getTime() / 1000L;
    }
}
