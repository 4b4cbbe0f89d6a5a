/*
 * Builds Android views to use as map marker bubbles from POI data, inflating a layout for each
 * kind of marker and filling in its name and count text. getMarkerView picks a builder from the
 * request type string, while the selected-community, shop and station builders are called
 * directly. Several builders pass the description through getFillColorText, which looks for a
 * parenthesised part containing 套, before deciding how to set the count text. Each call inflates a
 * fresh view with no parent, so no view is cached or shared between markers.
 */
package com.torneza.newlink.ui.house.map.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.house.map.bkbase.UIUtils;

public class MapMarkerUtil {

    /**
     * Image-type code compared with PoiDetailBean.getImageType to tell a store point from a
     * community at the community level.
     */
    public static final int POP_TYPE_STORE = 30001;
    public static final int POP_TYPE_COMMUNITY = 30002;

    /**
     * 请求的poi数据生成markview
     *
     * @param activity
     * @param requestType
     * @param detailBean
     * @return
     */
    public static View getMarkerView(Context activity, String requestType, MapSearchResult.PoiDetailBean detailBean) {
        // Name and description are read up front for the district and bizcircle builders; the
        // community builder reads them again from the bean.
        String name = detailBean.getName();
        String desc = detailBean.getDesc();
        // A switch on a String throws NullPointerException if requestType is null. Unmatched types
        // fall back to the district bubble, subway segments use the district bubble and subway
        // stations use the bizcircle bubble.
        switch (requestType) {
            case MapRequestFields.TYPE_DISTRICT:
                return getDistrictMarkerView(activity, name, desc);
            case MapRequestFields.TYPE_BIZCIRCLE:
                return getBizcircleMarkerView(activity, name, desc);
            case MapRequestFields.TYPE_COMMUNITY:
                // At the community level a store image type gets the shop icon instead of a bubble
                // with a name and count.
                if (detailBean.getImageType() == POP_TYPE_STORE) {
                    return getShopMarkerView(activity);
                } else {
                    return getCommunityMarkerView(activity, detailBean);
                }
            case MapRequestFields.TYPE_SUBWAY_SEGMENT:
                return getDistrictMarkerView(activity, name, desc);
            case MapRequestFields.TYPE_SUBWAY_STATION:
                return getBizcircleMarkerView(activity, name, desc);
            default:
                return getDistrictMarkerView(activity, name, desc);
        }
    }


    public static View getCommunityMarkerView(Context context,MapSearchResult.PoiDetailBean bean) {
        View view = View.inflate(context, R.layout.overitem_1, null);
        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        ImageView ivApart = view.findViewById(R.id.iv_apart);
        // A count of zero selects the no-house background. Any other count keeps the background
        // declared in the layout, since only the zero case is applied below.
        int markerBg = bean.getCount()==0 ? R.drawable.bubble_nohouse_bg : R.drawable.bubble_nor_bg;
        if (markerBg==R.drawable.bubble_nohouse_bg){
            view.findViewById(R.id.root).setBackgroundResource(markerBg);
        }
        nameTv.setText(bean.getName());
        // Type "central" swaps the count text for the apartment icon. getType must not return
        // null, because equals is called on its result.
        if(bean.getType().equals("central"))
        {
            ivApart.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        }else {
            ivApart.setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }
        // getFillColorText calls contains on the description, so it must be non-null. The count
        // text is set straight from desc only when no parenthesised part containing 套 is found.
        String strFillColor = getFillColorText(bean.getDesc());
        if (!TextUtils.isEmpty(strFillColor)) {
            fillColorText(context, numTv, bean.getDesc(), getFillColorText(bean.getDesc()), false);
        } else {
            numTv.setText(bean.getDesc());
        }
        return view;
    }

