/*
 * Builds a fixed-height white row for the picker's top bar, with a cancel label, a centred title
 * and a confirm label, and hands the row and its three views back through the ITopBar getters. The
 * constructor does all the work once. The getters only return the fields it set, so the picker
 * attaches click handling and title text to the same views that sit in the row.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.topbar.ITopBar;

/**
 * 选择器顶部栏：左“取消”、中间标题、右“确定”，直接加进 picker 提供的 topBarLayout
 */
public class PickerViewTopBar implements ITopBar {

    private final LinearLayout mTopBar;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;
    private final TextView mTvTitle;

    /**
     * topBarLayout is used here only for its Context; the row is built detached and is not added
     * to it in this constructor.
     */
    public PickerViewTopBar(LinearLayout topBarLayout) {
        Context context = topBarLayout.getContext();
        // its own bar: the picker adds getTopBar() to topBarLayout (its root) at index 0
        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(LinearLayout.HORIZONTAL);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setBackgroundColor(Color.WHITE);
        // All three children share this height, so the bar is exactly this tall: at density 2.0,
        // 48dp gives (int)(96 + 0.5) = 96 px.
        int height = dip2px(context, 48);

        mBtnCancel = createText(context, "取消", Color.parseColor("#9297a6"), 15);
        mTvTitle = createText(context, "", Color.parseColor("#253238"), 16);
        mBtnConfirm = createText(context, "确定", Color.parseColor("#3072f6"), 15);

        int padding = dip2px(context, 15);
        mBtnCancel.setPadding(padding, 0, padding, 0);
        mBtnConfirm.setPadding(padding, 0, padding, 0);

        mTopBar.addView(mBtnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // Width 0 with weight 1 gives the title all the width the two wrap-content buttons leave,
        // which keeps the buttons at the edges however long the title is.
        mTopBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, height, 1));
        mTopBar.addView(mBtnConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    }

    private static TextView createText(Context context, String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 is 22.5,
     * plus 0.5 is 23.0, giving 23.
     */
    private static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getTopBar() {
        return mTopBar;
    }

    @Override
    public View getBtnCancel() {
        return mBtnCancel;
    }

    @Override
    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return mTvTitle;
    }
}
