/*
 * Shows a clickable entry that starts the add-customer check and carries along the latest scheme
 * received over EventBus. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy. Each click hands the stored scheme to a CheckAddCustomerHelper that is
 * created on the first click.
 */
package com.torneza.newlink.customer.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.CheckAddCustomerHelper;
import com.torneza.newlink.customer.model.event.ShareEnterCustomerSchemeEvent;
import com.torneza.newlink.libbase.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCustomerEntrustFragment extends BaseFragment {
    private String mAddCustomerScheme;
    private CheckAddCustomerHelper mCheckAddCustomerHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getPluginLayoutInflater().inflate(R.layout.fragment_newhouse_addcustomer_entrust, container, false);
        // The whole inflated view is the click target, so a tap anywhere on it reaches onClick.
        view.setOnClickListener(this);
        EventBus.getDefault().register(this);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShareEnterCustomerSchemeEvent event) {
        // Null events and empty schemes are ignored, so the last non-empty scheme received is the
        // one kept.
        if (event != null && !TextUtils.isEmpty(event.getScheme())) {
            mAddCustomerScheme = event.getScheme();
        }
    }

    @Override
    public void onClick(View v) {
        // The helper is built on the first click and reused after that; if no event has arrived
        // yet, the scheme put in the bundle is null.
        if (mCheckAddCustomerHelper == null) {
            mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(getActivity());
            mCheckAddCustomerHelper.setProgressBar(mProgressBar);
        }
        Bundle bundle = new Bundle();
        bundle.putString("scheme",mAddCustomerScheme);
        mCheckAddCustomerHelper.check(bundle);
    }

    @Override
    public void onDestroy() {
        // The helper exists only if a click created it, so cancel is skipped otherwise.
        if (mCheckAddCustomerHelper != null) {
            mCheckAddCustomerHelper.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
