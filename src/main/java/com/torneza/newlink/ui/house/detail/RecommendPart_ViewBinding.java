/*
 * Connects RecommendPart's annotated fields and its onExpanded click handler to views of an
 * inflated layout through Butter Knife's Utils lookups, and undoes that in unbind. The constructor
 * finds each view by id, failing if a required one is missing or has the wrong type, and routes
 * clicks on tv_recommend_full_text to onExpanded. unbind nulls every field and the listener and
 * may run only once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecommendPart_ViewBinding implements Unbinder {
  private RecommendPart target;

  private View view2131494253;

  @UiThread
  public RecommendPart_ViewBinding(final RecommendPart target, View source) {
    this.target = target;

    View view;
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", CommonTextView.class);
    target.tvRecommnedFeedback = Utils.findRequiredViewAsType(source, R.id.tv_recommned_feedback, "field 'tvRecommnedFeedback'", CommonTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CommonTextView.class);
    // The full-text view is both a field and a click target, so it is fetched once, cast
    // separately, and kept in view2131494253 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_recommend_full_text, "field 'tvRecommendFullText' and method 'onExpanded'");
    target.tvRecommendFullText = Utils.castView(view, R.id.tv_recommend_full_text, "field 'tvRecommendFullText'", CommonTextView.class);
    view2131494253 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so one tap
    // toggles the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpanded();
      }
    });
    target.rvBenchmarkingHouse = Utils.findRequiredViewAsType(source, R.id.rv_benchmarking_house, "field 'rvBenchmarkingHouse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPart target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendTitle = null;
    target.tvRecommnedFeedback = null;
    target.tvMessage = null;
    target.tvRecommendFullText = null;
    target.rvBenchmarkingHouse = null;

    view2131494253.setOnClickListener(null);
    view2131494253 = null;
  }
}
