/*
 * Runs a house search screen where typed text, passed through the Throttle helper, becomes a
 * search key for a suggestion fragment. onCreate inflates and binds the views before it attaches
 * the throttled observer and hides the clear icon, because both steps need the bound views. Each
 * throttled event toggles the clear icon and calls searchHouseListByKey, which adds the fragment
 * on first use and passes the key to it.
 */
package com.torneza.newlink.ui.house.map;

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


    /**
     * Emptying the field fires another text event, which hides this icon and makes the fragment
     * clear its rows.
     */
    @OnClick(R.id.iv_clear)
    public void onCancel() {
        etSearchKey.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_search_hot_map);
        // Must follow setContentView, since the bound views are found in the layout it inflates.
        ButterKnife.bind(this, this);
        // throttleObserver is set by a field initializer, so it is non-null here; 300L is the
        // throttle interval given to the helper.
        Throttle.onAfterTextChangedAction(etSearchKey, 300L, throttleObserver);
        initViews();
    }

    private void initViews() {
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
        public void onSuccess(TextViewAfterTextChangeEvent event) {
            String key = StringUtil.trim(event.editable().toString());
            // Both branches search, because the fragment turns an empty key into a cleared list
            // with no request; only the icon differs.
            if (!TextUtils.isEmpty(key)) {
                ivClear.setVisibility(View.VISIBLE);
                searchHouseListByKey(key);
            } else {
                ivClear.setVisibility(View.GONE);
                searchHouseListByKey(key);
            }
        }

        @Override
        public void onError(Throwable t) {

        }
    };

    /***
     * 搜索响应的楼盘列表
     */
    private void searchHouseListByKey(String key) {
        // The fragment is created and added once, on the first search, and reused afterwards.
        // commitNowAllowingStateLoss avoids a crash if the text event lands after state was saved.
        if (mapSugFragment == null) {
            mapSugFragment = MapHouseSearchSugFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_content_layout, mapSugFragment)
                    .commitNowAllowingStateLoss();
        }
        // Called after the add has run synchronously, so the fragment already has its view.
        mapSugFragment.getSearchSug(key);
    }
}
