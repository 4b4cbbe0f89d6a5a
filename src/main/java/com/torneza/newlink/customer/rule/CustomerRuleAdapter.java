/*
 * Turns each rule string into one list row: every call inflates a new item_customer_rule view, and
 * its text view shows the rule's number and its trimmed text.
 */
package com.torneza.newlink.customer.rule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 描述: 客户规则
 */
public class CustomerRuleAdapter extends FullListAdapter<String> {
    public CustomerRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(ViewGroup parent, int position, String item) {
        View view = mInflate.inflate(R.layout.item_customer_rule, parent, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Position is zero-based, so the first rule is shown as number 1.
        tvContent.setText(mContext.getString(R.string.str_rule_item_content, position + 1, StringUtil.trim(item)));

        return view;
    }
}
