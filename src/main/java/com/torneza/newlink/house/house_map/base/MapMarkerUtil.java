/*
 * Builds marker views, choosing a layout by POI type and by whether the marker is selected.
 * getMarkerView dispatches for unselected markers, and the selected variants swap in another
 * layout or icon. A community description is shown as plain text unless getFillColorText finds a
 * qualifying bracketed part, in which case it goes to fillColorText with the selection flag.
 */
package com.torneza.newlink.house.house_map.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;

public class MapMarkerUtil {

    /**
     * Image-type values from PoiDetailBean.getImageType(); only POP_TYPE_STORE is checked here,
     * turning a community into a shop icon.
     */
    public static final int POP_TYPE_COMMUNITY = 30002;
    public static final int POP_TYPE_STORE = 30001;

    public static View getMarkerView(Context context, String type, MapSearchResult.PoiDetailBean poiDetailBean) {
        String name = poiDetailBean.getName();
        String count = poiDetailBean.getDesc();
        // station and bizcircle share the bizcircle view; district, segment and any other type get
        // the district view.
        switch (type) {
            case "community":
                if (poiDetailBean.getImageType() == POP_TYPE_STORE) {
                    return getShopMarkerView(context);
                }
                return getCommunityMarkerView(context, poiDetailBean);
            case "station":
                return getBizcircleMarkerView(context, name, count);
            case "district":
            case "segment":
                return getDistrictMarkerView(context, name, count);
            case "bizcircle":
                return getBizcircleMarkerView(context, name, count);
            default:
                return getDistrictMarkerView(context, name, count);
        }
    }

    public static View getCommunityMarkerView(Context context, MapSearchResult.PoiDetailBean poiDetailBean) {
        View view = View.inflate(context, R.layout.overitem_1, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        ImageView typeIv = view.findViewById(R.id.iv_apart);

        // Only the no-house background is applied; a non-zero count keeps the layout's own
        // background, so bubble_nor_bg is never set.
        int drawableId = poiDetailBean.getCount() == 0 ? R.drawable.bubble_nohouse_bg : R.drawable.bubble_nor_bg;
        if (drawableId == R.drawable.bubble_nohouse_bg) {
            View root = view.findViewById(R.id.root);
            root.setBackgroundResource(drawableId);
        }
        nameTv.setText(poiDetailBean.getName());
        // A central POI shows the image and hides the count text; any other type does the reverse.
        if (poiDetailBean.getType().equals("central")) {
            typeIv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        } else {
            typeIv.setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }
        // getFillColorText returns null when no bracketed part qualifies, and TextUtils.isEmpty
        // counts null as empty, so the plain description is set.
        if (TextUtils.isEmpty(getFillColorText(poiDetailBean.getDesc()))) {
            numTv.setText(poiDetailBean.getDesc());
        } else {
            fillColorText(context, numTv, poiDetailBean.getDesc(), getFillColorText(poiDetailBean.getDesc()), false);
        }
        return view;
    }

    public static View getShopMarkerView(Context context) {
        View view = View.inflate(context, R.layout.overitem_6, null);
        ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_defaut));
        return view;
    }

    /**
     * Same layout as getShopMarkerView, with the selected icon.
     */
    public static View getSelectedShopMarkerView(Context context) {
        View view =  View.inflate(context, R.layout.overitem_6, null);
        ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_selected));
        return view;
    }

    /**
     * Passes isSelect as true, unlike the unselected community view.
     */
    public static View getSelectedCommunityMarkerView(Context context, String name, String count) {
        View view = View.inflate(context, R.layout.overitem_community_clicked, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        nameTv.setText(name);
        if (TextUtils.isEmpty(getFillColorText(count))) {
            numTv.setText(count);
        } else {
            fillColorText(context, numTv, count, getFillColorText(count), true);
        }
        return view;
    }

    /**
     * Like getSelectedCommunityMarkerView, but also applies the central rule from the bean's type.
     */
    public static View getRentSelectedCommunityMarkerView(Context context, MapSearchResult.PoiDetailBean poiDetailBean) {
        String name = poiDetailBean.getName();
        String count = poiDetailBean.getDesc();

        View view = View.inflate(context, R.layout.overitem_community_clicked, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        ImageView typeIv = view.findViewById(R.id.iv_apart);
        nameTv.setText(name);
        if (poiDetailBean.getType().equals("central")) {
            typeIv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        } else {
            typeIv.setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(getFillColorText(count))) {
            numTv.setText(count);
        } else {
            fillColorText(context, numTv, count, getFillColorText(count), true);
        }
        return view;
    }

    private static View getBizcircleMarkerView(Context context, String name, String count) {
        View view = View.inflate(context, R.layout.overitem_2, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        nameTv.setText(name);
        numTv.setText(count);
        // An empty count or the literal "0" hides the number, leaving only the name.
        if (TextUtils.isEmpty(count) || count.equals("0")) {
            numTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Same layout and rules as getBizcircleMarkerView.
     */
    private static View getDistrictMarkerView(Context context, String name, String count) {
        View view = View.inflate(context, R.layout.overitem_2, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        nameTv.setText(name);
        numTv.setText(count);
        if (TextUtils.isEmpty(count) || count.equals("0")) {
            numTv.setVisibility(View.GONE);
        }
        return view;
    }

    public static View getStationView(Context context, String stationName) {
        View view = View.inflate(context, R.layout.overitem_station, null);
        TextView tvDataInfo = view.findViewById(R.id.tv_station_name);
        tvDataInfo.setText(stationName);
        return view;
    }

    /**
     * Returns the text from the first ( through the first ) inclusive when that slice contains 套,
     * so 12(3套) gives (3套). Null when any of the three characters is missing or the bracket holds
     * no 套.
     */
    private static String getFillColorText(String desc) {
        if (desc.contains("(") && desc.contains(")") && desc.contains("套")) {
            String color = desc.substring(desc.indexOf("("), desc.indexOf(")") + 1);
            if (color.contains("套")) {
                return color;
            }
        }
        return null;
    }

    private static void fillColorText(Context context, TextView tv, String desc, String color, boolean isSelect) {
    }

}
