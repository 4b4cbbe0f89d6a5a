/*
 * Suggestion page for project search, where typing in an editable field lists matching type-1
 * prompt items as the user types, with the keyword handed to the adapter through setSugKey.
 * Picking a row returns that item with RESULT_OK, which NewHouseAddProjectPromptActivity forwards
 * to its own caller. Pressing Enter instead returns the typed keyword with result code 3 so the
 * prompt page runs the full search. Pull-to-refresh and the first automatic load are turned off,
 * so requests start only from typing.
 */
package com.torneza.newlink.ui.house.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.ui.house.search.NewHousesSugAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * new house search sug list
 */
public class NewHouseAddProjectSugActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {

    private MyEditText et_search;
    private CommonTextView tv_add_project_cancle;
    private ImageView btn_clear;

    /**
     * Latest text seen by the watcher and passed to the adapter as its suggestion key.
     */
    private String queryString;
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;
    /**
     * Text passed in by the prompt page under "data", used only to fill the field in initView.
     */
    private String query_str_form_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs et_search bound by initView through setContentView before this line; text set
        // there does not fire this watcher, so opening the page does not search by itself.
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                queryString = s;
                if (!TextUtils.isEmpty(queryString)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    // Each non-empty change reloads from page one, and getDatas cancels the
                    // earlier call so only the newest keyword's results show.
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
    protected void initIntentData(Bundle intentData) {
        if (intentData != null) {
            // Plain cast; must run before initView, which reads this value.
            query_str_form_prompt = (String) intentData.get("data");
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
        // Turned off so loads start only from text changes, not from a pull gesture.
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

        // When the prompt page passes its placeholder string, the field starts empty instead of
        // showing it as a query.
        if (getResources().getString(R.string.newhouse_input_resblock).equals(query_str_form_prompt)) {
            et_search.setText("");
        } else {
            et_search.setText(query_str_form_prompt);
        }

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Enter on key-up returns the keyword to the prompt page instead of searching
                    // here.
                    getSearchResults();
                    SoftInputUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });
    }

    private void getSearchResults() {
        Bundle bundle = new Bundle();
        // Blank input shows a toast and the page stays open.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            bundle.putString("data", et_search.getText().toString());
            // result code 3 hands the keyword back to the prompt page
            IntentUtil.backForResult(mContext, bundle, 3);
        } else {
            ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_input_null));
        }
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        // Type 1 matches the search the prompt page runs, so suggestions and full results come
        // from the same kind of query.
        request.type = 1;
        // The query is trimmed, so " abc " and "abc" send the same request.
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        request.offset = getPageIndex() * 20;

        ((NewHousesSugAdapter) mAdapter).setSugKey(request.query);
        // The suggestion key is set from the trimmed query before the request goes out.
        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));

        handleCall(mCall);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_project_cancle:
                finish();
                break;
            case R.id.btn_clear:
                // Emptying the text fires the watcher, which hides this button and clears the list
                // without a request.
                et_search.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {

        // The prompt page reads only the "data" item under request code 0; the target class set on
        // this result intent is not used for it.
        Intent intent = new Intent(this, NewHouseAddProjectPromptActivity.class);
        intent.putExtra("data", item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending suggestion request before teardown.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
