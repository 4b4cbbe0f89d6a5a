/*
 * Shows the opportunity customers fetched from ShangjiApi and walks the user from a row's call
 * button to a recorded call outcome. Tapping call opens a confirm prompt, then goToCall shows the
 * number and, on either answer, confirmDialResult opens a dialog the user cannot cancel. From that
 * dialog the user can add the customer as a private customer (after a server check), mark the
 * number invalid, or redial. Both follow-up screens are started for a result, and RESULT_OK closes
 * the outcome dialog and refreshes the list. The list request and the add-customer check are each
 * kept in a field, so a new request first cancels the older one, and onDestroy cancels both.
 */
package com.torneza.newlink.ui.shangji.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(value = "lianjialink://newhouse/opportunity", desc = "商机列表页")
public class OpportunityActivity extends BaseListActivityL<OpportunityResponse.OpportunityCustomer> implements OnItemClickListener<OpportunityResponse.OpportunityCustomer>
{

    /**
     * Request code used for both the add-customer screen and the mark-invalid screen.
     */
    public static int REQUESTCODE = 1;
    /**
     * Holds only the latest outcome dialog, which is the one dismissIfNecessary and
     * onActivityResult close.
     */
    private MyAlertDialog mConfirmDialResultDialog;
    /**
     * In-flight list request, cancelled before each reload and in onDestroy.
     */
    private HttpCall<Result<OpportunityResponse>> mCall;
    /**
     * Set when the last load returned a count of 0 or no list, which changes the type sent on the
     * next refresh.
     */
    private boolean mHasNoCustomer;
    /**
     * In-flight add-customer permission check, replaced and cancelled in the same way as mCall.
     */
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/opportunity");
        mStateView.initNoDataRes(com.torneza.newlink.R.drawable.img_no_data, com.torneza.newlink.R.string.str_pull_list, -1);
        findViewById(com.torneza.newlink.R.id.btn_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        setTitle(com.torneza.newlink.R.string.title_opportunity);

    }

