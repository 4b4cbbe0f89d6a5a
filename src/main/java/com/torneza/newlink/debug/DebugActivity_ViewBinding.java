/*
 * Binds seven view fields of DebugActivity to views found by id under a root view, and clears them
 * again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup fails at bind time if its view is missing or is of the wrong type.
 */
package com.torneza.newlink.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class DebugActivity_ViewBinding implements Unbinder {
    private DebugActivity target;

    public DebugActivity_ViewBinding(DebugActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public DebugActivity_ViewBinding(DebugActivity target, View source) {
        this.target = target;

        target.editH5 = Utils.findRequiredViewAsType(source, R.id.edit_h5, "field 'editH5'", EditText.class);
        target.bthH5 = Utils.findRequiredViewAsType(source, R.id.bth_h5, "field 'bthH5'", Button.class);
        target.editScheme = Utils.findRequiredViewAsType(source, R.id.edit_scheme, "field 'editScheme'", EditText.class);
        target.btnScheme = Utils.findRequiredViewAsType(source, R.id.btn_scheme, "field 'btnScheme'", Button.class);
        target.btn_scheme_list = Utils.findRequiredViewAsType(source, R.id.btn_scheme_list, "field 'btn_scheme_list'", Button.class);
        target.btn_light = Utils.findRequiredViewAsType(source, R.id.btn_light, "field 'btn_light'", Button.class);
        target.btn_light_router = Utils.findRequiredViewAsType(source, R.id.btn_light_router, "field 'btn_light_router'", Button.class);
    }

    @Override
    public void unbind() {
        DebugActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails the null check above
        // instead of clearing twice.
        this.target = null;

        target.editH5 = null;
        target.bthH5 = null;
        target.editScheme = null;
        target.btnScheme = null;
        target.btn_scheme_list = null;
        target.btn_light = null;
        target.btn_light_router = null;
    }
}
