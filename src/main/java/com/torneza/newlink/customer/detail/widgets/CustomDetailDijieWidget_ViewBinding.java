/*
 * Assigns CustomDetailDijieWidget's view fields from views found under a source view and routes
 * clicks on the call row to the widget's OnClick. The one-argument constructor searches the widget
 * itself. Each lookup is required, so a layout missing any of these ids fails during construction
 * rather than later with a null field. unbind reverses every assignment.
 */
package com.torneza.newlink.customer.detail.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomDetailDijieWidget_ViewBinding implements Unbinder {
    private CustomDetailDijieWidget target;

    /**
     * Kept so that unbind can still remove the click listener after the target reference has been
     * cleared.
     */
    private View diJieCallView;

    public CustomDetailDijieWidget_ViewBinding(CustomDetailDijieWidget target) {
        this(target, target);
    }

    public CustomDetailDijieWidget_ViewBinding(CustomDetailDijieWidget target, View source) {
        this.target = target;

        target.mDiJieStatus = Utils.findRequiredViewAsType(source, R.id.tv_dijie_status, "field 'mDiJieStatus'", TextView.class);
        target.mDiJieCity = Utils.findRequiredViewAsType(source, R.id.tv_dijie_city, "field 'mDiJieCity'", TextView.class);
        target.mDiJieName = Utils.findRequiredViewAsType(source, R.id.tv_dijie_name, "field 'mDiJieName'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
        target.mDiJieTel = Utils.findRequiredViewAsType(source, R.id.tv_dijie_tel, "field 'mDiJieTel'", TextView.class);
        View view;
        // One lookup of the call row serves both as the mLLDiJieCall field and as the view that
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.ll_call_dijie, "field 'mLLDiJieCall' and method 'OnClick'");
        target.mLLDiJieCall = Utils.castView(view, R.id.ll_call_dijie, "field 'mLLDiJieCall'", LinearLayout.class);
        diJieCallView = view;
        // The debouncing listener drops a second click that arrives before the first one's
        // dispatch is reset, so a quick double tap dials only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick();
            }
        });
        target.mLLDiJieInfo = Utils.findRequiredViewAsType(source, R.id.ll_dijie_info, "field 'mLLDiJieInfo'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        CustomDetailDijieWidget target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDiJieStatus = null;
        target.mDiJieCity = null;
        target.mDiJieName = null;
        target.mDivider = null;
        target.mDiJieTel = null;
        target.mLLDiJieCall = null;
        target.mLLDiJieInfo = null;


        // Removing the listener drops the handler's captured reference to the widget, which
        // otherwise stays reachable from the call row.
        diJieCallView.setOnClickListener(null);
        diJieCallView = null;

    }
}
