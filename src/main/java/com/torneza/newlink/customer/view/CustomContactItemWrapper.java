/*
 * Binds one numbered phone row of a customer's contact list: a label, the number, and call and SMS
 * buttons. inflateConvertView inflates the layout once and caches the child views. fillDataToView
 * fills them from a ContactCustomItemBean. The label is numbered from the list position. In
 * channel mode the number is masked and SMS is hidden. is_enable 0 disables calling and shows a
 * do-not-disturb note.
 */
package com.torneza.newlink.customer.view;

import android.app.Activity;
import android.content.Context;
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

public class CustomContactItemWrapper extends ListViewBaseWrapper {

    private TextView phone_txt;
    private TextView phone_num;
    private ImageView contact_tele;
    private ImageView contact_sms;
    private Activity mActivity;
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;
    private TextView donot_disturb;

    public CustomContactItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener recordDetailFragment) {
        super(context);
        this.mActivity = activity;
        this.mDigOnTelephoneClickListener = recordDetailFragment;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Inflation happens once per wrapper; after that the cached row is returned unchanged, and
        // with a null inflater it may be null.
        if (inflater != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_item, parent, false);
                phone_txt = (TextView) convertView.findViewById(R.id.phone_txt);
                phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                contact_tele = (ImageView) convertView.findViewById(R.id.contact_tele);
                contact_sms = (ImageView) convertView.findViewById(R.id.contact_sms);
                donot_disturb = (TextView) convertView.findViewById(R.id.donot_disturb);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object value, int position, int type) {

        // instanceof is false for null, so a null or foreign value leaves the row untouched.
        if (value instanceof ContactCustomItemBean) {
            final ContactCustomItemBean item = (ContactCustomItemBean) value;
            // Label numbering is one-based. For example, position 0 fills the phone_txt template
            // with "1".
            phone_txt.setText(StringUtil.getFromHtmlString(context.getString(R.string.phone_txt), new String[]{(position + 1) + ""}));
            if (AgentConfig.isFromChannel()) {
                phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(item.telNum)));
            } else {
                phone_num.setText(StringUtil.trim(item.telNum));
            }
            contact_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the number after Tools.trimTele, then reports the raw telNum to the
                    // optional listener.
                    IntentUtil.goToCall(mActivity, Tools.trimTele(item.telNum));
                    if (null != mDigOnTelephoneClickListener) {
                        mDigOnTelephoneClickListener.onTelephoneClick(item.telNum);
                    }
                }
            });
            // Unlike the backup row, both type 0 and type 1 get SMS here, still only outside
            // channel mode.
            if ((type == 0 || type == 1) && !AgentConfig.isFromChannel()) {
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.goToSmsWithPermission(mActivity, Tools.trimTele(item.telNum), "");
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }

            // Runs after the click listener is set, so a disabled button keeps its listener but is
            // marked not enabled.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                donot_disturb.setVisibility(View.GONE);
                contact_tele.setImageDrawable(context.getResources().getDrawable(R.drawable.newhouse_icon_tele));
            }

        }
    }
}
