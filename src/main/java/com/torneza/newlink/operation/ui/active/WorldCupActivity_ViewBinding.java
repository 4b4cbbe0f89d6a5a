/*
 * Binds the views of a WorldCupActivity layout to the activity's fields and sends clicks on the
 * right title-bar text to its OnClick method. Each constructor looks up every view by id under a
 * root view and casts it to the field's type. The one clickable view is also kept here so unbind
 * can detach its listener. unbind must come after binding and may run only once, because a second
 * call throws.
 */
package com.torneza.newlink.operation.ui.active;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorldCupActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WorldCupActivity target;

    /**
     * Holds the right title-bar view so unbind can remove its click listener.
     */
    private View view7f0b06dd;

    public WorldCupActivity_ViewBinding(WorldCupActivity target) {
        // Searches from the window's decor view, so every id below must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public WorldCupActivity_ViewBinding(final WorldCupActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent, and the quoted field name appears in
        // the message.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
        target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mCivAgentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_agent_avatar, "field 'mCivAgentAvatar'", CircleImageView.class);
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", TextView.class);
        target.mTvAgentNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_agent_name_desc, "field 'mTvAgentNameDesc'", TextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQRCode'", ImageView.class);
        // Looked up as a plain View first, so the same reference serves both the field cast and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvRightBar' and method 'OnClick'");
        target.mTvRightBar = Utils.castView(view, R.id.tv_bar_right, "field 'mTvRightBar'", TextView.class);
        view7f0b06dd = view;
        // The debouncing listener suppresses rapid repeated clicks before they reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'mCoverImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorldCupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateLayout = null;
        target.mSvContainer = null;
        target.mFlContainer = null;
        target.mCivAgentAvatar = null;
        target.mTvAgentName = null;
        target.mTvAgentNameDesc = null;
        target.mIvQRCode = null;
        target.mTvRightBar = null;
        target.mCoverImg = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view7f0b06dd.setOnClickListener(null);
        view7f0b06dd = null;
    }
}
