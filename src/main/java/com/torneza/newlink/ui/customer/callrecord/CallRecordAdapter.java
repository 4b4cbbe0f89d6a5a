/*
 * Shows contacts as rows of item_add_contacts in a full-length list, reusing row views through a
 * ViewHolder stored in each view's tag. Each row shows the contact's name, or its first phone
 * number when the name is empty. An add button reports the row's position and contact to the
 * listener. Dividers can optionally be passed to hideLastPositionView.
 */
package com.torneza.newlink.ui.customer.callrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.cydetec.common.utils.collect.CollectionUtil;

public class CallRecordAdapter extends BaseFullListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;
    /**
     * When true, every bind hands the row's divider to hideLastPositionView together with its
     * position.
     */
    private boolean mHideLastDivider;

    public CallRecordAdapter(Context context, OnItemClickListener<ContactInfo> listener) {
        super(context);
        mOnItemClickListener = listener;
    }

    public void setHideLastDivider(boolean hideLastDivider) {
        mHideLastDivider = hideLastDivider;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag, so the child views are looked up only once,
        // when the row is inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_add_contacts, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mHideLastDivider) {
            hideLastPositionView(position, holder.divider);
        }

        final ContactInfo info = getItem(position);
        // Example: a contact with an empty name and phones [A, B] shows A; one with an empty name
        // and no phones shows the empty name.
        if (TextUtils.isEmpty(info.name) && CollectionUtil.isNotEmpty(info.phones)) {
            holder.tvContactName.setText(info.phones.get(0));
        } else {
            holder.tvContactName.setText(info.name);
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // and contact rather than those it showed before.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, info, v);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView tvContactName;
        View btnAdd;
        View divider;

        public ViewHolder(View view) {
            tvContactName = findViewById(view, R.id.tv_contact_name);
            btnAdd = findViewById(view, R.id.btn_add);
            divider = findViewById(view, R.id.divider);
        }
    }
}
