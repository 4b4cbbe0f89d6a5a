/*
 * Connects the views of a customer form to fields of an EnterCustomerPersonalFragment, routes
 * their clicks to its handlers, and can later undo both. The constructor looks each view up by id
 * in source and checks its type where a field needs one. It stores the view on the target and, for
 * clickable views, installs a debounced listener that calls onClick(v), addOtherPhone or
 * onClickDelegate. Every clickable view is also kept in a field of this object so unbind can later
 * remove its listener. The expected order is one construction followed by at most one unbind; a
 * second unbind throws.
 */
package com.torneza.newlink.customer.entering;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterCustomerPersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. Null means the bindings are gone, which
     * unbind checks to reject a repeat call.
     */
    private EnterCustomerPersonalFragment target;
    /**
     * This and the eleven fields below each hold one view that received a click listener, which is
     * the only way unbind can reach those views again to remove it.
     */
    private View view7f0b008d;
    private View view7f0b008f;
    private View view7f0b076b;
    private View view7f0b0951;
    private View view7f0b0828;
    private View view7f0b090a;
    private View view7f0b0872;
    private View view7f0b083d;
    private View view7f0b08e9;
    private View view7f0b08ad;
    private View view7f0b073e;
    private View view7f0b0377;

    /**
     * findRequiredView fails with a message built from the quoted description when source lacks
     * the id, so a missing view shows up here rather than later as a null field.
     */
    public EnterCustomerPersonalFragment_ViewBinding(final EnterCustomerPersonalFragment target, View source) {
        this.target = target;
        target.mDividerAddFromCallRecord = Utils.findRequiredView(source, R.id.divider_add_from_callrecord, "field 'mDividerAddFromCallRecord'");
        // The local view is reused for each clickable view: it goes to the target field and to the
        // matching field here, and then gets the listener.
        View view = Utils.findRequiredView(source, R.id.btn_add_from_call_records, "field 'mBtnAddFromCallRecords' and method 'onClick'");
        target.mBtnAddFromCallRecords = view;
        this.view7f0b008d = view;
        // Debouncing drops a click that arrives while another debounced click is still pending, so
        // a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The view is passed through, so one onClick serves all ten views routed here and
                // can tell which one was tapped.
                target.onClick(v);
            }
        });
        // Views with no listener are looked up and type-checked in one step and are not kept in
        // this object.
        target.mflvCallRecords = Utils.findRequiredViewAsType(source, R.id.flv_call_records, "field 'mflvCallRecords'", FullListView.class);
        target.mEtOwnName = Utils.findRequiredViewAsType(source, R.id.et_own_name, "field 'mEtOwnName'", MyEditText.class);
        target.mEtOwnTelephone = Utils.findRequiredViewAsType(source, R.id.et_own_telephone, "field 'mEtOwnTelephone'", MyEditText.class);
        target.mFlvAddContactWay = Utils.findRequiredViewAsType(source, R.id.flv_add_contact_way, "field 'mFlvAddContactWay'", FullListView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone' and method 'addOtherPhone'");
        // findRequiredView yields a plain View for the listener, and castView checks that it is a
        // CommonTextView before storing it on the field.
        target.mBtnAddOtherPhone = Utils.castView(view, R.id.btn_add_other_phone, "field 'mBtnAddOtherPhone'", CommonTextView.class);
        this.view7f0b008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.addOtherPhone();
            }
        });
        // The two radio buttons and their group are bound separately, so the fragment can reach
        // either button as well as the group.
        target.mRbOwnSexMale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_male, "field 'mRbOwnSexMale'", MyRadioButton.class);
        target.mRbOwnSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_own_sex_female, "field 'mRbOwnSexFemale'", MyRadioButton.class);
        target.mRgOwnSex = Utils.findRequiredViewAsType(source, R.id.rg_own_sex, "field 'mRgOwnSex'", MyRadioGroup.class);
        target.mllDelegate = Utils.findRequiredView(source, R.id.ll_delegate, "field 'mllDelegate'");
        // onClickDelegate and addOtherPhone take no view; these two clickable views are the only
        // ones with handlers of their own.
        view = Utils.findRequiredView(source, R.id.tv_delegate_source, "field 'mTvDelegateSource' and method 'onClickDelegate'");
        target.mTvDelegateSource = Utils.castView(view, R.id.tv_delegate_source, "field 'mTvDelegateSource'", CommonTextView.class);
        this.view7f0b076b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickDelegate();
            }
        });
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
        view = Utils.findRequiredView(source, R.id.tv_tags, "field 'mTvTags' and method 'onClick'");
        target.mTvTags = Utils.castView(view, R.id.tv_tags, "field 'mTvTags'", CommonTextView.class);
        this.view7f0b0951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtKeyongPriceLow = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_low, "field 'mEtKeyongPriceLow'", MyEditText.class);
        target.mEtKeyongPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_keyong_price_high, "field 'mEtKeyongPriceHigh'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_local_house_num, "field 'mTvLocalHouseNum' and method 'onClick'");
        target.mTvLocalHouseNum = Utils.castView(view, R.id.tv_local_house_num, "field 'mTvLocalHouseNum'", CommonTextView.class);
        this.view7f0b0828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlCustomerMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_more_info, "field 'mLlCustomerMoreInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_select_main_phone, "field 'mTvSelectMainPhone' and method 'onClick'");
        target.mTvSelectMainPhone = Utils.castView(view, R.id.tv_select_main_phone, "field 'mTvSelectMainPhone'", CommonTextView.class);
        this.view7f0b090a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_old, "field 'mTvOld' and method 'onClick'");
        target.mTvOld = Utils.castView(view, R.id.tv_old, "field 'mTvOld'", CommonTextView.class);
        this.view7f0b0872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marrige, "field 'mTvMarrige' and method 'onClick'");
        target.mTvMarrige = Utils.castView(view, R.id.tv_marrige, "field 'mTvMarrige'", CommonTextView.class);
        this.view7f0b083d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retire, "field 'mTvRetire' and method 'onClick'");
        target.mTvRetire = Utils.castView(view, R.id.tv_retire, "field 'mTvRetire'", CommonTextView.class);
        this.view7f0b08e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWorkplaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_workplace_title, "field 'mTvWorkplaceTitle'", CommonTextView.class);
        target.mTvWorkplace = Utils.findRequiredViewAsType(source, R.id.tv_workplace, "field 'mTvWorkplace'", CommonTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_quality, "field 'mTvQuality' and method 'onClick'");
        target.mTvQuality = Utils.castView(view, R.id.tv_quality, "field 'mTvQuality'", CommonTextView.class);
        this.view7f0b08ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp' and method 'onClick'");
        target.mTvCustomerOpenPackUp = Utils.castView(view, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp'", CommonTextView.class);
        this.view7f0b073e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_contacts gets only a listener and no target field, so unbind just detaches its
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_contacts, "method 'onClick'");
        this.view7f0b0377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * this.target is nulled before anything else, so a second call throws even if the rest of this
     * method stopped partway.
     */
    @Override
    public void unbind() {
        EnterCustomerPersonalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fragment's fields drops its references to these views, so it keeps none of
        // this layout alive.
        target.mDividerAddFromCallRecord = null;
        target.mBtnAddFromCallRecords = null;
        target.mflvCallRecords = null;
        target.mEtOwnName = null;
        target.mEtOwnTelephone = null;
        target.mFlvAddContactWay = null;
        target.mBtnAddOtherPhone = null;
        target.mRbOwnSexMale = null;
        target.mRbOwnSexFemale = null;
        target.mRgOwnSex = null;
        target.mllDelegate = null;
        target.mTvDelegateSource = null;
        target.mRatingBar = null;
        target.mTvTags = null;
        target.mEtKeyongPriceLow = null;
        target.mEtKeyongPriceHigh = null;
        target.mTvLocalHouseNum = null;
        target.mLlCustomerMoreInfo = null;
        target.mTvSelectMainPhone = null;
        target.mTvOld = null;
        target.mTvMarrige = null;
        target.mTvRetire = null;
        target.mTvWorkplaceTitle = null;
        target.mTvWorkplace = null;
        target.mTvQuality = null;
        target.mTvCustomerOpenPackUp = null;
        // The listeners capture the fragment through the constructor's final parameter, which
        // nulling this.target does not reach. Removing them is what stops later clicks from
        // calling its handlers.
        this.view7f0b008d.setOnClickListener(null);
        this.view7f0b008d = null;
        this.view7f0b008f.setOnClickListener(null);
        this.view7f0b008f = null;
        this.view7f0b076b.setOnClickListener(null);
        this.view7f0b076b = null;
        this.view7f0b0951.setOnClickListener(null);
        this.view7f0b0951 = null;
        this.view7f0b0828.setOnClickListener(null);
        this.view7f0b0828 = null;
        this.view7f0b090a.setOnClickListener(null);
        this.view7f0b090a = null;
        this.view7f0b0872.setOnClickListener(null);
        this.view7f0b0872 = null;
        this.view7f0b083d.setOnClickListener(null);
        this.view7f0b083d = null;
        this.view7f0b08e9.setOnClickListener(null);
        this.view7f0b08e9 = null;
        this.view7f0b08ad.setOnClickListener(null);
        this.view7f0b08ad = null;
        this.view7f0b073e.setOnClickListener(null);
        this.view7f0b073e = null;
        this.view7f0b0377.setOnClickListener(null);
        this.view7f0b0377 = null;
    }
}
