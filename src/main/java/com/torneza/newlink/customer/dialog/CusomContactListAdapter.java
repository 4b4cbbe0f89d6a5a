/*
 * List adapter that shows contact items in one of two row layouts, chosen by each item's type
 * field. getView builds a CustomContactItemWrapper or a CustomContactBackupItemWrapper and stores
 * it as the row's tag. On every bind it calls that wrapper's fillDataToView with the item, the
 * position and the contactType given to the constructor. The telephone click listener reaches a
 * wrapper only when its row is created, so setDigOnTelephoneClickListener has to run before rows
 * are built for every row to get it.
 */
package com.torneza.newlink.customer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.customer.view.CustomContactBackupItemWrapper;
import com.torneza.newlink.customer.view.CustomContactItemWrapper;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;

public class CusomContactListAdapter extends BaseListAdapter<ContactCustomItemBean> {
    private Activity mActivity;
    /**
     * These values serve both as item type values and as ListView view types.
     */
    private static final int TYPE_MAIN_CONTACT = 0;
    private static final int TYPE_BACKUP_CONTACT = 1;
    private int contactType;
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    public CusomContactListAdapter(Context context, Activity activity, int contactType) {
        super(context);
        this.mActivity = activity;
        this.contactType = contactType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewBaseWrapper holder = null;
        if (convertView == null) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_MAIN_CONTACT:
                    holder = new CustomContactItemWrapper(this.context, mActivity, mDigOnTelephoneClickListener);
                    break;
                case TYPE_BACKUP_CONTACT:
                    holder = new CustomContactBackupItemWrapper(this.context, mActivity, mDigOnTelephoneClickListener);
                    break;
                default:
                    break;
            }
            // The fallback keeps holder non-null for any unexpected view type, so a row is always
            // inflated and tagged here.
            if (holder == null) {
                holder = new CustomContactItemWrapper(this.context, mActivity, mDigOnTelephoneClickListener);
            }
            convertView = holder.inflateConvertView(this.mInflater, position, parent);
            convertView.setTag(holder);
        } else {
            // A recycled row whose tag is not a wrapper is returned without being filled.
            Object tag = convertView.getTag();
            if (tag instanceof ListViewBaseWrapper) {
                holder = (ListViewBaseWrapper) tag;
            }
        }
        if (holder != null) {
            final ContactCustomItemBean item = getItem(position);
            holder.fillDataToView(item, position, contactType);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1). ListView reuses a convertView
        // only for the same view type, which is why getView can take the tagged wrapper without
        // checking its class.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown item types share the main-contact type, matching the wrapper getView builds for them.
        return getItem(position).type == TYPE_BACKUP_CONTACT ? TYPE_BACKUP_CONTACT : TYPE_MAIN_CONTACT;
    }

    public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener listener) {
        this.mDigOnTelephoneClickListener = listener;
    }

}
