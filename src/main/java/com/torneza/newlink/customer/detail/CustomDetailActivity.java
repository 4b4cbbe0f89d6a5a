/*
 * Shows one new-house customer's detail page and the actions an agent can take on it. The base
 * loading activity runs getPageCall and passes the result to updateUI. updateUI fills the header,
 * tags, demands, follow-up progress, remarks, recommended projects with ring charts, the analysis
 * block, the home report and the local-guide widgets. Taps go through one id-based onClick and a
 * popup menu; most actions open another screen for a result or send a cancellable HttpCall.
 * onActivityResult and the EventBus subscription usually reload the page with refresh, and
 * mAttendStatus (1 = unfollowed) blocks remark, report, visit and edit actions.
 */
package com.torneza.newlink.customer.detail;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.comment.DealCommentActivity;
import com.torneza.newlink.customer.detail.info.CustomerInfoActivity;
import com.torneza.newlink.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.customer.detail.info.NewHouseOtherAgentProgressAdapter;
import com.torneza.newlink.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.customer.detail.progress.CustomProgressDetailActivity;
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.customer.detail.remark.CustomerRemarkListActivity;
import com.torneza.newlink.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.customer.detail.viewmodel.CustomeDetailDiJieViewModel;
import com.torneza.newlink.customer.detail.widgets.CustomDetailDijieWidget;
import com.torneza.newlink.customer.detail.widgets.ReportRecordWidget;
import com.torneza.newlink.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.dijieorder.DiJieOrderActivity;
import com.torneza.newlink.customer.dispatch.NewHouseManagerSelectPartnerActivity;
import com.torneza.newlink.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.customer.model.CustomRecommendResblockInfo;
import com.torneza.newlink.customer.model.CustomerDemandInfo;
import com.torneza.newlink.customer.model.DiJieOrderInfoBean;
import com.torneza.newlink.customer.model.IMShareBean;
import com.torneza.newlink.customer.model.IMShareUIBean;
import com.torneza.newlink.customer.model.New2ConversionInfo;
import com.torneza.newlink.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.customer.model.NewHouseCustomerOtherFollowInfo;
import com.torneza.newlink.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.customer.model.PropertyReportInfo;
import com.torneza.newlink.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.customer.model.ShareButtonBean;
import com.torneza.newlink.customer.model.StatusInfo;
import com.torneza.newlink.customer.model.WXProgramBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.customer.model.event.SharePoolRefreshEvent;
import com.torneza.newlink.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.customer.unattend.MarkUnattendActivity;
import com.torneza.newlink.house.ChooseBusinessActivity;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.shangji.model.TrueOrFalse;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.common.utils.math.DecimalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class is typed to the detail record, so it performs the fetch and the reload. The
 * activity also serves as the click listener for its own views and as the item listener that the
 * self-progress adapter is built with. That adapter is why onItemClick receives agent entries.
 */
public class CustomDetailActivity extends BaseOldLoadActivity<NewHouseCustomerDetailVo> implements View.OnClickListener, OnItemClickListener<NewHouseAgentItem> {
    /**
     * Extra key under which the progress detail screen returns the edited follow-up text.
     * onActivityResult reads it in the REQUEST_WRITE_FOLLOWUP branch to update the shown entry
     * without a reload.
     */
    public static final String CUSTOM_FOLLOWUP_KEY = "custom_followup";
    public static final String CUSTOM_FOLLOWUP_TIME_KEY = "custom_followup_time_key";
    /**
     * Request codes given to goToOthersForResult and matched in onActivityResult. That method
     * tells results apart only by this number, so every value here must stay distinct. Adding a
     * new code means adding a matching branch there, or the result is ignored.
     */
    public static final int REQUEST_WRITE_REMARK = 0;
    public static final int REQUEST_UNATTEND = 1;
    public static final int REQUEST_CANCEL_UNATTEND = 2;
    public static final int REQUEST_INVALID = 3;
    public static final int REQUEST_EDIT = 4;
    public static final int REQUEST_WRITE_FOLLOWUP = 5;
    public static final int REQUEST_WRITE_REPORT = 6;
    public static final int REQUEST_RECORD = 7;
    public static final int REQUEST_REMARK_LIST = 8;
    public static final int REQUEST_DISPATCH_CUSTOMER = 9;
    /**
     * Delay in milliseconds before setData hands the prepared PieData to a chart. The delay is
     * posted on the chart's own message queue.
     */
    public static final int CHART_POST_DELAY = 200;
    /**
     * Duration in milliseconds of the Y-axis reveal animation that initChartView starts on each
     * recommended-project ring.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    public static final String CUSTOMER_SOURCE_ONLINE = "1";

    private LinearLayout ll_contact;
    private LinearLayout ll_contact_2;
    private LinearLayout ll_dispatch;
    private LinearLayout ll_write_remark;
    private CommonRatingBar rating_bar;
    private LinearLayout progress_listview_container;
    private LinearLayout remark_listview_container;
    private LinearLayout other_progress_listview_container;
    private LinearLayout my_custom_progress_container;
    private TextView tv_entrust_time, tv_customer_name,
            tv_customer_sex, tv_write_remark, tv_last_maintain_time, tv_maintain,
            tv_remark_num, tv_seeall, tv_my_custom_progress, tv_customer_complete;
    private ImageView btn_edit;
    private TextView tv_customer_code;
    private TextView btn_see_more;
    private RelativeLayout ll_customer_demand;
    private LinearLayout ll_remand_container;
    private LinearLayout ll_tags;
    private LinearLayout other_agent_container;
    /**
     * Pixel width that TagUtil.initTags can use to wrap the tag row. It is computed once in init
     * as screen width minus four margin dimensions. For example, a 1080 px screen with a 30 px
     * margin gives 1080 - 120 = 960.
     */
    private int labelContainerLength;
    /**
     * Last record received by updateUI. Click handlers and the popup read it without a null check.
     * They depend on btn_edit and the action buttons only doing work after a load has filled it.
     */
    private NewHouseCustomerDetailVo mData;
    /**
     * Customer id from the launch bundle. It keys the page request, the conversion request and
     * most follow-up API calls such as claim, record check, unfollow cancel and recommendation
     * checks.
     */
    private String mCustomId;
    private String mCurrentRole;

    /**
     * Set to the same object as mData in updateUI. The popup's local-guide entries and the
     * cancel-order path read this field, and they check it for null first.
     */
    private NewHouseCustomerDetailVo mDetailData;
    private LinearLayout ll_add_newreport;
    private LinearLayout ll_record_visitation;
    /**
     * Body for the new-to-second-hand conversion call. initIntentData fills customerId once. The
     * confirmation dialogs in dealItemClick set type and isRetain just before each
     * postConversionToNewhouse, which flattens the whole object into form params.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();
    /**
     * Rebuilt on every showPopupMenu call, so its items always reflect the current record and
     * attend status. Only the latest menu is kept here.
     */
    private MyPopupMenu popup;
    private TextView tv_customer_from_agent;
    private TextView tv_active_percent;
    private TextView tv_customer_trace;
    private TextView tv_customer_active;
    private LinearLayout ll_customer_active;
    private LinearLayout ll_top_prefer_circle;
    private ImageView iv_customer_explian;
    private TextView tv_web;
    private TextView tv_custom_active_title;
    private LinearLayout ll_from_agent;
    /**
     * Bottom dialog that asks for the reason for cancelling a local-guide order. The header
     * buttons dismiss it through this field, so it must be assigned before they can be tapped,
     * which happens at the end of showCancelOrderReasonDialog.
     */
    private BaseDialog mCancelOrderReasonDialog;
    private View divider_first;
    private View divider_second;
    private TextView tv_first_circle;
    private TextView tv_second_circle;
    private TextView tv_third_circle;
    private LinearLayout ll_second_circle;
    private LinearLayout ll_third_circle;
    private TextView tv_active_second_percent;
    private TextView tv_active_third_percent;
    private LinearLayout ll_all_customer_explain;
    private LinearLayout mChanceLayout;
    private TextView mChanceHouse;
    private TextView mIntentHouse;
    /**
     * Report shown in the report area. It is kept only when initReportData finds a report that is
     * not hidden. onClick checks it for null before opening or sharing.
     */
    private PropertyReportInfo homeReport; //用户报告
    /**
     * Mini-program share data taken from mData together with homeReport. The share branch requires
     * both to be non-null.
     */
    private WXProgramBean mWxProgram;
    private TextView mReportEdit, mReportShare;
    private RelativeLayout mReportUnexistArea;
    private LinearLayout mReportExistArea, mReportArea;
    private TextView mShowReport, mReportShowIcon, mReportExistEdit, mReportExistShare;
    private TextView tv_comment_state;
    private FrameLayout fl_deal_comment;
    /**
     * Placeholder text used in the customer-id and entrust-time lines when the record has no
     * value. It is loaded in initIntentData so it exists before the first updateUI.
     */
    private String strDefault = null;
    /**
     * Counter label and input of the cancel-reason dialog. They are reassigned every time that
     * dialog is built, so the text watcher and confirm handler always refer to the current
     * dialog's views.
     */
    private TextView mInputCountTv;
    private MyEditText mInputReason;
    private LinearLayout custome_dijie_container;
    private LinearLayout custom_report_record_container;


