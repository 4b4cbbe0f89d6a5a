/*
 * Connects the view fields of SelectAgentCustomerTransferActivity to views in its layout and
 * releases them in unbind. The constructor that takes a root view finds each id under that root
 * and assigns it directly to the matching field. The one-argument constructor uses the window's
 * decor view as that root. unbind nulls the same fourteen fields and throws if it is called again
 * after the first time.
 */
package com.torneza.newlink.customer.transform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SearchView;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectAgentCustomerTransferActivity_ViewBinding implements Unbinder {
    private SelectAgentCustomerTransferActivity target;

    public SelectAgentCustomerTransferActivity_ViewBinding(SelectAgentCustomerTransferActivity target) {
        // The content view must already be set, since the lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAgentCustomerTransferActivity_ViewBinding(SelectAgentCustomerTransferActivity target, View source) {
        // Lookups throw if an id is missing or its view is not the declared type, so a layout
        // change that drops any of these ids fails here, at bind time.
        this.target = target;

        // The search_view id fills mEtShowSearch, typed as the libcore SearchView rather than as
        // an edit box.
        target.mEtShowSearch = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mEtShowSearch'", SearchView.class);
        target.mLlHistoryAgent = Utils.findRequiredViewAsType(source, R.id.ll_history_agent, "field 'mLlHistoryAgent'", LinearLayout.class);
        target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
        target.mLlReccomendAgent = Utils.findRequiredViewAsType(source, R.id.ll_reccomend_agent, "field 'mLlReccomendAgent'", LinearLayout.class);
        target.mLlReccomend = Utils.findRequiredViewAsType(source, R.id.ll_reccomend, "field 'mLlReccomend'", LinearLayout.class);
        target.mLlSameGroupAgent = Utils.findRequiredViewAsType(source, R.id.ll_same_group_agent, "field 'mLlSameGroupAgent'", LinearLayout.class);
        target.mLlSameGroup = Utils.findRequiredViewAsType(source, R.id.ll_same_group, "field 'mLlSameGroup'", LinearLayout.class);
        target.mTvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'mTvSeeMore'", CommonTextView.class);
        target.mRlSeeMore = Utils.findRequiredViewAsType(source, R.id.rl_see_more, "field 'mRlSeeMore'", RelativeLayout.class);
        target.mLlGroupAgent = Utils.findRequiredViewAsType(source, R.id.ll_group_agent, "field 'mLlGroupAgent'", LinearLayout.class);
        target.mLvSugAgent = Utils.findRequiredViewAsType(source, R.id.lv_sug_agent, "field 'mLvSugAgent'", ListView.class);
        target.mSvAgentList = Utils.findRequiredViewAsType(source, R.id.sv_agent_list, "field 'mSvAgentList'", ScrollView.class);
        target.mTvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mTvBarLeft'", CommonTextView.class);
        // Field and id names differ here: rl_recommend_see_more fills mRecommendSeeMore.
        target.mRecommendSeeMore = Utils.findRequiredViewAsType(source, R.id.rl_recommend_see_more, "field 'mRecommendSeeMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so any later unbind call throws rather than nulling the fields
        // again.
        SelectAgentCustomerTransferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtShowSearch = null;
        target.mLlHistoryAgent = null;
        target.mLlHistory = null;
        target.mLlReccomendAgent = null;
        target.mLlReccomend = null;
        target.mLlSameGroupAgent = null;
        target.mLlSameGroup = null;
        target.mTvSeeMore = null;
        target.mRlSeeMore = null;
        target.mLlGroupAgent = null;
        target.mLvSugAgent = null;
        target.mSvAgentList = null;
        target.mTvBarLeft = null;
        target.mRecommendSeeMore = null;
    }
}
