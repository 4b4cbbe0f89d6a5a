/*
 * Binds the two text views of a service-condition list row to ItemHolder and releases them again;
 * ButterKnife.bind in the holder's constructor finds this class by its name. Construction throws
 * if either id is missing from the row view or has the wrong type. unbind may run only once: a
 * second call throws IllegalStateException.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ServiceConditionAdapter$ItemHolder_ViewBinding implements Unbinder {
    private ServiceConditionAdapter.ItemHolder target;

    public ServiceConditionAdapter$ItemHolder_ViewBinding(ServiceConditionAdapter.ItemHolder target, View source) {
        this.target = target;

        target.tvVisitProject = Utils.findRequiredViewAsType(source, R.id.tv_visit_project, "field 'tvVisitProject'", TextView.class);
        target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceConditionAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVisitProject = null;
        target.tvVisitTime = null;
    }
}
