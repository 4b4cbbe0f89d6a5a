/*
 * Renders contact rows for a list view, each with a name and an add button whose click goes to the
 * listener given at construction. Rows are grouped by the index letter PinYinUtil derives from
 * each contact's pinyin. The first row of a group shows that letter as a header, and every row
 * except the group's last shows a divider. The data must already be sorted by that letter, or one
 * letter can appear as several groups.
 */
package com.torneza.newlink.customer.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;

public class ContactAdapter extends BaseListAdapter<ContactInfo> {
    private OnItemClickListener<ContactInfo> mOnItemClickListener;

    public ContactAdapter(Context context, OnItemClickListener<ContactInfo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views handed back for recycling keep their ViewHolder in the tag, so the lookups by id
        // run only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactInfo ContactInfo = getItem(position);
        holder.mTvContactName.setText(ContactInfo.name);
        // The listener is set again on every bind, so a recycled view reports its current position
        // and contact rather than the ones it was inflated for.
        holder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, ContactInfo, v);
                }
            }
        });

        char index = getIndex(position);
        // For letters A, A, B the rows get headers A, none, B. Only row 0 gets a divider, since
        // row 1 ends group A and row 2 is the last row.
        if (position == 0 || getIndex(position - 1) != index) {
            holder.mTvIndex.setVisibility(View.VISIBLE);
            holder.mTvIndex.setText(String.valueOf(index));
        } else {
            holder.mTvIndex.setVisibility(View.GONE);
        }

        // Comparing with the next row keeps a divider off the last row of each group and off the
        // final row of the list.
        if (position != getCount() - 1 && getIndex(position + 1) == index) {
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    private char getIndex(int pos) {
        return PinYinUtil.getIndex(getItem(pos).pinyin);
    }

    class ViewHolder {
        TextView mTvIndex;
        TextView mTvContactName;
        TextView mBtnAdd;
        View mDivider;

        public ViewHolder(View contentView) {
            mTvIndex = findViewById(contentView, R.id.tv_index);
            mTvContactName = findViewById(contentView, R.id.tv_contact_name);
            mBtnAdd = findViewById(contentView, R.id.btn_add);
            mDivider = findViewById(contentView, R.id.divider);
        }
    }
}
