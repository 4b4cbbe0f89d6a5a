/*
 * Hosts the customer entry and edit screen, where a personal-info fragment and a buy-demand
 * fragment work on one shared NewHouseCustomerInfoForm that the activity exposes through the
 * CustomerTransFAction methods getCustomerAddForm and isEditState. initIntentData builds that form
 * from the launch bundle, and when editing a known customer id, loadEditData replaces it with the
 * server's copy before the fragments are attached. onSafeCreate logs a page view, binds views and
 * runs init, which creates the fragments and then shows them at once or loads edit data first. On
 * submit both fragments validate, the form is sent as JSON, and the response decides which toast
 * or dialog appears, what result is set, which refresh events are posted and whether a customer
 * detail page opens before finishing.
 */
package com.torneza.newlink.customer.entering;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.EnterSaveInfo;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.PhoneForm;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 客源录入
 */
public class EnterCustomerActivity extends BaseActivity implements CustomerTransFAction {

    /**
     * 是否从列表页跳入
     */
    public static final String FROM_MAIN_CUSTOMER_LIST = "fromMainCustomerList";
    /**
     * 是否从 flutter 页面跳入
     */
    public static final String FROM_FLUTTER = "fromFlutter";
    /**
     * 是否编辑客户
     */
    private boolean mIsEditState;
    /**
     * 是否从客商机跳转
     */
    private boolean mIsFromOpportunity;

    /**
     * 是否从客户列表页跳转
     */
    private boolean mIsFromMainCustomerList;

    /**
     * 录入客户意愿
     */
    public static final String LocalRouter_EnterCustomer = "local://entercustomer";
    /**
     * 录入或编辑客户   true 为编辑、false 为录入
     */
    public static final String KEY_IS_EDIT = "key_is_edit";
    /**
     * 客商机跳转
     */
    public static final String KEY_FROM_OPPORTUNITY = "key_from_opportunity";

    /**
     * These are the bundle keys that the platform and support fragment managers save their
     * fragments under. onSaveInstanceState removes both, so a recreated activity restores no old
     * fragments and depends on init to create fresh ones.
     */
    private static final String FRAGMENTS_TAG = "android:fragments";
    //v4 包的 Fragment
    private static final String SUPPORT_FRAGMENTS_TAG = "android:support:fragments";

    /**
     * This is read once when the activity is constructed. When true, a successful submit shows a
     * fixed opportunity-entry toast instead of the customer toasts, and on the edit path it skips
     * setResult and the refresh events.
     */
    private boolean isAdsvior = AgentConfig.isAdsvior();


    /**
     * Both fragments are created in initFragment during init, and submit calls checkValues on
     * each, so init must run before the submit button can be used.
     */
    public EnterCustomerPersonalFragment mPersonalInfoFragment;
    public EnterCustomerBuyDemandFragment mBuyDemandFragment;

    /**
     * This is the single form that submit serializes. It is replaced by the server copy in
     * loadEditData, and the integrity dialog's positive button writes the returned customerId into
     * it.
     */
    public NewHouseCustomerInfoForm mCustomerAddForm;

