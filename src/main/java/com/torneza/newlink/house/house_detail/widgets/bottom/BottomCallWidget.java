/*
 * Renders the project's bottom call button and picks a number when it is tapped. onCall logs a
 * click event first. It dials the sales office phone if there is one; otherwise it keeps only the
 * residents that have a mobile number and either dials the single one or shows a picker dialog.
 * dial opens the system dialer with the number filled in rather than placing the call. bindView
 * only wires up the click, and the data is read again through getData at tap time.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-bar call button of a project: dials the sales office phone when the project has one,
 * otherwise lets the agent pick one of the resident (驻场) agents to dial.
 */
public class BottomCallWidget extends KeVoWidget<HouseDetailBean> {

    public BottomCallWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bottom_call;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Without extra_info there is no project name or office phone to work with, so the widget
        // reports itself invalid.
        return data != null && data.extra_info != null;
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        // The listener goes on the widget's root view, so a tap anywhere on the button calls
        // onCall.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCall();
            }
        });
    }

    private void onCall() {
        HouseDetailBean data = getData();
        // The data is checked again at tap time because getData may return other data than was
        // present at bind time.
        if (data == null || data.extra_info == null) {
            return;
        }
        // The event is logged before a number is chosen, so it is recorded even when the tap ends
        // in the "no phone" toast.
        DigStatisticsManager.saveEvent("24862", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                .put("project_name", data.extra_info.project_name)
                .build());
        // The office phone takes priority. Residents are consulted only when it is null or empty.
        if (!TextUtils.isEmpty(data.extra_info.sales_office_phone)) {
            dial(data.extra_info.sales_office_phone);
            return;
        }
        final List<HouseDetailBean.ResidentListBean> residents = new ArrayList<>();
        if (data.resident_list != null) {
            for (HouseDetailBean.ResidentListBean resident : data.resident_list) {
                // Null entries and entries without a mobile are dropped, so dialog positions line
                // up with this filtered list.
                if (resident != null && !TextUtils.isEmpty(resident.mobile)) {
                    residents.add(resident);
                }
            }
        }
        if (residents.isEmpty()) {
            ToastUtil.toast(getContext(), R.string.newhouse_detail_no_phone);
            return;
        }
        // With exactly one resident left, the number is dialled at once, without a dialog.
        if (residents.size() == 1) {
            dial(residents.get(0).mobile);
            return;
        }
        String[] items = new String[residents.size()];
        for (int i = 0; i < residents.size(); i++) {
            HouseDetailBean.ResidentListBean resident = residents.get(i);
            // Label example: name "A" with mobile "123" gives "A  123". An empty name gives just
            // "123".
            items[i] = (TextUtils.isEmpty(resident.name) ? "" : resident.name + "  ") + resident.mobile;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.newhouse_detail_call_resident)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the filtered residents, which are in the same order as
                        // items.
                        dial(residents.get(which).mobile);
                    }
                })
                .show();
    }

    private void dial(String phone) {
        try {
            // trim removes surrounding whitespace before the number goes into the tel: URI.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
            // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when getContext is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling ACTION_DIAL, shows a toast instead of crashing.
            ToastUtil.toast(getContext(), R.string.newhouse_detail_no_dial);
        }
    }
}
