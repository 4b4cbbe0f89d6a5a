/*
 * Connects CustomerMatchWidget's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up the count text and the customer list by id,
 * which throws if either view is missing or has another type. It then routes clicks on the
 * view-all button to OnClick through a debouncing listener. unbind can run only once: it clears
 * the target, both view fields and the button's listener.
 */
package com.torneza.newlink.house.house_detail.widgets.customer_match;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerMatchWidget_ViewBinding implements Unbinder {
  private CustomerMatchWidget target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tibMatchCustomer;

  public CustomerMatchWidget_ViewBinding(CustomerMatchWidget target) {
    // Uses the widget itself as the root that the views are searched under.
    this(target, target);
  }

  public CustomerMatchWidget_ViewBinding(final CustomerMatchWidget target, View source) {
    this.target = target;

    target.mMatchCustomerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'mMatchCustomerCountTv'", TextView.class);
    target.mMatchCustomerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_match_customer, "field 'mMatchCustomerRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tib_match_customer, "method 'OnClick'");
    tibMatchCustomer = view;
    // A debouncing listener ignores repeated clicks that arrive before the first one has been
    // handled, so a fast double tap opens the list screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerMatchWidget target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchCustomerCountTv = null;
    target.mMatchCustomerRecyclerView = null;

    // Removing the listener drops the button's reference to the widget through the anonymous
    // listener.
    tibMatchCustomer.setOnClickListener(null);
    tibMatchCustomer = null;
  }
}
