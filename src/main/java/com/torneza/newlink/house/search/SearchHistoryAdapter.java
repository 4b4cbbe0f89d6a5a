/*
 * Shows a copied list of keywords as plain text rows, one per entry, in the given order.
 */
package com.torneza.newlink.house.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * History keywords of the inner new-house search page, one text row each, newest first as given.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final List<String> mList = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list show only after another setList;
     * null empties the adapter.
     */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses recycled rows and otherwise inflates the platform one-line layout, whose text
            // view is android.R.id.text1.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
