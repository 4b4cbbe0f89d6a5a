/*
 * Connects every view field of a RecordVisationItemView to the child view with the matching id,
 * and releases them again on unbind. The constructor looks up each id under the source view and
 * checks its class, failing at once if a view is missing or has another type, so the item layout
 * must contain every id listed here. unbind nulls the same fields in the same order and may run
 * only once. The target reference doubles as the flag that tells whether the bindings are still
 * live.
 */
package com.torneza.newlink.ui.work.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecordVisationItemView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it, which makes a second unbind call fail.
     */
    private RecordVisationItemView target;

    /**
     * Uses the item view itself as the root searched for every id.
     */
    @UiThread
    public RecordVisationItemView_ViewBinding(RecordVisationItemView target) {
        this(target, target);
    }

    /**
     * source is the root searched for the ids, and target receives the found views. The annotation
     * marks it for the UI thread only.
     */
    @UiThread
    public RecordVisationItemView_ViewBinding(RecordVisationItemView target, View source) {
        this.target = target;

        // The quoted field description is used only in the error thrown when the id is absent or
        // the view has the wrong class.
        target.mTvFragmentRecordDetailProjectName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_name, "field 'mTvFragmentRecordDetailProjectName'", CommonTextView.class);
        target.mTvFragmentRecordDetailProjectDelete = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_project_delete, "field 'mTvFragmentRecordDetailProjectDelete'", CommonTextView.class);
        target.mTvRecordDetailCustomer = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_customer, "field 'mTvRecordDetailCustomer'", CommonTextView.class);
        target.mRecordCustomerAddLayout = Utils.findRequiredViewAsType(source, R.id.record_customer_add_layout, "field 'mRecordCustomerAddLayout'", LinearLayout.class);
        target.mTvFragmentRecordDetailCustomerAdd = Utils.findRequiredViewAsType(source, R.id.tv_fragment_record_detail_customer_add, "field 'mTvFragmentRecordDetailCustomerAdd'", CommonTextView.class);
        target.mCustomerAddRelative = Utils.findRequiredViewAsType(source, R.id.customer_add_relative, "field 'mCustomerAddRelative'", RelativeLayout.class);
        target.mTvRecordDetailDataSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_data_select, "field 'mTvRecordDetailDataSelect'", CommonTextView.class);
        target.mTvRecordDetailDaikanName = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_daikan_name, "field 'mTvRecordDetailDaikanName'", CommonTextView.class);
        // The image list must be a RecyclerView in the layout, or the class check throws.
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
        // Looked up without a class check because the field is declared as a plain View;
        // mCooperationViewId below is bound the same way.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordVisationItemView target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this object holds no reference to the item view once unbinding
        // finishes.
        this.target = null;

        // Nulling each field drops the item view's references to its child views, so the item view
        // must not use these fields after unbind.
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
    }
}