    @Override
    protected void setContentView(){
        setContentView(com.torneza.newlink.R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<OpportunityResponse.OpportunityCustomer> getAdapter(){
        return new OpportunityAdapter(this, this);
    }

    /**
     * Cancelling the previous call first means a slow earlier response cannot overwrite the result
     * of this load.
     */
    @Override
    protected void getDatas(){
        if(mCall != null){
            mCall.cancel();
        }

        // Type 1 is sent only on a refresh that follows an empty load; for example, an empty
        // result followed by pull-to-refresh sends 1, while a load-more or the first load sends 0.
        int type = (isRefresh && mHasNoCustomer) ? 1 : 0;
        // The flag is cleared before the request, so it is set again only if this response is also
        // empty.
        mHasNoCustomer = false;
        mCall = ApiClient.create(ShangjiApi.class).getOpportunityList(type);
        mCall.enqueue(new SimpleCallback<Result<OpportunityResponse>>(){
            @Override
            public void onResponse(HttpCall<Result<OpportunityResponse>> call, Result<OpportunityResponse> response){
                List<OpportunityResponse.OpportunityCustomer> list = null;
                if(response != null){
                    if(response.errno == 0){
                        if(response.data != null){
                            // With count 5 and a list, the user sees a toast with 5 and the base
                            // list is told there is a single page; a count of 0 or a null list
                            // gives an empty page and raises mHasNoCustomer.
                            if(response.data.count > 0 && response.data.list != null){
                                ToastUtil.toast(LibConfig.getContext(), getString(com.torneza.newlink.R.string.toast_has_some_opportunity, response.data.count));
                                setTotalPages(1);
                                list = response.data.list;
                            }else{
                                mHasNoCustomer = true;
                                list = new ArrayList<>();
                            }
                        }else{
                            list = new ArrayList<>();
                        }
                    }else if(response.errno >= 20040 && response.errno <= 20060){
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                        list = new ArrayList<>();
                    }else{
                        // Any other nonzero errno shows the generic busy toast and leaves list
                        // null, as does a null response.
                        ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.R.string.newhouse_net_busy);
                    }
                }
                setDatas(list);
            }
        });
    }

    /**
     * item点击，拨打电话
     */
    @Override
    public void onItemClick(int position, final OpportunityResponse.OpportunityCustomer item, View view){
        // Events 10004_1 (confirm) and 10004_2 (cancel) are logged in the buttons, each with the
        // trimmed phone number.
        new MyAlertDialog(this).setIcon(com.torneza.newlink.R.drawable.icon_alert_prompt)
                .setMessage(com.torneza.newlink.R.string.confirm_whether_dial).setPositiveButton(com.torneza.newlink.R.string.sure, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i){
                DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put("linkxinfangapp_click", "10004_1").put("customerphone", Tools.trimTele(item.phone)).build());
                dialogInterface.dismiss();
                goToCall(mContext, Tools.trimTele(item.phone), null, null, item);
            }
        }).setNegativeButton(com.torneza.newlink.R.string.cancel, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i){
                dialogInterface.dismiss();
                DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put("linkxinfangapp_click", "10004_2").put("customerphone", Tools.trimTele(item.phone)).build());

            }
        }).show();
        // This runs right after show() returns, so event 10004 is logged when the dialog opens,
        // before the user chooses.
        DigStatisticsManager.saveClickEventWithAction("home/opportunity", new DigActionParams.Builder().put("linkxinfangapp_click", "10004").put("customerphone", Tools.trimTele(item.phone)).build());

    }


    /**
     * 跳转拨打电话页面
     */
    public void goToCall(final Activity activity, String tele, final String from, final String projectName, final OpportunityResponse.OpportunityCustomer item){
        // An empty number only shows a toast; no dialog opens and confirmDialResult is not
        // reached.
        if(!StringUtil.isEmpty(tele)){
            final String phoneNum = StringUtil.trim(tele);

            new MyAlertDialog(activity).setIcon(com.torneza.newlink.R.drawable.icon_alert_prompt)
                    .setMessage(StringUtil.getFromHtmlString(UIUtil.getString(activity, com.torneza.newlink.R.string.call_prompt), phoneNum).toString())
                    .setPositiveButton(com.torneza.newlink.R.string.sure, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i){
                            // The detail-page events are logged only when from is
                            // "newHouseDetail"; onItemClick passes null here, so that call logs
                            // nothing.
                            if(!StringUtil.isEmpty(from) && from.equals("newHouseDetail")){
                                DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().put("project_name", projectName).put("linkxinfangapp_click", "10035_1").build());
                            }
                            // The dialer is started with the trimmed number, and the outcome
                            // dialog is then shown over this screen.
                            IntentUtil.goToCall(activity, Tools.trimTele(phoneNum));
                            confirmDialResult(item);
                        }
                    }).setNegativeButton(com.torneza.newlink.R.string.cancel, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i){
                    if(!StringUtil.isEmpty(from) && from.equals("newHouseDetail")){
                        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().put("project_name", projectName).put("linkxinfangapp_click", "10035_2").build());
                    }
                    // Cancel also leads to the outcome dialog, so the user still records a result
                    // for the customer when they decline to dial.
                    confirmDialResult(item);
                }
            }).show();

        }else{
            ToastUtil.toast(activity, com.torneza.newlink.R.string.no_tele_prompt);
        }
    }

    /**
     * The loading view is dismissed on any response before branching. A workable value of 1 goes
     * on to addCustomer. Any other value shows a notice and closes the outcome dialog. A missing
     * response or missing data shows the busy toast and leaves the dialog open so the user can try
     * again.
     */
    private void checkAddCustomer(final OpportunityResponse.OpportunityCustomer bean){
        showLoading();
        if(mNewHouseAddCustomerCheckCall != null){
            mNewHouseAddCustomerCheckCall.cancel();
        }
        mNewHouseAddCustomerCheckCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getCheckAddCustomerResult();

        mNewHouseAddCustomerCheckCall.enqueue(new SimpleCallback<Result<NewHouseAddCustomerCheckBean>>(){
            @Override
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call, Result<NewHouseAddCustomerCheckBean> response){
                dismissLoading();
                if(response != null && response.hasData()){
                    if(response.data.workable == 1){
                        addCustomer(bean);
                    }else{
                        ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.R.string.add_customer_check_notice);
                        dismissIfNecessary();
                    }
                }else{
                    ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * Builds a prefilled customer form: the recommend type is copied from the opportunity, an
     * empty name becomes the unknown-name string, and the phone is wrapped as the only entry in
     * the list with the default phone type. The key_from_opportunity flag is added to the bundle
     * built by EnterCustomerActivity.transF.
     */
    private void addCustomer(OpportunityResponse.OpportunityCustomer bean){
        NewHouseCustomerInfoForm customerForm = new NewHouseCustomerInfoForm();
        customerForm.recommendType = bean.type;
        customerForm.name = TextUtils.isEmpty(bean.name) ? getString(com.torneza.newlink.R.string.string_unknown_name) : bean.name;
        List<PhoneForm> phoneList = new ArrayList<>();
        phoneList.add(new PhoneForm().getDefaultTypePhone(bean.phone));
        customerForm.phone = phoneList;

        Bundle bundle = EnterCustomerActivity.transF(true, null, customerForm);
        bundle.putBoolean("key_from_opportunity", true);
        IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, bundle, REQUESTCODE);

    }

    /**
     * Returns early when the activity is finishing, because this is reached from dialog callbacks
     * after the dialer may have been launched.
     */
    public void confirmDialResult(final OpportunityResponse.OpportunityCustomer bean){
        if(isFinishing()){
            return;
        }
        // A new dialog is built on each call and replaces the field, so only the newest one can be
        // closed through the field.
        mConfirmDialResultDialog = new MyAlertDialog(this);
        View viewRoot = LayoutInflater.from(this).inflate(com.torneza.newlink.R.layout.opportunity_dialog_layout, null);

        viewRoot.findViewById(com.torneza.newlink.R.id.btn_add_private).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkAddCustomer(bean);
            }
        });
        viewRoot.findViewById(com.torneza.newlink.R.id.btn_invalid_private).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Bundle bundle = new Bundle();
                bundle.putString("query", Tools.trimTele(bean.phone));
                bundle.putInt("invalid_type", 3);
                // The trimmed phone is passed as "query" together with invalid_type 3, and a
                // RESULT_OK from that screen refreshes the list.
                IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, REQUESTCODE);
            }
        });
        viewRoot.findViewById(com.torneza.newlink.R.id.btn_redial).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Redial does not dismiss the outcome dialog, so it is still shown when the user
                // returns.
                ContactUtils.goToCall(mContext, Tools.trimTele(bean.phone), null, null);
            }
        });
        // Cancel and outside taps are both disabled, so the dialog closes only through a refused
        // add check, a RESULT_OK return, or onDestroy.
        mConfirmDialResultDialog.setCancelable(false);
        mConfirmDialResultDialog.setCanceledOnTouchOutside(false);
        mConfirmDialResultDialog.setIcon(com.torneza.newlink.R.drawable.icon_alert_positive).setMessage(com.torneza.newlink.R.string.deal_private_dial).setView(viewRoot).show();
    }

    private void dismissIfNecessary(){
        if(mConfirmDialResultDialog != null && mConfirmDialResultDialog.isShowing()){
            mConfirmDialResultDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data){
        if(resultCode == Activity.RESULT_OK){
            if(mConfirmDialResultDialog != null && mConfirmDialResultDialog.isShowing()){
                mConfirmDialResultDialog.dismiss();
            }
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy(){
        // The dialog is dismissed before the activity goes away, so no dialog window outlives it,
        // and both pending calls are cancelled so their callbacks never run against a destroyed
        // screen.
        dismissIfNecessary();
        if(mCall != null){
            mCall.cancel();
        }
        if(mNewHouseAddCustomerCheckCall != null){
            mNewHouseAddCustomerCheckCall.cancel();
        }
        super.onDestroy();
    }
}
