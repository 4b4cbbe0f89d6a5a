/*
 * Shows a project's kongkan or sankan progress card and turns taps on its buttons into sign-up
 * requests, analytics events and web pages. onBindData caches the bean and its two info blocks,
 * then initView sets visibility and button labels from the status fields, and refreshData fills
 * the texts and mKongKanId. Onclick later reads those cached status fields, mKongKanId and info
 * URLs, so it relies on an earlier bind. When both blocks are present, initSanKanView runs after
 * initKongKanView and its visibility settings win. Sign-up results reach the host only through
 * SignUpSuccessListener.
 */
package com.torneza.newlink.ui.house.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.house.model.SignUpResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

/**
 * 线下分销信息
 */

public class HouseKongKanPart extends BasePart<NewHouseResBlockDetailBean> {


    /**
     * Values of kongkanInfo.status; initKongKanView and the commit branch of Onclick compare
     * against them, and initBottomButtonView tests the literal 1, which equals
     * KONGKAN_STATUS_UNTREATED.
     */
    private static final int KONGKAN_STATUS_UNTREATED = 1;  //未处理
    private static final int KONGKAN_STATUS_NO_SIGNED_IN = 2;  //未签到
    private static final int KONGKAN_STATUS_NO_PASS_EXAM = 3; //未通过考试
    private static final int KONGKAN_STATUS_PASS_EXAM = 4;  //通过考试


    @BindView(R.id.ll_kongkan_score)
    LinearLayout mLLKongkanScore;  //空勘得分
    @BindView(R.id.ll_kongkan_detail_info)
    LinearLayout mLLKongkanDetailInfo;
    @BindView(R.id.ll_kongkan_info_up_down)
    LinearLayout mLLKongkanInfoUpDown;  //空勘时间地点收缩详情
    @BindView(R.id.tv_show_detail_info)
    TextView mShowDetailInfo;  //展开收起详情
    @BindView(R.id.btn_think_again)
    TextView mThinkAgain;   //考虑一下
    @BindView(R.id.btn_sign_up)
    TextView mSignUp;   //立即签到  预约考试
    @BindView(R.id.btn_commit)
    TextView mCommit;   //提交结果 考试资料 预约考试
    @BindView(R.id.tv_kongkan_time)
    TextView mKongKanTime;    //空勘时间
    @BindView(R.id.tv_sell_house_address)
    TextView mSellHouseAdddress;  //售楼处地址
    @BindView(R.id.tv_remark)
    TextView mRemark;  //备注
    @BindView(R.id.tv_score)
    TextView mScore;   //成绩
    @BindView(R.id.tv_quize_des)
    TextView mQuizeDes;   //考试成绩

    @BindView(R.id.tv_sankan_quize_des)
    TextView mSanKanQuizeDes;   //考试结果描述 文案
    @BindView(R.id.rl_sankan_time_info)
    RelativeLayout mSanKanTimeInfo;  //三勘签到 考试安排 布局的整合
    @BindView(R.id.tv_sign_time)
    TextView mSignTime;   //签到时间
    @BindView(R.id.tv_exam_time)
    TextView mExamTime;   //考试时间
    @BindView(R.id.tv_sign_time_tag)
    TextView mSignTag;  //签到时间
    @BindView(R.id.tv_exam_time_tag)
    TextView mExamTag;  //考试时间

    @BindView(R.id.tv_exam_time_text)
    TextView mExamTimeText;

    @BindView(R.id.ll_sankan_info)
    LinearLayout mSanKanInfoContainer;

    @BindView(R.id.tv_sankan_sell_house_address)
    TextView mSanKanSellHouseAddress;  //售楼处地址
    @BindView(R.id.tv_sell_house_title)
    TextView mSellHouseTitle;  //售楼处地址title

    /**
     * Copies taken in onBindData; Onclick reads them later, so they hold whatever the last
     * non-null bind supplied.
     */
    private NewHouseResBlockDetailBean mDetailBean;
    private NewHouseResBlockDetailBean.KongKanInfo mKongKanInfo;
    private NewHouseResBlockDetailBean.SanKanInfo mSanKanInfo;

