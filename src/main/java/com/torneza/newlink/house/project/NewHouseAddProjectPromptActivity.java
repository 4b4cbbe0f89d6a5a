/*
 * Lists type 1 suggestions for a query handed in by the caller, shown in a text view that opens
 * NewHouseAddProjectSugActivity when tapped. Picking an item here, or getting one back from that
 * screen, returns it and finishes: as JSON under "data_json" when the "isFlutter" extra is "1",
 * and otherwise as the serializable item under "data". Result code 3 from the search screen
 * instead brings back new query text, which is shown and reloaded. The clear button empties the
 * query and reloads.
 */
package com.torneza.newlink.house.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 添加楼盘搜索结果
 *
 */
public class NewHouseAddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {
    /**
     * Used to start the search screen; onActivityResult accepts both this code and
     * REQUEST_ADD_PROJECT_FLUTTER.
     */
    public static final int REQUEST_ADD_PROJECT = 0;
    public static final int REQUEST_ADD_PROJECT_FLUTTER = 2;
    private CommonTextView et_search;
    private ImageView btn_clear;
    private String query_str;
    private RelativeLayout rl_search_all;

    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;
    /**
     * True only when the "isFlutter" extra equals "1"; it decides which result format onItemClick
     * and onActivityResult send back.
     */
    private boolean isFromFlutter;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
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
        request.type = 1;
        // The query is read from the text view, so it reflects whatever query_str was last shown
        // there.
        request.query = et_search.getText().toString().trim();//楼盘名称
        request.limit = 20;//每页条数20
        request.offset = getPageIndex() * 20;

        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));

        // The response is processed by the inherited handleCall.
        handleCall(mCall);
    }

    public void initView() {
        setTitle(R.string.newhouse_add_project);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);// 返回

        //搜索输入框
        et_search = (CommonTextView) findViewById(R.id.et_search);
        //输入框点击进入搜索界面
        rl_search_all = (RelativeLayout) findViewByIdExt(R.id.rl_search_all);
        rl_search_all.setOnClickListener(this);

        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        // initIntentData has run before, so the search text passed in is shown here.
        if (query_str != null) {
            et_search.setText(query_str);
            setIvClearVisibity();
        }
    }

    @Override
    protected void initIntentData(Bundle extras) {
        if (extras != null) {
            // Read with extras.get and cast, so a value under "data" that is not a String throws
            // ClassCastException.
            query_str = (String) extras.get("data");
            isFromFlutter = TextUtils.equals(extras.getString("isFlutter"), "1");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.rl_search_all) {
            Bundle bundle = new Bundle();
            // Passes the current text so the search screen starts with it.
            bundle.putString("data", et_search.getText().toString());
            IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectSugActivity.class, bundle, NewHouseAddProjectPromptActivity.REQUEST_ADD_PROJECT);
        } else if (id == R.id.btn_clear) {
            // Clears both the shown text and the stored query, then reloads with an empty query.
            et_search.setText("");
            query_str = "";
            setIvClearVisibity();
            onRefresh();
        }
    }


    /**
     * 控制一键显示
     */
    private void setIvClearVisibity() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(int position, NewHousesSugItem item, View itemView) {
        Intent resultIntent = new Intent();
        if (isFromFlutter) {
            // The same two formats are produced in onActivityResult, so both pick paths return
            // matching results.
            resultIntent.putExtra("data_json", DataUtil.toJson(item));
        } else {
            resultIntent.putExtra("data", item);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ADD_PROJECT || requestCode == REQUEST_ADD_PROJECT_FLUTTER) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the returned intent is expected to be present and to carry the
                // chosen item under "data", which is forwarded just as in onItemClick.
                NewHousesSugItem item = (NewHousesSugItem) data.getSerializableExtra("data");
                Intent resultIntent = new Intent();
                if (isFromFlutter) {
                    resultIntent.putExtra("data_json", DataUtil.toJson(item));
                } else {
                    resultIntent.putExtra("data", item);
                }
                setResult(RESULT_OK, resultIntent);
                finish();
            } else if (resultCode == 3) {
                query_str = data.getStringExtra("data");
                if (query_str != null) {
                    et_search.setText(query_str);
                    setIvClearVisibity();
                }
                onRefresh();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; query_str and isFromFlutter keep their values from the
        // first intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before teardown so that its callback does not reach the
        // finished screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

}
