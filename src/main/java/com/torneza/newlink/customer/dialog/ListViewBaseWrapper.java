/*
 * Base class for row holders: CusomContactListAdapter calls inflateConvertView once per new row
 * and fillDataToView on every bind.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListViewBaseWrapper {
    protected Context context;
    /**
     * Stays null unless a subclass assigns it; getConvertView returns it as is.
     */
    protected View convertView;

    public ListViewBaseWrapper(Context context) {
        this.context = context;
    }

    public abstract void fillDataToView(Object obj, int position, int contactType);

    public abstract View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent);

    public View getConvertView() {
        return convertView;
    }
}
