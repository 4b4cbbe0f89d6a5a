/*
 * Builds a title bar from the title_bar layout and sets it up entirely from XML attributes while
 * it is being constructed. The constructor inflates the layout into itself, reads the styled
 * attributes into locals and binds the child views to the public fields. It then sets text,
 * drawables and visibility for the left, title, right and sub-right slots and for the bottom line.
 * Subclasses can use the same children through the public fields once super returns.
 */
package com.torneza.newlink.onlinelook.mainlook.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.cydetec.common.utils.device.DensityUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义actionbar
 *
 */
public class LinkTitleBar extends FrameLayout {

    /**
     * Public child views filled by bindView during construction; they are null until the title_bar
     * layout has been inflated.
     */
    public TextView mLeftView;
    public TextView mTitle;
    public ViewGroup mRightRootView;
    public TextView mRightView;
    public TextView mSubRightView;
    public ViewGroup mSubRightRootView;
    public TextView mBottomLine;

    public LinkTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar, this);
        // Attributes are read by their position in the LinkTitleBar styleable; resource IDs
        // default to 0, which the checks below treat as unset.
        TypedArray a = context.obtainStyledAttributes(attrs, com.torneza.plugin.newlink.R.styleable.LinkTitleBar);
        boolean leftIsImage = a.getBoolean(4, false);
        boolean showBottomLine = a.getBoolean(5, false);
        int leftDrawableId = a.getResourceId(0, 0);
        int leftTextId = a.getResourceId(1, 0);
        int titleTextId = a.getResourceId(8, 0);
        String rightTextStr = a.getString(3);
        int rightDrawableId = a.getResourceId(2, 0);
        int subRightTextId = a.getResourceId(7, 0);
        int subRightDrawableId = a.getResourceId(6, 0);
        // Safe to recycle here because every value the constructor needs has already been copied
        // into a local.
        a.recycle();
        // Must run after inflate, since findViewById only finds children that already exist.
        bindView();
        // In back-button mode the built-in back drawable is set and the left drawable attribute is
        // ignored; only the left text is still applied.
        if (leftIsImage) {
            mLeftView.setVisibility(VISIBLE);
            if (0 != leftTextId) {
                mLeftView.setText(leftTextId);
            }
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back_normal, 0, 0, 0);
            // A back handler is attached only for an Activity context; with any other context the
            // button shows but clicks do nothing.
            if (context instanceof Activity) {
                mLeftView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A destroyed activity gets no back call; any exception thrown by
                        // onBackPressed is caught and dropped.
                        if (((Activity)context).isDestroyed()) {
                            return;
                        }
                        try {
                            ((Activity) context).onBackPressed();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            if (0 != leftDrawableId) {
                mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0);
            }
            if (0 != leftTextId) {
                mLeftView.setText(leftTextId);
            }
        }
        if (showBottomLine) {
            mBottomLine.setVisibility(VISIBLE);
        } else {
            mBottomLine.setVisibility(GONE);
        }

        if (0 != titleTextId) {
            mTitle.setText(titleTextId);
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
        // The right view hides only when both text and drawable are absent; either one alone makes
        // it visible.
        if (TextUtils.isEmpty(rightTextStr) && rightDrawableId == 0) {
            mRightView.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(rightTextStr)) {
                mRightView.setText(rightTextStr);
            }
            if(rightDrawableId != 0){
                // 设置右侧按钮图片
                mRightView.setCompoundDrawablesWithIntrinsicBounds(rightDrawableId, 0, 0, 0);
            }
            mRightView.setVisibility(VISIBLE);
        }
        // The sub-right view is never hidden here: it turns visible if its text or its drawable is
        // set, and otherwise keeps the visibility from the layout.
        if (subRightTextId != 0) {
            mSubRightView.setVisibility(VISIBLE);
            mSubRightView.setText(subRightTextId);
        }
        if (subRightDrawableId != 0) {
            mSubRightView.setVisibility(VISIBLE);
            mSubRightView.setCompoundDrawablesWithIntrinsicBounds(subRightDrawableId, 0, 0, 0);
        }


        // In the layout editor the top padding grows by 20 dp, converted to pixels by DensityUtil.
        if (isInEditMode()) {
            setPadding(getPaddingLeft(), getPaddingTop() + DensityUtil.dip2px(context, 20), getPaddingRight(), getPaddingBottom());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Each cast assumes the title_bar layout declares the ID with a matching view type; an absent
     * ID leaves that field null.
     */
    private void bindView() {
        mLeftView = (TextView) findViewById(R.id.left);
        mTitle = (TextView) findViewById(R.id.title);
        mRightView = (TextView) findViewById(R.id.right);
        mRightRootView = (ViewGroup) findViewById(R.id.right_root);
        mSubRightView = (TextView) findViewById(R.id.sub_right);
        mSubRightRootView = (ViewGroup) findViewById(R.id.sub_right_root);
        mBottomLine = (TextView) findViewById(R.id.bottom_line);
    }

    /**
     * Returns the same view that the public mTitle field holds.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    /**
     * Marker for parameters that exists only in source and has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface VisibleType {
    }
}
