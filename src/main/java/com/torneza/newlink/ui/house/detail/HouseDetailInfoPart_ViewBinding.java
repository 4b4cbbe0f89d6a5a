/*
 * Connects HouseDetailInfoPart's annotated fields to views found under a source view, and wires
 * the cover image, the tag description layout and the tag description image to onViewClicked
 * through debouncing listeners. The constructor looks up each view by id; ButterKnife's required
 * lookups throw when a view is missing or has the wrong type. unbind later nulls every field and
 * detaches the three listeners. The three private view fields keep the clickable views so unbind
 * can still reach them after it has cleared the target's fields.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailInfoPart_ViewBinding implements Unbinder {
    private HouseDetailInfoPart target;

    /**
     * Each holds one clickable view, set in the constructor next to the matching target field, so
     * its listener can be removed in unbind.
     */
    private View view2131493306;
    private View view2131493497;
    private View view2131493323;

    @UiThread
    public HouseDetailInfoPart_ViewBinding(final HouseDetailInfoPart target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_newhouse_detail_ablam, "field 'ivNewhouseDetailAblam' and method 'onViewClicked'");
        target.ivNewhouseDetailAblam = Utils.castView(view, R.id.iv_newhouse_detail_ablam, "field 'ivNewhouseDetailAblam'", ImageView.class);
        view2131493306 = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.imgHasVr = Utils.findRequiredViewAsType(source, R.id.img_has_vr, "field 'imgHasVr'", ImageView.class);
        target.flVr = Utils.findRequiredViewAsType(source, R.id.fl_vr, "field 'flVr'", FrameLayout.class);
        target.tvDetailTitleAblamSize = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_ablam_size, "field 'tvDetailTitleAblamSize'", CommonTextView.class);
        target.rlNewhouseDetailAblam = Utils.findRequiredViewAsType(source, R.id.rl_newhouse_detail_ablam, "field 'rlNewhouseDetailAblam'", RelativeLayout.class);
        target.tvDetailTitleArea = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_area, "field 'tvDetailTitleArea'", CommonTextView.class);
        target.tvDetailTitleName = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_name, "field 'tvDetailTitleName'", CommonTextView.class);
        target.tvDetailTitleAlias = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_alias, "field 'tvDetailTitleAlias'", CommonTextView.class);
        target.tvDetailTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_content, "field 'tvDetailTitleContent'", CommonTextView.class);
        target.ivDetailAvgPriceTrend = Utils.findRequiredViewAsType(source, R.id.iv_detail_avg_price_trend, "field 'ivDetailAvgPriceTrend'", ImageView.class);
        target.tvDetailTitlePaiming = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_paiming, "field 'tvDetailTitlePaiming'", CommonTextView.class);
        target.tvDetailTitleZongjia = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_zongjia, "field 'tvDetailTitleZongjia'", CommonTextView.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", HouseTagView.class);
        // Looked up as a plain View; its click listener is set in onBindData, not here.
        target.btnMarkClose = Utils.findRequiredView(source, R.id.btn_mark_close, "field 'btnMarkClose'");
        target.markVr = Utils.findRequiredViewAsType(source, R.id.mark_vr, "field 'markVr'", FrameLayout.class);

        // Both tag description views route to the same handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_tag_desc_layout, "field 'tagDescLayout' and method 'onViewClicked'");
        target.tagDescLayout = Utils.castView(view, R.id.ll_tag_desc_layout, "field 'tagDescLayout'", LinearLayout.class);
        view2131493497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_tag_desc_image, "field 'tagDescImage' and method 'onViewClicked'");
        target.tagDescImage = Utils.castView(view, R.id.iv_tag_desc_image, "field 'tagDescImage'", ImageView.class);
        view2131493323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HouseDetailInfoPart target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNewhouseDetailAblam = null;
        target.imgHasVr = null;
        target.flVr = null;
        target.tvDetailTitleAblamSize = null;
        target.rlNewhouseDetailAblam = null;
        target.tvDetailTitleArea = null;
        target.tvDetailTitleName = null;
        target.tvDetailTitleAlias = null;
        target.tvDetailTitleContent = null;
        target.ivDetailAvgPriceTrend = null;
        target.tvDetailTitlePaiming = null;
        target.tvDetailTitleZongjia = null;
        target.llTags = null;
        target.btnMarkClose = null;
        target.markVr = null;
        target.tagDescLayout = null;
        target.tagDescImage = null;

        // Listeners are removed through the kept references, since the target's fields were nulled
        // just above.
        view2131493306.setOnClickListener(null);
        view2131493306 = null;
        view2131493497.setOnClickListener(null);
        view2131493497 = null;
        view2131493323.setOnClickListener(null);
        view2131493323 = null;
    }
}
