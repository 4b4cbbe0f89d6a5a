/*
 * Builds marker views for the new-house map from MapListDataItemBean data. getMarkerView sends
 * resblock groups to getBuildMarkerView and every other group type to the district bubble.
 * getBuildMarkerView chooses among three building layouts by app flavour, cooperation flag and
 * selection state. Building and district views can show a focus icon driven by
 * is_focus_for_display, and each string is passed to SensitiveDataMonitor.monitor before it is
 * displayed.
 */
package com.torneza.newlink.libcore.view.map.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.view.map.bean.MapListDataItemBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class NewHouseMapMarkerUtil {

    /**
     * groupType must be non-null because of the string switch. The district case and the default
     * build the same view, and both read mapListDataItemBean.
     */
    public static View getMarkerView(Context context, String groupType, String mapPoiTitle, String mapPoiContent, MapListDataItemBean mapListDataItemBean, boolean checked) {
        View view = null;
        switch (groupType) {
            case MapRequestFields.TYPE_BUILD:
                view = getBuildMarkerView(context, mapListDataItemBean, checked);
                break;
            case MapRequestFields.TYPE_DISTRICT:
                view = getDistrictMarkerView(context, mapPoiTitle, mapPoiContent, mapListDataItemBean);
                break;
            default:
                view = getDistrictMarkerView(context, mapPoiTitle, mapPoiContent, mapListDataItemBean);
        }
        return view;
    }

    /**
     * 楼盘标记（无关注标记）
     */
    private static View getBuildMarkerView0(Context context, MapListDataItemBean mapListDataItemBean) {

        // Plain building bubble without a focus icon, reached only for B-app items not marked for
        // cooperation; the checked flag is ignored on this path.
        View view = View.inflate(context, R.layout.overitem_newhouse22, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);

        SensitiveDataMonitor.monitor(mapListDataItemBean.name);
        tv1.setText(mapListDataItemBean.name);
        SensitiveDataMonitor.monitor(mapListDataItemBean.description);
        tv2.setText(mapListDataItemBean.description);

        // 包含多个楼盘时显示楼盘数
        TextView resNumberIn = (TextView) view.findViewById(R.id.tv_resblock_count);
        // With more than one resblock the count replaces the description, e.g. three resblocks
        // show "3". With zero or one, the description stays and the count view keeps its layout
        // visibility.
        if (!CollectionUtils.isEmpty(mapListDataItemBean.resblocks) && mapListDataItemBean.resblocks.size() > 1) {
            resNumberIn.setVisibility(View.VISIBLE);
            String cout = mapListDataItemBean.resblocks.size() + "";
            SensitiveDataMonitor.monitor(cout);
            resNumberIn.setText(cout);
            tv2.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 楼盘标记  未选中
     */
    private static View getBuildMarkerView1(Context context, MapListDataItemBean mapListDataItemBean) {

        // Unselected building bubble with the same count rule as getBuildMarkerView0, plus a focus
        // icon shown only for items flagged "1" and never in the B app; "1".equals tolerates a
        // null flag.
        View view = View.inflate(context, R.layout.overitem_newhouse33, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        TextView resNumberIn = (TextView) view.findViewById(R.id.tv_resblock_count);
        ImageView focusIv = (ImageView) view.findViewById(R.id.iv_focus);

        SensitiveDataMonitor.monitor(mapListDataItemBean.name);
        tv1.setText(mapListDataItemBean.name);
        SensitiveDataMonitor.monitor(mapListDataItemBean.description);
        tv2.setText(mapListDataItemBean.description);

        // 包含多个楼盘时显示楼盘数
        if (!CollectionUtils.isEmpty(mapListDataItemBean.resblocks) && mapListDataItemBean.resblocks.size() > 1) {
            resNumberIn.setVisibility(View.VISIBLE);
            String cout = mapListDataItemBean.resblocks.size() + "";
            SensitiveDataMonitor.monitor(cout);
            resNumberIn.setText(cout);
            tv2.setVisibility(View.GONE);
        }
        //关注标记
        if ("1".equals(mapListDataItemBean.is_focus_for_display) && !CurrentAppConfig.isNewLinkBApp())
            focusIv.setVisibility(View.VISIBLE);
        else
            focusIv.setVisibility(View.GONE);

        return view;
    }

    /**
     * 楼盘标记  选中
     */
    private static View getBuildMarkerViewChecked(Context context, MapListDataItemBean mapListDataItemBean) {
        View view = View.inflate(context, R.layout.overitem_newhouse_checked, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        ImageView focusIv = (ImageView) view.findViewById(R.id.iv_focus);

        SensitiveDataMonitor.monitor(mapListDataItemBean.name);
        tv1.setText(mapListDataItemBean.name);
        SensitiveDataMonitor.monitor(mapListDataItemBean.description);
        tv2.setText(mapListDataItemBean.description);

        // The selected bubble hides the description for multi-resblock items but, unlike the
        // unselected ones, shows no count.
        if (!CollectionUtils.isEmpty(mapListDataItemBean.resblocks) && mapListDataItemBean.resblocks.size() > 1) {
            tv2.setVisibility(View.GONE);
        }
        //关注标记
        if ("1".equals(mapListDataItemBean.is_focus_for_display) && !CurrentAppConfig.isNewLinkBApp())
            focusIv.setVisibility(View.VISIBLE);
        else
            focusIv.setVisibility(View.GONE);
        return view;
    }


    /**
     * 楼盘标记
     */
    public static View getBuildMarkerView(Context context, MapListDataItemBean itemBean, boolean checked) {
        // Outside the B app every item gets the checked or unchecked bubble. Inside it, only items
        // with is_coop_for_display "1" do, and the rest fall back to getBuildMarkerView0. Example:
        // a B-app item with flag "0" and checked true still gets the plain bubble.
        if (!CurrentAppConfig.isNewLinkBApp())
            return checked ? getBuildMarkerViewChecked(context, itemBean) : getBuildMarkerView1(context, itemBean);
        else
        {
            if ("1".equals(itemBean.is_coop_for_display))
                return checked ? getBuildMarkerViewChecked(context, itemBean) : getBuildMarkerView1(context, itemBean);
            else
                return getBuildMarkerView0(context, itemBean);
        }
    }

    /**
     * 区
     */
    private static View getDistrictMarkerView(Context context, String mapPoiTitle, String mapPoiContent, MapListDataItemBean mapListDataItemBean) {

        View view = View.inflate(context, R.layout.overitem_22, null);
        TextView tv1 = (TextView) view.findViewById(R.id.name);

        SensitiveDataMonitor.monitor(mapPoiTitle);
        tv1.setText(mapPoiTitle);

        //关注标记
        ImageView focusIv = (ImageView) view.findViewById(R.id.iv_focuss);
        // The focus icon is only ever switched to visible here, with no B-app check, so unflagged
        // items keep the visibility the layout declares.
        if ("1".equals(mapListDataItemBean.is_focus_for_display))
            focusIv.setVisibility(View.VISIBLE);
        TextView tv2 = (TextView) view.findViewById(R.id.num);
        SensitiveDataMonitor.monitor(mapPoiContent);
        tv2.setText(mapPoiContent);

        return view;
    }
}
