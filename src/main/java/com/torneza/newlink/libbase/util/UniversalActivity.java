/*
 * Hosts a single BaseFragment whose class name travels in the launch extras under FRAGMENT_CLAZZ.
 * The static invoke methods put that name into a Bundle and start this activity through
 * IntentUtil. init reads the name back, or falls back to requestFragmentClazz when it is missing,
 * and loads the class by reflection. showContent then places an instance in R.id.fl_universal,
 * with the whole extras as its arguments.
 */
package com.torneza.newlink.libbase.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;

public class UniversalActivity extends BaseTitleActivity {

    public static final String FRAGMENT_CLAZZ = "fragment_class";

    public static void invoke(Context from, Class<? extends BaseFragment> clazz) {
        Bundle b = new Bundle();
        b.putString(FRAGMENT_CLAZZ, clazz.getName());
        IntentUtil.goToOthers(from, UniversalActivity.class, b);
    }

    public static void invoke(Context from, Class<? extends BaseFragment> clazz, Bundle b) {
        // A null Bundle is passed on without the class name. init then finishes unless the intent
        // carries other extras and requestFragmentClazz names a class.
        if (b != null) {
            b.putString(FRAGMENT_CLAZZ, clazz.getName());

        }
        IntentUtil.goToOthers(from, UniversalActivity.class, b);
    }

    public static void invokeForResult(Activity from, Class<? extends BaseFragment> clazz, Bundle b, int requestCode) {
        if (b != null) {
            b.putString(FRAGMENT_CLAZZ, clazz.getName());

        }
        IntentUtil.goToOthersForResult(from, UniversalActivity.class, b, requestCode);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.layout_universal;
    }

    @Override
    protected void init(ViewGroup parent, TitleBar titleBar) {
        Bundle args = getIntent().getExtras();
        // Without extras the activity finishes, even if requestFragmentClazz would name a class.
        if (args == null) {
            finish();
            return;
        }
        String f_name = getIntent().getStringExtra(FRAGMENT_CLAZZ);
        if (TextUtils.isEmpty(f_name)) {
            if (requestFragmentClazz() != null) {
                f_name = requestFragmentClazz().getName();
            }
        }
        if (TextUtils.isEmpty(f_name)) {
            ToastUtil.toast(this, "f_name is null");
            finish();
            return;
        }
        try {
            // The cast is unchecked, so a class that is not a BaseFragment fails only once
            // showContent creates it. That failure and an unknown class name are both caught here,
            // which leaves the container without a fragment.
            Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) Class.forName(f_name);
            showContent(clazz, args);
        } catch (Exception ig) {

        }

        if (getIntent() == null) {
            finish();
            return;
        }
    }

    private void showContent(Class<? extends BaseFragment> clazz, Bundle args) {
        try {
            // A fragment already in R.id.fl_universal is reused and gets the new arguments;
            // otherwise the class needs a public no-arg constructor.
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_universal);
            if (fragment == null) {
                fragment = clazz.newInstance();
            }
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_universal, fragment);
            ft.commit();
        } catch (InstantiationException | IllegalAccessException ignored) {
        }
    }

    /**
     * Returns null here; a subclass may return a fixed fragment class, used when the extras name
     * none.
     */
    protected Class<? extends Fragment> requestFragmentClazz() {
        return null;
    }
}
