/*
 * Shows content in a dialog docked at the bottom of the screen, with a transparent window
 * background and the AnimBottom animation. Each setContentView overload passes through
 * wrapInBottomSheet, which puts the content into the bottom_sheet_container of an inflated
 * wrapper. When the theme turns on windowCloseOnTouchOutside, the wrapper also cancels the dialog
 * on a press outside the content. show displays the dialog only for an Activity context that is
 * not finishing, then widens the window to full width.
 */
package com.torneza.newlink.libcore.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;

import com.torneza.newlink.libcore.R;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class BottomSheetDialog extends SafeDialog {

    /**
     * Used to inflate the wrapper, to read the theme attribute and to check the Activity state in
     * show.
     */
    private Context context;

    public BottomSheetDialog(@NonNull Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AnimBottom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(wrapInBottomSheet(layoutResID, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    /**
     * A non-zero layoutResId is inflated only when no view is given, so a passed view takes
     * precedence; null params use addView's defaults.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        final FrameLayout rootLayout = (FrameLayout)
                LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null);

        if (layoutResId != 0 && view == null) {
            // Inflated against rootLayout without attaching, so the layout's root attributes
            // become FrameLayout params.
            view = getLayoutInflater().inflate(layoutResId, rootLayout, false);
        }
        FrameLayout bottomSheet = rootLayout.findViewById(R.id.bottom_sheet_container);
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // The Rect and location array are allocated once and reused on every touch event.
        final Rect outRect = new Rect();
        final int[] location = new int[2];
        final View finalView = view;
        if (shouldWindowCloseOnTouchOutside()) {
            rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    boolean showing = isShowing();
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // Bounds are read on each event, so they follow the content after layout
                    // changes.
                    finalView.getLocationOnScreen(location);
                    outRect.set(location[0], location[1],
                            location[0] + finalView.getWidth(), location[1] + finalView.getHeight());
                    // Raw screen coordinates are compared with the content's on-screen bounds.
                    // Edges count as inside.
                    boolean postInView = outRect.left <= x && outRect.right >= x &&
                            outRect.top <= y && outRect.bottom >= y;

                    Integer maskedAction = MotionEventCompat.getActionMasked(event);

                    // Masked action 0 is ACTION_DOWN, so only the initial press outside the
                    // content cancels; other events return false and are not consumed.
                    if (showing && maskedAction.equals(0) && !postInView) {
                        cancel();
                        return true;
                    }

                    return false;
                }
            });
        }
        return rootLayout;
    }

    /**
     * 点击窗口外，窗口是否自动关闭
     */
    private boolean shouldWindowCloseOnTouchOutside() {
        TypedValue value = new TypedValue();
        // False when the attribute does not resolve or is 0; in that case no outside-touch
        // listener is installed.
        return context.getTheme().resolveAttribute(android.R.attr.windowCloseOnTouchOutside, value, true)
                && value.data != 0;
    }

    @Override
    public void show() {
        // With a non-Activity context the dialog is never shown.
        if(context instanceof Activity && !((Activity) context).isFinishing()){
            super.show();
            Window window = getWindow();
            // Width and gravity are applied after super.show.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
