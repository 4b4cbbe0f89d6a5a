/*
 * Holds customer report data for the add-online-look screen in a view model scoped to
 * AddOnlineLookActivity. The static helpers look that instance up from a context, so any code
 * holding the activity can read or write the shared request info and phone LiveData without a
 * reference to the view model. For contexts that are not that activity, the writers do nothing and
 * the reader returns null.
 */
package com.torneza.newlink.onlinelook.addlook.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;

public class CustomerDataViewModel extends ViewModel {

    public ReportCustomerRequestInfo reportRequestInfo;
    private MutableLiveData<CompletePhoneBean> reportliveData;

    public MutableLiveData<CompletePhoneBean> getReportLiveData() {
        if (reportliveData == null) {
            reportliveData = new MutableLiveData<>();
        }
        return reportliveData;
    }

    /**
     * Replaces the stored info; because the same instance is returned for the activity,
     * getCustomerData sees it afterwards.
     */
    public static void initCustomerData(Context mContext, ReportCustomerRequestInfo info) {
        CustomerDataViewModel customerDataViewModel = null;
        if (mContext instanceof AddOnlineLookActivity) {
            customerDataViewModel = ViewModelProviders.of((AddOnlineLookActivity) mContext).get(CustomerDataViewModel.class);
            customerDataViewModel.reportRequestInfo = info;
        }
    }

    /**
     * Also returns null when initCustomerData has not yet run for this activity.
     */
    public static ReportCustomerRequestInfo getCustomerData(Context mContext) {
        CustomerDataViewModel customerDataViewModel;
        if (mContext instanceof AddOnlineLookActivity) {
            customerDataViewModel = ViewModelProviders.of((AddOnlineLookActivity) mContext).get(CustomerDataViewModel.class);
            return customerDataViewModel.reportRequestInfo;
        } else {
            return null;
        }
    }


    /**
     * Uses setValue, so this must be called on the main thread; observers of getReportLiveData
     * then receive the new phone bean.
     */
    public static void changePhone(Context mContext, CompletePhoneBean info) {
        if (mContext instanceof AddOnlineLookActivity) {
            CustomerDataViewModel customerDataViewModel = ViewModelProviders.of((AddOnlineLookActivity) mContext).get(CustomerDataViewModel.class);
            customerDataViewModel.getReportLiveData().setValue(info);
        }

    }
}
