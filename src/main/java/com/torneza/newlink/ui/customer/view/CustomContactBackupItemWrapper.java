/*
 * Displays one backup contact in a contact list. inflateConvertView inflates a fixed layout once
 * and caches its child views in fields. fillDataToView then writes a ContactCustomItemBean into
 * those fields, so inflateConvertView must run first. The phone number is masked through
 * ContactUtils.hideNumber when AgentConfig.isFromChannel() is true. An is_enable of 0 disables the
 * call icon and shows the do-not-disturb label. A call tap dials the number and also reports it to
 * an optional listener.
 */
package com.torneza.newlink.ui.customer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.dialog.ListViewBaseWrapper;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.utils.base.StringUtil;

public class CustomContactBackupItemWrapper extends ListViewBaseWrapper {
    private TextView backupname;
    private TextView phone_txt;
    private TextView phone_num;
    private TextView donot_disturb;
    private ImageView contact_tele;
    private ImageView contact_sms;
    private View ll_back_info;
    private Activity activity;
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;


    public CustomContactBackupItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener digOnTelephoneClickListener) {
        super(context);
        this.activity = activity;
        this.mDigOnTelephoneClickListener = digOnTelephoneClickListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflator, int rayoutId, ViewGroup parseRoot) {
        // With a null inflater, the current convertView, possibly null, is returned unchanged. The
        // layout id argument is not used, since the layout is fixed. After the first inflation,
        // later calls return the same cached view.
        if (inflator != null) {
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.view_newhouse_custom_contact_backup_item, parseRoot, false);
                backupname = (TextView) convertView.findViewById(R.id.backupname);
                phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
                phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);
                contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
                contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);
                ll_back_info = convertView.findViewById(R.id.ll_back_info);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, int position, int itemViewType) {
        // Null data or data of any other type leaves the views as they were.
        if (data != null && data instanceof ContactCustomItemBean) {
            final ContactCustomItemBean item = (ContactCustomItemBean) data;
            // Without a name the whole backup info block is hidden; it is shown again for named
            // items.
            if (TextUtils.isEmpty(item.name)) {
                ll_back_info.setVisibility(View.GONE);

            } else {
                ll_back_info.setVisibility(View.VISIBLE);
                backupname.setText(item.name);
            }
            // An itemViewType of 0 picks the primary phone title, and any other value picks the
            // backup phone title.
            if (itemViewType == 0) {
                phone_txt.setText(R.string.phone_txt_title);
            } else {
                phone_txt.setText(R.string.back_phone_txt_title);
            }
            if(AgentConfig.isFromChannel()){
                String phoneNum = ContactUtils.hideNumber(StringUtil.trim(item.telNum));
                phone_num.setText(phoneNum);
            }else{
                phone_num.setText(StringUtil.trim(item.telNum));
            }
            // Only an is_enable of exactly 0 disables calling. Both branches set enabled state,
            // icon and label together, so a reused row never keeps the previous item's state.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                contact_tele.setImageDrawable(ThemeHelper.getDrawable(context, R.attr.theme_drawable_customer_detail_tele));
                donot_disturb.setVisibility(View.GONE);
            }
            // The listener is replaced on every fill and captures this item. It dials the trimmed
            // number but reports the untrimmed telNum to the listener.
            contact_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goToCall(activity, Tools.trimTele(item.telNum));
                    if (mDigOnTelephoneClickListener != null) {
                        mDigOnTelephoneClickListener.onTelephoneClick(item.telNum);
                    }
                }
            });

            // Only type 0 rows outside channel mode get an SMS click handler. All other rows hide
            // the SMS icon.
            if (itemViewType == 0 && !AgentConfig.isFromChannel()) {
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SMS screen opens with an empty message body, using the wrapper's
                        // context rather than the stored activity.
                        IntentUtil.goToSmsWithPermission(context, Tools.trimTele(item.telNum), "");
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }
        }
    }
}
