/*
 * Asks the server whether reporting a customer visit needs the last digits of the customer's ID
 * card, and if so collects them and saves them before reporting success. checkIdCard stores its
 * arguments in fields, builds a list of project ids and sends queryIdCard. When the reply has
 * needIdCard of 1, showIDcardDialog collects the input and saveIDcard submits it; otherwise
 * success is reported at once. _onIdCardListener hands the stored fields back to the caller. Each
 * checkIdCard call overwrites these fields, and the asynchronous callbacks read them when they
 * run.
 */
package com.torneza.newlink.onlinelook.addlook.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddVisitIDcardHelper {
    private Context context;
    /**
     * Copied from customerInfo in checkIdCard and sent with both queryIdCard and submitIdCard, so
     * the query and the save refer to the same customer.
     */
    private String customerId;
    private ReportCustomerRequestInfo customerInfo;
    private List<AddOnlineLookActivity.InnerHouse> innerHouses;
    /**
     * Raw list whose elements are read as Maps holding a String "projectId" entry; it is consulted
     * only when innerHouses is null or empty.
     */
    private List projectLiveDtoList;
    private OnIDcardListener onIDcardListener;

    public AddVisitIDcardHelper(Context context) {
        this.context = context;
    }

    /**
     * 如果输入了正确的身份证或者不需要身份证都走成功的onIDcardListener
     * 如果服务异常或者某种原因则不走onIDcardListener
     */
    public void checkIdCard(ReportCustomerRequestInfo customerInfo, List<AddOnlineLookActivity.InnerHouse> innerHouses, List projectLiveDtoList, OnIDcardListener onIDcardListener) {
        // The fields are assigned before the null check, so a null customerInfo still replaces the
        // earlier listener and lists, and then returns with no request and no callback.
        this.customerInfo = customerInfo;
        this.innerHouses = innerHouses;
        this.projectLiveDtoList = projectLiveDtoList;
        this.onIDcardListener = onIDcardListener;
        if (customerInfo == null) {
            return;
        }
        customerId = customerInfo.customerId;
        // Project ids are parsed to Longs, and innerHouses wins whenever it is non-empty: houses
        // with projectId "12" and "34" give [12, 34], and projectLiveDtoList is then ignored.
        List list = new ArrayList();
        if (CollectionUtils.isNotEmpty(innerHouses)) {
            for (AddOnlineLookActivity.InnerHouse innerHouse : innerHouses) {
                list.add(SafeParseUtil.parseLong(innerHouse.projectId));
            }
        } else if (CollectionUtils.isNotEmpty(projectLiveDtoList)) {
            int size = projectLiveDtoList.size();
            for (int i = 0; i < size; i++) {
                Object obj = projectLiveDtoList.get(i);
                // Elements that are not Maps, or whose projectId is not a String (a number, for
                // example), are skipped, so the list can be empty and the query is still sent.
                if (obj instanceof Map) {
                    Map projectLiveDto = (Map) obj;
                    Object projectId = projectLiveDto.get("projectId");
                    if (projectId instanceof String) {
                        list.add(SafeParseUtil.parseLong((String) projectId));
                    }

                }
            }
        }

        // Every callback path below dismisses this loading indicator before it does anything else.
        showLoading();
        ApiClient.create(WorkApi.RecordVisitationApi.class).queryIdCard(BaseSharedPreferences.getAgentId(), DataUtil.toJson(list),
                customerId).enqueue(new SimpleCallback<Result<IdCardConfigBean>>() {
            @Override
            public void onResponse(HttpCall<Result<IdCardConfigBean>> call, Result<IdCardConfigBean> result) {
                dismissLoading();
                // A needIdCard of 1 opens the dialog, with idCardBit as the required length and
                // idCard as prefill. Any other value reports success with editSuccess false and an
                // empty id. A failed result only shows a toast and never calls the listener.
                if (result != null && result.data != null && isSuccess()) {
                    if (result.data.needIdCard == 1) {
                        showIDcardDialog(result.data.idCardBit, result.data.idCard);
                    } else {
                        _onIdCardListener(false, "");
                    }
                } else {
                    if (result != null && !TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(context, result.error);
                    } else {
                        ToastUtil.toast(context, "身份证配置读取失败(1)");
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<IdCardConfigBean>> call, Throwable e) {
                super.onNetworkError(call, e);
                dismissLoading();
                // The listener is not called here, so the caller only learns of the failure
                // through the toast.
                ToastUtil.toast(context, "网络失败，请重试(9)");
            }
        });
    }

    /**
     * Reuses the rename dialog layout, retitled for ID entry, with its rule text hidden.
     */
    private void showIDcardDialog(int idCardBit, String idcard) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_updata_name, null);
        TextView content = (TextView) view.findViewById(R.id.dialog_updata_name_content);
        TextView tv = (TextView) view.findViewById(R.id.updata_name_rule_tv);
        TextView title = (TextView) view.findViewById(R.id.updata_name_title);
        String idcardTitle = "请输入身份证后" + idCardBit + "位";
        SensitiveDataMonitor.monitor(idcardTitle);
        title.setText(idcardTitle);
        tv.setVisibility(View.GONE);
        final EditText phoneEt = (EditText) view.findViewById(R.id.dialog_updata_name_et);
        phoneEt.setHint("请输入身份证后" + idCardBit + "位");
        // Prefills the value the server already holds and puts the cursor at its end, so the user
        // can confirm it or edit it.
        if (!TextUtils.isEmpty(idcard)) {
            phoneEt.setText(idcard);
            phoneEt.setSelection(idcard.length());
        }
        StringBuffer sb = new StringBuffer();
        sb.append("该项目开发商要求提供客户的身份证后" + idCardBit + "位，请您补充");
        String sbStr = sb.toString();
        SensitiveDataMonitor.monitor(sbStr);
        content.setText(sbStr);
        final MyAlertDialog updataMessage = new MyAlertDialog(context);
        updataMessage.setView(view);
        // Auto-dismiss is off so that invalid input keeps the dialog open; the positive handler
        // dismisses it only after the input passes the check.
        updataMessage.setAutoDismiss(false);
        updataMessage.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Editable editable = phoneEt.getText();
                if (editable != null) {
                    String content = editable.toString();
                    // The trimmed text must be exactly idCardBit characters long: with idCardBit
                    // 6, " 12345X " trims to six characters, is accepted and saved trimmed. Only
                    // the length is checked, not which characters are used.
                    if (!TextUtils.isEmpty(content) && StringUtil.trim(content).length() == idCardBit) {
                        dialog.dismiss();
                        saveIDcard(StringUtil.trim(content));
                    } else {
                        // Empty input and input of the wrong length get different hints, and the
                        // dialog stays open in both cases.
                        String contentTip = TextUtils.isEmpty(content) ? "请输入身份证尾号信息" : "身份证位数不符，请重新填写";

                        ToastUtil.toast(context, contentTip);
                    }
                }
            }
        }).setNegativeButton(R.string.record_zhiye_dialog_negative, null);
        updataMessage.show();
    }

    /**
     * Submits the trimmed tail digits for the stored customerId. Success also needs non-null data,
     * and then reports editSuccess true with the submitted value.
     */
    private void saveIDcard(final String idcard) {
        showLoading();
        ApiClient.create(WorkApi.RecordVisitationApi.class).submitIdCard(BaseSharedPreferences.getAgentId(), customerId, idcard).enqueue(new SimpleCallback<Result<Object>>() {
            @Override
            public void onResponse(HttpCall<Result<Object>> call, Result<Object> result) {
                dismissLoading();
                if (result != null && result.data != null && isSuccess()) {
                    _onIdCardListener(true, idcard);
                } else {
                    if (result != null && !TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(context, result.error);
                    } else {
                        ToastUtil.toast(context, "身份证保存失败(1)");
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<Object>> call, Throwable e) {
                super.onNetworkError(call, e);
                dismissLoading();
                ToastUtil.toast(context, "网络失败，请重试(9)");
            }
        });
    }

    /**
     * Passes back the customerInfo and lists stored by checkIdCard, so the caller can resume its
     * flow without keeping them itself. With no listener the result is dropped.
     */
    private void _onIdCardListener(boolean editSuccess, String idcard) {
        if (onIDcardListener != null) {
            onIDcardListener.onIDcardSuccess(editSuccess, idcard, customerInfo, innerHouses, projectLiveDtoList);
        }
    }

    /**
     * Does nothing unless context is a BaseActivity, and dismissLoading below follows the same
     * rule.
     */
    private void showLoading() {
        if (context instanceof com.torneza.newlink.libbase.base.BaseActivity) {
            ((com.torneza.newlink.libbase.base.BaseActivity) context).showLoading();
        }
    }

    private void dismissLoading() {
        if (context instanceof com.torneza.newlink.libbase.base.BaseActivity) {
            ((com.torneza.newlink.libbase.base.BaseActivity) context).dismissLoading();
        }
    }

    /**
     * Called only on the success paths. editSuccess tells whether an ID was entered and saved, or
     * whether none was required.
     */
    public interface OnIDcardListener {
        void onIDcardSuccess(boolean editSuccess, String idcard, ReportCustomerRequestInfo customerInfo, List<AddOnlineLookActivity.InnerHouse> innerHouses, List projectLiveDtoList);
    }

}
