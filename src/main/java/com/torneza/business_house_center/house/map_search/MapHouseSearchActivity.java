/*
 * Runs the map search screen for residential projects, with a search field on top and
 * MapHouseSearchHouseFragment below. Each text change is trimmed and passed to the fragment, which
 * loads suggestions for non-empty text and shows the search history for empty text. The keyboard
 * search action returns the typed text as a JSON NewHousesSugItem under SEARCH_FROM_RESULT_KEY and
 * finishes. The fragment uses the same key when an item is picked, so the caller receives one
 * result shape either way. Touches outside the focused EditText hide the keyboard.
 */
package com.torneza.business_house_center.house.map_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.map_search.view.MapZeusSearchLayout;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;

public class MapHouseSearchActivity extends BaseActivity  {

    private MapZeusSearchLayout mSearchLayout;
    private View mCancelContainer;
    /**
     * Restored from saved state and sent with each suggestion request as the block city id.
     */
    private String workCityId = "";
    private MapHouseSearchHouseFragment mSearchfragment;
    private String query = "";


    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Values come from the saved-state bundle, not the launching intent, so on a first launch
        // both fields keep their "" defaults.
        Bundle bundle = savedInstanceState;
        if(bundle!=null){
            workCityId = bundle.getString(NewHouseMapConstants.SEARCH_CITY_KEY);
            query = bundle.getString(NewHouseMapConstants.SEARCH_QUERY_KEY);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarDarkMode(getWindow());
        setContentView(R.layout.hc_activity_map_search_house);
        // The fragment is set up before the views because initView may pass a restored query to it
        // through onInputChange.
        initFragment();
        initView();
    }

    private void initView() {
        mCancelContainer = findViewById(R.id.map_cancel_search_container);
        mSearchLayout = findViewById(R.id.map_search_layout);
        mSearchLayout.setHint("请输入楼盘名称/区域/地铁");
        // A restored query is put back into the field and its suggestions are requested at once.
        if(!TextUtils.isEmpty(query)){
            mSearchLayout.setText(query);
            onInputChange(query);
        }
        mSearchLayout.setOnEditorSearchListener(new MapZeusSearchLayout.OnEditorSearchListener() {
            @Override
            public void onSearch(String editText) {
                onInputConfirm();
            }
        });

        mSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text =  StringUtil.trim(s.toString());
                onInputChange(text);
            }
        });

        mSearchLayout.setOnClearListener(new MapZeusSearchLayout.OnClearListener() {
            @Override
            public void onClear(View clearView) {
                onInputClear();
            }
        });
        // Focus and the keyboard are requested through a post delayed by 500 ms on the search
        // layout, after creation has finished.
        mSearchLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        },500);

        mCancelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void showSoftInput() {
        mSearchLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onInputClear(){
        // mSearchfragment stays null only when no search fragment could be found in the
        // container. In that case input changes and clears are ignored.
        if (mSearchfragment == null) return;
        mSearchLayout.setTitle("");
        mSearchfragment.showHistory();
    }

    private void onInputChange(String text){
        if (mSearchfragment == null) return;
        if (!TextUtils.isEmpty(text)) {
            mSearchfragment.getSearchSuggests(text, workCityId);
        } else {
            mSearchfragment.showHistory();
        }
    }

    private void onInputConfirm(){
        String title =  mSearchLayout.getText();
        // A null text becomes "", so the returned item's title is never null.
        title = TextUtils.isEmpty(title) ? "" : title;
        NewHousesSugItem item = new NewHousesSugItem();
        item.title = title;
        Intent intent = new Intent();
        intent.putExtra(NewHouseMapConstants.SEARCH_FROM_RESULT_KEY,
                JsonTools.toJson(item));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 初始化fragment，
     */
    private void initFragment() {
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());

        // After recreation the fragment manager may already hold the fragment, so it is looked up
        // in the container; if the container holds another type, the field stays null and input is
        // ignored.
        if (!fragmentHelp.checkFragmentExist(MapHouseSearchHouseFragment.class)) {
            mSearchfragment = new MapHouseSearchHouseFragment();
            fragmentHelp.addFragment(R.id.map_search_fragment_container, mSearchfragment, false);
        } else {
            Object existing = getSupportFragmentManager().findFragmentById(R.id.map_search_fragment_container);
            if (existing instanceof MapHouseSearchHouseFragment) {
                mSearchfragment = (MapHouseSearchHouseFragment) existing;
            }
        }

        
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText,
        // and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                hideSoftInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in the window; the checks are
     * strict, so edges count as outside. For a field at left 100, top 200, 300 wide and 80 high, a
     * touch at (150, 250) keeps the keyboard and (50, 250) hides it. Returns false when the
     * focused view is not an EditText.
     */
    public boolean isShouldHideInput(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom =
                    top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput() {
        if(mSearchLayout==null){
            return;
        }
        // Focus moves to the search layout's parent so the text field gives it up, then the
        // keyboard is closed with the decor view's window token.
        ViewGroup searchLayoutContainer = (ViewGroup) mSearchLayout.getParent();
        if (searchLayoutContainer != null) {
            searchLayoutContainer.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    protected boolean isFull() {
        return true;
    }
}
