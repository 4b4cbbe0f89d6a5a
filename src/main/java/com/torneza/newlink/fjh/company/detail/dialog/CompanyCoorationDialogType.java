/*
 * Dialog content for requesting cooperation with a company. The user picks a city, then optionally
 * a channel contact for that city, and types their own contact name, phone and email. Setup order
 * is setCore, then init, then bindData, because bindData attaches listeners to views that init
 * looks up. Submitting validates the input, builds a RequestCoorationInfo and switches the core to
 * a confirmation dialog. That dialog's callback shows this one again and refills the fields from
 * the built request, so the entered values survive the round trip.
 */
package com.torneza.newlink.fjh.company.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.choosecity.FjhSelectCityActivity;
import com.torneza.newlink.fjh.company.channel.ChannelJInglesBean;
import com.torneza.newlink.fjh.company.channel.CompanyChannelJinglesActivity;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.dialog.viewmodel.RequestCoorationInfo;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.utils.ToastUtil;

public class CompanyCoorationDialogType extends ADialogPolicy {


    /**
     * Used as the request code for both the city picker and the channel picker.
     */
    public static final int REQUEST_SELECT_CITY = 102;
    private View mCoorationCityContainer;
    private TextView mCoorationCityNameTv;
    private TextView mCoorationCityValueTv;
    private View mCoorationChannelContainer;
    private TextView mCoorationChannelNameTv;
    private TextView mCoorationChannelValueTv;
    private View mSubmitTv;
    private View mCancelTv;
    /**
     * Set only through checkCity. It is required before a channel can be picked and before
     * submitting.
     */
    private CityInfo mSelectCityInfo;
    /**
     * Optional: submitting does not check it, and when it is null the fjh contact fields are left
     * unset.
     */
    private ChannelJInglesBean channelJInglesBean;
    private MyEditText mNameEt;
    private MyEditText mPhoneEt;
    private MyEditText mEmailEt;
    /**
     * Source of credit_code and company_id in the built request.
     */
    private CompanyDetailBean data;
    private FragmentActivity fragmentActivity;
    private IShowCore core;

    @Override
    public void setCore(IShowCore core) {
        this.core = core;
    }

    /**
     * Only looks views up; listeners are attached later in bindData.
     */
    @Override
    public void init(View rootView) {
        mCoorationCityContainer = rootView.findViewById(R.id.company_cooration_city_name_container);
        mCoorationCityNameTv = rootView.findViewById(R.id.company_cooration_city_name);
        mCoorationCityValueTv = rootView.findViewById(R.id.company_cooration_city_value);

        mCoorationChannelContainer = rootView.findViewById(R.id.company_cooration_channel_name_container);
        mCoorationChannelNameTv = rootView.findViewById(R.id.company_cooration_channel_name);
        mCoorationChannelValueTv = rootView.findViewById(R.id.company_cooration_channel_value);

        mSubmitTv = rootView.findViewById(R.id.tv_right_btn);
        mCancelTv = rootView.findViewById(R.id.tv_left_btn);

        mNameEt = rootView.findViewById(R.id.company_cooration_channel_connect_name_value);
        mPhoneEt = rootView.findViewById(R.id.company_cooration_channel_phone_name_value);
        mEmailEt = rootView.findViewById(R.id.company_cooration_channel_email_name_value);

    }

