/*
 * Runs a two-step flow for recording a customer visit: a basic-info fragment to pick projects,
 * then a detail fragment, with a step indicator moved alongside. Intent extras choose the start: a
 * positive jump flag loads the customer's project list and opens the detail fragment directly, a
 * JSON "params" string opens the scan fragment, anything else the plain basic fragment. When
 * isFJHApp() is true that choice waits for an identification event, and failure closes the screen.
 * Fragments report back through IViewListener, and moves between them hide and show instances so
 * entered data survives.
 */
package com.torneza.newlink.work.visit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.model.event.IdentificationStateEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.house.around.LocationService;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.visit.viewmodel.RecordVisitationViewModel;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户带看记录页面
 */

public class RecordVisitationActivity extends BaseActivity implements IViewListener {
    /**
     * Page numbers the fragments pass as fromPage or currentPage; FIRST_PAGE + "" is also sent to
     * the detail fragment as the source string "1".
     */
    public static final int FIRST_PAGE = 1;
    public static final int SECOND_PAGE = 2;
    public static final int THIRD_PAGE = 3;
    /**
     * visit_create_type values that checkIsFromQrCode treats alike as a scan-style entry.
     */
    public static final String FROM_QRCODE = "3";
    public static final String FROM_LOCATE = "9";

    private View mBtnBack;
    private LableStepView mRecordStepView;
    private Fragment mCurrentFragment;
    private RecordBasicInfoFragment mRecordBasicInfoFragment;
    private RecordDetailInfoFragment mRecordDetailInfoFragment;
    private ScanRecordBasicInfoFragment mScanRecordBasicInfoFragment;
    private int mPropertyType;                 //房源类型
    private String mCityId;
    private String mEstateId;
    /**
     * Stays "1" unless parseContent reads another value, and "1" equals FIRST_PAGE + "", so plain
     * entries and the default agree.
     */
    private String mSource = "1";             //来源（3 扫码，9 定位）
    private String mCustomerId, mRegistId;    //客户详情跳转带看时需要的客户id，注册id
    private int isJumpNext;                   //客户详情带看是否需要跳转到填写带看信息
    /**
     * Starts as "", but initParams overwrites it with getString("params"), which is null when the
     * extra is absent; every later test uses TextUtils.isEmpty, which covers both.
     */
    private String content = "";
    public static final String LOCATE_SERVICE_ENABLE = "locate_service_enable";

    private LocationService locationService;
    private MyAlertDialog locateServiceDialog;

