/*
 * Binds a ContentHolder's key and value text views when constructed, and unbind() clears both
 * fields again. Calling unbind a second time throws instead of running quietly.
 */
package com.torneza.newlink.shangji.yueche;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheContentAdapter$ContentHolder_ViewBinding implements Unbinder {
    private YuecheContentAdapter.ContentHolder target;

    public YuecheContentAdapter$ContentHolder_ViewBinding(YuecheContentAdapter.ContentHolder target, View source) {
        this.target = target;

        // Both lookups are required, so an item layout that lacks either id fails here rather than
        // leaving a null field.
        target.mContentKey = Utils.findRequiredViewAsType(source, R.id.content_key, "field 'mContentKey'", CommonTextView.class);
        target.mContentValue = Utils.findRequiredViewAsType(source, R.id.content_value, "field 'mContentValue'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        YuecheContentAdapter.ContentHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind detectable as a misuse.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentKey = null;
        target.mContentValue = null;
    }
}
