/*
 * Builds the Android views used as map markers. Each static method inflates its own layout and
 * finds the child views by id. It passes every text through SensitiveDataMonitor.monitor before
 * setting it on a TextView. In the rect variants, the unSelect flag or the exact name "非合作" swaps
 * backgrounds, text colors, arrow images and visibility. No state is kept between calls, and each
 * call returns a new view that has no parent. The passed context is used only for inflation;
 * colors come from LibConfig.getContext() or UIUtils.
 */
package com.torneza.business_house_center.house.map.marker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;

/**
 * @Description: 地图marker
 */
public class LjMapMarkerUtil {

    /**
     * Sets name as the title and dis as the subtitle, and changes no visibility, so empty text
     * keeps whatever visibility the layout declares.
     */
    public static View getCircleMarkerView(Context context, String name, String dis) {
        View mCircleMarkerView = View.inflate(context, R.layout.hc_map_marker_area_layout, null);
        TextView mCircleTitle = (TextView) mCircleMarkerView.findViewById(R.id.map_circle_title);
        TextView mCircleSubTitle = (TextView) mCircleMarkerView.findViewById(R.id.map_circle_sub_title);

        SensitiveDataMonitor.monitor(name);
        mCircleTitle.setText(name);
        SensitiveDataMonitor.monitor(dis);
        mCircleSubTitle.setText(dis);
        return mCircleMarkerView;
    }

    /**
     * Each subtitle is set to GONE when its text is null or empty, so a hidden line takes no
     * space. For example, subName "" with a non-empty subName2 shows only the title and the second
     * subtitle.
     */
    public static View getCircleAreaMarkerView(Context context, String name, String subName, String subName2) {
        View mCircleMarkerView = View.inflate(context, R.layout.hc_map_marker_new_area_recy_layout, null);
        TextView mCircleTitle = (TextView) mCircleMarkerView.findViewById(R.id.rect_map_title);
        TextView mCircleSubTitleOne = (TextView) mCircleMarkerView.findViewById(R.id.rect_map_sub_title_one);
        TextView mCircleSubTitleTwo = (TextView) mCircleMarkerView.findViewById(R.id.rect_map_sub_title_two);
        SensitiveDataMonitor.monitor(name);
        mCircleTitle.setText(name);
        SensitiveDataMonitor.monitor(subName);
        mCircleSubTitleOne.setText(subName);
        SensitiveDataMonitor.monitor(subName2);
        mCircleSubTitleTwo.setText(subName2);
        mCircleSubTitleOne.setVisibility(TextUtils.isEmpty(subName) ? View.GONE : View.VISIBLE);
        mCircleSubTitleTwo.setVisibility(TextUtils.isEmpty(subName2) ? View.GONE : View.VISIBLE);
        return mCircleMarkerView;
    }

    /**
     * Name goes on the left label and price on the right. Styling runs in two passes: first the
     * empty-name or "非合作" pass, then the unSelect pass. The unSelect pass overwrites the container
     * background, the arrow and both text colors, so it wins wherever the two overlap.
     */
    public static View getRectMarkerView(Context context, String name, String price, boolean unSelect) {
        View mRectMarkerView = View.inflate(context, R.layout.hc_map_marker_rect_layout, null);
        ViewGroup mRectContainer = (ViewGroup) mRectMarkerView.findViewById(R.id.rect_map_container);
        TextView mRectLeftTitle = (TextView) mRectMarkerView.findViewById(R.id.left_map_name);
        View mLeftPlace = mRectMarkerView.findViewById(R.id.left_name_place);
        View mRightPlace = mRectMarkerView.findViewById(R.id.right_name_place);
        TextView mRectRightTitle = (TextView) mRectMarkerView.findViewById(R.id.right_map_name);
        ImageView mRectDownImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img);

        SensitiveDataMonitor.monitor(name);
        mRectLeftTitle.setText(name);
        SensitiveDataMonitor.monitor(price);
        mRectRightTitle.setText(price);

