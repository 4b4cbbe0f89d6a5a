/*
 * A vertical, centered LinearLayout that inflates a fixed layout holding an image, a main title
 * and a subtitle, and lets callers set each of them. Both constructors run init, which inflates
 * into this panel and caches the three child views, so the setters work on any instance once it is
 * built. The setters only change content, not visibility.
 */
package com.torneza.newlink.libcore.ui.interactive.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

/**
 * 空页面 view 通用框架
 * 如：
 * 无网络
 * 无数据
 */
public class CommonEmptyPanel extends LinearLayout {

    private ImageView mImgView;
    private TextView mMainTitle;
    private TextView mSubTitle;

    public CommonEmptyPanel(Context context) {
        super(context);
        init();
    }

    public CommonEmptyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Orientation and gravity are set here in code, so the inflated children stack vertically and
     * sit in the middle of the panel.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View v = View.inflate(getContext(), R.layout.lib_interactive_empty_panel, this);
        mImgView = (ImageView) v.findViewById(R.id.iv_empty_image);
        mMainTitle = (TextView) v.findViewById(R.id.tv_main_title);
        mSubTitle = (TextView) v.findViewById(R.id.tv_sub_title);
    }

    public void setCenterImageView(Drawable drawable) {
        mImgView.setImageDrawable(drawable);
    }

    public void setMainTitle(CharSequence title) {
        mMainTitle.setText(title);
    }

    public void setSubTitle(CharSequence title) {
        mSubTitle.setText(title);
    }
}
