/*
 * Builds a modal loading dialog entirely in code: an 80dp square FrameLayout with a rounded
 * translucent background holds a 40dp indeterminate spinner centered in it. The window's own
 * background is made transparent and its dim is removed, so only the rounded square shows over the
 * page.
 */
package com.torneza.newlink.libcore.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：半透明圆角底上一个转圈进度条，点外部不关闭，返回键可关闭
 */
public class MyProgressBar extends Dialog {

    public MyProgressBar(Context context) {
        super(context);
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = dp(context, 80);
        FrameLayout content = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        // ARGB literal: the top byte is the alpha, so the black fill is partly transparent.
        bg.setColor(0x99000000);
        bg.setCornerRadius(dp(context, 8));
        content.setBackground(bg);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int barSize = dp(context, 40);
        content.addView(progressBar, new FrameLayout.LayoutParams(barSize, barSize, Gravity.CENTER));
        // Explicit params fix the content at the 80dp square instead of letting the window layout
        // decide its size.
        setContentView(content, new FrameLayout.LayoutParams(size, size));
        Window window = getWindow();
        if (window != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the rounded square.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to px for this context's display density, and the cast truncates: for example,
     * 10dp at density 2.625 is 26.25 and becomes 26.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
