/*
 * Builds the Android View for one map item's marker, choosing a layout by group type and, for
 * building groups, by the item's cooperation flag and checked state. getMarkerView sends
 * "resblock" to getBuildMarkerView and every other type to the district layout, and
 * getBuildMarkerView then picks one of three building layouts. Each view is inflated fresh with no
 * parent and filled from the bean's name, description, resblocks size and string flags compared
 * against "1".
 */
package com.torneza.newlink.house.house_map.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bean.MapListDataItemBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

public class NewHouseMapMarkerUtil {

    /**
     * A "resblock" type ignores listType and price, and any other type, such as "bizcircle", falls
     * to the district layout, where listType becomes the title. A null type throws
     * NullPointerException from the string switch.
     */
    public static View getMarkerView(Context context, String type, String listType, String price, MapListDataItemBean bean, boolean isChecked) {
        View marker = null;
        switch (type) {
            case "resblock":
                marker = getBuildMarkerView(context, bean,isChecked);
                break;
            case "district":
                marker = getDistrictMarkerView(context, listType, price, bean);
                break;
            default:
                marker = getDistrictMarkerView(context, listType, price, bean);
                break;
        }
        return marker;

    }

    /**
     * Layout for items whose is_coop_for_display is not "1". With more than one resblock the count
     * badge shows the size (3 resblocks gives "3") and replaces the description line; with 0 or 1
     * the badge keeps its layout-defined visibility.
     */
    private static View getPlainBuildMarkerView(Context context, MapListDataItemBean bean) {
        View marker = View.inflate(context, R.layout.overitem_newhouse22, null);
        TextView tvName = (TextView) marker.findViewById(R.id.name);
        TextView tvNum = (TextView) marker.findViewById(R.id.num);
        tvName.setText(bean.name);
        tvNum.setText(bean.description);
        TextView tvCount = (TextView) marker.findViewById(R.id.tv_resblock_count);

        if (!CollectionUtils.isEmpty(bean.resblocks) && bean.resblocks.size() > 1) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(bean.resblocks.size() + "");
            tvNum.setVisibility(View.GONE);
        }
        return marker;
    }

    /**
     * Unchecked layout for cooperating items: same count rule as the plain layout, plus a focus
     * icon.
     */
    private static View getFocusBuildMarkerView(Context context, MapListDataItemBean bean) {

        View marker = View.inflate(context, R.layout.overitem_newhouse33, null);
        TextView tvName = (TextView) marker.findViewById(R.id.name);
        TextView tvNum = (TextView) marker.findViewById(R.id.num);
        TextView tvCount = (TextView) marker.findViewById(R.id.tv_resblock_count);
        ImageView ivFocus = (ImageView) marker.findViewById(R.id.iv_focus);
        tvName.setText(bean.name);
        tvNum.setText(bean.description);
        if (!CollectionUtils.isEmpty(bean.resblocks) && bean.resblocks.size() > 1) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(bean.resblocks.size() + "");
            tvNum.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so the icon never relies on the layout default.
        if ("1".equals(bean.is_focus_for_display)) {
            ivFocus.setVisibility(View.VISIBLE);
        } else {
            ivFocus.setVisibility(View.GONE);
        }
        return marker;
    }

    /**
     * Checked layout for cooperating items: it hides the description when there is more than one
     * resblock but, unlike the other building layouts, never fills or shows a count view.
     */
    private static View getBuildMarkerViewChecked(Context context, MapListDataItemBean bean) {
        View marker = View.inflate(context, R.layout.overitem_newhouse_checked, null);
        TextView tvName = (TextView) marker.findViewById(R.id.name);
        TextView tvNum = (TextView) marker.findViewById(R.id.num);
        ImageView ivFocus = (ImageView) marker.findViewById(R.id.iv_focus);
        tvName.setText(bean.name);
        tvNum.setText(bean.description);
        if (!CollectionUtils.isEmpty(bean.resblocks) && bean.resblocks.size() > 1) {
            tvNum.setVisibility(View.GONE);
        }
        if ("1".equals(bean.is_focus_for_display)) {
            ivFocus.setVisibility(View.VISIBLE);
        } else {
            ivFocus.setVisibility(View.GONE);
        }
        return marker;
    }


    /**
     * Only an is_coop_for_display of exactly "1" selects the focus or checked layouts; null or any
     * other value gives the plain layout and ignores isChecked.
     */
    public static View getBuildMarkerView(Context context, MapListDataItemBean bean, boolean isChecked) {
        if ("1".equals(bean.is_coop_for_display)) {
            if (isChecked) {
                return getBuildMarkerViewChecked(context, bean);
            }
            return getFocusBuildMarkerView(context, bean);
        }
        return getPlainBuildMarkerView(context, bean);
    }

    /**
     * districtName receives the caller's listType and priceStr the price; the bean supplies only
     * the focus flag.
     */
    private static View getDistrictMarkerView(final Context context,
                                              String districtName, String priceStr, MapListDataItemBean bean) {
        View marker = View.inflate(context, R.layout.overitem_22, null);
        final TextView tvName = (TextView) marker.findViewById(R.id.name);
        tvName.setText(districtName);

        ImageView ivFocucs = (ImageView) marker.findViewById(R.id.iv_focuss);
        // Only the visible state is set, so when the flag is not "1" the icon keeps the visibility
        // the layout declares.
        if ("1".equals(bean.is_focus_for_display))
            ivFocucs.setVisibility(View.VISIBLE);
        TextView tvNum = (TextView) marker.findViewById(R.id.num);
        tvNum.setText(priceStr);
        return marker;
    }

}
