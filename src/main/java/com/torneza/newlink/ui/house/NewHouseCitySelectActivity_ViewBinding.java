/*
 * Looks up three views of the city select activity, stores them in its fields and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. A lookup of a
 * missing view or of a wrong type fails at once, and the error names the quoted field.
 */
package com.torneza.newlink.ui.house;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Binds the current-city text, the city list and the back button of the city select screen.
 */
public class NewHouseCitySelectActivity_ViewBinding implements Unbinder {
  private NewHouseCitySelectActivity target;

  @UiThread
  public NewHouseCitySelectActivity_ViewBinding(NewHouseCitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseCitySelectActivity_ViewBinding(NewHouseCitySelectActivity target, View source) {
    this.target = target;

    target.mTvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", CommonTextView.class);
    target.mNewhouseCityList = Utils.findRequiredViewAsType(source, R.id.newhouse_city_list, "field 'mNewhouseCityList'", ListView.class);
    // The back button's id fills the field named mTvGone.
    target.mTvGone = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mTvGone'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseCitySelectActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.mTvCurrentCity = null;
    target.mNewhouseCityList = null;
    target.mTvGone = null;
  }
}
