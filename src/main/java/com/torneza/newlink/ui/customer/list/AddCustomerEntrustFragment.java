/*
 * Shows a tappable entry view for adding a customer. The first tap builds a CheckAddCustomerHelper
 * tied to this fragment's activity and progress bar, and every tap asks it to run a check.
 * Destroying the fragment cancels whatever that helper still has running.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.ui.customer.CheckAddCustomerHelper;

public class AddCustomerEntrustFragment extends BaseFragment {

    private CheckAddCustomerHelper mCheckAddCustomerHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getPluginLayoutInflater().inflate(R.layout.fragment_newhouse_addcustomer_entrust, container, false);
        // The whole inflated view is the click target, so a tap anywhere in the layout reaches
        // onClick below.
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The helper is created lazily on the first tap and reused after that, so repeated taps
        // share one helper and one progress bar.
        if (mCheckAddCustomerHelper == null) {
            mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(getActivity());
            mCheckAddCustomerHelper.setProgressBar(mProgressBar);
        }
        mCheckAddCustomerHelper.check(null);
    }

    @Override
    public void onDestroy() {
        if (mCheckAddCustomerHelper != null) {
            // The null guard covers a fragment that was never tapped, since the helper only exists
            // after the first click.
            mCheckAddCustomerHelper.cancel();
        }
        super.onDestroy();
    }
}