    /**
     * Also called again from the confirmation callback after this dialog is shown once more, so
     * its listeners are wired again.
     */
    public void bindData(FragmentActivity activity, CompanyDetailBean data) {
        this.fragmentActivity = activity;
        this.data = data;
        mCoorationCityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(activity);
            }
        });

        mCoorationChannelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannelJingle(activity);
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (core != null) {
                    core.dismiss();
                }
            }
        });

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked activity is the parameter captured here, while submitCoorationInfo
                // uses the stored fragmentActivity for its toasts.
                if (activity != null) {
                    submitCoorationInfo();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order (city, then name, phone and email), and only the first failure
     * is toasted. An email made of spaces passes, because only emptiness is checked.
     */
    private void submitCoorationInfo() {
        if (mSelectCityInfo == null) {
            ToastUtil.toast(fragmentActivity, "合作城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(getText(mNameEt))) {
            ToastUtil.toast(fragmentActivity, "联系人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(getText(mPhoneEt))) {
            ToastUtil.toast(fragmentActivity, "联系人电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(getText(mEmailEt))) {
            ToastUtil.toast(fragmentActivity, "联系人邮箱不能为空");
            return;
        }
        // The request is built before the switch, so it records the values as they were when
        // submit was pressed.
        final RequestCoorationInfo coorationInfo = generateInfo();
        CompanyCoorationSureDialogType sureDialogType = new CompanyCoorationSureDialogType();
        core.show(sureDialogType);
        CoorationSureBean coorationSureBean = new CoorationSureBean();
        // Always true at this point because of the first check. The confirmation gets an empty
        // channel name when no channel was picked.
        if (mSelectCityInfo != null) {
            String name = channelJInglesBean == null ? "" : channelJInglesBean.name;
            coorationSureBean.init(mSelectCityInfo.name, name,
                    coorationInfo.fxs_chargeperson_name, coorationInfo.fxs_chargeperson_phone, coorationInfo.fxs_chargeperson_email);
        }
        // Going back from the confirmation shows this policy again, rebinds it and restores the
        // fields. For example, a request with name "A" and an empty email puts "A" back in the
        // name field and leaves the email field as it is.
        sureDialogType.bindData(fragmentActivity, coorationInfo, coorationSureBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                core.show(CompanyCoorationDialogType.this);
                bindData(fragmentActivity, data);
                initData(coorationInfo);
            }
        });
    }

    /**
     * Returns early if init has not run or there is no request. City and channel labels come from
     * the fields kept on this object, not from info. Only non-empty strings overwrite the text
     * fields.
     */
    private void initData(RequestCoorationInfo info) {
        if (mCoorationCityNameTv == null) {
            return;
        }
        if (info == null ) {
            return;
        }
        if (mSelectCityInfo != null) {
            mCoorationCityValueTv.setText(mSelectCityInfo.name);
        }
        if (channelJInglesBean != null) {
            mCoorationChannelValueTv.setText(channelJInglesBean.name);
        }
        if (!TextUtils.isEmpty(info.fxs_chargeperson_name)) {
            mNameEt.setText(info.fxs_chargeperson_name);
        }
        if (!TextUtils.isEmpty(info.fxs_chargeperson_phone)) {
            mPhoneEt.setText(info.fxs_chargeperson_phone);
        }
        if (!TextUtils.isEmpty(info.fxs_chargeperson_email)) {
            mEmailEt.setText(info.fxs_chargeperson_email);
        }

    }

    /**
     * Application, subject and agent values are fixed or come from preferences. credit_code and
     * company_id are set only when data and its company_info are present. The fjh fields are set
     * only once a channel has been picked, while the fxs fields always get the typed text, which
     * can be "".
     */
    private RequestCoorationInfo generateInfo() {
        RequestCoorationInfo info = new RequestCoorationInfo();
        info.agent_id = BaseSharedPreferences.getAgentId();
        info.application_id = "10011";
        info.application = "FJH_FX_contract";
        info.subject_id = "0";
        info.subject_type = "2";
        if (data != null && data.company_info != null) {
            info.credit_code = data.company_info.cred_business_license_no;
            info.company_id = data.companyId;
        }
        if (mSelectCityInfo != null) {
            info.city_id = mSelectCityInfo.code;
        }
        if (channelJInglesBean != null) {
            info.fjh_chargeperson_name = channelJInglesBean.name;
            info.fjh_chargeperson_phone = channelJInglesBean.mobile;
            info.fjh_chargeperson_email = channelJInglesBean.email;
            info.fjh_chargeperson_ucid = channelJInglesBean.id;
        }
        info.fxs_chargeperson_name = getText(mNameEt);
        info.fxs_chargeperson_phone = getText(mPhoneEt);
        info.fxs_chargeperson_email = getText(mEmailEt);
        return info;
    }

    /**
     * A null Editable becomes "", so a field that was never filled and an empty field both fail
     * the isEmpty checks the same way.
     */
    private  String getText(MyEditText myEditText) {
        Editable editable = myEditText.getText();
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    /**
     * The channel list needs the chosen city's code, so picking a channel before a city only shows
     * a toast. The context is cast to FragmentActivity, so it must be one. bindData passes its
     * FragmentActivity here.
     */
    private void selectChannelJingle(Context context) {
        if (mSelectCityInfo == null) {
            ToastUtil.toast(context, "请选择合作城市");
            return;
        }
        Intent intent = new Intent(context, CompanyChannelJinglesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("city_id", mSelectCityInfo.code);
        intent.putExtras(bundle);
        new ActivityRequest((FragmentActivity) context, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ChannelJInglesBean jInglesBean = (ChannelJInglesBean) data.getSerializableExtra("data");
                    // A result is ignored if it has no channel or if the views were never looked
                    // up; in that case the previous choice is kept.
                    if (jInglesBean != null && mCoorationChannelValueTv != null) {
                        channelJInglesBean = jInglesBean;
                        mCoorationChannelValueTv.setText(jInglesBean.name);
                    }
                }
            }
        }).request(intent, REQUEST_SELECT_CITY);
    }

    /**
     * Starts the city picker with the from_key and type_key extras. A RESULT_OK result carries the
     * chosen CityInfo as the serializable "data" extra.
     */
    private void selectCity(Context context) {
        Intent intent = new Intent(context, FjhSelectCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_key", 1);
        bundle.putInt("type_key", 2);
        intent.putExtras(bundle);
        new ActivityRequest((FragmentActivity) context, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CityInfo cityInfo = (CityInfo) data.getSerializableExtra("data");
                    checkCity(cityInfo);

                }
            }
        }).request(intent, REQUEST_SELECT_CITY);
    }

    /**
     * Stores the city only when both the city and the value view exist, so a cancelled or empty
     * result keeps the earlier choice.
     */
    private void checkCity(CityInfo cityInfo) {
        if (cityInfo != null && mCoorationCityValueTv != null) {
            mSelectCityInfo = cityInfo;
            mCoorationCityValueTv.setText(cityInfo.name);
        }
    }

    /**
     * Layout that provides every view id looked up in init.
     */
    @Override
    public int getViewId() {
        return R.layout.dialog_policy_company_cooration;
    }
}
