/*
 * Assigns the tab's two header text views, its list container and its ListView by looking each one
 * up by id. A lookup throws when a required view is missing or has the wrong type. unbind clears
 * those fields again.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerTransFilterTab_ViewBinding implements Unbinder {
    private CustomerTransFilterTab target;

    public CustomerTransFilterTab_ViewBinding(CustomerTransFilterTab target) {
        this(target, target);
    }

    /**
     * source is the view tree searched for the ids; the one-argument constructor searches the tab
     * itself.
     */
    public CustomerTransFilterTab_ViewBinding(CustomerTransFilterTab target, View source) {
        this.target = target;

        target.mTvLeftCondition = Utils.findRequiredViewAsType(source, R.id.tv_left_condition, "field 'mTvLeftCondition'", CommonTextView.class);
        target.mTvRightCondition = Utils.findRequiredViewAsType(source, R.id.tv_right_condition, "field 'mTvRightCondition'", CommonTextView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.list_container, "field 'mContainer'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        CustomerTransFilterTab target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeftCondition = null;
        target.mTvRightCondition = null;
        target.mContainer = null;
        target.mListView = null;
    }
}
