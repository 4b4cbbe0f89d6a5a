/*
 * A footer row that shows a list's load state with a small spinner and grey text, both built in
 * code and centered. setType is the only way the state changes: it stores the type, sets the
 * visibility of the two children and sets the text from string resources. The constructor ends in
 * TYPE_NONE, and getType returns the stored value.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

/**
 * 列表底部的加载状态条
 * 类型：1 不显示内容，2 正在加载，3 没有更多了，4 加载失败（上拉重试）
 */
public class ListFooterView extends LinearLayout {

    public static final int TYPE_NONE = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_END = 3;
    public static final int TYPE_FAILED = 4;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private int mType = TYPE_NONE;

    public ListFooterView(Context context) {
        this(context, null);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        LayoutParams plp = new LayoutParams(dp(18), dp(18));
        plp.rightMargin = dp(8);
        addView(mProgressBar, plp);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#9297A6"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setType(TYPE_NONE);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
        switch (type) {
            case TYPE_LOADING:
                // Only the loading state shows the spinner. The other states use GONE, so the text
                // alone stays centered.
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.lib_list_footer_loading);
                break;
            case TYPE_END:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.lib_list_footer_end);
                break;
            case TYPE_FAILED:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.lib_list_footer_failed);
                break;
            case TYPE_NONE:
            // An unknown value falls here and displays as TYPE_NONE, though mType keeps the value
            // given.
            default:
                mProgressBar.setVisibility(View.GONE);
                // INVISIBLE, not GONE, keeps the empty text's line height in the layout, so the
                // footer does not change height between states.
                mTextView.setVisibility(View.INVISIBLE);
                mTextView.setText("");
                break;
        }
    }

    private int dp(float dp) {
        // applyDimension returns a float and the cast truncates: 18dp at density 2.75 is 49.5,
        // giving 49.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
