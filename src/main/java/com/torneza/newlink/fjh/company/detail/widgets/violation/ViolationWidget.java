/*
 * Builds a company-detail section whose only content is a link. isValid accepts data only when the
 * detail bean carries a non-empty deregulation_list string, and bindView fills the shared
 * CompanyBaseView with a header, an empty-content text and no items. Both the right-hand container
 * and the whole base view open that string as a web page.
 */
package com.torneza.newlink.fjh.company.detail.widgets.violation;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfo;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;

public class ViolationWidget extends KeVoWidget<CompanyDetailBean> {
    @BindView(R.id.company_account_widget_base_view)
    CompanyBaseView accontBaseView;

    public ViolationWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_company_account;
    }

    @Override
    protected boolean isValid(CompanyDetailBean data) {
        // A null bean or an empty or null deregulation_list makes the widget invalid; bindView
        // reads the field without its own check.
        return data!=null && StringUtil.isNotEmpty(data.deregulation_list);
    }

    @Override
    protected void bindView(View view, CompanyDetailBean data) {
        // Kept as a final local so both click listeners open the URL the widget was bound with.
        final String url = data.deregulation_list;
        CompanyWidgetInfo companyAccontInfo = new CompanyWidgetInfo();
        companyAccontInfo.emptyContent = UIUtils.getString(R.string.string_company_detial_store_info_empty);
        companyAccontInfo.isShowAdd = false;
        companyAccontInfo.headerName = UIUtils.getString(R.string.string_company_detial_violation);
        // The section gets no items, so its content is reached only through the link.
        companyAccontInfo.items = new ArrayList<>();
        accontBaseView.bindData(companyAccontInfo,null);
        accontBaseView.getRightArrow().setImageResource(R.drawable.icon_arrow_right);
        accontBaseView.getRightContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusUtil.goToWebViewActivity(getContext(),url,null);
            }
        });

        accontBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusUtil.goToWebViewActivity(getContext(),url,null);
            }
        });
    }
}
