/*
 * Lists every phone entry of a customer form except the first, each as an editable row with a type
 * label and a delete button. Row positions are offset by one from the backing list: getItem reads
 * index position + 1, and the listener callbacks also receive position + 1, so the listener can
 * address the backing list directly. Typing writes straight into the row's PhoneForm, while type
 * selection and deletion are handed to the listener.
 */
package com.torneza.newlink.customer.entering;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.PhoneForm;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.cydetec.common.ui.utils.UIUtil;

public class AddContactWayAdapter extends FullListAdapter<PhoneForm> {

    private OnHandlePhoneListener mOnHandlePhoneListener;

    public interface OnHandlePhoneListener {
        void selectPhoneType(TextView view, int position, PhoneForm phoneInfo);

        void deletePhone(int position, PhoneForm info);
    }

    public AddContactWayAdapter(Context context, OnHandlePhoneListener onHandlePhoneListener) {
        super(context);
        mOnHandlePhoneListener = onHandlePhoneListener;
    }

    @Override
    public int getCount() {
        // The first entry is excluded, so a list of zero or one entries shows no rows; three
        // entries, for example, give two rows.
        if (mInfos != null && mInfos.size() >= 2) {
            return mInfos.size() - 1;
        }
        return 0;
    }

    @Override
    public PhoneForm getItem(int position) {
        if (mInfos != null && mInfos.size() >= 2) {
            // Row 0 maps to backing index 1, skipping the first entry.
            return mInfos.get(position + 1);
        }
        return null;
    }

    @Override
    public View getView(ViewGroup parent, int position, final PhoneForm phoneInfo) {
        // A new view is inflated on every call with no reuse, so each row gets exactly one text
        // watcher and one set of click listeners.
        View view = mInflate.inflate(R.layout.item_add_contact_way, parent, false);
        ImageView ivDeletePhone = findViewById(view, R.id.btn_delete_phone);
        TextView tvPhoneType = findViewById(view, R.id.tv_phone_type);
        EditText etPhone = findViewById(view, R.id.et_phone_num);

        etPhone.setText(phoneInfo.phone);

        // Edits are written back into the shared PhoneForm object, so the form holds the typed
        // number without a separate save step.
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String editable) {
                phoneInfo.phone = editable;
            }
        });

        tvPhoneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlePhoneListener != null) {
                    // Hands over the label view together with the backing-list index rather than
                    // the row position.
                    mOnHandlePhoneListener.selectPhoneType(tvPhoneType, position + 1, phoneInfo);
                }
            }
        });
        tvPhoneType.setText(getTypeStr(phoneInfo.type));

        ivDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlePhoneListener != null) {
                    mOnHandlePhoneListener.deletePhone(position + 1, phoneInfo);
                }
            }
        });

        return view;
    }

    /**
     * Maps a type code to its label: codes 1, 4 and 5 join the default label with a second label,
     * codes 2 and 3 use a single label, and any other code falls back to the same label as code 1.
     */
    private String getTypeStr(int type) {
        String typeStr;
        switch (type) {
            case 4:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_hongkang);
                break;
            case 2:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_live_hosue);
                break;
            case 3:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_office);
                break;
            case 5:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_remote);
                break;
            case 1:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
            default:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" + UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
        }
        return typeStr;
    }
}
