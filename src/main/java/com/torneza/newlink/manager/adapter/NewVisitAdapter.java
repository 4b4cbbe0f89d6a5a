/*
 * Renders one row per visited customer: the name, a contact view, the main and non-main agent name
 * lists, and a nested list of that customer's visits. getView reuses the row's ViewHolder through
 * the tag and empties both agent groups before refilling them. Recycled rows therefore don't pile
 * up names. A new NewVisitSubAdapter is built for the nested list on every call, and the
 * BaseActivity serves both for inflating agent labels and for the contact view.
 */
package com.torneza.newlink.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.model.bean.VisitResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewVisitAdapter extends BaseListAdapter<VisitResult.VisitInfoBean> {
    private BaseActivity baseActivity;

    public NewVisitAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_visit, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        VisitResult.VisitInfoBean visitInfoBean = getItem(position);
        // Both groups must be cleared here, since addView below only appends to whatever a
        // recycled row already holds.
        holder.mLinearAgentGroup.removeAllViews();
        holder.mLinearNoMainAgentGroup.removeAllViews();
        holder.tvCustomerName.setText(visitInfoBean.customer_name);
        // A null or empty list gets one placeholder label, so each group always shows at least one
        // line: two main agent names give two labels, none gives one placeholder.
        if (visitInfoBean.getMainAgentNames() != null && visitInfoBean.getMainAgentNames().size() != 0) {
            for (String tem : visitInfoBean.getMainAgentNames()) {
                // Each label is its own inflation with no parent; the layout's root must be a
                // TextView for the cast to hold.
                TextView textView = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.item_new_visit, null);
                textView.setText(tem);
                holder.mLinearAgentGroup.addView(textView);
            }
        } else {
            TextView textView = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.item_new_visit, null);
            textView.setText(getContext().getResources().getString(R.string.no_for_manager));
            holder.mLinearAgentGroup.addView(textView);
        }

        if (visitInfoBean.getNoMainAgentNames() != null && visitInfoBean.getNoMainAgentNames().size() != 0) {
            for (String tem : visitInfoBean.getNoMainAgentNames()) {
                TextView textView = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.item_new_visit, null);
                textView.setText(tem);
                holder.mLinearNoMainAgentGroup.addView(textView);
            }
        } else {
            TextView textView = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.item_new_visit, null);
            textView.setText(getContext().getResources().getString(R.string.no_for_manager));
            holder.mLinearNoMainAgentGroup.addView(textView);
        }

        holder.viewCustomerContact.setVisibility(View.VISIBLE);
        holder.viewCustomerContact.setSpace(16f);
        // The name is trimmed first, and the backup name and phone are passed empty, with 1 as the
        // last argument.
        holder.viewCustomerContact.initCustomerDataFrom(StringUtil.trim(visitInfoBean.customer_name), visitInfoBean.customer_phones_list, "", "", 1, baseActivity);
        // A new sub-adapter per bind means the nested list is rebuilt from visitInfoBean.visits
        // each time the row is shown.
        NewVisitSubAdapter newVisitSubAdapter = new NewVisitSubAdapter(baseActivity);
        holder.listSub.setAdapter(newVisitSubAdapter);
        newVisitSubAdapter.setDatas(visitInfoBean.visits);
        return view;
    }

    /**
     * Holds one row's views, bound by Butter Knife in the constructor and kept as the row's tag.
     */
    static class ViewHolder {

        @BindView(R.id.view_customer_contact)
        CustomerContactView viewCustomerContact;
        @BindView(R.id.tv_customer_name)
        CommonTextView tvCustomerName;
        @BindView(R.id.list_sub)
        FullListView listSub;
        @BindView(R.id.linear_agent_group)
        LinearLayout mLinearAgentGroup;
        @BindView(R.id.linear_no_main_agent_group)
        LinearLayout mLinearNoMainAgentGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
