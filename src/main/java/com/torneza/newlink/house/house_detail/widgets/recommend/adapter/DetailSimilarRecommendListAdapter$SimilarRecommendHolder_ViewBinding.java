/*
 * Binds the views of one similar-recommendation list row to the fields of its holder and releases
 * them again. The constructor looks up each view by id inside the row's root view and stores it in
 * the holder, and unbind clears the same fields. SimilarRecommendHolder's constructor creates this
 * binding through ButterKnife.bind, so every field is set before the adapter's convert reads it.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;

public class DetailSimilarRecommendListAdapter$SimilarRecommendHolder_ViewBinding implements Unbinder {
  private DetailSimilarRecommendListAdapter.SimilarRecommendHolder target;

  public DetailSimilarRecommendListAdapter$SimilarRecommendHolder_ViewBinding(
      DetailSimilarRecommendListAdapter.SimilarRecommendHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is not of the
    // given class; the quoted field name goes into that error message.
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", TextView.class);
    target.mProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mProjectType'", TextView.class);
    target.mProjectPrice = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'mProjectPrice'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
    target.mBizcircle = Utils.findRequiredViewAsType(source, R.id.tv_bizcircle, "field 'mBizcircle'", TextView.class);
    target.mSimilarNum = Utils.findRequiredViewAsType(source, R.id.tv_similar_num, "field 'mSimilarNum'", RoundTextView.class);
    target.mCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'mCustomerType'", TextView.class);
    target.mCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_customer_num, "field 'mCustomerNum'", TextView.class);
    target.mReasonsContainer = Utils.findRequiredViewAsType(source, R.id.ll_reasons_container, "field 'mReasonsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailSimilarRecommendListAdapter.SimilarRecommendHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProjectName = null;
    target.mProjectType = null;
    target.mProjectPrice = null;
    target.mDivider = null;
    target.mBizcircle = null;
    target.mSimilarNum = null;
    target.mCustomerType = null;
    target.mCustomerNum = null;
    target.mReasonsContainer = null;
  }
}
