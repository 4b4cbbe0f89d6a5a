/*
 * List adapter for the coworkers already chosen in a new report. Each row shows the agent's name
 * and a team line built from a string resource filled with orgName. Its delete button passes the
 * row position to the listener set through setDelBtnClickListener, and the listener is left to
 * update the data and refresh the list.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 新建报备协作人列表adapter
 */

public class NewReportCoworkerAdapter extends BaseListAdapter<NewHouseAgentItem> {

    public NewReportCoworkerAdapter(Context context) {
        super(context);
    }

    /**
     * View holder cached in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ItemHolder {
        TextView name;
        TextView team;
        TextView deleteBtn;
    }

    private DelBtnClickListener clickListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_newreport_coworker_item, null);
            holder = new ItemHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.team = (TextView) convertView.findViewById(R.id.team);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseAgentItem item = getItem(position);
        // A row is only bound when getItem returns a non-null item.
        if (item != null) {
            holder.name.setText(item.name);
            // orgName is the only argument used to fill the string resource, and the result is
            // rendered as HTML text.
            holder.team.setText(StringUtil.getFromHtmlString(context.getString(R.string.new_report_coworker_team),
                    new String[]{item.orgName}));
            // The listener is set again on every bind, so a recycled row reports its current
            // position, not an old one.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click is ignored.
                    if (clickListener != null) {
                        clickListener.onDelBtnClicked(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The position is the adapter index at bind time; removing the item and refreshing the list is
     * left to the implementer.
     */
    public interface DelBtnClickListener {
        void onDelBtnClicked(int position);
    }

    public void setDelBtnClickListener(DelBtnClickListener listener) {
        this.clickListener = listener;
    }
}
