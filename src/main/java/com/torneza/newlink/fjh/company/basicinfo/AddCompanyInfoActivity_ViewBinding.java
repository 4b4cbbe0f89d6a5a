/*
 * Connects an AddCompanyInfoActivity's fields to the views in its layout and sends clicks on eight
 * of them to its onViewClicked method, then undoes all of it in unbind. The constructor looks up
 * each view by id and stores it on the target. The lookup fails if a required view is absent or of
 * the wrong type. For each clickable view, the binding also keeps its own reference so that unbind
 * can later detach the listener. unbind clears the target's view fields and listeners, and a
 * second call throws.
 */
package com.torneza.newlink.fjh.company.basicinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AddCompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private AddCompanyInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. Each such field pairs with
   * one clickable view bound in the constructor; this one is the credit code view.
   */
  private View view7f0b019b;

  private View view7f0b081f;

  private View view7f0b08b3;

  private View view7f0b0703;

  private View view7f0b003f;

  private View view7f0b04ad;

  private View view7f0b04ac;

  private View view7f0b0621;

  public AddCompanyInfoActivity_ViewBinding(AddCompanyInfoActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found; the window must already hold the layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddCompanyInfoActivity_ViewBinding(final AddCompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The credit code view is both a field and a click target. It is found once, cast to TextView
    // for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.et_credit_code_value, "field 'tvCreditCode' and method 'onViewClicked'");
    target.tvCreditCode = Utils.castView(view, R.id.et_credit_code_value, "field 'tvCreditCode'", TextView.class);
    view7f0b019b = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one. It
    // then passes the clicked view to onViewClicked, the single handler that every clickable view
    // here shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain input fields get no listener, so the binding keeps no reference of its own for them.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name_value, "field 'etCompanyName'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address_value, "field 'etCompanyAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_license_expiry_date_value, "field 'tvLicenseExpiryDate' and method 'onViewClicked'");
    target.tvLicenseExpiryDate = Utils.castView(view, R.id.tv_license_expiry_date_value, "field 'tvLicenseExpiryDate'", TextView.class);
    view7f0b081f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etLegalPersonName = Utils.findRequiredViewAsType(source, R.id.et_legal_person_name_value, "field 'etLegalPersonName'", EditText.class);
    target.etLegalPersonPhone = Utils.findRequiredViewAsType(source, R.id.et_legal_person_phone_value, "field 'etLegalPersonPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ratepayer_type_value, "field 'tvRatepayerType' and method 'onViewClicked'");
    target.tvRatepayerType = Utils.castView(view, R.id.tv_ratepayer_type_value, "field 'tvRatepayerType'", TextView.class);
    view7f0b08b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_value, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city_value, "field 'tvCity'", TextView.class);
    view7f0b0703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img_container, "field 'addImgContainer' and method 'onViewClicked'");
    // No cast is done because the target field accepts a plain View.
    target.addImgContainer = view;
    view7f0b003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This container is bound without a listener; unlike addImgContainer it gets no click handling
    // here.
    target.showImgContainer = Utils.findRequiredView(source, R.id.show_img_content, "field 'showImgContainer'");
    view = Utils.findRequiredView(source, R.id.permission_img_show, "field 'showImg' and method 'onViewClicked'");
    target.showImg = Utils.castView(view, R.id.permission_img_show, "field 'showImg'", ImageView.class);
    view7f0b04ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_img_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = view;
    view7f0b04ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.summit_btn, "field 'submit' and method 'onViewClicked'");
    // The submit control is cast to LinearLayout, so the layout entry with this id must be that
    // type, or the cast fails with an error naming field 'submit'.
    target.submit = Utils.castView(view, R.id.summit_btn, "field 'submit'", LinearLayout.class);
    view7f0b0621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddCompanyInfoActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.tvCreditCode = null;
    target.etCompanyName = null;
    target.etCompanyAddress = null;
    target.tvLicenseExpiryDate = null;
    target.etLegalPersonName = null;
    target.etLegalPersonPhone = null;
    target.tvRatepayerType = null;
    target.tvCity = null;
    target.addImgContainer = null;
    target.showImgContainer = null;
    target.showImg = null;
    target.deleteImg = null;
    target.submit = null;

    // Each stored view loses its listener. The anonymous listener refers to the activity, so a
    // view that outlives this binding no longer keeps the activity reachable.
    view7f0b019b.setOnClickListener(null);
    view7f0b019b = null;
    view7f0b081f.setOnClickListener(null);
    view7f0b081f = null;
    view7f0b08b3.setOnClickListener(null);
    view7f0b08b3 = null;
    view7f0b0703.setOnClickListener(null);
    view7f0b0703 = null;
    view7f0b003f.setOnClickListener(null);
    view7f0b003f = null;
    view7f0b04ad.setOnClickListener(null);
    view7f0b04ad = null;
    view7f0b04ac.setOnClickListener(null);
    view7f0b04ac = null;
    view7f0b0621.setOnClickListener(null);
    view7f0b0621 = null;
  }
}
