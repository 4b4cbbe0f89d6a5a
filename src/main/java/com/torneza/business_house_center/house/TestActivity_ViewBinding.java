/*
 * Connects TestActivity to its views by finding the required image view into imageview and routing
 * clicks on the upload view to onViewClicked. The click goes through a debouncing listener, which
 * ignores repeat taps in quick succession. unbind reverses the binding once.
 */
package com.torneza.business_house_center.house;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View btnUploadView;

  public TestActivity_ViewBinding(TestActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;

    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
