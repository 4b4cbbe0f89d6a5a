/*
 * Screen for creating or editing a customer: a personal-info fragment and a buy-demand fragment
 * are both placed on one NewHouseCustomerInfoForm, which is then sent as JSON. initIntentData
 * picks the mode and builds the form from the arguments. In edit mode with an id, the form is
 * first fetched from the server and the fragments are attached only when that succeeds. On submit,
 * both fragments must validate; the server reply then decides between a confirm dialog, a toast, a
 * result code, a refresh event and opening the detail screen.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.EnterSaveInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

/**
 * 录入客源页面
 *
 */
@Route(value = EnterCustomerActivity.LocalRouter_EnterCustomer, desc = "录入客源")
public class EnterCustomerActivity extends BaseActivity implements CustomerTransFAction {
    /**
     * 是否为编辑状态
     */
    public static final String KEY_IS_EDIT = "key_is_edit";

    /**
     * 是否从机会列表进入的录入客源
     */
    public static final String KEY_FROM_OPPORTUNITY = "key_from_opportunity";

    /**
     * When this flag is true and the server returns an id, finishing the screen also opens the
     * customer detail page.
     */
    public static final String FROM_MAIN_CUSTOMER_LIST = "fromMainCustomerList";
    /**
     * Both keys are removed from the saved state so that restored fragments are not recreated;
     * initFragment always builds new ones.
     */
    private static final String SUPPORT_FRAGMENTS_TAG = "android:support:fragments";
    private static final String FRAGMENTS_TAG = "android:fragments";

    public static final String LocalRouter_EnterCustomer = "local://entercustomer";

    private boolean mIsFromMainCustomerList;
    /**
     * Read once when the activity is constructed; it only changes the success toast text.
     */
    private boolean isAdsvior = AgentConfig.isAdsvior();

    public EnterCustomerBuyDemandFragment mBuyDemandFragment;
    public EnterCustomerPersonalFragment mPersonalInfoFragment;

    private boolean mIsEditState;
    private boolean mIsFromOpportunity;
    @BindView(R.id.content_container)
    View mContentContainer;
    @BindView(R.id.state_view)
    StateView mStateView;
    /**
     * The one form object both fragments can reach through getCustomerAddForm. It is replaced
     * entirely when edit data loads.
     */
    public NewHouseCustomerInfoForm mCustomerAddForm;
    private HttpCall<Result> mCitiesListCall;

