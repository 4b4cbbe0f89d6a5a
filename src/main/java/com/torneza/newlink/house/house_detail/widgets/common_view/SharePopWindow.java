/*
 * Inflates a two-row menu into a PopupWindow sized to its content. The caller registers a listener
 * per row, toggles the VR row and shows the window. The rows do not dismiss the window themselves,
 * so a listener that should close the menu must call dismiss.
 */
package com.torneza.newlink.house.house_detail.widgets.common_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torneza.newlink.R;

/**
 * Drop-down menu of the detail title bar's share button: "share project" and, when shown,
 * "share VR". Tapping outside closes it.
 */
public class SharePopWindow extends PopupWindow {

    private final View mShare;
    private final View mShareVr;

    public SharePopWindow(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.house_detail_share_pop_window, null);
        mShare = content.findViewById(R.id.ll_share_project);
        mShareVr = content.findViewById(R.id.ll_share_vr);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being outside-touchable and focusable together lets a tap outside, or the back key,
        // close the menu.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Each call replaces the row's earlier listener.
     */
    public void setShareClickListener(View.OnClickListener listener) {
        mShare.setOnClickListener(listener);
    }

    public void setShareVrClickListener(View.OnClickListener listener) {
        mShareVr.setOnClickListener(listener);
    }

    public void showShareVr(boolean show) {
        // GONE removes the VR row from the layout, so the menu shrinks to the share row alone.
        mShareVr.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
