/*
 * Binds the IntentFactory base to a fragment's host activity, while fragment transactions and
 * activity results go through the fragment itself.
 */
package com.torneza.newlink.libcore.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * IntentFactory of a fragment: starts activities from its activity, fragment transactions run on
 * its child fragment manager.
 */
public class FragmentIntentFactory extends IntentFactory {

    private final Fragment mFragment;

    public FragmentIntentFactory(Fragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        // The child manager nests added fragments inside this fragment, so they follow its
        // lifecycle rather than the activity's; every call begins a new, uncommitted transaction.
        return mFragment.getChildFragmentManager().beginTransaction();
    }

    /** Started from the fragment, so the result comes back to its onActivityResult. */
    @Override
    public void goToOthersForResult(Class<?> clz, Bundle bundle, int requestCode) {
        // A null bundle starts the activity without extras; requestCode is passed on unchanged.
        Intent it = new Intent(mFragment.getActivity(), clz);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        mFragment.startActivityForResult(it, requestCode);
    }
}
