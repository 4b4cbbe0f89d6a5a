// Stand-in for the maker's support library (com.cyrivia.support): DialogFragment that shows/dismisses safely.
package com.cyrivia.support.pikachu.common.widget.loadingwidget.base;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/** A framework DialogFragment (callers pass Activity.getFragmentManager()); show/dismiss never throw when the state is already saved or the fragment is gone. */
public class SafeDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (isAdded()) {
                ft.remove(this);
            }
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() == null) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
