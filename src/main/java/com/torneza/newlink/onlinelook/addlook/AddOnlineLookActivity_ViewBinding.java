/*
 * Finds AddOnlineLookActivity's list and commit views under a root view and stores them on the
 * activity; unbind sets both back to null. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.torneza.newlink.onlinelook.addlook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AddOnlineLookActivity_ViewBinding implements Unbinder {
    private AddOnlineLookActivity target;

    public AddOnlineLookActivity_ViewBinding(AddOnlineLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOnlineLookActivity_ViewBinding(AddOnlineLookActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a RecyclerView.
        target.lookRecycleView = Utils.findRequiredViewAsType(source, R.id.add_look_recycleview, "field 'lookRecycleView'", RecyclerView.class);
        target.commitView = Utils.findRequiredView(source, R.id.add_look_commit_tv, "field 'commitView'");
    }

    @Override
    public void unbind() {
        AddOnlineLookActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lookRecycleView = null;
        target.commitView = null;
    }
}
