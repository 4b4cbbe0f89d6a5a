/*
 * Holds the new-report parameters in an AndroidX ViewModel, keeping them across configuration
 * changes.
 */
package com.torneza.newlink.work.report.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torneza.newlink.work.report.NewReportParams;

public class ReportViewModel extends ViewModel {

    public NewReportParams reportParams;

}
