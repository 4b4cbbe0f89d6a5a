/*
 * Binds each view field of a RecordVisationItemView to a child view looked up by resource id, and
 * clears those fields again on unbind. The two-argument constructor does every lookup in the given
 * source view. Each lookup is required, so a missing id or a view of the wrong class fails at
 * construction rather than later at first use. unbind may run only once: it drops its own
 * reference to the target first and then nulls every field it set.
 */
package com.torneza.newlink.work.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecordVisationItemView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared, which
     * is how a second unbind call is detected.
     */
    private RecordVisationItemView target;

    /**
     * Uses the target as its own source, so the target must already contain the inflated layout
     * whose children carry all the ids below.
     */
    public RecordVisationItemView_ViewBinding(RecordVisationItemView target) {
        this(target, target);
    }

    /**
     * source is the view searched for each id and can differ from target when the layout lives
     * elsewhere. The quoted "field '...'" string is only the description put into the exception
     * message, so a failure names the field whose id was missing or whose view had the wrong
     * class.
     */
    public RecordVisationItemView_ViewBinding(RecordVisationItemView target, View source) {
        this.target = target;

        target.mTvFragmentRecordDetailProjectName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_name, "field 'mTvFragmentRecordDetailProjectName'", CommonTextView.class);
        target.mTvFragmentRecordDetailProjectDelete = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_delete, "field 'mTvFragmentRecordDetailProjectDelete'", CommonTextView.class);
        target.mTvRecordDetailCustomer = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_customer, "field 'mTvRecordDetailCustomer'", CommonTextView.class);
        target.mRecordCustomerAddLayout = Utils.findRequiredViewAsType(source, R.id.record_customer_add_layout, "field 'mRecordCustomerAddLayout'", LinearLayout.class);
        target.mTvFragmentRecordDetailCustomerAdd = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_customer_add, "field 'mTvFragmentRecordDetailCustomerAdd'", CommonTextView.class);
        target.mCustomerAddRelative = Utils.findRequiredViewAsType(source, R.id.customer_add_relative, "field 'mCustomerAddRelative'", RelativeLayout.class);
        target.mTvRecordDetailDataSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_data_select, "field 'mTvRecordDetailDataSelect'", CommonTextView.class);
        target.mTvRecordDetailDaikanName = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_daikan_name, "field 'mTvRecordDetailDaikanName'", CommonTextView.class);
        // rvImages must resolve to a RecyclerView (or subclass) for the type check to pass; a
        // different view class under rv_images throws here.
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.mTvUploadImgOption = Utils.findRequiredViewAsType(source, R.id.tv_upload_img_option, "field 'mTvUploadImgOption'", TextView.class);
        target.mTvPhotoNo = Utils.findRequiredViewAsType(source, R.id.tv_photo_no, "field 'mTvPhotoNo'", TextView.class);
        target.mTvRecordDetailByPeople = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_by_people, "field 'mTvRecordDetailByPeople'", CommonTextView.class);
        target.mTvRecordDetailByPeopleSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_by_people_select, "field 'mTvRecordDetailByPeopleSelect'", CommonTextView.class);
        target.mRecordByPeopleAddLayout = Utils.findRequiredViewAsType(source, R.id.record_by_people_add_layout, "field 'mRecordByPeopleAddLayout'", LinearLayout.class);
        target.mTvRecordDetailZhiye = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_zhiye, "field 'mTvRecordDetailZhiye'", CommonTextView.class);
        target.mTvRecordDetailZhiyeSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_zhiye_select, "field 'mTvRecordDetailZhiyeSelect'", CommonTextView.class);
        target.mRlChannel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'mRlChannel'", RelativeLayout.class);
        target.mTvRecordDetailChannelSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_channel_select, "field 'mTvRecordDetailChannelSelect'", CommonTextView.class);
        target.mTvShowLastThree = Utils.findRequiredViewAsType(source, R.id.tv_show_last_three, "field 'mTvShowLastThree'", CommonTextView.class);
        // findRequiredView without a class keeps this field a plain View, so only presence is
        // checked, not type; the same holds for mCooperationViewId.
        target.mByPeopleViewId = Utils.findRequiredView(source, R.id.by_people_view_id, "field 'mByPeopleViewId'");
        target.mRelativeRecordDetailDataSelect = Utils.findRequiredViewAsType(source, R.id.relative_record_detail_data_select, "field 'mRelativeRecordDetailDataSelect'", RelativeLayout.class);
        target.mRelativeByPeople = Utils.findRequiredViewAsType(source, R.id.relative_by_people, "field 'mRelativeByPeople'", RelativeLayout.class);
        target.mRelativeRecordZhiye = Utils.findRequiredViewAsType(source, R.id.relative_record_zhiye, "field 'mRelativeRecordZhiye'", RelativeLayout.class);
        target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", EditText.class);
        target.mtvRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mtvRemarkNum'", TextView.class);
        target.mTvRecordDetailCoperation = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_coperation, "field 'mTvRecordDetailCoperation'", CommonTextView.class);
        target.mTvRecordCoperationSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_coperation_select, "field 'mTvRecordCoperationSelect'", CommonTextView.class);
        target.mCooperationViewId = Utils.findRequiredView(source, R.id.cooperation_view_id, "field 'mCooperationViewId'");
        target.mRelativeCoperation = Utils.findRequiredViewAsType(source, R.id.relative_coperation, "field 'mRelativeCoperation'", RelativeLayout.class);
        target.mRecordCoopearationAddLayout = Utils.findRequiredViewAsType(source, R.id.record_coopearation_add_layout, "field 'mRecordCoopearationAddLayout'", LinearLayout.class);
        target.mTvRecordFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_feedback_title, "field 'mTvRecordFeedbackTitle'", CommonTextView.class);
        target.mLlFeedbackList = Utils.findRequiredViewAsType(source, R.id.ll_feedback_list, "field 'mLlFeedbackList'", LinearLayout.class);
        target.mTvFeedbackNo = Utils.findRequiredViewAsType(source, R.id.tv_feedback_no, "field 'mTvFeedbackNo'", CommonTextView.class);
        target.mLlRecordFeedback = Utils.findRequiredViewAsType(source, R.id.ll_record_feedback, "field 'mLlRecordFeedback'", LinearLayout.class);
        // The field name and the id differ here (mGoCompletePhone versus tv_go_complete_phone), so
        // a search for one name will not find the other.
        target.mGoCompletePhone = Utils.findRequiredViewAsType(source, R.id.tv_go_complete_phone, "field 'mGoCompletePhone'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any nulling, so a second
        // call throws "Bindings already cleared." instead of running the nulling again.
        RecordVisationItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is reset, in the same order, so the item view drops
        // its references to the child views; code that reads these fields after unbind gets null
        // and must not assume they are still bound.
        target.mTvFragmentRecordDetailProjectName = null;
        target.mTvFragmentRecordDetailProjectDelete = null;
        target.mTvRecordDetailCustomer = null;
        target.mRecordCustomerAddLayout = null;
        target.mTvFragmentRecordDetailCustomerAdd = null;
        target.mCustomerAddRelative = null;
        target.mTvRecordDetailDataSelect = null;
        target.mTvRecordDetailDaikanName = null;
        target.rvImages = null;
        target.mTvUploadImgOption = null;
        target.mTvPhotoNo = null;
        target.mTvRecordDetailByPeople = null;
        target.mTvRecordDetailByPeopleSelect = null;
        target.mRecordByPeopleAddLayout = null;
        target.mTvRecordDetailZhiye = null;
        target.mTvRecordDetailZhiyeSelect = null;
        target.mRlChannel = null;
        target.mTvRecordDetailChannelSelect = null;
        target.mTvShowLastThree = null;
        target.mByPeopleViewId = null;
        target.mRelativeRecordDetailDataSelect = null;
        target.mRelativeByPeople = null;
        target.mRelativeRecordZhiye = null;
        target.mEtRemarkContent = null;
        target.mtvRemarkNum = null;
        target.mTvRecordDetailCoperation = null;
        target.mTvRecordCoperationSelect = null;
        target.mCooperationViewId = null;
        target.mRelativeCoperation = null;
        target.mRecordCoopearationAddLayout = null;
        target.mTvRecordFeedbackTitle = null;
        target.mLlFeedbackList = null;
        target.mTvFeedbackNo = null;
        target.mLlRecordFeedback = null;
        target.mGoCompletePhone = null;
    }
}
