/*
 * Turns a list of Baidu POI search results into ListView rows. The constructor copies the caller's
 * list once, so later changes to that list never show up. getView inflates a row, or reuses a
 * recycled one, and keeps the row's child views in a ViewHolder stored as the row's tag. It then
 * fills in the name and address and sets a click on the row layout that reports the row's position
 * and POI to the listener.
 */
package com.torneza.newlink.fjh.locationmap.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果列表：一行一个 POI（名称 + 地址），点击行把该 POI 交给 listener
 */
public class MapSearchResultListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the adapter's own copy of the results. A null list at construction leaves it empty,
     * so getCount returns 0 and no rows are drawn.
     */
    private final List<PoiInfo> poiInfos = new ArrayList<>();
    private final OnItemClickListener<PoiInfo> onItemClickListener;

    public MapSearchResultListAdapter(Context context, List<PoiInfo> poiInfos, OnItemClickListener<PoiInfo> onItemClickListener) {
        this.context = context;
        if (poiInfos != null) {
            this.poiInfos.addAll(poiInfos);
        }
        this.onItemClickListener = onItemClickListener;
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
        // The position doubles as the id, because the rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // for each inflated row, not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cu_view_locationpois_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PoiInfo poiInfo = poiInfos.get(position);
        holder.name.setText(poiInfo.name);
        // A null or empty address falls back to the placeholder text, so a reused row never keeps
        // the previous POI's address.
        if (TextUtils.isEmpty(poiInfo.address)) {
            holder.address.setText(R.string.cu_none_location_detail);
        } else {
            holder.address.setText(poiInfo.address);
        }
        // Search results carry no current selection, so the check mark stays hidden.
        holder.selected.setVisibility(View.GONE);
        // A new listener is set on every bind so that the captured position and poiInfo match what
        // the row shows now, not what it showed before it was recycled.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, poiInfo, v);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
        RelativeLayout layout;
        ImageView selected;

        ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.locationpois_name);
            address = convertView.findViewById(R.id.locationpois_address);
            layout = convertView.findViewById(R.id.locationpois_relayout);
            selected = convertView.findViewById(R.id.locationpois_selected);
        }
    }
}
