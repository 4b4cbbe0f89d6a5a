/*
 * Declares registering a parent view and child views, each with a listener taking an int
 * visibility degree, plus calls to calculate visibility and clear tags.
 */
package com.torneza.newlink.libcore.util;

import android.view.View;

public interface VisibleInterface {

    interface OnVisibleListener {
        void onVisible(int visibleDegree);
    }

    void registerParentView(View view, OnVisibleListener visibleListener);

    void registerView(View view, OnVisibleListener OnVisibleListener);

    void calculateVisible ();

    void clearVisibleTag();
}
