/*
 * Binds one backup-contact row of a list: an optional contact name, a phone label and number, and
 * call and SMS buttons. inflateConvertView inflates the row layout once and caches its child
 * views. fillDataToView then writes one ContactCustomItemBean into those cached views. The row
 * type chooses between the primary and backup phone labels and decides whether SMS is offered. In
 * channel mode the number is masked and SMS is hidden.
 */
package com.torneza.newlink.customer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.dialog.ListViewBaseWrapper;
import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.utils.base.StringUtil;

public class CustomContactBackupItemWrapper extends ListViewBaseWrapper {

    private TextView backupname;
    private TextView phone_txt;
    private TextView phone_num;
    private ImageView contact_tele;
    private ImageView contact_sms;
    private TextView donot_disturb;
    /**
     * Used as the context for placing calls; the SMS button uses the base class context instead.
     */
    private Activity activity;
    private View ll_back_info;
    /**
     * Optional listener that is told about each call tap; it may be null.
     */
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    public CustomContactBackupItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener recordDetailFragment) {
        super(context);
        this.activity = activity;
        this.mDigOnTelephoneClickListener = recordDetailFragment;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The row is inflated only on the first call with a non-null inflater. Later calls return
        // the cached view, and a null inflater returns whatever is already cached, possibly null.
        if (inflater != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, parent, false);
                backupname = (TextView) this.convertView.findViewById(R.id.backupname);
                phone_txt = (TextView) this.convertView.findViewById(R.id.phone_txt);
                phone_num = (TextView) this.convertView.findViewById(R.id.phone_num);
                donot_disturb = (TextView) this.convertView.findViewById(R.id.donot_disturb);

                contact_tele = (ImageView) this.convertView.findViewById(R.id.contact_tele);
                contact_sms = (ImageView) this.convertView.findViewById(R.id.contact_sms);
                ll_back_info = convertView.findViewById(R.id.ll_back_info);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object value, int position, int type) {
        // Values that are not ContactCustomItemBean are ignored, leaving the previous content in
        // place.
        if (value != null && value instanceof ContactCustomItemBean) {
            final ContactCustomItemBean item = (ContactCustomItemBean) value;
            if (TextUtils.isEmpty(item.name)) {
                // The name block is hidden for empty names and shown again for named items.
                ll_back_info.setVisibility(View.GONE);
            } else {
                ll_back_info.setVisibility(View.VISIBLE);
                backupname.setText(item.name);
            }
            // Type 0 gets the primary phone label; every other type gets the backup label.
            if (type == 0) {
                phone_txt.setText(R.string.phone_txt_title);
            } else {
                phone_txt.setText(R.string.back_phone_txt_title);
            }
            // In channel mode only the masked number from ContactUtils.hideNumber is displayed.
            // The unmasked number is still used for dialling.
            if (AgentConfig.isFromChannel()) {
                phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(item.telNum)));
            } else {
                phone_num.setText(StringUtil.trim(item.telNum));
            }

            // is_enable 0 disables the call button, swaps in the disabled icon and shows the
            // do-not-disturb note; any other value restores all three.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                contact_tele.setImageDrawable(context.getResources().getDrawable(R.drawable.newhouse_icon_tele));
                donot_disturb.setVisibility(View.GONE);
            }
            // The listener is rebuilt on every fill so that it captures this item. The dialled
            // number is normalised by Tools.trimTele, while the listener receives the raw telNum.
            contact_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goToCall(activity, Tools.trimTele(item.telNum));
                    if (null != mDigOnTelephoneClickListener) {
                        mDigOnTelephoneClickListener.onTelephoneClick(item.telNum);
                    }
                }
            });
            // SMS is offered only for type 0 rows outside channel mode; all other rows hide the
            // button.
            if (type == 0 && !AgentConfig.isFromChannel()) {
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.goToSmsWithPermission(context, Tools.trimTele(item.telNum), "");
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }
        }
    }
}
