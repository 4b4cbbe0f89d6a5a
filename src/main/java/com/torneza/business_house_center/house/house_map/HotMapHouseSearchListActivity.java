/*
 * Hosts a search box above a suggestion fragment: text typed into the box goes through the
 * throttle to searchHouseListByKey, which hands it to the fragment, and the fragment queries and
 * lists matches. onSafeCreate binds the views, registers the throttle observer, then adds the
 * fragment. The fragment field is null until initFragment runs, and searchHouseListByKey skips any
 * text event that arrives before then. The cancel button closes the screen; when the caller
 * launched it with the map search-from marker, it first returns an empty result.
 */
package com.torneza.business_house_center.house.house_map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.link.throttle.TextViewAfterTextChangeEvent;
import com.link.throttle.Throttle;
import com.link.throttle.ThrottleObserver;

public class HotMapHouseSearchListActivity extends BaseActivity {

    @BindView(R2.id.tv_icon)
    TextView tvIcon;
    @BindView(R2.id.et_search_key)
    EditText etSearchKey;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.map_rl_search_bar)
    RelativeLayout mapRlSearchBar;
    private MapHouseSearchSugFragment mapSugFragment;


    @OnClick(R2.id.iv_clear)
    public void onCancel() {
        etSearchKey.setText("");
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_list_search_hot_map);
        ButterKnife.bind(this, this);
        // Registers throttleObserver for after-text-changed events on the search box, with 300 as
        // the throttle interval.
        Throttle.onAfterTextChangedAction(etSearchKey, 300, throttleObserver);
        initViews();
        initFragment();
    }

    private void initViews() {
        ivClear.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty result extra is set only when the launch extras carry SEARCH_FROM_KEY
                // equal to SEARCH_FROM_VALUE; otherwise the activity finishes without calling
                // setResult.
                if (getIntent() != null && getIntent().getExtras() != null
                        && TextUtils.equals(getIntent().getExtras().getString(NewHouseMapConstants.SEARCH_FROM_KEY), NewHouseMapConstants.SEARCH_FROM_VALUE)) {
                    Intent intent = new Intent();
                    intent.putExtra(NewHouseMapConstants.SEARCH_FROM_RESULT_KEY,"");
                    setResult(RESULT_OK,intent);
                }
                finish();
            }
        });
    }

    private ThrottleObserver<TextViewAfterTextChangeEvent> throttleObserver = new ThrottleObserver<TextViewAfterTextChangeEvent>() {
        @Override
        public void onSuccess(TextViewAfterTextChangeEvent value) {
            // Both branches search with the trimmed text, and only the clear icon's visibility
            // differs; an empty string makes the fragment clear its list instead of querying.
            String input = StringUtil.trim(value.editable().toString());
            if (!TextUtils.isEmpty(input)) {
                ivClear.setVisibility(View.VISIBLE);
                searchHouseListByKey(input);
            } else {
                ivClear.setVisibility(View.GONE);
                searchHouseListByKey(input);
            }

        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * @param input 输入的关键词
     */
    private void searchHouseListByKey(String input) {
        if (null != mapSugFragment) {
            mapSugFragment.getSearchSug(input);
        }
    }


    /**
     * 添加搜索建议列表页面
     */
    private void initFragment() {
        if (null == mapSugFragment) {
            mapSugFragment = MapHouseSearchSugFragment.newInstance();
            // Passes the launch extras on, so the fragment can read SEARCH_FROM_KEY in
            // onActivityCreated.
            if(getIntent()!=null && getIntent().getExtras()!=null){
                mapSugFragment.setArguments(getIntent().getExtras());
            }
            // commitAllowingStateLoss commits even after state has been saved, so the add may be
            // lost if the activity is later restored from that state.
            getSupportFragmentManager().beginTransaction().add(R.id.search_content_layout, mapSugFragment).commitAllowingStateLoss();
        }
    }

}
