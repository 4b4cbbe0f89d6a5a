/*
 * List adapter for customer contacts that picks one of two row wrappers from each item's type
 * field. The wrapper is stored in the row's tag so recycled rows reuse it. Every bind passes the
 * item, its position and the contact type to the wrapper's fillDataToView. Because
 * getViewTypeCount returns 2 and getItemViewType returns the item's type, the ListView only
 * recycles a row into a position of the same type.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.view.CustomContactBackupItemWrapper;
import com.torneza.newlink.ui.customer.view.CustomContactItemWrapper;

/**
 * @Comment 客户联系人列表adapter
 */
public class CusomContactListAdapter extends BaseListAdapter<ContactCustomItemBean> {

    /**
     * These constants match ContactCustomItemBean.type, which getItemViewType returns unchanged.
     */
    private static final int TYPE_MAIN_CONTACT = 0;//客户主联系人
    private static final int TYPE_BACKUP_CONTACT = 1;//客户备用联系人
    private Activity mActivity;
    private int contactType;//决定是能否拨打电话 发短信
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    public CusomContactListAdapter(Context context, Activity activity, int contactType) {
        super(context);
        this.mActivity = activity;
        this.contactType = contactType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewBaseWrapper wrapper = null;
        if (convertView == null) {
            // The view type is checked only when a row is first built; on recycling, the ListView
            // hands back a view of the same type.
            int type = getItemViewType(position);
            switch(type) {
                case TYPE_MAIN_CONTACT:
                    // Wrappers receive the telephone listener when they are built, so a listener
                    // set later reaches only rows created afterwards.
                    wrapper = new CustomContactItemWrapper(context, mActivity, mDigOnTelephoneClickListener);
                    break;
                case TYPE_BACKUP_CONTACT:

                    wrapper = new CustomContactBackupItemWrapper(context, mActivity, mDigOnTelephoneClickListener);
                    break;
            }
            convertView = wrapper.inflateConvertView(mInflater, position, parent);
            convertView.setTag(wrapper);
        } else {
            Object tag = convertView.getTag();
            // A recycled view carries its wrapper in the tag; any other tag leaves the row
            // unbound.
            if (tag instanceof ListViewBaseWrapper) {
                wrapper = (ListViewBaseWrapper) tag;
            }
        }
        if (wrapper != null) {
            wrapper.fillDataToView(this.getItem(position), position, contactType);
        }
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 按联系人类型区分item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The ListView requires this value to be 0 or 1, since it must be below getViewTypeCount.
        ContactCustomItemBean bean = getItem(position);
        return bean.type;
    }

    public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener listener) {
        mDigOnTelephoneClickListener = listener;
    }

}