    /**
     * These keys are what initParams reads; the boolean is stored as int 1 or 0 because initParams
     * tests isJumpNext > 0.
     */
    public static void startRecordVisitationActivity(Activity context, String customerId, String registId, boolean jumpNext) {
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        bundle.putString("regist_id_key", registId);
        bundle.putInt("jump_first_key", jumpNext ? 1 : 0);

        Intent intent = new Intent(context, RecordVisitationActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * content must be a JSON object with resblock_id, city_id, visit_create_type and property_type
     * for parseContent to fill every field.
     */
    public static void startRecordVisitationActivity(Context context, String content) {
        Intent intent = new Intent(context, RecordVisitationActivity.class);
        intent.putExtra("params", content);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Captured before super and layout setup so the start time handed to the detail fragment
        // includes the setup below.
        long loadTime = System.currentTimeMillis();
        DigStatisticsManager.savePvEvent("RecordVisitationActivity");
        super.onSafeCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_record_visitation_layout);
        setTitle(R.string.record_visitation_activity_title);
        mRecordStepView = (LableStepView) findViewById(R.id.record_step_view);
        // Two labels give the step indicator two positions, which next() and previous() move
        // between.
        mRecordStepView.setLables(new String[]{"\u9009\u62e9\u9879\u76ee", "\u5e26\u770b\u4fe1\u606f"});
        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        // All three fragments are built once and kept in fields, so every switch reuses the same
        // instance and its entered data; mIntentData goes to the plain basic and detail fragments,
        // while the scan fragment gets its own bundle in initParams.
        mScanRecordBasicInfoFragment = new ScanRecordBasicInfoFragment();
        mScanRecordBasicInfoFragment.setViewListener(this);
        mRecordBasicInfoFragment = new RecordBasicInfoFragment();
        mRecordBasicInfoFragment.setArguments(mIntentData);
        mRecordBasicInfoFragment.setViewListener(this);
        mRecordDetailInfoFragment = new RecordDetailInfoFragment();
        mRecordDetailInfoFragment.setViewListener(this);
        mRecordDetailInfoFragment.setArguments(mIntentData);
        mRecordDetailInfoFragment.setStartTime(loadTime);
        // The loading shown here is dismissed in onIdentificationStateEvent, which is where
        // initParams runs in this case.
        if (CurrentAppConfig.isFJHApp()) {
            showLoading();
            BusUtil.checkIdentification();
        } else {
            initParams();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentificationStateEvent(final IdentificationStateEvent event) {
        // Loading ends on any event; a failed check finishes the activity without choosing a
        // fragment.
        dismissLoading();
        if (event.isSuccess) {
            initParams();
        } else {
            finish();
        }
    }

    private void initParams() {
        // With no intent data all fields keep their defaults and the flow falls through to the
        // plain basic fragment.
        if (mIntentData != null) {
            mCustomerId = mIntentData.getString("id");
            mRegistId = mIntentData.getString("regist_id_key");
            isJumpNext = mIntentData.getInt("jump_first_key");
            content = mIntentData.getString("params");
        }

        //客户详情跳转，直接跳带看信息页面
        if (isJumpNext > 0) {
            showLoading();
            // The request starts before the observer is attached; LiveData still delivers the
            // latest value on observe. A null or empty result only dismisses loading, leaving the
            // container with no fragment.
            ViewModelProviders.of(this).get(RecordVisitationViewModel.class).getRecordVisitationProjectListV2(mCustomerId, mRegistId);
            ViewModelProviders.of(this).get(RecordVisitationViewModel.class).recordVisitationProjectList.observe(this, new Observer<Result<ListVo<RecordVisitationProjectBean>>>() {
                @Override
                public void onChanged(Result<ListVo<RecordVisitationProjectBean>> listVoResult) {
                    dismissLoading();
                    if (listVoResult != null && listVoResult.data != null && CollectionUtil.isNotEmpty(listVoResult.data.voList)) {
                        //显示步骤
                        mRecordStepView.next();
                        mRecordDetailInfoFragment.setData(listVoResult.data.voList, FIRST_PAGE + "");
                        initFirstFragment(mRecordDetailInfoFragment);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(content)) {
            // If the JSON is bad, fields read before the failing key keep their parsed values and
            // the rest keep defaults; e.g. a missing visit_create_type leaves mSource "1" and
            // mPropertyType 0, yet the scan fragment is still shown.
            parseContent();
            Bundle bundle = new Bundle();
            bundle.putString("resblock_id", mEstateId);
            bundle.putString("city_id", mCityId);
            bundle.putString("visit_create_type", mSource);
            bundle.putInt("property_type", mPropertyType);
            mScanRecordBasicInfoFragment.setArguments(bundle);
            initFirstFragment(mScanRecordBasicInfoFragment);
        } else {
            //切换到选择项目信息页面
            initFirstFragment(mRecordBasicInfoFragment);
        }
    }

    // 解析参数
    private void parseContent() {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            mEstateId = jsonObject.getString("resblock_id");
            mCityId = jsonObject.getString("city_id");
            mSource = jsonObject.getString("visit_create_type");
            mPropertyType = jsonObject.getInt("property_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses replace, only for the first fragment; later moves go through switchFragment.
     * commitAllowingStateLoss lets this run from the observer or event callback even after state
     * was saved, at the cost of the transaction being lost on restore.
     */
    private void initFirstFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, mCurrentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
        }
    }

    @Override
    public void onNextStep(List<RecordVisitationProjectBean> list, int fromPage) {
        mRecordStepView.next();
        switch (fromPage) {
            case FIRST_PAGE:
                break;
            case SECOND_PAGE:
                mRecordDetailInfoFragment.setData(list, mSource);
                switchFragment(mRecordDetailInfoFragment, true);
                break;
            default:
        }
    }

    @Override
    public void onPreviousStep(List<RecordVisitationProjectBean> projectInfos, int currentPage) {
        mRecordStepView.previous();
        switch (currentPage) {
            case FIRST_PAGE:
                if (checkIsFromQrCode()) {
                    switchFragment(mScanRecordBasicInfoFragment, false);
                } else {
                    switchFragment(mRecordBasicInfoFragment, false);
                }
                break;
            default:
                if (checkIsFromQrCode()) {
                    if (TextUtils.equals(mSource, FROM_QRCODE)) {
                        mRecordDetailInfoFragment.setData(projectInfos, FROM_QRCODE);
                    } else if (TextUtils.equals(mSource, FROM_LOCATE)) {
                        mRecordDetailInfoFragment.setData(projectInfos, FROM_LOCATE);
                    }
                    switchFragment(mRecordDetailInfoFragment, false);
                } else {
                    mRecordDetailInfoFragment.setData(projectInfos, FIRST_PAGE + "");
                    switchFragment(mRecordDetailInfoFragment, false);
                }
                break;
        }
    }

    private boolean checkIsFromQrCode() {
        // True only when params content exists and its source is "3" or "9"; a params launch with
        // any other visit_create_type counts as not scan-style.
        return !TextUtils.isEmpty(content) && (TextUtils.equals(mSource, FROM_QRCODE) || TextUtils.equals(mSource, FROM_LOCATE));
    }

    @Override
    public void onSelectDate() {
        mRecordDetailInfoFragment.resetTime();
    }

    @Override
    public long getSelectedDateStamp() {
        // Read from whichever basic fragment the entry used; 0 means no date was chosen and
        // becomes the current time, so a non-zero pick like 1700000000000 passes through
        // unchanged.
        long stamp = checkIsFromQrCode() ? mScanRecordBasicInfoFragment.getSelectedDateTimestamp() : mRecordBasicInfoFragment.getSelectedDateTimestamp();
        return stamp == 0 ? System.currentTimeMillis() : stamp;
    }

    private void switchFragment(Fragment to, boolean next) {
        // Returns early when the target is already current or the activity is destroyed, so a
        // repeated call adds nothing.
        if (mCurrentFragment == to || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Forward moves slide in from the left set, backward moves from the right set.
        transaction.setCustomAnimations(next ? R.anim.push_left_in : R.anim.push_right_in, next ? R.anim.push_left_out : R.anim.push_right_out);
        // The current fragment is hidden rather than removed, and the target is added on first use
        // or shown afterwards, so each keeps its views and input.
        if (!to.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.fragment_container, to).commitAllowingStateLoss();
        } else {
            transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss();
        }
        mCurrentFragment = to;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Finishes at once unless either basic fragment reports manual input; otherwise a dialog
        // asks first, and only the positive button finishes.
        if ((!mRecordBasicInfoFragment.hasManual()) && (!mScanRecordBasicInfoFragment.hasManual())) {
            finish();
            return;
        }
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(R.string.record_save_tips))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the detail fragment.
        mRecordDetailInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onSafeCreate so no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
