/*
 * Shows the detail page of one private new-house customer and handles the actions an agent can
 * take on it. The base activity loads the record requested by getPageCall and passes it to
 * updateUI. updateUI fills the header, tags, demands, follow-ups, remarks, activity analysis,
 * recommended-project pie charts and home report, and it decides which bottom buttons appear.
 * Clicks and the popup menu open edit, remark, report, visit, dispatch and transfer screens for a
 * result, and onActivityResult then either reloads the page or patches local state. The fields
 * mData and mAttendStatus and the kept HttpCall handles are shared across these paths, and the
 * EventBus subscription lasts from onCreate to onDestroy.
 */
package com.torneza.newlink.ui.customer.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.ui.customer.comment.DealCommentActivity;
import com.torneza.newlink.ui.customer.detail.info.CustomerInfoActivity;
import com.torneza.newlink.ui.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseOtherAgentProgressAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.ui.customer.detail.progress.CustomProgressDetailActivity;
import com.torneza.newlink.ui.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.ui.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.ui.customer.detail.remark.CustomerRemarkListActivity;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.dispatch.NewHouseManagerSelectPartnerActivity;
import com.torneza.newlink.ui.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.model.CustomRecommendResblockInfo;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.customer.model.IMShareBean;
import com.torneza.newlink.ui.customer.model.IMShareUIBean;
import com.torneza.newlink.ui.customer.model.New2ConversionInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerOtherFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.PropertyReportInfo;
import com.torneza.newlink.ui.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.ui.customer.model.ShareButtonBean;
import com.torneza.newlink.ui.customer.model.StatusInfo;
import com.torneza.newlink.ui.customer.model.WXProgramBean;
import com.torneza.newlink.ui.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.SharePoolRefreshEvent;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.ui.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.ui.customer.unattend.MarkUnattendActivity;
import com.torneza.newlink.ui.house.ChooseBusinessActivity;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.torneza.newlink.ui.work.visit.RecordVisitationActivity;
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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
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
 * One activity instance is the OnClickListener for most views on the page, so onClick tells them
 * apart by view id. It is also the OnItemClickListener that the follow-up adapter receives in
 * initMyCustomProgress, which is how onItemClick receives agent items.
 */
