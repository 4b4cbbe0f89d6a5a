/*
 * Connects ServiceEvaluateActivity's annotated view fields and its two click handlers to the views
 * in the activity window, and undoes both in unbind. The constructor looks up each id under the
 * source view and assigns the matching field. A missing id or wrong view type stops construction
 * with an exception whose message names the field. tv_visit_time and btn_submit also get
 * debouncing click listeners that forward to onSelectData and onSumbit, and those two views are
 * held so that unbind can remove the listeners.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
    private ServiceEvaluateActivity target;

    /**
     * Kept only so that unbind can detach the listeners after the target's fields are cleared.
     */
    private View tvVisitTimeView;
    private View btnSubmitView;

    public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is captured by the anonymous listeners below, which requires it to be final or
     * effectively final.
     */
    public ServiceEvaluateActivity_ViewBinding(final ServiceEvaluateActivity target, View source) {
        this.target = target;

        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvIsVisite = Utils.findRequiredViewAsType(source, R.id.tv_is_visite, "field 'tvIsVisite'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
        target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
        target.llNotCooperation = Utils.findRequiredViewAsType(source, R.id.ll_not_cooperation, "field 'llNotCooperation'", LinearLayout.class);
        // The description names both the field and the click method, so an error for a missing
        // view points at both uses.
        View view = Utils.findRequiredView(source, R.id.tv_visit_time, "field 'tvVisitTime' and method 'onSelectData'");
        target.tvVisitTime = Utils.castView(view, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
        tvVisitTimeView = view;
        // The debouncing listener filters rapid repeated taps before calling onSelectData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectData();
            }
        });
        target.rgOptions = Utils.findRequiredViewAsType(source, R.id.rg_options, "field 'rgOptions'", RadioGroup.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);

        View view1 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSumbit'");
        target.btnSubmit = Utils.castView(view1, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        btnSubmitView = view1;
        // Same debouncing as above, so a fast double tap on submit reaches onSumbit once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSumbit();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a second unbind fails at once with
        // IllegalStateException instead of nulling the fields again.
        ServiceEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUsername = null;
        target.tvIsVisite = null;
        target.tvProject = null;
        target.llService = null;
        target.rvService = null;
        target.llNotCooperation = null;
        target.tvVisitTime = null;
        target.rgOptions = null;
        target.rbYes = null;
        target.rbNo = null;
        target.rvOptions = null;
        target.etDesc = null;
        target.tvIndicator = null;
        target.cbSelected = null;
        target.btnSubmit = null;

        // The listeners are removed through the separately held view references, because the
        // target's fields have already been nulled.
        tvVisitTimeView.setOnClickListener(null);
        tvVisitTimeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
