/*
 * ButterKnife Unbinder for TaojinLibraryActivity. The one-argument constructor searches the
 * window's decor view, and the two-argument one assigns the tab container, the tab layout and the
 * divider fields. unbind nulls all three fields again.
 */
package com.torneza.newlink.shangji.taojin;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class TaojinLibraryActivity_ViewBinding implements Unbinder {
  private TaojinLibraryActivity target;

  public TaojinLibraryActivity_ViewBinding(TaojinLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaojinLibraryActivity_ViewBinding(TaojinLibraryActivity target, View source) {
    this.target = target;

    target.mTaojinTabLayoutFl = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_fl, "field 'mTaojinTabLayoutFl'", FrameLayout.class);
    target.mTaojinTabLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_ctl, "field 'mTaojinTabLayout'", CommonTabLayout.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    target.mTabLayoutDivider = Utils.findRequiredView(source, R.id.taojin_tablayout_divider, "field 'mTabLayoutDivider'");
  }

  @Override
  public void unbind() {
    TaojinLibraryActivity target = this.target;
    // Unbinding twice throws rather than going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaojinTabLayoutFl = null;
    target.mTaojinTabLayout = null;
    target.mTabLayoutDivider = null;
  }
}