    public static void startEnterCustomerActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EnterCustomerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 新建客源时传参arguments
     *
     * @param isEditState 是否编辑状态
     * @param customerId  客源id
     * @param forceToEnterCustInfo 客源信息
     * @return args;
     */
    public static Bundle transF(boolean isEditState, String customerId, NewHouseCustomerInfoForm forceToEnterCustInfo) {
        // Stores the id under "id" and the form under "info"; initIntentData reads these only as
        // fallbacks, and only in edit state.
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_EDIT, isEditState);
        args.putString("id", customerId);//Bundle里的key
        args.putSerializable("info", forceToEnterCustInfo);//bundle里的key
        return args;
    }
    // ParamInjector
    /**
     * 客源id, 不为空则是编辑客源
     */
    @InjectParam(key = "customerId", desc = "客源id, 不为空则是编辑客源")
    String mCustomerId;

    /**
     * 客源信息的实体json
     */
    @InjectParam(key = "customerInfo", desc = "客源信息的实体json")
    String mCustomerInfo;

    /**
     * 委托来源是否允许编辑
     */
    @InjectParam(key = "delegateEditable", desc = "委托来源是否允许编辑")
    boolean mDelegateEditable = true;

    @Override
    protected void initIntentData(Bundle arguments) {
        // Missing booleans default to false, so a plain launch is a new, non-opportunity entry.
        mIsEditState = arguments.getBoolean(EnterCustomerActivity.KEY_IS_EDIT, false);
        mIsFromOpportunity = arguments.getBoolean(EnterCustomerActivity.KEY_FROM_OPPORTUNITY);
        mIsFromMainCustomerList = arguments.getBoolean(EnterCustomerActivity.FROM_MAIN_CUSTOMER_LIST);
        String ext = arguments.getString("ext");

        if (mIsEditState) {
            // "customerId" wins over "id". For example, if only "id" is set, that value is used.
            mCustomerId = arguments.getString("customerId");
            if (mCustomerId == null) {
                mCustomerId = arguments.getString("id");
            }

            String delegateEditString = arguments.getString("delegateEditable");
            // Only the exact string "false" disables editing; an absent key or any other value
            // gives true.
            mDelegateEditable = !"false".equals(delegateEditString);

            mCustomerInfo = arguments.getString("customerInfo");
            // A JSON customerInfo string takes priority over a serialized "info" object.
            if (mCustomerInfo != null) {
                mCustomerAddForm = DataUtil.getData(mCustomerInfo, NewHouseCustomerInfoForm.class);
            } else {
                mCustomerAddForm = (NewHouseCustomerInfoForm) arguments.getSerializable("info");
            }
        }
        // In create mode this always runs, so the fragments never see a null form.
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        }
        // ext is copied onto the form in both modes, including onto a form later replaced by
        // server data in loadEditData.
        if (ext != null) {
            mCustomerAddForm.ext = ext;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a page-view event: the edit event carries the customer id, while the create event
        // has no parameters.
        if (mIsEditState) {
            //cust/detail/edit   客源详情编辑   mCustomerId
            DigStatisticsManager.savePvEventWithAction("cust/detail/edit", new DigActionParams.Builder().put("customerid", mCustomerId).build());
        } else {
            //cust/create    新建客源
            DigStatisticsManager.savePvEvent("cust/create");
        }
        setContentView(R.layout.activity_enter_costomer);
        // Views must be bound before init, because init uses mStateView.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 去除系统保存的fragment状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove(FRAGMENTS_TAG);
        outState.remove(SUPPORT_FRAGMENTS_TAG);
    }

    private void init() {
        setTitle("录入客源");
        // Retry from the empty or error state repeats the edit-data request.
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEditData();
            }
        });
        // Fragments are built before either branch, since both attach them.
        initFragment();
        if (mIsEditState) {
            editCustomer();
        } else {
            showFragment();
        }
    }

    private void initFragment() {
        // The personal-info fragment is told whether the delegate source may be edited.
        mPersonalInfoFragment = new EnterCustomerPersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("delegateEditable", mDelegateEditable);
        mPersonalInfoFragment.setArguments(bundle);
        mBuyDemandFragment = new EnterCustomerBuyDemandFragment();
    }

    @OnClick({R.id.btn_back, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * 展示录入客源页面fragment
     */
    private void showFragment() {
        // replace puts each fragment into its own container, so calling this again swaps in the
        // current instances rather than stacking them.
        replaceFragment(mPersonalInfoFragment, R.id.container_personal_info);
        replaceFragment(mBuyDemandFragment, R.id.container_buy_demand);
    }

    /**
     * 编辑客源
     */
    private void editCustomer() {
        if (mIsEditState) {
            // In edit mode without an id there is nothing to fetch, so the form taken from the
            // arguments is shown directly.
            if (mCustomerId == null) {
                showFragment();
            } else {
                loadEditData();
            }
        }
    }

    /**
     * 加载编辑数据
     */
    private void loadEditData() {
        // An empty id returns without changing the view state.
        if (TextUtils.isEmpty(mCustomerId)) {
            return;
        }
        // Hides the content and shows the progress indicator until the response arrives.
        showState(true, false);
        // Any earlier request is cancelled so only one edit response is handled.
        if (mEditCustomerCall != null) {
            mEditCustomerCall.cancel();
        }
        mEditCustomerCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).doNewHouseCustomerEdit(mCustomerId);
        mEditCustomerCall.enqueue(new SimpleCallback<Result<NewHouseCustomerInfoForm>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerInfoForm>> call, Result<NewHouseCustomerInfoForm> response) {
                // A response counts as valid only if errno is 0 and data is present; anything else
                // shows the empty state with retry.
                if (response != null && response.errno == 0 && response.data != null) {
                    showState(false, true);
                    mCustomerAddForm = response.data;
                    // The id is set on the server form from the id used to fetch it.
                    mCustomerAddForm.customerId = mCustomerId;
                    showFragment();

                } else {
                    showState(false, false);
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        // && stops early, so the buy-demand checks run only after the personal-info checks pass.
        if (mPersonalInfoFragment.checkValues() && mBuyDemandFragment.checkValues()) {
            mProgressBar.show(R.string.newhouse_loading_submit);
            if (mSubmitCall != null) {
                mSubmitCall.cancel();
            }
            // The whole shared form is sent as one JSON string, including any edits the fragments
            // made to it.
            mSubmitCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseCustomerSubmitData(DataUtil.toJson(mCustomerAddForm));
            mSubmitCall.enqueue(new SimpleCallback<Result<EnterSaveInfo>>() {
                @Override
                public void onResponse(HttpCall<Result<EnterSaveInfo>> call, @NonNull final Result<EnterSaveInfo> entity) {
                    
                    if (entity != null) {
                        if (entity.errno == 0 && entity.data != null) {
                            // Saved for finishGotoDetailActivity, which opens the detail page only
                            // with a non-empty id.
                            mSubmitCustomerId = entity.data.customerId;
                            //如果提交的时候不完整，但是提交还是成功了  提示一下
                            if (!StringUtil.isEmpty(entity.data.integrityMessage)) {
                                mProgressBar.dismiss();
                                new MyAlertDialog(EnterCustomerActivity.this)
                                        .setSubTitle(R.string.enter_customer_submit_title)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage(entity.data.integrityMessage)
                                        .setPositiveButton(R.string.enter_customer_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                mCustomerAddForm.customerId = entity.data.customerId;
                                                mBuyDemandFragment.setReamrkVisibility(false);
                                                mBuyDemandFragment.addDefaultDemand();
                                            }
                                        })
                                        .setNegativeButton(R.string.enter_customer_sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                if (mIsEditState) {
                                                    mProgressBar.dismiss();
                                                    // New entries (no id) and entries from the
                                                    // opportunity list post a refresh event, and the
                                                    // opportunity case also returns RESULT_OK. Editing
                                                    // an existing customer only returns RESULT_OK.
                                                    if (mCustomerId == null || mIsFromOpportunity) {
                                                        if (mIsFromOpportunity) {
                                                            EnterCustomerActivity.this.setResult(Activity.RESULT_OK, null);
                                                        }
                                                        CustomerRefreshEvent.post();
                                                    } else {
                                                        EnterCustomerActivity.this.setResult(Activity.RESULT_OK, null);
                                                    }

                                                    finishGotoDetailActivity();
                                                } else {
                                                    mProgressBar.dismiss();
                                                    finishGotoDetailActivity();
                                                    CustomerRefreshEvent.post();
                                                }
                                            }
                                        }).show();
                            } else {
                                //首先判断是否是编辑过来的
                                if (mIsEditState) {
                                    mProgressBar.dismiss();
                                    // When isAdsvior is set, only the toast is shown, with no
                                    // result code and no refresh event, before finishing.
                                    if (isAdsvior) {
                                        ToastUtil.toast(mContext, "录入商机成功");
                                    } else if (mCustomerId == null || mIsFromOpportunity) {
                                        ToastUtil.toast(mContext, getString(R.string.toast_add_private_customer_success));
                                        if (mIsFromOpportunity) {
                                            EnterCustomerActivity.this.setResult(Activity.RESULT_OK, null);
                                        }
                                        CustomerRefreshEvent.post();
                                    } else {
                                        ToastUtil.toast(mContext, getString(R.string.toast_edit_customer_success));
                                        EnterCustomerActivity.this.setResult(Activity.RESULT_OK, null);
                                    }

                                    finishGotoDetailActivity();
                                } else {
                                    mProgressBar.dismiss();
                                    if (isAdsvior) {
                                        ToastUtil.toast(mContext, "录入商机成功");
                                    } else {
                                        ToastUtil.toast(mContext, getString(R.string.toast_add_customer_success));
                                    }

                                    finishGotoDetailActivity();
                                    CustomerRefreshEvent.post();
                                }
                            }
                        } else {
                            // The server's error text is shown and the user stays on the form.
                            mProgressBar.dismiss();
                            ToastUtil.toast(mContext, entity.error);
                        }
                    } else {
                        mProgressBar.dismiss();
                        // A null reply is reported as no network when disconnected, and as a busy
                        // server otherwise.
                        if (!NetworkUtil.isConnected(mContext)) {
                            ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_no_net));

                        } else {
                            ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_net_busy));

                        }
                    }
                }
            });
        }
    }

    /**
     * The detail page opens only if the screen came from the main customer list and the submit
     * returned an id; the activity always finishes.
     */
    private void finishGotoDetailActivity() {
        if (mIsFromMainCustomerList && !TextUtils.isEmpty(mSubmitCustomerId)) {
            Bundle bundle = new Bundle();
            bundle.putString("customerId", mSubmitCustomerId);
            IntentUtil.goToOthers(this, CustomDetailActivity.class, bundle);
        }
        finish();
    }

    @Override
    public NewHouseCustomerInfoForm getCustomerAddForm() {
        return mCustomerAddForm;
    }

    @Override
    public boolean isEditState() {
        return mIsEditState;
    }

    /**
     * 替换fragment至指定容器内
     *
     * @param fragment
     * @param container
     */
    private void replaceFragment(@NonNull Fragment fragment, @IdRes int container) {
        // Allowing state loss lets the replace run after an async response even if the state has
        // already been saved, without throwing.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commitAllowingStateLoss();
    }

    /**
     * 控制加载中状态
     *
     * @param isLoading
     * @param isSuccess
     */
    private void showState(boolean isLoading, boolean isSuccess) {
        // Loading hides content and resets the state view. Success shows content. Failure hides
        // content and shows the no-data view, whose retry reloads.
        if (isLoading) {
            mContentContainer.setVisibility(View.GONE);
            mProgressBar.show();
            mStateView.normal();
        } else {
            mProgressBar.dismiss();
            if (isSuccess) {
                mContentContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            } else {
                mContentContainer.setVisibility(View.GONE);
                mStateView.noDate(this);
            }
        }
    }


    /**
     * Kept so a repeated request can cancel the earlier one, and so both calls can be cancelled in
     * onDestroy.
     */
    private HttpCall<Result<NewHouseCustomerInfoForm>> mEditCustomerCall;
    private HttpCall<Result<EnterSaveInfo>> mSubmitCall;
    /**
     * Set only from a successful submit response.
     */
    private String mSubmitCustomerId;

    @Override
    protected void onDestroy() {
        // Cancels the controller's task and both pending calls before teardown.
        EnterCustomerController.getInstance().cancelTask();
        if (mEditCustomerCall != null) {
            mEditCustomerCall.cancel();
        }
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        super.onDestroy();
    }

}
