/*
 * Base for list-row holders: a subclass inflates its row once in inflateConvertView, keeps it in
 * convertView for getConvertView, and later binds each item to that same row through
 * fillDataToView.
 */
package com.torneza.business_house_center.house.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListViewBaseWrapper {
    protected Context context;
    protected View convertView;
    protected int type;

    public ListViewBaseWrapper(Context context, int type) {
        this.context = context;
    }

    public abstract void fillDataToView(Object data, int position);

    public View getConvertView() {
        return convertView;
    }

    public abstract View inflateConvertView(LayoutInflater layoutInflater,
                                            int position, ViewGroup parent);

}
