/*
 * Binds the list of coworkers attached to a report, showing each one's name, a team line built by
 * filling an HTML string resource with orgName, and a delete button. The button reports its row
 * position to the DelBtnClickListener set through setDelBtnClickListener; until one is set, taps
 * do nothing.
 */
package com.torneza.newlink.work.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.base.StringUtil;

public class NewReportCoworkerAdapter extends BaseListAdapter<NewHouseAgentItem> {
    private DelBtnClickListener clickListener;

    public NewReportCoworkerAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_newreport_coworker_item, null);
            holder = new ItemHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.team = convertView.findViewById(R.id.team);
            holder.deleteBtn = convertView.findViewById(R.id.deleteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseAgentItem agentItem = getItem(position);
        if (agentItem != null) {
            holder.name.setText(agentItem.name);
            holder.team.setText(StringUtil.getFromHtmlString(context.getString(R.string.new_report_coworker_team),new String[]{agentItem.orgName}));
            // The position is captured in this listener, so it is rebuilt on every bind to match
            // the row's current slot.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        clickListener.onDelBtnClicked(position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setDelBtnClickListener(DelBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ItemHolder {
        TextView name;
        TextView team;
        TextView deleteBtn;
    }

    /**
     * Callback for delete taps; it receives the adapter position of the tapped row.
     */
    public interface DelBtnClickListener {
        void onDelBtnClicked(int position);
    }
}
