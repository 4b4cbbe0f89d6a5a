// Stand-in for FlycoRoundView (com.flyco.roundview): the background of a round view: fill colour, corner radius, stroke.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        setBgSelector();
    }

    public void setCornerRadius(int radiusDp) {
        cornerRadius = dp(radiusDp);
        setBgSelector();
    }

    public void setStrokeWidth(int widthDp) {
        strokeWidth = dp(widthDp);
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Draws one plain GradientDrawable; FlycoRoundView's version builds a StateListDrawable that
     * adds pressed-state colours when they are set.
     */
    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(cornerRadius);
        bg.setStroke(strokeWidth, strokeColor);
        view.setBackground(bg);
    }
}
