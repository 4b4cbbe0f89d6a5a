/*
 * Binds and releases AgentTinyCard's four child views in ButterKnife's form. The constructor looks
 * up each id under the source view and casts it to the field's type, failing if a view is absent
 * or of another type. unbind clears those fields and can be called only once.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class AgentTinyCard_ViewBinding implements Unbinder {
    private AgentTinyCard target;

    public AgentTinyCard_ViewBinding(AgentTinyCard target) {
        // The card is its own root view, so it serves as both the target and the source for the
        // lookups.
        this(target, target);
    }

    public AgentTinyCard_ViewBinding(AgentTinyCard target, View source) {
        this.target = target;

        target.mAgentIcon = Utils.findRequiredViewAsType(source, R.id.agent_icon, "field 'mAgentIcon'", RoundedImageView.class);
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
        target.mTvAgentGroup = Utils.findRequiredViewAsType(source, R.id.tv_agent_group, "field 'mTvAgentGroup'", CommonTextView.class);
        target.mTvAgentManager = Utils.findRequiredViewAsType(source, R.id.tv_agent_manager, "field 'mTvAgentManager'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        AgentTinyCard target = this.target;
        // A second unbind call throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAgentIcon = null;
        target.mTvAgentName = null;
        target.mTvAgentGroup = null;
        target.mTvAgentManager = null;
    }
}
