/*
 * Wires a HistoryHolder's three view fields to the views found by id in the given item view, and
 * clears them again on unbind. A missing or wrongly typed view makes the constructor throw, and
 * the message names the field.
 */
package com.torneza.newlink.shangji.yueche.history;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheHistoryGrabAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private YuecheHistoryGrabAdapter.HistoryHolder target;

  public YuecheHistoryGrabAdapter$HistoryHolder_ViewBinding(YuecheHistoryGrabAdapter.HistoryHolder target, View source) {
    this.target = target;

    target.mHistoryPushTime = Utils.findRequiredViewAsType(source, R.id.yueche_history_push_time, "field 'mHistoryPushTime'", CommonTextView.class);
    target.mHistoryContentRecycler = Utils.findRequiredViewAsType(source, R.id.yueche_history_content_recycler, "field 'mHistoryContentRecycler'", RecyclerView.class);
    target.mHisotoryGrabState = Utils.findRequiredViewAsType(source, R.id.yueche_history_grab_state, "field 'mHisotoryGrabState'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying and then nulling target makes unbind single-use: a second call finds null and throws
    // rather than clearing the fields twice.
    YuecheHistoryGrabAdapter.HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryPushTime = null;
    target.mHistoryContentRecycler = null;
    target.mHisotoryGrabState = null;
  }
}
