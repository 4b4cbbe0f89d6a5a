/*
 * Binds the add-store screen's views into AddStoreActivity's fields and routes clicks on seven of
 * them to its onViewClicked method. The constructors look up each view by id under the source
 * view, or under the activity's decor view when none is given, and fail if one is absent or of the
 * wrong type. The clicked views are also kept here so unbind can detach their listeners; unbind
 * may run only once, after which the activity's view fields are null.
 */
package com.torneza.newlink.fjh.company.store.addstore;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AddStoreActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; null marks this binding as already released.
	 */
	private AddStoreActivity target;

	/**
	 * Kept only so unbind can remove the click listeners; each is the same view stored in the
	 * matching activity field.
	 */
	private View viewStoreCityValue;
	private View viewStoreCountry;
	private View viewStoreDetailLocation;
	private View viewStoreCategory;
	private View viewStoreStateEdit;
	private View viewStoreSell;
	private View viewSubmit;

	public AddStoreActivity_ViewBinding(AddStoreActivity target) {
		// Searches the whole window, so the activity's content view must already be set when this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	public AddStoreActivity_ViewBinding(final AddStoreActivity target,
			View source) {
		this.target = target;

		// Plain fields are found and type-checked in one call and get no click handler.
		target.tvCompanyName = Utils.findRequiredViewAsType(source,
				R.id.tv_company_name_value, "field 'tvCompanyName'",
				TextView.class);
		target.tvHzCityValue = Utils.findRequiredViewAsType(source,
				R.id.tv_compnay_zh_city_value, "field 'tvHzCityValue'",
				TextView.class);
		target.etStoreNameValue = Utils.findRequiredViewAsType(source,
				R.id.tv_company_store_name_value, "field 'etStoreNameValue'",
				EditText.class);
		View view;
		// Clickable views are found untyped and then cast, so one View reference serves both the
		// activity field and the local kept for unbind.
		view = Utils.findRequiredView(source,
				R.id.tv_company_store_sz_city_value,
				"field 'tvStoreCityValue' and method 'onViewClicked'");
		target.tvStoreCityValue = Utils.castView(view,
				R.id.tv_company_store_sz_city_value, "field 'tvStoreCityValue'",
				TextView.class);
		viewStoreCityValue = view;
		// Every handler forwards the clicked view to onViewClicked, which must tell the views
		// apart by id; the debouncing listener ignores rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.tv_company_store_sz_location_value,
				"field 'tvStoreCountry' and method 'onViewClicked'");
		target.tvStoreCountry = Utils.castView(view,
				R.id.tv_company_store_sz_location_value, "field 'tvStoreCountry'",
				TextView.class);
		viewStoreCountry = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.tv_company_store_detail_location_value,
				"field 'tvStoreDetailLocation' and method 'onViewClicked'");
		target.tvStoreDetailLocation = Utils.castView(view,
				R.id.tv_company_store_detail_location_value, "field 'tvStoreDetailLocation'",
				TextView.class);
		viewStoreDetailLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_store_category_name_value,
				"field 'tvStoreCategory' and method 'onViewClicked'");
		target.tvStoreCategory = Utils.castView(view,
				R.id.tv_store_category_name_value, "field 'tvStoreCategory'",
				TextView.class);
		viewStoreCategory = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// tvStoreState gets no listener; only its edit counterpart below is clickable.
		target.tvStoreState = Utils.findRequiredViewAsType(source,
				R.id.tv_store_state_name_value, "field 'tvStoreState'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_store_state_name_value_edit,
				"field 'tvStoreStateEdit' and method 'onViewClicked'");
		target.tvStoreStateEdit = Utils.castView(view,
				R.id.tv_store_state_name_value_edit, "field 'tvStoreStateEdit'",
				TextView.class);
		viewStoreStateEdit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_store_sell_name_value,
				"field 'tvStoreSell' and method 'onViewClicked'");
		target.tvStoreSell = Utils.castView(view,
				R.id.tv_store_sell_name_value, "field 'tvStoreSell'",
				TextView.class);
		viewStoreSell = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The submit control is a LinearLayout, yet it is wired to onViewClicked like the text
		// views.
		view = Utils.findRequiredView(source, R.id.summit_btn,
				"field 'submit' and method 'onViewClicked'");
		target.submit = Utils.castView(view,
				R.id.summit_btn, "field 'submit'",
				LinearLayout.class);
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		// Copied to a local so the activity's fields can still be nulled after this.target is
		// reset.
		AddStoreActivity target = this.target;
		// A second call fails here instead of reaching the already-null view references below.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCompanyName = null;
		target.tvHzCityValue = null;
		target.etStoreNameValue = null;
		target.tvStoreCityValue = null;
		target.tvStoreCountry = null;
		target.tvStoreDetailLocation = null;
		target.tvStoreCategory = null;
		target.tvStoreState = null;
		target.tvStoreStateEdit = null;
		target.tvStoreSell = null;
		target.submit = null;

		// Removing the listeners stops the views from holding the handlers, each of which
		// references the activity.
		viewStoreCityValue.setOnClickListener(null);
		viewStoreCityValue = null;
		viewStoreCountry.setOnClickListener(null);
		viewStoreCountry = null;
		viewStoreDetailLocation.setOnClickListener(null);
		viewStoreDetailLocation = null;
		viewStoreCategory.setOnClickListener(null);
		viewStoreCategory = null;
		viewStoreStateEdit.setOnClickListener(null);
		viewStoreStateEdit = null;
		viewStoreSell.setOnClickListener(null);
		viewStoreSell = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
	}
}
