/*
 * Screen that hosts the share-pool list: it sets up the layout, the title and the back button,
 * then places a CustomerSharePoolListFragment in the container.
 */
package com.torneza.newlink.customer.sharepool;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class NewhouseCustomerSharePoolActivity extends BaseActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_sharepool);
        // Sets a fixed title string instead of reading it from resources.
        setTitle("共享池");
        findViewById(R.id.btn_back).setOnClickListener(this);
        addFragment();
    }

    private void addFragment() {
        FragmentHelp customerHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // The fragment is added only if the helper finds none of that class already present, so a
        // restored fragment does not get a second copy on top of it.
        if (!customerHelp.checkFragmentExist(CustomerSharePoolListFragment.class)) {
            customerHelp.addFragment(R.id.container, new CustomerSharePoolListFragment(), false);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it closes the activity.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
