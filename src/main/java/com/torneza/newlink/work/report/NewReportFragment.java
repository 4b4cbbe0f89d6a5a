/*
 * Runs a form for reporting a customer to a new-house project: the user picks a project, a
 * customer and phone, optional coworkers, an arrival time, a channel and an ID-card tail, then
 * submits everything as one request. init parses the arguments into reportParams, seeds
 * mRequestInfo, binds the views, fetches the channel list and loads the ID-card rule. Picker
 * screens report back through onActivityResult, which updates reportParams, customerBean and
 * mRequestInfo and refreshes the rows. goToSubmit checks the fields in a fixed order and posts the
 * request. On success it shows the rules dialog or a toast, then finishPage posts refresh events
 * and closes or resets the form.
 */
package com.torneza.newlink.work.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.customer.model.CustomerBaseInfo;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.utils.ActivityUtils;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.support.component.BaseTitleFragment;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.model.NewReportBean;
import com.torneza.newlink.work.model.ReportIdCardConfig;
import com.torneza.newlink.work.model.request.ReportRequestInfo;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.work.report.history.ReportHistoryListFragment;
import com.torneza.newlink.work.visit.ProjectRuleUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cyrivia.support.internal.Clog;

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
 * Handles clicks on every form row. As the TimePicker's select listener it also receives each
 * chosen arrival time, including the default one set when the picker is built.
 */
public class NewReportFragment extends BaseTitleFragment implements View.OnClickListener, TimePicker.OnTimeSelectListener {

    /**
     * Request codes for the picker screens. onActivityResult checks the coworker and project
     * codes, but it recognises the customer result by ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE as
     * the result code instead.
     */
    public static final int REQUEST_ADD_PROJECT = 0;
    public static final int REQUEST_ADD_CUSTOM = 1;
    public static final int REQUEST_ADD_COWORKER = 2;
    /**
     * Bundle key read by initArguments; its value is a JSON string.
     */
    private static final String NEWREPORT_PARAMS = "params";
    /**
     * Tag for LogUtil output from the coworker delete callback.
     */
    public final static String TAG = NewReportActivity.class.getSimpleName();

    private RelativeLayout channel;
    private NewReportItemView project, customer, coworker, arrivetime;
    private EditText remark_input;
    private LinearLayout listview_container, summit_btn;
    private View viewholder_1, viewholder_2;
    /**
     * Null only when the fragment had no arguments; init then stops before touching any view.
     */
    private NewReportParams reportParams;
    /**
     * Coworkers currently chosen. This list is handed to the partner picker, drawn by
     * updateCoworkerList and joined into cooperation_ids at submit.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined coworker names; updateCoworkerList empties it on every
     * call.
     */
    private StringBuilder mCoopNameList = new StringBuilder();
    private NewReportSelPhoneNumAdapter mAdapter;
    private NewReportCoworkerAdapter mCoworkerAdapter;
    /**
     * Gathers the request fields across clicks and callbacks. goToSubmit turns it into body
     * params, and reset replaces it with a fresh instance.
     */
    private ReportRequestInfo mRequestInfo = new ReportRequestInfo();
    private LinearLayout ll_customer_view;
    /**
     * The selected customer; null means none is chosen, and the customer, channel and submit
     * checks all test for that.
     */
    private ReportCustomerRequestInfo customerBean;
    private View listview_divider_1, listview_divider_2;
    private LinearLayout report_channel_layout;
    private TextView channel_item_2;
    private TextView left_text;
    /**
     * Converts between the second-based times (server fields, arrive_time) and the millisecond
     * times used by Calendar and Date.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * Cached inputs of operateProjectTimeView and operateProjectRule; mProjectId is read by the
     * rule link each time it is clicked.
     */
    private String mProjectTimeText;
    private String mProjectNameText;
    private String mProjectId;

    //系统默认，滚轮步进30分钟
    public static final int TIME_MINUTE_OFFSET = 30;

    //到访时间选择器
    private TimePicker newTimerPicker;
    /**
     * Labels the picker's date column for every day except today.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);

    /**
     * Filled by loadChannelData. When it is non-empty, a channel becomes mandatory at submit.
     */
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    /**
     * Index of the channel checked in the dialog; -1 means none is checked yet.
     */
    private int mChannelTypeIndex = -1;
    /**
     * Id of the chosen channel as a string, copied into channel_id at submit.
     */
    private String mChannelSelected;

