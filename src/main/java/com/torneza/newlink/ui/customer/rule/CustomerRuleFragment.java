/*
 * Shows a rule title and a list of rule entries from a RuleInfo passed in the arguments, and
 * dismisses itself on any tap. onCreate reads the argument and onCreateView fills the title and
 * adapter from it. onClick may log a click event, then pops the fragment manager's back stack.
 */
package com.torneza.newlink.ui.customer.rule;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.cydetec.common.ui.view.fulllist.FullListView;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRuleFragment extends Fragment implements View.OnClickListener {
    private TuokeHeadInfo.RuleInfo mRuleInfo;
    private CustomerRuleAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments or no "info" entry, mRuleInfo stays null and onCreateView
            // returns the bare layout with no title or adapter.
            mRuleInfo = (TuokeHeadInfo.RuleInfo) getArguments().getSerializable("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_rule, container, false);
        // The root view and the list both route taps to onClick, so a tap anywhere on the fragment
        // closes it.
        view.setOnClickListener(this);

        FullListView lv = (FullListView) view.findViewById(R.id.lv_content);
        lv.setOnClickListener(this);

        if (mRuleInfo != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtil.trim(mRuleInfo.title));
            mAdapter = new CustomerRuleAdapter(getContext());
            lv.setAdapter(mAdapter);
            mAdapter.setData(mRuleInfo.list);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // The click event is recorded only when the rule info asks for it, and it carries that
        // info's customer id.
        if (mRuleInfo != null && mRuleInfo.isCustomerIdDig) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail",
                    new DigActionParams.Builder()
                            .put("customerid", mRuleInfo.customerId)
                            .put("linkxinfangapp_click", "10058")
                            .build());
        }

        // No pop is attempted while the host activity is finishing.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) return;
        getFragmentManager().popBackStack();
    }
}
