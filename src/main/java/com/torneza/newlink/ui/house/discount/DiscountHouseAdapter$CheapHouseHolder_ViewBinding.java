/*
 * Connects one discount-house list row to its holder: ten views are looked up by id in the row's
 * root and written into the holder's fields. No click listeners are attached. unbind nulls the
 * same ten fields and throws if it is called a second time.
 */
package com.torneza.newlink.ui.house.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class DiscountHouseAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
    private DiscountHouseAdapter.CheapHouseHolder target;

    /**
     * Reached through ButterKnife.bind in the holder's constructor; source is the inflated row,
     * and every lookup throws IllegalStateException, naming the field, if an id is absent or the
     * view has another class.
     */
    @UiThread
    public DiscountHouseAdapter$CheapHouseHolder_ViewBinding(DiscountHouseAdapter.CheapHouseHolder target, View source) {
        this.target = target;

        target.mIvCheapHouse1 = Utils.findRequiredViewAsType(source, R.id.iv_cheap_house1, "field 'mIvCheapHouse1'", RoundedImageView.class);
        target.mTvSpecialTag1 = Utils.findRequiredViewAsType(source, R.id.tv_special_tag1, "field 'mTvSpecialTag1'", CommonTextView.class);
        target.mTvDepartmentLoudonghao = Utils.findRequiredViewAsType(source, R.id.tv_department_loudonghao, "field 'mTvDepartmentLoudonghao'", CommonTextView.class);
        target.mTvDepartmentFangjianhao = Utils.findRequiredViewAsType(source, R.id.tv_department_fangjianhao, "field 'mTvDepartmentFangjianhao'", CommonTextView.class);
        target.mTvDepartmentArea = Utils.findRequiredViewAsType(source, R.id.tv_department_area, "field 'mTvDepartmentArea'", CommonTextView.class);
        target.mTvDepartmentHuxingType = Utils.findRequiredViewAsType(source, R.id.tv_department_huxing_type, "field 'mTvDepartmentHuxingType'", CommonTextView.class);
        target.mTvDepartmentHuxing = Utils.findRequiredViewAsType(source, R.id.tv_department_huxing, "field 'mTvDepartmentHuxing'", CommonTextView.class);
        target.mTvDepartmentYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia, "field 'mTvDepartmentYuanjia'", CommonTextView.class);
        target.mTvDepartmentYuanjiaPrivce = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia_privce, "field 'mTvDepartmentYuanjiaPrivce'", CommonTextView.class);
        target.mTvDepartmentXianjia = Utils.findRequiredViewAsType(source, R.id.tv_department_xianjia, "field 'mTvDepartmentXianjia'", CommonTextView.class);
    }

    /**
     * Guarded by target: the first call clears the holder's fields, and any later call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiscountHouseAdapter.CheapHouseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared so a repeated call stops at the guard.
        this.target = null;

        target.mIvCheapHouse1 = null;
        target.mTvSpecialTag1 = null;
        target.mTvDepartmentLoudonghao = null;
        target.mTvDepartmentFangjianhao = null;
        target.mTvDepartmentArea = null;
        target.mTvDepartmentHuxingType = null;
        target.mTvDepartmentHuxing = null;
        target.mTvDepartmentYuanjia = null;
        target.mTvDepartmentYuanjiaPrivce = null;
        target.mTvDepartmentXianjia = null;
    }
}