    private EditText mIdCardEdit;
    private TextView mIdCardTitle;
    private RelativeLayout mIdCardLayout;
    /**
     * Set only when the server says this project and customer need an ID card. A null value makes
     * checkIdCardValidity skip the ID check.
     */
    private ReportIdCardConfig mIdCardConfig;
    private View report_project_time_container;
    private TextView report_project_time_tv;
    private TextView report_project_rule;

    /**
     * The order matters here. initArguments must fill reportParams before initView builds the
     * picker from it. initView must create mAdapter and the rows before initData fills them. The
     * project time and rule rows are drawn last, from the values cached during argument parsing.
     */
    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        DigStatisticsManager.savePvEvent("home/register");

        //参数解析
        initArguments();
        // A null value means the bundle was missing and the activity has already been asked to
        // finish.
        if (reportParams == null) {
            return;
        }

        titleBar.setTitle(R.string.new_report_title);
        titleBar.addAction(new TitleBar.TextAction("报备记录") {
            @Override
            public void performAction(View view) {
                //点击报备记录
                IntentUtil.goToOthers(getActivity(), ReportHistoryActivity.class);
            }
        });

        initView(container);

        // Asynchronous; the channel row is shown or hidden when the response arrives.
        loadChannelData();

        initListeners();

        initData();

