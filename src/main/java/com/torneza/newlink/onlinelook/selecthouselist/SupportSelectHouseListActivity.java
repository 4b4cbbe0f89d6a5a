/*
 * Lets the user search and page through houses, tick several of them, and hand the chosen list
 * back to the caller as JSON. The static starter puts any preselected items into the intent as
 * JSON. initIntentData restores them into selectHouseList, and newAdapter passes that list to the
 * adapter's selection map, so preselected items only show as ticked if the list is filled before
 * newAdapter runs. Typing sets keyword and reloads, and onFetchList builds each page request from
 * the pager, requestsType and keyword. The adapter reports every tick change to
 * onSelectCountChange, which rebuilds selectHouseList and the count label; the submit button
 * returns that list.
 */
package com.torneza.newlink.onlinelook.selecthouselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.HouseRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.onlinelook.selecthouselist.adapter.OnSelectHouseCountChangeListener;
import com.torneza.newlink.onlinelook.selecthouselist.adapter.SupportSelectHouseListAdapter;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.link.throttle.TextViewAfterTextChangeEvent;
import com.link.throttle.Throttle;
import com.link.throttle.ThrottleObserver;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SupportSelectHouseListActivity extends BasePageListActivity<NewhousesItem> implements OnSelectHouseCountChangeListener {


    /**
     * Key of the int extra that carries the request type; initIntentData falls back to 6 when the
     * extra is absent.
     */
    private static final String SELECT_REQUEST_TYPE = "request_type";
    @BindView(R.id.select_house_has_count)
    TextView selectCountTv;
    @BindView(R.id.select_house_submit)
    TextView selectSubmitTv;
    @BindView(R.id.et_search_key)
    EditText et_search_key;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;

    /**
     * One request object reused for every page; each fetch overwrites its paging, type and query
     * fields before sending.
     */
    private HouseRequest request = new HouseRequest();
    /**
     * Current selection: seeded from the intent, replaced wholesale on each adapter callback and
     * serialized on submit.
     */
    private List<NewhousesItem> selectHouseList = new ArrayList<>();
    /**
     * Key of the JSON array of preselected items; it is only written when that list is non-empty.
     */
    private static final String SELECT_LIST_KEY = "select_list_key";
    /**
     * Sent as request.type on every fetch.
     */
    int requestsType;
    /**
     * Trimmed search text, sent as request.query; it stays null until the first text change.
     */
    String keyword;

    /**
     * Page identifier for analytics events, also used by the adapter's exposure events.
     */
    public static final String HOUSE_LIST_UICODE="xinfang_vr/buildinglist";//新房-已选
    /**
     * 跳转页面
     */
    public static void startSupportSelectHouseListActivity(FragmentActivity mContext, int requestCode, Callback callback, List<NewhousesItem> selectList,int requestType) {
        // With two preselected items, the bundle holds a JSON array of both. With a null or empty
        // list no list extra is added, so the screen opens with nothing ticked. ActivityRequest
        // delivers the result to callback.
        Intent intent = new Intent(mContext, SupportSelectHouseListActivity.class);
        ActivityRequest activityRequest = new ActivityRequest(mContext, callback);
        if (CollectionUtils.isNotEmpty(selectList)) {
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_LIST_KEY, DataUtil.toJson(selectList));
            intent.putExtras(bundle);
        }
        // The request type is always written, even when there is no preselection.
        intent.putExtra(SELECT_REQUEST_TYPE,requestType);
        activityRequest.request(intent, requestCode);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            String selectListStr = bundle.getString(SELECT_LIST_KEY);
            // The type is read from getIntent() but only when bundle is non-null, so it stays 0
            // otherwise.
            requestsType = getIntent().getIntExtra(SELECT_REQUEST_TYPE, 6);
            if (!TextUtils.isEmpty(selectListStr)) {
                // A TypeToken is needed so the generic list type survives deserialization.
                List<NewhousesItem> hasSelectList = DataUtil.fromJson(selectListStr, new TypeToken<List<NewhousesItem>>() {
                }.getType());
                selectHouseList.addAll(hasSelectList);
            }
        }
    }


    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        super.init(contentView, titleBar);
        // The cancel icon stays hidden until the search text is non-empty.
        img_cancel.setVisibility(View.GONE);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the throttled watcher below, which hides this icon and
                // reloads with an empty keyword.
                et_search_key.setText("");
            }
        });
        mTitleBar.setTitle(R.string.string_online_select_house_list_title);
        initBottom();
        // A row tap only logs an analytics event and opens the detail page; ticking is handled
        // inside the row view through the adapter.
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem item, View view, int viewType) {
                /**
                 1. 参数规范 citycode ： 城市code agent_ucid ： 经纪人ucid project_name：项目名称
                 *
                 */
                DigStatisticsManager.saveEvent("28231", "AppClick",HOUSE_LIST_UICODE,
                        new DigActionParams.Builder()
                                .put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid",AgentConfig.getAgentId())
                                .put("project_name", item.projectName)
                                .build());
                HouseDetailActivity.invoke(getContext(), item.projectId, "choose_newhouse_onlinelook");
            }
        });


        // The first load runs with keyword still null.
        refreshData();
        // Text changes pass through Throttle with a 300 interval. Both branches reload; empty text
        // only differs by hiding the cancel icon.
        Throttle.onAfterTextChangedAction(et_search_key, 300, new ThrottleObserver<TextViewAfterTextChangeEvent>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(TextViewAfterTextChangeEvent event) {
                // Trimming makes whitespace-only input such as "  " count as empty.
                String searchKey = StringUtil.trim(event.editable().toString());
                if (!TextUtils.isEmpty(searchKey)) {
                    img_cancel.setVisibility(View.VISIBLE);
                    searchHouseListByKey(searchKey);
                } else {
                    img_cancel.setVisibility(View.GONE);
                    searchHouseListByKey(searchKey);
                }
            }
        });
    }

    /**
     * 根据楼盘名称搜索楼盘
     */
    private void searchHouseListByKey(String searchKey) {
        // refreshData leads back into onFetchList, which copies keyword into request.query.
        keyword = searchKey;
        refreshData();
    }

    private void initBottom() {
        // The initial count reflects the preselection restored from the intent.
        setCountText(selectHouseList.size());
        selectSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection blocks submit and shows a toast instead of returning.
                if (CollectionUtils.isEmpty(selectHouseList)) {
                    ToastUtil.toast(SupportSelectHouseListActivity.this, "请选择楼盘后进行提交");
                    return;
                }

                Intent intent = new Intent();
                // The result is stored under "data" as JSON; after any tick change its order
                // follows the adapter's insertion-ordered map.
                intent.putExtra("data", DataUtil.toJson(selectHouseList));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        // Paging values come from the pager handler, so each call fetches exactly the page it asks
        // for.
        request.limit = pagerHandler.pageLimit();
        request.offset = pagerHandler.pageOffset();
        request.type = requestsType;
        request.query=keyword;

        ApiClient.create(HouseApi.class)
                .getSearchHousesList(RequestMapGenerateUtil.getBodyParams(request))
                .enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> response) {
                        // A null response or null data is reported to the pager as an error.
                        // Otherwise voList is appended and more tells the pager whether another
                        // page exists.
                        if (response == null || response.data == null) {
                            mPagerHandler.addListError();
                        } else {
                            mPagerHandler.addList(response.data.voList, response.data.more);
                        }
                    }
                });

    }

    @Override
    protected boolean onSetLoadingHelpWithAnchor() {
        return true;
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        // The adapter is enabled for selecting, reports back to this activity and is seeded with
        // the restored selection.
        SupportSelectHouseListAdapter adapter = new SupportSelectHouseListAdapter(this);
        adapter.isCanSupportSelect(true);
        adapter.setOnSelectHouseCountChangeListener(this);
        adapter.initSelectHouseMap(selectHouseList);

        return adapter;
    }

    @Override
    public void onSelectCountChange(Map<String, NewhousesItem> selectedHouseMap) {
        // The list is cleared and refilled from the map values, so it mirrors the adapter's map
        // after every change.
        if (selectedHouseMap != null && selectedHouseMap.values() != null) {
            Collection<NewhousesItem> hasSelectCollection = selectedHouseMap.values();
            selectHouseList.clear();
            selectHouseList.addAll(hasSelectCollection);
            setCountText(hasSelectCollection.size());
        }
    }

    /**
     * Builds "已选 N 套楼盘" with N in the theme color; nothing happens if the count view is not bound
     * yet.
     */
    private void setCountText(int hasSelectCount) {
        SpanHelper spanHelper = null;
        if (selectCountTv != null) {
            int theme_color = UIUtil.getColor(this, R.color.theme_color_app_base_color);
            spanHelper = SpanHelper.newInstance(selectCountTv)
                    .clear().append("已选 ")
                    .append(SpanBuilder.span("" + hasSelectCount)
                            .color(theme_color).build()
                    )
                    .append(" 套楼盘");
            spanHelper.commit();
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_support_select_house_list;
    }


}
