/*
 * Fills the seven view fields of the agent row holder by looking up each id under the row view,
 * and clears them on unbind. Every lookup is required and checked against the expected class, so a
 * row layout lacking one of these ids fails while binding. unbind nulls the stored holder first,
 * so calling it a second time throws IllegalStateException.
 */
package com.torneza.newlink.customer.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseManagerSelectPartnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewHouseManagerSelectPartnerAdapter.ViewHolder target;

    /**
     * The root is the inflated row view that the holder's constructor passes to ButterKnife.bind.
     */
    public NewHouseManagerSelectPartnerAdapter$ViewHolder_ViewBinding(NewHouseManagerSelectPartnerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
        target.mTvAgentUsercode = Utils.findRequiredViewAsType(source, R.id.tv_agent_usercode, "field 'mTvAgentUsercode'", CommonTextView.class);
        target.mTvAgentPosition = Utils.findRequiredViewAsType(source, R.id.tv_agent_position, "field 'mTvAgentPosition'", CommonTextView.class);
        target.mAgentInfoLinear = Utils.findRequiredViewAsType(source, R.id.agent_info_linear, "field 'mAgentInfoLinear'", LinearLayout.class);
        target.mCbIsChecked = Utils.findRequiredViewAsType(source, R.id.cb_is_checked, "field 'mCbIsChecked'", ImageView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewHouseManagerSelectPartnerAdapter.ViewHolder target = this.target;
        // Guards against clearing the same holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvAgentName = null;
        target.mTvAgentUsercode = null;
        target.mTvAgentPosition = null;
        target.mAgentInfoLinear = null;
        target.mCbIsChecked = null;
        target.mLlContainer = null;
    }
}
