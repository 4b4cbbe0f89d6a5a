/*
 * Connects HouseDetailBasicInfoWidget's annotated fields to views found by id in a source view,
 * and routes taps on the basic info area to onBasicInfoClicked. The click view is kept in a field
 * so that unbind can detach its listener after clearing the widget's view fields. unbind may be
 * called only once.
 */
package com.torneza.newlink.house.house_detail.widgets.house_info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseDetailBasicInfoWidget_ViewBinding implements Unbinder {
	private HouseDetailBasicInfoWidget target;

	/**
	 * Held only so unbind can remove the click listener it was given.
	 */
	private View rlBasicInfoView;

	public HouseDetailBasicInfoWidget_ViewBinding(HouseDetailBasicInfoWidget target) {
		this(target, target);
	}

	/**
	 * The target is final because the anonymous click listener below captures it. Every id must be
	 * present, or construction fails with a message naming the field or method.
	 */
	public HouseDetailBasicInfoWidget_ViewBinding(final HouseDetailBasicInfoWidget target, View source) {
		this.target = target;

		target.mLLFrameType = Utils.findRequiredViewAsType(source, R.id.ll_frame_type, "field 'mLLFrameType'", LinearLayout.class);
		target.mFrameType = Utils.findRequiredViewAsType(source, R.id.tv_frame_type, "field 'mFrameType'", TextView.class);
		target.mLLBuildArea = Utils.findRequiredViewAsType(source, R.id.ll_build_area, "field 'mLLBuildArea'", LinearLayout.class);
		target.mBuildArea = Utils.findRequiredViewAsType(source, R.id.tv_build_area, "field 'mBuildArea'", TextView.class);
		target.mLLPropertyYear = Utils.findRequiredViewAsType(source, R.id.ll_property_year, "field 'mLLPropertyYear'", LinearLayout.class);
		target.mPropertyYear = Utils.findRequiredViewAsType(source, R.id.tv_property_year, "field 'mPropertyYear'", TextView.class);
		target.mLLCooperateDate = Utils.findRequiredViewAsType(source, R.id.ll_cooperate_date, "field 'mLLCooperateDate'", LinearLayout.class);
		target.mCooperateDate = Utils.findRequiredViewAsType(source, R.id.tv_cooperate_date, "field 'mCooperateDate'", TextView.class);
		target.mLLDaikanScale = Utils.findRequiredViewAsType(source, R.id.ll_daikan_scale, "field 'mLLDaikanScale'", LinearLayout.class);
		target.mDaiKanScale = Utils.findRequiredViewAsType(source, R.id.tv_daikan_scale, "field 'mDaiKanScale'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.rl_basic_info, "method 'onBasicInfoClicked'");
		rlBasicInfoView = view;
		// ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap opens
		// the info screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBasicInfoClicked();
			}
		});
	}

	@Override
	public void unbind() {
		HouseDetailBasicInfoWidget target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLLFrameType = null;
		target.mFrameType = null;
		target.mLLBuildArea = null;
		target.mBuildArea = null;
		target.mLLPropertyYear = null;
		target.mPropertyYear = null;
		target.mLLCooperateDate = null;
		target.mCooperateDate = null;
		target.mLLDaikanScale = null;
		target.mDaiKanScale = null;

		// Removing the listener drops the view's reference to the widget through the captured
		// target.
		rlBasicInfoView.setOnClickListener(null);
		rlBasicInfoView = null;
	}
}
