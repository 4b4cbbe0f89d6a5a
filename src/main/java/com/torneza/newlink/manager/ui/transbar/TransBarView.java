/*
 * A RelativeLayout that inflates the transbar_item layout into itself when it is built, so a bar
 * row can be placed directly.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;

public class TransBarView extends RelativeLayout {

    public TransBarView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs once on
        // every path.
        this(context, null);
    }

    public TransBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TransBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.transbar_item, this);
    }
}
