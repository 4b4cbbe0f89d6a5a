/*
 * Hosts a three-step flow for recording a visit: choosing projects, entering visit details, then
 * giving feedback, each step a fragment shown in one container. The three fragments are built once
 * in onCreate and report back through IViewListener. onNextStep and onPreviousStep move the step
 * view and hand the current project list to the target fragment before switchFragment shows it.
 * switchFragment hides the old fragment rather than replacing it, so input entered on earlier
 * steps is still there when the user goes back. Leaving the page asks for confirmation only when
 * the first step reports manually entered content.
 */
package com.torneza.newlink.ui.work.visit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

/**
 * 带看添加页面
    声明：
    本类定义：添加带看的主界面；
    包含功能:
 *
 *    1、包含步骤视图
 *    2、包括三个步骤 RecordBasicInfoFragment 、RecordDetailInfoFragment 、RecordVisititionFeedbackFragment
 * <p>
 */
public class RecordVisitationActivity extends BaseActivity implements IViewListener {

    /**
     * Step numbers that the fragments pass to onNextStep and onPreviousStep to name the step to go
     * to.
     */
    public static final int FIRST_PAGE = 1;
    public static final int SECOND_PAGE = 2;
    public static final int THIRD_PAGE = 3;

    private View mBtnBack;  //返回键
    private Fragment mCurrentFragment; //当前的Fragment
    private RecordBasicInfoFragment mRecordBasicInfoFragment;  //第一步选择意向单页面
    private RecordDetailInfoFragment mRecordDetailInfoFragment;  //第二步填写带看信息页面
    private RecordVisititionFeedbackFragment mRecordVisititionFeedbackFragment;  //第三步反馈页面
    private LableStepView mRecordStepView;  //步骤视图
    private String mCustomerId;  //客户ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate and layout inflation, then handed to the detail fragment as
        // its start time.
        long startTime = System.currentTimeMillis();
        DigStatisticsManager.savePvEvent("RecordVisitationActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_visitation_layout); //设置布局
        setTitle(R.string.record_visitation_activity_title);  //设置标题
        mRecordStepView = (LableStepView) findViewById(R.id.record_step_view);  //步骤视图
        // One label per fragment; next() and previous() on this view are called on each step
        // change so it follows switchFragment.
        mRecordStepView.setLables(new String[]{"选择项目", "带看信息", "带看反馈"});
        mBtnBack = findViewById(R.id.btn_back);  //返回键
        mBtnBack.setOnClickListener(this);

        // 第一步选择意向单页面
        mRecordBasicInfoFragment = new RecordBasicInfoFragment();
        // The activity's intent data goes only to the first fragment; later steps get their data
        // through setData and setDatas.
        mRecordBasicInfoFragment.setArguments(mIntentData);
        mRecordBasicInfoFragment.setViewListener(this);

        // 第二步填写带看信息页面
        mRecordDetailInfoFragment = new RecordDetailInfoFragment();
        mRecordDetailInfoFragment.setViewListener(this);
        mRecordDetailInfoFragment.setStartTime(startTime);  //开始时间

        // 第三步反馈页面
        mRecordVisititionFeedbackFragment = new RecordVisititionFeedbackFragment();
        mRecordVisititionFeedbackFragment.setViewListener(this);

        // The first fragment is placed with replace, and switchFragment adds later ones on demand;
        // it relies on mCurrentFragment being set here.
        mCurrentFragment = mRecordBasicInfoFragment;  //默认当前页面是第一步
        FragmentTransaction trascation = getSupportFragmentManager().beginTransaction();
        trascation.replace(R.id.fragment_container, mCurrentFragment);
        trascation.commitAllowingStateLoss();

    }

    /**
    * 监听返回键
    */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
        }
    }

    /**
     * 将后面的步骤显示成下一步
     */
    @Override
    public void onNextStep(final List<RecordVisitationProjectBean> list, int step) {
        // The step view advances before the branch, and any step other than SECOND_PAGE is treated
        // as the third.
        mRecordStepView.next();

        if (step == SECOND_PAGE) {  //如果是第二步
            mRecordDetailInfoFragment.setData(list);
            switchFragment(mRecordDetailInfoFragment, true);

        } else {//如果是第三步 ，需要将selectedProjects的第0个默认设置成为展开的；后面的都折叠。
            // With a null or empty list the feedback fragment is not shown and the current one
            // stays. Example: three projects get isPackup true, false, false, so only the first
            // starts expanded.
            if (CollectionUtil.isNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isPackup = i == 0;
                }
                mRecordVisititionFeedbackFragment.setDatas(list);
                switchFragment(mRecordVisititionFeedbackFragment, true);
            }
        }
    }

    /**
     * 将现在的步骤显示成上一步
     * @param list
     * @param step
     */
    @Override
    public void onPreviousStep(List<RecordVisitationProjectBean> list, int step) {
        mRecordStepView.previous();
        if (step == FIRST_PAGE) {
            switchFragment(mRecordBasicInfoFragment, false);
        } else {
            mRecordDetailInfoFragment.setData(list);
            switchFragment(mRecordDetailInfoFragment, false);
        }
    }
    /**
     * 选择带看的时间即重置
     */
    @Override
    public void onSelectDate() {
        mRecordDetailInfoFragment.resetTime();
    }

    /**
     * Lets the other steps read the date chosen on the first step through the listener.
     */
    @Override
    public long getSelectedDateStamp() {
        return mRecordBasicInfoFragment.getSelectedDateTimestamp();
    }

    /**
     * 切换全局mCurrentFragement
     * @param next
     * @param show
     */
    @SuppressLint("NewApi")
    private void switchFragment(Fragment next, boolean show) {
        // Returns when the target is already showing, or when the activity is destroyed and no
        // transaction should run.
        if (mCurrentFragment == next || isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Forward moves (show true) use the push-left pair and backward moves the push-right pair;
        // each pair is enter then exit.
        transaction.setCustomAnimations(show ? R.anim.push_left_in : R.anim.push_right_in,
                show ? R.anim.push_left_out : R.anim.push_right_out);
        // Each fragment is added on its first visit only; after that it is shown again with its
        // views and input kept.
        if (!next.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.fragment_container, next).commitAllowingStateLoss();
        } else {
            transaction.hide(mCurrentFragment).show(next).commitAllowingStateLoss();
        }
        mCurrentFragment = next;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 返回时若有手动填写的内容则提示确认
     */
    private void back() {
        // Only the first step's manual input triggers the dialog; confirming finishes the
        // activity, and cancelling keeps the page open.
        if (mRecordBasicInfoFragment.hasManual()) {
            new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(getString(R.string.record_save_tips)).setNegativeButton(
                    R.string.cancel, null).setPositiveButton(R.string.sure, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail fragment receives results forwarded from here.
        mRecordDetailInfoFragment.onActivityResult(requestCode, resultCode, data);
    }
}
