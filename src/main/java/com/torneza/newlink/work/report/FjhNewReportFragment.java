/*
 * Drives a new-report form: the agent picks a project, a report way, a customer (chosen from a
 * list or typed in), an arrival time and, when required, ID-card digits, then submits them as one
 * request. Startup runs through init. It parses the JSON arguments into reportParams and
 * mRequestInfo, builds the views and listeners, then loads the report way, customer and ID-card
 * settings. Pickers, child screens and network callbacks all write into the shared mRequestInfo.
 * goToSubmit validates it in a fixed order before posting it as a field map. mSelectReportWayIndex
 * (1 for the customer list, 2 for typed entry) and the two phone-hide flags decide which views
 * show and which phone is sent, and on success the page posts refresh events over EventBus and
 * closes.
 */
package com.torneza.newlink.work.report;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.model.event.IdentificationStateEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.CustomerApi;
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
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.manager.auth.IAuthSateCheck;
import com.torneza.newlink.support.component.BaseTitleFragment;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.model.AgentCustomerBean;
import com.torneza.newlink.work.model.AgentSearchBean;
import com.torneza.newlink.work.model.FjhReportRequestInfo;
import com.torneza.newlink.work.model.NewReportBean;
import com.torneza.newlink.work.model.ReportIdCardConfig;
import com.torneza.newlink.work.model.SinglePickerBean;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.work.report.history.ReportHistoryListFragment;
import com.torneza.newlink.work.visit.ProjectRuleUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cyrivia.support.internal.Clog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Acts as its own click listener, time-picker listener and phone-list check listener. The bound
 * views, the TimePicker and FjhNewReportSelPhoneNumAdapter therefore all call back into this one
 * instance and share its fields.
 */
