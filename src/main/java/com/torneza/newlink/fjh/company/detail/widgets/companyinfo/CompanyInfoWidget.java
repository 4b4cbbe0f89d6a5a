/*
 * Fills the company information card on the detail page from company_info and e_seal: tags, the
 * name, four text fields and an optional seal row. isValid stores the data and accepts it only
 * when company_info exists, and attachTo keeps the host Activity for later web navigation. Tapping
 * the name row opens CompanyBasicInfoActivity with the company id and info. Tapping the seal row
 * opens its action url in a web view when both the url and the Activity are present.
 */
package com.torneza.newlink.fjh.company.detail.widgets.companyinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.basicinfo.CompanyBasicInfoActivity;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoWidget extends KeVoWidget<CompanyDetailBean> {

    @BindView(R.id.company_detail_info_name_container)
    View conpanyNameContainer;
    @BindView(R.id.company_detail_info_name)
    TextView companyValueTv;

    @BindView(R.id.company_detail_info_chapter)
    TextView companyChapterTv;
    @BindView(R.id.company_detail_info_chapter_container)
    View companyChapterContainer;
    @BindView(R.id.company_detail_credit_code_value)
    TextView creditCodeValueTv;

    @BindView(R.id.company_detail_info_delegate_peo_value)
    TextView deletagePeoValueTv;

    @BindView(R.id.company_detail_info_delegate_phone_value)
    TextView deletagePhoneValueTv;

    @BindView(R.id.company_detail_infO_city_value)
    TextView cityValueTv;

    @BindView(R.id.company_detail_info_tag)
    HouseTagView tagView;

    private CompanyDetailBean data;
    private Activity activity;
    public CompanyInfoWidget(Context context) {
        super(context);
    }

    /**
     * Stores the data even when it is rejected, so data reflects the last value checked rather
     * than the last one bound.
     */
    @Override
    protected boolean isValid(CompanyDetailBean data) {
        this.data = data;
        return this.data != null && this.data.company_info != null;
    }

    @Override
    public KeVoWidget bindData(CompanyDetailBean bindData) {
        return super.bindData(bindData);
    }

    @Override
    public KeVoWidget attachTo(ViewGroup parent) {
        // Only an Activity context is kept; with any other context, activity stays null and
        // seal-row taps do nothing.
        if(parent!= null && parent.getContext() instanceof Activity){
            activity = (Activity)parent.getContext();
        }
        return super.attachTo(parent);
    }

    @Override
    protected void bindView(View view, final CompanyDetailBean detailBean) {
        final CompanyInfo companyInfo = detailBean.company_info;
        // Screen width minus dimen_20dp on each side. For example, a 1080 px screen with a 60 px
        // dimen gives 1080 - 120 = 960 px for the tags.
        int tagWidth = DeviceUtil.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.dimen_20dp) * 2;
        List<BusinessTag> showTags = new ArrayList<>();
        // The tag view is hidden for a null or empty tag_list, so no stale tags remain from an
        // earlier bind.
        if(CollectionUtils.isNotEmpty(companyInfo.tag_list)){
            tagView.setTagList(tagWidth, showTags, companyInfo.tag_list);
            tagView.setVisibility(VISIBLE);
        }else {
            tagView.setVisibility(GONE);
        }
        companyValueTv.setText(companyInfo.name);
        creditCodeValueTv.setText(companyInfo.cred_business_license_no);
        deletagePeoValueTv.setText(companyInfo.cred_artificial_person);
        deletagePhoneValueTv.setText(companyInfo.info_office_phone);
        cityValueTv.setText(companyInfo.city_name);
        // The seal row appears only when e_seal exists, its is_show equals COMPNAY_DETAIL_SHOW and
        // its authorization is not 1. Otherwise the container is hidden, though the click listener
        // below is still attached to it.
        if(detailBean.e_seal != null && detailBean.e_seal.is_show == CompanyDetailBean.COMPNAY_DETAIL_SHOW && detailBean.e_seal.authorization != 1){
            companyChapterTv.setText(detailBean.e_seal.text);
            companyChapterContainer.setVisibility(VISIBLE);
        }else{
            companyChapterContainer.setVisibility(GONE);
        }

        // The listener captures detailBean and companyInfo from this bind, so a tap always opens
        // the info for the most recently bound data.
        conpanyNameContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyBasicInfoActivity.startCompanyInfoActivity(getContext(), detailBean.companyId, companyInfo);
            }
        });

        companyChapterContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are repeated at click time; with no e_seal, an empty actionurl or no
                // Activity, the tap does nothing.
                if(detailBean.e_seal != null && !TextUtils.isEmpty(detailBean.e_seal.actionurl) && activity != null){
                    BusUtil.goToWebViewActivity(activity, detailBean.e_seal.actionurl, "", 2);
                }
            }
        });

    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_widget_company_info;
    }
}
