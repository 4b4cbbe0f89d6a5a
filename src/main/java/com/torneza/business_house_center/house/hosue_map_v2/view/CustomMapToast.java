/*
 * Shows a short toast anchored near the bottom of the screen, using a custom inflated layout with
 * a main line, an optional second line and a subtitle. Each of the three toast overloads runs the
 * same steps: reject missing input, build a Toast on the context from LibConfig.getContext(),
 * inflate the shared layout from the caller's context, fill the texts as plain text or colored
 * spans, attach the layout, place it 50 dp above the bottom and show it. The overloads share no
 * state, so they can be called in any order.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.lib.network.ui.toast.FixedToastCompat;

public class CustomMapToast {

    /**
     * Plain variant: the main text is shown as given, and the subtitle line is hidden when
     * toastSubTitle is null or empty. A null or empty text shows nothing.
     */
    public static void toast(Context context, String text, String toastSubTitle){
        if (context == null || TextUtils.isEmpty(text) ){
            return;
        }

        // The Toast is built on the context from LibConfig, not the caller's context. Nothing is
        // shown when LibConfig returns null.
        Context safeContext = LibConfig.getContext();
        if (safeContext == null) {
            return;
        }

        // The text passed to makeText does not appear on screen, because setView below replaces
        // the default toast view with the custom layout.
        Toast toast = Toast.makeText(safeContext, text, Toast.LENGTH_SHORT);
        if(null == toast) {
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.hc_map_toast_tips,null);
        TextView textView = layout.findViewById(R.id.toast_name_map);
        TextView textViewSub = layout.findViewById(R.id.toast_sub_name_map);
        SensitiveDataMonitor.monitor(text);
        textView.setText(text);
        SensitiveDataMonitor.monitor(toastSubTitle);
        textViewSub.setText(toastSubTitle);
        if(TextUtils.isEmpty(toastSubTitle)){
            textViewSub.setVisibility(View.GONE);
        }

        // Only on API level 25 (Android 7.1) is the layout attached through FixedToastCompat
        // wrapping this toast. Every other level calls setView directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            FixedToastCompat.makeText(context,toast).setView(layout);
        } else {
            toast.setView(layout);
        }

        // The 50 dp offset is converted to pixels for the device density, e.g. about 150 px at
        // density 3.0.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(context, 50.0F));
        toast.show();
    }

    /**
     * Count variant: renders pre, count and after as one line of three spans, with only the count
     * colored. The count uses the fixed #10B8CD color when bluerEnable is true and the theme base
     * color otherwise. E.g. ("Found ", 3, " homes", sub, false) shows "Found 3 homes" with the 3
     * in the theme color. An empty pre or a count of 0 shows nothing.
     */
    public static void toast(Context context, String pre, int count,String after, String toastSubTitle, boolean bluerEnable ){
        if (context == null || TextUtils.isEmpty(pre) || count == 0){
            return;
        }

        Context safeContext = LibConfig.getContext();
        if (safeContext == null) {
            return;
        }

        Toast toast = Toast.makeText(safeContext, pre, Toast.LENGTH_SHORT);
        if(null == toast) {
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.hc_map_toast_tips,null);
        TextView textView = layout.findViewById(R.id.toast_name_map);
        TextView textViewTwo = layout.findViewById(R.id.toast_name_map_2);
        // This variant does not use the second line, so it is hidden explicitly.
        textViewTwo.setVisibility(View.GONE);

        TextView textViewSub = layout.findViewById(R.id.toast_sub_name_map);
        SpanHelper spanHelper = SpanHelper.newInstance(textView);
        SpanBuilder spanBuilder1 = SpanBuilder.span(pre);
        spanHelper.append(spanBuilder1);
        // count + "" turns the int into its decimal text. Negative counts pass the zero check and
        // are shown with their minus sign.
        SpanBuilder spanBuilder2 = SpanBuilder.span(count + "").color(bluerEnable?Color.parseColor("#10B8CD"):UIUtil.getColor(context,R.color.theme_color_app_base_color));
        spanHelper.append(spanBuilder2);
        SpanBuilder spanBuilder3 = SpanBuilder.span(after);
        spanHelper.append(spanBuilder3);
        spanHelper.commit();

        // Unlike the plain variant, this one leaves the subtitle view visible even when
        // toastSubTitle is empty.
        SensitiveDataMonitor.monitor(toastSubTitle);
        textViewSub.setText(toastSubTitle);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            FixedToastCompat.makeText(context,toast).setView(layout);
        } else {
            toast.setView(layout);
        }

        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(context, 50.0F));
        toast.show();
    }

    /**
     * Two-line variant: the first line is preTitle, then countOne in the theme color, then
     * afterOne. The second line is countTwo in the fixed #10B8CD color followed by afterTwo. Only
     * countOne is checked against 0, so a zero countTwo still appears as "0" on the second line.
     */
    public static void toast(Context context, String preTitle, int countOne,String afterOne,
                             int countTwo,String afterTwo, String  toastSubTitle){
        if (context == null || TextUtils.isEmpty(preTitle) || countOne == 0){
            return;
        }

        Context safeContext = LibConfig.getContext();
        if (safeContext == null) {
            return;
        }

        Toast toast = Toast.makeText(safeContext, preTitle, Toast.LENGTH_SHORT);
        if(null == toast) {
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.hc_map_toast_tips,null);
        TextView textView = layout.findViewById(R.id.toast_name_map);
        TextView textViewTwo = layout.findViewById(R.id.toast_name_map_2);
        TextView textViewSub = layout.findViewById(R.id.toast_sub_name_map);
        SpanHelper spanHelper = SpanHelper.newInstance(textView);
        SpanBuilder spanBuilder1 = SpanBuilder.span(preTitle);
        spanHelper.append(spanBuilder1);
        SpanBuilder spanBuilder2 = SpanBuilder.span(countOne + "").color(UIUtil.getColor(context,R.color.theme_color_app_base_color));
        spanHelper.append(spanBuilder2);
        SpanBuilder spanBuilder3 = SpanBuilder.span(afterOne);
        spanHelper.append(spanBuilder3);
        spanHelper.commit();

        SensitiveDataMonitor.monitor(toastSubTitle);
        textViewSub.setText(toastSubTitle);

        // The second line gets its own SpanHelper on textViewTwo, built with chained appends and
        // committed separately from the first line.
        SpanHelper textViewTwoSpanHelper = SpanHelper.newInstance(textViewTwo);
        SpanBuilder spanBuilderLast = SpanBuilder.span(countTwo + "").color(Color.parseColor("#10B8CD"));
        textViewTwoSpanHelper.append(spanBuilderLast).append(SpanBuilder.span(afterTwo));
        textViewTwoSpanHelper.commit();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            FixedToastCompat.makeText(context,toast).setView(layout);
        } else {
            toast.setView(layout);
        }

        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(context, 50.0F));
        toast.show();
    }
}