@Route(value = "lianjialink://newhouse/customer/detail/private", desc = "私客详情页面")
public class CustomDetailActivity extends BaseOldLoadActivity<NewHouseCustomerDetailVo> implements
        OnClickListener, OnItemClickListener<NewHouseAgentItem> {

    public static final String CUSTOMER_SOURCE_ONLINE = "1";
    public static final String CUSTOM_FOLLOWUP_KEY = "custom_followup";
    public static final String CUSTOM_FOLLOWUP_TIME_KEY = "custom_followup_time_key";
    /**
     * Request codes sent with goToOthersForResult and matched in onActivityResult. Each screen
     * opened for a result uses its own value, so the values must stay distinct.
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

    private TextView tv_customer_name, tv_my_custom_progress, tv_customer_sex, tv_customer_code, tv_entrust_time, tv_last_maintain_time, tv_remark_num;
    private CommonRatingBar rating_bar;
    private CommonTextView mTvMessage;
    private LinearLayout ll_write_remark, ll_tags, ll_remand_container, ll_contact, ll_contact_2, ll_dispatch, progress_listview_container, ll_from_agent, remark_listview_container;
    private RelativeLayout ll_customer_demand;
    private TextView btn_see_more;
    private TextView tv_write_remark;

    private TextView tv_seeall;
    private ImageView btn_edit;
    private MyPopupMenu popup;
    /**
     * Follow state taken from mData.unfollow. 0 means followed and 1 means unfollowed. While it is
     * 1, editing, remarks and new reports are refused with a toast, and initStars shows zero
     * stars.
     */
    private int mAttendStatus = 0;
    /**
     * When true, showPopupMenu leaves out the mark-invalid item. Nothing in this class sets it to
     * true, so that item is offered by default.
     */
    private boolean mInvalidStatus = false;

    private TextView tv_maintain;

    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;

    private NewHouseRemarkAdapter mRemarkAdapter;

    private LinearLayout other_progress_listview_container;
    /**
     * Last record delivered to updateUI. Click handlers read it directly, so most of them only
     * work once the first load has finished.
     */
    private NewHouseCustomerDetailVo mData;
    private String strDefault;
    private boolean mIsFromManager, mIsFromCircleManager;
    private LinearLayout other_agent_container;

    private TextView tv_customer_complete;
    private String mMyUserId;
    /**
     * Number of demand rows currently shown. initRemandContent sets it, and the see-more button
     * reads it to decide whether to expand to all rows or collapse back to one.
     */
    private int mDemandlimit;

    private TextView tv_comment_state;
    private FrameLayout fl_deal_comment;
    /**
     * Each in-flight request is kept in a field so that a repeat action cancels the earlier call
     * before starting a new one. onDestroy cancels some of these calls.
     */
    private HttpCall<Result<TrueOrFalse>> mCheckRecordCall;
    /**
     * Request body for the transfer-to-second-hand action. initIntentData fills customerId, and
     * the menu_item_4 dialogs set type and isRetain just before postConversionToNewhouse sends it.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;
    private HttpCall<Result<New2ConversionInfo>> mTransformCall;
    private HttpCall<Result> mCancelUnattendCall;
    private HttpCall<Result> mClaimCall;
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;



    /**
     * Length in milliseconds of the Y-axis animation that initChartView starts on each
     * recommendation pie chart.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    /**
     * Delay in milliseconds before setData attaches the prepared PieData to its chart.
     */
    public static final int CHART_POST_DELAY = 200;

    private TextView tv_customer_from_agent;
    /*****************************************
     * 自选商圈、客户活跃度分析
     *****************************************/
    private LinearLayout ll_all_customer_explain, ll_customer_active,ll_top_prefer_circle;
    private TextView tv_customer_active, tv_web, tv_customer_trace, tv_first_circle, tv_active_percent, tv_second_circle, tv_active_second_percent, tv_third_circle, tv_active_third_percent, tv_custom_active_title;
    private LinearLayout ll_second_circle, ll_third_circle;
    private View divider_first, divider_second;
    private ImageView iv_customer_explian;


    /*********************************
     * 推荐楼盘
     *************************
     */
    private LinearLayout mLlRecommendContainer, mLlRecommendResblock;
    private TextView mChanceHouse, mIntentHouse, mReportShare, mReportEdit, mShowReport, mReportShowIcon, mReportExistShare, mReportExistEdit;
    /**
     * Width that tag rows can fill: the screen width minus four standard margins. initTags passes
     * it to TagUtil.initTags so the tags wrap within it.
     */
    private int labelContainerLength;
    private CommonTextView mTvRecommendFullText, mTvRecommnedFeedback;

    private LinearLayout mChanceLayout, ll_add_newreport, ll_record_visitation;
    /**
     * Report from the last load whose isHide() was false. The report view, share and edit handlers
     * in onClick check that it is non-null before using it.
     */
    private PropertyReportInfo homeReport;
    private RelativeLayout mReportUnexistArea;
    private LinearLayout mReportExistArea, mReportArea;
    private WXProgramBean mWxProgram;
    private NewHousePrivateCustomerBean mPrivateCustomBean;
    private HttpCall<Result<StatusInfo>> mCheckCanRecommendCall;

    /**
     * Index, in the list held by mMyCustomProgressData, of the follow-up item last tapped.
     * MyOnClickListener records it, and the REQUEST_WRITE_FOLLOWUP result writes the new message
     * to that item.
     */
    private int mPos;
    /**
     * List last handed to initMyCustomProgress. updateUI passes a one-element list holding only
     * the newest follow-up, so mPos is normally 0.
     */
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;

    private String mCurrentRole;

    private String mLatestFollowInfo;
    private String mCustomId;

    @Override
    protected void initIntentData(Bundle bundle) {
        strDefault = UIUtil.getString(this, R.string.customer_detail_default);
        mCustomId = bundle.getString("customerId");
        mIsFromManager = bundle.getBoolean("from_manager");
        mCurrentRole = bundle.getString("NEWHOUSE_CUSTOMER");
        // The circle-manager flag changes only when a role string is given. Any role other than
        // the business-circle one clears the flag.
        if (StringUtil.isNotEmpty(mCurrentRole)) {
            if (mCurrentRole.equals("NEWHOUSE_CUSTOMER_BIZCIRCLE")) {
                mIsFromCircleManager = true;
            } else {
                mIsFromCircleManager = false;
            }
        }
        newToSecondRequest.customerId = mCustomId;
        // If the "data" extra cannot be cast, the activity is finished, but the rest of this
        // method still runs, with mPrivateCustomBean left null.
        try {
            mPrivateCustomBean = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        } catch (Exception e) {
            finish();
        }

        // An empty customerId in the bean keeps the id from the plain extra. Example: extra "A"
        // and bean id "B" gives "B", while extra "A" and bean id "" keeps "A".
        if (mPrivateCustomBean != null && !TextUtils.isEmpty(mPrivateCustomBean.customerId)) {
            mCustomId = mPrivateCustomBean.customerId;
            newToSecondRequest.customerId = mCustomId;
        }

        // The logged-in agent's id. onItemClick compares it with the tapped agent so that tapping
        // yourself does nothing.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            mMyUserId = agentInfoVo.id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page-view event uses mCustomId, which is only correct if initIntentData has already
        // run during super.onCreate. The EventBus registration made here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", mCustomId).build());
        EventBus.getDefault().register(this);
    }

    @Override
    protected HttpCall<Result<NewHouseCustomerDetailVo>> getPageCall() {
        // Request for the private customer detail, keyed by the id chosen in initIntentData. Its
        // NewHouseCustomerDetailVo is the type that updateUI renders.
        return ApiClient.create(CustomerApi.DetailApi.class).getPrivateCustomerDetail(mCustomId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newhouse_custom_detail;
    }

    @Override
    protected void init() {
        // Binds views and attaches listeners. Most listeners need mData, so the edit button starts
        // disabled and updateUI enables it only in the branch where it stays visible.
        ll_from_agent = (LinearLayout) findViewByIdExt(R.id.ll_from_agent);

        btn_edit = (ImageView) findViewByIdExt(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        //防止数据未加载完成就点击事件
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
        // Worked example: a 1080 px screen with a 30 px margin gives 1080 - 120 = 960 px for the
        // tag rows.
        labelContainerLength = DeviceUtil.getScreenWidth(this) - UIUtil.getDimens(mContext, R.dimen.margin) * 4;
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        other_agent_container = (LinearLayout) findViewByIdExt(R.id.other_agent_container);
        // Business-circle managers never get the edit popup. updateUI hides the button again
        // whenever mIsFromCircleManager is set.
        if (mIsFromCircleManager) {
            btn_edit.setVisibility(View.GONE);
        } else {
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
        tv_customer_complete.setOnClickListener(this);
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);

        tv_remark_num = (TextView) findViewById(R.id.tv_remark_num);
        tv_remark_num.setOnClickListener(this);
        initCustomerExplainView();
        /* 成交点评 */
        fl_deal_comment = (FrameLayout) findViewById(R.id.fl_deal_comment);
        tv_comment_state = (TextView) findViewById(R.id.tv_comment_state);
        // The deal-comment block appears only when AgentConfig.isNewWangXiao() is true. updateUI
        // fills its text only under the same condition.
        if (AgentConfig.isNewWangXiao()) {
            fl_deal_comment.setVisibility(View.VISIBLE);
            tv_comment_state.setOnClickListener(this);
        } else {
            fl_deal_comment.setVisibility(View.GONE);
        }
        initReport();
    }


    /**
     * Binds the two home-report states: the area shown when no report exists, with edit and share,
     * and the area shown when one exists, with view, edit and share. Every button routes to
     * onClick, and initReportData picks which area is visible.
     */
    private void initReport() {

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

    // 自选商圈、客户活跃度分析
    private void initCustomerExplainView() {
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

    /**
     * Runs as a load starts, so the edit popup cannot be opened against stale or missing data
     * until updateUI enables it again.
     */
    @Override
    protected void onLoadData() {
        //防止数据未加载完成就点击事件
        btn_edit.setEnabled(false);
    }

    /**
     * Resets the bottom bar for an unassigned customer: the first contact button shows, and the
     * second contact button and dispatch are hidden. When b is true, the write-remark button grows
     * to an equal-weight width with a filled background, larger text and no icon. Otherwise it
     * keeps the small themed icon above its text on a white background.
     */
    private void initViewByPermission(boolean b) {
        ll_contact.setVisibility(View.VISIBLE);
        ll_contact_2.setVisibility(View.GONE);
        ll_dispatch.setVisibility(View.GONE);
        // The layout params are changed in place and set again, so the weight change takes effect
        // in the LinearLayout.
        if (b) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_write_remark.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            ll_write_remark.setLayoutParams(lp);
            ll_write_remark.setBackgroundColor(Color.parseColor("#FF862D"));
            tv_write_remark.setTextSize(18);
            tv_write_remark.setTextColor(Color.parseColor("#ffffff"));
            tv_write_remark.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable topDrawable = ThemeHelper.getDrawable(mContext,
                    R.attr.theme_drawable_customer_detail_remark);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tv_write_remark.setCompoundDrawables(null, topDrawable, null, null);
            ll_write_remark.setBackgroundColor(UIUtil.getColor(mContext,R.color.white));
            tv_write_remark.setTextSize(11);
        }
    }

    /**
     * Renders one loaded record. The order matters: mData is stored before the report, visit and
     * analysis helpers, which read it, and the visibility of the bottom bar and edit button is
     * settled first, from allocStatus, registerEnabled and the manager flags. Each section hides
     * itself when its part of the record is null or empty.
     */
    @Override
    protected void updateUI(@NonNull NewHouseCustomerDetailVo data) {
        // Comment type "4" gets a highlight color and stays clickable. Any other type stays
        // clickable only when deal_comment_info is present. Without that info, the label is greyed
        // and its listener is removed, so onClick cannot open the comment screen with null data.
        if (AgentConfig.isNewWangXiao() && !TextUtils.isEmpty(data.baseInfo.deal_comment_status)) {
            // 设置文案内容
            tv_comment_state.setText(data.baseInfo.deal_comment_status);
            if ("4".equals(data.baseInfo.deal_comment_type)) {
                // 移除回退文案
                tv_comment_state.setTextColor(getResources().getColor(R.color.color_FF614C));
                tv_comment_state.setOnClickListener(this);
            } else if (data.baseInfo.deal_comment_info != null) {
                // 带有新点评文案
                tv_comment_state.setOnClickListener(this);
                tv_comment_state.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
            } else {
                // 点评提交中
                tv_comment_state.setTextColor(getResources().getColor(R.color.color_9297a6));
                // 去掉点评点击事件
                tv_comment_state.setOnClickListener(null);
            }
        }

        // A customer waiting for allocation gets the second contact button and dispatch instead of
        // the usual bar, and initViewByPermission is skipped.
        if (data.baseInfo.allocStatus) {
            ll_contact_2.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.GONE);
            ll_dispatch.setVisibility(View.VISIBLE);
        } else {
            // The boolean is true for a registration-disabled customer or when the page was opened
            // by either kind of manager. Then the remark button fills the bar.
            initViewByPermission(data.registerEnabled == 0||mIsFromManager||mIsFromCircleManager);
        }
        // The edit button is hidden for allocation, for recommendStatus 1 and for the same
        // permission case as above. Only the visible branch re-enables it.
        if (data.baseInfo.allocStatus || data.baseInfo.recommendStatus == 1 || (data.registerEnabled == 0||mIsFromManager||mIsFromCircleManager)) {
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_edit.setVisibility(View.VISIBLE);
            btn_edit.setEnabled(true);
        }

        // From here on, the handlers and helpers read mData instead of the parameter.
        mData = data;
        if (!StringUtil.isEmpty(data.integrityRate)) {
            tv_customer_complete.setText(getString(R.string.customer_detail_complete_rate, data.integrityRate));
        }
        // Keeps the launch bean in step with the fresh phones and name, because the chat share in
        // onClick reads mPrivateCustomBean.phoneList and name. A null phone list from the server
        // leaves the old list in place.
        if (mPrivateCustomBean != null) {
            if (mData.baseInfo.phone != null) {
                mPrivateCustomBean.phoneList = mData.baseInfo.phone;
            }
            mPrivateCustomBean.name = mData.baseInfo.name;
        }

        // Both helpers set only the visibility and listeners of the bottom actions. Despite their
        // names, controlReport drives ll_record_visitation and controlRecordvisition drives
        // ll_add_newreport.
        controlReport(data);
        controlRecordvisition(data);
        mAttendStatus = mData.unfollow;
        tv_customer_name.setText(StringUtil.trim(data.baseInfo.name));
        if (data.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_male));
        }
        if (!StringUtil.isEmpty(data.baseInfo.customerId)) {
            String customip = getString(R.string.str_customer_id, data.baseInfo.customerId);

            // handContent colors the first five characters grey, so the formatted string is
            // assumed to have a fixed five-character prefix before the id.
            handContent(tv_customer_code, customip, 5);
        } else {
            String customip = getString(R.string.str_customer_id, strDefault);

            handContent(tv_customer_code, customip, 5);
        }
        initTags(mData);
        // Both timestamps must be positive, or the whole line falls back to the default text and
        // the maintain line is not updated. The times are in seconds, hence the 1000L factor to
        // milliseconds. Example: 1600000000 formats through entrustTimeFormat as a yy.MM.dd date.
        if (data.baseInfo.entrustTime > 0 && data.baseInfo.lastMaintainTime > 0) {
            String entrustTime = getString(R.string.str_entrust_time, entrustTimeFormat.format(new Date(data.baseInfo.entrustTime * 1000L)));
            handContent(tv_entrust_time, entrustTime, 5);
            // The day count turns to the warning color once it reaches the remind threshold.
            // Example: remindDays 7 with notMaintainDay 7 is a warning, and 6 is the normal grey.
            int noMatainDayColor = data.baseInfo.notMaintainDay >= data.baseInfo.remindDays ? R.color.color_de6843 : R.color.color_999999;
            String timeText;
            if (data.baseInfo.notMaintainDay == 0) {
                timeText = getString(R.string.str_maintain_today);
            } else {
                timeText = getString(R.string.str_no_maintain_day, data.baseInfo.notMaintainDay);
            }
            // For recommended customers, a fixed prefix is placed before the maintain text, and
            // the color span then covers the combined text.
            if (data.baseInfo.recommendStatus == 1) {
                timeText = getResources().getString(R.string.recommend_customer_people) + timeText;
            }
            Spannable spannable = new SpannableString(timeText);
            spannable.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, noMatainDayColor)), 0, timeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_last_maintain_time.setText(spannable);
        } else {
            String entrustTime = getString(R.string.str_entrust_time, strDefault);
            handContent(tv_entrust_time, entrustTime, 5);
        }
        initStars(data.baseInfo.intention);

        initDemand(data.demandInfo);

        // Only the newest follow-up is shown inline, while the see-all label counts the full list.
        // Tapping it opens MyCustomProgressListActivity with the whole list.
        if (null != data.selfFollowInfoList && data.selfFollowInfoList.size() > 0) {

            /*********************
             * 我的客户跟进
             *******************/
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            //我的跟进内容
            if (CollectionUtil.isNotEmpty(data.selfFollowInfoList)) {
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, data.selfFollowInfoList.size() + ""));
            }

            List<NewHouseCustomerSelfFollowInfo> list = new ArrayList<>();
            list.add(data.selfFollowInfoList.get(0));
            initMyCustomProgress(list);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }
        /*****************
         * 推荐楼盘
         *****************/
        if (null != data.recommendResblockInfo) {
            // Uses baseInfo.customerId, not mCustomId, as the analytics key for the recommendation
            // section.
            initRecommendResblock(data.recommendResblockInfo, mData.baseInfo.customerId);
        } else {
            mLlRecommendResblock.setVisibility(View.GONE);
        }

        if (data.otherFollowInfoList != null && data.otherFollowInfoList.size() > 0) {
            other_agent_container.setVisibility(View.VISIBLE);
            initOtherAgentProgress(data.otherFollowInfoList);
        } else {
            other_agent_container.setVisibility(View.GONE);
        }
        // As with follow-ups, only the first remark is rendered and the label shows remark.total
        // from the server. An empty list or a null remark hides the container and shows the
        // no-remark text.
        if (data.remark != null && data.remark.list.size() > 0) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tv_remark_num.setCompoundDrawables(null, null, topDrawable, null);
            //最新的备注
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, data.remark.total + ""));
            List<NewHouseRemarkInfoVo> list = new ArrayList<>();
            list.add(data.remark.list.get(0));
            updateRemarkList(list);

        } else {
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
        }
        if(StringUtil.isNotEmpty(data.baseInfo.maintainProcess)){
            tv_maintain.setText(data.baseInfo.maintainProcess);
        }
        initCustomerExplainViewData(mData, mData.baseInfo.customerId);
        if (StringUtil.isNotEmpty(data.baseInfo.fromRealAgentName)) {
            ll_from_agent.setVisibility(View.VISIBLE);
            tv_customer_from_agent.setText(data.baseInfo.fromRealAgentName);
        } else {
            ll_from_agent.setVisibility(View.GONE);
        }

        // Report rendering happens last, after mData is set, because initReportData reads
        // mData.wxProgram and the customer id.
        if(null != data.homeReport){
            initReportData(data.homeReport);
        }
    }

    /**
     * A report marked hidden changes nothing, so the report area keeps whatever visibility it had
     * before.
     */
    private void initReportData(PropertyReportInfo homeReport) {
        // The exposure event is logged each time a visible report is rendered, including after
        // every reload.
        if(homeReport != null && !homeReport.isHide()){
            mWxProgram = mData.wxProgram;
            this.homeReport = homeReport;
            mReportArea.setVisibility(View.VISIBLE);
            DigStatisticsManager.saveEvent("22289", "AppElementExpo", "newhouse/customer/detail",
                    new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId()).build());
            if (homeReport.isHas()) {
                mReportExistArea.setVisibility(View.VISIBLE);
                mReportShowIcon.setVisibility(View.VISIBLE);
                mReportUnexistArea.setVisibility(View.GONE);
                DigStatisticsManager.saveEvent("22291", "AppElementExpo", "newhouse/customer/detail",
                        new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId()).build());
                // The chance project row collapses when there is no name. The intent project list
                // is formatted separately below.
                if (TextUtils.isEmpty(homeReport.getShProject())) {
                    mChanceLayout.setVisibility(View.GONE);
                } else {
                    mChanceLayout.setVisibility(View.VISIBLE);
                    mChanceHouse.setText(homeReport.getShProject());
                }
                List<String> yxProject = homeReport.getYxProject();
                // Joins the names with ", " and drops the trailing separator. Example: ["A", "B"]
                // builds "A, B, " and substring trims it to "A, B". An empty list leaves the
                // previous text in place.
                if (yxProject != null && yxProject.size() > 0) {
                    StringBuilder strBuilder = new StringBuilder();
                    for (String s : yxProject) {
                        strBuilder.append(s).append(", ");
                    }
                    mIntentHouse.setText(strBuilder.substring(0, strBuilder.length() - 2));
                }
            } else {
                mReportUnexistArea.setVisibility(View.VISIBLE);
                mReportExistArea.setVisibility(View.GONE);
                mReportShowIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the add-report button. With the redundant clauses removed, it needs all of these: not
     * waiting for allocation, registerEnabled exactly 1, not opened by either manager, and
     * recommendStatus not 1.
     */
    private void controlRecordvisition(NewHouseCustomerDetailVo data) {
        if (!data.baseInfo.allocStatus && !(data.baseInfo.allocStatus || data.registerEnabled == 0||mIsFromManager||mIsFromCircleManager) && data.registerEnabled == 1 && data.baseInfo.recommendStatus != 1 && !(mIsFromManager && data.registerEnabled == 1)) {
            ll_add_newreport.setVisibility(View.VISIBLE);
            ll_add_newreport.setOnClickListener(this);
        } else {
            ll_add_newreport.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the record-visitation button under looser rules than controlRecordvisition:
     * registerEnabled only has to be non-zero. Example: registerEnabled 2 shows this button but
     * hides add-report.
     */
    private void controlReport(NewHouseCustomerDetailVo data) {
        if (!data.baseInfo.allocStatus && !(data.baseInfo.allocStatus || data.registerEnabled == 0||mIsFromManager||mIsFromCircleManager) && data.baseInfo.recommendStatus != 1) {
            ll_record_visitation.setVisibility(View.VISIBLE);
            ll_record_visitation.setOnClickListener(this);
        } else {
            ll_record_visitation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the analysis block. With no analyzeInfo the whole block is hidden. Otherwise taps
     * open the analysis web page when detailPermission is true, and otherwise show
     * checkCustomerExplainComplete's prompt to complete the customer's data.
     */
    private void initCustomerExplainViewData(final NewHouseCustomerDetailVo data, final String customerId) {
        if (data == null || data.analyzeInfo == null) {
            ll_all_customer_explain.setVisibility(View.GONE);
        } else {
            ll_all_customer_explain.setVisibility(View.VISIBLE);
            // The web link gets a listener only when a URL exists. Without one, tv_web keeps any
            // listener from an earlier load.
            if (StringUtil.isNotEmpty(data.analyzeInfo.url)) {
                tv_web.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.analyzeInfo.detailPermission) {
                            CommonWebActivity.startActivity(CustomDetailActivity.this, data.analyzeInfo.url, UIUtil.getString(CustomDetailActivity.this, R.string.customer_detail_trace_title));
                        } else {
                            checkCustomerExplainComplete(data, customerId);
                        }
                    }
                });
            }

            // Opens the rule fragment over the whole content area and adds it to the back stack so
            // that Back closes it. The tag lookup stops a second tap from stacking a duplicate.
            // The help info is changed in place to carry the customer id before it is serialized
            // into the arguments.
            iv_customer_explian.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.analyzeInfo.helpInfo != null) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10057").build());
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Fragment currentFragment = fragmentManager.findFragmentByTag(CustomerRuleFragment.class.getSimpleName());
                        if (currentFragment == null) {
                            CustomerRuleFragment customerRuleFragment = new CustomerRuleFragment();
                            Bundle bundle = new Bundle();
                            data.analyzeInfo.helpInfo.customerId = customerId;
                            data.analyzeInfo.helpInfo.isCustomerIdDig = true;
                            bundle.putSerializable("info", data.analyzeInfo.helpInfo);
                            customerRuleFragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .addToBackStack(null)
                                    .add(android.R.id.content, customerRuleFragment, CustomerRuleFragment.class.getSimpleName())
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            });

            // The block is treated as having content when there are preferred circles, a trace
            // message or an activation level. Otherwise the else branch shows a not-registered
            // message in the activity field.
            if ((data.analyzeInfo != null && CollectionUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList))
                    || (data.analyzeInfo.traceInfo != null && StringUtil.isNotEmpty(data.analyzeInfo.traceInfo.message))
                    || (StringUtil.isNotEmpty(data.analyzeInfo.activationLevel))) {

                ll_all_customer_explain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10053").build());
                        if (data.analyzeInfo.detailPermission) {
                            CommonWebActivity.startActivity(CustomDetailActivity.this, data.analyzeInfo.url, UIUtil.getString(CustomDetailActivity.this, R.string.customer_detail_trace_title));
                        } else {
                            checkCustomerExplainComplete(data, customerId);
                        }
                    }
                });


                // Shows the level in one color followed by "-" and its text in another, for
                // example "A" and "high" render as "A-high".
                if (data.analyzeInfo != null && StringUtil.isNotEmpty(data.analyzeInfo.activationLevel)) {
                    handleContentTwo(CustomDetailActivity.this, tv_customer_active, data.analyzeInfo.activationLevel,
                            "-" + data.analyzeInfo.activationText);
                } else {
                    ll_customer_active.setVisibility(View.GONE);
                }

                if (CollectionUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList)) {
                    // Fills at most three circle slots by index, and entries after the third are
                    // ignored. A slot whose preferDegree is empty keeps its old text but stays
                    // visible.
                    for (int i = 0; i < data.analyzeInfo.preferBizCircleList.size(); i++) {
                        if (i == 0 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(0).preferDegree)) {
                            tv_first_circle.setText(data.analyzeInfo.preferBizCircleList.get(0).bizCircleName);
                            tv_active_percent.setText(data.analyzeInfo.preferBizCircleList.get(0).preferDegree);
                        }

                        if (i == 1 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(1).preferDegree)) {
                            tv_second_circle.setText(data.analyzeInfo.preferBizCircleList.get(1).bizCircleName);
                            tv_active_second_percent.setText(data.analyzeInfo.preferBizCircleList.get(1).preferDegree);
                        }
                        if (i == 2 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(2).preferDegree)) {
                            tv_third_circle.setText(data.analyzeInfo.preferBizCircleList.get(2).bizCircleName);
                            tv_active_third_percent.setText(data.analyzeInfo.preferBizCircleList.get(2).preferDegree);
                        }
                    }

                    // INVISIBLE rather than GONE keeps the unused slots' space, so one or two
                    // circles stay in their usual positions. With three or more, every slot stays
                    // as laid out.
                    if (data.analyzeInfo.preferBizCircleList.size() == 2) {
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    } else if (data.analyzeInfo.preferBizCircleList.size() == 1) {
                        ll_second_circle.setVisibility(View.INVISIBLE);
                        divider_first.setVisibility(View.INVISIBLE);
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ll_top_prefer_circle.setVisibility(View.GONE);
                }
                if (data.analyzeInfo.traceInfo != null && StringUtil.isNotEmpty(data.analyzeInfo.traceInfo.message)) {
                    tv_customer_trace.setVisibility(View.VISIBLE);
                    handleContentForFoot(CustomDetailActivity.this, tv_customer_trace, R.string.customer_detail_trace_content,
                            data.analyzeInfo.traceInfo.message);
                } else {
                    tv_customer_trace.setVisibility(View.GONE);
                }

            } else {
                // No analysis content at all: the section collapses to the activity line with a
                // grey message, and the web link is hidden.
                ll_top_prefer_circle.setVisibility(View.GONE);
                tv_customer_trace.setVisibility(View.GONE);
                tv_custom_active_title.setVisibility(View.GONE);
                tv_customer_active.setText(
                        UIUtil.getString(this, R.string.customer_detail_no_register)
                );
                tv_customer_active.setTextColor(UIUtil.getColor(this, R.color.color_9297A6));
                tv_web.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the agent to complete the customer's data before viewing analysis, using the server's
     * alertMessage. Confirming opens the edit screen for REQUEST_EDIT, which reloads the page on
     * success. Each button logs its own click event.
     */
    private void checkCustomerExplainComplete(NewHouseCustomerDetailVo data, final String customerId) {
        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10054").build());
        new MyAlertDialog(this).setSubTitle(R.string.customer_detail_trace_tip).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(data.analyzeInfo.alertMessage)
                .setPositiveButton(R.string.customer_detail_trace_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10056").build());
                        arg0.dismiss();
                        // Unfollowed customers cannot be edited, matching the check in
                        // dealItemClick for menu_item_1.
                        if (mAttendStatus == 1) {
                            ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("name", mCustomId);
                            bundle1.putBoolean("from", true);
                            IntentUtil.goToOthersForResult(
                                    mContext,
                                    EnterCustomerActivity.class,
                                    EnterCustomerActivity.transF(true, mCustomId, null),
                                    REQUEST_EDIT);
                        }
                    }
                })
                .setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10055").build());
                    }
                })
                .show();
    }


    /**
     * Rebuilds the recommendation list from scratch. An empty list hides the section. Otherwise
     * every item is inflated, and only the first two stay visible until tv_recommend_full_text is
     * tapped. A null container tag means collapsed, which onClick reads.
     */
    private void initRecommendResblock(final CustomRecommendResblockInfo recommendResblockInfo, final String customerId) {

        if (CollectionUtil.isEmpty(recommendResblockInfo.list)) {
            mLlRecommendResblock.setVisibility(View.GONE);
        } else {
            mLlRecommendResblock.setVisibility(View.VISIBLE);
            mTvRecommnedFeedback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10048").build());
                    if (!TextUtils.isEmpty(recommendResblockInfo.feedbackUrl)) {
                        Intent intent = new Intent(CustomDetailActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", recommendResblockInfo.feedbackUrl);
                        startActivity(intent);
                    }
                }
            });
            // Source 1 hides the server message. For other sources the message is shown if
            // present, and otherwise the view keeps its earlier text.
            if (recommendResblockInfo.source == 1) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(recommendResblockInfo.message)) {
                    mTvMessage.setText(recommendResblockInfo.message);
                }
            }
            int size = recommendResblockInfo.list.size();
            // The expand button is needed only beyond two items. Example: 5 items shows the button
            // with the count 5, and items 3 to 5 are hidden below.
            if (size <= 2) {
                mTvRecommendFullText.setVisibility(View.GONE);
            } else {
                mTvRecommendFullText.setVisibility(View.VISIBLE);
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, size));
            }
            mTvRecommendFullText.setOnClickListener(this);
            // Clearing the views and the tag resets the expand state on each reload, so a
            // previously expanded list comes back collapsed.
            mLlRecommendContainer.removeAllViews();
            mLlRecommendContainer.setTag(null);
            for (int i = 0; i < size; i++) {
                CustomRecommendResblockInfo.RecommendResblockItem recommendResblockItem = recommendResblockInfo.list.get(i);
                initRecommendItem(recommendResblockInfo, i, recommendResblockItem, customerId);
            }
            // Hides children from index 2 on. The container is cleared before the items are
            // added, so only this call's children count.
            if (mLlRecommendContainer.getChildCount() > 2) {
                for (int i = 2; i < mLlRecommendContainer.getChildCount(); i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates one recommended-project card for position f and appends it to the container. The
     * card's pie chart, price, area, rank, demand and interest bars and numbered reasons come from
     * bean. The return value is just f.
     */
    private int initRecommendItem(final CustomRecommendResblockInfo recommendResblockInfo, final int f, final CustomRecommendResblockInfo.RecommendResblockItem bean, final String customerId) {
        List<Entry> entrys = new ArrayList<>();
        List<String> xLabel = new ArrayList<>();
        List<Integer> mColors = new ArrayList<>();
        LinearLayout recommendItem = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.item_costom_recommend_resblock, null);
        recommendItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap logs the position, cancels any earlier permission check, and asks the
                // server whether this agent may view the project. Permission opens
                // HouseDetailActivity. Otherwise the server's message is shown, or its error, or a
                // generic busy toast.
                digAllContractHouse(f, bean,customerId);
                if (mNewhousePermissionCall != null) {
                    mNewhousePermissionCall.cancel();
                }
                mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(bean.projectId);
                mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> result) {
                        if (hasData()) {
                            if (result.data.permission) {
                                Bundle b = new Bundle();
                                b.putString("projectId",
                                        bean.projectId);
                                IntentUtil.goToOthers(CustomDetailActivity.this,
                                        HouseDetailActivity.class, b);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, result.data.message);
                            }
                        } else {
                            if (result != null && result.errno != 0 && !TextUtils.isEmpty(result.error)) {
                                ToastUtil.toast(LibConfig.getContext(), result.error);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                            }
                        }
                    }
                });
            }
        });
        PieChart mPieChart = (PieChart) recommendItem.findViewById(R.id.chart);
        LinearLayout ll_demand = (LinearLayout) recommendItem.findViewById(R.id.ll_demand);
        LinearLayout ll_interest = (LinearLayout) recommendItem.findViewById(R.id.ll_interest);
        LinearLayout ll_internal_reasons = (LinearLayout) recommendItem.findViewById(R.id.ll_intrenal_reasons);
        LinearLayout ll_recommedn_reason = (LinearLayout) recommendItem.findViewById(R.id.ll_recommend_reason);
        RoundTextView tv_buildingType = (RoundTextView) recommendItem.findViewById(R.id.tv_buildingType);
        RoundTextView tv_buildingArea = (RoundTextView) recommendItem.findViewById(R.id.tv_buildingArea);
        CommonTextView tv_avgPrice = (CommonTextView) recommendItem.findViewById(R.id.tv_avgPrice);
        CommonTextView tv_rank = (CommonTextView) recommendItem.findViewById(R.id.tv_rank);
        CommonTextView tv_resblockName = (CommonTextView) recommendItem.findViewById(R.id.tv_resblockName);
        CommonHorizontalProgressBar pg_demand = (CommonHorizontalProgressBar) recommendItem.findViewById(R.id.pg_demand);
        CommonHorizontalProgressBar pg_interest = (CommonHorizontalProgressBar) recommendItem.findViewById(R.id.pg_interest);
        CommonTextView tv_demandPercent = (CommonTextView) recommendItem.findViewById(R.id.tv_demandPercent);
        CommonTextView tv_interestPercent = (CommonTextView) recommendItem.findViewById(R.id.tv_interestPercent);
        CommonTextView tv_demand_title = (CommonTextView) recommendItem.findViewById(R.id.tv_demand_title);
        CommonTextView tv_interest_title = (CommonTextView) recommendItem.findViewById(R.id.tv_interest_title);

        // prepareData fills the three lists first, then initChartView consumes them. They are
        // fresh per card, so charts do not share entries.
        prepareData(recommendResblockInfo, bean, entrys, xLabel, mColors);
        initChartView(recommendResblockInfo, bean, mPieChart, entrys, xLabel, mColors);
        if (!StringUtil.isEmpty(bean.avgPrice)) {
            tv_avgPrice.setText(bean.avgPrice);
        }

        if (!StringUtil.isEmpty(bean.buildingArea)) {
            tv_buildingArea.setText(bean.buildingArea);
        }

        if (!StringUtil.isEmpty(bean.resblockName)) {
            tv_resblockName.setText((f + 1) + "." + bean.resblockName);
        }
        if (!StringUtil.isEmpty(bean.buildingType)) {
            tv_buildingType.setText(bean.buildingType);
        }
        // Shows rank over total, for example rank 3 of 10 gives "3/10". The 0 and 0 case is then
        // replaced with the no-rank text.
        tv_rank.setText(getResources().getString(R.string.recommend_rank, getFormatValue(bean.rank + "") + "/" + getFormatValue(bean.total + "")));
        if (bean.rank == 0 && bean.total == 0) {
            tv_rank.setText(getResources().getString(R.string.recommend_rank_no));
        }

        // Source 2 hides both bars. Otherwise either percent being -1 hides both bars together, so
        // demand and interest always appear as a pair.
        if (recommendResblockInfo.source == 2) {
            ll_demand.setVisibility(View.INVISIBLE);
            ll_interest.setVisibility(View.INVISIBLE);
        } else {
            pg_demand.setProgress(bean.demandPercent);
            pg_interest.setProgress(bean.interestPercent);
            tv_demandPercent.setText(bean.demandPercent + "%");
            tv_interestPercent.setText(bean.interestPercent + "%");
            if (bean.demandPercent == -1) {
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }
            if (bean.interestPercent == -1) {
                ll_demand.setVisibility(View.INVISIBLE);
                ll_interest.setVisibility(View.INVISIBLE);
            }

        }

        // Reasons are numbered from 1, for example ["near metro", "low price"] become "1.near
        // metro" and "2.low price". No reasons hides the whole reason row.
        if (!CollectionUtil.isEmpty(bean.reasons)) {
            for (int i = 0; i < bean.reasons.size(); i++) {
                String contractHouse = i + 1 + ".";
                String text = contractHouse + bean.reasons.get(i);
                LinearLayout ll_reason_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_recommend_reason, null);
                CommonTextView tv_reason = (CommonTextView) ll_reason_item.findViewById(R.id.tv_reason);
                tv_reason.setText(text);
                ll_internal_reasons.addView(ll_reason_item);
            }
        } else {
            ll_recommedn_reason.setVisibility(View.GONE);
        }
        mLlRecommendContainer.addView(recommendItem);

        return f;
    }

    /**
     * Logs which card position was tapped. Positions past 4 log nothing.
     */
    private void digAllContractHouse(int f, CustomRecommendResblockInfo.RecommendResblockItem bean, String customerId) {
        if (f==0) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10045_1").build());
        }else if (f==1){
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10045_2").build());
        }else if (f==2){
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10045_2").build());
        }else if (f==3){
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10045_4").build());
        }else if (f==4){
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", customerId).put("linkxinfangapp_click", "10045_5").build());
        }
    }

    /**
     * 设置饼状图
     *
     * @param mPieChart
     */
    private void initChartView(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem bean, final PieChart mPieChart, List<Entry> entrys, List<String> xLabel, List<Integer> mColors) {
        mPieChart.setDescription("");
        mPieChart.setNoDataText("");
        mPieChart.setNoDataTextDescription("");
        mPieChart.setExtraOffsets(0, 0, 0, 0);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(70);
        mPieChart.setTransparentCircleRadius(70);
        mPieChart.setRotationAngle(270);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        //点击是否出现标签内容
        mPieChart.highlightValues(null);
        //中间说明
        mPieChart.setDrawCenterText(true);
        // matchPercent -1 means unknown, and it renders the same grey placeholder used for non-1
        // sources, matching prepareData's 100/0 split.
        if (recommendResblockInfo.source == 1) {
            if (bean.matchPercent == -1) {
                SpannableString spannableString = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度")
                                .color(Color.GRAY)
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span("暂无")
                                .color(Color.GRAY)
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                mPieChart.setCenterText(spannableString);
            } else {

                SpannableString spannableString = SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度")
                                .color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span(bean.matchPercent + "%")
                                .color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build();
                mPieChart.setCenterText(spannableString);
            }
        } else {
            SpannableString spannableString = SpanHelper.newInstance()
                    .append(SpanBuilder.span("匹配度")
                            .color(Color.GRAY)
                            .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                    .append("\n")
                    .append(SpanBuilder.span("暂无")
                            .color(Color.GRAY)
                            .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                    .build();
            mPieChart.setCenterText(spannableString);
        }
        mPieChart.setCenterTextSize(10f);
        //去掉每一个区域上面显示的文字
        mPieChart.setDrawSliceText(false);
        // Data is attached after a delay inside setData, while the animation is requested right
        // away on this chart.
        setData(mPieChart, entrys, xLabel, mColors);
        mPieChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);
        Legend mLegend = mPieChart.getLegend();
        mLegend.setEnabled(false);
    }


    /**
     * Any CustomerDetailRefreshEvent posted on the bus reloads this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CustomerDetailRefreshEvent event) {
        refresh();
    }

    /**
     * Dispatches every click routed to this activity by view id. Most branches read mData, so they
     * assume a load has finished. Branches that start requests keep their HttpCall in a field and
     * cancel the older one first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit) {
            showPopupMenu(v);
        } else if (id == R.id.tv_customer_complete) {
            //跳转到客客户详情
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("info", mData);
            IntentUtil.goToOthers(mContext, CustomerInfoActivity.class, bundle1);
        } else if (id == R.id.ll_dispatch) {
            Bundle mBundle = new Bundle();
            ArrayList<NewHousePrivateCustomerBean> list = new ArrayList<>();
            NewHousePrivateCustomerBean bean = new NewHousePrivateCustomerBean();
            bean.customerId = mData.baseInfo.customerId;
            bean.name = mData.baseInfo.name;
            list.add(bean);
            mBundle.putSerializable("manager_distribution_customer_list", list);
            IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, mBundle, REQUEST_DISPATCH_CUSTOMER);
        } else if (id == R.id.ll_contact || id == R.id.ll_contact_2) {
            // Without phones the contact dialog is not shown at all, including the backup-person
            // entry.
            if(CollectionUtil.isEmpty(mData.baseInfo.phone)) {
                return;
            }

            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("linkxinfangapp_click", "10002").put("customerid", mCustomId).build());
            List<ContactCustomItemBean> infos = new ArrayList<>();
            // Each phone becomes a type 0 entry under the customer's name. A non-blank
            // backup-person phone adds one type 1 entry after them.
            for (PhoneWrap item : mData.baseInfo.phone) {
                ContactCustomItemBean phoneBean = new ContactCustomItemBean(mData.baseInfo.name, item, 0);
                infos.add(phoneBean);
            }
            //备案信息传入
            if (!TextUtils.isEmpty(mData.baseInfo.backPersonPhone.trim())) {
                ContactCustomItemBean backPersonBean = new ContactCustomItemBean();
                backPersonBean.telNum = mData.baseInfo.backPersonPhone;
                backPersonBean.name = mData.baseInfo.backPersonName;
                backPersonBean.is_enable = mData.baseInfo.backPersonPhoneIsEnable;
                backPersonBean.type = 1;
                infos.add(backPersonBean);
            }
            // The dialog is shown through the platform fragment manager. A failure to show it is
            // only logged, so the click then does nothing visible.
            try {
                ContactCustomDialogFragment.newInstance(
                        mData.baseInfo.name,
                        infos, 0,
                        true,
                        new DigOnTelephoneClickListener() {
                            @Override
                            public void onTelephoneClick(String telNumber) {
                                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("linkxinfangapp_click", "10003").put("customerphone", telNumber).build());
                            }
                        })
                        .show(CustomDetailActivity.this.getFragmentManager(), "contact_custom");
            } catch (Exception e) {
                LogUtil.e("error", e.getMessage());
            }
        } else if (id == R.id.ll_add_newreport) {
            // New reports are allowed only for followed customers. The record converted by
            // mData.trans() is passed with come_from 1.
            if (mAttendStatus == 0) {
                Bundle adnereportBundle = new Bundle();
                adnereportBundle.putSerializable("data", mData.trans());
                adnereportBundle.putInt("come_from", 1);
                IntentUtil.goToOthersForResult(mContext, NewReportActivity.class, adnereportBundle, REQUEST_WRITE_REPORT);
            } else {
                ToastUtil.toast(CustomDetailActivity.this, getString(R.string.unattend_notice));
            }
        } else if (id == R.id.ll_record_visitation) {
            // Both the local flag and the loaded unfollow value must be 0 before the server check
            // runs. Either one blocks with the same toast.
            if (mAttendStatus == 1) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }
            if (mData.unfollow != 0) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }
            checkRecordState();
        } else if (id == R.id.ll_write_remark) {
            if (mAttendStatus == 0) {
                Bundle remark_bundle = new Bundle();
                remark_bundle.putInt("from", 0);
                remark_bundle.putString("customerId", mCustomId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, remark_bundle, REQUEST_WRITE_REMARK);
            } else {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            }
        } else if (id == R.id.tv_seeall) {
            if (mData != null && null != mData.selfFollowInfoList && mData.selfFollowInfoList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mData.selfFollowInfoList);
                bundle.putBoolean("is_sharepool", false);
                IntentUtil.goToOthers(mContext, MyCustomProgressListActivity.class, bundle);
            }
        } else if (id == R.id.share_bottom_container) {
            // Claims the customer. On success the page closes and the share-pool and customer list
            // refresh events are posted. A server error shows its text or a fallback message.
            if (null != mClaimCall) {
                mClaimCall.cancel();
            }
            mProgressBar.show();
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class)
                    .claimSPCustomer(mCustomId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    mProgressBar.dismiss();
                    if (null != result) {
                        if (result.errno == 0) {
                            ToastUtil.toast(CustomDetailActivity.this,
                                    R.string.newhouse_claim_success_notice);
                            finish();
                            SharePoolRefreshEvent.post();
                            CustomerRefreshEvent.post();
                        } else {
                            if (!TextUtils.isEmpty(result.error)) {
                                ToastUtil.toast(mContext, result.error);
                            } else {
                                ToastUtil.toast(mContext,
                                        R.string.newhouse_claim_faile_notice);
                            }
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        } else if (id == R.id.tv_recommend_full_text) {
            // A true tag means expanded. Each tap flips the tag and shows or hides children from
            // index 2. Collapsing restores the count label, for example "5" for five cards.
            int childCount = mLlRecommendContainer.getChildCount();
            boolean isFull = mLlRecommendContainer.getTag() != null ? ((boolean) mLlRecommendContainer.getTag()) : false;
            if (isFull) {
                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", mCustomId).put("linkxinfangapp_click", "10047").build());
                for (int i = 2; i < childCount; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, childCount));
                mLlRecommendContainer.setTag(false);
            } else {
                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", mCustomId).put("linkxinfangapp_click", "10046").build());
                for (int i = 2; i < childCount; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
                mLlRecommendContainer.setTag(true);
            }
        } else if (id == R.id.tv_remark_num) {
            Bundle remarkListBundle = new Bundle();
            remarkListBundle.putInt("remarkListFrom", 1);
            remarkListBundle.putString("customerId", mData.baseInfo.customerId);
            boolean isFollow = mData.unfollow == 0;
            remarkListBundle.putBoolean("is_follow", isFollow);
            IntentUtil.goToOthersForResult(this, CustomerRemarkListActivity.class, remarkListBundle, REQUEST_REMARK_LIST);
        } else if (id == R.id.tv_comment_state) {
            Bundle b = new Bundle();
            b.putSerializable("data", mData.baseInfo.deal_comment_info);
            IntentUtil.goToOthers(mContext, DealCommentActivity.class, b);
        } else if (id == R.id.report_edit || id == R.id.report_exist_edit) {
            DigStatisticsManager.saveEvent("22290", "AppClick", "newhouse/customer/detail",
                    new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId()).build());
            IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, EnterCustomerActivity.transF(true, mCustomId, null), REQUEST_EDIT);
        } else if (id == R.id.show_report || id == R.id.show_report_icon) {
            // Viewing is allowed only when a report exists, and it opens the report URL in the web
            // view.
            if (null != homeReport && null != mData.baseInfo && homeReport.isHas()) {
                DigStatisticsManager.saveEvent("22293", "AppClick", "newhouse/customer/detail",
                        new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());
                BusUtil.gotoWebViewActivity(this, homeReport.getUrl(), null);
            }
        } else if (id == R.id.report_exist_share) {
            if (null != homeReport && null != mWxProgram && null != mData.baseInfo) {
                DigStatisticsManager.saveEvent("22292", "AppClick", "newhouse/customer/detail",
                        new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());

                // Data for third-party sharing: the mini-program key, path and image come from
                // mWxProgram, and the link, title and description from the report.
                final ShareDialog.ShareToThirdAppBean item = new ShareDialog.ShareToThirdAppBean();
                item.miniProgramKey = mWxProgram.getAccessKey();
                item.miniProgramPath = mWxProgram.getPage();

                item.mImageUrl = mWxProgram.getWxUrl();
                item.mWebUrl = homeReport.getUrl();
                item.mTitle = mWxProgram.getWxWord();
                item.mDesc = homeReport.getImDesc();
                // Builds the chat card payload: the report's image, title, text and a button that
                // opens the report URL. It is serialized once here, and shareToLink sends that
                // same string.
                final IMShareBean imShareBean = new IMShareBean();
                imShareBean.setCardID(5);
                imShareBean.setDesc(homeReport.getImDesc());
                imShareBean.setPushContent(homeReport.getImWord());

                IMShareUIBean imShareUIBean = new IMShareUIBean();
                imShareUIBean.setImageUrl(homeReport.getImgUrl());
                imShareUIBean.setTextContent1(homeReport.getImWord());
                imShareUIBean.setTextTitle(homeReport.getImTitle());
                ShareButtonBean shareButtonBean = new ShareButtonBean();
                shareButtonBean.setText(homeReport.getImbuttonWord());
                shareButtonBean.setTextColor(homeReport.getImbuttonColor());
                shareButtonBean.setAction(homeReport.getUrl());
                imShareUIBean.setButton(shareButtonBean);
                imShareBean.setUiModel(imShareUIBean);
                final String jsonStr = JsonTools.toJson(imShareBean);
                new ShareDialog.Builder()
                        .setContext(this)
                        .setShareChannel(33)
                        .setShareBean(item)
                        .setSupportShareLink(true)
                        .setNewHouse(true)
                        .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                            @Override
                            public void shareToLink() {
                                mProgressBar.show();
                                if (null != mUserInfoCall) {
                                    mUserInfoCall.cancel();
                                }
                                // Only the first phone number is used to find the customer's chat
                                // account. Without phones no call is made and the progress bar is
                                // dismissed.
                                if (mPrivateCustomBean != null && mPrivateCustomBean.phoneList != null && !mPrivateCustomBean.phoneList.isEmpty() && mPrivateCustomBean.phoneList.get(0) != null) {
                                    mUserInfoCall = ApiClient.create(CoreApi.class)
                                            .getNewHouseUserInfo(mPrivateCustomBean.phoneList.get(0).phone);

                                    mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                                        @Override
                                        public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> result) {
                                            mProgressBar.dismiss();
                                            if (isSuccess() && null != result
                                                    && null != result.data) {
                                                if (ContactUtils.canGotoChat(mPrivateCustomBean.name, result.data)) {
                                                    IMHandler.sendMessageToIM(result.data.ucId, 331, jsonStr);
                                                }

                                            } else {
                                                ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                                            }
                                        }
                                    });
                                } else {
                                    mProgressBar.dismiss();
                                }
                            }
                        })
                        .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                            @Override
                            public void itemClick(int itemId) {
                                if (itemId == 0) {
                                    DigStatisticsManager.saveEvent("21626", "AppClick", "newhouse/customer/detail", null);
                                } else if (itemId == 5) {
                                    DigStatisticsManager.saveEvent("22417", "AppClick", "newhouse/customer/detail", null);
                                }
                            }
                        }).build().show();
            }
        } else if (id == R.id.report_share) {
            // When there is no report yet, the share button only logs the event and shows a
            // prompt.
            if (null != homeReport && null != mWxProgram && null != mData.baseInfo) {
                DigStatisticsManager.saveEvent("22292", "AppClick", "newhouse/customer/detail",
                        new DigActionParams.Builder().put("cust_id", mData.baseInfo.customerId).put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());
                ToastUtil.toast(this, getResources().getString(R.string.report_check_prompt));
            }
        }
    }

    /**
     * Asks the server whether a visit may be recorded for this customer. true opens
     * RecordVisitationActivity for REQUEST_RECORD. false shows a refusal whose wording differs for
     * two app builds. A null result or null data shows a no-data toast.
     */
    private void checkRecordState() {
        mProgressBar.show();
        if (null != mCheckRecordCall) {
            mCheckRecordCall.cancel();
        }
        mCheckRecordCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRecordState(mCustomId);
        mCheckRecordCall.enqueue(new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> result) {
                mProgressBar.dismiss();
                if (null != result && result.data != null) {
                    if (result.data.result) {
                        Bundle b = new Bundle();
                        b.putString("id", mCustomId);
                        IntentUtil.goToOthersForResult(mContext, RecordVisitationActivity.class, b, REQUEST_RECORD);
                    } else {
                        if (CurrentAppConfig.isDeYouApp() || CurrentAppConfig.isCENTURY21App()) {
                            ToastUtil.toast(mContext, R.string.record_no_valid_baobei);
                        } else {
                            ToastUtil.toast(mContext, R.string.record_visitation_check_failed);
                        }
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.error_no_data);
                }
            }
        });
    }

    /**
     * Builds the edit popup each time it opens, so the items follow the current flags. Edit is
     * always present. The other items depend on role, app build, mInvalidStatus and mAttendStatus,
     * and each choice goes to dealItemClick.
     */
    private void showPopupMenu(View view) {
        popup = new MyPopupMenu(this);
        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyMenuItem menuItem) {
                dealItemClick(menuItem);
            }
        });

        popup.add(R.id.menu_item_1, R.string.edit_custom);

        // Transfer to second-hand is offered only when the agent is neither a new-house agent nor
        // a WangXiao agent and is not in one particular position code.
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao()
                && !"783".equals(AgentConfig.getPositionCode())) {
            popup.add(R.id.menu_item_4, R.string.newhouse_to_second_house);
        }

        if (!mInvalidStatus) {
            popup.add(R.id.menu_item_2, R.string.mark_useless);
        }
        // The follow item's label flips with mAttendStatus: unfollow when it is 0 and
        // cancel-unfollow when it is 1. Any other value adds no item.
        if (!AgentConfig.isNewWangXiao()) {
            if (mAttendStatus == 0) {
                popup.add(R.id.menu_item_3, R.string.unfollow);
            } else if (mAttendStatus == 1) {
                popup.add(R.id.menu_item_3, R.string.cancel_unfollow);
            }
        }
        if(!AgentConfig.isNewWangXiao()&&CurrentAppConfig.isLinkApp()) {
            popup.add(R.id.menu_item_5, R.string.recommend_to_newhouse);
            if (AgentConfig.isNewhouseAgent()) {
                popup.add(R.id.menu_item_6, R.string.recommend_to_second_house);
            }
        }

        popup.show(view);
    }

    /**
     * Acts on a popup choice. The shared bundle carries the customer id as "name" for the
     * invalidation and unattend screens, while edit builds its own extras with
     * EnterCustomerActivity.transF.
     */
    private void dealItemClick(MyMenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("name", mCustomId);
        int itemId = item.itemId;
        if (itemId == R.id.menu_item_1) {
            //判断是否取消关注
            if (mAttendStatus == 1) {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            } else {
                bundle.putBoolean("from", true);
                IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, EnterCustomerActivity.transF(true, mCustomId, null), REQUEST_EDIT);
            }
        } else if (itemId == R.id.menu_item_2) {
            bundle.putInt("invalid_type", 1);
            IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, REQUEST_INVALID);
        } else if (itemId == R.id.menu_item_3) {
            // Unfollowing opens a screen for a reason and finishes in onActivityResult. Cancelling
            // an unfollow calls the server directly and updates the flag on success.
            if (mAttendStatus == 0) {
                IntentUtil.goToOthersForResult(mContext, MarkUnattendActivity.class, bundle, REQUEST_UNATTEND);
            } else if (mAttendStatus == 1) {
                mProgressBar.show();
                if (null != mCancelUnattendCall) {
                    mCancelUnattendCall.cancel();
                }
                mCancelUnattendCall = ApiClient.create(CustomerApi.DetailApi.class)
                        .setCustomCancelUnattend(mCustomId);
                mCancelUnattendCall.enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result result) {

                        mProgressBar.dismiss();
                        if (null != result) {
                            if (result.errno == 0) {
                                // Only local state is updated: the flag returns to followed and
                                // the stars are redrawn from the loaded intention, without
                                // reloading the page.
                                mAttendStatus = 0;
                                ToastUtil.toast(mContext, getString(R.string.newhouse_cancel_attend_success));
                                initStars(mData.baseInfo.intention);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, StringUtil.trim(result.error));
                            }
                        } else {
                            ToastUtil.toast(CustomDetailActivity.this, R.string.something_wrong);
                        }
                    }
                });
            }
        } else if (itemId == R.id.menu_item_4) {
            // Two confirmations. Confirming the second keeps the customer here (isRetain true) and
            // stays on the page. Declining it transfers without keeping (isRetain false), then
            // postConversionToNewhouse closes the page after success.
            new MyAlertDialog(this).setMessage(R.string.customer_transform)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new MyAlertDialog(mContext).setMessage(R.string.newhouse_to_secondhouse_tip_two)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            newToSecondRequest.type = 2;
                                            newToSecondRequest.isRetain = true;
                                            postConversionToNewhouse(false);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            newToSecondRequest.type = 2;
                                            newToSecondRequest.isRetain = false;
                                            postConversionToNewhouse(true);
                                        }
                                    })
                                    .show();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (itemId == R.id.menu_item_5) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("linkxinfangapp_click", "10089_1").build());
            checkAndDispatch(1, new Callback() {
                @Override
                public void dispatch() {
                    // Joins all phones with commas and no trailing comma, for example ["111",
                    // "222"] gives "111,222". It runs only after the server approves, inside
                    // checkAndDispatch.
                    StringBuilder phones = new StringBuilder();
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        phones.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            phones.append(",");
                        }
                    }
                    SelectAgentCustomerTransferActivity.startActivity(mContext, null, 1,
                            mData.baseInfo.customerId, phones.toString(), mData.baseInfo.name);
                }
            });
        } else if (itemId == R.id.menu_item_6) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("linkxinfangapp_click", "10089_2").build());
            checkAndDispatch(3, new Callback() {
                @Override
                public void dispatch() {
                    StringBuilder phones = new StringBuilder();
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        phones.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            phones.append(",");
                        }
                    }
                    ChooseBusinessActivity.startActivity(mContext, mData.baseInfo.customerId, phones.toString(), mData.baseInfo.name);
                }

            });
        }
    }

    /**
     * Asks the server whether this customer may be recommended with the given type: 1 for
     * new-house and 3 for second-hand. Only status "1" runs the callback. Any other status shows
     * the server message, and a failed request does nothing.
     */
    private void checkAndDispatch(int type, final Callback callback) {
        if (null != mCheckCanRecommendCall) {
            mCheckCanRecommendCall.cancel();
        }

        mCheckCanRecommendCall = ApiClient.create(CustomerApi.class)
                .checkCanRecommend(mCustomId, type);
        mCheckCanRecommendCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<StatusInfo>> call, Result<StatusInfo> result) {
                if (null != result && hasData()) {
                    if ("1".equals(result.data.status)) {
                        callback.dispatch();
                    } else {
                        ToastUtil.toast(mContext, result.data.msg);
                    }
                }
            }
        });
    }

    /**
     * Sends newToSecondRequest as the transfer request. Any server description is shown on
     * success. When showTip is true, the page then closes and the customer list is told to
     * refresh.
     */
    private void postConversionToNewhouse(final boolean showTip) {
        showLoading();
        if (null != mTransformCall) {
            mTransformCall.cancel();
        }
        // The request object's fields are turned into the string map that customTransform sends,
        // so type and isRetain must already be set by the caller.
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(newToSecondRequest);
        mTransformCall = ApiClient.create(CustomerApi.DetailApi.class)
                .customTransform(params);
        mTransformCall.enqueue(new SimpleCallback<Result<New2ConversionInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<New2ConversionInfo>> call, Result<New2ConversionInfo> result) {
                dismissLoading();
                if (hasData()) {
                    if (!TextUtils.isEmpty(result.data.description)) {
                        ToastUtil.toast(LibConfig.getContext(), result.data.description);
                    }
                    if (showTip) {
                        finish();
                        CustomerRefreshEvent.post();
                    }
                } else {
                    if (result != null && result.errno != 0 && !TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(LibConfig.getContext(), result.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    }
                }
            }
        });
    }

    /**
     * Handles results from the screens opened with the REQUEST_ codes. Most successful results
     * just reload. Unattend and follow-up results patch local state instead, and invalidation
     * closes the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A reload is done whether or not the remark screen reports success.
            case REQUEST_WRITE_REMARK:
                refresh();
                break;
            case REQUEST_UNATTEND:
                if (resultCode == RESULT_OK) {
                    // The new follow state comes back in the "data" extra and defaults to 0. The
                    // stars are cleared whatever intention was loaded.
                    mAttendStatus = data.getIntExtra("data", 0);
                    //星级加上未关注
                    initStars(0);
                }
                break;
            case REQUEST_INVALID:

                if (resultCode == RESULT_OK) {
                    finish();
                    CustomerRefreshEvent.post();
                }
                break;
            case REQUEST_EDIT:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            case REQUEST_WRITE_FOLLOWUP:
                // Updates the tapped follow-up's message at mPos without reloading, then redraws
                // from the first item, since only that item is shown inline.
                if (resultCode == RESULT_OK) {
                    if (null == mMyCustomProgressData) {
                        return;
                    }
                    mLatestFollowInfo = data.getStringExtra(CUSTOM_FOLLOWUP_KEY);
                    mMyCustomProgressData.get(mPos).followMsg = mLatestFollowInfo;

                    if (CollectionUtil.isNotEmpty(mMyCustomProgressData)) {
                        tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, mData.selfFollowInfoList.size() + ""));
                    }
                    List<NewHouseCustomerSelfFollowInfo> list = new ArrayList<>();
                    list.add(mMyCustomProgressData.get(0));
                    initMyCustomProgress(list);
                }
                break;
            case REQUEST_WRITE_REPORT:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            case REQUEST_RECORD:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            case REQUEST_REMARK_LIST:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            // A successful dispatch returns to WaitDispatchActivity with CLEAR_TOP, which removes
            // the activities above it, this page included, if it is already in the stack.
            case REQUEST_DISPATCH_CUSTOMER:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(mContext, WaitDispatchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            default:
                break;
        }

    }


    private LinearLayout my_custom_progress_container;

    /**
     * Renders remark rows by hand into a LinearLayout, because the page scrolls as a whole. The
     * adapter is created once and reused, while its views are recreated on each call.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> data) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(data);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();
        int size = mRemarkAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = mRemarkAdapter.getView(i, null, null);
            // The last row's divider is hidden, so no line sits under the final item.
            if (i == size - 1) {
                view.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(view, i);
        }
    }


    /**
     * Unfollowed customers always show zero stars, whatever intention value is passed in.
     */
    private void initStars(int intention) {
        //关注的星级重置
        if (mAttendStatus == 1) {
            intention = 0;
        }
        rating_bar.setRating(intention);
    }

    /**
     * Renders the tags as rounded labels. The first one has a fixed emphasis color and the rest
     * use the theme tag color. TagUtil wraps them into rows within labelContainerLength with a 6
     * dp gap. With no tags, the container keeps its layout visibility.
     */
    private void initTags(NewHouseCustomerDetailVo data) {
        if (data.baseInfo.tags != null && data.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tagList = new ArrayList<>();
            int size = data.baseInfo.tags.size();
            for (int i = 0; i < size; i++) {
                RoundTextView tagText = TagUtil.getDefaultTag(mContext, data.baseInfo.tags.get(i));
                if (i == 0) {
                    tagText.setTextColor(Color.parseColor("#de6843"));
                }else{
                    tagText.setTextColor(ThemeHelper.getColor(this,  R.attr.theme_color_tag));
                }
                tagList.add(tagText);
            }

            TagUtil.initTags(ll_tags, labelContainerLength, tagList, DensityUtil.dip2px(mContext, 6));

        }
    }

    /**
     * Shows the demands collapsed to one row. The see-more button appears only with two or more
     * demands and toggles between one row and all rows, using mDemandlimit to track the current
     * state.
     */
    private void initDemand(final List<CustomerDemandInfo> data) {
        if (data == null || data.isEmpty()) {
            ll_customer_demand.setVisibility(View.GONE);
            btn_see_more.setVisibility(View.GONE);
        } else {
            ll_customer_demand.setVisibility(View.VISIBLE);
            final int size = data.size();
            initRemandContent(data, 1, size);
            if (size > 1) {
                btn_see_more.setVisibility(View.VISIBLE);
                // initRemandContent has just set mDemandlimit to 1, so the button always starts
                // with the see-more label.
                btn_see_more.setText(mDemandlimit == 1 ? R.string.customer_detail_see_more : R.string.customer_detail_pack_up);
                btn_see_more.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDemandlimit == 1) {
                            initRemandContent(data, size, size);
                            btn_see_more.setText(R.string.customer_detail_pack_up);
                        } else {
                            initRemandContent(data, 1, size);
                            btn_see_more.setText(R.string.customer_detail_see_more);
                        }
                    }
                });
            } else {
                btn_see_more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the demand rows, showing the first limit entries. The adapter receives the full
     * size so rows can be drawn with the total in mind. limit must not exceed data.size(), or
     * subList throws.
     */
    private void initRemandContent(List<CustomerDemandInfo> data, int limit, int size) {
        mDemandlimit = limit;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter adapter = new NewHouseCustomDemandAdapter(this, size);
        adapter.setDatas(data.subList(0, limit));
        for (int i = 0; i < limit; i++) {
            View view = adapter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(view);
            if (i == limit - 1) {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders at most two follow-up rows, each tappable to open its detail for
     * REQUEST_WRITE_FOLLOWUP. The list given here becomes mMyCustomProgressData, which the
     * follow-up result edits in place.
     */
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> data) {
        if (data == null || data.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
        } else {
            tv_seeall.setOnClickListener(this);
            progress_listview_container.setVisibility(View.VISIBLE);
            progress_listview_container.removeAllViews();
            int limit=data.size();
            mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(this, 0, false, this);
            this.mMyCustomProgressData = data;
            mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);
            // Each row's listener captures its own index, registerId, customerId, group and push
            // time, so a tap opens the right item and records mPos.
            for (int i = 0; i < limit&&i<2; i++) {
                View view = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
                progress_listview_container.addView(view);

                int postion = i;
                NewHouseCustomerSelfFollowInfo item = data.get(i);
                CustomerProgressDetailRequest taskDetailRequest = new CustomerProgressDetailRequest(item.registerId, item.customerId);
                view.setOnClickListener(new MyOnClickListener(taskDetailRequest, item.maintainGroup, postion, item.processPushTime));
            }
        }
    }

    /**
     * Click handler for one inline follow-up row. It remembers the row's position in mPos and
     * opens the progress detail with the current follow state and the item's push time.
     */
    private class MyOnClickListener implements OnClickListener {
        private CustomerProgressDetailRequest progressDetailRequest;
        private String mainGroupName;
        private int postion;
        private long pushTime;

        public MyOnClickListener(CustomerProgressDetailRequest request, String maintainGroup, int postion, long pushTime) {
            this.progressDetailRequest = request;
            this.mainGroupName = maintainGroup;
            this.postion = postion;
            this.pushTime = pushTime;
        }


        @Override
        public void onClick(View v) {
            // mPos must be set before the detail screen opens, because the REQUEST_WRITE_FOLLOWUP
            // result uses it to pick the item to update.
            mPos = postion;
            Bundle bundle = new Bundle();
            bundle.putString("name", mainGroupName);
            bundle.putSerializable("data", progressDetailRequest);
            bundle.putInt("info", mAttendStatus);
            bundle.putLong("item_action_time", pushTime);
            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, bundle, REQUEST_WRITE_FOLLOWUP);
        }
    }


    private void initOtherAgentProgress(List<NewHouseCustomerOtherFollowInfo> data) {
        if (data == null || data.isEmpty()) {
            other_progress_listview_container.setVisibility(View.GONE);
        } else {
            NewHouseOtherAgentProgressAdapter mOtherAgentProgressAdapter = new NewHouseOtherAgentProgressAdapter(this);
            mOtherAgentProgressAdapter.setDatas(data);
            other_progress_listview_container.setVisibility(View.VISIBLE);
            other_progress_listview_container.removeAllViews();
            int size = mOtherAgentProgressAdapter.getCount();
            for (int i = 0; i < size; i++) {
                View view = mOtherAgentProgressAdapter.getView(i, null, null);
                if (i == size - 1) {
                    view.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                other_progress_listview_container.addView(view, i);
            }
        }
    }

    /**
     * Formatter for entrust dates, for example a time in 2021 on May 3 renders as "21.05.03".
     */
    private SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");

    /**
     * Colors characters 0 to number grey and leaves the rest as is. The text must be at least
     * number characters long, or setSpan throws.
     */
    private void handContent(TextView applytime, String text, int number) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(
                UIUtil.getColor(mContext, R.color.color_999999)), 0, number,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        applytime.setText(spannable);
    }

    /**
     * Opens a contact dialog for an agent tapped in a follow-up row. Tapping your own entry does
     * nothing, and a failure to show the dialog is only logged.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemClick(int id, NewHouseAgentItem newHouseAgentItem, View view) {
        if (TextUtils.equals(mMyUserId, newHouseAgentItem.id)) {
            return;
        }
        List<NewHouseAgentItem> list = new ArrayList<>();
        list.add(newHouseAgentItem);
        try {
            ContactCaseFieldDialogFragment.newInstance(list)
                    .show(CustomDetailActivity.this.getFragmentManager(), "agent_info_contact");
        } catch (Exception e) {
            LogUtil.e("error", e.getMessage());
        }
    }

    /**
     * Removes the EventBus subscription made in onCreate and cancels the cancel-unattend, claim,
     * visit-check and transfer requests, so their callbacks do not touch a destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mCancelUnattendCall) {
            mCancelUnattendCall.cancel();
        }
        if (null != mClaimCall) {
            mClaimCall.cancel();
        }
        if (null != mCheckRecordCall) {
            mCheckRecordCall.cancel();
        }
        if (null != mTransformCall) {
            mTransformCall.cancel();
        }
    }
    /**
     * Action that checkAndDispatch runs once the server allows the recommendation.
     */
    public interface Callback {
        void dispatch();
    }
    /**
     * Replaces an empty value with "--" and returns any other value unchanged.
     */
    public static String getFormatValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return "--";
        }
        return v;
    }

    /**
     * Builds the pie data from the prepared entries, labels and colors. Values and slice text are
     * not drawn, so the formatter and line settings apply only if drawing is turned on. The data
     * is attached after CHART_POST_DELAY, and the check skips it if the activity is finishing by
     * then.
     */
    private void setData(final PieChart mChart, List<Entry> mEntries, List<String> mLabels, List<Integer> mColors) {

        PieDataSet pieDataSet = new PieDataSet(mEntries, "Election Results");
        pieDataSet.setColors(mColors);
        pieDataSet.setValueLinePart1OffsetPercentage(120.0f);
        pieDataSet.setValueLinePart1Length(0.52f);
        pieDataSet.setValueLinePart2Length(0.0f);
        //设置文字线的颜色
        pieDataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6));

        //设置数字不显示
        pieDataSet.setDrawValues(false);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        //设置显示数字 圈外.
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });
        PieData pieData = new PieData(mLabels, pieDataSet);
        pieData.setValueTextSize(11f);//这里的设置与数字一致
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        //设置数字颜色
        pieData.setValueTextColors(mColors);

        //延迟设置值
        final PieData finalPieData = pieData;
        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Activity实际已经销毁了
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mChart.setData(finalPieData);
            }
        }, CHART_POST_DELAY);
        mChart.invalidate();
    }

    // 生成饼图的数据项、标签与颜色，非最大/最小值的标签置空
    private void prepareData(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem bean, List<Entry> mEntries, List<String> mLabels, List<Integer> mColors) {
        // Splits 100 into a remainder slice and a match slice. Example: source 1 with matchPercent
        // 30 gives values [70, 30] and labels ["70%", "30%"]. An unknown percent, or any other
        // source, gives [100, 0]. The first color always paints the remainder and the second the
        // match.
        List<Integer> allRenewal = new ArrayList<>();
        if (recommendResblockInfo.source == 1) {
            if (bean.matchPercent == -1) {
                allRenewal.add(100);
                allRenewal.add(0);
                mLabels.add("100%");
                mLabels.add("0%");
            } else {
                allRenewal.add(100 - bean.matchPercent);
                allRenewal.add(bean.matchPercent);
                mLabels.add(100 - bean.matchPercent + "%");
                mLabels.add(bean.matchPercent + "%");
            }
        } else {
            allRenewal.add(100);
            allRenewal.add(0);
            mLabels.add("100%");
            mLabels.add("0%");
        }
        mColors.add(Color.parseColor("#e5e5e5"));
        mColors.add(Color.parseColor("#03BF6D"));

        // Sorts a copy to find the smallest and largest values, then blanks the labels of other
        // values. With exactly two values each one is the min or the max, so no label is cleared.
        // Example: [70, 30] sorts to min 30, max 70, and both labels stay.
        if (allRenewal.size() == 0) return;
        Integer[] mResults = allRenewal.toArray(new Integer[0]);
        Arrays.sort(mResults);
        int minNum = mResults[0];
        int maxNum = mResults[mResults.length - 1];

        for (int i = 0; i < allRenewal.size(); i++) {
            mEntries.add(new Entry(allRenewal.get(i), i));
            if (allRenewal.get(i) != minNum && allRenewal.get(i) != maxNum) {
                mLabels.set(i, "");
            }
        }
    }

    /**
     * Writes one and two into the view as two differently colored spans, for example a level
     * followed by its "-" description.
     */
    public void handleContentTwo(Context context, TextView view, String one, String two) {
        SpanHelper.newInstance(view)
                .append(SpanBuilder.span(one)
                        .color(UIUtil.getColor(context,R.color.red)))
                .append(SpanBuilder.span(two)
                        .color(UIUtil.getColor(context, R.color.black)))
                .commit();
    }

    /**
     * Writes a fixed lead-in from the string resource followed by the given message, each in its
     * own color, replacing the view's text.
     */
    private void handleContentForFoot(Context mContext, TextView view, int res, String two) {
        SpanHelper.newInstance(view)
                .append(SpanBuilder.span( UIUtil.getString(mContext,res))
                        .color(UIUtil.getColor(mContext,R.color.black)))
                .append(SpanBuilder.span(two)
                        .color(UIUtil.getColor(mContext, R.color.agent_file_preview)))
                .commit();
    }
}
