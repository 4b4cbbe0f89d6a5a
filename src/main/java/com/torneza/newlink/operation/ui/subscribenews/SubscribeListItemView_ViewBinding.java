/*
 * Fills the view fields of SubscribeListItemView from its list-item layout and clears them again
 * on unbind. The constructor looks up each id under a source view and stores the result, cast to
 * the field's type, in the target. unbind nulls every field it set and can run only once.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeListItemView_ViewBinding implements Unbinder {
    /**
     * Holds the bound item until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private SubscribeListItemView target;

    /**
     * The item is passed as its own source, so its layout must be inflated before this constructor
     * runs.
     */
    public SubscribeListItemView_ViewBinding(SubscribeListItemView target) {
        this(target, target);
    }

    /**
     * Lookups run in no required order; each depends only on its own id being present under
     * source.
     */
    public SubscribeListItemView_ViewBinding(SubscribeListItemView target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, and the quoted field
        // description names the failing field in the message.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", CommonTextView.class);
        target.mTvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTvNewsTime'", CommonTextView.class);
        target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'mMiddleLayout'", LinearLayout.class);
        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", LinearLayout.class);
        target.mAgentIconContainer = Utils.findRequiredViewAsType(source, R.id.agent_icon_container, "field 'mAgentIconContainer'", LinearLayout.class);
        target.mTvLikeSummary = Utils.findRequiredViewAsType(source, R.id.tv_like_summary, "field 'mTvLikeSummary'", CommonTextView.class);
        target.mIconLike = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'mIconLike'", ImageView.class);
        target.mIconLikeLayout = Utils.findRequiredViewAsType(source, R.id.icon_like_layout, "field 'mIconLikeLayout'", FrameLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
        target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", CommonTextView.class);
        target.mTvSrcName = Utils.findRequiredViewAsType(source, R.id.tv_src_name, "field 'mTvSrcName'", CommonTextView.class);
        target.mTvDealtimeName = Utils.findRequiredViewAsType(source, R.id.tv_dealtime_name, "field 'mTvDealtimeName'", CommonTextView.class);
        target.mTvCostName = Utils.findRequiredViewAsType(source, R.id.tv_cost_name, "field 'mTvCostName'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        // The binding is copied to a local and the field cleared before the views are released, so
        // a repeated call hits the null check and throws.
        SubscribeListItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Views are released in the same set as they were bound; a field added to the constructor
        // needs a matching null here.
        target.mTopLayout = null;
        target.mTvNewsTitle = null;
        target.mTvNewsTime = null;
        target.mMiddleLayout = null;
        target.mCardContainer = null;
        target.mAgentIconContainer = null;
        target.mTvLikeSummary = null;
        target.mIconLike = null;
        target.mIconLikeLayout = null;
        target.mBottomLayout = null;
        target.mTvOrderInfo = null;
        target.mTvSrcName = null;
        target.mTvDealtimeName = null;
        target.mTvCostName = null;
    }
}
