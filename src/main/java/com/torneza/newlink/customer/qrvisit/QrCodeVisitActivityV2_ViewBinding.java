/*
 * Fills the ten view fields of QrCodeVisitActivityV2 with views looked up by id under a source
 * view, and nulls them again in unbind. Binding must happen before the activity touches those
 * fields, and unbind can run only once per instance.
 */
package com.torneza.newlink.customer.qrvisit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.view.QrCodeVisitItemView;
import com.torneza.newlink.libbase.view.StateLayout;
import com.cydetec.common.ui.view.CommonTextView;

public class QrCodeVisitActivityV2_ViewBinding implements Unbinder {
    /**
     * Activity being bound; cleared by unbind so a second unbind call is detected.
     */
    private QrCodeVisitActivityV2 target;

    public QrCodeVisitActivityV2_ViewBinding(QrCodeVisitActivityV2 target) {
        // Without an explicit source, lookups search the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeVisitActivityV2_ViewBinding(QrCodeVisitActivityV2 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the quoted field in the error.
        target.mQrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeImg'", ImageView.class);
        target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", CommonTextView.class);
        target.mProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mProjectType'", CommonTextView.class);
        // The dividers are only shown or hidden, so they are bound as plain View with no type
        // check.
        target.v_divider01 = Utils.findRequiredView(source, R.id.v_divider01, "field 'v_divider01'");
        target.v_divider02 = Utils.findRequiredView(source, R.id.v_divider02, "field 'v_divider02'");
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", CommonTextView.class);
        target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mCustomerPhone'", CommonTextView.class);
        target.mQrCodeVisitItemView = Utils.findRequiredViewAsType(source, R.id.qr_code_visit_item, "field 'mQrCodeVisitItemView'", QrCodeVisitItemView.class);
        target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'mIvDefault'", ImageView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        QrCodeVisitActivityV2 target = this.target;
        // A second unbind throws instead of silently clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mQrCodeImg = null;
        target.mProjectName = null;
        target.mProjectType = null;
        target.v_divider01 = null;
        target.v_divider02 = null;
        target.mCustomerName = null;
        target.mCustomerPhone = null;
        target.mQrCodeVisitItemView = null;
        target.mIvDefault = null;
        target.stateLayout = null;
    }
}
