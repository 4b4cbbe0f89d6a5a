/*
 * Binds the views of one TaojinHolder from its inflated item view and later releases them. The
 * constructor looks up each required view by id through ButterKnife's Utils, casts it to the
 * field's type and stores it on the holder. Four clickable views are also kept in fields here and
 * given debouncing listeners that forward to the holder's OnClick. unbind may run at most once
 * after construction; it clears the holder's fields and detaches those four listeners so no view
 * keeps a reference back to the holder.
 */
package com.torneza.newlink.shangji.taojin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Implementing Unbinder lets the owner release every binding for this holder through the single
 * unbind call.
 */
public class TaojinAdapter$TaojinHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    private TaojinAdapter.TaojinHolder target;

    /**
     * These four clickable views are kept so unbind can detach the listeners set in the
     * constructor. The holder's own fields are cleared first, so these are the only handles left
     * for that step.
     */
    private View imTvView;
    private View phoneTvView;
    private View addPrivateTvView;
    private View markInvalidTvView;

    /**
     * Each findRequired call throws if the id is missing from source, so a layout without one of
     * these ids fails here and never leaves a null field. The quoted description names the field
     * in that error.
     */
    public TaojinAdapter$TaojinHolder_ViewBinding(final TaojinAdapter.TaojinHolder target, View source) {
        this.target = target;

            target.mTaojinProjectNameTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_name, "field 'mTaojinProjectNameTv'", CommonTextView.class);
            target.mTaojinCountDownLayout = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_layout, "field 'mTaojinCountDownLayout'", LinearLayout.class);
            target.mTaojinCountDownMinuteTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_minute_tv, "field 'mTaojinCountDownMinuteTv'", CommonTextView.class);
            target.mTaojinCountDownSecondTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_second_tv, "field 'mTaojinCountDownSecondTv'", CommonTextView.class);
            target.mTaojinCountDownType = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_type, "field 'mTaojinCountDownType'", CommonTextView.class);
            target.mTaojinContactLayout = Utils.findRequiredViewAsType(source, R.id.taojin_contact_layout, "field 'mTaojinContactLayout'", LinearLayout.class);
        // A clickable view is fetched once without a type, then cast for the field, and the same
        // instance is kept for unbind. The description names both the field and the method, so a
        // missing id reports both.
        View view = Utils.findRequiredView(source, R.id.taojin_im_tv, "field 'mTaojinIMTv' and method 'OnClick'");
        target.mTaojinIMTv = Utils.castView(view, R.id.taojin_im_tv, "field 'mTaojinIMTv'", CommonTextView.class);
        imTvView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double
        // tap reaches OnClick once. All four listeners call the same OnClick, which branches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv' and method 'OnClick'");
        target.mTaojinPhoneTv = Utils.castView(view1, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv'", CommonTextView.class);
        phoneTvView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
            target.mTaojinIntentTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_intent_tip_tv, "field 'mTaojinIntentTipTv'", CommonTextView.class);
            target.mTaojinProjectIntentTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_intent_tv, "field 'mTaojinProjectIntentTv'", CommonTextView.class);
            target.mTaojinTipsTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tip, "field 'mTaojinTipsTipTv'", CommonTextView.class);
            target.mTaojinDemandTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_tip_tv, "field 'mTaojinDemandTipTv'", CommonTextView.class);
            target.mTaojinProjectDemandTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_desc_tv, "field 'mTaojinProjectDemandTv'", CommonTextView.class);
            target.mTaojinTipsTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tv, "field 'mTaojinTipsTv'", CommonTextView.class);
            target.mTaojinCustomerTypeTv = Utils.findRequiredViewAsType(source, R.id.taojin_customer_type_tv, "field 'mTaojinCustomerTypeTv'", CommonTextView.class);
            target.mTaojinSendDateTv = Utils.findRequiredViewAsType(source, R.id.taojin_send_date_tv, "field 'mTaojinSendDateTv'", CommonTextView.class);
            target.mTaojinStatusImg = Utils.findRequiredViewAsType(source, R.id.taojin_status_img, "field 'mTaojinStatusImg'", ImageView.class);
            target.mTaojinTipsLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tips_layout, "field 'mTaojinTipsLayout'", LinearLayout.class);
            target.mTaojinDemandLayout = Utils.findRequiredViewAsType(source, R.id.taojin_demand_layout, "field 'mTaojinDemandLayout'", LinearLayout.class);
            target.mTaojinIntentLayout = Utils.findRequiredViewAsType(source, R.id.taojin_intent_layout, "field 'mTaojinIntentLayout'", LinearLayout.class);
        // Add-private and mark-invalid follow the same pattern as the IM and phone views and also
        // dispatch to OnClick.
        View view2 = Utils.findRequiredView(source, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv' and method 'OnClick'");
        target.mTaojinAddPrivateTv = Utils.castView(view2, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv'", CommonTextView.class);
        addPrivateTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv' and method 'OnClick'");
        target.mTaojinMarkInvalidTv = Utils.castView(view3, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv'", CommonTextView.class);
        markInvalidTvView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The customer-source views are bound without click handlers here; the adapter sets a
        // listener on tvCustomerSource itself when it binds data.
        target.llCustomerSource = Utils.findRequiredViewAsType(source, R.id.ll_customer_source, "field 'llCustomerSource'", LinearLayout.class);
        target.tvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'tvSourceTitle'", TextView.class);
        target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
        target.tvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is cleared, so the rest of the method
        // still works on the holder.
        TaojinAdapter.TaojinHolder target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field lets the views be collected even if the holder object lives
        // longer than they do.
        target.mTaojinProjectNameTv = null;
        target.mTaojinCountDownLayout = null;
        target.mTaojinCountDownMinuteTv = null;
        target.mTaojinCountDownSecondTv = null;
        target.mTaojinCountDownType = null;
        target.mTaojinContactLayout = null;
        target.mTaojinIMTv = null;
        target.mTaojinPhoneTv = null;
        target.mTaojinIntentTipTv = null;
        target.mTaojinProjectIntentTv = null;
        target.mTaojinTipsTipTv = null;
        target.mTaojinDemandTipTv = null;
        target.mTaojinProjectDemandTv = null;
        target.mTaojinTipsTv = null;
        target.mTaojinCustomerTypeTv = null;
        target.mTaojinSendDateTv = null;
        target.mTaojinStatusImg = null;
        target.mTaojinTipsLayout = null;
        target.mTaojinDemandLayout = null;
        target.mTaojinIntentLayout = null;
        target.mTaojinAddPrivateTv = null;
        target.mTaojinMarkInvalidTv = null;
        target.llCustomerSource = null;
        target.tvSourceTitle = null;
        target.tvCustomerSource = null;
        target.tvMask = null;
        target.tvTips = null;

        // Each anonymous listener captures target, so the listeners are removed; left in place,
        // they would keep the holder reachable through the views.
        imTvView.setOnClickListener(null);
        imTvView = null;
        phoneTvView.setOnClickListener(null);
        phoneTvView = null;
        addPrivateTvView.setOnClickListener(null);
        addPrivateTvView = null;
        markInvalidTvView.setOnClickListener(null);
        markInvalidTvView = null;
    }
}
