/*
 * Hosts the password-recovery screen by placing a RegisterFindPasswordFragment, built with mode 2
 * and an optional phone number read from the launch extras, into the window's content area. The
 * activity draws no layout of its own; the fragment supplies the whole UI.
 */
package com.torneza.newlink.fjh.findpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.newlink.fjh.register.RegisterFindPasswordFragment;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;

/**
 * 忘記密碼
 */
public class FindPasswordActivity extends BaseActivity {

    public static final String EXTRA_PHONE_KEY = "phone_key";
    private String mPhoneNumber;


    /**
     * Launches without EXTRA_PHONE_KEY, so mPhoneNumber stays null on this path and the fragment
     * gets no number.
     */
    public static void startFindPasswordActivity(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // Kept so that onSafeCreate can pass it to the fragment; Bundle.getString gives null when
        // the key is absent.
        mPhoneNumber = bundle.getString(EXTRA_PHONE_KEY);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // The fragment is added only when checkFragmentExist finds none of that class, so a
        // recreated activity that already holds the restored fragment gets no second copy.
        if (!fragmentHelp.checkFragmentExist(RegisterFindPasswordFragment.class)) {
            fragmentHelp.addFragment(android.R.id.content, RegisterFindPasswordFragment.newInstance(2, mPhoneNumber), false);
        }
    }
}
