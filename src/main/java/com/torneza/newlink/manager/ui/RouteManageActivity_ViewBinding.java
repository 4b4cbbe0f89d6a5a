/*
 * Binds RouteManageActivity's view fields to views found by id under a root view, and attaches
 * debounced click listeners that forward to the activity's clickBottom, clickBtnBack and
 * clickKongKan. The constructor does every lookup at once, so each id must exist in the layout
 * when it runs. unbind reverses that work: it clears the activity's fields and detaches every
 * listener. The five View fields exist only so unbind can reach the clickable views again. An
 * instance can be unbound once.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class RouteManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private RouteManageActivity target;

  private View customerView;

  private View daikanView;

  private View rengouView;

  /**
   * btn_back and ll_kongkan_info get a listener but no activity field, so this field and
   * kongKanInfoView are unbind's only handles on them.
   */
  private View backButtonView;

  private View kongKanInfoView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be
   * set, and ids are looked up anywhere in the window hierarchy.
   */
  public RouteManageActivity_ViewBinding(RouteManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws, and the quoted
   * string names the field or method in the error. Fields are assigned in order, so a throw leaves
   * earlier fields set and later ones null.
   */
  public RouteManageActivity_ViewBinding(final RouteManageActivity target, View source) {
    this.target = target;

    View view;
    target.containerContent = Utils.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.routemnHeaderContainer = Utils.findRequiredView(source, R.id.container_routemn_header, "field 'routemnHeaderContainer'");
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.tvTotalPerfm = Utils.findRequiredViewAsType(source, R.id.tv_total_perfm, "field 'tvTotalPerfm'", TextView.class);
    target.tvLastmounthPerfm = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_perfm, "field 'tvLastmounthPerfm'", TextView.class);
    target.bottomPerfmContainer = Utils.findRequiredView(source, R.id.container_perfm_bottom, "field 'bottomPerfmContainer'");
    target.tvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'tvRengouCount'", TextView.class);
    target.tvRengouKuazuCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_kuazu_count, "field 'tvRengouKuazuCount'", TextView.class);
    target.viewRoutemnDetail = Utils.findRequiredViewAsType(source, R.id.view_routemn_detail, "field 'viewRoutemnDetail'", LinearLayout.class);
    target.tvRouteGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_route_group_count, "field 'tvRouteGroupCount'", CommonTextView.class);
    target.listRouteDetail = Utils.findRequiredViewAsType(source, R.id.list_route_detail, "field 'listRouteDetail'", FullListView.class);
    target.mTvSeeCount = Utils.findRequiredViewAsType(source, R.id.tv_see_count, "field 'mTvSeeCount'", CommonTextView.class);
    target.mTvBySeeCount = Utils.findRequiredViewAsType(source, R.id.tv_by_see_count, "field 'mTvBySeeCount'", CommonTextView.class);
    target.mKongKanSign = Utils.findRequiredViewAsType(source, R.id.tv_kongkan_sign_count, "field 'mKongKanSign'", CommonTextView.class);
    target.mKongKanExam = Utils.findRequiredViewAsType(source, R.id.tv_kongkan_exam_count, "field 'mKongKanExam'", CommonTextView.class);
    target.mTvFirstIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_first_increase_and_effective_count, "field 'mTvFirstIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mTvSecondIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_and_effective_count, "field 'mTvSecondIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mOrderSortViewRoute = Utils.findRequiredViewAsType(source, R.id.order_sort_view_route, "field 'mOrderSortViewRoute'", SortBarLayout.class);
    target.mGroupCircleName = Utils.findRequiredViewAsType(source, R.id.group_circle_name, "field 'mGroupCircleName'", CommonTextView.class);
    // ll_customer, ll_daikan and ll_rengou all call the same clickBottom(View) with the clicked
    // view, so the activity must tell them apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'mLlCustomer' and method 'clickBottom'");
    target.mLlCustomer = Utils.castView(view, R.id.ll_customer, "field 'mLlCustomer'", LinearLayout.class);
    customerView = view;
    // Butter Knife's debouncing listeners share one enabled flag, so a tap that lands before the
    // previous click is handled is dropped, even on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daikan, "field 'mLlDaikan' and method 'clickBottom'");
    target.mLlDaikan = Utils.castView(view, R.id.ll_daikan, "field 'mLlDaikan'", LinearLayout.class);
    daikanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rengou, "field 'mLlRengou' and method 'clickBottom'");
    target.mLlRengou = Utils.castView(view, R.id.ll_rengou, "field 'mLlRengou'", LinearLayout.class);
    rengouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    // Only a listener is bound here; clickBtnBack takes no argument, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBtnBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kongkan_info, "method 'clickKongKan'");
    kongKanInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKongKan();
      }
    });
  }

  @Override
  public void unbind() {
    RouteManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later access to them in the activity sees null instead of a
    // detached view.
    target.containerContent = null;
    target.routemnHeaderContainer = null;
    target.stateView = null;
    target.tvTotalPerfm = null;
    target.tvLastmounthPerfm = null;
    target.bottomPerfmContainer = null;
    target.tvRengouCount = null;
    target.tvRengouKuazuCount = null;
    target.viewRoutemnDetail = null;
    target.tvRouteGroupCount = null;
    target.listRouteDetail = null;
    target.mTvSeeCount = null;
    target.mTvBySeeCount = null;
    target.mKongKanSign = null;
    target.mKongKanExam = null;
    target.mTvFirstIncreaseAndEffectiveCount = null;
    target.mTvSecondIncreaseAndEffectiveCount = null;
    target.mOrderSortViewRoute = null;
    target.mGroupCircleName = null;
    target.mLlCustomer = null;
    target.mLlDaikan = null;
    target.mLlRengou = null;

    // Each listener captures the activity, so it is removed here; otherwise any view that outlives
    // the activity would keep the activity reachable.
    customerView.setOnClickListener(null);
    customerView = null;
    daikanView.setOnClickListener(null);
    daikanView = null;
    rengouView.setOnClickListener(null);
    rengouView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    kongKanInfoView.setOnClickListener(null);
    kongKanInfoView = null;
  }
}
