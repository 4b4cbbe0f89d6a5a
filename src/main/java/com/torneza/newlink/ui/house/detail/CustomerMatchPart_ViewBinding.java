/*
 * Connects CustomerMatchPart's annotated fields and click handler to views found under a source
 * view, and detaches them again. The constructor looks up the count text and the RecyclerView by
 * id. It also gives the header row a debouncing listener that calls target.OnClick. unbind clears
 * all three.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerMatchPart_ViewBinding implements Unbinder {
  private CustomerMatchPart target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131493880;

  @UiThread
  public CustomerMatchPart_ViewBinding(final CustomerMatchPart target, View source) {
    this.target = target;

    View view;
    target.mMatchCustomerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'mMatchCustomerCountTv'", CommonTextView.class);
    target.mMatchCustomerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_match_customer, "field 'mMatchCustomerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tib_match_customer, "method 'OnClick'");
    view2131493880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerMatchPart target = this.target;
    // unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchCustomerCountTv = null;
    target.mMatchCustomerRecyclerView = null;

    view2131493880.setOnClickListener(null);
    view2131493880 = null;
  }
}
