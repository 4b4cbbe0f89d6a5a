// Stand-in for FlycoRoundView (com.flyco.roundview): a TextView with a rounded, coloured background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundTextView extends android.widget.TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike FlycoRoundView, no rv_ XML attributes reach the delegate.
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
