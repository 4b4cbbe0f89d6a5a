/*
 * Shows a house-detail card for either kongkan_info or sankan_info, picking which views are
 * visible and what the single commit button says from their status codes. bindView caches both
 * info objects, then initView sets visibility and refreshData fills text. Onclick reads the cached
 * statuses again and either sends a sign-up request, asks for location permission, or opens a page
 * through BusUtil. Each click also records an analytics event. When both info objects are present,
 * the sankan layout is applied last and overrides the kongkan one.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.model.SignUpResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.message.Messenger;

public class HouseKongKanWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * Starts at 0, which matches no KONGKAN_STATUS_* constant, so when only sankan data is bound
     * none of the kongkan branches in Onclick can fire.
     */
    private int mKongKanStatus = 0;
    /**
     * Starts at -1, which matches none of the 0, 1 or 2 checks in Onclick, so with only kongkan
     * data the sankan branches stay inert; initSanKanView still shows -1 the same way as 0.
     */
    private int mSanKanStatus = -1;
    /**
     * Values that kongkan_info.status is compared against; status 1 is split further by
     * feedback.status, where 0 means the think-again and sign-up buttons are shown.
     */
    private static final int KONGKAN_STATUS_NO_SIGNED_IN = 2;
    private static final int KONGKAN_STATUS_UNTREATED = 1;
    private static final int KONGKAN_STATUS_NO_PASS_EXAM = 3;
    private static final int KONGKAN_STATUS_PASS_EXAM = 4;

    //UI
    @BindView(R.id.ll_kongkan_score)
    LinearLayout mLLKongkanScore;
    @BindView(R.id.ll_kongkan_detail_info)
    LinearLayout mLLKongkanDetailInfo;
    @BindView(R.id.ll_kongkan_info_up_down)
    LinearLayout mLLKongkanInfoUpDown;
    @BindView(R.id.tv_show_detail_info)
    TextView mShowDetailInfo;
    @BindView(R.id.btn_think_again)
    TextView mThinkAgain;
    @BindView(R.id.btn_sign_up)
    TextView mSignUp;
    @BindView(R.id.btn_commit)
    TextView mCommit;
    @BindView(R.id.tv_kongkan_time)
    TextView mKongKanTime;
    @BindView(R.id.tv_sell_house_address)
    TextView mSellHouseAdddress;
    @BindView(R.id.tv_remark)
    TextView mRemark;
    @BindView(R.id.tv_score)
    TextView mScore;
    @BindView(R.id.tv_quize_des)
    TextView mQuizeDes;
    //三看UI
    @BindView(R.id.tv_sankan_quize_des)
    TextView mSanKanQuizeDes;
    @BindView(R.id.rl_sankan_time_info)
    RelativeLayout mSanKanTimeInfo;
    @BindView(R.id.tv_sign_time)
    TextView mSignTime;
    @BindView(R.id.tv_exam_time)
    TextView mExamTime;
    @BindView(R.id.tv_sign_time_tag)
    TextView mSignTag;
    @BindView(R.id.tv_exam_time_tag)
    TextView mExamTag;
    @BindView(R.id.tv_exam_time_text)
    TextView mExamTimeText;
    @BindView(R.id.ll_sankan_info)
    LinearLayout mSanKanInfoContainer;
    @BindView(R.id.tv_sankan_sell_house_address)
    TextView mSanKanSellHouseAddress;
    @BindView(R.id.tv_sell_house_title)
    TextView mSellHouseTitle;
    //Data
    private String mProjectId;
    /**
     * Copied from kongkan_info.detail.id in refreshData and sent with every sign-up request; it
     * stays 0 if detail is null.
     */
    private int mKongKanId;
    private String mProjectName;
    /**
     * Holds the most recent sign-up call; each click replaces it with a new request.
     */
    private HttpCall<Result<SignUpResult>> mKongKanSignUpCall;
    /**
     * Cached in bindView so Onclick can branch on them later; isValid lets through only data where
     * at least one of the two is non-null.
     */
    private HouseDetailBean.KongkanInfoBean mKongKanInfo;
    private HouseDetailBean.SankanInfoBean mSanKanInfo;

    //KEY
    public static final int KONGKAN_JUMP_WEBVIEW = 272;

    public HouseKongKanWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_kongkan;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        return data != null && (data.kongkan_info != null || data.sankan_info != null);
    }

    @Override
    protected void bindView(View v, HouseDetailBean data) {
        // The order matters: the info objects are cached first, initView then sets visibility and
        // button text, and refreshData fills in text and mKongKanId, which the sign-up click
        // needs.
        if (data != null) {
            mProjectId = data.extra_info.project_id;
            mProjectName = data.extra_info.project_name;
            String strName = data.header_info.resblock_name;
            mKongKanInfo = data.kongkan_info;
            mSanKanInfo = data.sankan_info;
            initView(data);
            refreshData(data);

            //PV
            if (data.extra_info != null && data.focus_info != null) {
                DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("project_name", data.extra_info.project_name)
                                .put("is_focus", (data.focus_info.is_focus ? "1" : "0"))
                                .put("location", "301")
                                .build());
            }
        }
    }

    @OnClick({R.id.tv_show_detail_info, R.id.btn_think_again, R.id.btn_sign_up, R.id.btn_commit})
    public void Onclick(View view) {
        if (view.getId() == R.id.tv_show_detail_info) {
            // Flips the panel's visibility, records a separate event for opening and for closing,
            // then refreshes the toggle's label and arrow to match.
            if (mLLKongkanInfoUpDown.getVisibility() == View.GONE) {
                mLLKongkanInfoUpDown.setVisibility(VISIBLE);
                digStatisticsClick("21926");
            } else {
                mLLKongkanInfoUpDown.setVisibility(GONE);
                digStatisticsClick("21925");
            }
            initUpDownView();
        } else if (view.getId() == R.id.btn_think_again) {
            digStatisticsClick("21350");
            kongKanSignUp(2, mProjectId, mKongKanId);
        } else if (view.getId() == R.id.btn_sign_up) {
            digStatisticsClick("21351");
            kongKanSignUp(1, mProjectId, mKongKanId);
        } else if (view.getId() == R.id.btn_commit) {
            //重新报名
            if (mKongKanStatus == KONGKAN_STATUS_UNTREATED) {
                if (mKongKanInfo != null && mKongKanInfo.feedback != null && mKongKanInfo.feedback.status != 0) {
                    digStatisticsClick("21351");
                    kongKanSignUp(1, mProjectId, mKongKanId);
                }
            }
            //空卡的到达时间的点击节点：21352  三卡到达时间点击节点：23040
            if (mKongKanStatus == KONGKAN_STATUS_NO_SIGNED_IN || mSanKanStatus == 0) {
                if (!isLocServiceEnable()) {
                    showLocDialog();
                    return;
                } else {
                    // Sankan data takes priority, as it does on screen. The kongkan branch assumes
                    // mKongKanInfo is non-null because isValid guarantees one of the two exists.
                    if (mSanKanInfo == null) {
                        digStatisticsClick("21352");
                        if (!TextUtils.isEmpty(mKongKanInfo.sign_url)) {
                            // sign_url holds a wrapped link; getUrlByScheme pulls out its inner
                            // url parameter before it is opened.
                            BusUtil.doUriAction(getContext(), getUrlByScheme(mKongKanInfo.sign_url), KONGKAN_JUMP_WEBVIEW);
                        }
                    } else {
                        digStatisticsClick("23040");
                        if (!TextUtils.isEmpty(mSanKanInfo.sign_url)) {
                            BusUtil.doUriAction(getContext(), getUrlByScheme(mSanKanInfo.sign_url), KONGKAN_JUMP_WEBVIEW);
                        }
                    }

                }
            } else if (mKongKanStatus == KONGKAN_STATUS_NO_PASS_EXAM || mSanKanStatus == 1) {
                //空卡三卡在节点上区分 开始空卡点了21353  三卡点了：23041
                if (mKongKanInfo != null) {
                    digStatisticsClick("21353");
                    BusUtil.doUriAction(this.getContext(), mKongKanInfo.quize_res_url, KONGKAN_JUMP_WEBVIEW);
                } else {
                    digStatisticsClick("23041");
                    BusUtil.doUriAction(this.getContext(), getUrlByScheme(mSanKanInfo.quize_url), KONGKAN_JUMP_WEBVIEW);
                }
                //空卡三卡节点也要区分
            } else if (mKongKanStatus == KONGKAN_STATUS_PASS_EXAM || mSanKanStatus == 2) {
                if (mKongKanInfo != null) {
                    digStatisticsClick("21354");
                    BusUtil.doUriAction(this.getContext(), mKongKanInfo.quize_res_url);
                } else {
                    //23042 试卷已批改  23043  试卷未批改
                    if (mSanKanInfo.quize_status == 1) {
                        //已批改
                        digStatisticsClick("23042");
                        BusUtil.doUriAction(this.getContext(), getUrlByScheme(mSanKanInfo.quize_url));
                    } else {
                        digStatisticsClick("23043");
                        BusUtil.doUriAction(this.getContext(), getUrlByScheme(mSanKanInfo.quize_url));
                    }
                }
            }
        }
    }

    /**
     * Returns the decoded value of the url query parameter when the input holds one, and null for
     * null or empty input or when the parameter is absent.
     */
    private String getUrlByScheme(String url) {
        if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url).getQueryParameter("url");
        }
        return null;
    }

    /**
     * Applies kongkan status to the layout. Status 4 shows only the score block. Status 1 shows
     * the expandable panel unless feedback has already been given. Statuses 2 and 3 only change
     * the commit label. The sankan container is hidden here; initSanKanView shows it again if
     * sankan data follows.
     */
    private void initKongKanView(HouseDetailBean.KongkanInfoBean kongkanInfo) {
        if (kongkanInfo != null) {
            mKongKanStatus = kongkanInfo.status;
            //空卡模式下默认把三卡隐藏
            mSanKanInfoContainer.setVisibility(GONE);

            if (mKongKanStatus == KONGKAN_STATUS_PASS_EXAM) { //空看通过
                mLLKongkanScore.setVisibility(VISIBLE);
                mLLKongkanDetailInfo.setVisibility(GONE);
                mLLKongkanInfoUpDown.setVisibility(GONE);
                mCommit.setText(R.string.newhouse_kongkan_check_result);
            } else {
                mLLKongkanScore.setVisibility(GONE);
                if (mKongKanStatus == KONGKAN_STATUS_UNTREATED) { //空看未处理
                    // A non-zero feedback.status hides the expandable panel and turns the commit
                    // button into sign-up. This matches initBottomButtonView, which shows the
                    // commit button only in this case.
                    if (kongkanInfo.feedback != null && kongkanInfo.feedback.status != 0) {
                        mLLKongkanInfoUpDown.setVisibility(GONE);
                        mCommit.setText(R.string.newhouse_kongkan_sign_up);
                    } else {
                        mLLKongkanInfoUpDown.setVisibility(VISIBLE);
                    }
                } else {
                    mLLKongkanInfoUpDown.setVisibility(GONE);
                    if (mKongKanStatus == KONGKAN_STATUS_NO_SIGNED_IN) { //空看时间，需先签到
                        mCommit.setText(R.string.newhouse_kongkan_qiandao);
                    } else if (mKongKanStatus == KONGKAN_STATUS_NO_PASS_EXAM) { //未通过测试
                        mCommit.setText(R.string.newhouse_kongkan_kaoshi);
                    }
                }

                mLLKongkanDetailInfo.setVisibility(VISIBLE);

            }

            // The panel's visibility may have just changed, so the toggle's label and arrow are
            // brought back in step.
            initUpDownView();
        }
    }

    /**
     * Resets every sankan-related view to a base state, then adjusts it by sankan_status. 2 shows
     * time tags and a result or exam-paper label, chosen by quize_status. 1 hides the exam time
     * and shows the exam label. Any other value, such as -1 or 0, swaps the time block for the
     * store address and shows the sign-in label.
     */
    private void initSanKanView(HouseDetailBean.SankanInfoBean sankanInfo) {
        if (sankanInfo != null) {
            mSanKanStatus = sankanInfo.sankan_status;
            // Think-again and sign-up only apply to kongkan, so they are hidden even if
            // initBottomButtonView showed them.
            mThinkAgain.setVisibility(GONE);
            mSignUp.setVisibility(GONE);

            mLLKongkanScore.setVisibility(GONE);
            mLLKongkanDetailInfo.setVisibility(GONE);

            mSanKanInfoContainer.setVisibility(VISIBLE);
            mSignTag.setVisibility(GONE);
            mExamTag.setVisibility(GONE);
            mSanKanSellHouseAddress.setVisibility(GONE);
            mSellHouseTitle.setVisibility(GONE);
            mSanKanQuizeDes.setVisibility(VISIBLE);
            mSanKanTimeInfo.setVisibility(VISIBLE);
            mCommit.setVisibility(VISIBLE);

            if (mSanKanStatus == 2) {//测试完成
                //测试完成又分为批改了和没批改状态
                if (sankanInfo.quize_status == 1) {
                    //测试已批改
                    mSanKanQuizeDes.setVisibility(GONE);
                    mSignTag.setVisibility(VISIBLE);
                    mExamTag.setVisibility(VISIBLE);
                    mCommit.setText(R.string.newhouse_kongkan_show_exam_paper);
                } else {
                    //测试未批改
                    mCommit.setText(R.string.newhouse_kongkan_check_result);
                }
            } else if (mSanKanStatus == 1) {//答题时间
                mSanKanQuizeDes.setVisibility(GONE);
                mExamTimeText.setVisibility(GONE);
                mExamTime.setVisibility(GONE);
                mExamTag.setVisibility(GONE);
                mSignTag.setVisibility(VISIBLE);
                mCommit.setText(R.string.newhouse_kongkan_kaoshi);
            } else {//签到时间 -1 和0 都展示
                mSanKanTimeInfo.setVisibility(GONE);
                mSellHouseTitle.setVisibility(VISIBLE);
                mSanKanSellHouseAddress.setVisibility(VISIBLE);
                mCommit.setText(R.string.newhouse_kongkan_qiandao);
            }
        }
    }

    private void initView(HouseDetailBean data) {
        // The button visibility is set first because initSanKanView runs after it and must be able
        // to override it; initUpDownView runs at the end because either branch may change the
        // panel.
        initBottomButtonView(data);

        if (data.kongkan_info != null) {
            initKongKanView(data.kongkan_info);
        }
        if (data.sankan_info != null) {
            initSanKanView(data.sankan_info);
        }

        initUpDownView();
    }

    private void initBottomButtonView(HouseDetailBean data) {

        // Think-again and sign-up replace the commit button only when kongkan status is 1 and
        // feedback.status is 0. In every other case, including a null feedback, the commit button
        // is shown alone.
        if (data.kongkan_info != null && data.kongkan_info.status == KONGKAN_STATUS_UNTREATED) {
            if (data.kongkan_info.feedback != null && data.kongkan_info.feedback.status == 0) {
                mThinkAgain.setVisibility(VISIBLE);
                mSignUp.setVisibility(VISIBLE);
                mCommit.setVisibility(GONE);
            } else {
                mThinkAgain.setVisibility(GONE);
                mSignUp.setVisibility(GONE);
                mCommit.setVisibility(VISIBLE);
            }
        } else {
            mThinkAgain.setVisibility(GONE);
            mSignUp.setVisibility(GONE);
            mCommit.setVisibility(VISIBLE);
        }
    }

    private void initUpDownView() {
        // The label and arrow follow the panel's current visibility. setBounds is needed because
        // setCompoundDrawables draws with the bounds it is given rather than the intrinsic size.
        if (mLLKongkanInfoUpDown.getVisibility() == View.GONE) {
            mShowDetailInfo.setText(R.string.newhouse_kongkan_show_info);
            Drawable drawable = getContext().getResources()
                    .getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mShowDetailInfo.setCompoundDrawables(null, null, drawable, null);
        } else {
            mShowDetailInfo.setText(R.string.newhouse_kongkan_hidden_info);
            Drawable drawable = getContext().getResources()
                    .getDrawable(R.drawable.icon_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mShowDetailInfo.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void refreshData(HouseDetailBean data) {
        if (data.kongkan_info != null) {
            HouseDetailBean.KongkanInfoBean kongkan_info = data.kongkan_info;
            // If detail is missing, mKongKanId keeps its previous value and the time, address and
            // remark views keep their old text.
            if (kongkan_info != null && kongkan_info.detail != null) {
                mKongKanId = kongkan_info.detail.id;
                // The start and end times are joined with a fixed separator into one range string.
                mKongKanTime.setText(kongkan_info.detail.start_time + " 至 " + kongkan_info.detail.end_time);
                mSellHouseAdddress.setText(kongkan_info.detail.sale_address);
                mRemark.setText(kongkan_info.detail.desc);

            }

            if (kongkan_info != null && kongkan_info.quize_res != null) {
                // Concatenating with an empty string turns the score into text, so setText takes
                // it as a string.
                mScore.setText(kongkan_info.quize_res.score + "");
                mQuizeDes.setText(kongkan_info.quize_res.res_des);
            }
        }
        if (data.sankan_info != null) {
            mSignTime.setText(data.sankan_info.sign_time);
            mExamTime.setText(data.sankan_info.quize_time);

            mSanKanQuizeDes.setText(data.sankan_info.quize_res_des);
            mSanKanSellHouseAddress.setText(data.sankan_info.store_addr);
        }

    }

    /**
     * Sends a sign-up request of the given type (1 from sign-up, 2 from think-again). Only a
     * response whose data.succ is 1 makes the widget post reload_house_detail, so the page reloads
     * and bindView runs again with fresh statuses. Other responses are ignored.
     */
    private void kongKanSignUp(int type, String projectId, int id) {
        mKongKanSignUpCall = ApiClient.create(HouseApi.class).kongKanSignUp(type, projectId, id);
        mKongKanSignUpCall.enqueue(new SimpleCallback<Result<SignUpResult>>() {
            @Override
            public void onResponse(HttpCall<Result<SignUpResult>> call, Result<SignUpResult> response) {
                if (response != null && hasData() && response.data.succ == 1) {
                    // The context is cast to FragmentActivity to get the page's Messenger, so the
                    // widget must be hosted in one.
                    Messenger.get((FragmentActivity) HouseKongKanWidget.this.getContext()).post("reload_house_detail");
                }

            }

        });
    }


    /**
     * Every click event carries only the project name cached in bindView, which is null if
     * bindView has not run.
     */
    private void digStatisticsClick(String event_id) {
        DigStatisticsManager.saveEvent(event_id,
                "AppClick", "newhouse/project/detail",
                new DigActionParams.Builder()
                        .put("project_name", mProjectName)
                        .build());
    }

    /**
     * 6.0以下版本直接视为已授权
     */
    public boolean isLocServiceEnable() {
        // Below API 23, permissions are granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Both coarse and fine location must be granted; either one alone counts as disabled.
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog. The positive button
     * opens this app's system details screen, where permissions can be granted.
     */
    private void showLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("当前没有打开定位服务，请允许我们能访问您当前的定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent();
                        // NEW_TASK lets startActivity work even when the widget's context is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", HouseKongKanWidget.this.getContext().getPackageName(), null);
                        intent.setData(uri);
                        HouseKongKanWidget.this.getContext().startActivity(intent);

                    }
                });
        builder.show();
    }


}
