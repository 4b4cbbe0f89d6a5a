/*
 * Connects AgentBusinessCardActivity to its layout. The constructor looks up each required view by
 * id under the source view, assigns it to the matching activity field, and attaches debouncing
 * click listeners to the save and close buttons; both forward to onViewClicked. unbind reverses
 * all of this: it nulls the fields and detaches both listeners. It may run only once per binding.
 */
package com.torneza.newlink.agent.business_card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class AgentBusinessCardActivity_ViewBinding implements Unbinder {
  private AgentBusinessCardActivity target;

  /**
   * Keeps the save button so unbind can remove its listener.
   */
  private View view2131427505;

  /**
   * Keeps the close button for the same reason.
   */
  private View view2131428055;

  public AgentBusinessCardActivity_ViewBinding(AgentBusinessCardActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public AgentBusinessCardActivity_ViewBinding(final AgentBusinessCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", CommonTextView.class);
    target.tvAgentDesc = Utils.findRequiredViewAsType(source, R.id.tv_agent_desc, "field 'tvAgentDesc'", CommonTextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", CommonTextView.class);
    target.tvRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_rating_desc, "field 'tvRatingDesc'", CommonTextView.class);
    target.tvHelpCount = Utils.findRequiredViewAsType(source, R.id.tv_help_count, "field 'tvHelpCount'", CommonTextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.llAgentCard = Utils.findRequiredViewAsType(source, R.id.ll_agent_card, "field 'llAgentCard'", LinearLayout.class);
    // Only the click listener is needed for this view, so no field is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131427505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131428055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgentBusinessCardActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivHeader = null;
    target.tvAgentName = null;
    target.tvAgentDesc = null;
    target.tvRating = null;
    target.tvRatingDesc = null;
    target.tvHelpCount = null;
    target.ivQrCode = null;
    target.llAgentCard = null;

    // Detaching the listeners ensures a late click cannot reach the activity after its fields are
    // nulled.
    view2131427505.setOnClickListener(null);
    view2131427505 = null;
    view2131428055.setOnClickListener(null);
    view2131428055 = null;
  }
}
