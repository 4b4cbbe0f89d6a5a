/*
 * Wraps a PopupWindow around an inflated tip layout that holds a text view and an up-pointing
 * triangle view. Chained setters set the text, the triangle's left margin, the padding and one
 * click listener. The tip is then shown under an anchor through showAsDropDown. Because the window
 * is neither focusable nor outside-touchable, it stays up until the caller dismisses it.
 */
package com.torneza.newlink.house.house_detail.widgets.common_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.newlink.R;

/**
 * A one-line guide tip: a text bubble with a small triangle pointing up at the anchor. Setters
 * chain; the caller decides when the tip is dismissed (usually on tap, storing a shown flag).
 */
public class GuidePopWindow extends PopupWindow {

    private final TextView mTvTip;
    private final View mUpTriangle;
    /**
     * Root of the inflated layout; the padding and the click listener apply to it.
     */
    private final View mContent;

    public GuidePopWindow(Context context) {
        super(context);
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // sizes it by WRAP_CONTENT instead.
        mContent = LayoutInflater.from(context).inflate(R.layout.house_detail_guide_pop_window, null);
        mTvTip = (TextView) mContent.findViewById(R.id.tv_guide_tip);
        mUpTriangle = mContent.findViewById(R.id.iv_up_triangle);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background keeps the area around the bubble invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the tip pass through to the screen below and do not close it.
        setOutsideTouchable(false);
        setFocusable(false);
    }

    public GuidePopWindow setText(CharSequence text) {
        mTvTip.setText(text);
        return this;
    }

    /**
     * Left margin (px) of the up triangle, to put its tip over the anchor.
     */
    public GuidePopWindow setUpTriMargin(int leftMargin) {
        // The triangle must sit directly in a LinearLayout; otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUpTriangle.getLayoutParams();
        params.leftMargin = leftMargin;
        // Setting the params again makes the new margin take effect on the next layout pass.
        mUpTriangle.setLayoutParams(params);
        return this;
    }

    /**
     * Padding (px) around the whole tip.
     */
    public GuidePopWindow setPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Called on a tap anywhere on the tip.
     */
    public GuidePopWindow setOnClickListener(View.OnClickListener listener) {
        mContent.setOnClickListener(listener);
        // The text view gets the same listener, so a tap on the text is handled even if the text
        // view takes touches itself.
        mTvTip.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the tip below the anchor; an anchor not attached to a window shows nothing.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A null anchor, or one not attached to a window, returns early; showing with a missing
        // window token would throw BadTokenException.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Dismissing a tip that is not showing does nothing, so callers can dismiss
        // unconditionally.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