    private String mProjectId;
    private String mProjectName;
    private String mName;
    /**
     * Set in refreshData only when kongkanInfo.detail exists; otherwise it keeps its previous
     * value, 0 before any bind, and that value is sent with every sign-up request.
     */
    private int mKongKanId;  //空勘id
    /**
     * Holds only the most recent request; each kongKanSignUp call replaces it.
     */
    private HttpCall<Result<SignUpResult>> mKongKanSignUpCall;  //空勘签到接口
    /**
     * 0 matches none of the four status constants, so the kongkan commit branches stay inert until
     * initKongKanView stores a real status.
     */
    private int mKongKanStatus = 0;  //空勘状态
    private SignUpSuccessListener signUpSuccessListener;
    /**
     * Starts at -1 so none of the sankan checks in Onclick (0, 1, 2) match before initSanKanView
     * stores info.sankan_status.
     */
    private int mSanKanStatus = -1;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_kongkan);
    }

    @Override
    protected void init(View rootView) {

    }


    /**
     * A null bean is ignored, leaving the previous state on screen. booleanWrap.flag is cleared on
     * every bind and raised again in Onclick just before a sign or exam page opens. initView lays
     * out the card from the status fields first, then refreshData writes the texts and the
     * mKongKanId the buttons use.
     */
    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        if (data != null) {
            mDetailBean = data;
            mProjectId = mDetailBean.projectId;
            mProjectName = mDetailBean.projectName;
            mName = mDetailBean.name;
            mKongKanInfo = mDetailBean.kongkanInfo;
            mSanKanInfo = mDetailBean.sankanInfo;
            if (mDetailBean.booleanWrap != null) mDetailBean.booleanWrap.flag=false;
            initView(data);
            refreshData(data);
        }
    }

    /**
     * A bean with neither kongkanInfo nor sankanInfo is reported invalid; one block is enough.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {

        return data.kongkanInfo != null || data.sankanInfo != null;
    }

    /**
     * Click handler for the four bound views. The toggle link flips the time and place block, logs
     * a different event for each direction, then initUpDownView repaints its label and arrow to
     * match. Think-again and sign-up both call kongKanSignUp, with feedback 2 and 1 respectively.
     */
    @OnClick({R.id.tv_show_detail_info, R.id.btn_think_again, R.id.btn_sign_up, R.id.btn_commit})
    public void Onclick(View v) {
        if (v.getId() == R.id.tv_show_detail_info) {   //显示隐藏详情
            if (mLLKongkanInfoUpDown.getVisibility() == View.GONE) {
                mLLKongkanInfoUpDown.setVisibility(View.VISIBLE);
                digStatisticsClick("21926");
            } else {
                mLLKongkanInfoUpDown.setVisibility(View.GONE);
                digStatisticsClick("21925");
            }
            initUpDownView();

        } else if (v.getId() == R.id.btn_think_again) {    //考虑一下 调用空勘签到接口
            digStatisticsClick("21350");
            kongKanSignUp(2, mProjectId, mKongKanId);

        } else if (v.getId() == R.id.btn_sign_up) {   //立即签到  调用空勘签到接口
            digStatisticsClick("21351");
            kongKanSignUp(1, mProjectId, mKongKanId);

        } else if (v.getId() == R.id.btn_commit) {

            // This check stands apart from the if/else-if chain below, which runs as well; with
            // kongkan status 1 none of that chain's kongkan conditions match, so only the sign-up
            // request goes out. Status 1 with feedback.status 0 hides this button, as set in
            // initBottomButtonView.
            if (mKongKanStatus == KONGKAN_STATUS_UNTREATED) {  //未处理
                if (mKongKanInfo != null && mKongKanInfo.feedback != null && mKongKanInfo.feedback.status != 0) {
                    digStatisticsClick("21351");//签到埋点
                    kongKanSignUp(1, mProjectId, mKongKanId);
                }
            }

            // Worked case: kongkan status 2, or sankan status 0. Without both location permissions
            // a settings dialog is shown and nothing else happens; otherwise booleanWrap.flag is
            // raised, an event is logged and the sign page opens from the url parameter of
            // sign_url. A non-null mKongKanInfo selects the kongkan event and URL over the sankan
            // ones.
            if (mKongKanStatus == KONGKAN_STATUS_NO_SIGNED_IN || mSanKanStatus == 0) {

                if (!isLocServiceEnable()) {
                    showLocDialog();
                    return;
                }
                if (mKongKanInfo != null) {
                    // booleanWrap may be absent here, as in onBindData.
                    if (mDetailBean.booleanWrap != null) mDetailBean.booleanWrap.flag=true;
                    digStatisticsClick("21352");
                    if (!TextUtils.isEmpty(mKongKanInfo.sign_url)) {
                        BusUtil.goToWebViewActivity2(getContext(), getUrlByScheme(mKongKanInfo.sign_url), "");
                    }
                } else {
                    if (mDetailBean.booleanWrap != null) mDetailBean.booleanWrap.flag=true;
                    digStatisticsClick("23040");
                    if (!TextUtils.isEmpty(mSanKanInfo.sign_url)) {
                        BusUtil.goToWebViewActivity2(getContext(), getUrlByScheme(mSanKanInfo.sign_url), "");
                    }
                }


            } else if (mKongKanStatus == KONGKAN_STATUS_NO_PASS_EXAM || mSanKanStatus == 1) {
                // Exam stage (kongkan 3 or sankan 1). The kongkan quize_res_url is opened as
                // given, while the sankan quize_url is first unwrapped through getUrlByScheme.
                if (mKongKanInfo != null) {
                    if (mDetailBean.booleanWrap != null) mDetailBean.booleanWrap.flag=true;
                    digStatisticsClick("21353");
                    BusUtil.goToWebViewActivity2(getContext(), mKongKanInfo.quize_res_url, "");
                } else {
                    if (mDetailBean.booleanWrap != null) mDetailBean.booleanWrap.flag=true;
                    digStatisticsClick("23041");
                    BusUtil.goToWebViewActivity2(getContext(), getUrlByScheme(mSanKanInfo.quize_url), "");
                }
            } else if (mKongKanStatus == KONGKAN_STATUS_PASS_EXAM || mSanKanStatus == 2) {
                // Passed stage (kongkan 4 or sankan 2); this branch leaves booleanWrap.flag as it
                // is.
                if (mKongKanInfo != null) {
                    digStatisticsClick("21354");
                    BusUtil.goToWebViewActivity2(getContext(), mKongKanInfo.quize_res_url, "");
                } else {

                    // quize_status 1 is the case initSanKanView labels as the exam paper, so it is
                    // logged under its own event id.
                    if (mSanKanInfo.quize_status == 1) {
                        digStatisticsClick("23042");
                    } else {
                        digStatisticsClick("23043");
                    }
                    BusUtil.goToWebViewActivity2(getContext(), getUrlByScheme(mSanKanInfo.quize_url), "");
                }

            }
        }
    }


    private String getUrlByScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            return Uri.parse(scheme).getQueryParameter("url");
        }
        return null;
    }

    /**
     * Lays out the kongkan card from kongKanInfo.status and caches that status for Onclick. The
     * sankan container is hidden here, but initSanKanView, running later, shows it again when both
     * blocks exist.
     */
    private void initKongKanView(NewHouseResBlockDetailBean.KongKanInfo kongKanInfo) {
        if (kongKanInfo != null) {
            mKongKanStatus = kongKanInfo.status;
            mSanKanInfoContainer.setVisibility(View.GONE);
            if (mKongKanStatus == KONGKAN_STATUS_PASS_EXAM) {  //空勘通过考试
                mLLKongkanScore.setVisibility(View.VISIBLE);   // 显示得分
                mLLKongkanDetailInfo.setVisibility(View.GONE);  //隐藏签到
                mLLKongkanInfoUpDown.setVisibility(View.GONE);  // 隐藏签到详情
                mCommit.setText(R.string.newhouse_kongkan_check_result);  //查看结果

            } else {
                mLLKongkanScore.setVisibility(View.GONE);
                // Example: status 1 with feedback.status 3 (any non-zero value) collapses the
                // details and labels commit as sign-up; status 1 with feedback.status 0 keeps the
                // details expanded, matching the two-button row from initBottomButtonView.
                if (mKongKanStatus == KONGKAN_STATUS_UNTREATED) {  //未处理
                    if (kongKanInfo.feedback != null && kongKanInfo.feedback.status != 0) {
                        mLLKongkanInfoUpDown.setVisibility(View.GONE);     //隐藏签到详情
                        mCommit.setText(R.string.newhouse_kongkan_sign_up);  //立即签到

                    } else {
                        mLLKongkanInfoUpDown.setVisibility(View.VISIBLE); //显示 签到详情

                    }
                } else {

                    mLLKongkanInfoUpDown.setVisibility(View.GONE);
                    // Statuses outside 1 to 4 reach this point and leave the commit label as it
                    // was.
                    if (mKongKanStatus == KONGKAN_STATUS_NO_SIGNED_IN) { //未签到
                        mCommit.setText(R.string.newhouse_kongkan_qiandao);  //立即签到
                    } else if (mKongKanStatus == KONGKAN_STATUS_NO_PASS_EXAM) { //未通过考试
                        mCommit.setText(R.string.newhouse_kongkan_kaoshi);  //考试资料
                    }
                }

                // Every status other than passed shows the sign-in details section.
                mLLKongkanDetailInfo.setVisibility(View.VISIBLE);
            }

            // Repaints the toggle link because the detail block's visibility may just have
            // changed.
            initUpDownView();
        }

    }

    /**
     * Resets each sankan-related view to a baseline first, so each status branch below states only
     * its differences; this also hides the kongkan-only buttons and sections, so when both blocks
     * exist the sankan layout is what remains.
     */
    private void initSanKanView(NewHouseResBlockDetailBean.SanKanInfo info) {
        if (info != null) {
            mSanKanStatus = info.sankan_status;
            mThinkAgain.setVisibility(View.GONE);
            mSignUp.setVisibility(View.GONE);
            mLLKongkanScore.setVisibility(View.GONE);
            mLLKongkanDetailInfo.setVisibility(View.GONE);
            mSanKanInfoContainer.setVisibility(View.VISIBLE);
            mSignTag.setVisibility(View.GONE);
            mExamTag.setVisibility(View.GONE);
            mExamTimeText.setVisibility(View.VISIBLE);
            mExamTime.setVisibility(View.VISIBLE);
            mSanKanSellHouseAddress.setVisibility(View.GONE);

            mSellHouseTitle.setVisibility(View.GONE);
            mSanKanQuizeDes.setVisibility(View.VISIBLE);
            mSanKanTimeInfo.setVisibility(View.VISIBLE);
            mCommit.setVisibility(View.VISIBLE);   //按钮展示

            // Status 2: results. With quize_status 1 both time tags show and the label offers the
            // exam paper; any other quize_status keeps the result text and says check result.
            if (mSanKanStatus == 2) {  //显示查看结果
                if (info.quize_status == 1) {  //显示签到时间 考试时间
                    mSanKanQuizeDes.setVisibility(View.GONE);
                    mSignTag.setVisibility(View.VISIBLE);
                    mExamTag.setVisibility(View.VISIBLE);
                    mCommit.setText(R.string.newhouse_kongkan_show_exam_paper);   //显示考试资料
                } else {
                    mCommit.setText(R.string.newhouse_kongkan_check_result);  //查看结果
                }

            } else if (mSanKanStatus == 1) {   //签到
                // Status 1: only the sign time is shown; exam time and its tags are hidden and the
                // button leads to exam material.
                mSanKanQuizeDes.setVisibility(View.GONE);
                mExamTimeText.setVisibility(View.GONE);
                mExamTime.setVisibility(View.GONE);   //考试时间隐藏
                mExamTag.setVisibility(View.GONE);

                mSignTag.setVisibility(View.VISIBLE);

                mCommit.setText(R.string.newhouse_kongkan_kaoshi);  //考试资料


            } else {  //三勘未签到
                // Any other status, including the 0 that Onclick treats as the sign stage: the
                // time block is replaced by the sales office address.
                mSanKanTimeInfo.setVisibility(View.GONE);
                mSellHouseTitle.setVisibility(View.VISIBLE);
                mSanKanSellHouseAddress.setVisibility(View.VISIBLE);
                mCommit.setText(R.string.newhouse_kongkan_qiandao);  //立即签到
            }


        }
    }

    /**
     * initBottomButtonView sets commit visibility first and initSanKanView may then override it;
     * initUpDownView runs last so the toggle label matches the final state even when kongkan info
     * is absent.
     */
    private void initView(NewHouseResBlockDetailBean data) {

        initBottomButtonView(data);  //底部按钮
        if (data.kongkanInfo != null) initKongKanView(data.kongkanInfo);
        if (data.sankanInfo != null) initSanKanView(data.sankanInfo);
        initUpDownView();

    }

    /**
     * The two-button row appears only for kongkan status 1 with feedback.status 0; every other
     * bean, including sankan-only ones, shows the single commit button instead.
     */
    private void initBottomButtonView(NewHouseResBlockDetailBean data) {
        if (data.kongkanInfo != null && data.kongkanInfo.status == 1 && data.kongkanInfo.feedback != null
                && data.kongkanInfo.feedback.status == 0) {  //状态为未处理
            mThinkAgain.setVisibility(View.VISIBLE);
            mSignUp.setVisibility(View.VISIBLE);
            mCommit.setVisibility(View.GONE);
        } else {  //显示立即签到 隐藏考虑一下
            mThinkAgain.setVisibility(View.GONE);
            mSignUp.setVisibility(View.GONE);
            mCommit.setVisibility(View.VISIBLE);
        }

    }


    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; without that the arrow would have empty bounds.
     */
    private void initUpDownView() {
        if (mLLKongkanInfoUpDown.getVisibility() == View.GONE) {
            mShowDetailInfo.setText(R.string.newhouse_kongkan_show_info);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mShowDetailInfo.setCompoundDrawables(null, null, drawable, null);

        } else {
            mShowDetailInfo.setText(R.string.newhouse_kongkan_hidden_info);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mShowDetailInfo.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * Fills texts only; visibility was already settled by initView.
     */
    private void refreshData(NewHouseResBlockDetailBean data) {

        if (data.kongkanInfo != null) {
            NewHouseResBlockDetailBean.KongKanInfo kongKanInfo = data.kongkanInfo;
            if (kongKanInfo != null && kongKanInfo.detail != null) {   //详情
                mKongKanId = kongKanInfo.detail.id;
                // The range reads start 至 end, so start_time A and end_time B give "A 至 B".
                mKongKanTime.setText(kongKanInfo.detail.start_time + " 至 " + kongKanInfo.detail.end_time);  //空勘时间
                mSellHouseAdddress.setText(kongKanInfo.detail.sale_address);   //售楼处地址
                mRemark.setText(kongKanInfo.detail.desc);   //备注
            }
            if (kongKanInfo != null && kongKanInfo.quize_res != null) {  //考试结果
                // Appending an empty string hands setText a CharSequence, so a numeric score is
                // never taken by setText(int) as a string resource id.
                mScore.setText(kongKanInfo.quize_res.score + "");
                mQuizeDes.setText(kongKanInfo.quize_res.res_des);

            }
        }

        if (data.sankanInfo != null) {
            mSignTime.setText(data.sankanInfo.sign_time);
            mExamTime.setText(data.sankanInfo.quize_time);
            mSanKanQuizeDes.setText(data.sankanInfo.quize_res_des);
            mSanKanSellHouseAddress.setText(data.sankanInfo.store_addr);

        }
    }


    /**
     * 空勘签到  同时  考虑一下
     */
    private void kongKanSignUp(int feedBack, String projectId, int kongKanId) {
        // feedBack 1 comes from the sign-up and commit paths and 2 from think-again; the request
        // also carries mKongKanId as set in refreshData.
        mKongKanSignUpCall = ApiClient.create(HouseApi.class).kongKanSignUp(feedBack, projectId, kongKanId);
        mKongKanSignUpCall.enqueue(new SimpleCallback<Result<SignUpResult>>() {
            @Override
            public void onResponse(HttpCall<Result<SignUpResult>> call, Result<SignUpResult> response) {
                // The listener is told only when a response arrives with succ equal to 1 and a
                // listener is set; it receives mProjectId as held at response time, not the
                // projectId argument. This callback overrides only onResponse.
                if (response != null && hasData()) {
                    if (response.data.succ == 1 && signUpSuccessListener != null) {
                        signUpSuccessListener.onSignUpSuccess(mProjectId);
                    }

                }


            }


        });
    }

    /**
     * Every click event shares the AppClick type and the project detail page path, tagged with
     * mProjectName, which is null before the first bind.
     */
    private void digStatisticsClick(String eventId) {
        DigStatisticsManager.saveEvent(eventId, "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                .put("project_name", mProjectName)
                .build());
    }


    /**
     * Implemented by the host to react after a successful sign-up request; it receives the project
     * id.
     */
    public interface SignUpSuccessListener {
        void onSignUpSuccess(String projectId);
    }

    /**
     * May stay unset, in which case successful sign-ups are not reported.
     */
    public void setSignUpSuccessListener(SignUpSuccessListener signUpSuccessListener) {
        this.signUpSuccessListener = signUpSuccessListener;
    }

    /**
     * Before Android M, permissions are granted at install time, so the check always passes.
     */
    public boolean isLocServiceEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // Checks granted permissions, not the device location switch; both coarse and fine
        // location must be granted for the sign flow to continue.
        return (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED);
    }

    /**
     * Cancel only dismisses the dialog; confirm opens this app's system details page so the user
     * can grant location access. FLAG_ACTIVITY_NEW_TASK lets it start from a context that need not
     * be an Activity.
     */
    private void showLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("当前没有打开定位服务，请允许我们能访问您当前的定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Gingerbread on, the public application details action is used with
                        // a package URI; older releases are addressed through the settings app's
                        // own details screen and its package extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                        }
                        getContext().startActivity(intent);
                    }
                });
        builder.show();
    }
}
