/*
 * Single-method callback; invoke receives the float's root as a plain View.
 */
package com.torneza.newlink.aiassistant.floatview.inter;

import android.view.View;

/**
 * Hands the laid-out float view to the caller so it can bind data and listeners.
 */
public interface OnNHFloatInvokeViewListener {
    void invoke(View view);
}
