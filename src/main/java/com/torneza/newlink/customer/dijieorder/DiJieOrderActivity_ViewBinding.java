/*
 * Binds DiJieOrderActivity's annotated view fields to views found under a root view and routes
 * clicks on the submit view to onSubmit through a debouncing listener. unbind undoes this by
 * nulling every bound field and detaching the click listener, and it may run only once per
 * binding.
 */
package com.torneza.newlink.customer.dijieorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.SpreadGridView;

public class DiJieOrderActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which is how a second unbind call is detected.
     */
    private DiJieOrderActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View submitView;

    public DiJieOrderActivity_ViewBinding(DiJieOrderActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DiJieOrderActivity_ViewBinding(final DiJieOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view is not of
        // the given class. The quoted field name is used in that failure message.
        target.mLLTopTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLLTopTip'", LinearLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mCustomerCity = Utils.findRequiredViewAsType(source, R.id.tv_customer_city, "field 'mCustomerCity'", TextView.class);
        target.mDiJieCity = Utils.findRequiredViewAsType(source, R.id.tv_dijie_city, "field 'mDiJieCity'", TextView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", TextView.class);
        target.mProvideTel = Utils.findRequiredViewAsType(source, R.id.rg_provide_tel, "field 'mProvideTel'", MyRadioGroup.class);
        target.mTelTip = Utils.findRequiredViewAsType(source, R.id.tv_tel_tip, "field 'mTelTip'", TextView.class);
        target.mCustomerContactsContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_customer_contacts, "field 'mCustomerContactsContainer'", LinearLayout.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", MyEditText.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mPhoneNumList = Utils.findRequiredViewAsType(source, R.id.gv_sel_phonenum, "field 'mPhoneNumList'", SpreadGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
        submitView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not call
        // onSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        DiJieOrderActivity target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLTopTip = null;
        target.mTvTip = null;
        target.mCustomerCity = null;
        target.mDiJieCity = null;
        target.mCustomerName = null;
        target.mProvideTel = null;
        target.mTelTip = null;
        target.mCustomerContactsContainer = null;
        target.mInput = null;
        target.mLeftText = null;
        target.mPhoneNumList = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
