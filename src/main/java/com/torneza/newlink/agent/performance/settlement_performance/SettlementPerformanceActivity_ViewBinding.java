/*
 * Connects each view field of SettlementPerformanceActivity to its view in the inflated layout,
 * and later releases those references. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches any root it is given. unbind clears every field the
 * constructor set, and it can run only once. mRefreshView is not handled here, because the
 * activity looks it up itself in init.
 */
package com.torneza.newlink.agent.performance.settlement_performance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private SettlementPerformanceActivity target;

    public SettlementPerformanceActivity_ViewBinding(SettlementPerformanceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SettlementPerformanceActivity_ViewBinding(SettlementPerformanceActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. If the id is absent
        // or the type differs, the lookup throws, and the quoted text names the field in that
        // error. A layout that no longer matches these fields therefore fails as soon as the
        // activity binds.
        target.mTvTotalPerfm = Utils.findRequiredViewAsType(source, R.id.tv_total_perfm, "field 'mTvTotalPerfm'", CommonTextView.class);
        target.mTvLastmounthPerfm = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_perfm, "field 'mTvLastmounthPerfm'", CommonTextView.class);
        target.mTvSeeCount = Utils.findRequiredViewAsType(source, R.id.tv_see_count, "field 'mTvSeeCount'", CommonTextView.class);
        target.mTvBySeeCount = Utils.findRequiredViewAsType(source, R.id.tv_by_see_count, "field 'mTvBySeeCount'", CommonTextView.class);
        target.mLlCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'mLlCustomer'", LinearLayout.class);
        target.mTvFirstIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_first_increase_and_effective_count, "field 'mTvFirstIncreaseAndEffectiveCount'", CommonTextView.class);
        target.mTvSecondIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_and_effective_count, "field 'mTvSecondIncreaseAndEffectiveCount'", CommonTextView.class);
        target.mLlDaikan = Utils.findRequiredViewAsType(source, R.id.ll_daikan, "field 'mLlDaikan'", LinearLayout.class);
        target.mTvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'mTvRengouCount'", CommonTextView.class);
        target.mTvRengouKuazuCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_kuazu_count, "field 'mTvRengouKuazuCount'", CommonTextView.class);
        target.mLlRengou = Utils.findRequiredViewAsType(source, R.id.ll_rengou, "field 'mLlRengou'", LinearLayout.class);
        target.mContainerPerfmBottom = Utils.findRequiredViewAsType(source, R.id.container_perfm_bottom, "field 'mContainerPerfmBottom'", LinearLayout.class);
        target.mListPerformanceSettlement = Utils.findRequiredViewAsType(source, R.id.list_performance_settlement, "field 'mListPerformanceSettlement'", ListView.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", CommonTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        SettlementPerformanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference set by the constructor; any of these fields used after unbind
        // is null.
        target.mTvTotalPerfm = null;
        target.mTvLastmounthPerfm = null;
        target.mTvSeeCount = null;
        target.mTvBySeeCount = null;
        target.mLlCustomer = null;
        target.mTvFirstIncreaseAndEffectiveCount = null;
        target.mTvSecondIncreaseAndEffectiveCount = null;
        target.mLlDaikan = null;
        target.mTvRengouCount = null;
        target.mTvRengouKuazuCount = null;
        target.mLlRengou = null;
        target.mContainerPerfmBottom = null;
        target.mListPerformanceSettlement = null;
        target.mTvHeaderTitle = null;
        target.mTvTitle = null;
    }
}
