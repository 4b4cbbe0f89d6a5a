/*
 * Binds an item holder's view fields to the views in its inflated item and routes clicks on its
 * three buttons to the holder's single onClick. The constructor looks up every view by id and
 * assigns it to the target, so a missing id or a view of the wrong type fails during construction,
 * before the holder is used. The three button views are also kept in fields so that unbind can
 * remove their listeners. unbind nulls every field again and may run only once: a second call
 * finds target null and throws.
 */
package com.torneza.newlink.shangji.yueche.owner;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that rejects a second unbind.
   */
  private YuecheOwnerGrabAdapter.OwnerHolder target;
  /**
   * Kept only so unbind can reach this button again and remove its click listener.
   */
  private View buttonOneClickView;
  private View buttonTwoClickView;
  private View buttonThreeClickView;

  public YuecheOwnerGrabAdapter$OwnerHolder_ViewBinding(final YuecheOwnerGrabAdapter.OwnerHolder target, View source) {
    this.target = target;

    target.mOwnerTitle = Utils.findRequiredViewAsType(source, R.id.owner_grab_title, "field 'mOwnerTitle'", CommonTextView.class);
    target.mOwnerManageState = Utils.findRequiredViewAsType(source, R.id.owner_grab_manage_state, "field 'mOwnerManageState'", CommonTextView.class);
    target.mOwnerPushTime = Utils.findRequiredViewAsType(source, R.id.owner_grab_push_time, "field 'mOwnerPushTime'", CommonTextView.class);
    target.mOwnerRecycleTimeLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_recycle_time_down_layout, "field 'mOwnerRecycleTimeLayout'", LinearLayout.class);
    target.mOwnerMinute = Utils.findRequiredViewAsType(source, R.id.owner_grab_minute, "field 'mOwnerMinute'", CommonTextView.class);
    target.mOwnerSecond = Utils.findRequiredViewAsType(source, R.id.owner_grab_second, "field 'mOwnerSecond'", CommonTextView.class);
    target.mOwnerContentRecycler = Utils.findRequiredViewAsType(source, R.id.owner_grab_content_recycler, "field 'mOwnerContentRecycler'", RecyclerView.class);
    target.mOwnerButtonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_button_layout, "field 'mOwnerButtonLayout'", LinearLayout.class);
    View view;
    // Looked up as a plain View first so that one reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.owner_grab_button_one, "field 'mOwnerButtonOne' and method 'onClick'");
    target.mOwnerButtonOne = Utils.castView(view, R.id.owner_grab_button_one, "field 'mOwnerButtonOne'", Button.class);
    buttonOneClickView = view;
    // Each click passes through doClick and is forwarded to the holder's one onClick, which tells
    // the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo' and method 'onClick'");
    target.mOwnerButtonTwo = Utils.castView(view, R.id.owner_grab_button_two, "field 'mOwnerButtonTwo'", Button.class);
    buttonTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_grab_button_three, "field 'mOwnerButtonThree' and method 'onClick'");
    target.mOwnerButtonThree = Utils.castView(view, R.id.owner_grab_button_three, "field 'mOwnerButtonThree'", Button.class);
    buttonThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are plain lookups with no listener, so unbind only needs to null them.
    target.mOwnerWaring = Utils.findRequiredViewAsType(source, R.id.owner_grab_waring, "field 'mOwnerWaring'", CommonTextView.class);
    target.mOwnerInvalidReasonLayout = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason_layout, "field 'mOwnerInvalidReasonLayout'", FrameLayout.class);
    target.mOwnerInvalidReason = Utils.findRequiredViewAsType(source, R.id.owner_grab_invalid_reason, "field 'mOwnerInvalidReason'", CommonTextView.class);
    target.mOwnerState = Utils.findRequiredViewAsType(source, R.id.owner_grab_state, "field 'mOwnerState'", ImageView.class);
  }

  @Override
  public void unbind() {
    YuecheOwnerGrabAdapter.OwnerHolder target = this.target;
    // target is copied to a local first, so the instance field can be cleared before the holder's
    // fields are nulled through the local.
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

    // Removing the listener drops the anonymous listener and its captured reference to the holder
    // along with the stored view.
    buttonOneClickView.setOnClickListener(null);
    buttonOneClickView = null;
    buttonTwoClickView.setOnClickListener(null);
    buttonTwoClickView = null;
    buttonThreeClickView.setOnClickListener(null);
    buttonThreeClickView = null;
  }
}
