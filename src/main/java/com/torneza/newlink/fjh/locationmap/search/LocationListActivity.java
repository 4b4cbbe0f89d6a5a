/*
 * Lets the user type a keyword, runs a Baidu city POI search each time the text changes, and
 * returns the chosen place to the caller. The place goes back as JSON under the "data" extra with
 * RESULT_OK. The city comes from the launching bundle. afterTextChanged stores the trimmed keyword
 * in mKeyword, which both the search listener and the create-new row read later. When a search
 * finds nothing, a row offering to create a custom position appears. Tapping it checks the keyword
 * against recent points kept in shared preferences, then either warns that the name is already in
 * history or returns a new PoiInfo carrying only that name.
 */
package com.torneza.newlink.fjh.locationmap.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Acts as its own text watcher for the search box, item click listener for the result adapter, and
 * click listener for the cancel text and the create-new row.
 */
public class LocationListActivity extends BaseActivity implements TextWatcher, OnItemClickListener<PoiInfo>, View.OnClickListener {

    private PoiSearch mPoiSearch;
    private ListView searchPois;
    private String city;
    private EditText mEt_search;
    private TextView mTv_cancel;


    @Override
    protected void initIntentData(Bundle bundle) {
        // The value read under key "id" is passed unchanged as the city of every search started in
        // afterTextChanged.
        city = bundle.getString("id");
    }

    private String mKeyword;
    private LinearLayout mLlCreateNewPosi;
    private TextView mTvCreateNewPosi;

    /**
     * Must run after setContentView, because findViewById finds nothing before the layout is
     * inflated.
     */
    private void bindViews() {
        mEt_search = (EditText) findViewById(R.id.et_search);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
        searchPois = (ListView) findViewById(R.id.main_search_pois);
        mLlCreateNewPosi = (LinearLayout) findViewById(R.id.ll_create_new_posi);
        mLlCreateNewPosi.setOnClickListener(this);
        mTvCreateNewPosi = (TextView) findViewById(R.id.tv_create_new_posi);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);

        // Order matters: initViews attaches listeners to the views bindViews found, and
        // initPoiSearch creates the PoiSearch that afterTextChanged calls.
        bindViews();
        initViews();
        initPoiSearch();
    }

    @Override
    protected void onDestroy() {
        // Handles the case where initPoiSearch never ran. The instance is released before the base
        // class tears down.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }


    private void initViews() {
        mEt_search.addTextChangedListener(this);
        mTv_cancel.setOnClickListener(this);

    }

    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // 获取POI检索结果
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    List<PoiInfo> poiInfos = poiResult.getAllPoi();

                    // Only a non-empty list replaces the adapter. Each result builds a fresh
                    // adapter with this activity as its item click listener, so taps reach
                    // onItemClick.
                    if (poiInfos.size() > 0) {

                        mLlCreateNewPosi.setVisibility(View.GONE);
                        MapSearchResultListAdapter adapter = new MapSearchResultListAdapter(LocationListActivity.this,
                                poiInfos, LocationListActivity.this);
                        searchPois.setVisibility(View.VISIBLE);
                        searchPois.setAdapter(adapter);
                    } else {
                        // An empty list and a null result both hide the list and show the
                        // create-new row. Its label is the resource string followed by the
                        // keyword, so typing "Park" gives that string plus "Park".
                        searchPois.setVisibility(View.GONE);
                        mLlCreateNewPosi.setVisibility(View.VISIBLE);
                        mTvCreateNewPosi.setText(getResources().getString(R.string.cu_create_new_position) + mKeyword);
                    }
                } else {
                    searchPois.setVisibility(View.GONE);
                    mLlCreateNewPosi.setVisibility(View.VISIBLE);
                    mTvCreateNewPosi.setText(getResources().getString(R.string.cu_create_new_position) + mKeyword);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // 获取Place详情页检索结果
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is stored before the length check, so an over-long entry still becomes
        // mKeyword even though no search runs for it. For example, 21 characters shows the toast
        // and returns, while 20 passes.
        mKeyword = StringUtil.trim(mEt_search.getText().toString());
        if (mKeyword.length() > DIY_LOCATION_LENGTH) {
            ToastUtil.toast(this, getResources().getString(R.string.cu_diy_location_name_can_not_twenty));
            return;
        }

        // Clearing the box hides only the result list and leaves the create-new row's visibility
        // as it was.
        if (StringUtil.isEmpty(mKeyword)) {
            searchPois.setVisibility(View.GONE);
        } else {
            // Every non-empty edit starts a new search, and its result arrives asynchronously in
            // onGetPoiResult.
            PoiCitySearchOption option = new PoiCitySearchOption();
            option.keyword(mKeyword);
            option.city(city);
            mPoiSearch.searchInCity(option);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_create_new_posi:
                // 检查有没有用户手动设置过这个点
                boolean hasBeenUse = false;
                // The queue holds at most RECENTLY_MAX_COUNT entries, and offer returns false when
                // it is full. Stored points past the tenth readable one are therefore left out of
                // the check.
                Queue<PoiInfo> recentlyPoiList
                        = new ArrayBlockingQueue<>(RECENTLY_MAX_COUNT);
                // The count and the entries share a key prefix, with each entry stored under that
                // prefix plus "_" and its index. The default of 0 means nothing is read when no
                // count exists.
                int count = BaseSharedPreferences.getInstance().getSpHelper().getInt("newhouse_map_recently_point_count", 0);
                for (int i = 0; i < count; i++) {
                    String json = BaseSharedPreferences.getInstance().getSpHelper().getString("newhouse_map_recently_point_count_" + i
                            , null);
                    // Gson returns null for a null string, so a missing entry is skipped.
                    PoiInfo poiInfo = mSerializationGson.fromJson(json, PoiInfo.class);
                    if (poiInfo != null) {
                        recentlyPoiList.offer(poiInfo);
                    }
                }

                for (PoiInfo poiInfo : recentlyPoiList) {
                    // This is an exact, case-sensitive match against the keyword, and entries
                    // without a name are skipped.
                    if (poiInfo.name != null && TextUtils.equals(mKeyword, poiInfo.name)) {
                        hasBeenUse = true;
                        break;
                    }
                }

                // If the name is found, both dialog buttons dismiss it. The positive button also
                // finishes the activity without setting a result.
                if (hasBeenUse) {
                    new MyAlertDialog(LocationListActivity.this)
                            .setIcon(R.drawable.icon_alert_happy)
                            .setMessage(getResources().getString(R.string.cu_this_in_history))
                            .setNegativeButton(R.string.cu_platform_clue_i_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.cu_dialog_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                } else {
                    // The returned PoiInfo has only its name set, serialized the same way as a
                    // tapped search result.
                    Bundle mBundle = new Bundle();
                    PoiInfo info = new PoiInfo();
                    info.name = mKeyword;
                    mBundle.putString("data", JsonTools.toJson(info));
                    Intent intent = new Intent();
                    intent.putExtras(mBundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position, PoiInfo info, View view) {
        // The tapped result is serialized whole into "data", and the activity closes with
        // RESULT_OK.
        Bundle mBundle = new Bundle();
        mBundle.putString("data", JsonTools.toJson(info));
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Used only to parse the stored recent points; results sent back are written with JsonTools.
     */
    private Gson mSerializationGson = new Gson();

    private static final int RECENTLY_MAX_COUNT = 10;
    /**
     * The maximum trimmed keyword length accepted by afterTextChanged.
     */
    private final int DIY_LOCATION_LENGTH = 20;
}
