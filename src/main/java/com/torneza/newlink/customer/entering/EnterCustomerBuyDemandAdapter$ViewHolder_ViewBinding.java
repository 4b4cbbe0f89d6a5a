/*
 * Connects each view field of the buy-demand row holder to the view with the same id inside an
 * inflated row, and later disconnects them. The constructor does all lookups at once against the
 * given root view, so every id must exist in that layout with a compatible class, otherwise
 * binding fails before the holder can be used. unbind first drops the stored holder and then
 * clears every field, so a second call finds no holder and throws instead of clearing twice.
 */
package com.torneza.newlink.customer.entering;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Implements Unbinder, whose unbind releases the view references this binding wrote into the
 * holder.
 */
public class EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and nulled by unbind, which uses the null to
   * detect a repeated call.
   */
  private EnterCustomerBuyDemandAdapter.ViewHolder target;

  /**
   * Takes the holder to fill and the row root; the text passed with each lookup names the field,
   * so a failed lookup can report which binding broke.
   */
  public EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding(EnterCustomerBuyDemandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing
    // view or a view of another class makes it throw, so the layout and the holder's field types
    // must change together.
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", CommonTextView.class);
    target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'mTvRoomNum'", CommonTextView.class);
    target.mEtAreaLow = Utils.findRequiredViewAsType(source, R.id.et_area_low, "field 'mEtAreaLow'", MyEditText.class);
    target.mEtAreaHigh = Utils.findRequiredViewAsType(source, R.id.et_area_high, "field 'mEtAreaHigh'", MyEditText.class);
    target.mEtPriceLow = Utils.findRequiredViewAsType(source, R.id.et_price_low, "field 'mEtPriceLow'", MyEditText.class);
    target.mEtPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_price_high, "field 'mEtPriceHigh'", MyEditText.class);
    target.mTvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'mTvPaymentType'", CommonTextView.class);
    target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", CommonTextView.class);
    target.mTvTowards = Utils.findRequiredViewAsType(source, R.id.tv_towards, "field 'mTvTowards'", CommonTextView.class);
    target.mTvIntentHouse = Utils.findRequiredViewAsType(source, R.id.tv_intent_houses, "field 'mTvIntentHouse'", CommonTextView.class);
    target.mTvFloors = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloors'", CommonTextView.class);
    target.mTvPropertys = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertys'", CommonTextView.class);
    target.mTvDemandTitle = Utils.findRequiredViewAsType(source, R.id.tv_demand_title, "field 'mTvDemandTitle'", CommonTextView.class);
    target.mTvZhiyePurpose = Utils.findRequiredViewAsType(source, R.id.tv_zhiye_purpose, "field 'mTvZhiyePurpose'", CommonTextView.class);
    target.mTvSubmitType = Utils.findRequiredViewAsType(source, R.id.tv_submit_type, "field 'mTvSubmitType'", CommonTextView.class);
    target.mTvRunzuSelect = Utils.findRequiredViewAsType(source, R.id.tv_runzu_select, "field 'mTvRunzuSelect'", CommonTextView.class);
    target.mLlOpenPack = Utils.findRequiredViewAsType(source, R.id.ll_open_pack, "field 'mLlOpenPack'", LinearLayout.class);
    target.mTvCustomerOpenPackUp = Utils.findRequiredViewAsType(source, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp'", CommonTextView.class);
    target.mTvRequestTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_title, "field 'mTvRequestTitle'", CommonTextView.class);
    target.mBtnAddMoreInfo = Utils.findRequiredViewAsType(source, R.id.btn_add_more_info, "field 'mBtnAddMoreInfo'", CommonTextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.flSubway = Utils.findRequiredViewAsType(source, R.id.fl_subway, "field 'flSubway'", FrameLayout.class);
    target.tvSubway = Utils.findRequiredViewAsType(source, R.id.tv_subway, "field 'tvSubway'", TextView.class);
    target.flHuxing = Utils.findRequiredViewAsType(source, R.id.fl_huxing, "field 'flHuxing'", FrameLayout.class);
    target.tvHuxing = Utils.findRequiredViewAsType(source, R.id.tv_huxing, "field 'tvHuxing'", TextView.class);
    target.llVisitTime = Utils.findRequiredViewAsType(source, R.id.ll_visit_time, "field 'llVisitTime'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // Plain lookup with no cast, matching a field declared as View, so any view class in the
    // layout is accepted for this id.
    target.rlSelectCarDemand = Utils.findRequiredView(source, R.id.rl_select_car_demand, "field 'rlSelectCarDemand'");
    target.rgCarDemand = Utils.findRequiredViewAsType(source, R.id.rg_car_demand, "field 'rgCarDemand'", MyRadioGroup.class);
    // Cast to LinearLayout, so the view with this id in the row layout must be a LinearLayout or a
    // subclass of it.
    target.flShangchePosition = Utils.findRequiredViewAsType(source, R.id.fl_shangche_position, "field 'flShangchePosition'", LinearLayout.class);
    target.etShangchePosition = Utils.findRequiredViewAsType(source, R.id.et_shangche_position, "field 'etShangchePosition'", EditText.class);
    target.llSuggest = Utils.findRequiredViewAsType(source, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.tvSuggestNum = Utils.findRequiredViewAsType(source, R.id.tv_suggest_num, "field 'tvSuggestNum'", TextView.class);
    // These four label views are the ones the adapter prefixes with a red asterisk when stars are
    // turned on.
    target.mProperTyArea = Utils.findRequiredViewAsType(source, R.id.property_area, "field 'mProperTyArea'", TextView.class);
    target.mPropertyType = Utils.findRequiredViewAsType(source, R.id.property_type, "field 'mPropertyType'", TextView.class);
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.room, "field 'mRoom'", TextView.class);
    target.mIntentProperty = Utils.findRequiredViewAsType(source, R.id.intent_property, "field 'mIntentProperty'", TextView.class);
  }

  /**
   * Releases every view reference set in the constructor; may be called only once per binding.
   */
  @Override
  public void unbind() {
    // Copies the holder to a local and nulls the field before clearing, so the check turns any
    // second call into an IllegalStateException.
    EnterCustomerBuyDemandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field written in the constructor has to be nulled here as well, or the holder keeps
    // holding that view after unbinding.
    target.mTvLocation = null;
    target.mTvRoomNum = null;
    target.mEtAreaLow = null;
    target.mEtAreaHigh = null;
    target.mEtPriceLow = null;
    target.mEtPriceHigh = null;
    target.mTvPaymentType = null;
    target.mTvDecoration = null;
    target.mTvTowards = null;
    target.mTvIntentHouse = null;
    target.mTvFloors = null;
    target.mTvPropertys = null;
    target.mTvDemandTitle = null;
    target.mTvZhiyePurpose = null;
    target.mTvSubmitType = null;
    target.mTvRunzuSelect = null;
    target.mLlOpenPack = null;
    target.mTvCustomerOpenPackUp = null;
    target.mTvRequestTitle = null;
    target.mBtnAddMoreInfo = null;
    target.llCity = null;
    target.tvCity = null;
    target.flSubway = null;
    target.tvSubway = null;
    target.flHuxing = null;
    target.tvHuxing = null;
    target.llVisitTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlSelectCarDemand = null;
    target.rgCarDemand = null;
    target.flShangchePosition = null;
    target.etShangchePosition = null;
    target.llSuggest = null;
    target.etSuggest = null;
    target.tvSuggestNum = null;
    target.mProperTyArea = null;
    target.mPropertyType = null;
    target.mRoom = null;
    target.mIntentProperty = null;
  }
}
