/*
 * Builds marker views for the new-house map from MapListDataItemBean entries, at either the
 * district or the building level. getMarkerView routes by request type, and getBuildMarkerView
 * then chooses among three building layouts from the bean's cooperation flag and the selected
 * state. Flags in the bean are compared with the string "1", so any other value, including null,
 * counts as off. Each builder inflates a new view with no parent.
 */
package com.torneza.newlink.ui.house.map.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.house.map.MapListDataItemBean;
import com.torneza.newlink.ui.house.map.bkbase.CollectionUtils;

public class NewHouseMapMarkerUtil {


    /**
     * 请求的poi数据生成markview
     *
     * @param activity
     * @return
     */
    public static View getMarkerView(Context activity, String requestType, String name, String desc, MapListDataItemBean childBean, boolean isSelected) {
        // Only district and resblock are matched. Every other type falls through to the district
        // bubble below, and a null requestType throws in the String switch.
        switch (requestType) {
            case MapRequestFields.TYPE_DISTRICT:
                return getDistrictMarkerView(activity, name, desc,childBean);
            case MapRequestFields.TYPE_BUILD:
                return getBuildMarkerView(activity, childBean, isSelected);
        }
        return getDistrictMarkerView(activity, name, desc,childBean);
    }

    /**
     * 构建非合作
     *
     * @param activity
     * @param childBean
     * @return
     */
    private static View getBuildMarkerView0(Context activity, MapListDataItemBean childBean) {
        // Non-cooperating buildings get this layout, which has no focus icon and is used whether
        // or not the marker is selected.
        View view = View.inflate(activity, R.layout.overitem_newhouse22, null);

        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView descTv = (TextView) view.findViewById(R.id.num);
        nameTv.setText(childBean.name);
        descTv.setText(childBean.description);

        TextView tvResblockCount = (TextView) view.findViewById(R.id.tv_resblock_count);
        // More than one resblock in the entry replaces the description with the resblock count.
        // With zero or one, the count view keeps the visibility set in its layout. Example: three
        // resblocks show "3".
        if (!CollectionUtils.isEmpty(childBean.resblocks) && childBean.resblocks.size() > 1) {
            tvResblockCount.setVisibility(View.VISIBLE);
            tvResblockCount.setText(childBean.resblocks.size() + "");
            descTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 构建合作
     *
     * @param activity
     * @param childBean
     * @return
     */
    private static View getBuildMarkerView1(Context activity, MapListDataItemBean childBean) {
        View view = View.inflate(activity, R.layout.overitem_newhouse33, null);

        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView descTv = (TextView) view.findViewById(R.id.num);
        TextView tvResblockCount = view.findViewById(R.id.tv_resblock_count);
        ImageView ivFocus = view.findViewById(R.id.iv_focus);
        nameTv.setText(childBean.name);
        descTv.setText(childBean.description);

        // Same multi-resblock rule as the non-cooperating layout.
        if (!CollectionUtils.isEmpty(childBean.resblocks) && childBean.resblocks.size() > 1) {
            tvResblockCount.setVisibility(View.VISIBLE);
            tvResblockCount.setText(childBean.resblocks.size() + "");
            descTv.setVisibility(View.GONE);
        }
        // The focus icon is shown only when is_focus_for_display equals "1", and is hidden
        // otherwise.
        if ("1".equals(childBean.is_focus_for_display)) {
            ivFocus.setVisibility(View.VISIBLE);
        } else {
            ivFocus.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 构建合作-小区被选中的样式
     *
     * @param activity
     * @param childBean
     * @return
     */
    private static View getBuildMarkerViewChecked(Context activity, MapListDataItemBean childBean) {
        // The selected layout has no resblock count view, so a multi-resblock entry only hides its
        // description here.
        View view = View.inflate(activity, R.layout.overitem_newhouse_checked, null);

        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView descTv = (TextView) view.findViewById(R.id.num);
        ImageView ivFocus = view.findViewById(R.id.iv_focus);
        nameTv.setText(childBean.name);
        descTv.setText(childBean.description);

        if (!CollectionUtils.isEmpty(childBean.resblocks) && childBean.resblocks.size() > 1) {
            descTv.setVisibility(View.GONE);
        }

        if ("1".equals(childBean.is_focus_for_display)) {
            ivFocus.setVisibility(View.VISIBLE);
        } else {
            ivFocus.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 构建
     *
     * @param activity
     * @param childBean
     * @param isSelected
     * @return
     */
    public static View getBuildMarkerView(Context activity, MapListDataItemBean childBean,
                                          boolean isSelected) {
        // The selected state matters only for cooperating buildings; isSelected is ignored
        // otherwise.
        if ("1".equals(childBean.is_coop_for_display)) {//合作
            if (isSelected) {//被选中
                return getBuildMarkerViewChecked(activity, childBean);
            } else {
                return getBuildMarkerView1(activity, childBean);
            }
        } else {//非合作
            return getBuildMarkerView0(activity, childBean);
        }
    }

    /**
     * 位置区域level，有房源的区
     *
     * @param activity
     * @param name
     * @param desc
     * @param childBean
     * @return
     */
    private static View getDistrictMarkerView(Context activity, String name, String desc, MapListDataItemBean childBean) {
        // childBean must be non-null even at the district level, since its focus flag is read.
        View view = View.inflate(activity, R.layout.overitem_22, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name);
        ImageView ivFocus = view.findViewById(R.id.iv_focuss);
        nameTv.setText(name);
        // The focus icon is only ever made visible here. When the flag is not "1", it keeps the
        // visibility set in overitem_22.
        if ("1".equals(childBean.is_focus_for_display)) {
            ivFocus.setVisibility(View.VISIBLE);
        }
        TextView descTv = (TextView) view.findViewById(R.id.num);
        descTv.setText(desc);
        return view;
    }
}