public class FjhNewReportFragment extends BaseTitleFragment implements View.OnClickListener, TimePicker.OnTimeSelectListener,
        FjhNewReportSelPhoneNumAdapter.PhoneItemCheckedListener {
    public static final String TAG = NewReportActivity.class.getSimpleName();

    /**
     * Argument key under which initArguments expects JSON for NewReportParams or, failing that,
     * for CustomerBaseInfo.
     */
    private static final String NEWREPORT_PARAMS = "params";
    /**
     * Value of mComeFrom for which finishPage returns RESULT_OK to the calling activity instead of
     * resetting the form.
     */
    public static final int COME_FROM_CUSTOM_DETAIL = 1;
    /**
     * Converts the second-based times from the arguments, the picker items and
     * mRequestInfo.arrive_time to milliseconds.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * Formats the chosen arrival time shown in arrivetime; it uses the default locale, while
     * mDateFormat below pins Locale.CHINA.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日  E HH:mm");
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    public static final String KEY_COME_FROM = "come_from";

    /**
     * Request code for the project chooser. onActivityResult matches it on requestCode, while the
     * customer chooser's result is matched on resultCode instead.
     */
    public static final int REQUEST_ADD_PROJECT = 0;
    public static final int REQUEST_ADD_CUSTOM = 1;
    /**
     * Step in minutes for the arrival-time picker; getValidTime rounds times up to a multiple of
     * it.
     */
    public static final int TIME_MINUTE_OFFSET = 30;

    /**
     * Built by createTimerPicker once a project is known; it stays null until then, which
     * onArriveTimeClick checks before showing it.
     */
    private TimePicker newTimerPicker;
    @BindView(R.id.project)
    NewReportItemView project;
    @BindView(R.id.customer)
    NewReportItemView customer;
    /**
     * Customer chosen from the list, first built from reportParams and later replaced by the
     * chooser's result. Its phones list feeds mAdapter, and null means no customer.
     */
    private ReportCustomerRequestInfo customerBean;
    @BindView(R.id.report_way)
    NewReportItemView mReportWay;
    @BindView(R.id.arrivetime)
    NewReportItemView arrivetime;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.summit_btn)
    LinearLayout summit_btn;
    @BindView(R.id.sgv_select_phone_number)
    SpreadGridView mSGVSelPhone;
    private FjhNewReportSelPhoneNumAdapter mAdapter;
    @BindView(R.id.rl_sex_select)
    View mRlSexSelect;

    /**
     * Parsed launch arguments; an empty resblockName is the test used throughout for no project
     * chosen yet.
     */
    NewReportParams reportParams;
    private HttpCall<Result<NewReportBean>> mSubmitCall;
    /**
     * Holds the error or rules dialog so the rules view's confirm button can check and dismiss it.
     */
    MyAlertDialog dialog;
    @BindView(R.id.customer_edit)
    View mCustomerEdit;
    @BindView(R.id.customer_select)
    View mCustomerSelect;
    @BindView(R.id.rb_sex_male_edit)
    RadioButton mRbMaleEdit;
    @BindView(R.id.rb_sex_female_edit)
    RadioButton mRbFemaleEdit;
    @BindView(R.id.rb_sex_male_select)
    RadioButton mRbMaleSelect;
    @BindView(R.id.rb_sex_female_select)
    RadioButton mRbFemaleSelect;
    @BindView(R.id.sl_sy_new_report)
    ScrollView mScrollView;
    @BindView(R.id.rg_sex_edit)
    RadioGroup mRgSexEdit;
    @BindView(R.id.rg_sex_select)
    RadioGroup mRgSexSelect;
    @BindView(R.id.et_leader_phone)
    EditText mEtLeaderPhone;
    @BindView(R.id.et_leader_name)
    EditText mEtLeaderName;
    @BindView(R.id.customer_name)
    MyEditText mCustomerName;
    @BindView(R.id.customer_phone)
    MyEditText mCustomerPhone;
    @BindView(R.id.tv_report_project_time)
    TextView mProjectTimeTv;
    @BindView(R.id.report_project_time_line)
    View mProjectTimeLine;
    @BindView(R.id.tv_report_project_rule)
    TextView mProjectRuleTv;
    @BindView(R.id.id_card_edit)
    EditText mIdCardEdit;
    @BindView(R.id.id_card_title)
    TextView mIdCardTitle;
    @BindView(R.id.fl_phone_hide_divider)
    FrameLayout mPhoneHideDivider;
    @BindView(R.id.fl_phone_hide_itemview)
    NewReportItemView mPhoneHideItemView;
    @BindView(R.id.tv_go_complete_phone)
    TextView mGoCompletePhone;

    /**
     * Co-operating agents whose ids goToSubmit joins into cooperation_ids; reset clears it.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    /**
     * Request body filled step by step by pickers, callbacks and goToSubmit; reset replaces it
     * with a fresh instance.
     */
    private FjhReportRequestInfo mRequestInfo = new FjhReportRequestInfo();
    public int mComeFrom;
    private String mProjectId;
    /**
     * Whether the chosen project allows a masked phone; it decides whether the hide toggle is
     * shown at all.
     */
    private boolean mPhoneHide;
    private String mProjectTimeText;
    private String mProjectNameText;
    private List<AgentCustomerBean> mAgentCustomerList = new ArrayList<>();
    /**
     * Whether the user has switched masking on; it only takes effect together with mPhoneHide in
     * the phone checks.
     */
    private boolean mPhoneHasHide = false;
    @BindView(R.id.id_card_layout)
    RelativeLayout mIdCardLayout;
    /**
     * Set only when the server says the project needs an ID card; null makes checkIdCardValidity
     * skip the field.
     */
    private ReportIdCardConfig mIdCardConfig;
    /**
     * Set while setTelePhone rewrites the phone field, so the watcher call that the rewrite
     * triggers does not rewrite the text again.
     */
    private boolean autoInput = false;
    /**
     * Phone whose lookup last filled and locked the customer name; any other phone text unlocks
     * and clears the name.
     */
    private String mSugPhone;
    private CommonCompletePhonePresenter commonCompletePhonePresenter;

    private String[] mReportWayArray;
    private List<SinglePickerBean> mReportWayList;
    /**
     * -1 means no way chosen. createReportWayView stores the picker position plus one, so the
     * first way is 1 (customer list) and the second is 2 (typed customer).
     */
    private int mSelectReportWayIndex = -1;
    /**
     * Type of each entry as the phone lookup walks its results, ending with the last one; types 1
     * and 7 do not link the typed phone to an existing customer id.
     */
    private int mCustomerPhoneType = 1;

    /**
     * Reads the launch arguments into reportParams and copies the project fields into
     * mRequestInfo. Without a bundle the host activity is finished and reportParams stays null,
     * which init checks. Empty JSON gives default params and copies nothing. JSON that parses as
     * neither type ends with default params and returns before the copy and the picker creation,
     * so the project fields stay unset.
     */
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        String json = bundle.getString(NEWREPORT_PARAMS);
        Clog.d(json);
        if (TextUtils.isEmpty(json)) {
            reportParams = new NewReportParams();
        } else {
            try {
                reportParams = JsonTools.fromJson(json, NewReportParams.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Fall back to parsing the arguments as customer info
            if (reportParams == null) {
                try {
                    CustomerBaseInfo customerBaseInfo = JsonTools.fromJson(json, CustomerBaseInfo.class);
                    reportParams = new NewReportParams(customerBaseInfo);
                } catch (JsonSyntaxException e) {
                    if (reportParams == null) {
                        reportParams = new NewReportParams();
                    }
                    return;
                }
            }

            // Mirrors the project into the request, and into the page fields that
            // operateProjectTimeView and operateProjectRule read later in init.
            mRequestInfo.project_id = reportParams.projectId;
            mRequestInfo.resblock_id = reportParams.resblockId;
            mPhoneHide = reportParams.phoneHide;
            mProjectTimeText = reportParams.registerBeginTimeText;
            mProjectNameText = reportParams.resblockName;
            mProjectId = reportParams.projectId;

            customerBean = ReportCustomerRequestInfo.create(reportParams);
            // The arrival picker is only built when a project name is present; without one,
            // newTimerPicker stays null and arrive_time unset.
            if (reportParams != null && reportParams.resblockName != null) {
                createTimerPicker(reportParams.registerBeginTime, reportParams.cooperateEndTime);
            }
        }
    }

    /**
     * Lets the scroll view itself be offered focus before its fields, and wires the phone-number
     * list adapter. It also attaches the phone watcher and focus listener that drive the name
     * lookup.
     */
    private void initView() {
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mAdapter = new FjhNewReportSelPhoneNumAdapter(getActivity());
        mAdapter.setPhoneItemCheckedListener(this);
        mSGVSelPhone.setAdapter(mAdapter);
        // Runs before any project is picked, showing or hiding the masking toggle from the
        // mPhoneHide read in initArguments.
        checkPhoneHideStatus();
        mCustomerPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }
                //粘贴进来的情况
                if (charSequence.length() > 10 && start == 0 && before == count) {
                    sugNameByPhone();
                }
                // Passes count as the third argument, which formatInputTelephone calls before.
                // autoInput is cleared afterwards, including inside the nested call that the
                // rewrite triggers.
                setTelePhone(mCustomerPhone, formatInputTelephone(charSequence, start, count, mPhoneHasHide), charSequence.toString());
                autoInput = false;
            }

            @Override
            public void afterTextChanged(String s) {
                // Once the phone text no longer equals the looked-up phone, a name the lookup
                // locked is cleared and made editable again. A name typed by hand is left alone,
                // since that field is still focusable.
                if (!s.equals(mSugPhone)) {
                    if (!mCustomerName.isFocusable()) {
                        mCustomerName.setText("");
                        mCustomerName.setFocusable(true);
                        mCustomerName.setFocusableInTouchMode(true);
                    }
                }
            }
        });
        mCustomerPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when the phone field loses focus, not when it gains it.
                if (hasFocus) {
                    return;
                }
                sugNameByPhone();

            }
        });
    }

    /**
     * Looks up the agent's customers by the trimmed phone. For each returned entry whose phone
     * equals the input, the name is written and the name field locked. Entries of a type other
     * than 1 and 7 also set customer_id and phone on the request. An empty input makes no request,
     * and an empty result leaves the form unchanged. The progress bar is dismissed only if the
     * activity is still alive.
     */
    private void sugNameByPhone() {
        final String sugPhone = mCustomerPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sugPhone)) {
            return;
        }
        mProgressBar.show();
        ApiClient.create(CustomerApi.FjhApi.class).getAgentCustomer(AgentConfig.getAgentId(), sugPhone)
                .enqueue(new SimpleCallback<Result<ListVo<AgentCustomerBean>>>(getActivity()) {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<AgentCustomerBean>>> call, Result<ListVo<AgentCustomerBean>> response) {
                        if (!ActivityUtils.isActivityAlive(getActivity())) {
                            return;
                        }
                        mProgressBar.dismiss();
                        if (response == null || response.data == null || !CollectionUtil.isNotEmpty(response.data.voList)) {
                            return;
                        }

                        mAgentCustomerList = response.data.voList;

                        for (int i = 0; i < mAgentCustomerList.size(); i++) {
                            String customerId = mAgentCustomerList.get(i).customer_id;
                            String customerName = mAgentCustomerList.get(i).name;
                            String customerPhone = mAgentCustomerList.get(i).phone;
                            mCustomerPhoneType = mAgentCustomerList.get(i).type;
                            if (customerPhone.equals(sugPhone)) {
                                if (mCustomerPhoneType != 1 && mCustomerPhoneType != 7) {
                                    mRequestInfo.customer_id = customerId;
                                    mRequestInfo.phone = customerPhone;
                                }
                                // The field is made focusable just long enough to set the text,
                                // then locked so the filled name cannot be edited until the phone
                                // changes.
                                mCustomerName.setFocusable(true);
                                mSugPhone = sugPhone;
                                mCustomerName.setText(customerName);
                                mCustomerName.setFocusable(false);

                            }
                        }
                    }
                });
    }

    /**
     * Shows or hides the complete-phone link for the raw phone at the checked position in
     * customerBean.phones. Nothing happens when there is no customer or it has no phones.
     */
    private void customerPhoneChecked(int position) {
        if (customerBean == null || customerBean.phones.size() <= 0) {
            return;
        }
        String phones = customerBean.phones.get(position);
        initGoCompletePhoneView(phones);
    }

    /**
     * The link shows when masking is not in force (not both mPhoneHide and mPhoneHasHide) and the
     * phone contains a star; otherwise it is hidden. Example: 138****5678 with masking off shows
     * it, while the same number with both flags on hides it, since a masked number is then
     * accepted as is.
     */
    private void initGoCompletePhoneView(String selectPhone) {
        if ((!mPhoneHide || !(mPhoneHide && mPhoneHasHide))
                && !TextUtils.isEmpty(selectPhone)
                && selectPhone.contains("*")) {
            mGoCompletePhone.setVisibility(View.VISIBLE);
            mGoCompletePhone.setOnClickListener(this);
        } else {
            mGoCompletePhone.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化输入的手机号
     */
    private String formatInputTelephone(CharSequence s, int start, int before, boolean phoneHide) {
        // The caller passes the change count as before, so before > 0 means characters were added
        // and 0 means a deletion. With masking on, reaching four characters inserts **** before
        // the last one: 1381 becomes 138****1. On a deletion starting at index 3 to 6 while stars
        // remain, every star is stripped. Deleting one star of 138****5678 at index 6 leaves
        // 138***5678, which is returned as 1385678.
        String telephone = s.toString();
        StringBuilder telephoneStr = new StringBuilder();
        telephoneStr.append(telephone);
        //输入第四位要填充为****
        if (before > 0 && telephone.length() == 4 && phoneHide) {
            telephoneStr.insert(telephoneStr.length() - 1, "****");
            telephone = telephoneStr.toString();
        }
        //删除
        if (before == 0 && telephoneStr.toString().contains("*")) {
            //删除掉星号
            if (start == 3 || start == 4 || start == 5 || start == 6) {
                return telephoneStr.toString().replace("*", "");
            }
        }
        return telephone;
    }

    /**
     * Rewrites the field only when formatting changed the text and no rewrite is already running,
     * then puts the cursor at the end. setText re-enters the watcher, and autoInput stops that
     * nested call from rewriting again.
     */
    private void setTelePhone(EditText editText, String formateStr, String str) {
        if (!formateStr.equals(str) && !autoInput) {
            autoInput = true;
            editText.setText(formateStr);
            editText.setSelection(formateStr.length());
        }
    }

    private void initListeners() {
        mEtLeaderPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Each change that leaves the leader phone at 11 or more characters starts a fresh
                // agent search, which fills mEtLeaderName.
                if (s.length() >= 11) {
                    searchAgent(s);
                }
            }
        });
    }

    /**
     * The order matters. The report-way labels must exist before initReportWay reads
     * mReportWayArray, and the way must be set before intCustomerDataView calls refreshSexEnable.
     */
    private void initData() {
        initReportWayData();
        initReportWay(this.customerBean);
        intCustomerDataView();
        loadIdCardConfig();
    }

    /**
     * Handles the bound views. Report way, customer and arrival time need a project first, which
     * is tested by reportParams.resblockName.
     */
    @Override
    @OnClick({R.id.project, R.id.report_way, R.id.customer, R.id.input, R.id.arrivetime, R.id.summit_btn, R.id.phone_hide,
            R.id.tv_go_complete_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.project:
                IntentUtil.goToOthersForResult(this, NewHouseAddProjectPromptActivity.class, null, REQUEST_ADD_PROJECT);
                break;
            case R.id.report_way:
                if (TextUtils.isEmpty(reportParams.resblockName)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                } else {
                    createReportWayView();
                }
                break;
            case R.id.customer:
                if (TextUtils.isEmpty(reportParams.resblockName)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                } else {
                    Bundle bundle = new Bundle();
                    // The customer chooser gets the current customer under data and type 1; its
                    // result returns through onActivityResult, matched on resultCode.
                    bundle.putSerializable("data", customerBean);
                    bundle.putInt("type", 1);
                    IntentUtil.goToOthersForResult(this, NewHouseChooseCustomerListActivity.class, bundle, REQUEST_ADD_CUSTOM);
                }
                break;
            case R.id.arrivetime:
                onArriveTimeClick();
                break;
            case R.id.summit_btn:
                goToSubmit();
                break;
            case R.id.phone_hide:
                // Toggling masking first updates the link from the adapter's selected phone, then
                // remasks the list and reformats the typed phone.
                mPhoneHasHide = !mPhoneHasHide;
                initGoCompletePhoneView(mAdapter.getSelectPhone());
                changePhoneHide();
                setFormatTelephone(mCustomerPhone, mPhoneHasHide, mCustomerPhone.getText().toString());
                break;
            case R.id.tv_go_complete_phone:
                String selectPhone = "";
                // Picks the phone of the current way. Only an 11-character number containing ****
                // opens the completion dialog, so 138****5678 qualifies and 138***5678 does not.
                if (mSelectReportWayIndex == 1 && mAdapter.getSelectPhone() != null) {
                    selectPhone = mAdapter.getSelectPhone();
                } else if (mSelectReportWayIndex == 2) {
                    selectPhone = mCustomerPhone.getText().toString();
                }
                if (!TextUtils.isEmpty(selectPhone) && selectPhone.length() == 11 && selectPhone.contains("****")) {
                    fillPhone(selectPhone, customerBean);
                }
                break;
        }
    }

    /**
     * Wraps the masked phone and, when known, the customer id for the completion dialog.
     */
    private CompletePhoneBean generateItem(String phone, ReportCustomerRequestInfo customerBaseInfo) {
        CompletePhoneBean item = new CompletePhoneBean();
        item.oldPhone = phone;
        if (customerBaseInfo != null) {
            item.customerId = customerBaseInfo.customerId;
        }

        return item;
    }

    private void fillPhone(String selectPhone, ReportCustomerRequestInfo customerBaseInfo) {
        // Opens the completion dialog. A confirmed completion and a failed one both apply
        // item.newPhone, which only takes effect when it is 11 characters long.
        commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(selectPhone, customerBaseInfo), new OnCommonPhoneFillOperateListener() {
            @Override
            public void onPhoneYes(CompletePhoneBean item) {
                completePhone(item);
            }

            // For way 1, a new list is built with the selected position replaced and handed to the
            // adapter, leaving customerBean.phones as it was. For way 2, the typed field is
            // replaced. In both cases the link is then hidden.
            private void completePhone(CompletePhoneBean item) {
                String newPhone = item.newPhone;
                if (!TextUtils.isEmpty(newPhone) && newPhone.length() == 11) {
                    if (mSelectReportWayIndex == 1 && mAdapter.getSelectPhone() != null && customerBean != null) {
                        List<String> list = customerBean.phones;
                        List<String> finalPhoneList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            StringBuilder builder = new StringBuilder();
                            if (i != mAdapter.getSelectPosition()) {
                                builder.append(list.get(i));
                            } else {
                                builder.append(newPhone);
                            }
                            finalPhoneList.add(builder.toString());
                        }
                        mAdapter.setDatas(finalPhoneList);
                        mAdapter.setSelectedPos(mAdapter.getSelectPosition());
                        mAdapter.notifyDataSetChanged();
                    } else if (mSelectReportWayIndex == 2) {
                        mCustomerPhone.setText(newPhone);
                        mCustomerPhone.setSelection(newPhone.length());
                    }
                    mGoCompletePhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPhoneCancel() {
            }

            @Override
            public void onPhonePre() {
            }

            @Override
            public void onPhoneFailed(String phone, String desc, CompletePhoneBean item) {
                completePhone(item);
            }
        });
    }

    /**
     * Rounds a millisecond time up to the next multiple of TIME_MINUTE_OFFSET minutes, leaving
     * seconds and milliseconds unchanged. At 10:07, min is 7, so 23 minutes are added to give
     * 10:30. At 10:45, 15 minutes are added to give 11:00, and 10:30 stays as it is.
     */
    private long getValidTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int min = calendar.get(Calendar.MINUTE);
        min = min % TIME_MINUTE_OFFSET;
        int newMin = min == 0 ? 0 : TIME_MINUTE_OFFSET - min;
        calendar.add(Calendar.MINUTE, newMin);
        return calendar.getTimeInMillis();
    }

    /**
     * Both bounds arrive in seconds. A begin of 0 starts the range now, and the end is at least
     * now, so a past end still leaves a range; both bounds are rounded up to the half hour. The
     * start is then passed through onTimeSelect, so arrive_time and the label are filled before
     * the user opens the picker. Example: begin 0 at 14:10 gives a start of 14:30.
     */
    private void createTimerPicker(long beginDate, long endDate) {
        long startDate;
        if (beginDate != 0) {
            startDate = getValidTime(beginDate * ONE_SECOND);
        } else {
            startDate = getValidTime(System.currentTimeMillis());
        }

        long endValidDate = Math.max(endDate * ONE_SECOND, System.currentTimeMillis());
        endDate = getValidTime(endValidDate);
        newTimerPicker = new TimePicker.Builder(getActivity(), 96, this)
                .setContainsEndDate(false)
                .setTimeMinuteOffset(TIME_MINUTE_OFFSET)
                .setRangDate(startDate, endDate)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int time, long millis) {
                        // For formatter type 32, a date with day offset 0 from now gets the fixed
                        // label and other dates use mDateFormat. Other types keep the default
                        // text.
                        if (type == 32) {
                            if (DateUtil.getDayOffset(millis, System.currentTimeMillis()) == 0) {
                                return "今天";
                            }
                            return mDateFormat.format(millis);
                        }
                        return super.format(picker, type, time, millis);
                    }
                }).create();
        newTimerPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        newTimerPicker.getTopBar().getTitleView().setText("请选择时间");
        onTimeSelect(newTimerPicker, new Date(startDate));
    }

    private void onArriveTimeClick() {
        if (TextUtils.isEmpty(reportParams.resblockName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
        } else {
            if (newTimerPicker != null) {
                // The picker opens on the last chosen time, converted from the seconds in
                // arrive_time; nothing opens while no picker has been built.
                newTimerPicker.setSelectedDate(mRequestInfo.arrive_time * 1000);
                newTimerPicker.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Project results are matched on requestCode and need RESULT_OK; customer results are
        // matched only on resultCode.
        if (requestCode == REQUEST_ADD_PROJECT) {
            if (resultCode == Activity.RESULT_OK) {
                Serializable object = data.getSerializableExtra("data");
                if (object instanceof NewHousesSugItem) {
                    NewHousesSugItem item = (NewHousesSugItem) data.getSerializableExtra("data");
                    // A new project turns masking off and rebuilds everything that depends on the
                    // project: the hide toggle, the arrival picker, the ID-card config, the time
                    // text and the rule link.
                    reportParams.resblockName = item.text;
                    mRequestInfo.project_id = item.projectId;
                    mProjectId = item.projectId;
                    mRequestInfo.resblock_id = item.resblockId;
                    reportParams.buildTypeName = item.buildTypeName;
                    StringBuffer sb = new StringBuffer();
                    if (!TextUtils.isEmpty(reportParams.resblockName)) {
                        sb.append(reportParams.resblockName);
                        if (!TextUtils.isEmpty(reportParams.buildTypeName)) {
                            sb.append(" ");
                            sb.append(reportParams.buildTypeName);
                        }
                    }
                    project.setText4String(sb.toString());
                    reportParams.buildType = item.buildType;
                    mPhoneHide = item.phoneHide;
                    mPhoneHasHide = false;
                    changePhoneHide();
                    checkPhoneHideStatus();
                    createTimerPicker(item.registerBeginTime, item.endTime);
                    loadIdCardConfig();
                    operateProjectTimeView(item.registerBeginTimeText);
                    operateProjectRule(item.text);
                }
            }
        } else if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            Object o = data.getSerializableExtra("data");
            if (o instanceof ReportCustomerRequestInfo) {
                // A new customer redraws the customer views and reapplies the layout for the
                // current way.
                customerBean = (ReportCustomerRequestInfo) data.getSerializableExtra("data");
                intCustomerDataView();
                refreshSexEnable();
            }
        }
    }

    /**
     * Stores the project's time text, then shows it with its divider, or hides both when the text
     * is empty.
     */
    private void operateProjectTimeView(String projectTimeText) {
        mProjectTimeText = projectTimeText;
        if (TextUtils.isEmpty(mProjectTimeText)) {
            mProjectTimeTv.setVisibility(View.GONE);
            mProjectTimeLine.setVisibility(View.GONE);
        } else {
            mProjectTimeTv.setVisibility(View.VISIBLE);
            mProjectTimeLine.setVisibility(View.VISIBLE);
            mProjectTimeTv.setText(mProjectTimeText);
        }
    }

    /**
     * Shows the rule link for a named project. Tapping it opens the rule page for mProjectId as
     * read at click time, so a later project change is followed.
     */
    private void operateProjectRule(String projectNameText) {
        mProjectNameText = projectNameText;
        if (TextUtils.isEmpty(mProjectNameText)) {
            mProjectRuleTv.setVisibility(View.GONE);
        } else {
            mProjectRuleTv.setVisibility(View.VISIBLE);
            mProjectRuleTv.setText(UIUtils.getString(R.string.new_report_project_rule_hint, mProjectNameText));
            mProjectRuleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusUtil.goToWebViewActivity(getContext(), ProjectRuleUtils.getProjectRule(mProjectId));
                }
            });
        }
    }

    /**
     * With masking allowed, the toggle shows. Otherwise it is hidden, and any starred typed phone
     * is cleared and masking turned off, so no masked number remains once the option is gone.
     */
    private void checkPhoneHideStatus() {
        if (mPhoneHide) {
            mPhoneHideItemView.setVisibility(View.VISIBLE);
            mPhoneHideDivider.setVisibility(View.VISIBLE);
            mPhoneHideItemView.setText4String("");
        } else {
            mPhoneHideItemView.setVisibility(View.GONE);
            mPhoneHideDivider.setVisibility(View.GONE);
            if (mCustomerPhone.getText().toString().contains("*")) {
                mPhoneHasHide = false;
                changePhoneHide();
                mCustomerPhone.setText("");
            }
        }
    }

    /**
     * Validates the phone of the current way and copies it into the request. Way 1 accepts the
     * selected phone when masking is in force or the phone has no ****. Way 2 needs non-empty text
     * and, unless masking is in force, no ****. A rejected phone shows the completion link and a
     * toast. Any other way, and way 1 with no selected phone, returns true without touching the
     * phone.
     */
    private boolean checkPhoneValue() {
        if (mSelectReportWayIndex == 1 && mAdapter.getSelectPhone() != null) {
            if (mPhoneHide && mPhoneHasHide || !mAdapter.getSelectPhone().contains("****")) {
                // The selected phone is only copied when the customer carries a phoneWrapList.
                if (customerBean != null && customerBean.phoneWrapList != null) {
                    mRequestInfo.phone = mAdapter.getSelectPhone();
                }
                return true;
            }
            mGoCompletePhone.setVisibility(View.VISIBLE);
            ToastUtil.toast(getActivity(), R.string.new_report_complete_phone);
            return false;
        } else if (mSelectReportWayIndex == 2) {
            if (TextUtils.isEmpty(mCustomerPhone.getText().toString())) {
                ToastUtil.toast(getActivity(), R.string.record_customer_phone_hint);
                return false;
            } else if (!(mPhoneHide && mPhoneHasHide)) {
                if (mCustomerPhone.getText().toString().contains("****")) {
                    if (mGoCompletePhone.getVisibility() == View.GONE) {
                        mGoCompletePhone.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.toast(getActivity(), R.string.new_report_complete_phone);
                    return false;
                }
            }
            mRequestInfo.phone = mCustomerPhone.getText().toString();
            return true;
        }
        return true;
    }

    /**
     * Fills each leader field from the login info, falling back per field to the stored user info
     * when the login value is empty. Then it shows the customer and sets the sex radio ("2" is
     * female, anything else male). Finally it sets the project label, or the please-choose text
     * when no project is set.
     */
    private void intCustomerDataView() {
        AgentInfoVo localInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();

        mEtLeaderPhone.setText(TextUtils.isEmpty(localInfo.mobile) ? BaseSharedPreferences.getInstance().getFjhUserInfo().mobile : localInfo.mobile);
        mEtLeaderName.setText((TextUtils.isEmpty(localInfo.name) ? BaseSharedPreferences.getInstance().getFjhUserInfo() : localInfo).name);

        if (customerBean != null) {
            if (customerBean.phones != null && customerBean.phones.size() > 0) {
                // changePhoneHide pushes the phones into the adapter only while way 1 is active;
                // otherwise the adapter keeps what it had.
                changePhoneHide();
            } else {
                mAdapter.setDatas(null);
            }
            customer.setText4String(customerBean.name);
            if ("2".equals(customerBean.sex)) {
                mRbFemaleSelect.setChecked(true);
                mRbMaleSelect.setChecked(false);
            } else {
                mRbMaleSelect.setChecked(true);
                mRbFemaleSelect.setChecked(false);
            }
        } else {
            customer.setText4String("");
        }
        refreshSexEnable();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(reportParams.resblockName)) {
            sb.append(reportParams.resblockName);
            if (!TextUtils.isEmpty(reportParams.buildTypeName)) {
                sb.append(" ");
                sb.append(reportParams.buildTypeName);
            }
            project.setText4String(sb.toString());
        } else {
            project.setText4String(getString(R.string.please_choose));
        }
    }

    /**
     * Switches between the list-customer views (way 1) and the typed-customer views (way 2), and
     * hides both when no way is chosen. In way 1 the sex row shows only when the customer has
     * phones. Both ways refresh the completion link from their own phone.
     */
    private void refreshSexEnable() {
        if (mSelectReportWayIndex == 1) {
            getView().findViewById(R.id.customer_divider).setVisibility(View.VISIBLE);
            mCustomerSelect.setVisibility(View.VISIBLE);
            mCustomerEdit.setVisibility(View.GONE);
            if (customerBean == null || customerBean.phones.size() <= 0) {
                mRlSexSelect.setVisibility(View.GONE);
            } else {
                initGoCompletePhoneView(mAdapter.getSelectPhone());
                mRlSexSelect.setVisibility(View.VISIBLE);
            }
        } else if (mSelectReportWayIndex == 2) {
            mCustomerEdit.setVisibility(View.VISIBLE);
            mCustomerSelect.setVisibility(View.GONE);
            initGoCompletePhoneView(mCustomerPhone.getText().toString());
        } else {
            mCustomerEdit.setVisibility(View.GONE);
            mCustomerSelect.setVisibility(View.GONE);
        }
    }

    private void changePhoneHide() {
        // Updates the toggle icon. Then, for way 1 with a customer, it gives the adapter either
        // the raw phones or masked copies that keep the first 3 and last 4 characters, so
        // 13812345678 becomes 138****5678. The selected position is reapplied after the data swap.
        mPhoneHideItemView.setItemIcon(mPhoneHasHide ? R.drawable.checkbox_checked_orange : R.drawable.checkbox_normal_gray);
        mPhoneHideItemView.setText4String("");
        if (customerBean == null) {
            return;
        }
        if (mSelectReportWayIndex != 1) {
            return;
        }
        List<String> list = customerBean.phones;
        if (mPhoneHasHide) {
            List<String> finalPhoneList = new ArrayList<>();
            for (String tempPhone : list) {
                StringBuilder primaryPhoneStr = new StringBuilder();
                primaryPhoneStr.append(tempPhone.substring(0, 3));
                for (int index = 0; index < tempPhone.length() - 7; index++) {
                    primaryPhoneStr.append("*");
                }
                primaryPhoneStr.append(tempPhone.substring(tempPhone.length() - 4, tempPhone.length()));
                finalPhoneList.add(primaryPhoneStr.toString());
            }
            mAdapter.setDatas(finalPhoneList);
        } else {
            mAdapter.setDatas(list);
        }
        mAdapter.setSelectedPos(mAdapter.getSelectPosition());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Validates and submits in a fixed order, stopping at the first failure: project, customer for
     * the current way, phone, ID card, then network. Fields set before a later check fails stay in
     * mRequestInfo for the next attempt.
     */
    private void goToSubmit() {

        if (TextUtils.isEmpty(reportParams.resblockName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            return;
        }
        mRequestInfo.build_type = reportParams.buildType;

        // Joins agent ids with commas and no trailing comma: ids 3, 5 and 9 give 3,5,9.
        if (mItemList != null && mItemList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (NewHouseAgentItem item : mItemList) {
                i++;
                if (i < mItemList.size()) {
                    sb.append(item.id);
                    sb.append(",");
                } else {
                    sb.append(item.id);
                }
            }
            mRequestInfo.cooperation_ids = sb.toString();
        }
        if (!TextUtils.isEmpty(input.getText().toString())) {
            mRequestInfo.remark = input.getText().toString();
        }

        // Way 1 needs a chosen customer id. Any other value, including no way chosen, needs a
        // typed name.
        if (mSelectReportWayIndex == 1) {
            if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
                return;
            }
            mRequestInfo.customer_id = customerBean.customerId;
        } else if (mSelectReportWayIndex != 1) {
            if (TextUtils.isEmpty(mCustomerName.getText().toString())) {
                ToastUtil.toast(LibConfig.getContext(), "请输入客户姓名");
                return;
            }
            mRequestInfo.customer_name = mCustomerName.getText().toString();
        }

        if (!TextUtils.isEmpty(mEtLeaderPhone.getText().toString())) {
            mRequestInfo.visit_agent_contact = mEtLeaderPhone.getText().toString().trim();
        }
        if (!checkPhoneValue()) {
            return;
        }

        if (!TextUtils.isEmpty(mEtLeaderName.getText().toString())) {
            mRequestInfo.visit_agent_name = mEtLeaderName.getText().toString().trim();
        }

        // Each way sends the sex checked in its own radio group.
        if (mSelectReportWayIndex == 1) {
            // Way 1 sends "2" only when the checked id is R.id.female_select, and "1" otherwise.
            // Way 2 sends "1" only for R.id.male_edit. With no way chosen, sex is left untouched.
            if (mRgSexSelect.getCheckedRadioButtonId() == R.id.female_select) {
                mRequestInfo.sex = "2";
            } else {
                mRequestInfo.sex = "1";
            }
        } else if (mSelectReportWayIndex == 2) {
            if (mRgSexEdit.getCheckedRadioButtonId() == R.id.male_edit) {
                mRequestInfo.sex = "1";
            } else {
                mRequestInfo.sex = "2";
            }
        }

        if (!checkIdCardValidity()) {
            return;
        }

        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_no_net));
            return;
        }
        mProgressBar.show(R.string.new_report_submitting);
        // The request object is flattened into a string map that forms the request body.
        Map<String, String> requestMap = RequestMapGenerateUtil.getBodyParams(mRequestInfo);

        ApiClient.create(WorkApi.ReportApi.class).newReportSubmit(requestMap).enqueue(new SimpleCallback<Result<NewReportBean>>(this) {
            @Override
            public void onResponse(HttpCall<Result<NewReportBean>> call, Result<NewReportBean> response) {
                dismissLoading();
                // errno 0 goes to the success tips. Other errors show the server message in a
                // dialog, or a generic toast when the message is empty.
                if (response != null) {
                    if (response.errno == 0) {
                        doDialogTips(response);
                    } else if (!TextUtils.isEmpty(response.error)) {
                        showErrorDialog(response.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_net_busy));
                    }
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.newhouse_net_busy));
                }
            }
        });
    }

    /**
     * The error dialog can only be closed through its button, since outside touches and back are
     * both disabled.
     */
    private void showErrorDialog(String errMsg) {
        dialog = new MyAlertDialog(getActivity()).setMessage(errMsg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without a config, the ID number is cleared and the check passes. Otherwise the trimmed text
     * must be non-empty and exactly the configured length, and an uppercase X is allowed only at
     * the last position. With length 4, 123X passes while 12X4 fails.
     */
    private boolean checkIdCardValidity() {
        String value;
        if (mIdCardConfig == null) {
            mRequestInfo.idcard_num = null;
            return true;
        } else {
            value = mIdCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.toast(LibConfig.getContext(), "请输入身份证尾号信息");
                return false;
            }
            if (value.length() != mIdCardConfig.length) {
                ToastUtil.toast(LibConfig.getContext(), "身份证位数不符，请重新填写");
                return false;
            }
            int index = value.indexOf("X");
            if (index != -1 && index != value.length() - 1) {
                ToastUtil.toast(LibConfig.getContext(), "身份证号中间位不能为X");
                return false;
            }
            mRequestInfo.idcard_num = value;
            return true;
        }
    }

    /**
     * On success, fills the leader name with the found agent's name; otherwise toasts the server
     * error, or a fixed message when there is no response.
     */
    private void searchAgent(String phone) {
        ApiClient.create(CustomerApi.FjhApi.class).searchAgent(phone)
                .enqueue(new SimpleCallback<Result<AgentSearchBean>>(this) {


                    @Override
                    public void onResponse(HttpCall<Result<AgentSearchBean>> call, Result<AgentSearchBean> response) {
                        if (response != null && response.errno == 0 && response.data != null) {
                            mEtLeaderName.setText(response.data.name);
                        } else {
                            ToastUtil.toast(getActivity(), response == null ? getActivity().getString(R.string.search_agnet_fail) : response.error);
                        }
                    }
                });
    }

    /**
     * With rules, a non-cancelable dialog lists them and finishPage runs from its confirm button.
     * Without rules, the server message or a default text is toasted and the page finishes at
     * once.
     */
    private void doDialogTips(Result<NewReportBean> response) {
        if (CollectionUtil.isNotEmpty(response.data.rules)) {
            dialog = new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_positive).setMessage("报备成功").setView(getRulesView(response.data.rules));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ToastUtil.toast(LibConfig.getContext(), TextUtils.isEmpty(response.data.message) ? getResources().getString(R.string.new_report_submit_success) : response.data.message);
            finishPage();
        }
    }

    /**
     * Each rule becomes a bullet-prefixed TextView at 15dp in the container. Confirm only acts
     * while the dialog is showing, so a second tap does not run finishPage again.
     */
    private View getRulesView(List<String> list) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.report_dialog_layout, null);

        LinearLayout container = contentView.findViewById(R.id.ll_view_container);
        for (String content : list) {
            TextView textView = new TextView(getActivity());
            textView.setText("·" + content);
            textView.setTextColor(Color.parseColor("#9297A6"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            container.addView(textView);
        }

        TextView sure = contentView.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    finishPage();
                }
            }
        });

        return contentView;
    }


    /**
     * Posts the history refresh, then either returns RESULT_OK to a customer-detail caller or
     * resets the form. It then posts the customer refresh and ReportSuccessEvent, and finishes the
     * activity in both cases.
     */
    private void finishPage() {
        EventBus.getDefault().post(new ReportHistoryListFragment.RefreshEvent());
        if (mComeFrom == COME_FROM_CUSTOM_DETAIL) {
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
     * Finishes the host activity while attached, and does nothing once detached.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns the form to its unfilled state: a new request object, no project, no customer, an
     * empty arrival label and remark, and no co-operating agents.
     */
    private void reset() {
        mRequestInfo = new FjhReportRequestInfo();
        reportParams.resblockName = null;
        project.setText4String("请选择");
        customerBean = null;
        intCustomerDataView();
        arrivetime.setText4String("");
        input.setText("");
        if (mItemList != null) {
            mItemList.clear();
        }
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Stores the pick in whole seconds, since the division by 1000 drops the milliseconds.
        arrivetime.setText4String(sSimpleDateFormat.format(date));
        mRequestInfo.arrive_time = date.getTime() / 1000;
    }

    /**
     * Each label gets its array index as id, and the chosen way is reset to none.
     */
    private void initReportWayData() {
        mReportWayArray = UIUtil.getStringArray(getActivity(), R.array.new_report_way);
        mReportWayList = new ArrayList<>();
        mSelectReportWayIndex = -1;

        for (int i = 0; i < mReportWayArray.length; i++) {
            SinglePickerBean singlePickerBean = new SinglePickerBean();
            singlePickerBean.id = i;
            singlePickerBean.pickerItem = mReportWayArray[i];
            mReportWayList.add(singlePickerBean);
        }
    }

    /**
     * A customer with phones starts the form in way 1 with the first label.
     */
    private void initReportWay(ReportCustomerRequestInfo customerInfo) {
        if (customerInfo != null && customerInfo.phones.size() > 0) {
            getView().findViewById(R.id.customer_divider).setVisibility(View.VISIBLE);
            mSelectReportWayIndex = 1;
            mReportWay.setText4String(mReportWayArray[0]);
        }
    }

    /**
     * Builds a single-column picker. The parsed value of the chosen item plus one becomes
     * mSelectReportWayIndex, so position 0 gives way 1. A previously chosen way is preselected by
     * subtracting one again.
     */
    private void createReportWayView() {
        OptionPicker mPicker = new OptionPicker.Builder(getActivity(), 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPos, OptionDataSet[] selectedDatas) {
                SinglePickerBean singlePickerBean = (SinglePickerBean) selectedDatas[0];
                mReportWay.setText4String(singlePickerBean.pickerItem);
                mSelectReportWayIndex = Integer.parseInt(singlePickerBean.getValue()) + 1;
                refreshSexEnable();
            }
        }).create();
        mPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.select_report_way));
        mPicker.setData(mReportWayList);
        if (mSelectReportWayIndex - 1 >= 0) {
            mPicker.setSelectedWithValues(String.valueOf(mSelectReportWayIndex - 1));
        }
        mPicker.show();
    }

    /**
     * Masks or unmasks the typed phone when the toggle flips. Masking 4 to 7 characters replaces
     * everything after the third with ****, so 13812 becomes 138****. Longer input keeps 3 and 4
     * characters around the stars, so 13812345678 becomes 138****5678. Unmasking strips all stars,
     * and any failure of setSelection is ignored.
     */
    private void setFormatTelephone(EditText editText, boolean phoneHide, String telephone) {
        if (phoneHide) {
            if (telephone.length() > 3 && telephone.length() < 8) {
                telephone = telephone.replace(telephone.substring(3, telephone.length()), "****");
            } else if (telephone.length() > 7) {
                StringBuilder builder = new StringBuilder();
                builder.append(telephone.substring(0, 3));
                for (int i = 0; i < telephone.length() - 7; i++) {
                    builder.append("*");
                }
                telephone = builder.append(telephone.substring(telephone.length() - 4, telephone.length())).toString();
            }
        } else if (telephone.contains("*")) {
            telephone = telephone.replace("*", "");
        }
        editText.setText(telephone);
        try {
            editText.setSelection(telephone.length());
        } catch (Throwable e) {
        }
    }

    /**
     * Delivered on the main thread. Success reparses the arguments and checks the auth state;
     * failure closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentificationStateEvent(IdentificationStateEvent event) {
        dismissLoading();
        if (event.isSuccess) {
            initArguments();
            checkAuth();
        } else {
            finish();
        }
    }

    /**
     * Needs a project id. mIdCardConfig is cleared before the request, so the submit check skips
     * the ID card unless the server asks for one. The customer id is sent when known, otherwise an
     * empty string. When need_id_card is set, the field shows with a title, a prefill and a length
     * limit equal to the required length. An error leaves the field's visibility as it was.
     */
    private void loadIdCardConfig() {
        if (TextUtils.isEmpty(mRequestInfo.project_id)) {
            return;
        }
        showLoading();
        mIdCardConfig = null;
        String customerId = "";
        if (customerBean != null && !TextUtils.isEmpty(customerBean.customerId)) {
            customerId = customerBean.customerId;
        }
        ApiClient.create(WorkApi.ReportApi.class).getReportIdCardConfig(mRequestInfo.project_id, customerId)
                .enqueue(new AbsLinkCall<Result<ReportIdCardConfig>>() {
                    @Override
                    protected void onError(String message, Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Result<ReportIdCardConfig> result) {
                        dismissLoading();
                        if (result.hasData()
                                && result.data.need_id_card) {
                            mIdCardConfig = result.data;
                            mIdCardLayout.setVisibility(View.VISIBLE);
                            mIdCardTitle.setText(String.format("客户身份证后%s位", mIdCardConfig.length));
                            mIdCardEdit.setText(mIdCardConfig.idcard_num);
                            mIdCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mIdCardConfig.length)});
                        } else {
                            mIdCardLayout.setVisibility(View.GONE);
                        }

                    }
                });
    }

    // Checks the auth state and closes the page when the check dialog is dismissed
    private void checkAuth() {
        IAuthSateCheck.checkFjhAuthState(getContext(), new IAuthSateCheck.IAuthStateListener() {

            @Override
            public void hasAuth() {

            }

            // hasAuth does nothing; only dismissal of the check closes the page.
            @Override
            public void dismiss() {
                finish();
            }
        });
    }

    /**
     * The presenter must exist before any completion dialog opens. initArguments may finish the
     * activity and leave reportParams null, in which case nothing else is set up. EventBus is
     * registered before the views so identification events arrive. The time and rule views then
     * use the values that initArguments stored.
     */
    @Override
    protected void init(ViewGroup root, TitleBar toolBar) {
        commonCompletePhonePresenter = new CommonCompletePhonePresenter(getActivity(), "");
        initArguments();
        if (reportParams == null) {
            return;
        }
        toolBar.setTitle(R.string.new_report_title);
        toolBar.addAction(new TitleBar.TextAction("报备记录") {
            @Override
            public void performAction(View view) {
                IntentUtil.goToOthers(getActivity(), ReportHistoryActivity.class);
            }
        });
        EventBus.getDefault().register(this);
        initView();
        initListeners();
        initData();
        operateProjectTimeView(mProjectTimeText);
        operateProjectRule(mProjectNameText);
        BusUtil.checkIdentification();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.fjh_activity_newhouse_new_report;
    }

    /**
     * Adapter callback for a checked phone; the position indexes customerBean.phones.
     */
    @Override
    public void onPhoneItemChecked(int position) {
        customerPhoneChecked(position);
    }
}
