/*
 * Hosts the share-pool customer list. It sets the layout and title, makes the back button finish
 * the screen, and adds a CustomerSharePoolListFragment to the container unless one is already
 * there.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route(value = "lianjialink://newhouse/customer/share", desc = "新房共享池页面")
public class NewhouseCustomerSharePoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_sharepool);
        setTitle("共享池");
        findViewById(R.id.btn_back).setOnClickListener(this);
        addFragment();
    }

    private void addFragment() {
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // The check stops a second copy from being added when the fragment manager restores the
        // fragment after the activity is recreated.
        if (!fragmentHelp.checkFragmentExist(CustomerSharePoolListFragment.class)) {
            CustomerSharePoolListFragment fragment = new CustomerSharePoolListFragment();
            fragmentHelp.addFragment(R.id.container, fragment, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
