/*
 * Adapter for a list of Baidu map POIs that shows the source array in reverse order, with a name
 * and address on each row. A check mark appears on the row whose name equals the current location
 * string. The constructor and updateItems both rebuild the internal LinkedList from the array, and
 * updateItems also redraws the list. setLocation only stores the new string, so the caller must
 * trigger a redraw for the check mark to move. Row taps are passed to the supplied listener with
 * the position and the POI.
 */
package com.torneza.newlink.fjh.locationmap.map;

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
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;

import java.util.LinkedList;

public class MapHistoryLocationAdapter extends BaseAdapter {
    private Context context;
    private PoiInfo[] poiInfos;
    private LinkedList<PoiInfo> poiInfoList = new LinkedList<PoiInfo>();
    private OnItemClickListener<PoiInfo> onItemClickListener;
    private String mLocation;
    public MapHistoryLocationAdapter(Context context, PoiInfo[] poiInfos, OnItemClickListener<PoiInfo> onItemClickListener, String mLocation) {
        this.context = context;
        this.poiInfos = poiInfos;
        this.onItemClickListener = onItemClickListener;
        this.mLocation = mLocation;

        translateQueueToList();
    }

    /**
     * 将数组转换为LinkedList
     * */
    private void translateQueueToList() {
        // Cleared first so that a rebuild replaces the earlier items instead of adding to them.
        poiInfoList.clear();
        // A null array gives an empty list, so getCount returns 0.
        int length = poiInfos == null ? 0 : poiInfos.length;
        for (int i = 0; i < length; i++) {
            // addFirst reverses the order: the array [A, B, C] becomes the list [C, B, A], so
            // position 0 shows the last array element.
            poiInfoList.addFirst(poiInfos[i]);
        }
    }

    @Override
    public int getCount() {
        return poiInfoList == null ? 0 : poiInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows reuse the holder stored in the tag, so child views are looked up only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cu_view_locationpois_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PoiInfo poiInfo = poiInfoList.get(position);
        // When there is no address, the row shows a placeholder address and adds a suffix string
        // to the name.
        if (TextUtils.isEmpty(poiInfo.address)) {
            holder.locationpoi_address.setText(UIUtils.getString(R.string.cu_none_location_detail));
            holder.locationpoi_name.setText(poiInfo.name + UIUtils.getString(R.string.cu_diy_position));
        } else {
            holder.locationpoi_address.setText(poiInfo.address);
            holder.locationpoi_name.setText(poiInfo.name);
        }
        // The match is an exact comparison between the POI name and mLocation.
        if(!StringUtil.isEmpty(mLocation) && mLocation.equals(poiInfo.name)){
            holder.locationpos_selected.setVisibility(View.VISIBLE);
            holder.locationpos_selected.setImageResource(R.drawable.cu_ic_duihao);
        }else{
            // GONE must be set explicitly because a recycled view may still show the mark from an
            // earlier row.
            holder.locationpos_selected.setVisibility(View.GONE);
        }
        holder.locationpoi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time, so after a rebuild this returns whatever POI is
                // now at that position.
                onItemClickListener.onItemClick(position, poiInfoList.get(position), v);

            }
        });

        return convertView;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * Caches the four child views of one row.
     */
    class ViewHolder {
        TextView locationpoi_name;
        TextView locationpoi_address;
        RelativeLayout locationpoi_layout;
        ImageView locationpos_selected;

        ViewHolder(View convertView) {
            locationpoi_name = convertView.findViewById(R.id.locationpois_name);
            locationpoi_address = convertView.findViewById(R.id.locationpois_address);
            locationpoi_layout = convertView.findViewById(R.id.locationpois_relayout);
            locationpos_selected = convertView.findViewById(R.id.locationpois_selected);
        }
    }


    /**
     * Replaces the source array, rebuilds the reversed list and tells the attached view to redraw.
     */
    public void updateItems(PoiInfo[] poiInfos) {
        this.poiInfos = poiInfos;
        translateQueueToList();
        notifyDataSetChanged();
    }
}
