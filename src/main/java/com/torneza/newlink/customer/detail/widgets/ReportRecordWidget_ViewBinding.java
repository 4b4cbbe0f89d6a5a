/*
 * Assigns ReportRecordWidget's RecyclerView field and routes debounced clicks on the report-record
 * header to its OnClick. Both lookups are required, so a layout missing either id fails at
 * construction. unbind clears the field and the listener, and it throws if called a second time.
 */
package com.torneza.newlink.customer.detail.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ReportRecordWidget_ViewBinding implements Unbinder {
    private ReportRecordWidget target;

    private View reportRecordView;

    public ReportRecordWidget_ViewBinding(ReportRecordWidget target) {
        this(target, target);
    }

    public ReportRecordWidget_ViewBinding(ReportRecordWidget target, View source) {
        this.target = target;

        target.mRvReportRecord = Utils.findRequiredViewAsType(source, R.id.rv_report_record, "field 'mRvReportRecord'", RecyclerView.class);
        View view;
        // The header has no field in the widget and is looked up only for its click, so
        // reportRecordView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.rl_report_record, "method 'OnClick'");
        reportRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick();
            }
        });

    }

    @Override
    public void unbind() {
        ReportRecordWidget target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvReportRecord = null;


        // Removing the listener releases the click handler's captured reference to the widget.
        reportRecordView.setOnClickListener(null);
        reportRecordView = null;

    }
}
