/*
 * Binds the holder's seven view fields to views in the row by id, failing with a message naming
 * the field when a view is missing or of the wrong type. Clicks on the grab button are forwarded
 * to the holder's Onclick through a debouncing listener. unbind reverses this: it clears every
 * field, removes the listener, and throws if bindings were already cleared.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding implements Unbinder {
    private YuecheBeingGrabAdapter.BeingGrabHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View buttonClickView;

    @UiThread
    public YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding(final YuecheBeingGrabAdapter.BeingGrabHolder target, View source) {
        this.target = target;

        target.mBeingPushTime = Utils.findRequiredViewAsType(source, R.id.being_grab_push_time, "field 'mBeingPushTime'", CommonTextView.class);
        target.mBeingMinute = Utils.findRequiredViewAsType(source, R.id.being_grab_minute, "field 'mBeingMinute'", CommonTextView.class);
        target.mBeingSecond = Utils.findRequiredViewAsType(source, R.id.being_grab_second, "field 'mBeingSecond'", CommonTextView.class);
        target.mBeingState = Utils.findRequiredViewAsType(source, R.id.being_grab_state, "field 'mBeingState'", CommonTextView.class);
        target.mBeingContentRecycler = Utils.findRequiredViewAsType(source, R.id.being_grab_content_recycler, "field 'mBeingContentRecycler'", RecyclerView.class);
        target.mBeingWaring = Utils.findRequiredViewAsType(source, R.id.being_grab_warning, "field 'mBeingWaring'", CommonTextView.class);
        View view;
        // The lookup and cast are split so one view both fills mBeingButton and receives the
        // listener.
        view = Utils.findRequiredView(source, R.id.being_grab_button, "field 'mBeingButton' and method 'Onclick'");
        target.mBeingButton = Utils.castView(view, R.id.being_grab_button, "field 'mBeingButton'", Button.class);
        buttonClickView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling Onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YuecheBeingGrabAdapter.BeingGrabHolder target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBeingPushTime = null;
        target.mBeingMinute = null;
        target.mBeingSecond = null;
        target.mBeingState = null;
        target.mBeingContentRecycler = null;
        target.mBeingWaring = null;
        target.mBeingButton = null;

        // Dropping the listener releases the anonymous class, which holds the holder.
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
    }
}
