/*
 * Renders a view into a bitmap. apply first lays the view out when it has no size yet, then draws
 * it onto white at its own scroll offset.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view into a new bitmap of its size. A view not yet laid out is measured and laid out at
 * its requested size first (e.g. a poster built off screen).
 */
public class Snapshot {

    private final View view;

    public Snapshot(View view) {
        this.view = view;
    }

    /**
     * The drawn bitmap on a white background, or null when the view is null or has no size.
     */
    public Bitmap apply() {
        if (view == null) {
            return null;
        }
        // A zero width or height means the view has not been laid out, e.g. it was inflated but
        // never attached.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Only a positive layout width counts as an exact size. MATCH_PARENT and WRAP_CONTENT
            // are negative and fall back to UNSPECIFIED, which lets the view pick its natural
            // size; e.g. a width of 750 measures exactly 750 px wide.
            if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY);
            }
            if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY);
            }
            view.measure(widthSpec, heightSpec);
            // Laying out at the origin gives the view its measured size, so getWidth and getHeight
            // below are set.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that still measures to zero on either side has nothing to draw and yields null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent parts of the view come out white rather than
        // transparent.
        canvas.drawColor(Color.WHITE);
        // Shifting by the scroll offset puts the visible part of a scrolled view at the bitmap's
        // origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
