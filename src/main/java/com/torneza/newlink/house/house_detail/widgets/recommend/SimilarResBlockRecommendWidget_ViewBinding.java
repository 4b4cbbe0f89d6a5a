/*
 * Looks up the count text view and the recommendation list in a source view by id, stores them in
 * a SimilarResBlockRecommendWidget's fields, and sets both fields back to null on unbind.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class SimilarResBlockRecommendWidget_ViewBinding implements Unbinder {
  private SimilarResBlockRecommendWidget target;

  public SimilarResBlockRecommendWidget_ViewBinding(SimilarResBlockRecommendWidget target) {
    // Uses the widget itself as the view to search, so the widget must already contain both ids
    // when this runs.
    this(target, target);
  }

  public SimilarResBlockRecommendWidget_ViewBinding(SimilarResBlockRecommendWidget target,
      View source) {
    this.target = target;

    target.mRecommendCountTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mRecommendCountTv'", TextView.class);
    target.mSimilarRecommendList = Utils.findRequiredViewAsType(source, R.id.list_similar_recommend, "field 'mSimilarRecommendList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimilarResBlockRecommendWidget target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendCountTv = null;
    target.mSimilarRecommendList = null;
  }
}
