/*
 * Binds the five views of an IncreasedLikeItemView by looking each one up by id in a source view
 * and assigning it to the matching field of the target, then sets those fields back to null on
 * unbind. The one-argument constructor uses the target itself as the source view.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class IncreasedLikeItemView_ViewBinding implements Unbinder {
    private IncreasedLikeItemView target;

    public IncreasedLikeItemView_ViewBinding(IncreasedLikeItemView target) {
        this(target, target);
    }

    public IncreasedLikeItemView_ViewBinding(IncreasedLikeItemView target, View source) {
        this.target = target;

        // Each lookup is a required one, so a layout that lacks one of these ids, or holds a view
        // of another type there, fails here at construction instead of leaving a null field.
        target.mIncreasedLikeTitle = Utils.findRequiredViewAsType(source, R.id.increased_like_title, "field 'mIncreasedLikeTitle'", CommonTextView.class);
        target.mIconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'mIconContainer'", GridView.class);
        target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", CommonTextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", CommonTextView.class);
        target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        IncreasedLikeItemView target = this.target;
        // Unbinding works once: the target reference is cleared first, so a second call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIncreasedLikeTitle = null;
        target.mIconContainer = null;
        target.mTvNewsTitle = null;
        target.mTvDetail = null;
        target.mNewsContent = null;
    }
}
