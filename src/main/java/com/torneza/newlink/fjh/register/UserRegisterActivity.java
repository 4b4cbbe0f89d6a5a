package com.torneza.newlink.fjh.register;

import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class UserRegisterActivity extends BaseActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!fragmentHelp.checkFragmentExist(UserRegisterActivity.class)) {
            // The check looks up the activity class, not the fragment, so this first add depends
            // on how FragmentHelp matches that key.
            fragmentHelp.addFragment(android.R.id.content, RegisterFindPasswordFragment.newInstance(1), false);
        }
        setContentView(R.layout.activity_register_find_password);
        initView();
    }


    private void initView() {
        // A second register fragment, type 1, is added into root_container in addition to the one
        // added above.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_container, RegisterFindPasswordFragment.newInstance(1), RegisterFindPasswordFragment.TAG)
                .commitAllowingStateLoss();
    }
}
