/*
 * Displays one numbered phone entry of a customer's contacts. inflateConvertView inflates a fixed
 * layout once and caches its child views. fillDataToView writes a ContactCustomItemBean into them,
 * so it needs that inflation first. The number is masked through ContactUtils.hideNumber in
 * channel mode. The call icon dials the number and notifies an optional listener. An is_enable of
 * 0 disables the call icon and shows the do-not-disturb label.
 */
package com.torneza.newlink.ui.customer.view;

import android.app.Activity;
import android.content.Context;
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

public class CustomContactItemWrapper extends ListViewBaseWrapper {
    private TextView phone_txt;
    private TextView phone_num;
    private ImageView contact_tele;
    private ImageView contact_sms;
    private TextView donot_disturb;
    private Activity mActivity;
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    public CustomContactItemWrapper(Context context, Activity activity, DigOnTelephoneClickListener digOnTelephoneClickListener) {
        super(context);
        mActivity = activity;
        mDigOnTelephoneClickListener = digOnTelephoneClickListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int layoutId, ViewGroup parentRoot) {
        // With a null inflater, the existing convertView, possibly null, is returned. The layoutId
        // argument is ignored in favour of a fixed layout, and the view is inflated only on the
        // first call.
        if (inflater != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_newhouse_custom_contact_item, parentRoot, false);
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
    public void fillDataToView(Object data, int position, final int itemViewType) {
        // Anything other than a ContactCustomItemBean, including null, leaves the row untouched.
        if (data instanceof ContactCustomItemBean) {
            final ContactCustomItemBean item = (ContactCustomItemBean) data;
            // The label is numbered from one. The zero-based position is shifted, so position 0
            // shows "1", and the result is substituted into the phone_txt string resource through
            // getFromHtmlString.
            phone_txt.setText(StringUtil.getFromHtmlString(context.getString(R.string.phone_txt), new String[]{position + 1 + ""}));
            if(AgentConfig.isFromChannel()){
                String phoneNum = ContactUtils.hideNumber(StringUtil.trim(item.telNum));
                phone_num.setText(phoneNum);
            }else{
                phone_num.setText(StringUtil.trim(item.telNum));
            }
            // A new listener is set on each fill and captures the current item. It dials the
            // trimmed number, while the listener receives the raw telNum.
            contact_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.goToCall(mActivity, Tools.trimTele(item.telNum));
                    if (mDigOnTelephoneClickListener != null) {
                        mDigOnTelephoneClickListener.onTelephoneClick(item.telNum);
                    }
                }
            });

            // SMS is wired only for view types 0 and 1 outside channel mode. Any other type, or
            // channel mode, hides the SMS icon.
            if ((itemViewType == 0 || itemViewType == 1) && !AgentConfig.isFromChannel()) {
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SMS intent is started with an empty body from the stored activity.
                        IntentUtil.goToSmsWithPermission(mActivity, Tools.trimTele(item.telNum), "");
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }

            // Only an is_enable of exactly 0 disables calling. Each branch resets enabled state,
            // label visibility and icon, because the row may have shown a different item before.
            if (item.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                donot_disturb.setVisibility(View.GONE);
                contact_tele.setImageDrawable(ThemeHelper.getDrawable(context, R.attr.theme_drawable_customer_detail_tele));
            }
        }
    }
}
