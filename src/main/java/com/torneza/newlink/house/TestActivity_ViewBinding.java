/*
 * Connects TestActivity's image view field and upload button to views found in a source view.
 * Button clicks go through a debouncing listener to onViewClicked, and unbind undoes both.
 */
package com.torneza.newlink.house;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view2131427516;

  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    view2131427516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;

    view2131427516.setOnClickListener(null);
    view2131427516 = null;
  }
}
