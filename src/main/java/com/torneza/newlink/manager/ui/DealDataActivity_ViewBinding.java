/*
 * Binds the activity's view fields to views found by id under a root view, and clears them again
 * on unbind. Each required lookup checks that the view exists and, for typed fields, has the
 * expected class, so a layout missing one of these ids fails at binding time. unbind sets every
 * bound field back to null and drops the target, after which a second unbind throws.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.manager.ui.timetab.ArrowEditView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.ui.view.StateView;

public class DealDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private DealDataActivity target;

    /**
     * Searches from the window's decor view, so any view in the activity's content can be found;
     * this needs setContentView to have run first.
     */
    public DealDataActivity_ViewBinding(DealDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns each field directly, so every field must be visible from this package.
     */
    public DealDataActivity_ViewBinding(DealDataActivity target, View source) {
        this.target = target;

        // The description string is used in the error raised when the id is missing or the view
        // has a different type.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CommonTextView.class);
        target.tvSelectTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_select_time_hint, "field 'tvSelectTimeHint'", CommonTextView.class);
        target.leftTimeView = Utils.findRequiredViewAsType(source, R.id.left_time_view, "field 'leftTimeView'", ArrowEditView.class);
        // Plain View fields use findRequiredView, since no cast is needed.
        target.lineMid = Utils.findRequiredView(source, R.id.line_mid, "field 'lineMid'");
        target.rightTimeView = Utils.findRequiredViewAsType(source, R.id.right_time_view, "field 'rightTimeView'", ArrowEditView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", RoundTextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.projectCommissionNum = Utils.findRequiredViewAsType(source, R.id.project_commission_num, "field 'projectCommissionNum'", CommonTextView.class);
        // The id name and the field name differ here and for tvLastUnitAchievement; the pairing
        // must match the field's @BindView id in the activity.
        target.tvLastUnitDeal = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_commission, "field 'tvLastUnitDeal'", CommonTextView.class);
        target.commissionLayout = Utils.findRequiredViewAsType(source, R.id.commission_layout, "field 'commissionLayout'", LinearLayout.class);
        target.verticalDivider = Utils.findRequiredView(source, R.id.vertical_divider, "field 'verticalDivider'");
        target.agentAchievementNum = Utils.findRequiredViewAsType(source, R.id.agent_achievement_num, "field 'agentAchievementNum'", CommonTextView.class);
        target.tvLastUnitAchievement = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_achievement, "field 'tvLastUnitAchievement'", CommonTextView.class);
        target.achievementLayout = Utils.findRequiredViewAsType(source, R.id.achievement_layout, "field 'achievementLayout'", LinearLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        target.allBlockDataLayout = Utils.findRequiredViewAsType(source, R.id.all_block_data_layout, "field 'allBlockDataLayout'", LinearLayout.class);
        target.myBlockDataLayout = Utils.findRequiredViewAsType(source, R.id.my_block_data_layout, "field 'myBlockDataLayout'", LinearLayout.class);
        target.tvAllBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_block_title, "field 'tvAllBlockTitle'", CommonTextView.class);
        target.tvMyBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_block_title, "field 'tvMyBlockTitle'", CommonTextView.class);
        target.visitSubscribeSatioLayout = Utils.findRequiredViewAsType(source, R.id.visit_subscribe_ratio_layout, "field 'visitSubscribeSatioLayout'", LinearLayout.class);
        target.visitSubscribeRatioStr = Utils.findRequiredViewAsType(source, R.id.visit_subscribe_ratio_str, "field 'visitSubscribeRatioStr'", CommonTextView.class);
        target.averageAchievementLayout = Utils.findRequiredViewAsType(source, R.id.average_achievement_layout, "field 'averageAchievementLayout'", RelativeLayout.class);
        target.tvAverageAchievement = Utils.findRequiredViewAsType(source, R.id.tv_average_achievement, "field 'tvAverageAchievement'", CommonTextView.class);
        target.tvLastAverageAchievement = Utils.findRequiredViewAsType(source, R.id.tv_last_average_achievement, "field 'tvLastAverageAchievement'", CommonTextView.class);
        target.tvVisitSubscribeRatio = Utils.findRequiredViewAsType(source, R.id.tv_visit_subscribe_ratio, "field 'tvVisitSubscribeRatio'", CommonTextView.class);
        target.tvLastVisitSubscribeRatio = Utils.findRequiredViewAsType(source, R.id.tv_last_visit_subscribe_ratio, "field 'tvLastVisitSubscribeRatio'", CommonTextView.class);
        target.containerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'containerContent'", LinearLayout.class);
        target.mSubStateView = Utils.findRequiredViewAsType(source, R.id.sub_state_view, "field 'mSubStateView'", StateView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DealDataActivity target = this.target;
        // Unbinding twice is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the object can't be used for a second
        // unbind.
        this.target = null;

        // Nulling every field stops the activity from holding views once unbound, and any later
        // use of a field fails with a null reference.
        target.btnBack = null;
        target.tvTitle = null;
        target.tvSelectTimeHint = null;
        target.leftTimeView = null;
        target.lineMid = null;
        target.rightTimeView = null;
        target.btnConfirm = null;
        target.stateView = null;
        target.projectCommissionNum = null;
        target.tvLastUnitDeal = null;
        target.commissionLayout = null;
        target.verticalDivider = null;
        target.agentAchievementNum = null;
        target.tvLastUnitAchievement = null;
        target.achievementLayout = null;
        target.infoLayout = null;
        target.allBlockDataLayout = null;
        target.myBlockDataLayout = null;
        target.tvAllBlockTitle = null;
        target.tvMyBlockTitle = null;
        target.visitSubscribeSatioLayout = null;
        target.visitSubscribeRatioStr = null;
        target.averageAchievementLayout = null;
        target.tvAverageAchievement = null;
        target.tvLastAverageAchievement = null;
        target.tvVisitSubscribeRatio = null;
        target.tvLastVisitSubscribeRatio = null;
        target.containerContent = null;
        target.mSubStateView = null;
        target.mContainer = null;
    }
}
