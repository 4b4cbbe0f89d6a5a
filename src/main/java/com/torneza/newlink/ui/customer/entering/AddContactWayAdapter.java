/*
 * Shows every phone entry except the first of a list of PhoneForm objects as editable rows, and
 * writes typed numbers straight back into those same objects. Type-label taps and delete taps are
 * passed to an OnHandlePhoneListener, along with the entry's index in the full list. The first
 * entry is skipped by both getCount and getItem, so the visible row index is always one less than
 * the list index.
 */
package com.torneza.newlink.ui.customer.entering;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.cydetec.common.ui.utils.UIUtil;

public class AddContactWayAdapter extends FullListAdapter<PhoneForm> {
    private OnHandlePhoneListener mOnHandlePhoneListener;

    public AddContactWayAdapter(Context context, OnHandlePhoneListener onHandlePhoneListener) {
        super(context);
        this.mOnHandlePhoneListener = onHandlePhoneListener;
    }

    @Override
    public int getCount() {
        // With fewer than two entries there is nothing after the first, so no rows show. With
        // three phones the count is 3 - 1 = 2.
        if (mInfos != null && mInfos.size() >= 2) {
            return mInfos.size() - 1;
        }
        return 0;
    }

    @Override
    public PhoneForm getItem(int position) {
        if (mInfos != null && mInfos.size() >= 2) {
            // The index is shifted by one, so row 0 shows mInfos[1] and row 1 shows mInfos[2].
            return mInfos.get(position + 1);
        }
        return null;
    }

    @Override
    public View getView(ViewGroup parent, int position, final PhoneForm info) {
        // A fresh row is inflated on every call and no recycled view is reused, so each row gets
        // its own watcher and listeners.
        View convertView = mInflate.inflate(R.layout.item_add_contact_way, parent, false);

        ImageView ivDelete = (ImageView) findViewById(convertView, R.id.btn_delete_phone);
        final TextView tvPhoneType = (TextView) findViewById(convertView, R.id.tv_phone_type);
        final EditText etPhoneNum = (EditText) findViewById(convertView, R.id.et_phone_num);
        etPhoneNum.setText(info.phone);
        // The watcher writes edits into the PhoneForm held in the list, so the list always holds
        // what the user typed without any explicit save step.
        etPhoneNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String editable) {
                info.phone = editable;
            }
        });

        tvPhoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHandlePhoneListener != null) {
                    // position + 1 turns the row index back into the index in the full list,
                    // matching the shift in getItem.
                    mOnHandlePhoneListener.selectPhoneType(tvPhoneType, position + 1,info);
                }
            }
        });
        tvPhoneType.setText(getTypeStr(info.type));
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHandlePhoneListener != null) {
                    mOnHandlePhoneListener.deletePhone(position + 1,info);
                }
            }
        });
        return convertView;
    }

    /**
     * Types 1 and any unknown value give the same combined label. Types 4 and 5 also join the
     * default string with a second string, while types 2 and 3 give a single string.
     */
    private String getTypeStr(int type) {
        String typeStr;
        switch (type) {
            case 1:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
            case 2:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_live_hosue);
                break;
            case 3:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_office);
                break;
            case 4:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_hongkang);
                break;
            case 5:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_remote);
                break;
            default:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
        }
        return typeStr;
    }

    public interface OnHandlePhoneListener {
        void selectPhoneType(TextView tvPhoneType, int position,PhoneForm phoneForm);

        void deletePhone(int position,PhoneForm phoneForm);

    }
}
