/*
 * Binds the views of a LiveDetailActivity layout to the activity's fields and routes their clicks
 * to it. The constructor looks up each view by id under the source view and stores it in the
 * matching activity field. It gives eight clickable views debounced listeners that all call the
 * same onViewClicked method, which must tell them apart by the View it receives. The binding keeps
 * its own reference to each clickable view so that unbind can later clear the activity's fields
 * and detach every listener. unbind works once, and a second call throws.
 */
package com.torneza.newlink.onlinelook.livelookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.addlook.adapter.house.NewHouseView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which sets it to null; a null value means the
     * bindings were already cleared.
     */
    private LiveDetailActivity target;

    /**
     * Each clickable view is kept here as well as in the activity, because unbind needs all of
     * them to remove listeners. ll_customer has no activity field at all, so this is the only
     * reference to it.
     */
    private View tvCancelView;
    private View tvShare2View;
    private View tvCancel2View;
    private View tvShareView;
    private View tvLiveView;
    private View tvCpayView;
    private View tvDpayView;
    private View llCustomerView;

    /**
     * Uses the window's decor view as the root, so it only works after the activity has called
     * setContentView; before that, the lookups find nothing and throw.
     */
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong class makes Butterknife
     * throw IllegalStateException with the quoted description in its message, so the layout must
     * contain every id listed below.
     */
    public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
        this.target = target;

        target.newHouseView = Utils.findRequiredViewAsType(source, R.id.newHouseView, "field 'newHouseView'", NewHouseView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        target.mLLOrderNo = Utils.findRequiredViewAsType(source, R.id.LLOrderNo, "field 'mLLOrderNo'", LinearLayout.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'mTvOrderNo'", TextView.class);
        // One local variable is reused for each clickable view: find it, cast it into the field,
        // remember it for unbind, then attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // Butterknife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // debounced click has finished being handled, so rapid double taps on these buttons reach
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views call the same handler and pass themselves, so onViewClicked
                // has to branch on the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShare2, "field 'tvShare2' and method 'onViewClicked'");
        target.tvShare2 = Utils.castView(view, R.id.tvShare2, "field 'tvShare2'", TextView.class);
        tvShare2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel2, "field 'tvCancel2' and method 'onViewClicked'");
        target.tvCancel2 = Utils.castView(view, R.id.tvCancel2, "field 'tvCancel2'", TextView.class);
        tvCancel2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLive, "field 'tvLive' and method 'onViewClicked'");
        target.tvLive = Utils.castView(view, R.id.tvLive, "field 'tvLive'", TextView.class);
        tvLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCpay, "field 'tvCpay' and method 'onViewClicked'");
        target.tvCpay = Utils.castView(view, R.id.tvCpay, "field 'tvCpay'", TextView.class);
        tvCpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
        target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tvAgent, "field 'tvAgent'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
        target.ivPeopleImg = Utils.findRequiredViewAsType(source, R.id.iv_people_img, "field 'ivPeopleImg'", ImageView.class);
        target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
        target.tvLiveDate = Utils.findRequiredViewAsType(source, R.id.tv_live_date, "field 'tvLiveDate'", TextView.class);
        target.tvCmoney = Utils.findRequiredViewAsType(source, R.id.tvCmoney, "field 'tvCmoney'", TextView.class);
        target.tvRengou = Utils.findRequiredViewAsType(source, R.id.tvRengou, "field 'tvRengou'", TextView.class);
        target.tvDmoney = Utils.findRequiredViewAsType(source, R.id.tvDmoney, "field 'tvDmoney'", TextView.class);
        // tvDpay is wired the same way as the other buttons, but its lookup sits among the plain
        // fields, so the clickable views are not bound in one contiguous block.
        view = Utils.findRequiredView(source, R.id.tvDpay, "field 'tvDpay' and method 'onViewClicked'");
        target.tvDpay = Utils.castView(view, R.id.tvDpay, "field 'tvDpay'", TextView.class);
        tvDpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", LinearLayout.class);
        target.LLOrderType = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'LLOrderType'", LinearLayout.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvEnterRecord = Utils.findRequiredViewAsType(source, R.id.tvEnterRecord, "field 'tvEnterRecord'", TextView.class);
        // ll_customer is bound only for its click. No activity field receives it, so its
        // description names only the method, and unbind has no target field to clear for it.
        view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
        llCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target and nulls the field before doing any work, so a repeated unbind hits
        // the check below and throws instead of clearing twice.
        LiveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields stops it from holding the view tree after unbind.
        target.newHouseView = null;
        target.llBottom = null;
        target.mLLOrderNo = null;
        target.mTvOrderNo = null;
        target.tvCancel = null;
        target.tvShare2 = null;
        target.tvCancel2 = null;
        target.tvShare = null;
        target.tvLive = null;
        target.tvCpay = null;
        target.tvBeginTime = null;
        target.tvAgent = null;
        target.tvState = null;
        target.tvName = null;
        target.llLive = null;
        target.ivPeopleImg = null;
        target.tvLiveTitle = null;
        target.tvLiveDate = null;
        target.tvCmoney = null;
        target.tvRengou = null;
        target.tvDmoney = null;
        target.tvDpay = null;
        target.llReport = null;
        target.tvReport = null;
        target.LLOrderType = null;
        target.tvOrderType = null;
        target.tvEnterRecord = null;

        // Removing the listeners matters because each anonymous listener captures the activity,
        // and a view that outlives the binding would otherwise keep the activity reachable.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvShare2View.setOnClickListener(null);
        tvShare2View = null;
        tvCancel2View.setOnClickListener(null);
        tvCancel2View = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvLiveView.setOnClickListener(null);
        tvLiveView = null;
        tvCpayView.setOnClickListener(null);
        tvCpayView = null;
        tvDpayView.setOnClickListener(null);
        tvDpayView = null;
        llCustomerView.setOnClickListener(null);
        llCustomerView = null;
    }
}
