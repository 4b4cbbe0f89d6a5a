/*
 * Shows a list of opportunity customers and runs a call workflow for each of them. getDatas loads
 * the list from ShangjiApi. A row's call button goes through onItemClick, then goToCall, then
 * confirmDialResult: two confirm dialogs, then a non-cancelable dialog that offers to add the
 * customer, mark them invalid or redial. Adding first asks CustomerApi whether adding is allowed
 * and then opens the customer's scheme, while marking invalid opens MarkInvalidationActivity. Both
 * pages start with REQUESTCODE, and an OK result closes the dialog and reloads the list.
 */
package com.torneza.newlink.shangji.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.shangji.model.OpportunityResponse;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 本期机会
 */
public class OpportunityActivity extends BaseListActivityL<OpportunityResponse.OpportunityCustomer>
        implements OnItemClickListener<OpportunityResponse.OpportunityCustomer> {
    /**
     * The running list request, kept so that a new load or onDestroy can cancel it first.
     */
    private HttpCall<Result<OpportunityResponse>> mCall;

    /**
     * Set when the last response had data with a zero count or no list; the next pull-down refresh
     * then sends 1 so the server refreshes opportunities.
     */
    private boolean mHasNoCustomer;
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;
    /**
     * Request code shared by the scheme page from addCustomer and MarkInvalidationActivity;
     * onActivityResult does not compare it, so both results are handled alike.
     */
    public static int REQUESTCODE = 1;
    /**
     * Result dialog from the latest confirmDialResult call, replaced on each call; since it can't
     * be cancelled, it closes only through dismissIfNecessary.
     */
    private MyAlertDialog mConfirmDialResultDialog;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/opportunity");
        mStateView.initNoDataRes(R.drawable.img_no_data, R.string.str_pull_list, -1);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(R.string.title_opportunity);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<OpportunityResponse.OpportunityCustomer> getAdapter() {
        return new OpportunityAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        // 下拉刷新且上拉的list无数据 则调用刷新机会接口
        boolean refrshFlag = isRefresh && mHasNoCustomer;
        // Cleared before the request so the flag reflects only this response; the empty-list
        // branch below sets it again.
        mHasNoCustomer = false;
        // Example: a load returns count 0, so the flag is set; the user pulls down, isRefresh is
        // true, 1 is sent and the flag is cleared; if that load returns customers, the next
        // refresh sends 0.
        mCall = ApiClient.create(ShangjiApi.class).getOpportunityList(refrshFlag ? 1 : 0);

        mCall.enqueue(new SimpleCallback<Result<OpportunityResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<OpportunityResponse>> call, Result<OpportunityResponse> response) {
                List<OpportunityResponse.OpportunityCustomer> customersToShow = null;
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null) {
                            if (response.data.count > 0 && response.data.list != null) {
                                // Customers with a positive count are shown as a single page,
                                // after a toast that includes the count.
                                ToastUtil.toast(LibConfig.getContext(), getString(R.string.toast_has_some_opportunity, response.data.count));
                                setTotalPages(1);
                                customersToShow = response.data.list;
                            }else {
                                mHasNoCustomer = true;
                                customersToShow = new ArrayList<>();
                            }
                        }else {
                            // Missing data gives an empty list but leaves mHasNoCustomer false, so
                            // the next refresh still sends 0.
                            customersToShow = new ArrayList<>();
                        }

                    } else if (response.errno >= 20040 && response.errno <= 20060) {
                        // Codes in this range show the server's own message and clear the list.
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                        customersToShow = new ArrayList<>();
                    } else {
                        // Any other code leaves customersToShow null, as does a null response.
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    }
                }

                setDatas(customersToShow);
            }
        });
    }

    /**
     * Asks whether to dial; confirming hands over to goToCall, which asks again with the number
     * shown. The event at the end is logged as soon as show is called, whichever button is later
     * chosen.
     */
    @Override
    public void onItemClick(int position, final OpportunityResponse.OpportunityCustomer item, View view) {
        new MyAlertDialog(this)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.confirm_whether_dial)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put
                                ("linkxinfangapp_click", "10004_1").put("customerphone", Tools.trimTele(item.phone)).build());
                        dialog.dismiss();
                        // from and projectName are null here, so goToCall skips its newHouseDetail
                        // logging.
                        goToCall(mContext, Tools.trimTele(item.phone), null, null, item);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put
                                ("linkxinfangapp_click", "10004_2").put("customerphone", Tools.trimTele(item.phone)).build());
                    }
                })
                .show();
        DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put
                ("linkxinfangapp_click", "10004").put("customerphone", Tools.trimTele(item.phone)).build());
    }

    /**
     * Asks the server whether a customer may be added now. A pending check is cancelled first, so
     * repeated taps leave one live request. workable 1 goes on to addCustomer; other values show a
     * notice and close the result dialog; a null or empty response shows the busy toast and leaves
     * the dialog open.
     */
    private void checkAddCustomer(final OpportunityResponse.OpportunityCustomer bean) {
        showLoading();
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        mNewHouseAddCustomerCheckCall = ApiClient.create(CustomerApi.EnterCustomerApi.class)
                .getCheckAddCustomerResult();
        mNewHouseAddCustomerCheckCall.enqueue(new SimpleCallback<Result<NewHouseAddCustomerCheckBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call, Result<NewHouseAddCustomerCheckBean> response) {
                dismissLoading();
                if (response != null && response.hasData()) {
                    if (response.data.workable == 1) {
                       addCustomer(bean);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.add_customer_check_notice);
                        dismissIfNecessary();
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * Opens the customer's scheme for a result; an empty scheme does nothing and the result dialog
     * stays open.
     */
    private void addCustomer(OpportunityResponse.OpportunityCustomer bean) {
        // 跳转协议页
        if (!TextUtils.isEmpty(bean.scheme)) {
            BusUtil.doUriAction(OpportunityActivity.this, bean.scheme, REQUESTCODE);
        }
    }

    /**
     * Builds the dialog shown after every call attempt. Add and mark-invalid lead to pages started
     * with REQUESTCODE. Redial calls again through ContactUtils and leaves the dialog open, so a
     * choice can still follow.
     */
    public void confirmDialResult(final OpportunityResponse.OpportunityCustomer customer) {
        // 当界面不是处于显示阶段时候，不要弹出此弹框
        if (isFinishing()) {
            return;
        }

        mConfirmDialResultDialog = new MyAlertDialog(this);
        View view = LayoutInflater.from(OpportunityActivity.this).inflate(R.layout.opportunity_dialog_layout, null);
        view.findViewById(R.id.btn_add_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAddCustomer(customer);
            }
        });
        view.findViewById(R.id.btn_invalid_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("query", Tools.trimTele(customer.phone));
                bundle.putInt("invalid_type", 3);
                IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, REQUESTCODE);
            }
        });
        view.findViewById(R.id.btn_redial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUtils.goToCall(mContext, Tools.trimTele(customer.phone), null, null);
            }
        });

        // Back presses and outside taps can't close it, so the user has to pick an action.
        mConfirmDialResultDialog.setCancelable(false);
        mConfirmDialResultDialog.setCanceledOnTouchOutside(false);
        mConfirmDialResultDialog.setIcon(R.drawable.icon_alert_positive).setMessage(R.string.deal_private_dial).setView(view).show();
    }

    /**
     * Does nothing when no result dialog exists yet or it is already closed.
     */
    private void dismissIfNecessary() {
        if (mConfirmDialResultDialog != null && mConfirmDialResultDialog.isShowing()) {
            mConfirmDialResultDialog.dismiss();
        }
    }

    /**
     * Any RESULT_OK closes the result dialog and reloads the list; other result codes change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            dismissIfNecessary();
            // 刷新列表
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and cancels both requests before the base teardown.
        dismissIfNecessary();
        if (mCall != null) {
            mCall.cancel();
        }
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 显示呼叫对话框,结束后弹出拨打结果处理框
     * @param activity
     * @param tele
     * @param from
     * @param projectName
     * @param item
     */
    public void goToCall(final Activity activity, final String tele, final String from, final String projectName, final OpportunityResponse.OpportunityCustomer item) {
        // An empty number shows a toast and never reaches confirmDialResult.
        if (!StringUtil.isEmpty(tele)) {
            final String phoneNum = StringUtil.trim(tele);
            new MyAlertDialog(activity).setIcon(R.drawable.icon_alert_prompt).setMessage(
                    StringUtil.getFromHtmlString(UIUtil.getString(activity, R.string.call_prompt), phoneNum).toString()).setPositiveButton(R.string.sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!StringUtil.isEmpty(from) && from.equals("newHouseDetail")) {
                                DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().put
                                        ("project_name", projectName).put("linkxinfangapp_click", "10035_1").build());
                            }
                            // The newHouseDetail event is logged only when a caller passes that
                            // from value; both buttons then go to confirmDialResult.
                            IntentUtil.goToCall(activity, Tools.trimTele(phoneNum));
                            confirmDialResult(item);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!StringUtil.isEmpty(from) && from.equals("newHouseDetail")) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().put
                                ("project_name", projectName).put("linkxinfangapp_click", "10035_2").build());
                    }
                    // Cancelling still opens the result dialog, so the user is asked about the
                    // customer whether or not the call was placed.
                    confirmDialResult(item);
                }
            }).show();
        } else {
            ToastUtil.toast(activity, R.string.no_tele_prompt);
        }
    }

}
