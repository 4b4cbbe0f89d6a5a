/*
 * Shows a read-only summary of one company's registration details. The data is either a
 * CompanyInfo passed in the start intent or, when only an id is passed, fetched through
 * CompanyInfoViewModel. That ViewModel's LiveData observer fills the views and clears the loading
 * indicator. init reads what initIntentData stored, so it relies on initIntentData running first.
 * setData is the one place that copies fields into the bound TextViews and shows or hides the
 * license image.
 */
package com.torneza.newlink.fjh.company.basicinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.fjh.company.basicinfo.viewmodel.CompanyInfoViewModel;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;

import java.io.Serializable;

/**
 * 公司基本信息页面
 */
public class CompanyBasicInfoActivity extends BaseTitleActivity {


    /**
     * Extras keys shared by startCompanyInfoActivity and initIntentData; both sides must use the
     * same strings.
     */
    private static final String COMPANY_ID = "companyId";
    private static final String COMPANY_INFO = "companyInfo";
    @BindView(R2.id.tv_company_name_title)
    TextView tvCompanyNameTitle;
    @BindView(R2.id.tv_credit_code)
    TextView tvCreditCode;
    @BindView(R2.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R2.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R2.id.tv_license_expiry_date)
    TextView tvLicenseExpiryDate;
    @BindView(R2.id.tv_legal_person_name)
    TextView tvLegalPersonName;
    @BindView(R2.id.tv_legal_person_phone)
    TextView tvLegalPersonPhone;
    @BindView(R2.id.tv_cooperation_city)
    TextView tvCooperationCity;
    @BindView(R2.id.ll_license)
    LinearLayout llLicense;
    @BindView(R2.id.iv_license)
    ImageView ivLicense;

    private String mCompanyId;

    private CompanyInfo mCompanyInfo;

    private CompanyInfoViewModel mViewModle;

    /**
     * Passing companyInfo shows it at once; passing only companyId makes the screen fetch the data
     * by id.
     */
    public static void startCompanyInfoActivity(Context context, String companyId, CompanyInfo companyInfo) {
        Intent intent = new Intent(context, CompanyBasicInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID, companyId);
        bundle.putSerializable(COMPANY_INFO, companyInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);

        // Without extras both fields stay null, and init then neither shows nor loads anything.
        if (mIntentData == null) {
            return;
        }

        Serializable companyInfoSerial = mIntentData.getSerializable(COMPANY_INFO);
        mCompanyId = mIntentData.getString(COMPANY_ID);

        // An extra that is not a CompanyInfo is ignored, leaving mCompanyInfo null, so init falls
        // back to loading by id.
        if (companyInfoSerial != null && companyInfoSerial instanceof CompanyInfo) {
            mCompanyInfo = (CompanyInfo) companyInfoSerial;
        }

    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_company_basic_info_title);
        titleBar.setLeftText("");
        // The ViewModel is scoped to this activity, so it and its LiveData survive configuration
        // changes.
        mViewModle = ViewModelProviders.of(this).get(CompanyInfoViewModel.class);
        initObervers();

        // Passed data takes priority: when present it is shown directly and the id is not used to
        // fetch.
        if (mCompanyInfo != null) {
            setData(mCompanyInfo);
        }

        // A fetch happens only when no data was passed and the id is non-empty. The loading
        // indicator shown here is dismissed by the observer when the result arrives.
        if (mCompanyInfo == null && !TextUtils.isEmpty(mCompanyId)) {
            showLoading();
            mViewModle.loadCompanyInfo(mCompanyId);
        }
    }

    private void initObervers() {
        mViewModle.getCompanyInfo().observe(this, new Observer<CompanyInfo>() {
            @Override
            public void onChanged(CompanyInfo companyInfo) {
                // The fetched result replaces mCompanyInfo before it is displayed.
                mCompanyInfo = companyInfo;
                setData(mCompanyInfo);

                dismissLoading();

            }
        });
    }

    private void setData(CompanyInfo companyInfo) {
        tvCompanyNameTitle.setText(companyInfo.name);
        tvCreditCode.setText(companyInfo.cred_business_license_no);
        tvCompanyName.setText(companyInfo.name);
        tvCompanyAddress.setText(companyInfo.info_register_address);
        tvLicenseExpiryDate.setText(companyInfo.cred_license_validity_text);
        tvLegalPersonName.setText(companyInfo.cred_artificial_person);
        tvLegalPersonPhone.setText(companyInfo.info_office_phone);
        tvCooperationCity.setText(companyInfo.city_name);

        // The license row is hidden when there is no license URL object or its url is empty.
        // Otherwise the image is loaded center-cropped into ivLicense.
        if (companyInfo.cred_business_license_urls == null || TextUtils.isEmpty(companyInfo.cred_business_license_urls.url)) {
            llLicense.setVisibility(View.GONE);
        } else {
            llLicense.setVisibility(View.VISIBLE);
            CydetecImageLoader.loadCenterCrop(mContext, companyInfo.cred_business_license_urls.url, ivLicense);
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.fjh_activity_company_basic_info;
    }
}
