/*
 * Binds the four views of one SugAgentAdapter.ViewHolder row to their ids inside the row view
 * passed in, and nulls them in unbind. The only constructor takes the root as an argument, so
 * lookups always search the supplied row rather than a window.
 */
package com.torneza.newlink.customer.transform;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class SugAgentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SugAgentAdapter.ViewHolder target;

    /**
     * Each lookup throws if the row layout lacks the id or holds a different view type there.
     */
    public SugAgentAdapter$ViewHolder_ViewBinding(SugAgentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvAgentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agent_avatar, "field 'mIvAgentAvatar'", RoundedImageView.class);
        target.mTvAgentBaseinfo = Utils.findRequiredViewAsType(source, R.id.tv_agent_baseinfo, "field 'mTvAgentBaseinfo'", CommonTextView.class);
        target.mTvAreaOrg = Utils.findRequiredViewAsType(source, R.id.tv_area_org, "field 'mTvAreaOrg'", CommonTextView.class);
        target.mTvDealRate = Utils.findRequiredViewAsType(source, R.id.tv_deal_rate, "field 'mTvDealRate'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        SugAgentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAgentAvatar = null;
        target.mTvAgentBaseinfo = null;
        target.mTvAreaOrg = null;
        target.mTvDealRate = null;
    }
}
