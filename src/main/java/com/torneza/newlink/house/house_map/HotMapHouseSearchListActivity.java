/*
 * Search screen for hot-map houses. Text changes in etSearchKey go through Throttle with a 300 ms
 * window, and each delivered event is forwarded to a suggestion fragment added to
 * search_content_layout. The clear icon is visible only while the trimmed text is non-empty.
 * Tapping the icon empties the field, which takes the same text-change path and so runs a search
 * with an empty key. The cancel text closes the screen.
 */
package com.torneza.newlink.house.house_map;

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

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.link.throttle.TextViewAfterTextChangeEvent;
import com.link.throttle.Throttle;
import com.link.throttle.ThrottleObserver;

public class HotMapHouseSearchListActivity extends BaseActivity {

    @BindView(R.id.tv_icon)
    TextView tvIcon;

    @BindView(R.id.et_search_key)
    EditText etSearchKey;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.map_rl_search_bar)
    RelativeLayout mapRlSearchBar;

    private MapHouseSearchSugFragment mapSugFragment;

    @OnClick(R.id.iv_clear)
    public void onCancel() {
        etSearchKey.setText("");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_list_search_hot_map);
        ButterKnife.bind(this, this);
        // The observer is an instance field, so it is already initialized when this runs.
        Throttle.onAfterTextChangedAction(etSearchKey, 300L, throttleObserver);

        initViews();
    }

    private void initViews() {
        // Stays hidden until the observer sees non-empty trimmed text.
        ivClear.setVisibility(View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private ThrottleObserver<TextViewAfterTextChangeEvent> throttleObserver = new ThrottleObserver<TextViewAfterTextChangeEvent>() {

        @Override
        public void onSuccess(TextViewAfterTextChangeEvent o) {
            // Both branches search; an empty key still reaches the fragment, which clears its list
            // for it.
            String keyName = StringUtil.trim(o.editable().toString());
            if (TextUtils.isEmpty(keyName)) {
                ivClear.setVisibility(View.GONE);
                searchHouseListByKey(keyName);
            } else {
                ivClear.setVisibility(View.VISIBLE);
                searchHouseListByKey(keyName);
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    private void searchHouseListByKey(String key) {
        // The fragment is added lazily on the first text event and reused after that.
        // commitNowAllowingStateLoss lets a late throttled event commit even after state has been
        // saved, and creates the fragment's view before the search below.
        if (mapSugFragment == null) {
            mapSugFragment = MapHouseSearchSugFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.search_content_layout,
                            mapSugFragment)
                    .commitNowAllowingStateLoss();
        }
        mapSugFragment.getSearchSug(key);
    }
}
