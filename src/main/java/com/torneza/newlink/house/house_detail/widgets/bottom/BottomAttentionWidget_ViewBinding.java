/*
 * Connects BottomAttentionWidget to its layout: it fills the two @BindView fields, and it wires
 * the ll_attention view to onFollow through ButterKnife's debouncing click listener. unbind
 * reverses this by clearing the fields and removing the click listener, and it may run only once.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class BottomAttentionWidget_ViewBinding implements Unbinder {
  private BottomAttentionWidget target;

  private View attentionView;

  public BottomAttentionWidget_ViewBinding(BottomAttentionWidget target) {
    // Uses the widget itself as the view to search, so its layout must already be inflated when
    // this runs.
    this(target, target);
  }

  public BottomAttentionWidget_ViewBinding(final BottomAttentionWidget target, View source) {
    this.target = target;

    View view;
    target.ivGuangzhu = Utils.findRequiredViewAsType(source, R.id.iv_guangzhu, "field 'ivGuangzhu'", ImageView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onFollow'");
    attentionView = view;
    // The DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending
    // two follow requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
  }

  @Override
  public void unbind() {
    BottomAttentionWidget target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuangzhu = null;
    target.tvGuanzhu = null;

    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