        operateProjectTimeView(mProjectTimeText);
        operateProjectRule(mProjectNameText);

    }

    /**
     * Resolves reportParams. A missing bundle finishes the activity. An empty JSON string gives
     * blank params. Otherwise the JSON is read as NewReportParams first and, failing that, as
     * CustomerBaseInfo wrapped into params.
     */
    protected void initArguments() {
        Bundle args = getArguments();
        if (args == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }

            return;
        }
        String reportJson = args.getString(NEWREPORT_PARAMS);
        Clog.d(reportJson);
        // This branch returns before the seeding step below, so project_id stays empty and
        // loadIdCardConfig will skip its request until a project is picked.
        if (TextUtils.isEmpty(reportJson)) {
            reportParams = new NewReportParams();
            return;
        } else {
            try {
                reportParams = JsonTools.fromJson(reportJson, NewReportParams.class);
            } catch (JsonSyntaxException e) {
                // A syntax error leaves reportParams null, which triggers the CustomerBaseInfo
                // fallback.
                e.printStackTrace();
            }
            if (reportParams == null) {
                try {
                    reportParams = new NewReportParams(JsonTools.fromJson(reportJson, CustomerBaseInfo.class));
                } catch (JsonSyntaxException e) {
                    // If both parses fail, blank params are used and seeding is skipped, as in the
                    // empty-JSON case.
                    if (reportParams == null) {
                        reportParams = new NewReportParams();
                    }
                    return;
                }
            }

        }

        // Copies the project and customer identity from the parsed params into the request, and
        // caches the texts used later by the time and rule rows.
        mRequestInfo.project_id = reportParams.projectId;
        mRequestInfo.resblock_id = reportParams.resblockId;
        customerBean = ReportCustomerRequestInfo.create(reportParams);
        mProjectTimeText = reportParams.registerBeginTimeText;
        mProjectNameText = reportParams.resblockName;
        mProjectId = reportParams.projectId;
    }

    private void initView(View container) {
        ScrollView scrollContent = (ScrollView) container.findViewById(R.id.scrollContent);
        // Letting the ScrollView take focus before its descendants means the scroll container
        // itself, not one of the EditTexts inside it, can hold the initial focus.
        scrollContent.setFocusable(true);
        scrollContent.setFocusableInTouchMode(true);
        scrollContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        summit_btn = (LinearLayout) container.findViewById(R.id.summit_btn);
        remark_input = (EditText) container.findViewById(R.id.input);
        GridView phome_num_gv = (GridView) container.findViewById(R.id.gv_sel_phonenum);
        // Holds the customer's phone numbers. goToSubmit reads the selected one through
        // getSelectPhone.
        mAdapter = new NewReportSelPhoneNumAdapter(getActivity(), true);
        phome_num_gv.setAdapter(mAdapter);
        ll_customer_view = (LinearLayout) container.findViewById(R.id.ll_customer_view);
        listview_container = (LinearLayout) container.findViewById(R.id.listview_container);
        report_channel_layout = (LinearLayout) container.findViewById(R.id.report_channel_layout);
        channel_item_2 = (TextView) container.findViewById(R.id.channel_item_2);
        channel = (RelativeLayout) container.findViewById(R.id.channel);
        project = (NewReportItemView) container.findViewById(R.id.project);
        customer = (NewReportItemView) container.findViewById(R.id.customer);
        coworker = (NewReportItemView) container.findViewById(R.id.coworker);
        arrivetime = (NewReportItemView) container.findViewById(R.id.arrivetime);
        viewholder_1 = container.findViewById(R.id.viewholder_1);
        viewholder_2 = container.findViewById(R.id.viewholder_2);
        listview_divider_1 = container.findViewById(R.id.listview_divider_1);
        listview_divider_2 = container.findViewById(R.id.listview_divider_2);
        left_text = (TextView) container.findViewById(R.id.left_text);
        // The time picker is built only when a project is already known. Otherwise
        // onActivityResult builds it after a project is picked, and until then onArriveTimeClick
        // finds it null.
        if (reportParams != null && reportParams.resblockName != null) {
            createTimerPicker(reportParams.registerBeginTime, reportParams.cooperateEndTime);
        }

        mIdCardEdit = (EditText) container.findViewById(R.id.et_idcard);
        mIdCardTitle = (TextView) container.findViewById(R.id.tv_idcard_title);
        mIdCardLayout = (RelativeLayout) container.findViewById(R.id.rl_idcard_layout);

        report_project_time_container = container.findViewById(R.id.report_project_time_container);
        report_project_time_tv = (TextView) container.findViewById(R.id.report_project_time_tv);
        report_project_rule = (TextView) container.findViewById(R.id.project_work_rule);
    }

    /**
     * The remark watcher writes the current text length into left_text after each edit; reset sets
     * it back to "0".
     */
    private void initListeners() {
        project.setOnClickListener(this);
        customer.setOnClickListener(this);
        coworker.setOnClickListener(this);
        arrivetime.setOnClickListener(this);
        channel.setOnClickListener(this);
        summit_btn.setOnClickListener(this);
        remark_input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                left_text.setText(String.valueOf(s.length()));
            }
        });
    }

    /**
     * The customer and project rows are drawn first. The ID-card rule is loaded after them and
     * needs project_id in the request.
     */
    private void initData() {
        intCustomerDataView();
        loadIdCardConfig();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The customer, channel and arrival-time rows require a project first, and the channel row
     * also requires a customer. Each picker screen is opened for a result so that onActivityResult
     * can apply the choice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.project:
                IntentUtil.goToOthersForResult(this, NewHouseAddProjectPromptActivity.class, null, REQUEST_ADD_PROJECT);
                break;
            case R.id.customer:
                if (TextUtils.isEmpty(reportParams.resblockName)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                } else {
                    Bundle bundle = new Bundle();
                    // The current customer and type 1 are passed along; the coworker branch below
                    // passes the current coworker list in the same way.
                    bundle.putSerializable("data", customerBean);
                    bundle.putInt("type", 1);
                    IntentUtil.goToOthersForResult(this, NewHouseChooseCustomerListActivity.class, bundle, REQUEST_ADD_CUSTOM);
                }
                break;
            case R.id.coworker:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1000);
                bundle.putSerializable("flowLytTags", mItemList);
                IntentUtil.goToOthersForResult(this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_ADD_COWORKER);
                break;
            case R.id.input:
                break;
            case R.id.arrivetime:
                onArriveTimeClick();
                break;
            case R.id.summit_btn:
                goToSubmit();
                break;
            case R.id.channel:
                if (TextUtils.isEmpty(reportParams.resblockName)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                } else if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
                } else {
                    // The customer id is copied into the request here as well as at submit. The
                    // dialog opens only when channels were loaded.
                    mRequestInfo.customer_id = customerBean.customerId;
                    //show dialog
                    if (mChannelList != null && mChannelList.size() > 0) {
                        showChannelTypeDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The stored arrive_time is in seconds and is scaled to milliseconds to preselect it. Because
     * the picker's constructor path already calls onTimeSelect, this value starts at the picker's
     * first slot.
     */
    private void onArriveTimeClick() {
        if (TextUtils.isEmpty(reportParams.resblockName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            return;
        }

        if (newTimerPicker != null) {
            newTimerPicker.setSelectedDate(mRequestInfo.arrive_time * ONE_SECOND);
            newTimerPicker.show();
        }
    }

    /**
     * Rounds a millisecond time up to the next 30-minute mark, keeping it unchanged if it is
     * already on one. For example, minute 07 gives 7 % 30 = 7, so 23 is added and the result is
     * minute 30. Minute 45 gives 15, so 15 is added and the time lands on the next hour. Minute 30
     * gives 0 and is left alone. Seconds and milliseconds are not changed.
     */
    private long getValidTime(long curTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        int clampMinute = calendar.get(Calendar.MINUTE) % TIME_MINUTE_OFFSET;
        calendar.add(Calendar.MINUTE, clampMinute == 0 ? 0 : -clampMinute + TIME_MINUTE_OFFSET);
        return calendar.getTimeInMillis();
    }

    /**
     * begin and end are in seconds. A zero begin means now. The end is raised to at least now, so
     * an end of 0 or one in the past still leaves a range that reaches now. Both limits are
     * rounded by getValidTime.
     */
    private void createTimerPicker(long begin, long end) {
        long startDate;
        if (begin != 0) {
            startDate = getValidTime(begin * ONE_SECOND);
        } else {
            startDate = getValidTime(System.currentTimeMillis());
        }

        long endDate = getValidTime(Math.max(end * ONE_SECOND, System.currentTimeMillis()));

        // 96: mixed date column plus mixed time column
        newTimerPicker = new TimePicker.Builder(getActivity(), 96, this)
                .setContainsEndDate(false)
                .setTimeMinuteOffset(TIME_MINUTE_OFFSET)
                .setRangDate(startDate, endDate)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int value, long time) {
                        // 32: mixed date column
                        if (type == 32) {
                            // Day offset 0 against the current time marks today; any other day is
                            // formatted with mDateFormat.
                            return DateUtil.getDayOffset(time, System.currentTimeMillis()) == 0 ? "今天" : mDateFormat.format(time);
                        }

                        return super.format(picker, type, value, time);
                    }
                })
                .create();

        // Before returning, the picker's start is pushed through onTimeSelect, so the arrival row
        // and arrive_time show the earliest slot right away. The same happens each time a new
        // project rebuilds the picker.
        newTimerPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        newTimerPicker.getTopBar().getTitleView().setText("请选择时间");
        onTimeSelect(newTimerPicker, new Date(startDate));
    }

    /**
     * Guards against showing the dialog once the host activity is no longer alive.
     */
    private void showChannelTypeDialog() {
        if (ActivityUtils.isActivityAlive(getActivity())) {
            initDialog(mChannelTypeIndex, mChannelList);
        }
    }

    /**
     * Each entry shows the name and organisation and carries the item id as its value. Only the
     * entry at selectIndex is checked, so -1 leaves all of them unchecked.
     */
    private void initDialog(int selectIndex, List<NewHouseAgentItem> names) {
        List<ChooseDialogInfo> data = new ArrayList<>(names.size());
        for (int i = 0; i < names.size(); i++) {
            data.add(new ChooseDialogInfo(null, i == selectIndex, names.get(i).name + "   " + names.get(i).orgName, names.get(i).id));
        }

        ChooseDialog dialog = new ChooseDialog(getActivity())
                .setTitle(getResources().getString(R.string.new_report_no_channel))
                .setData(data)
                .setNoLimitIndex(0)
                .setMaxItemCount(4);

        dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo data, boolean dismiss) {
                // The index is kept so that reopening the dialog re-checks the same entry. The
                // value is stored as text for channel_id.
                mChannelTypeIndex = index;
                mChannelSelected = String.valueOf(data.value);
                channel_item_2.setText(data.text);
                channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_2));
            }
        });

        dialog.show();
    }

    /**
     * The coworker result replaces the list. The project result rewrites the project fields,
     * rebuilds the picker and reloads the ID rule. Any request returning
     * NEWHOUSE_CHECK_RESULT_CODE is treated as a customer choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_ADD_COWORKER) {
            if (resultCode == Activity.RESULT_OK) {
                if (mItemList != null) {
                    mItemList.clear();
                }
                mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializableExtra("flowLytTags");
                viewholder_2.setVisibility(View.VISIBLE);
                listview_divider_1.setVisibility(View.VISIBLE);
                listview_divider_2.setVisibility(View.VISIBLE);
                updateCoworkerList(mItemList);
            }

        }
        else if (requestCode == REQUEST_ADD_PROJECT) {
            if (resultCode == Activity.RESULT_OK) {
                NewHousesSugItem sugItem = (NewHousesSugItem) data.getSerializableExtra("data");
                // Here the nickname is always shown in parentheses, whereas intCustomerDataView
                // adds it only when it is non-empty.
                reportParams.resblockName = sugItem.text;
                reportParams.resblockNickname = sugItem.resblockNickname;
                mRequestInfo.project_id = sugItem.projectId;
                mRequestInfo.resblock_id = sugItem.resblockId;

                project.setText2String(reportParams.resblockName + "(" + reportParams.resblockNickname + ")");
                project.setText2Color(getResources().getColor(R.color.color_gray_2));
                reportParams.buildTypeName = sugItem.buildTypeName;
                project.setText4String(reportParams.buildTypeName);
                reportParams.buildType = sugItem.buildType;
                mProjectId = sugItem.projectId;
                // Rebuilding the picker for the new project's window also resets the arrival time
                // to that window's first slot.
                createTimerPicker(sugItem.registerBeginTime, sugItem.endTime);
                loadIdCardConfig();

                operateProjectTimeView(sugItem.registerBeginTimeText);
                operateProjectRule(sugItem.text);
            }
        } else if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) { //customer chosen
            // The ID rule is fetched again because the request sends the customer id along with
            // the project id.
            customerBean = (ReportCustomerRequestInfo) data.getSerializableExtra("data");
            intCustomerDataView();
            loadIdCardConfig();
        }

    }

    /**
     * Caches the text and hides the time row when it is empty or null.
     */
    private void operateProjectTimeView(String registerBeginTimeText) {
        mProjectTimeText = registerBeginTimeText;
        if (TextUtils.isEmpty(registerBeginTimeText)) {
            report_project_time_container.setVisibility(View.GONE);
        } else {
            report_project_time_container.setVisibility(View.VISIBLE);
            report_project_time_tv.setText(registerBeginTimeText);
        }
    }

    /**
     * The click listener reads mProjectId when it is clicked rather than when it is set, so it
     * opens the rule for whichever project is current at that moment.
     */
    private void operateProjectRule(String projectName) {
        mProjectNameText = projectName;
        if (TextUtils.isEmpty(projectName)) {
            report_project_rule.setVisibility(View.GONE);
        } else {
            report_project_rule.setVisibility(View.VISIBLE);
            report_project_rule.setText(UIUtils.getString(R.string.new_report_project_rule_hint, projectName));

            report_project_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //规则页面
                    String projectRule = ProjectRuleUtils.getProjectRule(mProjectId);
                    BusUtil.goToWebViewActivity(getContext(), projectRule);
                }
            });
        }
    }

    /**
     * Shows the customer row and the project row from customerBean and reportParams. Phones are
     * always replaced, so a customer without phones shows none. The
     * nickname is shown in parentheses only when present.
     */
    private void intCustomerDataView() {
        if (customerBean != null) {
            if (customerBean.phones == null) {
                customerBean.phones = new ArrayList<>();
            }
            mAdapter.setDatas(customerBean.phones);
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

        // With no project name, the row reverts to the placeholder and the build-type text is
        // cleared.
        if (TextUtils.isEmpty(reportParams.resblockName)) {
            project.setText2String(getString(R.string.please_choose));
            project.setText2Color(getResources().getColor(R.color.color_gray_0));
            project.setText4String("");
        } else {
            if (!TextUtils.isEmpty(reportParams.resblockNickname)) {
                project.setText2String(reportParams.resblockName + "(" + reportParams.resblockNickname + ")");
            } else {
                project.setText2String(reportParams.resblockName);
            }

            project.setText2Color(getResources().getColor(R.color.color_gray_2));
            // An empty build-type name leaves whatever text the row already shows.
            if (!TextUtils.isEmpty(reportParams.buildTypeName)) {
                project.setText4String(reportParams.buildTypeName);
            }
        }
    }

    /**
     * Redraws every coworker row from scratch: the adapter is created once and refilled, and all
     * views are rebuilt. For items A, B and C the joined text is "A,B,C", and the last row's
     * divider is hidden. With an empty list, the rows and dividers are shown and then hidden
     * again, and the placeholder text returns.
     */
    private void updateCoworkerList(List<NewHouseAgentItem> mItemList) {
        if (mCoworkerAdapter == null) {
            mCoworkerAdapter = new NewReportCoworkerAdapter(getActivity());
        }
        mCoworkerAdapter.setDatas(mItemList);

        listview_container.setVisibility(View.VISIBLE);
        listview_container.removeAllViews();
        int count = mCoworkerAdapter.getCount();
        mCoopNameList.delete(0, mCoopNameList.length());
        for (int i = 0; i < count; i++) {
            // Each row is inflated with no convertView and no parent, then placed into
            // listview_container at its own index.
            View view = mCoworkerAdapter.getView(i, null, null);
            if (i == (count - 1)) {
                View divider = view.findViewById(R.id.coworker_divider);
                divider.setVisibility(View.GONE);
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
            public void onDelBtnClicked(int pos) {
                LogUtil.d(TAG, "del click " + pos);
                // Removes the item from the fragment's list and redraws the rows, which also
                // rebuilds the joined names and registers this listener again.
                NewReportFragment.this.mItemList.remove(pos);
                updateCoworkerList(NewReportFragment.this.mItemList);
            }
        });

        // 控制布局控件的展示控制
        viewholder_2.setVisibility(View.VISIBLE);
        listview_divider_1.setVisibility(View.VISIBLE);
        listview_divider_2.setVisibility(View.VISIBLE);
        if (mItemList == null || mItemList.size() == 0) {
            viewholder_2.setVisibility(View.GONE);
            listview_divider_1.setVisibility(View.GONE);
            listview_divider_2.setVisibility(View.GONE);
            coworker.setText2Color(getResources().getColor(R.color.color_gray_0));
            coworker.setText2String(getResources().getString(R.string.new_report_coworker_name));
        }
    }

    /**
     * A network error is ignored, so the channel row keeps its layout default. A successful but
     * empty reply hides the row and leaves mChannelList as it was, which stays empty if it was
     * never filled, so submit then does not demand a channel.
     */
    private void loadChannelData() {
        ApiClient.create(WorkApi.ReportApi.class).getReportChannelData().enqueue(new SimpleCallback<Result<ListVo<NewHouseAgentItem>>>(this) {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Throwable t) {

            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Result<ListVo<NewHouseAgentItem>> response) {
                if (isSuccess()) {
                    if (hasData() && CollectionUtil.isNotEmpty(response.data.voList)) {
                        mChannelList = response.data.voList;
                        report_channel_layout.setVisibility(View.VISIBLE);
                    } else {
                        report_channel_layout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Checks run in this order: project, coworkers, remark, customer, channel, phone, ID card and
     * network. The first one that fails shows a toast and stops the submit. Only when all of them
     * pass is the request serialized and posted.
     */
    private void goToSubmit() {
        if (TextUtils.isEmpty(reportParams.resblockName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            return;
        } else {
            mRequestInfo.build_type = reportParams.buildType;
        }

        // Joins the coworker ids with commas and no trailing comma; ids 11 and 12 give "11,12". An
        // empty list sends no cooperation_ids.
        if (mItemList != null && mItemList.size() > 0) {
            int i = 0;
            StringBuilder s = new StringBuilder();
            for (NewHouseAgentItem item : mItemList) {
                i++;
                if (i < mItemList.size()) {
                    s.append(item.id).append(",");
                } else {
                    s.append(item.id);
                }
            }

            mRequestInfo.cooperation_ids = s.toString();
        } else {
            mRequestInfo.cooperation_ids = null;
        }

        // An empty remark leaves the request's remark field untouched.
        if (!TextUtils.isEmpty(remark_input.getText().toString())) {
            mRequestInfo.remark = remark_input.getText().toString();
        }

        if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
        } else {
            mRequestInfo.customer_id = customerBean.customerId;
            if (CollectionUtil.isNotEmpty(mChannelList)) {
                if (mChannelSelected == null || mChannelSelected.length() <= 0) {
                    //alert.
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_channel);
                    return;
                } else {
                    mRequestInfo.channel_id = mChannelSelected;
                }
            }

            // A phone must be selected in the adapter; otherwise the submit stops.
            if (mAdapter.getSelectPhone() != null) {
                mRequestInfo.phone = mAdapter.getSelectPhone();
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_phone);
                return;
            }

            if (!checkIdCardValidity()) {
                return;
            }

            // Connectivity is checked before the progress bar is shown, so an offline submit shows
            // only a toast.
            if (NetworkUtil.isConnected(getActivity())) {
                mProgressBar.show(R.string.new_report_submitting);
                Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRequestInfo);
                ApiClient.create(WorkApi.ReportApi.class).newReportSubmit(params).enqueue(new SimpleCallback<Result<NewReportBean>>(this) {

                    @Override
                    public void onResponse(HttpCall<Result<NewReportBean>> call, Result<NewReportBean> result) {
                        dismissLoading();
                        if (result != null) {
                            // errno 0 means success. Otherwise the server's error text is shown,
                            // or a generic busy message when that text is empty.
                            if (result.errno == 0) {
                                doDialogTips(result);
                            } else {
                                if (!TextUtils.isEmpty(result.error)) {
                                    ToastUtil.toast(LibConfig.getContext(), result.error);
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_net_busy));
                                }

                            }
                        } else {
                            ToastUtil.toast(getActivity(), getResources().getString(R.string.newhouse_net_busy));
                        }
                    }
                });
            } else {
                ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_no_net));
            }
        }

    }

    /**
     * Passes straight away, clearing idcard_num, when no ID rule applies. Otherwise the trimmed
     * input must be non-empty and exactly mIdCardConfig.length characters long, and "X" may appear
     * only as the last character. With a length of 4, "123X" passes, while "12X4" and "123" fail.
     */
    private boolean checkIdCardValidity() {
        if (mIdCardConfig == null) {
            mRequestInfo.idcard_num = null;
            return true;
        }

        String idCardNum = mIdCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idCardNum)) {
            ToastUtil.toast(LibConfig.getContext(), "请输入身份证尾号信息");
            return false;
        }

        if (idCardNum.length() != mIdCardConfig.length) {
            ToastUtil.toast(LibConfig.getContext(), "身份证位数不符，请重新填写");
            return false;
        }

        int index = idCardNum.indexOf("X");
        if (index != -1 && index != idCardNum.length() - 1) {
            ToastUtil.toast(LibConfig.getContext(), "身份证号中间位不能为X");
            return false;
        }

        mRequestInfo.idcard_num = idCardNum;
        return true;
    }


    /**
     * When rules are returned, a dialog that cannot be cancelled shows them, so finishPage runs
     * only from its confirm button. Without rules, the server message or the default success text
     * is toasted and the page finishes at once.
     */
    private void doDialogTips(Result<NewReportBean> result) {
        if (CollectionUtil.isNotEmpty(result.data.rules)) {
            final MyAlertDialog ruleDialog = new MyAlertDialog(getActivity());
            ruleDialog.setIcon(R.drawable.icon_alert_positive);
            ruleDialog.setMessage("报备成功");
            ruleDialog.setView(getRulesView(result.data.rules, ruleDialog));
            ruleDialog.setCanceledOnTouchOutside(false);
            ruleDialog.setCancelable(false);
            ruleDialog.show();
        } else {
            ToastUtil.toast(
                    LibConfig.getContext(),
                    TextUtils.isEmpty(result.data.message) ? getResources().getString(R.string.new_report_submit_success) : result.data.message);
            finishPage();
        }
    }

    /**
     * Adds one bullet TextView per rule. The confirm button dismisses the dialog and finishes the
     * page only while the dialog is still showing.
     */
    private View getRulesView(List<String> rules, final MyAlertDialog ruleDialog) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.report_dialog_layout, null);
        LinearLayout ll_view_container = (LinearLayout) view.findViewById(R.id.ll_view_container);
        for (String rule : rules) {
            TextView textView = new TextView(getActivity());
            textView.setText("·" + rule);
            textView.setTextColor(Color.parseColor("#9297A6"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ll_view_container.addView(textView);
        }
        TextView btn_sure = (TextView) view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ruleDialog != null && ruleDialog.isShowing()) {
                    ruleDialog.dismiss();
                    finishPage();
                }
            }
        });
        return view;
    }

    /**
     * Posts the history refresh first. With comeFrom 1 it returns RESULT_OK to the caller; any
     * other value clears the form through reset. In both cases it then posts the customer-refresh
     * and report-success events and calls finish.
     */
    private void finishPage() {
        EventBus.getDefault().post(new ReportHistoryListFragment.RefreshEvent());
        if (reportParams.comeFrom == 1) {
            Intent intent = new Intent();
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else {
            reset();
        }
        CustomerRefreshEvent.post();
        EventBus.getDefault().post(new ReportSuccessEvent());
        finish();
    }

    /**
     * Clears the request, project, customer, arrival time, remark and channel text.
     * updateCoworkerList runs here before mItemList is cleared.
     */
    private void reset() {
        mRequestInfo = new ReportRequestInfo();
        reportParams.resblockName = null;
        project.setText2String(getResources().getString(R.string.new_report_project_name));
        project.setText4String("");
        project.setText2Color(getResources().getColor(R.color.color_gray_0));
        customerBean = null;
        intCustomerDataView();
        updateCoworkerList(mItemList);
        arrivetime.setText2String("");
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        remark_input.setText("");
        left_text.setText("0");
        channel_item_2.setText(getResources().getString(R.string.new_report_project_name));
        channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_0));
        if (mItemList != null) {
            mItemList.clear();
        }
    }

    /**
     * The displayed text uses the default locale, unlike mDateFormat. The stored value is in
     * seconds: 1,700,000,000,000 ms becomes 1,700,000,000.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日  E HH:mm");
        arrivetime.setText2String(fmt.format(date));
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));

        mRequestInfo.arrive_time = date.getTime() / ONE_SECOND;
    }


    /**
     * Skipped until a project id is known. mIdCardConfig is cleared before the call, so while a
     * request is pending or after it fails, no ID check applies. The customer id is sent as an
     * empty string when no customer is chosen.
     */
    private void loadIdCardConfig() {
        if (TextUtils.isEmpty(mRequestInfo.project_id)) {
            return;
        }

        showLoading();
        mIdCardConfig = null;
        String customId = customerBean != null && !TextUtils.isEmpty(customerBean.customerId) ? customerBean.customerId : "";
        ApiClient.create(WorkApi.ReportApi.class).getReportIdCardConfig(mRequestInfo.project_id, customId).enqueue(new AbsLinkCall<Result<ReportIdCardConfig>>() {
            @Override
            protected void onError(String msg, Throwable throwable) {
                // On error only the loading indicator is dismissed; the ID row keeps its previous
                // visibility.
                dismissLoading();
            }

            @Override
            public void onResponse(Result<ReportIdCardConfig> result) {
                dismissLoading();
                // The row appears only when the server requires an ID card. It is then prefilled
                // with any known tail digits, and its title states the required count.
                if (result.hasData() && result.data.need_id_card) {
                    mIdCardConfig = result.data;
                    mIdCardLayout.setVisibility(View.VISIBLE);
                    mIdCardTitle.setText(String.format("客户身份证后%s位", mIdCardConfig.length));
                    mIdCardEdit.setText(mIdCardConfig.idcard_num);
                    // The length filter caps typing at the required count, and checkIdCardValidity
                    // requires exactly that count.
                    mIdCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mIdCardConfig.length)});
                } else {
                    mIdCardLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Layout resource used for this fragment's content.
     */
    @Override
    public int requestLayoutId() {
        return R.layout.activity_newhouse_new_report;
    }

}
