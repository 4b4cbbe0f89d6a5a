/*
 * Hosts the register flow by placing the shared register/find-password fragment in type 1 into the
 * activity layout.
 */
package com.torneza.newlink.fjh.register;

import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;

public class UserRegisterActivity extends BaseActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_find_password);
        initView();
    }


    private void initView() {
        // If the fragment manager already restored the fragment after re-creation, adding it again
        // would stack a second copy.
        if (getSupportFragmentManager().findFragmentByTag(RegisterFindPasswordFragment.TAG) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_container, RegisterFindPasswordFragment.newInstance(1), RegisterFindPasswordFragment.TAG)
                .commitAllowingStateLoss();
    }
}
