/*
 * Binds the views of one customer row into the fields of a CheapHouseHolder and later releases
 * them. The constructor looks up each view by id inside the given row view, checks its type and
 * stores it in the holder field of the same name. unbind nulls those same fields and drops the
 * holder reference, so one binding can be unbound once; a second call throws.
 */
package com.torneza.newlink.ui.customer.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseMatchCustomerListAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private NewHouseMatchCustomerListAdapter.CheapHouseHolder target;

    /**
     * Must run on the UI thread because it reads views out of the inflated row.
     */
    @UiThread
    public NewHouseMatchCustomerListAdapter$CheapHouseHolder_ViewBinding(NewHouseMatchCustomerListAdapter.CheapHouseHolder target, View source) {
        this.target = target;

        // Each lookup is required: Utils.findRequiredViewAsType fails with an error naming the
        // field in the string if the id is absent from source or the view is not of the given
        // class, so the row layout must contain every id used here.
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", CommonTextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
        target.mHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'mHouseInfo'", CommonTextView.class);
        target.mLLMatchDegreed = Utils.findRequiredViewAsType(source, R.id.ll_match_degreed, "field 'mLLMatchDegreed'", LinearLayout.class);
        target.mMatchDegreedPg = Utils.findRequiredViewAsType(source, R.id.pg_match_degreed, "field 'mMatchDegreedPg'", CommonHorizontalProgressBar.class);
        target.mMatchDegreedPrecent = Utils.findRequiredViewAsType(source, R.id.tv_match_degreed_precent, "field 'mMatchDegreedPrecent'", CommonTextView.class);
        target.mReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReason'", CommonTextView.class);
        target.mRLMatchSelect = Utils.findRequiredViewAsType(source, R.id.rl_match_select, "field 'mRLMatchSelect'", RelativeLayout.class);
        target.mMatchAccurate = Utils.findRequiredViewAsType(source, R.id.tv_match_accurate, "field 'mMatchAccurate'", CommonTextView.class);
        target.mMatchNoAccurate = Utils.findRequiredViewAsType(source, R.id.tv_match_no_accurate, "field 'mMatchNoAccurate'", CommonTextView.class);
        target.mReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'mReport'", LinearLayout.class);
        target.mIvReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'mIvReport'", ImageView.class);
        target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", CommonTextView.class);
        target.mIM = Utils.findRequiredViewAsType(source, R.id.ll_im, "field 'mIM'", LinearLayout.class);
        target.mCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'mCall'", LinearLayout.class);
        // The divider is looked up without a type check because its field is a plain View.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHouseMatchCustomerListAdapter.CheapHouseHolder target = this.target;
        // Calling unbind a second time finds the target already cleared and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the holder no longer keeps the
        // row's views; a field added above needs a matching line here.
        target.mCustomerName = null;
        target.mRatingBar = null;
        target.mHouseInfo = null;
        target.mLLMatchDegreed = null;
        target.mMatchDegreedPg = null;
        target.mMatchDegreedPrecent = null;
        target.mReason = null;
        target.mRLMatchSelect = null;
        target.mMatchAccurate = null;
        target.mMatchNoAccurate = null;
        target.mReport = null;
        target.mIvReport = null;
        target.mTvReport = null;
        target.mIM = null;
        target.mCall = null;
        target.mDivider = null;
        target.mIvNew = null;
    }
}
