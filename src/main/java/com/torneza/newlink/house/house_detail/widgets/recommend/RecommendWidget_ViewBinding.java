/*
 * Binds RecommendWidget's four views and sends clicks on the full-text label to onExpanded; unbind
 * nulls the fields, detaches that listener and throws if called twice.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecommendWidget_ViewBinding implements Unbinder {
    private RecommendWidget target;

    private View mRecommendFullTextView;

    public RecommendWidget_ViewBinding(RecommendWidget target) {
        // The widget itself is the search root, so all four ids must be inside the widget's own
        // view tree.
        this(target, target);
    }

    public RecommendWidget_ViewBinding(final RecommendWidget target, View source) {
        this.target = target;

        target.tvRecommnedFeedback = Utils.findRequiredViewAsType(source, R.id.tv_recommned_feedback, "field 'tvRecommnedFeedback'", CommonTextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CommonTextView.class);
        View view;
        // This label is both a field and a click source, so it is found once, cast, and kept in
        // mRecommendFullTextView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_recommend_full_text, "field 'tvRecommendFullText' and method 'onExpanded'");
        target.tvRecommendFullText = Utils.castView(view, R.id.tv_recommend_full_text, "field 'tvRecommendFullText'", CommonTextView.class);
        mRecommendFullTextView = view;
        // Debounced clicks call onExpanded directly, with no view argument, so a fast double tap
        // does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpanded();
            }
        });
        // The feedback view gets no listener here; RecommendWidget sets one itself in bindView.
        target.rvBenchmarkingHouse = Utils.findRequiredViewAsType(source, R.id.rv_benchmarking_house, "field 'rvBenchmarkingHouse'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommnedFeedback = null;
        target.tvMessage = null;
        target.tvRecommendFullText = null;
        target.rvBenchmarkingHouse = null;

        mRecommendFullTextView.setOnClickListener(null);
        mRecommendFullTextView = null;
    }
}
