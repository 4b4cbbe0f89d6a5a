/*
 * Renders a list of ContactInfo rows from the add-contacts layout. Each row shows the contact's
 * name, or its first phone number when the name is empty. A tap on the row's add button is passed
 * to the listener given at construction. A flag hides the last row's divider when set.
 */
package com.torneza.newlink.customer.callrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

public class CallRecordAdapter extends BaseFullListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;
    private boolean mHideLastDivider; // 不显示最后一条分割线

    public CallRecordAdapter(Context context, OnItemClickListener<ContactInfo> onItemClickListener) {
        super(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setHideLastDivider(boolean hideLastDivider) {
        mHideLastDivider = hideLastDivider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is made only when a new row view is inflated and is stored in its tag, so
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_contacts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // hideLastPositionView comes from the base adapter and is given the position and divider
        // only when the flag is set.
        if (mHideLastDivider) {
            hideLastPositionView(position, holder.divider);
        }

        final ContactInfo info = getItem(position);
        // A contact with an empty name and no phones still takes the else branch and shows the
        // empty name.
        if (TextUtils.isEmpty(info.name) && CollectionUtil.isNotEmpty(info.phones)) {
            // 没有名字显示号码
            holder.tvContactName.setText(info.phones.get(0));
        } else {
            holder.tvContactName.setText(info.name);
        }
        // The listener is attached again on every bind because a recycled row now shows a
        // different position and ContactInfo, which the click handler captures.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, info, v);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the name text, add button and divider views of one row.
     */
    static class ViewHolder {
        TextView tvContactName;
        View btnAdd;
        View divider;

        public ViewHolder(View itemView) {
            tvContactName = (TextView) findViewById(itemView, R.id.tv_contact_name);
            btnAdd = findViewById(itemView, R.id.btn_add);
            divider = findViewById(itemView, R.id.divider);
        }
    }
}
