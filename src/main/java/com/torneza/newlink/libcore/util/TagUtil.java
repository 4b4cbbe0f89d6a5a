/*
 * Builds small tag labels and lays them left to right into a container, stopping at the first tag
 * that would overflow the given width. Both public layout methods go through fill. fill clears the
 * container, detaches each tag from any old parent, measures it unconstrained and adds it with a
 * LinearLayout left margin. It returns how many tags it added, so initTagsLlyt can hide an empty
 * row.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.ui.view.RoundTextView;

import java.util.List;

/**
 * Tag labels laid in one row: as many as fit the width, the rest left out.
 */
public class TagUtil {

    /**
     * A small grey-bordered tag with the text.
     */
    public static RoundTextView getDefaultTag(Context context, String text) {
        RoundTextView tag = new RoundTextView(context);
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setTextColor(Color.parseColor("#666666"));
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        // Padding is 4dp across and 1dp up and down, converted with the screen density.
        int h = dp(context, 4);
        int v = dp(context, 1);
        tag.setPadding(h, v, h, v);
        tag.setStrokeColor(Color.parseColor("#dddddd"));
        tag.setCornerRadius(dp(context, 2));
        return tag;
    }

    /**
     * Puts the tags in the container, margin apart, while they fit containerWidth (0 or less: all).
     */
    public static void initTags(ViewGroup container, int containerWidth, List<? extends TextView> tags, int margin) {
        fill(container, containerWidth, tags, margin);
    }

    /**
     * Like initTags with a 6dp gap; the container shows only when it holds a tag when
     * hideWhenEmpty, and when singleLine tags that do not fit are left out (else all are added).
     */
    public static void initTagsLlyt(Context context, ViewGroup container, List<? extends TextView> tags, int maxWidth,
                                    boolean hideWhenEmpty, boolean singleLine) {
        int added = fill(container, singleLine ? maxWidth : 0, tags, dp(context, 6));
        if (hideWhenEmpty) {
            container.setVisibility(added > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private static int fill(ViewGroup container, int width, List<? extends TextView> tags, int margin) {
        if (container == null) {
            return 0;
        }
        // Clearing first makes each call replace the old tags instead of adding to them, even when
        // tags is null.
        container.removeAllViews();
        if (tags == null) {
            return 0;
        }
        int used = 0;
        int added = 0;
        for (TextView tag : tags) {
            if (tag == null) {
                continue;
            }
            // addView throws if the view already has a parent, so a tag reused from an earlier
            // fill is detached first.
            if (tag.getParent() instanceof ViewGroup) {
                ((ViewGroup) tag.getParent()).removeView(tag);
            }
            tag.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The gap counts only before the second and later tags. Example: width 100, margin 6,
            // tags 40 wide: 40 fits, 40 + 46 = 86 fits, 86 + 46 = 132 does not, so two are added.
            int need = tag.getMeasuredWidth() + (added > 0 ? margin : 0);
            if (width > 0 && used + need > width) {
                // break, not continue: once a tag fails to fit, no later tag is tried, even a
                // narrower one, so the order is kept.
                break;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = added > 0 ? margin : 0;
            container.addView(tag, lp);
            used += need;
            added++;
        }
        return added;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
