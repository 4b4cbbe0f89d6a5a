/*
 * Connects a QrCodeVisitItemView's view fields to the children in its layout, using ButterKnife.
 * The constructor looks up each id in the source view and assigns the field, typed where a type is
 * given. unbind nulls every one of those fields and can run only once.
 */
package com.torneza.newlink.customer.view;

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

/**
 * Keeps the bound view until unbind, which doubles as the "already cleared" flag.
 */
public class QrCodeVisitItemView_ViewBinding implements Unbinder {
  private QrCodeVisitItemView target;

  public QrCodeVisitItemView_ViewBinding(QrCodeVisitItemView target) {
    // Passing the target as its own source means the ids are looked up among QrCodeVisitItemView's
    // own children, so the type must be a View.
    this(target, target);
  }

  public QrCodeVisitItemView_ViewBinding(QrCodeVisitItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or its view is not of the requested class.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mRecordCustomerAddLayout = Utils.findRequiredViewAsType(source, R.id.record_customer_add_layout, "field 'mRecordCustomerAddLayout'", LinearLayout.class);
    target.mTvCustomerAdd = Utils.findRequiredViewAsType(source, R.id.tv_customer_add, "field 'mTvCustomerAdd'", TextView.class);
    target.mCustomerAddRelative = Utils.findRequiredViewAsType(source, R.id.customer_add_relative, "field 'mCustomerAddRelative'", LinearLayout.class);
    target.mTvRecordDetailByPeopleSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_by_people_select, "field 'mTvRecordDetailByPeopleSelect'", TextView.class);
    target.mRecordByPeopleAddLayout = Utils.findRequiredViewAsType(source, R.id.record_by_people_add_layout, "field 'mRecordByPeopleAddLayout'", LinearLayout.class);
    target.mTvRecordDetailZhiyeSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_zhiye_select, "field 'mTvRecordDetailZhiyeSelect'", TextView.class);
    target.mRlChannel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'mRlChannel'", RelativeLayout.class);
    target.mTvRecordDetailChannelSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_channel_select, "field 'mTvRecordDetailChannelSelect'", TextView.class);
    target.mRelativeByPeople = Utils.findRequiredViewAsType(source, R.id.relative_by_people, "field 'mRelativeByPeople'", RelativeLayout.class);
    target.mRelativeRecordZhiye = Utils.findRequiredViewAsType(source, R.id.relative_record_zhiye, "field 'mRelativeRecordZhiye'", RelativeLayout.class);
    target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", EditText.class);
    target.mTvRecordCoperationSelect = Utils.findRequiredViewAsType(source, R.id.tv_record_coperation_select, "field 'mTvRecordCoperationSelect'", TextView.class);
    target.mRelativeCoperation = Utils.findRequiredViewAsType(source, R.id.relative_coperation, "field 'mRelativeCoperation'", RelativeLayout.class);
    target.mRecordCoopearationAddLayout = Utils.findRequiredViewAsType(source, R.id.record_coopearation_add_layout, "field 'mRecordCoopearationAddLayout'", LinearLayout.class);
    target.mCooperateSelect = Utils.findRequiredViewAsType(source, R.id.tv_cooperate_select, "field 'mCooperateSelect'", TextView.class);
    target.mPeopleSelect = Utils.findRequiredViewAsType(source, R.id.tv_people_select, "field 'mPeopleSelect'", TextView.class);
    target.mZhiYeSelect = Utils.findRequiredViewAsType(source, R.id.tv_zhiye_select, "field 'mZhiYeSelect'", TextView.class);
    target.mChannelSelect = Utils.findRequiredViewAsType(source, R.id.tv_channel_select, "field 'mChannelSelect'", TextView.class);
    target.mRemarkSelect = Utils.findRequiredViewAsType(source, R.id.tv_tip_xuantian, "field 'mRemarkSelect'", TextView.class);
    // The submit button and the show-last-three control are bound as CommonTextView, so the layout
    // must use that class for those two ids.
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", CommonTextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.mTvUploadImgOption = Utils.findRequiredViewAsType(source, R.id.tv_upload_img_option, "field 'mTvUploadImgOption'", TextView.class);
    target.mTvShowLastThree = Utils.findRequiredViewAsType(source, R.id.tv_show_last_three, "field 'mTvShowLastThree'", CommonTextView.class);
    // The divider is bound as a plain View with no type check, because only its presence is
    // required.
    target.vUploadImageDivider = Utils.findRequiredView(source, R.id.v_upload_image_divider, "field 'vUploadImageDivider'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the view fields are released.
    QrCodeVisitItemView target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind call fails the check above.
    this.target = null;

    // Each view reference on the target is dropped so that it no longer holds the inflated
    // hierarchy. Every field assigned in the constructor is cleared here.
    target.mTvEdit = null;
    target.mRecordCustomerAddLayout = null;
    target.mTvCustomerAdd = null;
    target.mCustomerAddRelative = null;
    target.mTvRecordDetailByPeopleSelect = null;
    target.mRecordByPeopleAddLayout = null;
    target.mTvRecordDetailZhiyeSelect = null;
    target.mRlChannel = null;
    target.mTvRecordDetailChannelSelect = null;
    target.mRelativeByPeople = null;
    target.mRelativeRecordZhiye = null;
    target.mEtRemarkContent = null;
    target.mTvRecordCoperationSelect = null;
    target.mRelativeCoperation = null;
    target.mRecordCoopearationAddLayout = null;
    target.mCooperateSelect = null;
    target.mPeopleSelect = null;
    target.mZhiYeSelect = null;
    target.mChannelSelect = null;
    target.mRemarkSelect = null;
    target.mTvSubmit = null;
    target.rvImages = null;
    target.mTvUploadImgOption = null;
    target.mTvShowLastThree = null;
    target.vUploadImageDivider = null;
  }
}
