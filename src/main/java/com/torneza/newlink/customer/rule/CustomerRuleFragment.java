/*
 * Shows a rule sheet that closes on any tap. onCreate reads a serialized RuleInfo from the
 * arguments under "info". onCreateView fills the title and hands the rule strings to
 * CustomerRuleAdapter. onClick is wired to both the root view and the list: it may save a click
 * event, then pops the fragment back stack.
 */
package com.torneza.newlink.customer.rule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.component.UiCache;

/**
 * 描述: 客户规则
 */
public class CustomerRuleFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "CustomerRuleFragment";
    private TuokeHeadInfo.RuleInfo mRuleInfo;
    private CustomerRuleAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments; the view then shows no title or rules, but
            // taps still close it.
            mRuleInfo = (TuokeHeadInfo.RuleInfo) bundle.getSerializable("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_rule, container, false);
        view.setOnClickListener(this);

        FullListView lvContent = view.findViewById(R.id.lv_content);
        lvContent.setOnClickListener(this);

        if (mRuleInfo != null) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(StringUtil.trim(mRuleInfo.title));

            mAdapter = new CustomerRuleAdapter(getContext());
            lvContent.setAdapter(mAdapter);
            mAdapter.setData(mRuleInfo.list);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The click event, tagged with the customer id, is saved only when the rule info asks for
        // it; a tap with no rule info skips it.
        if (mRuleInfo != null && mRuleInfo.isCustomerIdDig) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", mRuleInfo.customerId)
                    .put("linkxinfangapp_click", "10058")
                    .build());
        }

        // Pops only while the context's owner is still alive; a failure to pop is logged and the
        // tap is otherwise ignored.
        if (UiCache.checkLifeAlive(getContext())) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                LogUtil.e(TAG, "popBackStack failed");
            }
        }
    }
}