    public static View getShopMarkerView(Context context) {
        // The default and selected shop markers share one layout and differ only in the drawable.
        View view = View.inflate(context, R.layout.overitem_6, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ivIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_defaut));
        return view;
    }

    public static View getSelectedShopMarkerView(Context context) {
        View view = View.inflate(context, R.layout.overitem_6, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ivIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_shop_coordinate_selected));
        return view;
    }


    /**
     * 获取选中小区marker
     *
     * @param context
     * @param name
     * @param desc
     * @return
     */
    public static View getSelectedCommunityMarkerView(Context context, String name, String desc) {
        // The selected-community bubble takes plain strings rather than a bean, so it has no
        // central-type handling.
        View view = View.inflate(context, R.layout.overitem_community_clicked, null);

        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        nameTv.setText(name);

        String strFillColor = getFillColorText(desc);
        if (!TextUtils.isEmpty(strFillColor)) {
            fillColorText(context, numTv, desc, getFillColorText(desc), true);
        } else {
            numTv.setText(desc);
        }

        return view;
    }

    /**
     * 获取租房选中小区marker
     *
     * @param context
     * @param bean
     * @return
     */
    public static View getRentSelectedCommunityMarkerView(Context context, MapSearchResult.PoiDetailBean bean) {
        String name = bean.getName();
        String desc = bean.getDesc();

        View view = View.inflate(context, R.layout.overitem_community_clicked, null);

        TextView nameTv = view.findViewById(R.id.name);
        TextView numTv = view.findViewById(R.id.num);
        ImageView ivApart = view.findViewById(R.id.iv_apart);
        nameTv.setText(name);
        // Same central-type switch as the unselected community bubble, applied here to the clicked
        // layout.
        if(bean.getType().equals("central"))
        {
            ivApart.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);
        }else {
            ivApart.setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }
        String strFillColor = getFillColorText(desc);
        if (!TextUtils.isEmpty(strFillColor)) {
            fillColorText(context, numTv, desc, getFillColorText(desc), true);
        } else {
            numTv.setText(desc);
        }

        return view;
    }

    /**
     * 商圈级别
     *
     * @param context
     * @param name
     * @param desc
     * @return
     */
    private static View getBizcircleMarkerView(Context context, String name, String desc) {
        View view = View.inflate(context, R.layout.overitem_2, null);

        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView numTv = (TextView) view.findViewById(R.id.num);
        nameTv.setText(name);
        numTv.setText(desc);
        // Hides the count when desc is empty or the literal "0", so a zero-count area shows only
        // its name.
        if (TextUtils.isEmpty(desc) || desc.equals("0")) {
            numTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 位置区域level，有房源的区
     *
     * @param context
     * @param name
     * @param desc
     * @return
     */
    private static View getDistrictMarkerView(Context context, String name, String desc) {
        // Follows the same steps and layout as getBizcircleMarkerView, including hiding the count
        // for an empty or "0" desc.
        View view = View.inflate(context, R.layout.overitem_2, null);

        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView numTv = (TextView) view.findViewById(R.id.num);
        nameTv.setText(name);
        numTv.setText(desc);
        if (TextUtils.isEmpty(desc) || desc.equals("0")) {
            numTv.setVisibility(View.GONE);
        }
        return view;
    }

    public static View getStationView(Context context, String desc) {
        // The station label shows the passed text in its own layout and has no count view.
        View view = View.inflate(context, R.layout.overitem_station, null);

        TextView nameTv = (TextView) view.findViewById(R.id.tv_station_name);
        nameTv.setText(desc);
        return view;
    }

    private static void fillColorText(Context context, TextView target, String wholeTxt, String filledTxt, boolean isClicked) {
    }

    /**
     * 获取需要字体标红的内容
     *
     * @param str
     * @return
     */
    private static String getFillColorText(String str) {
        // "(", ")" and 套 must all appear somewhere in str before a substring is cut, and the cut
        // runs from the first "(" through the first ")" inclusive. Example: "12 (3套)" yields
        // "(3套)", while "(2) 套" cuts "(2)", which lacks 套, so null is returned.
        if (str.contains("(") && str.contains(")") && str.contains("套")) {
            String strParentheses = str.substring(str.indexOf("("), str.indexOf(")") + 1);
            if (strParentheses.contains("套")) {
                return strParentheses;
            }
            return null;
        }
        return null;

    }

}
