/*
 * Connects HouseKongKanWidget's @BindView fields and its @OnClick method to the views in its
 * layout, using ButterKnife. The constructor looks up each required view by id and assigns it to
 * the widget's field. It attaches debounced click listeners to the four clickable views, and each
 * listener calls Onclick. unbind must be called only once: it nulls every field, detaches the
 * listeners and drops the target.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseKongKanWidget_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as already
     * released.
     */
    private HouseKongKanWidget target;

    /**
     * References to the four clickable views are kept so unbind can remove their listeners after
     * the target's own fields have been nulled.
     */
    private View viewShowDetailInfo;
    private View viewThinkAgain;
    private View viewSignUp;
    private View viewCommit;

    public HouseKongKanWidget_ViewBinding(HouseKongKanWidget target) {
        // The widget itself serves as the root view that the ids are looked up in.
        this(target, target);
    }

    public HouseKongKanWidget_ViewBinding(final HouseKongKanWidget target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted
        // description names the field in that error.
        target.mLLKongkanScore = Utils.findRequiredViewAsType(source, R.id.ll_kongkan_score, "field 'mLLKongkanScore'", LinearLayout.class);
        target.mLLKongkanDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_kongkan_detail_info, "field 'mLLKongkanDetailInfo'", LinearLayout.class);
        target.mLLKongkanInfoUpDown = Utils.findRequiredViewAsType(source, R.id.ll_kongkan_info_up_down, "field 'mLLKongkanInfoUpDown'", LinearLayout.class);
        // Looked up untyped first so the same view can both be cast into the field and receive the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_show_detail_info, "field 'mShowDetailInfo' and method 'Onclick'");
        target.mShowDetailInfo = Utils.castView(view, R.id.tv_show_detail_info, "field 'mShowDetailInfo'", TextView.class);
        viewShowDetailInfo = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap does not send two sign-up requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_think_again, "field 'mThinkAgain' and method 'Onclick'");
        target.mThinkAgain = Utils.castView(view, R.id.btn_think_again, "field 'mThinkAgain'", TextView.class);
        viewThinkAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'mSignUp' and method 'Onclick'");
        target.mSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'mSignUp'", TextView.class);
        viewSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        // The commit button is routed to Onclick like the other three, which then branches on the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommit' and method 'Onclick'");
        target.mCommit = Utils.castView(view, R.id.btn_commit, "field 'mCommit'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.mKongKanTime = Utils.findRequiredViewAsType(source, R.id.tv_kongkan_time, "field 'mKongKanTime'", TextView.class);
        target.mSellHouseAdddress = Utils.findRequiredViewAsType(source, R.id.tv_sell_house_address, "field 'mSellHouseAdddress'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
        target.mQuizeDes = Utils.findRequiredViewAsType(source, R.id.tv_quize_des, "field 'mQuizeDes'", TextView.class);
        target.mSanKanQuizeDes = Utils.findRequiredViewAsType(source, R.id.tv_sankan_quize_des, "field 'mSanKanQuizeDes'", TextView.class);
        target.mSanKanTimeInfo = Utils.findRequiredViewAsType(source, R.id.rl_sankan_time_info, "field 'mSanKanTimeInfo'", RelativeLayout.class);
        target.mSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'mSignTime'", TextView.class);
        target.mExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'mExamTime'", TextView.class);
        target.mSignTag = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_tag, "field 'mSignTag'", TextView.class);
        target.mExamTag = Utils.findRequiredViewAsType(source, R.id.tv_exam_time_tag, "field 'mExamTag'", TextView.class);
        target.mExamTimeText = Utils.findRequiredViewAsType(source, R.id.tv_exam_time_text, "field 'mExamTimeText'", TextView.class);
        target.mSanKanInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_sankan_info, "field 'mSanKanInfoContainer'", LinearLayout.class);
        target.mSanKanSellHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_sankan_sell_house_address, "field 'mSanKanSellHouseAddress'", TextView.class);
        target.mSellHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_sell_house_title, "field 'mSellHouseTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseKongKanWidget target = this.target;
        // A second unbind finds target already null and throws instead of clearing bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the widget keeps no view references after unbinding.
        target.mLLKongkanScore = null;
        target.mLLKongkanDetailInfo = null;
        target.mLLKongkanInfoUpDown = null;
        target.mShowDetailInfo = null;
        target.mThinkAgain = null;
        target.mSignUp = null;
        target.mCommit = null;
        target.mKongKanTime = null;
        target.mSellHouseAdddress = null;
        target.mRemark = null;
        target.mScore = null;
        target.mQuizeDes = null;
        target.mSanKanQuizeDes = null;
        target.mSanKanTimeInfo = null;
        target.mSignTime = null;
        target.mExamTime = null;
        target.mSignTag = null;
        target.mExamTag = null;
        target.mExamTimeText = null;
        target.mSanKanInfoContainer = null;
        target.mSanKanSellHouseAddress = null;
        target.mSellHouseTitle = null;

        // Detaching listeners drops each listener's hold on the widget held in target.
        viewShowDetailInfo.setOnClickListener(null);
        viewShowDetailInfo = null;
        viewThinkAgain.setOnClickListener(null);
        viewThinkAgain = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
