/*
 * Subclass of the shared FlowLayout that adds no behavior of its own; measuring and wrapping come
 * from FlowLayout.
 */
package com.torneza.business_house_center.house.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;

/**
 * Wrapping row layout for search-history chips: children flow left to right and wrap to a new
 * line when the width runs out.
 */
public class SugFlowLayout extends FlowLayout {

    public SugFlowLayout(Context context) {
        // Passes null attributes to the two-argument constructor, for creation from code.
        this(context, null);
    }

    public SugFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
