/*
 * Shows one customer's remarks as a paged list and lets the user open the write-remark screen for
 * that customer. The launch bundle supplies the customer id, the entry mode and the follow flag,
 * and setContentView uses them to hide or wire the write button. getDatas asks the remark API for
 * one page, cancelling any earlier request, and hands the rows and total to the base list class,
 * which fills CustomerRemarkListAdapter. When the write screen comes back the list reloads, and
 * both ways of leaving report RESULT_OK to the caller.
 */
package com.torneza.newlink.customer.detail.remark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CustomDetailRemarkListVo;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新房客户备注列表
 */
public class CustomerRemarkListActivity extends BaseListActivityL {

    /**
     * Entry-mode values read from REMARK_LIST_FROM; only FROM_SHAREPOOL changes behavior here, by
     * hiding the write button.
     */
    public static final int FROM_CUSTOMER_DETAIL = 1;
    public static final int FROM_SHAREPOOL = 2;
    public static final String REMARK_LIST_FROM = "remarkListFrom";
    public static final String IS_FOLLOW = "is_follow";
    public static final String IS_FROM_SHAREPOOL = "isFromShare";
    /**
     * Request code for opening WriteCustomRemarkActivity; onActivityResult reloads the list when
     * this code comes back.
     */
    public static final int REQUEST_WRITE_REMARK = 5;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.ll_write_remark)
    LinearLayout mLlWriteRemark;

    /**
     * initIntentData overwrites this initializer, and a bundle without REMARK_LIST_FROM gives 0,
     * which matches neither entry mode.
     */
    private int fromInt = FROM_CUSTOMER_DETAIL;
    /**
     * When false, tapping the write button only shows a notice and does not open the editor.
     */
    private boolean mIsfollow = true;
    private String customerId;
    /**
     * Defaults to "-1" when absent; the value "1" hides the write button, just as FROM_SHAREPOOL
     * does.
     */
    private String mFromShare;

    /**
     * Holds the in-flight page request so that a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<CustomDetailRemarkListVo>> reamrkCall;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        customerId = bundle.getString("customerId");
        fromInt = bundle.getInt(REMARK_LIST_FROM);
        mIsfollow = bundle.getBoolean(IS_FOLLOW, true);
        mFromShare = bundle.getString(IS_FROM_SHAREPOOL, "-1");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_remark_list);
        ButterKnife.bind(this);
        if (fromInt == FROM_SHAREPOOL || TextUtils.equals("1", mFromShare)) {
            mLlWriteRemark.setVisibility(View.GONE);
        }
        setTitle(R.string.customer_detail_remark_list_title);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and onBackPressed both set RESULT_OK before finishing, so the
                // caller sees OK however the user leaves.
                setResult(RESULT_OK);
                finish();
            }
        });
        mLlWriteRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsfollow) {
                    ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                } else {
                    Bundle bundle = new Bundle();
                    // FROM_REMARK_LIST makes the editor return a bare RESULT_OK with no remark
                    // data, because this screen refetches the list itself.
                    bundle.putInt("from", WriteCustomRemarkActivity.FROM_REMARK_LIST);
                    bundle.putString("customerId", customerId);
                    IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, REQUEST_WRITE_REMARK);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new CustomerRemarkListAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancelling first keeps a slow earlier page from landing after a newer one.
        if (reamrkCall != null) {
            reamrkCall.cancel();
        }
        // With an empty customer id no request is made and the list stays as it was.
        if (StringUtil.isNotEmpty(customerId)) {
            // Page size is 20 and the offset is page index times 20, so page index 2 asks for 20
            // remarks starting at offset 40.
            reamrkCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerRemarkList(customerId, 20, getPageIndex() * 20);
            reamrkCall.enqueue(new SimpleCallback<Result<CustomDetailRemarkListVo>>() {

                @Override
                public void onResponse(HttpCall<Result<CustomDetailRemarkListVo>> call, Result<CustomDetailRemarkListVo> result) {
                    // The list starts empty, so a null result, null data or empty list still
                    // reaches setDatas; the total is set only when data is present.
                    List<NewHouseRemarkInfoVo> list = new ArrayList<>();
                    if (result != null && result.data != null) {
                        setTotalSize(result.data.total);
                        if (CollectionUtil.isNotEmpty(result.data.list)) {
                            list = result.data.list;
                        }
                    }
                    setDatas(list);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending page request so no load is left running once the screen is
        // destroyed.
        if (reamrkCall != null) {
            reamrkCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE_REMARK) {
            // Reloads the list whatever result code the editor returned, cancel included.
            onLoadingRefresh();
        }
    }
}
