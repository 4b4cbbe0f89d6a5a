/*
 * Inflates a map marker view for one point of interest, styled as selected or unselected. A null
 * item gives the bare layout with its rectangle hidden. Otherwise the passed poiName fills the
 * label. The left icon loads check_icon or normal_icon from the network, with a drawable from
 * NearbyResourceUtil as the fallback. The left icon is hidden and replaced by a placeholder when
 * either URL is empty.
 */
package com.torneza.business_house_center.house.map_near.constant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;

public class NearByMarkerUtil {
    public static View getNearbyPoiMarkerView(Context context, MapNearbyBean.PoiListBean poiListBean, boolean isSelect, String poiName) {
        View markerLayoutView = View.inflate(context, R.layout.hc_nearyby_poi_marker_layout, null);
        ViewGroup rectMapContainer = markerLayoutView.findViewById(R.id.rect_map_container);

        // The inflated view is still returned here, so callers always get a non-null view.
        if (poiListBean == null) {
            rectMapContainer.setVisibility(View.GONE);
            return markerLayoutView;
        }
        ImageView leftMapIcon = markerLayoutView.findViewById(R.id.left_map_icon);
        View rightNamePlace = markerLayoutView.findViewById(R.id.right_name_place);
        View leftNamePlace = markerLayoutView.findViewById(R.id.left_name_place);
        TextView rightMapName = markerLayoutView.findViewById(R.id.right_map_name);
        ImageView mapDownImg = markerLayoutView.findViewById(R.id.map_down_img);
        // The label uses the poiName argument, not poiListBean.name, and the name is passed to the
        // monitor before it is displayed.
        SensitiveDataMonitor.monitor(poiName);
        rightMapName.setText(poiName);
        // Both URLs are required, because either could be needed depending on the selection. A
        // missing one hides the icon for both states.
        if (TextUtils.isEmpty(poiListBean.check_icon) || TextUtils.isEmpty(poiListBean.normal_icon)) {
            leftMapIcon.setVisibility(View.GONE);
            leftNamePlace.setVisibility(View.VISIBLE);
        }
        // Selected markers change the background, text colour and pointer image, and reveal the
        // right placeholder. Unselected markers keep the layout's own styling.
        if (isSelect) {
            //选中
            rectMapContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_select_ty);
            rightMapName.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.white));
            mapDownImg.setImageResource(R.drawable.icon_map_marker_in_select);
            if (leftMapIcon.getVisibility() == View.VISIBLE) {
                int defaultRes = R.drawable.transparent_bg;
                if (NearbyResourceUtil.getDefaultImgResource(poiListBean.navId, poiListBean.name) != null) {
                    // The second element of the pair is the checked drawable. It is used as the
                    // placeholder or error image while check_icon loads.
                    defaultRes = NearbyResourceUtil.getDefaultImgResource(poiListBean.navId, poiListBean.name).second;
                }
                CydetecImageLoader.loadCenterCrop(context, poiListBean.check_icon, defaultRes, leftMapIcon);
            }
            rightNamePlace.setVisibility(View.VISIBLE);
        } else {
            //非选中
            if (leftMapIcon.getVisibility() == View.VISIBLE) {
                int defaultRes = R.drawable.transparent_bg;
                if (NearbyResourceUtil.getDefaultImgResource(poiListBean.navId, poiListBean.name) != null) {
                    // The first element is the unchecked drawable, matching normal_icon for
                    // unselected markers.
                    defaultRes = NearbyResourceUtil.getDefaultImgResource(poiListBean.navId, poiListBean.name).first;
                }
                CydetecImageLoader.loadCenterCrop(context, poiListBean.normal_icon, defaultRes, leftMapIcon);
            }
        }
        return markerLayoutView;
    }
}
