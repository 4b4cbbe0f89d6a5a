/*
 * Shows a company's cooperation records as a titled list card in a CompanyBaseView. attachTo keeps
 * the host Activity, and bindView turns the CooperationInfo into a CompanyWidgetInfo with one row
 * per record. The listener given to the base view maps a tapped row back to its record and opens
 * that record's url in a web view activity. isValid accepts only a non-null info whose is_show
 * equals CompanyDetailBean.COMPNAY_DETAIL_SHOW.
 */
package com.torneza.newlink.fjh.company.detail.widgets.cooperation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfo;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfoItem;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

public class CompanyCooperationWidget extends KeVoWidget<CompanyDetailBean.CooperationInfo> {

    @BindView(R.id.company_account_widget_base_view)
    CompanyBaseView accontBaseView;


    /**
     * Set in attachTo only when the parent's context is an Activity; while it is null, row taps
     * open nothing.
     */
    private Activity activity;

    public CompanyCooperationWidget(Context context) {
        super(context);
    }

    @Override
    protected boolean isValid(CompanyDetailBean.CooperationInfo cooperationInfo) {
        return cooperationInfo != null && cooperationInfo.is_show == CompanyDetailBean.COMPNAY_DETAIL_SHOW;
    }

    @Override
    public KeVoWidget attachTo(ViewGroup parent) {
        if (parent != null && parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();

        }
        return super.attachTo(parent);
    }

    @Override
    protected void bindView(View view, CompanyDetailBean.CooperationInfo cooperationInfo) {
        // Only list is null-checked below; a null or empty list leaves items empty next to the
        // emptyContent text.
        List<CompanyDetailBean.CooperationBean> cooperationBeans = cooperationInfo.list;
        int total = cooperationInfo.total;
        final CompanyWidgetInfo info = new CompanyWidgetInfo();
        info.emptyContent = UIUtils.getString(R.string.string_company_detial_coorparation_info_empty);
        // The header count comes from total, not from the list size, e.g. total 12 with 3 listed
        // records gives "12个".
        info.headerCountDesc = total + "个";
        info.isShowAdd = false;
        info.headerName = UIUtils.getString(R.string.string_company_detial_coorparation_info);
        info.items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(cooperationBeans)) {
            for (int i = 0; i < cooperationBeans.size(); i++) {
                CompanyDetailBean.CooperationBean cooperationBean = cooperationBeans.get(i);
                // One item is added per entry, even a null one, so each item's index in info.items
                // equals its record's index in cooperationBeans, as onClickItem expects.
                CompanyWidgetInfoItem item = generateItem(cooperationBean);
                info.items.add(item);
            }
        }

        accontBaseView.bindData(info, new CompanyBaseView.OnCompanyWidgetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // The listener captures the list from this bind; the size check keeps a position
                // beyond it from throwing.
                if (CollectionUtils.isNotEmpty(cooperationBeans) && position < cooperationBeans.size()) {
                    CompanyDetailBean.CooperationBean cooperationBean = cooperationBeans.get(position);
                    if (activity != null) {
                        BusUtil.goToWebViewActivity(activity, cooperationBean.url, "", 2);
                    }
                }
            }

            @Override
            public void onClickHeaderAdd() {

            }
        });
    }

    /**
     * Builds one row: name as title, the validity label plus cooperation_date (or a dash when
     * empty) as subtitle, and text in text_color on the right; a null bean yields a blank item.
     */
    private CompanyWidgetInfoItem generateItem(CompanyDetailBean.CooperationBean cooperationBean) {
        CompanyWidgetInfoItem item = new CompanyWidgetInfoItem();
        if (cooperationBean != null) {
            item.itemtitle = cooperationBean.name;
            String endDay = !TextUtils.isEmpty(cooperationBean.cooperation_date) ? cooperationBean.cooperation_date : "—";
            item.itemSubTitle = "合作有效期:" + endDay;
            item.itemRightName = cooperationBean.text;
            item.itemRightNameColor = cooperationBean.text_color;
        }

        return item;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_company_account;
    }


}
