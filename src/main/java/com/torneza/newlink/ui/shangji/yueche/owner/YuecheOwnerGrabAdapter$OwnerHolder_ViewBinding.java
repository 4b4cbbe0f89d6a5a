/*
 * Wires the item views of an owner grab row into an OwnerHolder and later detaches them. The
 * constructor looks up each view by id in the inflated row, casts it and stores it in the holder's
 * fields. The three action buttons also get a debounced listener that forwards every click to the
 * holder's onClick. The button views are kept here as well, so unbind, which may run only once,
 * can null the holder's fields and remove those listeners.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private YuecheOwnerGrabAdapter.OwnerHolder target;

  /**
   * First action button, kept only so unbind can clear its click listener.
   */
  private View view2131493593;

  /**
   * Second action button, kept only so unbind can clear its click listener.
   */
  private View view2131493595;

  /**
   * Third action button, kept only so unbind can clear its click listener.
   */
  private View view2131493594;

  @UiThread
  public YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding(final YuecheOwnerGrabAdapter.OwnerHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the row or the view
    // has another type, so the layout and the holder's fields must stay in step.
    target.mOwnerTitle = Utils.findRequiredViewAsType(source, R.id.owner_grab_title, "field 'mOwnerTitle'", CommonTextView.class);
    target.mOwnerManageState = Utils.findRequiredViewAsType(source, R.id.owner_grab_manage_state, "field 'mOwnerManageState'", CommonTextView.class);
    target.mOwnerPushTime = Utils.findRequiredViewAsType(source, R.id.owner_grab_push_time, "field 'mOwnerPushTime'", CommonTextView.class);
    target.mOwnerRecycleTimeLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_recycle_time_down_layout, "field 'mOwnerRecycleTimeLayout'", LinearLayout.class);
    target.mOwnerMinute = Utils.findRequiredViewAsType(source, R.id.owner_grab_minute, "field 'mOwnerMinute'", CommonTextView.class);
    target.mOwnerSecond = Utils.findRequiredViewAsType(source, R.id.owner_grab_second, "field 'mOwnerSecond'", CommonTextView.class);
    target.mOwnerContentRecycler = Utils.findRequiredViewAsType(source, R.id.owner_grab_content_recycler, "field 'mOwnerContentRecycler'", RecyclerView.class);
    target.mOwnerButtonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_button_layout, "field 'mOwnerButtonLayout'", LinearLayout.class);
    // The button is found and then cast in two steps because the same view is both stored in the
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.owner_grab_button_one, "field 'mOwnerButtonOne' and method 'onClick'");
    target.mOwnerButtonOne = Utils.castView(view, R.id.owner_grab_button_one, "field 'mOwnerButtonOne'", Button.class);
    view2131493593 = view;
    // The debouncing listener suppresses repeated clicks in quick succession. The holder applies
    // its own three second throttle on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo' and method 'onClick'");
    target.mOwnerButtonTwo = Utils.castView(view, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo'", Button.class);
    view2131493595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_grab_button_three, "field 'mOwnerButtonThree' and method 'onClick'");
    target.mOwnerButtonThree = Utils.castView(view, R.id.owner_grab_button_three, "field 'mOwnerButtonThree'", Button.class);
    view2131493594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOwnerWaring = Utils.findRequiredViewAsType(source, R.id.owner_grab_waring, "field 'mOwnerWaring'", CommonTextView.class);
    target.mOwnerInvalidReasonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason_layout, "field 'mOwnerInvalidReasonLayout'", FrameLayout.class);
    target.mOwnerInvalidReason = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason, "field 'mOwnerInvalidReason'", CommonTextView.class);
    target.mOwnerState = Utils.findRequiredViewAsType(source, R.id.owner_grab_state, "field 'mOwnerState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuecheOwnerGrabAdapter.OwnerHolder target = this.target;
    // A second call throws instead of passing silently, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOwnerTitle = null;
    target.mOwnerManageState = null;
    target.mOwnerPushTime = null;
    target.mOwnerRecycleTimeLayout = null;
    target.mOwnerMinute = null;
    target.mOwnerSecond = null;
    target.mOwnerContentRecycler = null;
    target.mOwnerButtonLayout = null;
    target.mOwnerButtonOne = null;
    target.mOwnerButtonTwo = null;
    target.mOwnerButtonThree = null;
    target.mOwnerWaring = null;
    target.mOwnerInvalidReasonLayout = null;
    target.mOwnerInvalidReason = null;
    target.mOwnerState = null;

    // Removing the listeners drops the anonymous listeners' references to the holder, and nulling
    // the saved views releases the row.
    view2131493593.setOnClickListener(null);
    view2131493593 = null;
    view2131493595.setOnClickListener(null);
    view2131493595 = null;
    view2131493594.setOnClickListener(null);
    view2131493594 = null;
  }
}
