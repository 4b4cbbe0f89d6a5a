/*
 * Wires a BeingGrabHolder: it fills the six view fields plus the button field from the item view
 * and routes button clicks to the holder's Onclick. The button view is kept separately so unbind
 * can detach its click listener. All of these are cleared when unbinding.
 */
package com.torneza.newlink.shangji.yueche.being;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding implements Unbinder {
    private YuecheBeingGrabAdapter.BeingGrabHolder target;

    private View buttonView;

    public YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding(YuecheBeingGrabAdapter.BeingGrabHolder target, View source) {
        this.target = target;

        target.mBeingPushTime = Utils.findRequiredViewAsType(source, R.id.being_grab_push_time, "field 'mBeingPushTime'", CommonTextView.class);
        target.mBeingMinute = Utils.findRequiredViewAsType(source, R.id.being_grab_minute, "field 'mBeingMinute'", CommonTextView.class);
        target.mBeingSecond = Utils.findRequiredViewAsType(source, R.id.being_grab_second, "field 'mBeingSecond'", CommonTextView.class);
        target.mBeingState = Utils.findRequiredViewAsType(source, R.id.being_grab_state, "field 'mBeingState'", CommonTextView.class);
        target.mBeingContentRecycler = Utils.findRequiredViewAsType(source, R.id.being_grab_content_recycler, "field 'mBeingContentRecycler'", RecyclerView.class);
        target.mBeingWaring = Utils.findRequiredViewAsType(source, R.id.being_grab_warning, "field 'mBeingWaring'", CommonTextView.class);
        // The button is looked up once as a plain View so that the same reference serves both the
        // cast field and the listener.
        View view = Utils.findRequiredView(source, R.id.being_grab_button, "field 'mBeingButton' and method 'Onclick'");
        target.mBeingButton = Utils.castView(view, R.id.being_grab_button, "field 'mBeingButton'", Button.class);
        // This is kept because target.mBeingButton is nulled during unbind, yet the listener still
        // has to be removed.
        buttonView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, on top of the holder's own time check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        YuecheBeingGrabAdapter.BeingGrabHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBeingPushTime = null;
        target.mBeingMinute = null;
        target.mBeingSecond = null;
        target.mBeingState = null;
        target.mBeingContentRecycler = null;
        target.mBeingWaring = null;
        target.mBeingButton = null;

        // Removing the listener releases the anonymous listener's hold on the target holder.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
