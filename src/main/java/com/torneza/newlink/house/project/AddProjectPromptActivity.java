/*
 * Lets the user search suggestion items, pick several of them into a removable list header, and
 * return the picks to the caller. The selection, the limit and the city id come from the extras in
 * initIntentData, and onSafeCreate builds one header row per item already selected. Typing
 * non-empty text or pressing Enter asks the base list to reload. getDatas sends a paged request,
 * cancelling any earlier call, and hands the items to setDatas. Rows in the header are added by
 * onItemClick and removed by their delete icons. Save returns the selection list under "data" with
 * RESULT_OK.
 */
package com.torneza.newlink.house.project;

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
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加楼盘-提示页面
 *
 */
public class AddProjectPromptActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {
    private MyEditText et_search;
    private ImageView btn_clear;
    private TextView tv_title;
    /**
     * Reused for every request: search_city_id is set once from the extras, while type, query,
     * limit and offset are rewritten by each getDatas call.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();
    /**
     * Holds the call in flight, so that getDatas and onDestroy can cancel it and an older response
     * cannot land after a newer one.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;
    private LinearLayout headerView, container;// listview的headerview 和容器
    /**
     * Stays 0 when the screen starts without extras, because only initIntentData assigns it.
     */
    private int limit;// 添加楼盘的个数限制
    /**
     * Null when the screen starts without extras until an item is picked; otherwise filled from
     * extras and never null after that.
     */
    private List<NewHousesSugItem> selectedResblock;// 已选中的楼盘集合


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Inflated once with no parent and reused, so it can be attached to and detached from the
        // list several times; container receives one row per selected item.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_add_project, null);
        container = (LinearLayout) headerView.findViewById(R.id.container);
        // Prefills rows for items passed in through the extras; the header itself is attached
        // later, by the first refresh response or the first pick.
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
    protected void initIntentData(Bundle extras) {
        if (extras != null) {
            // Unchecked cast of the list the caller put under "data"; a missing key gives null,
            // which is replaced by an empty list so that later size() calls work.
            selectedResblock = (List<NewHousesSugItem>) extras.getSerializable("data");
            if (selectedResblock == null) {
                selectedResblock = new ArrayList<NewHousesSugItem>();
            }
            // Defaults to 5 when the caller sends no "limit".
            limit = extras.getInt("limit", 5);
            request.search_city_id = extras.getString("cityId");
        }
    }


    /**
     * Builds a header row through the adapter's second getView, so mAdapter must be the
     * HousesSugAdapter made in getAdapter. Its delete callback removes both the row and the item
     * (matched by equals), and detaches the whole header once nothing is left.
     */
    private View getHeaderItemView(NewHousesSugItem item) {
        return ((HousesSugAdapter) mAdapter).getView(item, new HousesSugAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view) {
                container.removeView(view);
                selectedResblock.remove(item);
                // Detaching the empty header lets the results start at the top; onItemClick
                // attaches it again when the list size is back at 0.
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
        // This screen sends type 2, while NewHouseAddProjectPromptActivity sends type 1 to the
        // same endpoint.
        request.type = 2;
        request.query = et_search.getText().toString().trim();//输入内容
        request.limit = 20;//每页条数20
        // Pages hold 20 items, so page index 2 gives offset 40.
        request.offset = getPageIndex() * 20;

        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));
        mCall.enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> response) {
                // Stays null when the response is null or errno is not 0, and that null is what
                // setDatas receives; a successful response with no data gives an empty list, and
                // only with data is the total page count updated.
                List<NewHousesSugItem> tList = null;
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.voList != null) {
                        setTotalPages(getTotalPages(response.data.total));
                        tList = response.data.voList;
                    } else {
                        tList = new ArrayList<>();
                    }
                }

                // The header is attached only on a refresh with a non-empty selection, and only
                // when the list has no header yet, so repeated refreshes do not add it twice.
                if (isRefresh && selectedResblock != null && selectedResblock.size() > 0) {
                    //添加楼盘的header
                    if (mAdapterView.getHeaderViewsCount() == 0) {
                        mAdapterView.addHeaderView(headerView);
                    }
                }

                setDatas(tList);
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
            public void afterTextChanged(String editable) {
                // Stores the untrimmed text; getDatas replaces it with the trimmed text before
                // sending.
                request.query = editable;
                // Every change to non-empty text triggers a reload, including text that is only
                // spaces, which getDatas trims to an empty query. Empty text clears the results
                // locally without any request.
                if (!TextUtils.isEmpty(request.query)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    AddProjectPromptActivity.this.onLoadingRefresh();
                } else {
                    btn_clear.setVisibility(View.GONE);
                    mAdapter.clear();

                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    // Enter also reloads and hides the keyboard; returning false lets the key
                    // event continue to normal handling.
                    AddProjectPromptActivity.this.onLoadingRefresh();
                    SoftInputUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_clear) {
            // Setting empty text fires the watcher, which clears the adapter and hides the button;
            // onRefresh then still reloads with an empty query.
            et_search.setText("");
            setIvClearVisibity();
            onRefresh();
        } else if (id == R.id.tv_bar_right) {//保存
            Intent intent = new Intent();
            // Sends the selection as it stands, which is null if the screen started without extras
            // and nothing was picked.
            intent.putExtra("data", (Serializable) selectedResblock);
            setResult(RESULT_OK, intent);
            finish();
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
        // Created lazily because the list stays null when no extras arrived.
        if (selectedResblock == null) {
            selectedResblock = new ArrayList<NewHousesSugItem>();
        }
        // The header is attached whenever the list is empty, and this check comes before the limit
        // check.
        if (selectedResblock.size() == 0) {
            mAdapterView.addHeaderView(headerView);
        }
        // With limit 5 and five items held, a sixth tap shows a toast instead of adding; an item
        // already present (by equals) is ignored.
        if (selectedResblock.size() == limit) {
            ToastUtil.toast(this, String.format("最多选择%d个意向楼盘", limit));
        } else if (!selectedResblock.contains(item)) {
            selectedResblock.add(item);
            container.addView(getHeaderItemView(item));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; the extras are not read again, so the selection, limit
        // and city stay as they were.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before teardown so that its callback does not touch the
        // finished screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
