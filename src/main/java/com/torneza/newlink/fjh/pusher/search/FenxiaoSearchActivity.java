/*
 * A search screen that sends what the user types to an embedded suggestion fragment and closes
 * itself when the result screen reports back. Callers open it with startFenxiaoSearchActivity,
 * which stores the agent values as extras. initIntentData reads them back, and initFragment hands
 * them on to the fragment. Text changes pass through Throttle, and the observer shows or hides the
 * clear icon and forwards the trimmed keyword. Tapping the clear icon empties the field, and that
 * edit flows back through the same observer.
 */
package com.torneza.newlink.fjh.pusher.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoSearchResultActivity;
import com.torneza.newlink.fjh.pusher.search.fragment.FenxiaoSearchSugFragment;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.link.throttle.TextViewAfterTextChangeEvent;
import com.link.throttle.Throttle;
import com.link.throttle.ThrottleObserver;

public class FenxiaoSearchActivity extends BaseActivity {

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.map_rl_search_bar)
    RelativeLayout mapRlSearchBar;

    private FenxiaoSearchSugFragment sugFragment;
    private String sugAgent;
    private String mAgentId;

    /**
     * Both branches forward the keyword, even when it is empty, so the suggestion list is also
     * refreshed when the text is cleared. Only the clear icon's visibility differs between them.
     */
    private ThrottleObserver<TextViewAfterTextChangeEvent> throttleObserver = new ThrottleObserver<TextViewAfterTextChangeEvent>() {
        @Override
        public void onSuccess(TextViewAfterTextChangeEvent event) {
            String keyword = StringUtil.trim(event.editable().toString());

            if (!TextUtils.isEmpty(keyword)) {
                ivClear.setVisibility(View.VISIBLE);
                searchHouseListByKey(keyword);
            } else {
                ivClear.setVisibility(View.GONE);
                searchHouseListByKey(keyword);
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The layout must be set first; otherwise the findViewById calls in initView find nothing
        // and the later listener setup fails on null views.
        setContentView(R.layout.activity_fenxiao_search);

        // The annotated fields are assigned here directly by id lookup.
        initView();
        // The agent fields are copied into the fragment arguments here, so they must already hold
        // the intent values. If they are null, the fragment falls back to the logged-in user's id.
        initFragment();
        // The observer fires once the text has been still for the given interval of 300, not on
        // every keystroke.
        Throttle.onAfterTextChangedAction(etSearchKey, 300, throttleObserver);
        // The clear icon starts hidden because the field starts empty.
        setListener();
    }

    /**
     * The identify argument is stored under "agent_id". Both keys must match the ones read in
     * initIntentData.
     */
    public static void startFenxiaoSearchActivity(Activity act,String identify, String subAgent) {
        Intent intent = new Intent(act, FenxiaoSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("subAgent", subAgent);
        bundle.putString("agent_id", identify);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // A missing bundle leaves both fields null.
        if (bundle != null) {
            sugAgent = bundle.getString("subAgent");
            mAgentId = bundle.getString("agent_id");
        }
    }

    private void initFragment() {
        // This guard stops a second suggestion fragment from being stacked into the same
        // container.
        if (sugFragment == null) {
            sugFragment = new FenxiaoSearchSugFragment();
            Bundle bundle = new Bundle();
            bundle.putString("agent_id", mAgentId);
            bundle.putString("subAgent", sugAgent);
            sugFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.search_content_layout, sugFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Closes this screen only when the activity started with REQUEST_CODE returns RESULT_CODE;
     * any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == FenXiaoSearchResultActivity.RESULT_CODE) {
            if (requestCode == FenXiaoSearchResultActivity.REQUEST_CODE) {
                finish();
            }
        }
    }

    private void initView() {
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mapRlSearchBar = (RelativeLayout) findViewById(R.id.map_rl_search_bar);
    }

    private void setListener() {
        ivClear.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Emptying the text triggers the throttled observer, which hides this icon and clears the
        // suggestion list.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }


    /**
     * Does nothing until initFragment has created the fragment.
     */
    private void searchHouseListByKey(String keyword) {
        if (sugFragment != null) {
            sugFragment.initSearchSug(keyword);
        }
    }


    public void onCancel() {
        etSearchKey.setText("");
    }

}
