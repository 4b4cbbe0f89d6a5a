/*
 * Lets the user choose one new-house project: the list shows paged type-1 prompt results for the
 * keyword in a read-only search field. Tapping the field opens NewHouseAddProjectSugActivity with
 * request code 0 and the current text. That page answers with either RESULT_OK and a chosen item,
 * which is forwarded at once as this page's own result, or result code 3 and a keyword, which is
 * shown and searched here. Tapping a row in this list returns that item under "data" in the same
 * way.
 */
package com.torneza.newlink.ui.house.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.ui.house.search.NewHousesSugAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * new house search result list
 */
public class NewHouseAddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {

    private CommonTextView et_search;
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;

    /**
     * Reused for every page; only type, query, limit and offset are set by getDatas.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();

    /**
     * Keyword given through the intent or by the suggestion page, shown in the field when initView
     * runs.
     */
    private String query_str;

    private RelativeLayout rl_search_all;
    private ImageView btn_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_add_project);
        initView();

    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new NewHousesSugAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        // Type 1 is the single-pick search, shared with the suggestion page.
        request.type = 1;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        // Pages hold 20 items, so page index 3 requests offset 60.
        request.offset = getPageIndex() * 20;

        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));

        // Unlike the multi-select page, the response is handed to the base class's handleCall
        // rather than a local callback.
        handleCall(mCall);
    }

    public void initView() {
        setTitle(R.string.newhouse_add_project);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        et_search = (CommonTextView) findViewById(R.id.et_search);
        rl_search_all = (RelativeLayout) findViewByIdExt(R.id.rl_search_all);
        rl_search_all.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        // Needs initIntentData to have run first; a null keyword leaves the field with its layout
        // text.
        if (query_str != null) {
            et_search.setText(query_str);
            setIvClearVisibity();
        }
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        if (intentData != null) {
            // Read with a plain cast, so a non-String "data" extra would throw here.
            query_str = (String) intentData.get("data");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.rl_search_all:
                Bundle bundle = new Bundle();
                bundle.putString("data", et_search.getText().toString());
                // The current field text is passed on, and the suggestion page blanks it when it
                // equals the newhouse_input_resblock string.
                IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectSugActivity.class, bundle, 0);
                break;

            case R.id.btn_clear:
                et_search.setText("");
                // Cleared too, so a keyword from an earlier result is not shown again.
                query_str = "";
                setIvClearVisibity();
                onRefresh();
                break;

            default:
                break;
        }
    }

    private void setIvClearVisibity() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(int position, final NewHousesSugItem item, View view) {
        // A row tap ends this page at once; the caller reads the Serializable item under "data".
        Intent intent = new Intent();
        intent.putExtra("data", item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the launch from the search field.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // Forwards the item picked on the suggestion page straight to this page's caller,
                // so both pages close on one pick.
                NewHousesSugItem item = (NewHousesSugItem) data.getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else if (resultCode == 3) {
                // search keyword returned from the sug page
                query_str = data.getStringExtra("data");
                if (query_str != null) {
                    et_search.setText(query_str);
                    setIvClearVisibity();
                }
                // Refreshes even if the returned keyword is null, searching with whatever the
                // field holds.
                onRefresh();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending search before the activity is torn down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
