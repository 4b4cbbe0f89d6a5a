/*
 * Connects RouteGroupDetailListActivity's annotated fields and back button to the views of its
 * layout. The constructor looks up each view by id, stores it in the activity's field, and
 * attaches a click listener that calls clickBack. unbind reverses this: it nulls those fields and
 * detaches the listener.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class RouteGroupDetailListActivity_ViewBinding implements Unbinder {
    private RouteGroupDetailListActivity target;

    private View btnBackView;

    public RouteGroupDetailListActivity_ViewBinding(RouteGroupDetailListActivity activity) {
        // Uses the window's decor view as the root, so lookups cover the whole content set with
        // setContentView.
        this(activity, activity.getWindow().getDecorView());
    }

    public RouteGroupDetailListActivity_ViewBinding(final RouteGroupDetailListActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view is not of the stated class.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", FullListView.class);
        target.mSortView = Utils.findRequiredViewAsType(source, R.id.sort_view, "field 'mSortView'", SortBarLayout.class);
        btnBackView = Utils.findRequiredView(source, R.id.btn_back,"method 'clickBack'");
        // DebouncingOnClickListener ignores rapid repeat taps, so finish is not triggered several
        // times in a row.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack();
            }
    });
}

@Override
public void unbind() {
    RouteGroupDetailListActivity target = this.target;
    // A second unbind fails, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mStateView = null;
    target.mListView = null;
    target.mSortView = null;

    // Detaches the listener so the view no longer holds a reference back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    }
}
