/*
 * Builds the Android views drawn as marker bubbles on a map of search POIs. getMarkerView picks a
 * builder from the group type, and the shop, selected community, rent-selected community and
 * station builders are also called directly. Each builder inflates a fresh layout and, where it
 * shows text, passes each string to SensitiveDataMonitor.monitor before setting it. The community
 * builders share getFillColorText, which pulls a bracketed count segment out of the description
 * and, when one is found, routes the text through fillColorText instead of setting it directly.
 */
package com.torneza.newlink.libcore.view.map.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class MapMarkerUtil {

    /**
     * Image type that makes getMarkerView draw a community POI as a shop icon.
     */
    public static final int POP_TYPE_STORE = 30001;
    public static final int POP_TYPE_COMMUNITY = 30002;

    /**
     * Community POIs with image type POP_TYPE_STORE get the shop icon and other communities get
     * the count bubble. Business circles and subway stations get the two-line bubble, and
     * districts, subway segments and unknown types get the district bubble. groupType must be
     * non-null, since a string switch on null throws NullPointerException.
     */
    public static View getMarkerView(Context context, String groupType, MapSearchResult.PoiDetailBean poiDetailBean) {

        String mapPoiTitle = poiDetailBean.getName();
        String mapPoiContent = poiDetailBean.getDesc();
        View view = null;
        switch (groupType) {
            case MapRequestFields.TYPE_COMMUNITY:
                if (poiDetailBean.getImageType() == POP_TYPE_STORE)
                    view = getShopMarkerView(context);
                else
                    view = getCommunityMarkerView(context, poiDetailBean);
                break;
            case MapRequestFields.TYPE_BIZCIRCLE:
            case MapRequestFields.TYPE_SUBWAY_STATION:
                view = getBizcircleMarkerView(context, mapPoiTitle, mapPoiContent);
                break;
            case MapRequestFields.TYPE_DISTRICT:
            case MapRequestFields.TYPE_SUBWAY_SEGMENT:
                view = getDistrictMarkerView(context, mapPoiTitle, mapPoiContent);
                break;
            default:
                view = getDistrictMarkerView(context, mapPoiTitle, mapPoiContent);
        }
        return view;
    }

    /**
     * 小区标记
     */
    public static View getCommunityMarkerView(Context context, MapSearchResult.PoiDetailBean poiDetailBean) {

        View view = View.inflate(context, R.layout.overitem_1, null);

        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        ImageView ivApart = (ImageView) view.findViewById(R.id.iv_apart);

        // Only a count of zero swaps the root background for the no-house bubble; any other count
        // keeps the layout's own background, so the bubble_nor_bg value is never applied.
        int apartResId = R.drawable.bubble_nor_bg;
        if (poiDetailBean.getCount() == 0) {//没有房源，背景灰色
            apartResId = R.drawable.bubble_nohouse_bg;
        } else {
            apartResId = R.drawable.bubble_nor_bg;
        }
        if (apartResId == R.drawable.bubble_nohouse_bg)
            view.findViewById(R.id.root).setBackgroundResource(apartResId);

        SensitiveDataMonitor.monitor(poiDetailBean.getName());
        tv1.setText(poiDetailBean.getName());
        //是否中介apart
        if (poiDetailBean.getType().equals("central")) {
            // Type "central" shows the apart icon in place of the num text; getType() must not
            // return null, because equals is called on its result.
            ivApart.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
        } else {
            ivApart.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
        }
        // 套数 价格
        String fillColorText = getFillColorText(poiDetailBean.getDesc());
        // With a bracketed 套 segment, the description and that segment go to fillColorText with
        // false as the last flag; otherwise the description is set as plain text.
        if (!TextUtils.isEmpty(fillColorText))
            fillColorText(context, tv2, poiDetailBean.getDesc(), fillColorText, false);
        else {
            SensitiveDataMonitor.monitor(poiDetailBean.getDesc());
            tv2.setText(poiDetailBean.getDesc());
        }
        return view;
    }

    public static View getShopMarkerView(Context context) {
        View view = View.inflate(context, R.layout.overitem_6, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        iv.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_defaut));
        return view;
    }

    /**
     * Same overitem_6 layout as getShopMarkerView, differing only in the selected icon.
     */
    public static View getSelectedShopMarkerView(Context context) {
        View view = View.inflate(context, R.layout.overitem_6, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        iv.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_selected));
        return view;
    }


    /**
     * Selected bubble built from plain strings: it has no apart-icon check, and fillColorText
     * receives true as the last flag.
     */
    public static View getSelectedCommunityMarkerView(Context context, String mapPoiTitle, String mapPoiContent) {
        View view = View.inflate(context, R.layout.overitem_community_clicked, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);

        SensitiveDataMonitor.monitor(mapPoiTitle);
        tv1.setText(mapPoiTitle);

        String fillColorText = getFillColorText(mapPoiContent);

        if (!TextUtils.isEmpty(fillColorText))
            fillColorText(context, tv2, mapPoiContent, fillColorText, true);
        else {
            SensitiveDataMonitor.monitor(mapPoiContent);
            tv2.setText(mapPoiContent);
        }
        return view;
    }

    /**
     * Rent variant of the selected bubble that adds the "central" check swapping the num text for
     * the apart icon.
     */
    public static View getRentSelectedCommunityMarkerView(Context context, MapSearchResult.PoiDetailBean poiDetailBean) {
        String mapPoiTitle = poiDetailBean.getName();
        String mapPoiContent = poiDetailBean.getDesc();

        View view = View.inflate(context, R.layout.overitem_community_clicked, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        ImageView ivApart = (ImageView) view.findViewById(R.id.iv_apart);

        SensitiveDataMonitor.monitor(mapPoiTitle);
        tv1.setText(mapPoiTitle);
        //是否中介apart
        if(poiDetailBean.getType().equals("central")){
            ivApart.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
        }else{
            ivApart.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
        }

        String fillColorText = getFillColorText(mapPoiContent);

        if (!TextUtils.isEmpty(fillColorText))
            fillColorText(context, tv2, mapPoiContent, fillColorText, true);
        else {
            SensitiveDataMonitor.monitor(mapPoiContent);
            tv2.setText(mapPoiContent);
        }
        return view;
    }

    private static View getBizcircleMarkerView(Context context, String mapPoiTitle, String mapPoiContent) {

        View view = View.inflate(context, R.layout.overitem_2, null);
        TextView tv1 = view.findViewById(R.id.name);
        TextView tv2 = view.findViewById(R.id.num);
        SensitiveDataMonitor.monitor(mapPoiTitle);
        tv1.setText(mapPoiTitle);
        SensitiveDataMonitor.monitor(mapPoiContent);
        tv2.setText(mapPoiContent);
        // The num line is hidden when the content is null, empty or exactly "0", e.g. a circle
        // reporting "0" shows only its title; getDistrictMarkerView applies the same rule.
        if (TextUtils.isEmpty(mapPoiContent) || mapPoiContent.equals("0")) {
            tv2.setVisibility(View.GONE);
        }

        return view;
    }

    private static View getDistrictMarkerView(Context context, String mapPoiTitle, String mapPoiContent) {

        View view = View.inflate(context, R.layout.overitem_2, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        SensitiveDataMonitor.monitor(mapPoiTitle);
        tv1.setText(mapPoiTitle);
        SensitiveDataMonitor.monitor(mapPoiContent);
        tv2.setText(mapPoiContent);
        if (TextUtils.isEmpty(mapPoiContent) || mapPoiContent.equals("0")) {
            tv2.setVisibility(View.GONE);
        }
        return view;
    }


    public static View getStationView(Context context, String stationName) {
        View view = View.inflate(context, R.layout.overitem_station, null);
        TextView nameTv = view.findViewById(R.id.tv_station_name);
        SensitiveDataMonitor.monitor(stationName);
        nameTv.setText(stationName);
        return view;
    }


    /**
     * Returns the substring from the first "(" through the first ")" when that segment contains 套,
     * else null. Example: "A(12套)" yields "(12套)", while "3套(new)" passes the outer check but
     * yields null because 套 lies outside the brackets. mapPoiContent must be non-null, and the
     * first ")" must follow the first "(" or substring throws StringIndexOutOfBoundsException.
     */
    private static String getFillColorText(String mapPoiContent) {
        if (mapPoiContent.contains("(") && mapPoiContent.contains(")") && mapPoiContent.contains("套")) {
            String content = mapPoiContent.substring(mapPoiContent.indexOf("("), mapPoiContent.indexOf(")") + 1);
            if (content.contains("套"))
                return content;
        }
        return null;
    }

    private static void fillColorText(Context context, TextView tv, String tag, String fillColorText, boolean b) {
    }

}
