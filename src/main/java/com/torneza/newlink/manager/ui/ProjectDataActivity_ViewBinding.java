/*
 * Finds each annotated view of ProjectDataActivity by id inside the given source view and stores
 * it in the matching field; the one-argument form searches the window's decor view. Every lookup
 * requires the view to exist, and the typed ones also require the declared class. A layout missing
 * one of these ids therefore fails during binding rather than later. No listeners are attached
 * here, and unbind nulls every field and refuses a second call.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.StateView;

public class ProjectDataActivity_ViewBinding implements Unbinder {
  private ProjectDataActivity target;

  public ProjectDataActivity_ViewBinding(ProjectDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain all eight ids bound below.
   */
  public ProjectDataActivity_ViewBinding(ProjectDataActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.allCityLayout = Utils.findRequiredViewAsType(source, R.id.all_city_layout, "field 'allCityLayout'", LinearLayout.class);
    target.increaseProjectLayout = Utils.findRequiredViewAsType(source, R.id.increased_projects_layout, "field 'increaseProjectLayout'", LinearLayout.class);
    target.mListViewContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mListViewContainer'", FullListView.class);
    target.mCooperateProjectNum = Utils.findRequiredViewAsType(source, R.id.cooperate_project_num, "field 'mCooperateProjectNum'", TextView.class);
    target.mNewAddProjectNum = Utils.findRequiredViewAsType(source, R.id.new_add_project_num, "field 'mNewAddProjectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectDataActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fields are null, so activity code that reads them must not run after
    // unbind.
    target.btnBack = null;
    target.stateView = null;
    target.mInfoLayout = null;
    target.allCityLayout = null;
    target.increaseProjectLayout = null;
    target.mListViewContainer = null;
    target.mCooperateProjectNum = null;
    target.mNewAddProjectNum = null;
  }
}
