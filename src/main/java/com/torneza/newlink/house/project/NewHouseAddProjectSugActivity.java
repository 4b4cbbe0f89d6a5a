/*
 * Shows a search screen for picking a new-house project, filling a list with suggestions as the
 * user types. Each text change goes through the watcher set in onSafeCreate, which starts a reload
 * that ends in getDatas. getDatas sends one paged prompt request and keeps its call in mCall, so a
 * newer query or onDestroy can cancel it. The screen closes with one of two results: a tapped item
 * goes back as RESULT_OK under "data", or pressing Enter sends the raw typed text back instead.
 * Nothing loads until text is typed.
 */
package com.torneza.newlink.house.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.house.search.NewHousesSugAdapter;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Module: 报备查找楼盘Activity
 */
public class NewHouseAddProjectSugActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {
    private MyEditText et_search;
    private ImageView btn_clear;
    private CommonTextView tv_add_project_cancle;
    /**
     * Prompt text placed in the search box by initView; it is read only from the saved-state
     * bundle under "data", so it stays null when that bundle is absent.
     */
    private String query_str_form_prompt;
    /**
     * Reused for every page request; getDatas overwrites its type, query, limit and offset before
     * each call.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;
    /**
     * Last text seen by the watcher, handed to the adapter through setSugKey.
     */
    private String queryString;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Every edit drives the list: non-empty text shows the clear button and starts a reload
        // through onLoadingRefresh, while empty text hides the button and empties the list without
        // sending any request.
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String editable) {
                queryString = editable;
                if (!TextUtils.isEmpty(queryString)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    onLoadingRefresh();
                } else {
                    btn_clear.setVisibility(View.GONE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ((NewHousesSugAdapter) mAdapter).setSugKey(queryString);
            }
        });
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            query_str_form_prompt = (String) savedInstanceState.get("data");
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_add_project_sug);
        initView();
    }

    @Override
    protected void onAdapterViewInit() {
        super.onAdapterViewInit();
        // Results come only from typing, so pull-to-refresh is turned off.
        disablePullRefresh();
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new NewHousesSugAdapter(this, this);
    }

    public void initView() {
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        tv_add_project_cancle = (CommonTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);
        et_search.setOnClickListener(this);
        showSoftInputFromWindow(et_search);
        // When the passed prompt equals the placeholder resource string, it counts as no input, so
        // the box starts empty instead of treating the placeholder as a query.
        if (getResources().getString(R.string.newhouse_input_resblock).equals(query_str_form_prompt)) {
            et_search.setText("");
        } else {
            et_search.setText(query_str_form_prompt);
        }
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events arrive for both press and release; checking ACTION_UP runs the search
                // once per Enter press. Returning false lets the key still reach the field's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //回车键
                    getSearchResults();
                    SoftInputUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });
    }

    private void showSoftInputFromWindow(final EditText editText) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested 500 ms later rather than at once; the window mode set above asks for
        // the keyboard to be shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 500);
    }

    /**
     * Sends the typed text back as free input instead of a picked item: it goes under "data" to
     * IntentUtil.backForResult with code 3. Empty text only shows a toast, and the screen stays
     * open.
     */
    private void getSearchResults() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            bundle.putString("data", et_search.getText().toString());
            IntentUtil.backForResult(mContext, bundle, 3);
        } else {
            ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_input_null));
        }
    }

    @Override
    protected void getDatas() {
        // Cancelling the previous call first stops an older, slower query from landing after a
        // newer one.
        if (mCall != null) {
            mCall.cancel();
        }
        request.type = 1;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        // Paging is by offset. With limit 20, page index 0 asks from offset 0 and page index 2
        // from offset 40.
        request.offset = getPageIndex() * request.limit;
        ((NewHousesSugAdapter) getAdapter()).setSugKey(request.query);
        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));
        handleCall(mCall);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_project_cancle) {
            this.finish();
        } else if (id == R.id.btn_clear) {
            et_search.setText("");
        }
    }

    @Override
    public void onItemClick(int pos, NewHousesSugItem result, View view) {
        Intent intent = new Intent(this, NewHouseAddProjectPromptActivity.class);
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled before the screen is torn down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        return false;
    }
}
