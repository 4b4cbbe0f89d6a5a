// Stand-in for the maker's support library (com.cyrivia.support): LinearLayoutManager that survives stale data.
package com.cyrivia.support.recycleview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Swallows the "inconsistency detected" IndexOutOfBoundsException of a layout pass. */
public class LinearLayoutManagerEx extends LinearLayoutManager {
    public LinearLayoutManagerEx(Context context) {
        super(context);
    }

    public LinearLayoutManagerEx(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("LinearLayoutManagerEx", e);
        }
    }
}
