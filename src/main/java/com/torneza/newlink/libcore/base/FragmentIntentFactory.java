package com.torneza.newlink.libcore.base;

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
        return mFragment.getChildFragmentManager().beginTransaction();
    }
}