    //请求成功后的customerid
    private String mSubmitCustomerId;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.content_container)
    View mContentContainer;
    @BindView(R.id.state_view)
    StateView mStateView;

    /**
     *  房客源传递
     * @param context
     * @param bundle
     */
    public static void startEnterCustomerActivity(Context context, Bundle bundle) {
        // The caller's bundle becomes the intent extras unchanged; transF builds one such bundle.
        Intent intent = new Intent(context, EnterCustomerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 构建录入/编辑页参数
     *
     * @param isEdit 是否编辑
     * @param id  id
     * @param info 客户信息
     * @return
     */
    public static Bundle transF(boolean isEdit, String id, NewHouseCustomerInfoForm info) {
        // initIntentData reads these keys back. KEY_IS_EDIT applies only when no "isEdit" string
        // is present, "id" is the fallback when "customerId" is missing, and "info" is used only
        // when there is no "customerInfo" JSON string.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_EDIT, isEdit);
        bundle.putString("id", id);
        bundle.putSerializable("info", info);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The "isEdit" string wins over the boolean key. For example, "1" means edit, while "0"
        // means create even when KEY_IS_EDIT is true; a missing or empty string falls back to
        // KEY_IS_EDIT, which defaults to false.
        String strIsEdit = savedInstanceState.getString("isEdit");
        if (TextUtils.isEmpty(strIsEdit)) {
            mIsEditState = savedInstanceState.getBoolean(KEY_IS_EDIT, false);
        } else {
            mIsEditState = TextUtils.equals(strIsEdit, "1");
        }
        mIsFromOpportunity = savedInstanceState.getBoolean(KEY_FROM_OPPORTUNITY);
        mIsFromMainCustomerList = savedInstanceState.getBoolean(EnterCustomerActivity.FROM_MAIN_CUSTOMER_LIST);
        mIsFromFlutter = savedInstanceState.getBoolean(EnterCustomerActivity.FROM_FLUTTER);
        String ext = savedInstanceState.getString("ext");
        // The customer id, the delegateEditable flag and a prefilled form are read only in edit
        // mode; in create mode these keys are ignored.
        if(mIsEditState){
            mCustomerId = savedInstanceState.getString("customerId");
            if (mCustomerId == null) {
                mCustomerId = savedInstanceState.getString("id");
            }
            String delegateEditable = savedInstanceState.getString("delegateEditable");
            // Only the exact string "false" turns editing off, so a missing key or any other value
            // leaves delegation editable.
            mDelegateEditable = !"false".equals(delegateEditable);
            mCustomerInfo = savedInstanceState.getString("customerInfo");
            // A customerInfo JSON string is preferred, and the serialized "info" form is the
            // fallback. If both are missing, mCustomerAddForm stays null and the block below
            // creates a fresh form.
            if(mCustomerInfo != null){
                mCustomerAddForm = DataUtil.getData(mCustomerInfo, NewHouseCustomerInfoForm.class);
            }else{
                mCustomerAddForm = (NewHouseCustomerInfoForm) savedInstanceState.getSerializable("info");
            }
        }
        // The fresh form takes recommendType (0 when absent), name and a phone list parsed from a
        // JSON array. The phone list is set only when it is non-empty, so an empty array leaves
        // the form's default value.
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
            mCustomerAddForm.recommendType = savedInstanceState.getInt("recommendType");
            mCustomerAddForm.name = savedInstanceState.getString("name");
            List<PhoneForm> phoneList = DataUtil.getListData(savedInstanceState.getString("phone"), PhoneForm[].class);
            if (phoneList != null && phoneList.size() > 0) {
                mCustomerAddForm.phone = phoneList;
            }
        }
        // ext is applied after the form is chosen, so it is set on the bundle form and on the
        // fresh form alike.
        if (ext != null) {
            mCustomerAddForm.ext = ext;
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The edit page-view event carries the customer id, which may be null when edit mode was
        // opened without one.
        if(mIsEditState){
            DigStatisticsManager.savePvEventWithAction("cust/detail/edit",
                    new DigActionParams.Builder().put("customerid",mCustomerId).build());
        }else{
            DigStatisticsManager.savePvEvent("cust/create");
        }
        // Views are bound after setContentView so the required ids exist in the layout, and init
        // runs after binding because it uses mStateView.
        setContentView(R.layout.activity_enter_costomer);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 滚动到指定位置
     *
     * @param scrollY 相对scrollview顶部
     */
    public void scrollTo(int scrollY) {
        // This scrolls the outer ScrollView to an absolute vertical offset and keeps the
        // horizontal position at 0.
        scrollView.scrollTo(0, scrollY);
    }

    /**
     * 避免fragment状态异常
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first because it writes the fragment keys that the next two lines remove.
        super.onSaveInstanceState(outState);
        outState.remove(FRAGMENTS_TAG);
        outState.remove(SUPPORT_FRAGMENTS_TAG);
    }

    /**
     * These fields are package-visible so the router's ParamInjector can assign them.
     * mDelegateEditable starts as true, matching the fallback in initIntentData.
     */
    boolean mDelegateEditable = true;

    String mCustomerId;
    String mCustomerInfo;
    /**
     * flutter跳转进来
     */
    private boolean mIsFromFlutter = false;

    private void init() {
        setTitle("录入客源");

        // Retry simply calls loadEditData again, which returns at once when there is no customer
        // id.
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEditData();
            }
        });
        initFragment();
        if (mIsEditState) {
            editCustomer();
        } else {
            showFragment();
        }
    }

    /**
     * The flag is copied into the personal fragment's arguments at this moment, so a later change
     * to mDelegateEditable does not reach it. The buy-demand fragment gets no arguments.
     */
    private void initFragment() {
        mPersonalInfoFragment = new EnterCustomerPersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("delegateEditable", mDelegateEditable);
        mPersonalInfoFragment.setArguments(bundle);
        mBuyDemandFragment = new EnterCustomerBuyDemandFragment();
    }

    /**
     * The back button finishes without setting a result; the submit button starts validation and
     * the request.
     */
    @OnClick({R.id.btn_back, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void showFragment() {
        replaceFragment(mPersonalInfoFragment, R.id.container_personal_info);
        replaceFragment(mBuyDemandFragment, R.id.container_buy_demand);
    }

    /**
     * An edit with no customer id shows the fragments straight away with the form built from the
     * bundle. An edit with an id waits for the server form.
     */
    private void editCustomer() {
        if (mIsEditState) {
            if (mCustomerId == null) {
                // 其他来源过来编辑
                showFragment();
            } else {
                loadEditData();
            }
        }
    }

    /**
     * An empty or null id returns at once, with the content area left as it was.
     */
    private void loadEditData() {
        if(TextUtils.isEmpty(mCustomerId))
            return;
        showState(true,false);
        // Any earlier edit request is cancelled so that only the latest response can replace the
        // form.
        if(mEditCustomerCall != null){
            mEditCustomerCall.cancel();
        }
        CustomerApi.EnterCustomerApi api = ApiClient.create(CustomerApi.EnterCustomerApi.class);
        mEditCustomerCall = api.doNewHouseCustomerEdit(mCustomerId);
        mEditCustomerCall.enqueue(new SimpleCallback<Result<NewHouseCustomerInfoForm>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerInfoForm>> call, Result<NewHouseCustomerInfoForm> entity) {
                // Success needs a non-null result, errno 0 and non-null data. Otherwise the
                // content stays hidden and the state view offers a retry.
                if (entity != null && entity.errno == 0 && entity.data != null) {
                    showState(false, true);
                    mCustomerAddForm = entity.data;
                    // The loaded form is stamped with this customer id before the fragments attach
                    // and read it.
                    mCustomerAddForm.customerId = mCustomerId;
                    showFragment();
                } else {
                    showState(false, false);
                }
            }
        });
    }

    /**
     * The personal fragment validates first. The first failed check stops submit with no request
     * and no progress shown.
     */
    private void submit() {
        if (!mPersonalInfoFragment.checkValues()) {
            return;
        }
        if (!mBuyDemandFragment.checkValues()) {
            return;
        }
        mProgressBar.show(R.string.newhouse_loading_submit);
        // A pending submit is cancelled, so on repeated taps only the last request's response is
        // handled.
        if(mSubmitCall != null){
            mSubmitCall.cancel();
        }
        CustomerApi.EnterCustomerApi api = ApiClient.create(CustomerApi.EnterCustomerApi.class);
        // The form is serialized to JSON here, so the request carries only what is already in
        // mCustomerAddForm.
        String params = DataUtil.toJson(mCustomerAddForm);
        mSubmitCall = api.getNewHouseCustomerSubmitData(params);
        mSubmitCall.enqueue(new SimpleCallback<Result<EnterSaveInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<EnterSaveInfo>> call, final Result<EnterSaveInfo> entity) {
                // A null result is treated as a network problem, and the toast depends on whether
                // a connection exists. A non-null result with an error or no data shows the
                // server's error text instead.
                if (entity != null) {
                    if (entity.errno == 0 && entity.data != null) {
                        // This id is kept so finishGotoDetailActivity can open the saved
                        // customer's detail page.
                        mSubmitCustomerId  = entity.data.customerId;
                        // A non-empty integrity message shows a dialog instead of a toast. The
                        // progress bar is dismissed first because the dialog waits for the user.
                        if (!StringUtil.isEmpty(entity.data.integrityMessage)) {
                            mProgressBar.dismiss();
                            //提交完成的弹框
                            new MyAlertDialog(EnterCustomerActivity.this)
                                    .setSubTitle(R.string.enter_customer_submit_title)
                                    .setIcon(R.drawable.icon_alert_prompt)
                                    .setMessage(entity.data.integrityMessage)
                                    .setPositiveButton(R.string.enter_customer_cancel, new DialogInterface.OnClickListener() {
                                        // This button keeps the page open. It records the returned
                                        // id in the form so a later submit carries it, hides the
                                        // remark area and adds a default demand entry.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            mCustomerAddForm.customerId = entity.data.customerId;
                                            mBuyDemandFragment.setReamrkVisibility(false);
                                            mBuyDemandFragment.addDefaultDemand();
                                        }
                                    })
                                    .setNegativeButton(R.string.enter_customer_sure, new DialogInterface.OnClickListener() {
                                        // This button ends the screen the same way the toast
                                        // branch does, but without a toast and without the
                                        // isAdsvior check.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (mIsEditState) {
                                                mProgressBar.dismiss();
                                                // With no customer id, the edit counts as adding a
                                                // customer, so the list is refreshed. With an id,
                                                // only the detail page is refreshed, and only when
                                                // the screen was opened from flutter.
                                                if (mCustomerId == null) {
                                                    setResult(RESULT_OK, null);
                                                    //通知刷新客户列表
                                                    CustomerRefreshEvent.post();
                                                } else {
                                                    setResult(RESULT_OK,null);
                                                    if(mIsFromFlutter){
                                                        EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                                                    }
                                                }
                                                finishGotoDetailActivity();
                                            } else {
                                                //录入客户
                                                mProgressBar.dismiss();
                                                finishGotoDetailActivity();
                                                CustomerRefreshEvent.post();
                                            }
                                        }
                                    }).show();
                        } else {
                            // A null mCustomerId means edit mode was opened without an id, so the
                            // success toast is the add-private-customer one. For example, opening
                            // from another source with a prefilled form and no id takes this
                            // branch.
                            if (mIsEditState) {
                                mProgressBar.dismiss();
                                // In advisor mode only the toast is shown; no result is set and no
                                // refresh event is posted before finishing.
                                if (isAdsvior) {
                                    ToastUtil.toast(mContext,"录入商机成功");
                                } else {
                                    if (mCustomerId == null) {
                                        ToastUtil.toast(mContext, getString(R.string.toast_add_private_customer_success));
                                        setResult(RESULT_OK, null);
                                        //通知刷新客户列表
                                        CustomerRefreshEvent.post();
                                    } else {
                                        ToastUtil.toast(mContext, getString(R.string.toast_edit_customer_success));
                                        setResult(RESULT_OK,null);
                                        if(mIsFromFlutter){
                                            EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                                        }
                                    }
                                }
                                finishGotoDetailActivity();
                            } else {
                                //录入客户
                                mProgressBar.dismiss();
                                // The entry path always posts the list refresh, whether advisor
                                // mode is on or off.
                                if (isAdsvior) {
                                    ToastUtil.toast(mContext,"录入商机成功");
                                } else {
                                    ToastUtil.toast(mContext, getString(R.string.toast_add_customer_success));
                                }
                                finishGotoDetailActivity();
                                //通知刷新客户列表
                                CustomerRefreshEvent.post();
                            }
                        }
                    } else {
                        //录入客户失败
                        mProgressBar.dismiss();
                        ToastUtil.toast(mContext, entity.error);
                    }
                } else {
                    mProgressBar.dismiss();
                    if (!NetworkUtil.isConnected(mContext)) {
                        ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_no_net));
                    } else {
                        ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_net_busy));
                    }
                }
            }
        });
    }

    /**
     * The detail page opens only when the screen came from the main customer list and the server
     * returned a non-empty id. In every case the flutter flag is cleared and the activity
     * finishes.
     */
    private void finishGotoDetailActivity() {
        //从客户列表进入时，提交成功后跳转客户详情
        if (mIsFromMainCustomerList && !TextUtils.isEmpty(mSubmitCustomerId)) {
            BusUtil.goTo2CustomDetail(getContext(), mSubmitCustomerId);
        }
        mIsFromFlutter = false;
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
     * commitAllowingStateLoss lets the replacement run even if state was already saved, for
     * example when the edit-data response arrives while the activity is in the background.
     */
    private void replaceFragment(Fragment fragment, int containerViewId) {
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * Loading hides the content and shows progress. A finished load with data shows the content,
     * and a finished load without data hides it and shows the no-data state, whose retry reloads.
     */
    private void showState(boolean isLoading, boolean hasData) {
        if (isLoading) {
            mContentContainer.setVisibility(View.GONE);
            mProgressBar.show();
            mStateView.normal();
        } else {
            mProgressBar.dismiss();
            if (hasData) {
                mContentContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            } else {
                mContentContainer.setVisibility(View.GONE);
                mStateView.noDate(this);
            }
        }
    }

    private HttpCall<Result> mCitiesListCall;
    /**
     * 编辑
     */
    private HttpCall<Result<NewHouseCustomerInfoForm>> mEditCustomerCall;
    /**
     * 提交
     */
    private HttpCall<Result<EnterSaveInfo>> mSubmitCall;

    @Override
    protected void onDestroy() {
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
