/*
 * Binds the view fields of a report-record row holder to the views of its item layout, and later
 * clears them. The constructor looks up each view by id inside the row's source view and assigns
 * it to the matching holder field. unbind nulls those same fields and may succeed only once per
 * binding object.
 */
package com.torneza.newlink.customer.reportrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 报备记录RecyclerView的ViewHolder的视图绑定
 */
public class CustomerReportRecordActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are bound. unbind sets this to null, which is how a second unbind call
     * is detected.
     */
    private CustomerReportRecordActivity.ViewHolder target;

    /**
     * Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing from
     * source or the view has another type, and the quoted field name goes into the message. So the
     * layout must contain all sixteen ids.
     */
    public CustomerReportRecordActivity$ViewHolder_ViewBinding(CustomerReportRecordActivity.ViewHolder target, View source) {
        this.target = target;

        target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", CommonTextView.class);
        target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", CommonTextView.class);
        target.tvDaikanTime = Utils.findRequiredViewAsType(source, R.id.tv_daikan_time, "field 'tvDaikanTime'", CommonTextView.class);
        target.tvZyrTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_zyr_title, "field 'tvZyrTitle'", CommonTextView.class);
        target.tvZyrValue = Utils.findRequiredViewAsType(source, R.id.tv_house_zyr_value, "field 'tvZyrValue'", CommonTextView.class);
        target.tvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tvReportStatus'", CommonTextView.class);
        target.viewCustomerContact = Utils.findRequiredViewAsType(source,R.id.view_customer_contact,"field 'viewCustomerContact'", CustomerContactView.class);

        target.llShowAssist = Utils.findRequiredViewAsType(source, R.id.show_assist, "field 'llShowAssist'",LinearLayout.class);
        target.llLocateVisit =  Utils.findRequiredViewAsType(source,R.id.ll_locate_visit, "field 'llLocateVisit'", RelativeLayout.class);
        target.tvLocateVisit =  Utils.findRequiredViewAsType(source,R.id.tv_locate_visit, "field 'tvLocateVisit'", TextView.class);
        target.llCreateQrCord =  Utils.findRequiredViewAsType(source,R.id.ll_create_qr_cord, "field 'llCreateQrCord'", RelativeLayout.class);
        target.tvCreatQrCord =  Utils.findRequiredViewAsType(source,R.id.tv_create_qr_cord, "field 'tvCreatQrCord'", TextView.class);
        target.llAppointment =  Utils.findRequiredViewAsType(source,R.id.ll_appointment, "field 'llAppointment'", RelativeLayout.class);
        // The field named llAppointContent is cast to TextView, matching its declared type in the
        // holder.
        target.llAppointContent =  Utils.findRequiredViewAsType(source,R.id.tv_appoint_content, "field 'llAppointContent'", TextView.class);
        // vBottomLine is declared as a plain View, so the untyped lookup is enough and no cast is
        // needed.
        target.vBottomLine =  Utils.findRequiredView(source,R.id.v_bottom_line, "field 'vBottomLine'");
        target.llAdapterItem =Utils.findRequiredViewAsType(source,R.id.ll_adapter_item, "field 'llAdapterItem'", LinearLayout.class);
    }

    /**
     * Copies target into a local before clearing this.target, so the fields can still be nulled
     * after the binding is marked cleared. A repeated call then sees null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        CustomerReportRecordActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the holder no longer refers to this
        // row's views.
        target.tvHouseName = null;
        target.tvReportTime = null;
        target.tvDaikanTime = null;
        target.tvZyrTitle = null;
        target.tvZyrValue = null;
        target.tvReportStatus = null;
        target.viewCustomerContact =null;
        target.llShowAssist = null;
        target.llLocateVisit =null;
        target. tvLocateVisit = null;
        target.llCreateQrCord = null;
        target. tvCreatQrCord = null;
        target. llAppointment = null;
        target. llAppointContent = null;
        target.vBottomLine = null;
        target.llAdapterItem = null;

    }
}
