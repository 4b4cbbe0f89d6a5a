/*
 * Lets the user pick several new-house projects, up to a limit, starting from a list passed in and
 * shown as removable rows in a header above the search results. Typing in the box runs a paged
 * prompt search of type 2 for the current city, and tapping a result appends it to the selection
 * and its header. The selectedResblock list and the header's container views are kept in step:
 * every add or delete touches both, and the header is detached once the list is empty. Save
 * returns the list under "data" with RESULT_OK, while back finishes without setting a result.
 */
package com.torneza.newlink.ui.house.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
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
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * new house search result list
 */
public class AddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {

    private MyEditText et_search;
    /**
     * Latest search call, kept so a new search or destroy can cancel it and only the newest
     * response fills the list.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;

    /**
     * Reused across pages; its city id is set once from the intent, and the rest is rewritten on
     * each load.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();

    private ImageView btn_clear;

    private TextView tv_title;
    /**
     * Maximum number of selected projects, taken from the "limit" extra and 5 when that extra is
     * absent.
     */
    private int limit;
    /**
     * Current selection, returned as is on save; removal and duplicate checks rely on the items'
     * equals.
     */
    private List<NewHousesSugItem> selectedResblock;
    private LinearLayout container;
    /**
     * Holds the chip container and is attached to the list only while the selection is non-empty.
     */
    private LinearLayout headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because it is attached later as a list header, not inside this
        // layout.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_add_project, null);
        container = headerView.findViewById(R.id.container);

        // Rebuilds one removable row per preselected item; this needs initIntentData to have
        // filled selectedResblock already, and the header itself is attached later by the first
        // refresh response.
        if (selectedResblock != null && selectedResblock.size() > 0) {
            for (NewHousesSugItem item : selectedResblock) {
                container.addView(getHeaderItemView(item));
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_project);
        initView();

    }

    @Override
    protected void initIntentData(Bundle intentData) {
        if (intentData != null) {
            // Reads the same "data" key that the save action writes, so a list handed back in
            // reopens with those items selected.
            selectedResblock = (List<NewHousesSugItem>) intentData.getSerializable("data");
            if (selectedResblock == null) {
                selectedResblock = new ArrayList<>();
            }
            limit = intentData.getInt("limit", 5);
            request.search_city_id = intentData.getString("cityId");

        }
    }

    /**
     * Builds a row through the adapter; its delete callback removes the row view passed to it,
     * drops the item from the list, and detaches the whole header when the last item goes.
     */
    private View getHeaderItemView(NewHousesSugItem item) {
        return ((HousesSugAdapter) mAdapter).getView(item, new HousesSugAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view) {
                container.removeView(view);
                selectedResblock.remove(item);
                if (selectedResblock.size() == 0) {
                    mAdapterView.removeHeaderView(headerView);
                }
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new HousesSugAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        // Type 2 sets this multi-select search apart from the single-pick pages, which send type
        // 1.
        request.type = 2;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        // Pages are 20 items long, so page index 2 asks for offset 40.
        request.offset = getPageIndex() * 20;

        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));
        mCall.enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> response) {
                List<NewHousesSugItem> datas = null;
                // On a null response or a non-zero errno, datas stays null and is passed to
                // setDatas as null; a successful response without a list gives an empty list
                // instead.
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.voList != null) {
                        setTotalPages(getTotalPages(response.data.total));
                        datas = response.data.voList;
                    } else {
                        datas = new ArrayList<>();
                    }
                }
                // The header is re-attached only on a refresh, only when items are selected, and
                // only if no header is present yet, so it never stacks twice.
                if (isRefresh) {
                    if (selectedResblock != null && selectedResblock.size() > 0 && mAdapterView.getHeaderViewsCount() == 0)
                        mAdapterView.addHeaderView(headerView);
                }
                setDatas(datas);
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.newhouse_add_intent_project));

        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        setRightTitle(R.string.save);
        mTvRight.setOnClickListener(this);

        et_search = (MyEditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);

        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                request.query = s;
                if (!TextUtils.isEmpty(request.query)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    // A non-empty query starts a fresh load from page one; getDatas then reads the
                    // box itself, trimmed, not this untrimmed value.
                    onLoadingRefresh();
                } else {
                    btn_clear.setVisibility(View.GONE);
                    // With the box empty, results are dropped locally and no request is sent.
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter reloads only on key-up, so one press does not fire twice, and returning
                // false lets the key event carry on to the view.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onLoadingRefresh();
                    SoftInputUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Emptying the text also fires the watcher, which hides the clear button and
                // empties the list before the refresh below.
                et_search.setText("");
                setIvClearVisibity();
                onRefresh();
                break;
            case R.id.tv_bar_right:
                Intent intent = new Intent();
                // The selection is returned even if it is empty, so the caller always gets a list
                // on save.
                intent.putExtra("data", (Serializable) selectedResblock);
                setResult(Activity.RESULT_OK, intent);
                finish();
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
        if (selectedResblock == null) {
            selectedResblock = new ArrayList<>();
        }
        // The header is attached when the first item is picked; this happens before the limit
        // check below.
        if (selectedResblock.size() == 0) {
            mAdapterView.addHeaderView(headerView);
        }
        // For example, with limit 5 and five items chosen, a sixth tap only shows a toast with the
        // limit.
        if (selectedResblock.size() == limit) {
            ToastUtil.toast(this, String.format("最多选择%d个意向楼盘", limit));
            return;
        }
        // An item already picked is ignored, so each project appears once in the list and header.
        if (selectedResblock.contains(item)) {
            return;
        }

        selectedResblock.add(item);
        container.addView(getHeaderItemView(item));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight search before the activity goes away.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
