/*
 * Connects an AgentAuthorityView's annotated fields to the views inside its inflated layout, and
 * can later detach them. The constructor looks up each id under the source view and assigns the
 * result to the matching field. unbind clears the reference to the target and sets every field
 * back to null. The binding can be unbound only once: a second unbind throws instead of silently
 * doing nothing.
 */
package com.torneza.newlink.agent.receive_order.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class AgentAuthorityView_ViewBinding implements Unbinder {
  private AgentAuthorityView target;

  /**
   * With no separate source, the target view itself is searched, which fits AgentAuthorityView
   * inflating its layout into itself.
   */
  public AgentAuthorityView_ViewBinding(AgentAuthorityView target) {
    this(target, target);
  }

  public AgentAuthorityView_ViewBinding(AgentAuthorityView target, View source) {
    this.target = target;

    // Each lookup is required and typed. If an id is absent from the source, or the view found is
    // not of the given class, the lookup fails and the quoted text names the field in the error,
    // so the layout and these field types must stay in step.
    target.mAgentAuthorityInfoLayout = Utils.findRequiredViewAsType(source, R.id.agent_authority_info_layout, "field 'mAgentAuthorityInfoLayout'", LinearLayout.class);
    target.mStatusAttachedLayout = Utils.findRequiredViewAsType(source, R.id.status_attached_layout, "field 'mStatusAttachedLayout'", RelativeLayout.class);
    target.mStatusEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.agent_authority_endtime_layout, "field 'mStatusEndTimeLayout'", RelativeLayout.class);
    target.mAgentAuthorityDetailLayout = Utils.findRequiredViewAsType(source, R.id.agent_authority_detail_layout, "field 'mAgentAuthorityDetailLayout'", RelativeLayout.class);
    target.mAgentAuthorityReasonLayout = Utils.findRequiredViewAsType(source, R.id.authority_reason_layout, "field 'mAgentAuthorityReasonLayout'", RelativeLayout.class);
    target.mAgentAuthorityDetailAttachedLayout = Utils.findRequiredViewAsType(source, R.id.agent_authority_detail_attached_layout, "field 'mAgentAuthorityDetailAttachedLayout'", LinearLayout.class);
    target.mAgentAuthorityStatusTitle = Utils.findRequiredViewAsType(source, R.id.agent_authority_status_title, "field 'mAgentAuthorityStatusTitle'", CommonTextView.class);
    target.mAgentAuthorityStatus = Utils.findRequiredViewAsType(source, R.id.agent_authority_status, "field 'mAgentAuthorityStatus'", CommonTextView.class);
    target.mTvStatusAttached = Utils.findRequiredViewAsType(source, R.id.tv_status_attached, "field 'mTvStatusAttached'", CommonTextView.class);
    target.mAgentAuthorityStarttime = Utils.findRequiredViewAsType(source, R.id.agent_authority_starttime, "field 'mAgentAuthorityStarttime'", CommonTextView.class);
    target.mAgentAuthorityEndtime = Utils.findRequiredViewAsType(source, R.id.agent_authority_endtime, "field 'mAgentAuthorityEndtime'", CommonTextView.class);
    target.mTvAgentAuthorityReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_agent_authority_reason_title, "field 'mTvAgentAuthorityReasonTitle'", CommonTextView.class);
    target.mTvAgentAuthorityReason = Utils.findRequiredViewAsType(source, R.id.tv_agent_authority_reason, "field 'mTvAgentAuthorityReason'", CommonTextView.class);
    target.mTvAgentAuthorityDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_agent_authority_detail_title, "field 'mTvAgentAuthorityDetailTitle'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    AgentAuthorityView target = this.target;
    // target is cleared right below, so any second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so calling update or historyListStyle on it fails at
    // the first view access.
    target.mAgentAuthorityInfoLayout = null;
    target.mStatusAttachedLayout = null;
    target.mStatusEndTimeLayout = null;
    target.mAgentAuthorityDetailLayout = null;
    target.mAgentAuthorityReasonLayout = null;
    target.mAgentAuthorityDetailAttachedLayout = null;
    target.mAgentAuthorityStatusTitle = null;
    target.mAgentAuthorityStatus = null;
    target.mTvStatusAttached = null;
    target.mAgentAuthorityStarttime = null;
    target.mAgentAuthorityEndtime = null;
    target.mTvAgentAuthorityReasonTitle = null;
    target.mTvAgentAuthorityReason = null;
    target.mTvAgentAuthorityDetailTitle = null;
  }
}
