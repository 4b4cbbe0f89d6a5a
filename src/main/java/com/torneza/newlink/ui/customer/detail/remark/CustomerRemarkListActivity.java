/*
 * Shows a paged list of one customer's remarks and opens the remark editor from it. The customer
 * id, the entry point and the follow flag come from the bundle read in initIntentData, and
 * setContentView later uses them to hide or guard the write-remark button. getDatas cancels any
 * earlier request, asks the detail API for one page of 20 remarks, and hands the rows and the
 * total to the base list class. When the editor returns for REQUEST_WRITE_REMARK, the list reloads
 * through onLoadingRefresh.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomDetailRemarkListVo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class CustomerRemarkListActivity extends BaseListActivityL {

    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.llayout_write_remark)
    LinearLayout mLlWriteRemark;

    /**
     * Key of the query in getDatas; when it is null or empty, getDatas sends no request at all.
     */
    private String customerId;
    /**
     * Bundle key for the entry point, matched against FROM_CUSTOMER_DETAIL or FROM_SHAREPOOL.
     */
    public static final String REMARK_LIST_FROM = "remarkListFrom";
    public static final String IS_FOLLOW = "is_follow";
    public static final int FROM_CUSTOMER_DETAIL = 1;   //客户详情的备注列表
    public static final int FROM_SHAREPOOL = 2;   //公客池的客户详情的备注列表
    /**
     * Entry point of the screen; only FROM_SHAREPOOL changes the layout, by hiding the
     * write-remark button.
     */
    private int fromInt = 1;
    /**
     * Read with a default of true, so callers that leave IS_FOLLOW out still let the user write
     * remarks.
     */
    private boolean mIsfollow = true;
    public static final int REQUEST_WRITE_REMARK = 5;

    /**
     * Only the latest page request is kept, so that it can be cancelled on reload and in
     * onDestroy.
     */
    private HttpCall<Result<CustomDetailRemarkListVo>> reamrkCall;

    /**
     * Reads the launch values from the bundle the base class passes in; a missing REMARK_LIST_FROM
     * reads as 0, which matches neither FROM constant.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        customerId = savedInstanceState.getString("customerId");
        fromInt = savedInstanceState.getInt(REMARK_LIST_FROM);
        mIsfollow = savedInstanceState.getBoolean(IS_FOLLOW, true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_remark_list);
        ButterKnife.bind(this);

        // Share-pool customers get a read-only list, so the entry to the editor is removed rather
        // than guarded.
        if (fromInt == FROM_SHAREPOOL){
            mLlWriteRemark.setVisibility(View.GONE);
        }

        setTitle(R.string.customer_detail_remark_list_title);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is returned however the screen is left, here and in onBackPressed, so
                // the caller can refresh after any visit.
                setResult(RESULT_OK);
                finish();
            }
        });

        mLlWriteRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the customer is not followed, writing is refused with a toast instead of
                // opening the editor.
                if (!mIsfollow) {
                    ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                    return;
                }
                // FROM_REMARK_LIST tells the editor to return a plain RESULT_OK with no remark
                // payload.
                Bundle bundle=new Bundle();
                bundle.putInt("from", WriteCustomRemarkActivity.FROM_REMARK_LIST);
                bundle.putString("customerId",customerId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class ,bundle ,REQUEST_WRITE_REMARK);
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
        // Cancelling first means a late reply for an earlier page cannot overwrite the page now
        // being loaded.
        if (reamrkCall != null) reamrkCall.cancel();
        if (StringUtil.isNotEmpty(customerId)) {
            // Page size 20 and offset pageIndex*20; for example, a page index of 2 asks for rows
            // 40 to 59.
            reamrkCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerRemarkList(customerId, 20, getPageIndex()*20);
            reamrkCall.enqueue(new SimpleCallback<Result<CustomDetailRemarkListVo>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomDetailRemarkListVo>> call, Result<CustomDetailRemarkListVo> response) {
                    List<NewHouseRemarkInfoVo> list = new ArrayList<NewHouseRemarkInfoVo>();
                    // A null response or null data skips setTotalSize, and the empty list is still
                    // passed on so the base class finishes its load cycle.
                    if (response != null && response.data != null) {
                        setTotalSize(response.data.total);
                        if (CollectionUtil.isNotEmpty(response.data.list)) {
                            list = response.data.list;
                        }
                    }
                    // list is a fresh empty list unless the server sent at least one row.
                    setDatas(list);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending page request so that its callback cannot touch a destroyed screen.
        if (reamrkCall != null) reamrkCall.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, so the list is also refreshed when the editor was closed
        // without saving.
        if (requestCode == REQUEST_WRITE_REMARK){
            onLoadingRefresh();
        }
    }
}
