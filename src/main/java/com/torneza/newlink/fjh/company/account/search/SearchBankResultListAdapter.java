/*
 * Feeds a list view with bank branch search results: updataBean replaces the whole result set and
 * asks for a redraw, and getView turns each BankInfoBean into a row showing only its branch name.
 * Rows are recycled through a ViewHolder kept in the view's tag, and tapping a row hands its
 * position, bean and view to the listener given at construction.
 */
package com.torneza.newlink.fjh.company.account.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.account.bean.BankInfoBean;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表适配器
 */
public class SearchBankResultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list of current results; it starts empty and is never null, so getCount
     * and getView read it without checks.
     */
    private List<BankInfoBean> poiInfos;
    private OnItemClickListener<BankInfoBean> onItemClickListener;

    public SearchBankResultListAdapter(Context context, OnItemClickListener<BankInfoBean> onItemClickListener) {
        this.context = context;
        poiInfos = new ArrayList<>();
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears before copying, so a null or empty list leaves no rows; the redraw is requested in
     * both cases.
     */
    public void updataBean(List<BankInfoBean> list) {
        poiInfos.clear();
        if (list != null && list.size() > 0) {
            poiInfos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return poiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it is not tied to a bank record and changes when
        // results are replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its holder is stored in the tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map_store_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The focus label, address and distance views are hidden on every bind, so each row shows
        // only the branch name.
        holder.foucus_name.setVisibility(View.GONE);
        final BankInfoBean poiInfoBean = poiInfos.get(position);
        holder.poisearch_name.setVisibility(View.VISIBLE);
        String bankBranchName = poiInfoBean.bankBranchName;
        SensitiveDataMonitor.monitor(bankBranchName);
        holder.poisearch_name.setText(bankBranchName);
        holder.poisearch_address.setVisibility(View.GONE);
        holder.poisearch_distance.setVisibility(View.GONE);
        // The listener is set again on each bind so that a recycled row reports the position and
        // bean it shows now.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, poiInfoBean, v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView poisearch_name;
        private TextView poisearch_address;
        private TextView poisearch_distance;
        private TextView foucus_name;
        private RelativeLayout item_layout;

        public ViewHolder(View view) {
            poisearch_name = (TextView) view.findViewById(R.id.poisearch_name);
            poisearch_address = (TextView) view.findViewById(R.id.poisearch_address);
            poisearch_distance = (TextView) view.findViewById(R.id.poisearch_distance);
            item_layout = (RelativeLayout) view.findViewById(R.id.ll_item_layout);
            foucus_name = (TextView) view.findViewById(R.id.item_jujiao);
        }
    }
}
