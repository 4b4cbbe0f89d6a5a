/*
 * Displays one customer row on the add-look screen, with a name line and a phone line, and lets
 * the user pick another customer or another of that customer's phones. bindData accepts a wrapper
 * whose data is a ReportCustomerRequestInfo and hands it to innerbindData. innerbindData fills the
 * views and writes the record back into the wrapper. Tapping the name opens the customer list
 * activity for a result, and a returned customer is bound again through innerbindData. Tapping the
 * phone opens a one-column picker built from the phones list, and the chosen phone is stored in
 * the record's selectPhone.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;
import com.torneza.newlink.onlinelook.addlook.viewmodel.CustomerDataViewModel;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

public class AddLookCustomerInfoView extends RelativeLayout implements View.OnClickListener{

    private TextView mCustomerNameTv;
    private TextView mPhoneTv;
    private TextView mPhoneDescTv;

    /**
     * The record being edited; innerbindData, the picker listener and the activity result all read
     * or write it, so selectPhone changes land directly in this object.
     */
    private ReportCustomerRequestInfo currentReportRequestInfo;

    private View mCustomerNameContainer;
    private View mPhoneContainer;
    private View mCustomerPhoneLineView;
    private View mCustomerNameArrow;

    /**
     * Same list object as the current record's phones; it decides both whether the phone row shows
     * and what the picker offers, and it is null until a record is bound.
     */
    private  List<String> phones;

    public AddLookCustomerInfoView(Context context) {
        super(context);
        init();
    }

    public AddLookCustomerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddLookCustomerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflated without a parent, so the width and height are supplied by addView on the next
        // line instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_online_addlook_customer,null);
        addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        mCustomerNameContainer = view.findViewById(R.id.tv_customer_name_container);
        mCustomerNameTv = view.findViewById(R.id.tv_customer_name_text);

        mPhoneContainer = view.findViewById(R.id.tv_customer_phone_container);
        mPhoneTv = view.findViewById(R.id.tv_customer_phone_text);
        mPhoneDescTv = view.findViewById(R.id.tv_customer_phone_desc);
        mCustomerPhoneLineView = view.findViewById(R.id.add_look_line);
        mCustomerNameArrow=view.findViewById(R.id.customer_arrow);

        mCustomerNameContainer.setOnClickListener(this);
        mPhoneContainer.setOnClickListener(this);

        // The phone row stays hidden until innerbindData binds a customer with at least one phone.
        setPhoneContainerVisible(GONE);
    }

    private void setPhoneContainerVisible(int visible) {
        this.mPhoneContainer.setVisibility(visible);
        this.mCustomerPhoneLineView.setVisibility(visible);
    }

    public void bindData(AddLookBeanWrap addLookBeanWrap) {
        // Stored before the type check, so even a wrapper with no usable data becomes the target
        // that a later customer selection writes into.
        this.item=addLookBeanWrap;
        if (addLookBeanWrap==null||addLookBeanWrap.data==null||
                !(addLookBeanWrap.data instanceof ReportCustomerRequestInfo)){
            return;
        }
        ReportCustomerRequestInfo reportCustomerRequestInfo= (ReportCustomerRequestInfo) addLookBeanWrap.data;
        innerbindData(reportCustomerRequestInfo);
    }

    private AddLookBeanWrap item;


    public void innerbindData(ReportCustomerRequestInfo reportCustomerRequestInfo) {
        this.currentReportRequestInfo=reportCustomerRequestInfo;
        // Called before the null check, so it also receives a null record.
        CustomerDataViewModel.initCustomerData(getContext(),currentReportRequestInfo);
        if (currentReportRequestInfo!=null){
            mCustomerNameTv.setText(currentReportRequestInfo.name);
            phones=currentReportRequestInfo.phones;
            // A record flagged isFromCustomer locks the name row by removing its listener and
            // hiding the arrow; nothing in this class restores either.
            if (currentReportRequestInfo.isFromCustomer){
                mCustomerNameContainer.setOnClickListener(null);
                mCustomerNameArrow.setVisibility(GONE);
            }
            if (CollectionUtils.isNotEmpty(phones)){
                setPhoneContainerVisible(VISIBLE);
                // Defaults the selection and mutates the record, e.g. phones ["A","B"] with an
                // empty selectPhone leaves selectPhone as "A" and shows "A".
                if (TextUtils.isEmpty(currentReportRequestInfo.selectPhone)){
                    currentReportRequestInfo.selectPhone=phones.get(0);
                }
                mPhoneTv.setText(currentReportRequestInfo.selectPhone);
            }else {
                setPhoneContainerVisible(GONE);
            }
        }else {
            mCustomerNameTv.setText("");
            mPhoneTv.setText("");
        }
        // Keeps the wrapper in step with this view, so a customer returned from the list activity
        // replaces the wrapper's data.
        if (item!=null){
            item.data=currentReportRequestInfo;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_customer_name_container){
            selectCustomer();
        }else if (view.getId()==R.id.tv_customer_phone_container){
            // With no bound phones, a toast is shown instead of an empty picker.
            if (CollectionUtils.isNotEmpty(phones)) {
                showPhoneDialog();
            }else {
                ToastUtil.toast(getContext(),"请先选择客源");
            }
        }
    }

    /**
     * Built lazily on the first phone tap and reused for later taps.
     */
    private OptionPicker mCustomerCityPicker;

    private void showPhoneDialog() {
        if (mCustomerCityPicker == null) {
            mCustomerCityPicker = new OptionPicker.Builder(getContext(), 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] datas) {
                    // The only column's chosen item; generateItemBean supplies PickerItemBean
                    // objects, so the cast matches what setData received.
                    PickerItemBean cityItemBean = (PickerItemBean) datas[0];
                    if (cityItemBean != null) {
                        if (!TextUtils.isEmpty(cityItemBean.itemName)) {
                            // Reads currentReportRequestInfo when the option is picked, not when
                            // the listener is built, so it updates whichever record is bound at
                            // that moment.
                            currentReportRequestInfo.selectPhone=cityItemBean.itemName;
                            mPhoneTv.setText(currentReportRequestInfo.selectPhone);
                        }
                    }
                }
            }).create();
            mCustomerCityPicker.getTopBar().getTitleView().setText("请选择客户手机号");
        }
        // Data is replaced on every show, so after a new customer is bound the picker lists that
        // customer's phones.
        mCustomerCityPicker.setData(generateItemBean());
        mCustomerCityPicker.show();
    }

    private List<PickerItemBean> generateItemBean(){
        List<PickerItemBean> results = new ArrayList<>();
        // Each phone string becomes both the item's display name and its code, in list order.
        if (CollectionUtils.isNotEmpty(phones)) {
            for (String phone : phones) {
                PickerItemBean pickerItemBean = new PickerItemBean();
                pickerItemBean.itemName = phone;
                pickerItemBean.code = phone;
                results.add(pickerItemBean);
            }
        }
        return results;
    }

    private void selectCustomer() {
        Bundle bundle=new Bundle();
        // The current record goes out under the key "data", which is also the key the result is
        // read back from.
        bundle.putSerializable("data",currentReportRequestInfo);
        bundle.putInt("type",1);
        Context context = getContext();
        // Only a FragmentActivity context can start the request; for any other context the tap
        // does nothing.
        if (context instanceof FragmentActivity){
            Intent intent=new Intent(context, NewHouseChooseCustomerListActivity.class);
            intent.putExtras(bundle);
            new ActivityRequest((FragmentActivity) context, new Callback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Results with a different request code are ignored.
                    if (requestCode == AddOnlineLookActivity.CUSTOMER_ADD_REQUEST_CODE) {
                        if (data != null) {
                            Serializable serializable = data.getSerializableExtra("data");
                            if (serializable != null && serializable instanceof ReportCustomerRequestInfo) {
                                ReportCustomerRequestInfo newCustomer = (ReportCustomerRequestInfo) serializable;
                                // The from field is set before rebinding, so the record stored in
                                // this view and written to the wrapper carries it.
                                newCustomer.from = "newhouse";
                                innerbindData(newCustomer);
                            }
                        }
                    }
                }
            }).request(intent,AddOnlineLookActivity.CUSTOMER_ADD_REQUEST_CODE);
        }
    }
}
