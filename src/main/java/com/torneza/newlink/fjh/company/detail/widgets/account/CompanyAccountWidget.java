/*
 * Turns the account section of a company's detail data into a header and a list of rows in a
 * CompanyBaseView. The widget shows itself only when the account section exists and its is_show
 * flag equals COMPNAY_DETAIL_SHOW. The header's add action opens the add-account screen for this
 * company. Tapping a row opens the detail screen for the account at that position in the same
 * list.
 */
package com.torneza.newlink.fjh.company.detail.widgets.account;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.account.AccountDetailActivity;
import com.torneza.newlink.fjh.company.account.AddAccountActivity;
import com.torneza.newlink.fjh.company.account.bean.AccountInfo;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfo;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfoItem;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌公司下的详情页面的账户信息Widget
 */
public class CompanyAccountWidget extends KeVoWidget<CompanyDetailBean> {

    @BindView(R.id.company_account_widget_base_view)
    CompanyBaseView accontBaseView;

    public CompanyAccountWidget(Context context) {
        super(context);
    }

    @Override
    protected boolean isValid(CompanyDetailBean bean) {
        // A null bean, a missing account_info or any other is_show value makes the widget invalid.
        return bean != null && bean.account_info != null && bean.account_info.is_show == CompanyDetailBean.COMPNAY_DETAIL_SHOW;
    }

    @Override
    protected void bindView(View view, CompanyDetailBean bean) {
        String companyId = bean.companyId;
        CompanyDetailBean.DetialAccountInfo detialAccountInfo = bean.account_info;

        // Kept final because the row-click listener reads it later to map a position back to its
        // account.
        final List<AccountInfo> list = detialAccountInfo.list;
        String total = detialAccountInfo.total;


        CompanyWidgetInfo info = new CompanyWidgetInfo();

        info.emptyContent = UIUtils.getString(R.string.string_company_detial_account_info_empty);// 空展示文案
        // The server's total is shown as-is with a count suffix. For example, "3" becomes "3个",
        // and a null total gives "null个".
        info.headerCountDesc = total + "个";
        info.isShowAdd = true;
        info.headerName = UIUtils.getString(R.string.string_company_detial_account_info);

        info.items = new ArrayList<>();
        // A null or empty list leaves items empty, so no rows are built.
        if (CollectionUtils.isNotEmpty(list)) {
            for (int position = 0; position < list.size(); position++) {
                // 构建
                CompanyWidgetInfoItem infoItem = generateCompanyWidgetInfoItem(list.get(position));

                info.items.add(infoItem);
            }
        }

        accontBaseView.bindData(info, new CompanyBaseView.OnCompanyWidgetItemClickListener() {
            @Override
            public void onClickHeaderAdd() {
                // 跳添加账户页面
                AddAccountActivity.startAddAccountActivity(view.getContext(), companyId, 1);
            }

            @Override
            public void onClickItem(int position) {
                // 跳账户详情
                if (CollectionUtils.isNotEmpty(list) && position < list.size()) {
                    AccountInfo accountInfo = list.get(position);

                    AccountDetailActivity.startAccountDetailActivity(view.getContext(), accountInfo);
                }
            }
        });

    }

    private CompanyWidgetInfoItem generateCompanyWidgetInfoItem(AccountInfo infoBean) {
        CompanyWidgetInfoItem infoItem = new CompanyWidgetInfoItem();

        infoItem.itemtitle = infoBean.account_name;
        // Joins account number and branch, for example "6222" and "Main" gives "6222 | Main".
        infoItem.itemSubTitle = infoBean.bank_account + " | " + infoBean.bank_branch;

        return infoItem;
    }


    @Override
    public int requestLayoutId() {
        return R.layout.view_company_account;
    }
}