        // A null or empty name and the literal "非合作" get the same unselected background, arrow and
        // right placeholder. They differ only in how the left label is handled.
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, "非合作")) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_no_h_unselect_ty);
            mRectDownImg.setImageResource(R.drawable.icon_map_marker_no_h_select);
            mRightPlace.setVisibility(View.VISIBLE);
            // With no name, the left label is removed from the layout and the left placeholder
            // view is shown in its place.
            if (TextUtils.isEmpty(name)) {
                mLeftPlace.setVisibility(View.VISIBLE);
                mRectLeftTitle.setVisibility(View.GONE);
            } else {
                mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_fei_text);
                mRectLeftTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.white));
            }
            mRectRightTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.theme_color_app_base_color));
        }
        // Runs after the block above. So for name "非合作" with unSelect true, the white left text
        // and tag background set above are replaced by color_FD4D2C text and
        // bg_map_marker_rect_text. The right placeholder becomes visible in every unSelect case,
        // whatever the name.
        if (unSelect) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_select_ty);
            if (TextUtils.equals(name, "非合作")) {
                mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_text);
            }
            mRectLeftTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.color_FD4D2C));
            mRectRightTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.white));
            mRectDownImg.setImageResource(R.drawable.icon_map_marker_in_select);
            mRightPlace.setVisibility(View.VISIBLE);
        }

        return mRectMarkerView;
    }

    /**
     * Only name and price are written to the view. With unSelect false, the layout's own styling
     * is left as is.
     */
    public static View getRecommendRectMarkerView(Context context, String name, String price, String area, boolean unSelect) {
        View mRectMarkerView = View.inflate(context, R.layout.hc_map_marker_recommend_rect_layout, null);
        ViewGroup mRectContainer = (ViewGroup) mRectMarkerView.findViewById(R.id.rect_map_container);
        TextView mRectLeftTitle = (TextView) mRectMarkerView.findViewById(R.id.left_map_name);
        TextView mRectRightTitle = (TextView) mRectMarkerView.findViewById(R.id.right_map_name);
        TextView mRectTopTitle = (TextView) mRectMarkerView.findViewById(R.id.top_map_name);
        ImageView mRectDownImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img);

        SensitiveDataMonitor.monitor(name);
        mRectLeftTitle.setText(name);
        SensitiveDataMonitor.monitor(price);
        mRectRightTitle.setText(price);
        if (unSelect) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_select_ty);
            mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_tag_select);
            mRectRightTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.color_FD4D2C));
            mRectDownImg.setImageResource(R.drawable.icon_map_marker_in_select);
        }

        return mRectMarkerView;
    }

    /**
     * Uses the same selected styling as getRecommendRectMarkerView, on a different layout, with no
     * special case for any name.
     */
    public static View getNewRecommendRectMarkerView(Context context, String name, String price, boolean unSelect) {
        View mRectMarkerView = View.inflate(context, R.layout.hc_map_marker_new_recommend_recy_layout, null);
        ViewGroup mRectContainer = (ViewGroup) mRectMarkerView.findViewById(R.id.rect_map_container);
        TextView mRectLeftTitle = (TextView) mRectMarkerView.findViewById(R.id.left_map_name);
        TextView mRectRightTitle = (TextView) mRectMarkerView.findViewById(R.id.right_map_name);
        ImageView mRectDownImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img);

        SensitiveDataMonitor.monitor(name);
        mRectLeftTitle.setText(name);
        SensitiveDataMonitor.monitor(price);
        mRectRightTitle.setText(price);
        if (unSelect) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_select_ty);
            mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_tag_select);
            mRectRightTitle.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.color_FD4D2C));
            mRectDownImg.setImageResource(R.drawable.icon_map_marker_in_select);
        }

        return mRectMarkerView;
    }

    /**
     * With unSelect true, the selected style applies whatever the name. Only when unSelect is
     * false does "非合作" get its own background, colors and the white arrow in place of the normal
     * one. Any other name with unSelect false keeps the layout defaults.
     */
    public static View getNewRectMarkerView(Context context, String name, String price, boolean unSelect) {
        View mRectMarkerView = View.inflate(context, R.layout.hc_map_marker_new_recy_layout, null);
        ViewGroup mRectContainer = (ViewGroup) mRectMarkerView.findViewById(R.id.rect_map_container);
        TextView mRectLeftTitle = (TextView) mRectMarkerView.findViewById(R.id.left_map_name);
        TextView mRectRightTitle = (TextView) mRectMarkerView.findViewById(R.id.right_map_name);
        ImageView mRectDownImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img);
        ImageView mRectDownWtiheImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img_white);

        SensitiveDataMonitor.monitor(name);
        mRectLeftTitle.setText(name);
        SensitiveDataMonitor.monitor(price);
        mRectRightTitle.setText(price);
        if (unSelect) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_select_ty);
            mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_content);
            mRectDownImg.setImageResource(R.drawable.icon_map_marker_in_select);
            mRectRightTitle.setTextColor(UIUtils.getColor(R.color.white));
            mRectLeftTitle.setTextColor(UIUtils.getColor(R.color.color_FD4D2C));
        } else if (TextUtils.equals(name, "非合作")) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_fhz_ty);
            mRectRightTitle.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));
            mRectLeftTitle.setTextColor(UIUtils.getColor(R.color.white));
            mRectLeftTitle.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_tag_unselect);
            mRectDownImg.setVisibility(View.GONE);
            mRectDownWtiheImg.setVisibility(View.VISIBLE);
        }

        return mRectMarkerView;
    }

    /**
     * The right label shows area. unSelect changes only the container background and shows the
     * normal arrow while hiding the white one; the text styling comes from the layout alone.
     */
    public static View getSecondRectMarkerView(Context context, String name, String area, boolean unSelect) {
        View mRectMarkerView = View.inflate(context, R.layout.hc_map_marker_second_recy_layout, null);
        ViewGroup mRectContainer = (ViewGroup) mRectMarkerView.findViewById(R.id.rect_map_container);
        TextView mRectLeftTitle = (TextView) mRectMarkerView.findViewById(R.id.left_map_name);
        TextView mRectRightTitle = (TextView) mRectMarkerView.findViewById(R.id.right_map_name);
        ImageView mRectDownImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img);
        ImageView mRectDownWtiheImg = (ImageView) mRectMarkerView.findViewById(R.id.map_down_img_white);

        SensitiveDataMonitor.monitor(name);
        mRectLeftTitle.setText(name);
        SensitiveDataMonitor.monitor(area);
        mRectRightTitle.setText(area);
        if (unSelect) {
            mRectContainer.setBackgroundResource(R.drawable.bg_map_marker_rect_in_recommend_select_ty);
            mRectDownImg.setVisibility(View.VISIBLE);
            mRectDownWtiheImg.setVisibility(View.GONE);
        }
        return mRectMarkerView;
    }

}
