/*
 * Bank search screen that suggests banks as the user types and returns the chosen one. Each text
 * change trims the keyword. A non-empty keyword sends a request with the fixed arguments "1" and
 * "50", and the reply refills the adapter; an empty keyword hides the list. Tapping a result, or
 * tapping the cancel text with a non-empty keyword, returns a BankInfoBean as JSON under "data"
 * with RESULT_OK.
 */
package com.torneza.newlink.fjh.company.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.account.bean.BankInfoBean;
import com.torneza.newlink.fjh.company.account.search.SearchBankResultListAdapter;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

//搜索银行
public class SearchBankListActivity extends BaseActivity implements TextWatcher, OnItemClickListener<BankInfoBean>, View.OnClickListener {
    private EditText mEt_search;
    private TextView mTv_cancel;
    /**
     * Last trimmed search text. It is null before any typing, and onClick reuses it as a typed
     * bank name.
     */
    private String mKeyword;

    private ListView searchPois;
    private SearchBankResultListAdapter poiSearchAdapter;
    private Gson mSerializationGson = new Gson();

    private void bindViews() {
        mEt_search = findViewById(R.id.et_search);
        mTv_cancel = findViewById(R.id.tv_cancel);
        searchPois = findViewById(R.id.main_search_pois);
    }

    /**
     * Views must be bound before initViews and initAdapter use them.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_search);
        bindViews();
        initViews();
        initAdapter();
    }

    private void initAdapter() {
        // The activity serves both as the adapter's context and as its item click listener.
        poiSearchAdapter = new SearchBankResultListAdapter(this, this);
        searchPois.setVisibility(View.VISIBLE);
        searchPois.setAdapter(poiSearchAdapter);
    }

    private void initViews() {
        mEt_search.addTextChangedListener(this);
        mTv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes input of only spaces count as empty.
        mKeyword = StringUtil.trim(mEt_search.getText().toString());

        // An empty keyword hides the list and sends no request; old results stay in the adapter
        // until a later reply replaces them.
        if (StringUtil.isEmpty(mKeyword)) {
            searchPois.setVisibility(View.GONE);
            return;
        } else {
            searchByBankSug();
        }
    }

    private void searchByBankSug() {
        // Each non-empty change sends its own request with the current keyword.
        ApiClient.create(WorkApi.CompanyApi.class).accountBankSug(mKeyword, "1", "50").enqueue(new SimpleCallback<Result<ListVo<BankInfoBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<BankInfoBean>>> call, Result<ListVo<BankInfoBean>> result) {
                // A null result, null data or empty voList all produce an empty list, so the list
                // becomes visible but blank.
                if (result != null && result.data != null && CollectionUtils.isNotEmpty(result.data.voList)) {
                    showBankList(result.data.voList);
                } else {
                    showBankList(new ArrayList<BankInfoBean>());
                }

            }

            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<BankInfoBean>>> call, Throwable t) {
                // After the base error handling, a network failure also shows an empty list.
                super.onNetworkError(call, t);
                showBankList(new ArrayList<BankInfoBean>());
            }
        });
    }


    /**
     * Any non-null list makes the list view visible again, reversing the hide done for an empty
     * keyword; null is ignored.
     */
    private void showBankList(List<BankInfoBean> lists) {
        if (lists != null) {
            searchPois.setVisibility(View.VISIBLE);
            poiSearchAdapter.updataBean(lists);
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel text confirms free text. A non-empty keyword becomes a BankInfoBean with only
        // bankBranchName set, passed to onItemClick with position 0 and a null view.
        if (view.getId() == R.id.tv_cancel) {
            // Covers both a cleared field and no typing yet, when mKeyword is still null.
            if (TextUtils.isEmpty(mKeyword)) {
                ToastUtil.toast(this, "银行名称不能为空");
                return;
            }
            BankInfoBean locationInfo = new BankInfoBean();
            locationInfo.bankBranchName = mKeyword;
            onItemClick(0, locationInfo, null);
        }
    }

    @Override
    public void onItemClick(int position, BankInfoBean bankInfoBean, View view) {
        Bundle mBundle = new Bundle();
        // The whole bean is returned as JSON under the "data" key.
        mBundle.putString("data", JsonTools.toJson(bankInfoBean));
        setResult(RESULT_OK, new Intent().putExtras(mBundle));
        finish();
    }
}