    @Override
    protected void initIntentData(Bundle bundle) {
        // Resolved first, before any field that depends on the bundle, because updateUI falls back
        // to it for the id and entrust lines.
        strDefault = UIUtil.getString(this, R.string.customer_detail_default);
        mCustomId = bundle.getString("customerId");
        // The manager flag, together with the circle-manager flag below, hides edit, report and
        // visit entries in updateUI and turns the write-remark button into the primary action.
        mIsFromManager = bundle.getBoolean("from_manager", false);
        mCurrentRole = bundle.getString("NEWHOUSE_CUSTOMER");
        // The circle-manager mode depends only on this role string. A missing or empty role leaves
        // mIsFromCircleManager at its default false, and any role other than the biz-circle value
        // sets it false explicitly.
        if (StringUtil.isNotEmpty(mCurrentRole)) {
            if (mCurrentRole.equals("NEWHOUSE_CUSTOMER_BIZCIRCLE")) {
                mIsFromCircleManager = true;
            } else {
                mIsFromCircleManager = false;
            }
        }
        // The customer is written into the conversion body now, so the later dialog choices only
        // need to set type and isRetain.
        newToSecondRequest.customerId = mCustomId;
        // The logged-in agent's id is kept so onItemClick can ignore taps on the agent's own
        // entry. With no stored login info, mMyUserId stays null and no entry is skipped.
        AgentInfoVo agentinfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentinfo != null) {
            mMyUserId = agentinfo.id;
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The base class runs first and sets up the page. The page-view event and the bus
        // registration follow.
        super.onSafeCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", mCustomId).build());
        // Paired with unregister in onDestroy. While registered, a CustomerDetailRefreshEvent
        // reaches onRefresh on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected HttpCall<Result<NewHouseCustomerDetailVo>> getPageCall() {
        // The base loader enqueues this call and hands the result to updateUI. mCustomId must
        // already have been read by initIntentData, or the request goes out with a null id.
        return ApiClient.create(CustomerApi.DetailApi.class).getPrivateCustomerDetail(mCustomId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newhouse_custom_detail;
    }

    @Override
    protected void init() {
        // Finds every view once. Click listeners are attached here only for the static buttons;
        // the report, visit, tag and recommendation entries get theirs in updateUI once the data
        // decides whether they show.
        ll_from_agent = (LinearLayout) findViewByIdExt(R.id.ll_from_agent);
        btn_edit = (ImageView) findViewByIdExt(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        // Editing starts disabled. updateUI enables it only when the customer qualifies, so the
        // popup can't be opened while mData is still null.
        btn_edit.setEnabled(false);
        rating_bar = (CommonRatingBar) findViewByIdExt(R.id.rating_bar);
        tv_write_remark = (TextView) findViewByIdExt(R.id.tv_write_reamrk);
        tv_entrust_time = (TextView) findViewByIdExt(R.id.tv_entrust_time);
        tv_last_maintain_time = (TextView) findViewByIdExt(R.id.tv_last_maintain_time);
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);
        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);
        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (TextView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);
        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        other_progress_listview_container = (LinearLayout) findViewByIdExt(R.id.other_progress_listview_container);
        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);
        // Computed once per creation. Rotation recreates the activity and recomputes it, so the
        // tag wrap width follows the current screen width.
        labelContainerLength = DeviceUtil.getScreenWidth(CustomDetailActivity.this) - UIUtil.getDimens(mContext, R.dimen.margin) * 4;
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        other_agent_container = (LinearLayout) findViewByIdExt(R.id.other_agent_container);
        // Circle managers never see the edit icon. For others, updateUI may still hide it,
        // depending on the record.
        if(mIsFromCircleManager){
            btn_edit.setVisibility(View.GONE);
        }else{
            btn_edit.setVisibility(View.VISIBLE);
        }
        tv_customer_from_agent = (TextView) findViewByIdExt(R.id.tv_customer_from_agent);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);
        ll_write_remark = (LinearLayout) findViewByIdExt(R.id.ll_write_remark);
        ll_contact = (LinearLayout) findViewByIdExt(R.id.ll_contact);
        ll_contact_2 = (LinearLayout) findViewByIdExt(R.id.ll_contact_2);
        ll_dispatch = (LinearLayout) findViewByIdExt(R.id.ll_dispatch);
        ll_add_newreport = (LinearLayout) findViewByIdExt(R.id.ll_add_newreport);
        ll_record_visitation = (LinearLayout) findViewByIdExt(R.id.ll_record_visitation);
        ll_write_remark.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        ll_contact_2.setOnClickListener(this);
        ll_dispatch.setOnClickListener(this);
        mLlRecommendContainer = (LinearLayout) findViewById(R.id.ll_recommend_container);
        mLlRecommendResblock = (LinearLayout) findViewById(R.id.ll_recommend_resblock);
        mTvRecommendFullText = (CommonTextView) findViewById(R.id.tv_recommend_full_text);
        mTvRecommnedFeedback = (CommonTextView) findViewById(R.id.tv_recommned_feedback);
        mTvMessage = (CommonTextView) findViewByIdExt(R.id.tv_message);
        tv_customer_complete = (TextView) findViewById(R.id.tv_customer_complete);
        // Opens the full info screen, which receives the whole mData serialized. It relies on a
        // completed load.
        tv_customer_complete.setOnClickListener(this);
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);
        // 备注列表
        tv_remark_num = (TextView) findViewById(R.id.tv_remark_num);
        // Tapping the remark count opens the full remark list for a result. A RESULT_OK reloads
        // this page so the first remark and the count stay current.
        tv_remark_num.setOnClickListener(this);

        initCustomerExplainView();

        fl_deal_comment = (FrameLayout) findViewById(R.id.fl_deal_comment);
        tv_comment_state = (TextView) findViewById(R.id.tv_comment_state);
        // The deal-comment block starts hidden on every creation.
        fl_deal_comment.setVisibility(View.GONE);
        // Must run before updateUI because initReportData toggles these views.
        initReport();
        custome_dijie_container = (LinearLayout) findViewById(R.id.custom_dijie_container);
        custom_report_record_container = (LinearLayout) findViewById(R.id.custom_report_record_container);
    }

    /**
     * 用户报告
     */
    private void initReport() {
        // Two layouts share the report area: one for no report and one for an existing report. All
        // six of their buttons use this activity's onClick, which tells them apart by id.
        mReportUnexistArea = (RelativeLayout) findViewById(R.id.report_unexist);
        mReportEdit = (TextView) findViewById(R.id.report_edit);
        mReportShare = (TextView) findViewById(R.id.report_share);

        mReportExistArea = (LinearLayout) findViewById(R.id.report_exist);
        mShowReport = (TextView) findViewById(R.id.show_report);
        mReportShowIcon = (TextView) findViewById(R.id.show_report_icon);
        mChanceLayout = (LinearLayout) findViewById(R.id.chanceLayout);
        mChanceHouse = (TextView) findViewById(R.id.chance_name);
        mIntentHouse = (TextView) findViewById(R.id.intent_name);
        mReportExistEdit = (TextView) findViewById(R.id.report_exist_edit);
        mReportExistShare = (TextView) findViewById(R.id.report_exist_share);
        mReportArea = (LinearLayout) findViewById(R.id.report_area);

        mReportEdit.setOnClickListener(this);
        mReportShare.setOnClickListener(this);
        mShowReport.setOnClickListener(this);
        mReportShowIcon.setOnClickListener(this);
        mReportExistEdit.setOnClickListener(this);
        mReportExistShare.setOnClickListener(this);
    }

    private void initCustomerExplainView() {
        // Only looks up views. Visibility and click listeners depend on analyzeInfo and are set
        // later in initCustomerExplainViewData.
        ll_all_customer_explain = (LinearLayout) findViewById(R.id.ll_all_customer_explain);
        tv_customer_active = (TextView) findViewById(R.id.tv_customer_active);
        tv_first_circle = (TextView) findViewById(R.id.tv_first_circle);
        tv_active_percent = (TextView) findViewById(R.id.tv_active_percent);
        tv_second_circle = (TextView) findViewById(R.id.tv_second_circle);
        tv_active_second_percent = (TextView) findViewById(R.id.tv_active_second_percent);
        tv_third_circle = (TextView) findViewById(R.id.tv_third_circle);
        tv_active_third_percent = (TextView) findViewById(R.id.tv_active_third_percent);
        tv_customer_trace = (TextView) findViewById(R.id.tv_customer_trace);
        ll_customer_active = (LinearLayout) findViewById(R.id.ll_customer_active);
        ll_top_prefer_circle = (LinearLayout) findViewById(R.id.ll_top_prefer_circle);
        iv_customer_explian = (ImageView) findViewById(R.id.iv_customer_explian);
        tv_web = (TextView) findViewById(R.id.tv_web);
        tv_custom_active_title = (TextView) findViewById(R.id.tv_custom_active_title);
        ll_second_circle = (LinearLayout) findViewById(R.id.ll_second_circle);
        ll_third_circle = (LinearLayout) findViewById(R.id.ll_third_circle);

        divider_second = findViewById(R.id.divider_second);
        divider_first = findViewById(R.id.divider_first);

    }

    @Override
    protected void onLoadData() {
        // Every load or reload disables editing again, so a tap during a refresh can't open the
        // menu against a half-updated record. updateUI re-enables it when the rules allow.
        btn_edit.setEnabled(false);
    }

    /**
     * Resets the bottom bar to the standard contact layout. When firstIsWrite is true, the
     * write-remark button is stretched with weight 1 and styled as an orange primary action
     * without an icon. Otherwise it shows a top icon at 11sp on a white background.
     */
    private void initViewByPermission(boolean firstIsWrite){
        ll_contact.setVisibility(View.VISIBLE);
        ll_contact_2.setVisibility(View.GONE);
        ll_dispatch.setVisibility(View.GONE);
        if (firstIsWrite) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_write_remark.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            ll_write_remark.setLayoutParams(layoutParams);
            ll_write_remark.setBackgroundColor(Color.parseColor("#FF862D"));
            tv_write_remark.setTextSize(18);
            tv_write_remark.setTextColor(Color.parseColor("#ffffff"));
            tv_write_remark.setCompoundDrawables(null, null, null, null);
        } else {
            // The drawable needs explicit bounds because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing without them.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_detail_remark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_write_remark.setCompoundDrawables(null, drawable, null, null);
            ll_write_remark.setBackgroundColor(UIUtil.getColor(mContext, R.color.white));
            tv_write_remark.setTextSize(11);
        }
    }

    @Override
    protected void updateUI(NewHouseCustomerDetailVo bean) {
        // Both mDetailData and mData end up pointing at this record. Later handlers read whichever
        // field they were written against.
        mDetailData=bean;
        //控制跟进客户和联系客户的显示
        if(bean.baseInfo.allocStatus){
            ll_contact_2.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.GONE);
            ll_dispatch.setVisibility(View.VISIBLE);

        }else {
            initViewByPermission(bean.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager);
        }

        //控制添加
        if(!(bean.baseInfo.allocStatus || bean.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager || bean.baseInfo.recommendStatus == 1)){
            btn_edit.setVisibility(View.VISIBLE);
            btn_edit.setEnabled(true);
        }else{
            btn_edit.setVisibility(View.GONE);
        }
        mData = bean;
        // With an empty rate the completion label keeps its layout text; it is not cleared.
        if (!StringUtil.isEmpty(bean.integrityRate)) {
            tv_customer_complete.setText(getString(R.string.customer_detail_complete_rate, bean.integrityRate));
        }

        // Both entry checks run before mAttendStatus is updated, but they don't read it, so the
        // order doesn't matter here.
        controlReport(bean);
        controlRecordvisition(bean);
        // Mirrors the record's unfollow value. 1 blocks edit, remark, report and visit actions and
        // forces the star rating to 0. 0 allows them.
        mAttendStatus = mData.unfollow;
        tv_customer_name.setText(StringUtil.trim(bean.baseInfo.name));
        // Only a sex value of 2 shows the female label; every other value, including 0, shows
        // male.
        if (bean.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_male));
        }

        // handContent greys the first five characters, so the formatted id string must be at least
        // five characters long in both branches.
        if (!StringUtil.isEmpty(bean.baseInfo.customerId)) {
            String id = getString(R.string.str_customer_id, bean.baseInfo.customerId);
            handContent(tv_customer_code, id, 5);
        } else {
            String id = getString(R.string.str_customer_id, strDefault);
            handContent(tv_customer_code, id, 5);
        }
        initTags(bean);
        // Both timestamps are seconds since the epoch and are multiplied by 1000L for Date. If
        // either is zero or negative, only the entrust line shows the placeholder, and the
        // last-maintain text keeps its previous content.
        if (bean.baseInfo.entrustTime > 0 && bean.baseInfo.lastMaintainTime > 0) {
            String entrustTime = getString(R.string.str_entrust_time, entrustTimeFormat.format(new Date(bean.baseInfo.entrustTime * 1000L)));
            handContent(tv_entrust_time, entrustTime, 5);
            // Highlights the maintenance text once the gap reaches the reminder threshold. With
            // remindDays 7, a gap of 7 days uses the highlight colour and a gap of 6 stays grey.
            int color = bean.baseInfo.notMaintainDay >= bean.baseInfo.remindDays ? R.color.color_de6843 : R.color.color_999999;
            String maintainStr = "";
            if (bean.baseInfo.notMaintainDay == 0) {
                maintainStr = getString(R.string.str_maintain_today);
            } else {
                maintainStr = getString(R.string.str_no_maintain_day, bean.baseInfo.notMaintainDay);
            }

            // Recommended customers get a fixed prefix in front of the maintenance text. The
            // colour span below covers the prefix too, because it spans the full string.
            if (1 == bean.baseInfo.recommendStatus) {
                maintainStr = getResources().getString(R.string.recommend_customer_people) + maintainStr;
            }
            Spannable string = new SpannableString(maintainStr);
            string.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, color)), 0, maintainStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_last_maintain_time.setText(string);
        } else {
            String entrustTime = getString(R.string.str_entrust_time, strDefault);
            handContent(tv_entrust_time, entrustTime, 5);
        }
        initStars(bean.baseInfo.intention);
        initDemand(bean.demandInfo);
        // Only the first self follow-up, index 0, is drawn inline, while the see-all label shows
        // the full count. For example, 5 entries show one row with a count of 5.
        if (bean.selfFollowInfoList != null && bean.selfFollowInfoList.size() > 0) {
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            if (CollectionUtil.isNotEmpty(bean.selfFollowInfoList)) {
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, bean.selfFollowInfoList.size() + ""));
            }
            List<NewHouseCustomerSelfFollowInfo> infos = new ArrayList<>();
            infos.add(bean.selfFollowInfoList.get(0));
            initMyCustomProgress(infos);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }

        // A missing recommendation object hides the section. An empty list inside it is handled
        // the same way by initRecommendResblock.
        if (bean.recommendResblockInfo != null) {
            initRecommendResblock(bean.recommendResblockInfo, bean.baseInfo.customerId);
        } else {
            mLlRecommendResblock.setVisibility(View.GONE);
        }
        if (bean.otherFollowInfoList != null && bean.otherFollowInfoList.size() > 0) {
            other_agent_container.setVisibility(View.VISIBLE);
            initOtherAgentProgress(bean.otherFollowInfoList);
        } else {
            other_agent_container.setVisibility(View.GONE);
        }
        // Only the first remark is listed, but the label shows remark.total, which can exceed the
        // list size. It assumes remark.list is non-null whenever remark is.
        if (bean.remark != null && bean.remark.list.size() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_remark_num.setCompoundDrawables(null, null, drawable, null);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, bean.remark.total + ""));

            List<NewHouseRemarkInfoVo> infos = new ArrayList<>();
            infos.add(bean.remark.list.get(0));
            updateRemarkList(infos);
        } else {
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
        }

        if (StringUtil.isNotEmpty(bean.baseInfo.maintainProcess)) {
            tv_maintain.setText(bean.baseInfo.maintainProcess);
        }

        // Passes the customer id separately because the click listeners created there log it with
        // their events.
        initCustomerExplainViewData(bean, bean.baseInfo.customerId);

        if (StringUtil.isNotEmpty(bean.baseInfo.fromRealAgentName)) {
            ll_from_agent.setVisibility(View.VISIBLE);
            tv_customer_from_agent.setText(bean.baseInfo.fromRealAgentName);
        } else {
            ll_from_agent.setVisibility(View.GONE);
        }

        // With no home report, initReportData is skipped entirely, and the report views keep
        // whatever visibility they already had.
        if(bean.homeReport != null) {
            initReportData(bean.homeReport);
        }

        // The container is emptied before a fresh widget is attached, so a refresh doesn't stack a
        // second order card.
        if(bean.localGuideOrderInfo != null){
            custome_dijie_container.setVisibility(View.VISIBLE);
            custome_dijie_container.removeAllViews();
            new CustomDetailDijieWidget(this).bindData(bean.localGuideOrderInfo).attachTo(custome_dijie_container);
        } else {
            custome_dijie_container.setVisibility(View.GONE);
        }

        // Rebuilt on every update from the whole record, with the old children removed first for
        // the same reason.
        custom_report_record_container.removeAllViews();
        new ReportRecordWidget(this).bindData(bean).attachTo(custom_report_record_container);
    }

    /**
     * A null or hidden report leaves the section untouched. Otherwise the section is shown, the
     * report and mini-program data are cached for onClick, and an exposure event is logged. Then
     * either the existing-report view or the no-report view is chosen.
     */
    private void initReportData(PropertyReportInfo info) {
        if(info != null && !info.isHide()) {
            mWxProgram = mData.wxProgram;
            homeReport = info;
            mReportArea.setVisibility(View.VISIBLE);
            DigStatisticsManager.saveEvent("22289", "AppElementExpo", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());
            if(info.isHas()) {
                mReportExistArea.setVisibility(View.VISIBLE);
                mReportShowIcon.setVisibility(View.VISIBLE);
                mReportUnexistArea.setVisibility(View.GONE);
                DigStatisticsManager.saveEvent("22291", "AppElementExpo", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());
                if(TextUtils.isEmpty(info.getShProject())) {
                    mChanceLayout.setVisibility(View.GONE);
                } else {
                    mChanceLayout.setVisibility(View.VISIBLE);
                    mChanceHouse.setText(info.getShProject());
                }
                // Joins the intent project names with ", " and then cuts the trailing separator.
                // For ["A", "B"], the builder holds "A, B, " (6 characters), and substring(0, 4)
                // yields "A, B". An empty or null list leaves the text as it was.
                List<String> list = info.getYxProject();
                if (list != null && list.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : list) {
                        sb.append(str).append(", ");
                    }
                    int length = sb.length();
                    mIntentHouse.setText(sb.substring(0, length - 2));
                }
            } else {
                mReportUnexistArea.setVisibility(View.VISIBLE);
                mReportExistArea.setVisibility(View.GONE);
                mReportShowIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制添加报备入口显示
     * @param bean
     */
    private void controlRecordvisition(NewHouseCustomerDetailVo bean) {
        // Inside the outer guard, registerEnabled is already non-zero and mIsFromManager is false.
        // The inner test therefore reduces to registerEnabled == 1, and any other non-zero value
        // hides the entry.
        if(!(bean.baseInfo.allocStatus || bean.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager || bean.baseInfo.recommendStatus == 1)){
            if(bean.registerEnabled == 1
                    && !(mIsFromManager && bean.registerEnabled == 1)){
                ll_add_newreport.setVisibility(View.VISIBLE);
                // The listener is attached only when the entry is shown. A hidden entry keeps any
                // listener from an earlier update, but it can't be tapped.
                ll_add_newreport.setOnClickListener(this);
            }else{
                ll_add_newreport.setVisibility(View.GONE);
            }

        }else{
            ll_add_newreport.setVisibility(View.GONE);
        }
    }

    /**
     * 控制记录带看入口显示
     * @param bean
     */
    private void controlReport(NewHouseCustomerDetailVo bean) {
        // Shows the visit-record entry under the same five-way condition that updateUI uses for
        // the edit icon.
        if(!(bean.baseInfo.allocStatus || bean.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager || bean.baseInfo.recommendStatus == 1)){
            ll_record_visitation.setVisibility(View.VISIBLE);
            ll_record_visitation.setOnClickListener(this);
        }else {
            ll_record_visitation.setVisibility(View.GONE);
        }

    }

    private void initCustomerExplainViewData(NewHouseCustomerDetailVo bean, String customerId) {
        // Without analyzeInfo, the whole analysis block is hidden and no listeners are set.
        if(bean != null && bean.analyzeInfo!=null){
            ll_all_customer_explain.setVisibility(View.VISIBLE);
            // The web link gets a listener only when a URL exists. Without permission, the tap
            // leads to the prompt dialog rather than the page.
            if(StringUtil.isNotEmpty(bean.analyzeInfo.url)){
                tv_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // detailPermission is read at tap time from the bean this listener
                        // captured. A refresh replaces the listener with one bound to the new
                        // record.
                        if(bean.analyzeInfo.detailPermission){
                            BusUtil.goToWebViewActivity(CustomDetailActivity.this,bean.analyzeInfo.url,UIUtil.getString(CustomDetailActivity.this, R.string.customer_detail_trace_title));
                        }else{
                            checkCustomerExplainComplete(bean,customerId);
                        }
                    }
                });

            }
            // The help sheet is added over the content view only if no fragment with the same tag
            // is present, so repeated taps don't stack copies. addToBackStack lets Back remove it,
            // and commitAllowingStateLoss avoids the exception a commit would throw after state
            // has been saved.
            iv_customer_explian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bean.analyzeInfo.helpInfo!=null) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                                new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10057")
                                        .build());
                        FragmentManager manager = getSupportFragmentManager();
                        if (manager.findFragmentByTag(CustomerRuleFragment.class.getSimpleName()) == null) {
                            CustomerRuleFragment customerRuleFragment = new CustomerRuleFragment();
                            Bundle bundle = new Bundle();
                            // Writes the customer id and dig flag into the record's own helpInfo
                            // object before serializing it into the fragment arguments.
                            bean.analyzeInfo.helpInfo.customerId = customerId;
                            bean.analyzeInfo.helpInfo.isCustomerIdDig = true;
                            bundle.putSerializable("info",bean.analyzeInfo.helpInfo);
                            customerRuleFragment.setArguments(bundle);
                            manager.beginTransaction().addToBackStack(null).add(android.R.id.content, customerRuleFragment, CustomerRuleFragment.class.getSimpleName()).commitAllowingStateLoss();
                        }
                    }
                }
            });


            // Real analysis content is shown if any of these exists: preferred circles, a trace
            // message, or an activation level. If none exists, the else branch replaces it with
            // the not-registered text and hides the title, circles, trace and web link.
            if((bean.analyzeInfo != null && CollectionUtil.isNotEmpty(bean.analyzeInfo.preferBizCircleList))
                    || ((bean.analyzeInfo.traceInfo!= null && StringUtil.isNotEmpty(bean.analyzeInfo.traceInfo.message)))
                    || (StringUtil.isNotEmpty(bean.analyzeInfo.activationLevel))){
                ll_all_customer_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                                new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10053")
                                        .build());
                        if(bean.analyzeInfo.detailPermission){
                            BusUtil.goToWebViewActivity(CustomDetailActivity.this,bean.analyzeInfo.url,UIUtil.getString(CustomDetailActivity.this, R.string.customer_detail_trace_title));
                        }else{
                            checkCustomerExplainComplete(bean,customerId);
                        }
                    }
                });

                // Renders the level in red followed by "-" and the level text in black. Level "A"
                // with text "x" becomes "A-x".
                if(bean.analyzeInfo != null && StringUtil.isNotEmpty(bean.analyzeInfo.activationLevel)){
                    handleContentTwo(CustomDetailActivity.this,tv_customer_active,bean.analyzeInfo.activationLevel,"-"+bean.analyzeInfo.activationText);
                }else {
                    ll_customer_active.setVisibility(View.GONE);
                }

                if(CollectionUtil.isNotEmpty(bean.analyzeInfo.preferBizCircleList)){

                    // Fills the three fixed slots by index. Entries past the third are ignored,
                    // and a slot whose preferDegree is empty keeps its previous text.
                    for(int i=0;i<bean.analyzeInfo.preferBizCircleList.size();i++){
                        if(i == 0 && StringUtil.isNotEmpty(bean.analyzeInfo.preferBizCircleList.get(0).preferDegree)){
                            tv_first_circle.setText(bean.analyzeInfo.preferBizCircleList.get(0).bizCircleName);
                            tv_active_percent.setText(bean.analyzeInfo.preferBizCircleList.get(0).preferDegree);
                        }
                        if(i == 1 && StringUtil.isNotEmpty(bean.analyzeInfo.preferBizCircleList.get(1).preferDegree)){
                            tv_second_circle.setText(bean.analyzeInfo.preferBizCircleList.get(1).bizCircleName);
                            tv_active_second_percent.setText(bean.analyzeInfo.preferBizCircleList.get(1).preferDegree);

                        }
                        if(i == 2 && StringUtil.isNotEmpty(bean.analyzeInfo.preferBizCircleList.get(2).preferDegree)){
                            tv_third_circle.setText(bean.analyzeInfo.preferBizCircleList.get(2).bizCircleName);
                            tv_active_third_percent.setText(bean.analyzeInfo.preferBizCircleList.get(2).preferDegree);

                        }
                    }
                    // Unused slots become INVISIBLE rather than GONE, so the filled slots keep
                    // their positions. With one circle, slots two and three and both dividers
                    // disappear. With three or more, nothing is hidden.
                    if(bean.analyzeInfo.preferBizCircleList.size() == 2){
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    }else if(bean.analyzeInfo.preferBizCircleList.size() == 1){
                        ll_second_circle.setVisibility(View.INVISIBLE);
                        divider_first.setVisibility(View.INVISIBLE);
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    }

                }else{
                    ll_top_prefer_circle.setVisibility(View.GONE);
                }

                if(bean.analyzeInfo.traceInfo != null && StringUtil.isNotEmpty(bean.analyzeInfo.traceInfo.message)){
                    tv_customer_trace.setVisibility(View.VISIBLE);
                    // The trace line is built from a fixed black lead text followed by the server
                    // message in a second colour.
                    handleContentForFoot(CustomDetailActivity.this,tv_customer_trace, R.string.customer_detail_trace_content,bean.analyzeInfo.traceInfo.message);
                }else {
                    tv_customer_trace.setVisibility(View.GONE);
                }


            }else{
                ll_top_prefer_circle.setVisibility(View.GONE);
                tv_customer_trace.setVisibility(View.GONE);
                tv_custom_active_title.setVisibility(View.GONE);
                tv_customer_active.setText(UIUtil.getString(CustomDetailActivity.this,R.string.customer_detail_no_register));
                tv_customer_active.setTextColor(UIUtil.getColor(CustomDetailActivity.this,R.color.color_9297A6));
                tv_web.setVisibility(View.GONE);
            }
        }else {
            ll_all_customer_explain.setVisibility(View.GONE);
        }
    }

    /**
     * Each outcome logs a distinct click event. Confirming opens the record's edit scheme, unless
     * the customer is unfollowed, in which case only a notice appears.
     */
    private void checkCustomerExplainComplete(NewHouseCustomerDetailVo bean, String customerId) {
        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                new DigActionParams.Builder()
                        .put("customerid", customerId)
                        .put("linkxinfangapp_click", "10054")
                        .build());
        new MyAlertDialog(CustomDetailActivity.this).
                setSubTitle(R.string.customer_detail_trace_tip).
                setIcon(R.drawable.icon_alert_prompt).
                setMessage(bean.analyzeInfo.alertMessage).
                setPositiveButton(R.string.customer_detail_trace_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                                new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10056")
                                        .build());
                        dialog.dismiss();
                        // Reads the activity's current attend status at tap time, not the value
                        // from when the dialog was built.
                        if (mAttendStatus == 1) {
                            ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                        } else {
                            if (!TextUtils.isEmpty(bean.scheme)) {
                                BusUtil.doUriAction(getContext(), bean.scheme, 4);
                            }
                        }
                    }
                }).
                setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                                new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10055")
                                        .build());
                    }
                }).show();
    }

    private void initRecommendResblock(final CustomRecommendResblockInfo recommendResblockInfo, final String customerId) {
        // An empty project list hides the section just as a missing object does in updateUI.
        if (CollectionUtil.isEmpty(recommendResblockInfo.list)) {
            mLlRecommendResblock.setVisibility(View.GONE);
        } else {
            mLlRecommendResblock.setVisibility(View.VISIBLE);
            mTvRecommnedFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DigStatisticsManager.saveClickEventWithAction("cust/detail",
                            new DigActionParams.Builder()
                                    .put("customerid", customerId)
                                    .put("linkxinfangapp_click", "10048")
                                    .build());
                    if (!TextUtils.isEmpty(recommendResblockInfo.feedbackUrl)) {
                        BusUtil.goToWebViewActivity(CustomDetailActivity.this, recommendResblockInfo.feedbackUrl, "");
                    }

                }
            });
            // For source 1 the explanatory message is hidden. For other sources it is replaced
            // only when non-empty, otherwise it keeps its previous text.
            if (recommendResblockInfo.source == 1) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(recommendResblockInfo.message)) {
                    mTvMessage.setText(recommendResblockInfo.message);
                }
            }
            int totle = recommendResblockInfo.list.size();

            // 默认只展示前两个楼盘
            if (totle <= 2) {
                // Two or fewer projects are all shown and need no expand link. With more, the link
                // shows the total count.
                mTvRecommendFullText.setVisibility(View.GONE);
            } else {
                mTvRecommendFullText.setVisibility(View.VISIBLE);
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, totle));
            }
            mTvRecommendFullText.setOnClickListener(this);
            // Clearing the children and the tag resets the expand state. A null tag is read as
            // collapsed by the expand handler in onClick.
            mLlRecommendContainer.removeAllViews();
            mLlRecommendContainer.setTag(null);
            for (int i = 0; i < totle; i++) {
                CustomRecommendResblockInfo.RecommendResblockItem bean = recommendResblockInfo.list.get(i);
                initRecommendItem(recommendResblockInfo, i, bean, customerId);
            }

            // The container is cleared before the items are added, so only this bind's children
            // count here.
            if (mLlRecommendContainer.getChildCount() > 2) {
                // Collapses everything past the first two cards. Five projects leave indexes 2, 3
                // and 4 gone until the expand link is tapped.
                for (int i = 2; i < mLlRecommendContainer.getChildCount(); i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 推荐楼盘
     *
     * @param recommendResblockInfo
     * @param i
     * @param bean
     */
    private int initRecommendItem(CustomRecommendResblockInfo recommendResblockInfo, final int i, final CustomRecommendResblockInfo.RecommendResblockItem bean, final String customerId) {

        // Builds one project card: prepareData fills these three lists, initChartView turns them
        // into the ring, and the card is appended to the container. The returned index is just the
        // one passed in.
        List<Entry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(CustomDetailActivity.this);
        // Inflated with no parent, so the container supplies the layout params when addView runs
        // at the end.
        final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_costom_recommend_resblock,null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                digAllContractHouse(i,bean,customerId);
                // A new tap cancels the previous permission request, so only the latest response
                // opens a screen or shows a message.
                if (mNewhousePermissionCall != null) {
                    mNewhousePermissionCall.cancel();
                }

                mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(bean.projectId);
                mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> response) {
                        // When the base callback reports data, the permission flag decides between
                        // opening the project detail and showing the server's refusal text. On
                        // failure, a non-empty server error is preferred over the generic busy
                        // message.
                        if (hasData()) {
                            if (response.data.permission) {
                                Bundle bundle = new Bundle();
                                bundle.putString("projectId", bean.projectId);
                                IntentUtil.goToOthers(CustomDetailActivity.this, HouseDetailActivity.class, bundle);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, response.data.message);
                            }

                        } else if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                            ToastUtil.toast(LibConfig.getContext(), response.error);
                        } else {
                            ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                        }
                    }
                });
            }
        });

        PieChart mChart = (PieChart)ll.findViewById(R.id.chart);
        LinearLayout ll_demand = (LinearLayout) ll.findViewById(R.id.ll_demand);
        LinearLayout ll_interest = (LinearLayout) ll.findViewById(R.id.ll_interest);
        LinearLayout ll_intrenal_reasons = (LinearLayout) ll.findViewById(R.id.ll_intrenal_reasons);
        LinearLayout ll_recommend_reason = (LinearLayout) ll.findViewById(R.id.ll_recommend_reason);
        RoundTextView tv_buildingType = (RoundTextView) ll.findViewById(R.id.tv_buildingType);
        RoundTextView tv_buildingArea = (RoundTextView) ll.findViewById(R.id.tv_buildingArea);
        CommonTextView tv_avgPrice = (CommonTextView) ll.findViewById(R.id.tv_avgPrice);
        CommonTextView tv_rank = (CommonTextView) ll.findViewById(R.id.tv_rank);
        CommonTextView tv_resblockName = (CommonTextView) ll.findViewById(R.id.tv_resblockName);
        CommonHorizontalProgressBar pg_demand = (CommonHorizontalProgressBar) ll.findViewById(R.id.pg_demand);
        CommonHorizontalProgressBar pg_interest = (CommonHorizontalProgressBar) ll.findViewById(R.id.pg_interest);
        CommonTextView tv_demandPercent = (CommonTextView) ll.findViewById(R.id.tv_demandPercent);
        CommonTextView tv_interestPercent = (CommonTextView) ll.findViewById(R.id.tv_interestPercent);
        CommonTextView tv_demand_title = (CommonTextView) ll.findViewById(R.id.tv_demand_title);
        CommonTextView tv_interest_title = (CommonTextView) ll.findViewById(R.id.tv_interest_title);

        // The chart lists must be prepared before initChartView, which consumes them through
        // setData.
        prepareData(recommendResblockInfo,bean, entries, labels, colors);
        initChartView(recommendResblockInfo,bean,mChart, entries, labels, colors);

        if (!StringUtil.isEmpty(bean.avgPrice)) {
            tv_avgPrice.setText(bean.avgPrice);
        }
        if (!StringUtil.isEmpty(bean.buildingArea)) {
            tv_buildingArea.setText(bean.buildingArea);
        }
        if (!StringUtil.isEmpty(bean.resblockName)) {
            tv_resblockName.setText((i + 1) + "." + bean.resblockName);
        }
        if (!StringUtil.isEmpty(bean.buildingType)) {
            tv_buildingType.setText(bean.buildingType);
        }

        // Formats the rank as rank/total, so rank 3 of 20 shows "3/20". When both are 0, the next
        // line replaces it with the no-rank text.
        tv_rank.setText(getResources().getString(R.string.recommend_rank, getFormatValue(bean.rank+"")+"/"+getFormatValue(bean.total+"")));
        if(bean.rank == 0 && bean.total == 0){
            tv_rank.setText(getResources().getString(R.string.recommend_rank_no));
        }
        // Source 2 hides both percentage bars. Other sources show them, unless either value is -1.
        if(recommendResblockInfo.source == 2){
            ll_demand.setVisibility(View.INVISIBLE);
            ll_interest.setVisibility(View.INVISIBLE);
        }else{

            pg_demand.setProgress(bean.demandPercent);
            pg_interest.setProgress(bean.interestPercent);
            tv_demandPercent.setText(bean.demandPercent+"%");
            tv_interestPercent.setText(bean.interestPercent+"%");
            // A -1 in either percentage hides both bars together, so the pair is never shown with
            // only one of them.
            if(bean.demandPercent == -1){
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }
            if(bean.interestPercent == -1){
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }

        }
        // A null reason list counts as zero reasons and hides the reason block.
        int interReasons = bean.reasons != null ? bean.reasons.size() : 0;

        if (interReasons != 0) {
            for(int j=0;j<bean.reasons.size();j++){
                // Each reason is numbered from 1, as in "1.x", and gets its own inflated row
                // inside the card.
                String temp = (j+1) + "." + bean.reasons.get(j);
                LayoutInflater inflater2 = LayoutInflater.from(CustomDetailActivity.this);
                final LinearLayout ll_2 = (LinearLayout) inflater2.inflate(R.layout.item_recommend_reason,null);
                CommonTextView tv_reason = (CommonTextView) ll_2.findViewById(R.id.tv_reason);
                tv_reason.setText(temp);
                ll_intrenal_reasons.addView(ll_2);
            }
        }else {
            ll_recommend_reason.setVisibility(View.GONE);
        }
        mLlRecommendContainer.addView(ll);
        return i;
    }

    /**
     * Logs a click event whose suffix follows the card position: indexes 0 to 4 map to _1 to _5.
     * Cards at index 5 or later log nothing.
     */
    private void digAllContractHouse(int i, CustomRecommendResblockInfo.RecommendResblockItem bean, String customerId) {
        if(i== 0){
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10045_1")
                            .build());
        }else if(i == 1){
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10045_2")
                            .build());
        }else if(i == 2){
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10045_3")
                            .build());
        } else if(i == 3){
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10045_4")
                            .build());
        } else if(i == 4){
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10045_5")
                            .build());
        }
    }

    /**
     * 饼状图基本配置
     * @param recommendResblockInfo
     * @param bean
     */
    private void initChartView(CustomRecommendResblockInfo recommendResblockInfo,CustomRecommendResblockInfo.RecommendResblockItem bean,PieChart mChart, List<Entry> entries, List<String> labels, List<Integer> colors) {
        //基本配置
        mChart.setDescription("");
        // Empty no-data texts keep the ring blank during the delay before setData supplies its
        // data.
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription("");
        mChart.setExtraOffsets(0, 0, 0, 0);
        // A hole and a transparent circle, both at 70 percent of the radius, turn the pie into a
        // thin ring with room for the two-line centre text.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(70f);
        // A rotation of 270 degrees starts the first slice at the top. Turning off rotation and
        // tap highlighting keeps the ring static inside the clickable card.
        mChart.setRotationAngle(270f);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.highlightValues(null);
        mChart.setDrawCenterText(true);
        // Only source 1 with a matchPercent other than -1 shows the percentage in green. Every
        // other case shows the grey placeholder, matching the grey 100/0 split from prepareData.
        if (recommendResblockInfo.source == 1) {
            if(bean.matchPercent == -1){
                CharSequence spannableString = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.GRAY)
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span("暂无").color(Color.GRAY)
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                mChart.setCenterText(spannableString);
            }else{
                CharSequence spannableString = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span(bean.matchPercent + "%").color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                mChart.setCenterText(spannableString);
            }
        } else {
            CharSequence spannableString = SpanHelper.newInstance()
                    .append(SpanBuilder.span("匹配度").color(Color.GRAY)
                            .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                    .append("\n")
                    .append(SpanBuilder.span("暂无").color(Color.GRAY)
                            .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                    .build();
            mChart.setCenterText(spannableString);
        }
        // Sets the base centre-text size. The absolute sizes inside the spans override it for the
        // spanned parts.
        mChart.setCenterTextSize(10f);
        //不绘制扇区文字
        mChart.setDrawSliceText(false);
        //设置数据
        setData(mChart,entries, labels, colors);
        //设置动画
        mChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);
        //关闭图例
        mChart.getLegend().setEnabled(false);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CustomerDetailRefreshEvent event) {
        // Reloads through the base class, which calls onLoadData and then updateUI again with a
        // fresh record.
        this.refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view id. The listener is shared by every button registered with this
        // activity, including the report and recommendation views.
        if (id == R.id.btn_edit) {
            showPopupMenu(v);
        } else if (id == R.id.tv_customer_complete) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mData);
            IntentUtil.goToOthers(mContext, CustomerInfoActivity.class, bundle);
        } else if (id == R.id.ll_dispatch) {
            // Wraps this one customer in the list shape the partner-selection screen expects. On
            // RESULT_OK, onActivityResult jumps to the waiting-dispatch list.
            Bundle bundle = new Bundle();
            ArrayList<NewHousePrivateCustomerBean> infoList = new ArrayList<>();
            NewHousePrivateCustomerBean info = new NewHousePrivateCustomerBean();
            info.customerId = mData.baseInfo.customerId;
            info.name = mData.baseInfo.name;
            infoList.add(info);
            bundle.putSerializable("manager_distribution_customer_list", infoList);
            IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_DISPATCH_CUSTOMER);
        } else if (id == R.id.ll_contact || id == R.id.ll_contact_2) {
            // Without phone numbers, the contact dialog is not opened and no event is logged.
            if (CollectionUtil.isEmpty(mData.baseInfo.phone)) {
                return;
            }
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("linkxinfangapp_click", "10002")
                            .put("customerid", mCustomId)
                            .build());
            // Each phone becomes a type-0 row under the customer's name. A non-blank backup phone
            // adds one type-1 row with its own name and enable flag.
            List<ContactCustomItemBean> data = new ArrayList<>();
            for (PhoneWrap wrap : mData.baseInfo.phone) {
                data.add(new ContactCustomItemBean(mData.baseInfo.name, wrap, 0));
            }

            if (!TextUtils.isEmpty(mData.baseInfo.backPersonPhone.trim())) {
                 ContactCustomItemBean contactItemBean = new ContactCustomItemBean();
                 contactItemBean.telNum = mData.baseInfo.backPersonPhone;
                 contactItemBean.name = mData.baseInfo.backPersonName;
                 contactItemBean.is_enable=mData.baseInfo.backPersonPhoneIsEnable;
                 contactItemBean.type = 1;
                data.add(contactItemBean);

            }

            // Any exception from building or showing the dialog is logged and swallowed, so the
            // only visible effect is that no dialog appears.
            try {
                ContactCustomDialogFragment.newInstance(mData.baseInfo.name, data, 0, true, new DigOnTelephoneClickListener() {
                    @Override
                    public void onTelephoneClick(String phone) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail",
                                new DigActionParams.Builder()
                                        .put("linkxinfangapp_click", "10003")
                                        .put("customerphone", phone)
                                        .build());
                    }
                }).show(getFragmentManager(), "contact_custom");
            } catch (Exception e) {
                LogUtil.e("error", e.getMessage());
            }
        } else if (id == R.id.ll_add_newreport) {
            // 添加报备
            if (mAttendStatus == 0) {
                NewReportParams params = new NewReportParams(mData.baseInfo);
                params.comeFrom = 1;
                NewReportActivity.startNewReportActivityForResult(mContext, params, REQUEST_WRITE_REPORT);
            } else {
                ToastUtil.toast(this, getString(R.string.unattend_notice));
            }

        } else if (id == R.id.ll_write_remark) {
            // Remark writing uses the same follow gate. The result reloads the page whatever its
            // result code.
            if (mAttendStatus == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 0);
                bundle.putString("customerId", mCustomId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, REQUEST_WRITE_REMARK);
            } else {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            }

        } else if (id == R.id.ll_record_visitation) {
            // Both the in-memory status and the loaded record's unfollow value must be 0. After a
            // cancel-unfollow, the record value stays as loaded until the next refresh.
            if (mAttendStatus == 1) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }

            // 客户已设为不跟进时，无法进入带看填报界面
            if (mData.unfollow != 0) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }

            checkRecordState();
        } else if (id == R.id.tv_seeall) {
            // Opens the full self-progress list only when entries exist. The is_sharepool flag is
            // false because this is the private-customer page.
            if (mData == null || mData.baseInfo == null) {
                return;
            }
            if (mData != null && mData.selfFollowInfoList!=null && mData.selfFollowInfoList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("customerId", mData.baseInfo.customerId);
                bundle.putBoolean("is_sharepool",false);
                IntentUtil.goToOthers(mContext, MyCustomProgressListActivity.class, bundle);
            }
        } else if (id == R.id.share_bottom_container) {
            // Claims the customer from the shared pool, and a repeat tap cancels the pending
            // claim. On errno 0 the page closes and both the pool and customer list refresh events
            // are posted. Otherwise the server error or a generic failure text is shown.
            if (mClaimCall != null) {
                mClaimCall.cancel();
            }
            mProgressBar.show();
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(mCustomId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    if (response != null) {
                        if (response.errno == 0) {
                            ToastUtil.toast(CustomDetailActivity.this, R.string.newhouse_claim_success_notice);
                            finish();
                            SharePoolRefreshEvent.post();
                            CustomerRefreshEvent.post();
                        } else {
                            if (!TextUtils.isEmpty(response.error)) {
                                ToastUtil.toast(mContext, response.error);
                            } else {
                                ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                            }
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        } else if (id == R.id.tv_recommend_full_text) {
            // The container's tag stores whether the list is expanded. Collapsing hides index 2
            // onward and restores the "N total" text. Expanding shows them and switches to the
            // close text. With four cards, indexes 2 and 3 toggle.
            int total = mLlRecommendContainer.getChildCount();
            boolean status = false;
            if (mLlRecommendContainer.getTag() != null) {
                status = (boolean)mLlRecommendContainer.getTag();
            }
            if (status) {
                DigStatisticsManager.saveClickEventWithAction("cust/detail",
                        new DigActionParams.Builder()
                                .put("customerid", mCustomId)
                                .put("linkxinfangapp_click", "10047")
                                .build());
                for (int i = 2; i < total; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, total));
                mLlRecommendContainer.setTag(false);
            } else {
                DigStatisticsManager.saveClickEventWithAction("cust/detail",
                        new DigActionParams.Builder()
                                .put("customerid", mCustomId)
                                .put("linkxinfangapp_click", "10046")
                                .build());
                for (int i = 2; i < total; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
                mLlRecommendContainer.setTag(true);
            }
        } else if (id == R.id.tv_remark_num) {
            Bundle bundle = new Bundle();
            bundle.putInt("remarkListFrom", 1);
            bundle.putString("customerId", mData.baseInfo.customerId);
            // The list screen is told the follow state from the loaded record, not from
            // mAttendStatus.
            bundle.putBoolean("is_follow", mData.unfollow == 0);
            IntentUtil.goToOthersForResult(this, CustomerRemarkListActivity.class, bundle, REQUEST_REMARK_LIST);
        } else if (id == R.id.tv_comment_state) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mData.baseInfo.deal_comment_info);

            IntentUtil.goToOthers(mContext, DealCommentActivity.class, bundle);

        } else if (id == R.id.report_edit || id == R.id.report_exist_edit){
            // Both report edit buttons log the same event and open the record's edit scheme when
            // one exists.
            DigStatisticsManager.saveEvent("22290", "AppClick", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());
            if(!TextUtils.isEmpty(mData.scheme)) {
                BusUtil.doUriAction(getContext(), mData.scheme, 4);
            }
        } else if (id == R.id.show_report || id == R.id.show_report_icon){
            // Opens the report page only for an existing report. Taps in the no-report state do
            // nothing here.
            if(homeReport != null && mData.baseInfo != null) {
                if (homeReport.isHas()) {
                    DigStatisticsManager.saveEvent("22293", "AppClick", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());
                    BusUtil.goToWebViewActivity(this, homeReport.getUrl(), null);
                }
            }
        }else if (id == R.id.report_exist_share){
            if(homeReport != null && mWxProgram != null && mData.baseInfo != null) {
                DigStatisticsManager.saveEvent("22292", "AppClick", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());

                // Third-party share payload: mini-program fields come from mWxProgram, while the
                // web link and description come from the report.
                ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean();
                shareBean.miniProgramKey = mWxProgram.getAccessKey();
                shareBean.miniProgramPath = mWxProgram.getPage();
                shareBean.mImageUrl = mWxProgram.getWxUrl();
                shareBean.mWebUrl = homeReport.getUrl();
                shareBean.mTitle = mWxProgram.getWxWord();
                shareBean.mDesc = homeReport.getImDesc();

                // In-app message card built from the report's IM fields and serialized to JSON. It
                // is sent only through the link-share path below.
                IMShareBean imShareBean = new IMShareBean();
                imShareBean.setCardID(5);
                imShareBean.setDesc(homeReport.getImDesc());
                imShareBean.setPushContent(homeReport.getImWord());

                IMShareUIBean imShareUiBean = new IMShareUIBean();
                imShareUiBean.setImageUrl(homeReport.getImgUrl());
                imShareUiBean.setTextContent1(homeReport.getImWord());
                imShareUiBean.setTextTitle(homeReport.getImTitle());

                ShareButtonBean shareButtonBean = new ShareButtonBean();
                shareButtonBean.setText(homeReport.getImbuttonWord());
                shareButtonBean.setTextColor(homeReport.getImbuttonColor());
                shareButtonBean.setAction(homeReport.getUrl());

                imShareUiBean.setButton(shareButtonBean);
                imShareBean.setUiModel(imShareUiBean);

                String imText = JsonTools.toJson(imShareBean);

                new ShareDialog.Builder()
                        .setContext(this)
                        .setShareChannel(33)
                        .setShareBean(shareBean)
                        .setSupportShareLink(true)
                        .setNewHouse(true)
                        .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                            @Override
                            public void shareToLink() {
                                // A new share tap cancels the previous user lookup.
                                if (mUserInfoCall != null) {
                                    mUserInfoCall.cancel();
                                }

                                // Only the first phone number is looked up. An empty list skips
                                // the lookup.
                                if (mData.baseInfo != null && mData.baseInfo.phone != null && !mData.baseInfo.phone.isEmpty() && mData.baseInfo.phone.get(0) != null) {
                                    mProgressBar.show();
                                    mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(mData.baseInfo.phone.get(0).phone);
                                    mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                                        @Override
                                        protected void onNetworkError(HttpCall<Result<NewhouseReportUserBean>> call, Throwable t) {
                                            mProgressBar.dismiss();
                                            super.onNetworkError(call, t);
                                        }

                                        @Override
                                        public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                                            // The progress bar is dismissed on both the response
                                            // and the network-error path, so it can't stay up
                                            // after either outcome.
                                            mProgressBar.dismiss();
                                            if (isSuccess() && response != null && response.data != null) {
                                                // The card is sent only when
                                                // ContactUtils.canGotoChat accepts the customer name
                                                // and the looked-up user. Otherwise nothing happens
                                                // and no message is shown.
                                                if(ContactUtils.canGotoChat(mData.baseInfo.name, response.data)){
                                                    IMHandler.sendMessageToIM(response.data.ucId, 331, imText);
                                                }
                                            } else {
                                                ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                                            }
                                        }
                                    });
                                }
                            }
                        }).setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int channel) {
                        // Only channels 0 and 5 log an event. Other channels share without
                        // logging.
                        if (channel == 0) {
                            DigStatisticsManager.saveEvent("21626", "AppClick", "newhouse/customer/detail",null);
                        } else if (channel == 5) {
                            DigStatisticsManager.saveEvent("22417", "AppClick", "newhouse/customer/detail",null);
                        }
                    }
                }).build().show();
            }
        } else if (id == R.id.report_share && homeReport != null && mWxProgram != null && mData.baseInfo != null) {
            DigStatisticsManager.saveEvent("22292", "AppClick", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).build());
            ToastUtil.toast(this, getResources().getString(R.string.report_check_prompt));
        }
    }


    /**
     * 检查是否可以记录带看
     */
    private void checkRecordState() {
        // The progress bar is shown before the previous check is cancelled. It is dismissed only
        // in onResponse, which the callback runs for the new call.
        mProgressBar.show();
        if (mCheckRecordCall != null) {
            mCheckRecordCall.cancel();
        }
        mCheckRecordCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRecordState(mCustomId);
        mCheckRecordCall.enqueue(new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> response) {

                mProgressBar.dismiss();

                // With a true result, the visit form opens for a result with source "0". A false
                // result shows an app-specific message, and a missing body shows the no-data text.
                if (response == null || response.data == null) {
                    ToastUtil.toast(mContext, R.string.error_no_data);
                } else if (response.data.result) {
                    Bundle data = new Bundle();
                    data.putString("id", mCustomId);
                    data.putString("source", "0");
                    IntentUtil.goToOthersForResult(mContext, RecordVisitationActivity.class, data, REQUEST_RECORD);
                } else if (CurrentAppConfig.isDeYouApp()||CurrentAppConfig.isCENTURY21App()){
                    ToastUtil.toast(mContext, R.string.record_no_valid_baobei);
                } else {
                    ToastUtil.toast(mContext, R.string.record_visitation_check_failed);
                }
            }
        });
    }

    private void showPopupMenu(View anchorView) {
        // A new menu is built on each tap, so its items reflect the current record, attend status
        // and agent configuration.
        popup = new MyPopupMenu(this);
        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyMenuItem item) {
                dealItemClick(item);
            }
        });
        popup.add(R.id.menu_item_1, R.string.edit_custom);
        // The VR appointment item appears only when the reservation's showButton is "1", and
        // showing it logs an exposure event with the city code.
        if (mData.reservation != null && TextUtils.equals(mData.reservation.showButton, "1")) {
            popup.add(R.id.menu_item_8, "预约vr带看");
            DigStatisticsManager.saveEvent("28195", "AppElementExpo", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).put("city",BaseSharedPreferences.getInstance().getCityCode().code).build());
        }
        //网销经纪人不能将新房转成二手房
        if (!(AgentConfig.isNewhouseAgent() || AgentConfig.isNewWangXiao() || "783".equals(AgentConfig.getPositionCode()) || mData.graySwitch)) {
            popup.add(R.id.menu_item_4, R.string.newhouse_to_second_house);
        }
        if (!mInvalidStatus) {
            popup.add(R.id.menu_item_2, R.string.mark_useless);
        }
        // Offers unfollow for status 0 and cancel-unfollow for status 1. Any other status shows
        // neither item.
        if(!AgentConfig.isNewWangXiao()){
            if (mAttendStatus == 0) {
                popup.add(R.id.menu_item_3, R.string.unfollow);
            } else if (mAttendStatus == 1) {
                popup.add(R.id.menu_item_3, R.string.cancel_unfollow);
            }
        }

        //网销经纪人不能推荐客户
        if (!AgentConfig.isNewWangXiao() && CurrentAppConfig.isLinkApp()) {
            // Recommending to new-house needs the link app and an agent who isn't in web sales.
            // New-house agents additionally get the second-hand recommendation.
            popup.add(R.id.menu_item_5, R.string.recommend_to_newhouse);
            if (AgentConfig.isNewhouseAgent()) {
                popup.add(R.id.menu_item_6, R.string.recommend_to_second_house);
            }
        }
        // A localGuideButton of "1" offers starting a local-guide order and "2" offers cancelling
        // it. Any other value adds nothing.
        if(mDetailData != null){
            if(TextUtils.equals(mDetailData.localGuideButton, "1")){
                popup.add(R.id.menu_item_7, "发起地接订单");
            } else if(TextUtils.equals(mDetailData.localGuideButton, "2")){
                popup.add(R.id.menu_item_7, "取消地接订单");
            }
        }
        popup.show(anchorView);
    }


    /**
     * Continuation that checkAndDispatch runs only when the server answers with status "1".
     */
    public interface Callback {
        void dispatch();
    }


    private void dealItemClick(MyMenuItem menuItem) {
        // The invalidation and unfollow screens receive the customer id under the key "name".
        Bundle data = new Bundle();
        data.putString("name", mCustomId);
        int id = menuItem.itemId;
        if (id == R.id.menu_item_1) {
            // Editing is refused while unfollowed. Otherwise the record's edit scheme opens with
            // the same code used by the other edit entries.
            if (mAttendStatus == 1) {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            } else {
                if (!TextUtils.isEmpty(mData.scheme)) {
                    BusUtil.doUriAction(getContext(), mData.scheme, 4);
                }
            }

        } else if (id == R.id.menu_item_2) {
            data.putInt("invalid_type", 1);
            IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, data, REQUEST_INVALID);
        } else if (id == R.id.menu_item_3) {
            // Unfollowing goes through its own screen for a result. Cancelling calls the API
            // directly, and on errno 0 sets the status back to 0 and redraws the stars from the
            // stored intention, without a reload.
            if (mAttendStatus == 0) {
                IntentUtil.goToOthersForResult(mContext, MarkUnattendActivity.class, data, REQUEST_UNATTEND);
            } else if (mAttendStatus == 1) {
                mProgressBar.show();
                if (mCancelUnattendCall != null) {
                    mCancelUnattendCall.cancel();
                }
                mCancelUnattendCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomCancelUnattend(mCustomId);
                mCancelUnattendCall.enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        mProgressBar.dismiss();
                        if (response != null) {
                            if (response.errno == 0) {
                                mAttendStatus = 0;
                                ToastUtil.toast(mContext, getString(R.string.newhouse_cancel_attend_success));
                                initStars(mData.baseInfo.intention);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, StringUtil.trim(response.error));
                            }
                        } else {
                            ToastUtil.toast(CustomDetailActivity.this, R.string.something_wrong);
                        }
                    }
                });
            }

        } else if (id == R.id.menu_item_4) {
            // A two-step confirm. In the second dialog, OK converts while keeping the record and
            // stays on the page. Cancel converts without keeping it and closes the page once the
            // call succeeds.
            new MyAlertDialog(this).
                    setMessage(R.string.customer_transform).
                    setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new MyAlertDialog(mContext).
                                    setMessage(R.string.newhouse_to_secondhouse_tip_two).
                                    setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            newToSecondRequest.type = 2;
                                            newToSecondRequest.isRetain = true;
                                            postConversionToNewhouse(false);
                                        }
                                    }).
                                    setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            newToSecondRequest.type = 2;
                                            newToSecondRequest.isRetain = false;
                                            postConversionToNewhouse(true);
                                        }
                                    }).show();
                        }
                    }).
                    setNegativeButton(R.string.cancel, null).show();
        } else if (id == R.id.menu_item_5) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("linkxinfangapp_click", "10089_1")
                            .build());
            // Type 1 asks whether the customer may be recommended to new-house. Only status "1"
            // continues to the transfer screen.
            checkAndDispatch(1, new Callback() {
                @Override
                public void dispatch() {
                    // Joins every phone with commas and no trailing separator. Numbers a, b, c
                    // become "a,b,c". i != size - 1 skips the comma after the last one.
                    StringBuilder phone = new StringBuilder();
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        phone.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            phone.append(",");
                        }
                    }
                    //推荐新房
                    SelectAgentCustomerTransferActivity.startActivity(mContext, null, 1, mData.baseInfo.customerId, phone.toString(), mData.baseInfo.name);
                }
            });

        } else if (id == R.id.menu_item_6) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("linkxinfangapp_click", "10089_2")
                            .build());
            // Same check with type 3, followed by the business-selection screen for second-hand
            // recommendation.
            checkAndDispatch(3, new Callback() {
                @Override
                public void dispatch() {
                    StringBuilder phone = new StringBuilder();
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        phone.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            phone.append(",");
                        }
                    }
                    //推荐二手房
                    ChooseBusinessActivity.startActivity(mContext, mData.baseInfo.customerId, phone.toString(), mData.baseInfo.name);
                }
            });
        } else if (id == R.id.menu_item_7) {
            // Reads the button value again at tap time. Cancelling also needs the order info,
            // whose id identifies the order.
            if(mDetailData != null && mDetailData.baseInfo != null){
                if(TextUtils.equals(mDetailData.localGuideButton, "1")){
                    DiJieOrderActivity.startDiJieOrderActivity(getContext(), mDetailData.baseInfo.customerId);
                }else if(TextUtils.equals(mDetailData.localGuideButton, "2")){
                    if(mDetailData != null && mDetailData.localGuideOrderInfo != null) {
                        showCancelOrderReasonDialog(mDetailData.localGuideOrderInfo.id);
                    }
                }
            }
        } else if (id == R.id.menu_item_8) {
            // The appointment link opens only when present, but the click event is logged either
            // way.
            if(mData.reservation != null && !TextUtils.isEmpty(mData.reservation.buttonUrl)) {
                BusUtil.doUriAction(getContext(), mData.reservation.buttonUrl);
            }
            DigStatisticsManager.saveEvent("28194", "AppClick", "newhouse/customer/detail",new DigActionParams.Builder().put("cust_id",mData.baseInfo.customerId).put("agent_ucid",BaseSharedPreferences.getAgentId()).put("city",BaseSharedPreferences.getInstance().getCityCode().code).build());
        }
    }

    private void showCancelOrderReasonDialog(final String localGuideOrderId) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_order_reason, null);
        TextView headerLeft = (TextView) customView.findViewById(R.id.dialog_header_left);
        TextView headerRight = (TextView) customView.findViewById(R.id.dialog_header_right);
        mInputCountTv = (TextView) customView.findViewById(R.id.dialog_input_count);
        mInputReason = (MyEditText) customView.findViewById(R.id.dialog_edit_input);
        mInputReason.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String content) {
                // Shows the trimmed length against 200. Typing " ab " displays "2/200".
                mInputCountTv.setText(StringUtil.trim(mInputReason.getText().toString()).length() + "/200");
            }
        });
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOrderReasonDialog != null && mCancelOrderReasonDialog.isShowing()) {
                    mCancelOrderReasonDialog.dismiss();
                }
            }
        });

        headerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason only shows a toast. ViewModelProviders.of(this) returns the
                // activity-scoped instance, so repeated confirms share one view model.
                if (!TextUtils.isEmpty(mInputReason.getText())) {
                    final CustomeDetailDiJieViewModel diJieViewModel = ViewModelProviders.of(CustomDetailActivity.this).get(CustomeDetailDiJieViewModel.class);
                    diJieViewModel.cancelOrderInfo(localGuideOrderId, mInputReason.getText().toString());
                    diJieViewModel.diJieOrderInfo.observe(CustomDetailActivity.this, new Observer<DiJieOrderInfoBean>() {
                        @Override
                        public void onChanged(DiJieOrderInfoBean diJieOrderInfoBean) {
                            if (diJieOrderInfoBean != null) {
                                // Status 0 reloads the page. Any other status shows the returned
                                // message, and a null value is ignored.
                                if (diJieOrderInfoBean.status == 0) {
                                    refresh();
                                } else {
                                    ToastUtil.toast(getContext(), diJieOrderInfoBean.msg);
                                }
                            }
                        }
                    });
                    // The dialog closes right after the request is sent. The observer reports the
                    // outcome later.
                    mCancelOrderReasonDialog.dismiss();
                } else {
                    ToastUtil.toast(getContext(), "请输入取消原因");
                }
            }
        });

        // Created after the listeners are set, but before any tap can reach them, so the header
        // buttons see a non-null field.
        mCancelOrderReasonDialog = new BaseDialog(getContext());
        mCancelOrderReasonDialog.setGravity(Gravity.BOTTOM);
        mCancelOrderReasonDialog.setContentView(customView);
        mCancelOrderReasonDialog.show();
    }


    private void checkAndDispatch(final int type, final Callback callback) {
        if (mCheckCanRecommendCall != null) {
            mCheckCanRecommendCall.cancel();
        }
        mCheckCanRecommendCall = ApiClient.create(CustomerApi.class).checkCanRecommend(mCustomId, type);
        mCheckCanRecommendCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<StatusInfo>> call, Result<StatusInfo> response) {
                // A null response or missing data ends silently. Status "1" runs the callback, "2"
                // offers to complete the customer profile, and anything else toasts the server
                // message.
                if (response == null || !hasData()) {
                    return;
                }
                if ("1".equals(response.data.status)) {
                    callback.dispatch();
                } else if ("2".equals(response.data.status)) {
                    showEditCustomerDialog(response.data.msg);
                } else {
                    ToastUtil.toast(mContext, response.data.msg);
                }

            }
        });
    }

    private void showEditCustomerDialog(String msg) {
        // Shown when the server asks for missing profile data. The supplement button opens the
        // record's edit scheme if present.
        new MyAlertDialog(this).
                setMessage(msg).
                setNegativeButton(R.string.close, null).
                setPositiveButton(R.string.customer_detail_supplement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(mData.scheme)) {
                            BusUtil.doUriAction(getContext(), mData.scheme, 4);
                        }

                    }
                }).
                show();
    }

    private void postConversionToNewhouse(final boolean back) {
        showLoading();
        if (mTransformCall != null) {
            mTransformCall.cancel();
        }
        // Flattens the request object into string params, so customerId, type and isRetain must be
        // set before this call.
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(newToSecondRequest);

        mTransformCall = ApiClient.create(CustomerApi.DetailApi.class).customTransform(params);
        mTransformCall.enqueue(new SimpleCallback<Result<New2ConversionInfo>>() {

            @Override
            public void onResponse(HttpCall<Result<New2ConversionInfo>> call, Result<New2ConversionInfo> response) {
                dismissLoading();
                // On success the server description is toasted if present. The page closes and the
                // list refresh is posted only when back is true.
                if (hasData()) {
                    if (!TextUtils.isEmpty(response.data.description))
                        ToastUtil.toast(LibConfig.getContext(), response.data.description);
                    if (back) {
                        finish();
                        CustomerRefreshEvent.post();
                    }
                } else if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                    ToastUtil.toast(LibConfig.getContext(), response.error);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Remark writing reloads whatever the result code. The other reloading branches require
        // RESULT_OK.
        if (requestCode == REQUEST_WRITE_REMARK) {
            this.refresh();
        } else if (requestCode == REQUEST_UNATTEND) {
            if (resultCode == RESULT_OK) {
                // The unfollow screen returns the new status under "data", defaulting to 0. The
                // stars are redrawn with intention 0, and initStars shows 0 anyway while the
                // status is 1.
                mAttendStatus = data.getIntExtra("data", 0);
                initStars(0);
            }
        }  else if (requestCode == REQUEST_INVALID) {
            // A customer marked invalid leaves this page. The event carries the id so list screens
            // can react.
            if (resultCode == RESULT_OK) {
                this.finish();
                //抛出设定无效通知
                CustomerRefreshEvent.post(mCustomId);
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == RESULT_OK) {
                this.refresh();
            }
        } else if (requestCode == REQUEST_WRITE_FOLLOWUP) {
            if (resultCode == RESULT_OK) {
                // Updates in memory instead of reloading: the returned text replaces followMsg at
                // the tapped position. updateUI passes a one-element list, so mPos is 0 here and
                // the first entry is redrawn.
                if (mMyCustomProgressData == null) {
                    return;
                }
                mLatestFollowInfo = data.getStringExtra(CUSTOM_FOLLOWUP_KEY);
                mMyCustomProgressData.get(mPos).followMsg = mLatestFollowInfo;
                if (CollectionUtil.isNotEmpty(mMyCustomProgressData)) {
                    tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, mData.selfFollowInfoList.size() + ""));
                }
                List<NewHouseCustomerSelfFollowInfo> infos = new ArrayList<>();
                infos.add(mMyCustomProgressData.get(0));
                initMyCustomProgress(infos);
            }
        } else if (requestCode == REQUEST_WRITE_REPORT) {
            if (resultCode == RESULT_OK) {
                this.refresh();
            }
        } else if (requestCode == REQUEST_RECORD) {
            if (resultCode == RESULT_OK) {
                this.refresh();
            }
        } else if (requestCode == REQUEST_REMARK_LIST) {
            if (resultCode == RESULT_OK) {
                this.refresh();
            }
        } else if (requestCode == REQUEST_DISPATCH_CUSTOMER) {
            if (resultCode == RESULT_OK) {
                // CLEAR_TOP brings an existing waiting-dispatch screen forward and closes the
                // screens above it, including this one.
                Intent intent = new Intent(mContext, WaitDispatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }


    }

    /**
     * The adapter is created once and reused. Rows are rebuilt from scratch, and the last row's
     * divider is hidden.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> infos) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(infos);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();
        int size = mRemarkAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View itemview = mRemarkAdapter.getView(i, null, null);
            if (i == size - 1) {
                itemview.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(itemview, i);
        }
    }


    private void initStars(int intention) {
        // An unfollowed customer always shows zero stars, whatever intention was recorded.
        rating_bar.setRating(mAttendStatus == 1 ? 0 : intention);
    }


    private void initTags(NewHouseCustomerDetailVo bean) {
        // 为用户打上标签
        if (bean.baseInfo.tags != null && bean.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> labelList = new ArrayList<>();
            for (int i = 0; i < bean.baseInfo.tags.size(); i++) {
                RoundTextView tv_other_tag = TagUtil.getDefaultTag(mContext, bean.baseInfo.tags.get(i));
                //默认第一个颜色
                if (i == 0) {
                    tv_other_tag.setTextColor(Color.parseColor("#de6843"));
                } else {
                    tv_other_tag.setTextColor(getContext().getResources().getColor(R.color.theme_color_tag));
                }
                labelList.add(tv_other_tag);
            }
            // Lays the tags into rows that fit labelContainerLength, with 6 dp between them.
            TagUtil.initTags(ll_tags, labelContainerLength, labelList, DensityUtil.dip2px(mContext, 6));
        }
    }

    private void initDemand(final List<CustomerDemandInfo> data) {
        if (data == null || data.isEmpty()) {
            ll_customer_demand.setVisibility(View.GONE);
            btn_see_more.setVisibility(View.GONE);
            return;
        }
        ll_customer_demand.setVisibility(View.VISIBLE);
        // Collapsed state shows one demand. min is the collapsed row count.
        final int min = 1;
        final int size = data.size();
        initRemandContent(data, min, size);
        if (size > min) {
            btn_see_more.setVisibility(View.VISIBLE);
            // initRemandContent has just set mDemandlimit to min, so this always starts on the
            // see-more label.
            btn_see_more.setText(mDemandlimit == min ? R.string.customer_detail_see_more : R.string.customer_detail_pack_up);
            btn_see_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mDemandlimit equal to min means collapsed. The tap expands to all rows, and
                    // the next tap collapses back to one.
                    if (mDemandlimit == min) {
                        initRemandContent(data, size, size);
                        btn_see_more.setText(R.string.customer_detail_pack_up);
                    } else {
                        initRemandContent(data, min, size);
                        btn_see_more.setText(R.string.customer_detail_see_more);
                    }
                }
            });
        } else {
            btn_see_more.setVisibility(View.GONE);
        }
    }

    /**
     * min is the number of rows drawn, and size is the full count handed to the adapter.
     * mDemandlimit records the rows shown, which the toggle reads. With 3 demands collapsed,
     * subList(0, 1) draws one row and hides its divider.
     */
    private void initRemandContent(List<CustomerDemandInfo> data, int min, int size) {
        mDemandlimit = min;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter demandAdapter = new NewHouseCustomDemandAdapter(this, size);
        demandAdapter.setDatas(data.subList(0, min));
        for (int i = 0; i < min; i++) {
            View itemview = demandAdapter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(itemview);
            if (i == min - 1) {
                itemview.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> data) {
        // An empty list hides only the rows. The surrounding section is controlled by updateUI.
        if (data == null || data.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
            return;
        }
        tv_seeall.setOnClickListener(this);
        progress_listview_container.setVisibility(View.VISIBLE);
        progress_listview_container.removeAllViews();
        //只展示自己
        mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(this, 0, false, this);
        mMyCustomProgressData = data;
        mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);
        for (int i = 0; i < data.size(); i++) {
            // At most two rows are drawn, whatever the list size.
            if (i >= 2) {
                break;
            }
            View view = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
            progress_listview_container.addView(view);
            NewHouseCustomerSelfFollowInfo followInfo = data.get(i);
            CustomerProgressDetailRequest pdr = new CustomerProgressDetailRequest(followInfo.registerId, followInfo.customerId);
            // Each row gets its own listener that captures its position and detail request, so the
            // tapped row can be updated when the result returns.
            view.setOnClickListener(new MyOnClickListener(pdr, followInfo.maintainGroup, i, followInfo.processPushTime));

        }

    }

    /**
     * Holds one progress row's detail request, group name, index and push time for the detail
     * screen.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private String mainGroupName;
        private CustomerProgressDetailRequest progressDetailRequest;
        private int postion;
        private long pushTime;

        public MyOnClickListener(CustomerProgressDetailRequest request, String mainGroupName, int position, long pushTime) {
            progressDetailRequest = request;
            this.mainGroupName = mainGroupName;
            this.postion = position;
            this.pushTime = pushTime;

        }

        @Override
        public void onClick(View v) {
            // Records which row was opened so onActivityResult can write the returned follow-up
            // text into that entry.
            mPos = postion;
            Bundle data = new Bundle();
            data.putString("name", mainGroupName);
            data.putSerializable("data", progressDetailRequest);

            // The detail screen receives the current follow state under "info".
            data.putInt("info", mAttendStatus);

            data.putLong("item_action_time", pushTime);
            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, data, REQUEST_WRITE_FOLLOWUP);
        }
    }


    private void initOtherAgentProgress(List<NewHouseCustomerOtherFollowInfo> data) {
        if (data == null || data.isEmpty()) {
            other_progress_listview_container.setVisibility(View.GONE);
            return;
        }
        // Unlike the self progress, every other agent's entry is drawn, with the last row's
        // divider hidden.
        NewHouseOtherAgentProgressAdapter otherAgentAdapter = new NewHouseOtherAgentProgressAdapter(this);
        otherAgentAdapter.setDatas(data);
        other_progress_listview_container.setVisibility(View.VISIBLE);
        other_progress_listview_container.removeAllViews();
        int size = otherAgentAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View itemview = otherAgentAdapter.getView(i, null, null);
            if (i == size - 1) {
                itemview.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            other_progress_listview_container.addView(itemview, i);
        }
    }

    /**
     * Greys the first index characters of str. str must be at least index characters long, or
     * setSpan throws. For a 12-character string with index 5, characters 0 to 4 are grey.
     */
    private void handContent(TextView mTv, String str, int index) {
        Spannable string = new SpannableString(str);
        string.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, R.color.color_999999)), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTv.setText(string);
    }


    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View view) {
        // Tapping the agent's own entry does nothing. Other agents get a contact dialog listing
        // that single agent.
        if (TextUtils.equals(mMyUserId, item.id)) {
            return;
        }
        List<NewHouseAgentItem> ndList = new ArrayList<>();
        ndList.add(item);
        try {
            ContactCaseFieldDialogFragment.newInstance(ndList).show(getFragmentManager(), "agent_info_contact");
        } catch (Exception e) {
            LogUtil.e("error", e.getMessage());
        }
    }

    /**
     * Two-digit year, month and day separated by dots. The entrust timestamp is converted from
     * seconds before formatting.
     */
    private SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");
    /**
     * 0 means followed and 1 means unfollowed. It is set from the record in updateUI and changed
     * locally by the unfollow result and the cancel-unfollow call.
     */
    private int mAttendStatus = 0;
    private boolean mInvalidStatus = false;
    private String mMyUserId;

    /**
     * Unregisters from EventBus, matching onSafeCreate, and cancels the unattend, claim,
     * record-check and transform calls that are still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mCancelUnattendCall != null) {
            mCancelUnattendCall.cancel();
        }
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        if (mCheckRecordCall != null) {
            mCheckRecordCall.cancel();
        }
        if (mTransformCall != null) {
            mTransformCall.cancel();
        }
    }


    private HttpCall<Result> mCancelUnattendCall;
    private HttpCall<Result> mClaimCall;
    private HttpCall<Result<TrueOrFalse>> mCheckRecordCall;
    private HttpCall<Result<New2ConversionInfo>> mTransformCall;
    private String mLatestFollowInfo;
    private HttpCall<Result<StatusInfo>> mCheckCanRecommendCall;
    private boolean mIsFromManager;
    private boolean mIsFromCircleManager;
    /**
     * Number of demand rows currently drawn. initDemand's toggle compares it with the collapsed
     * count.
     */
    private int mDemandlimit;
    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;
    /**
     * Index of the progress row last opened. Written by MyOnClickListener and read when the
     * follow-up result returns.
     */
    private int mPos;
    private NewHouseRemarkAdapter mRemarkAdapter;
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    private LinearLayout mLlRecommendContainer;
    private LinearLayout mLlRecommendResblock;
    private CommonTextView mTvRecommendFullText;
    private CommonTextView mTvRecommnedFeedback;
    private CommonTextView mTvMessage;
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    /**
     * Builds two slices: first the unmatched remainder in grey, then the match in green. A
     * matchPercent of 70 gives values [30, 70] and labels ["30%", "70%"]. A value of -1, or any
     * source other than 1, gives [100, 0].
     */
    private void prepareData(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem bean, List<Entry> entries, List<String> labels, List<Integer> colors) {
        List<Integer> valuesPercent = new ArrayList<>();


        if (recommendResblockInfo.source == 1) {
            if (bean.matchPercent == -1) {
                valuesPercent.add(100);
                valuesPercent.add(0);
                labels.add(100 + "%");
                labels.add(0 + "%");
            } else {
                valuesPercent.add(100 - bean.matchPercent);
                valuesPercent.add(bean.matchPercent);
                labels.add((100 - bean.matchPercent) + "%");
                labels.add(bean.matchPercent + "%");
            }
        } else {
            valuesPercent.add(100);
            valuesPercent.add(0);
            labels.add(100 + "%");
            labels.add(0 + "%");
        }

        colors.add(Color.parseColor("#e5e5e5"));
        colors.add(Color.parseColor("#03BF6D"));
        if (valuesPercent.size() == 0) {
            return;
        }
        // Labels for values other than the smallest and largest are blanked. With the two values
        // built above, each is either min or max, so both labels remain.
        Integer[] arr = valuesPercent.toArray(new Integer[0]);
        Arrays.sort(arr);
        int min = arr[0];
        int max = arr[arr.length - 1];

        for (int i = 0; i < valuesPercent.size(); i++) {
            // Each value becomes an entry at x-index i, which pairs it with labels.get(i) and
            // colors.get(i).
            entries.add(new Entry(valuesPercent.get(i), i));
            if (valuesPercent.get(i) != min && valuesPercent.get(i) != max) {
                //除最小值和最大值外的标签置为“”，在饼状图中不显示
                labels.set(i, "");
            }
        }
    }


    /**
     * 设置饼图数据
     * @param mChart
     * @param entries1
     * @param labels1
     * @param colors
     */
    private void setData(final PieChart mChart, List<Entry> entries1, List<String> labels1, List<Integer> colors) {

        // The data set's label isn't visible, because initChartView disables the legend.
        PieDataSet dataSet = new PieDataSet(entries1, "Election Results");

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(120f);//偏移量
        dataSet.setValueLinePart1Length(0.52f);//连接线长度
        dataSet.setValueLinePart2Length(0f);//连接线拐角处的长度，0为直角的拐角，大于0则有一小段连接线和饼状图平行
        dataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6));//连接线颜色
        // Values aren't drawn on the ring, so the line and position settings and the formatter
        // below take effect only if value drawing is turned on.
        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//连接线和字符 在饼图外侧
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(v);
            }
        });


        // In this chart API the labels list supplies the x-values, one per entry.
        PieData data = new PieData(labels1, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColors(colors);

        // The data is bound after CHART_POST_DELAY on the chart's queue, while invalidate below
        // runs immediately.
        mChart.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed runnable can outlive the page, so binding is skipped once the
                // activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mChart.setData(data);
            }
        }, CHART_POST_DELAY);

        mChart.invalidate();
    }


    /**
     * An empty or null value shows "--". Any other string is returned unchanged.
     */
    public static String getFormatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value;
    }

    /**
     * Appends content in red and content2 in black, then commits the result to tv.
     */
    public void handleContentTwo(Context context, TextView tv, String content, String content2) {
        SpanHelper.newInstance(tv)
                .append(SpanBuilder.span(content).color(UIUtil.getColor(context, R.color.red)))
                .append(SpanBuilder.span(content2).color(UIUtil.getColor(context, R.color.black))).commit();
    }

    /**
     * Writes a fixed resource text in black followed by the remark in a second colour into tv.
     */
    private void handleContentForFoot(Context context, TextView tv, int id, String remark) {
        SpanHelper.newInstance(tv)
                .append(SpanBuilder.span(UIUtil.getString(context, id)).color(UIUtil.getColor(context, R.color.black)))
                .append(SpanBuilder.span(remark).color(UIUtil.getColor(context, R.color.agent_file_preview))).commit();
    }
}
