/*
 * Shows a confirmation dialog with the city, channel and contact text for a cooperation request,
 * and submits that request when confirmed. The dialog host calls setCore, then init with the
 * inflated layout from getViewId, and then bindData fills the views and wires the two buttons. A
 * commit shows a loading indicator, observes the activity-scoped submit view model and starts the
 * request. A non-null result hides the loading, posts a refresh event on the EventBus and closes
 * the dialog.
 */
package com.torneza.newlink.fjh.company.detail.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.dialog.viewmodel.RequestCoorationInfo;
import com.torneza.newlink.fjh.company.detail.dialog.viewmodel.SubmitCooprationInfoBean;
import com.torneza.newlink.fjh.company.detail.dialog.viewmodel.SubmitCoorationInfoViewModel;
import com.torneza.newlink.fjh.company.detail.event.CompanyDetailDataRefrshEvent;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libbase.base.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class CompanyCoorationSureDialogType extends ADialogPolicy {

    /**
     * Handle to the dialog host; both the back button and a successful commit close the dialog
     * through it.
     */
    private IShowCore core;
    private TextView cityValueTv;
    private TextView channelValueTv;
    private TextView connectValueTv;
    private View backChangeView;
    private View commitView;
    private RequestCoorationInfo coorationInfo;
    private FragmentActivity fragmentActivity;

    @Override
    public void setCore(IShowCore core) {
        this.core = core;
    }

    @Override
    public void init(View rootView) {
        // These lookups must run before bindData, which uses the views it finds here.
        cityValueTv = rootView.findViewById(R.id.company_cooration_city_value);
        channelValueTv = rootView.findViewById(R.id.company_cooration_channel_value);
        connectValueTv = rootView.findViewById(R.id.company_cooration_connect_value);
        backChangeView = rootView.findViewById(R.id.tv_left_btn);
        commitView = rootView.findViewById(R.id.tv_right_btn);

    }

    @Override
    public int getViewId() {
        return R.layout.dialog_policy_company_sure;
    }

    /**
     * The request and activity are stored before the null check, but when the check fails no text
     * is set and no button listener is attached, so the dialog can't submit.
     */
    public void bindData(FragmentActivity fragmentActivity,
                         RequestCoorationInfo coorationInfo,
                         CoorationSureBean data,
                         View.OnClickListener listener) {
        this.coorationInfo = coorationInfo;
        this.fragmentActivity = fragmentActivity;
        // A null cityValueTv means init has not run yet, so the other views are unset as well.
        if (coorationInfo == null || cityValueTv == null || data == null) {
            return;
        }

        cityValueTv.setText(data.cityName);
        // An empty or null channel name shows red placeholder text instead of blank text.
        if (TextUtils.isEmpty(data.channelName)) {//为空
            channelValueTv.setTextColor(UIUtils.getColor(R.color.new_red));
            channelValueTv.setText("空(如有渠道经理请填写)");
        } else {
            channelValueTv.setTextColor(UIUtils.getColor(R.color.color_5E6371));
            channelValueTv.setText(data.channelName);
        }
        connectValueTv.setText(data.connectStr);

        // Dismisses first and then passes the clicked view to the caller's listener, if one was
        // given, so the caller can return to editing.
        backChangeView.setOnClickListener(v -> {
            core.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        commitView.setOnClickListener(v -> {
            operateCommit();
        });
    }

    private void operateCommit() {
        // The loading indicator is shown only when the activity is a BaseTitleActivity; the result
        // handler hides it under the same check.
        if (fragmentActivity instanceof BaseTitleActivity) {
            ((BaseTitleActivity) fragmentActivity).showLoading();
        }

        // The view model is scoped to the activity, so repeated commits reuse one instance; each
        // commit skips the value already held and removes its observer after one result.
        SubmitCoorationInfoViewModel viewModel = ViewModelProviders.of(fragmentActivity).get(SubmitCoorationInfoViewModel.class);
        // A one-element array lets the anonymous observer read a flag that the enclosing method
        // sets after registration.
        final boolean[] attached = {false};
        viewModel.get().observe(fragmentActivity, new Observer<SubmitCooprationInfoBean>() {
            @Override
            public void onChanged(SubmitCooprationInfoBean submitCooprationInfoBean) {
                // A value replayed while observe() is still running arrives with the flag false
                // and is ignored. The observer stays registered for the real result.
                if (!attached[0]) {
                    return;
                }
                // Removed before anything else so later results from other commits don't reach
                // this observer.
                viewModel.get().removeObserver(this);
                if (fragmentActivity instanceof BaseTitleActivity) {
                    ((BaseTitleActivity) fragmentActivity).dismissLoading();
                }

                // Null is what the view model posts on any failure, so the dialog stays open and
                // the user can commit again.
                if (submitCooprationInfoBean != null) {
                    EventBus.getDefault().post(new CompanyDetailDataRefrshEvent());
                    if (core != null) {
                        core.dismiss();
                    }
                }
            }
        });
        // Set after observe() so a synchronous replay is skipped, but before the request starts so
        // its result is accepted.
        attached[0] = true;
        viewModel.submitCoorationInfo(coorationInfo);
    }
}
