/*
 * Loads business options over HTTP and shows them as a grouped checkbox list. On the next-step
 * button it sends one to three chosen values on to SelectAgentCustomerTransferActivity. The
 * customer id, phone and name arrive as intent extras through startActivity, are read back in
 * initIntentData under the same keys and are passed on unchanged. checkValid adds a non-empty-list
 * requirement to the base check, and updateUI marks every child option as a checkbox before
 * handing the list to the view.
 */
package com.torneza.newlink.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.house.model.BusinessResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.model.bean.ConfigVo;
import com.torneza.newlink.libcore.view.selection.FilterGroupListView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseBusinessActivity extends BaseOldLoadActivity<BusinessResult> {


    private FilterGroupListView mFilterGroupListView;
    private String mCustomId;
    private String mPhone;
    private String mName;

    /**
     * The extra keys must match those read in initIntentData, otherwise the fields stay null.
     */
    public static void startActivity(Context context, String customId, String phone, String name) {
        Intent intent = new Intent(context, ChooseBusinessActivity.class);
        intent.putExtra("customerId", customId);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // A missing extra leaves its field null.
        mCustomId = bundle.getString("customerId");
        mPhone = bundle.getString("phone");
        mName = bundle.getString("name");
    }

    @Override
    protected void init() {
        setTitle(R.string.choose_intention_business);
        setRightTitle(R.string.next_step);
        // The right title view forwards clicks to onClick, which acts only on tv_bar_right.
        mTvRight.setOnClickListener(this);
        mFilterGroupListView = (FilterGroupListView) findViewByIdExt(R.id.filter_group_list_view);
    }

    @Override
    protected HttpCall<Result<BusinessResult>> getPageCall() {
        return ApiClient.create(HouseApi.class).getBusinessData();
    }


    @Override
    protected boolean checkValid(Result<BusinessResult> result) {
        // A result with an empty data list fails here even when the base check passes.
        return super.checkValid(result) && CollectionUtil.isNotEmpty(result.data.list);
    }

    @Override
    protected void updateUI(BusinessResult data) {
        List<ConfigVo> list = data.list;
        for (ConfigVo pro : list) {
            // Groups without children are skipped, and only child entries become checkboxes, so
            // group entries keep their own type.
            if (pro.children == null) {
                continue;
            }
            for (ConfigVo child : pro.children) {
                child.type = "checkbox";
            }
        }

        mFilterGroupListView.setData(list, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                ArrayList<FilterGroupListView.FilterItem> selectedItems = mFilterGroupListView.getSelected();
                // Allows between one and three selections, and each out-of-range case shows its
                // own toast.
                if (selectedItems.size() > 3) {
                    ToastUtil.toast(mContext, R.string.toast_max_choose_intention_business);
                } else if (selectedItems.size() == 0) {
                    ToastUtil.toast(mContext, R.string.toast_choose_intention_business);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Joins the selected values with commas and no trailing separator, so values
                    // 12 and 15 give "12,15".
                    for (int i = 0; i < selectedItems.size(); i++) {
                        sb.append(selectedItems.get(i).mConfigVo.value);
                        if (i != (selectedItems.size() - 1)) {
                            sb.append(",");
                        }
                    }
                    // 需要跳转到选员工界面
                    SelectAgentCustomerTransferActivity.startActivity(mContext, sb.toString(), 3, mCustomId, mPhone, mName);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_business;
    }

}
