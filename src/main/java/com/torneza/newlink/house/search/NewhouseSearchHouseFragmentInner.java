/*
 * Inner search page fragment. It inflates its layout, then looks up a tag layout and two list
 * views, one for search history and one for suggested keywords, before initTags runs.
 */
package com.torneza.newlink.house.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.view.TagLayout;

public class NewhouseSearchHouseFragmentInner extends BaseFragment {
    TagLayout taglayout;

    ListView lv_search_history;

    ListView lv_suggest_key;

    SearchHistoryAdapter   searchHistoryAdapter;
    SeachSugAdapter   seachSugAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_house_inner, container, false);
        initViews(view);
        initTags();
        return view;
    }

    /**
     * Must run before initTags, which follows it in onCreateView, so the views are found before
     * anything uses them.
     */
    private void initViews(View view) {
        taglayout = (TagLayout) view.findViewById(R.id.taglayout);
        lv_search_history = (ListView) view.findViewById(R.id.lv_search_history);
        lv_suggest_key = (ListView) view.findViewById(R.id.lv_suggest_key);
    }

    private void initTags() {
        int count = 9;

        for (int i = 0; i < count; i++) {
        }
    }

}
