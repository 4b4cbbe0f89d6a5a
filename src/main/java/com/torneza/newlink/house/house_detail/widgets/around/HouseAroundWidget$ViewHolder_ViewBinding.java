/*
 * Binds the title TextView of the category-title row holder and lets it be released. The
 * constructor finds tv_around_title in the given source view as a TextView; unbind clears that
 * field.
 */
package com.torneza.newlink.house.house_detail.widgets.around;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseAroundWidget$ViewHolder_ViewBinding implements Unbinder {
    private HouseAroundWidget.ViewHolder target;

    public HouseAroundWidget$ViewHolder_ViewBinding(HouseAroundWidget.ViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_around_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseAroundWidget.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
    }
}
