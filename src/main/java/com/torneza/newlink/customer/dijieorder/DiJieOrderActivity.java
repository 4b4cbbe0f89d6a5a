/*
 * Collects and submits a local-guide order for one customer. On start it requests order info from
 * DiJieOrderViewModel. The observed result fills the tip banner, an optional service-promise
 * action, the default customer city, the customer name and a masked phone list. Tapping the
 * guide-city field requests guide cities for the selected customer city, and the reply opens a
 * picker. Picker and radio callbacks write their choices into mUploadInfo. onSubmit validates it,
 * adds agent id, remark and the unmasked phone, then sends it through CustomeDetailDiJieViewModel;
 * a status of 0 posts CustomerDetailRefreshEvent, sets RESULT_OK and closes the screen.
 */
package com.torneza.newlink.customer.dijieorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.detail.viewmodel.CustomeDetailDiJieViewModel;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.customer.model.DiJieOrderInfoBean;
import com.torneza.newlink.customer.model.DiJieOrderInfoUploadInfo;
import com.torneza.newlink.customer.model.InitOrderInfoBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.report.NewReportSelPhoneNumAdapter;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

public class DiJieOrderActivity extends BaseTitleActivity {
    @BindView(R.id.ll_tip)
    LinearLayout mLLTopTip;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_customer_city)
    TextView mCustomerCity;
    @BindView(R.id.tv_dijie_city)
    TextView mDiJieCity;
    @BindView(R.id.tv_customer_name)
    TextView mCustomerName;
    @BindView(R.id.rg_provide_tel)
    MyRadioGroup mProvideTel;
    @BindView(R.id.tv_tel_tip)
    TextView mTelTip;
    @BindView(R.id.ll_customer_contacts)
    LinearLayout mCustomerContactsContainer;
    @BindView(R.id.input)
    MyEditText mInput;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.gv_sel_phonenum)
    SpreadGridView mPhoneNumList;

    /**
     * The single request body for the order. Every picker, radio and submit step writes into it,
     * and onSubmit turns it into a field map with RequestMapGenerateUtil.getBodyParams.
     */
    private DiJieOrderInfoUploadInfo mUploadInfo = new DiJieOrderInfoUploadInfo();
    private DiJieOrderViewModel viewModel;
    private String mCustomerId;
    /**
     * Code of the currently chosen customer city. The guide-city click checks it before sending a
     * request, and the customer-city picker compares against it to detect a real change.
     */
    private String mSelectCustomerCityId;
    private List<PickerItemBean> mCustomerCityDatas;
    private OptionPicker mCustomerCityPicker;
    private List<PickerItemBean> mDiJieCityDatas;
    private OptionPicker mDiJieCityPicker;
    private NewReportSelPhoneNumAdapter mPhoneNumListAdapter;
    /**
     * Unmasked numbers kept in the same order as the masked list given to the adapter, so the
     * adapter's selected position also indexes this list.
     */
    private List<String> originalPhoneData;

    /**
     * The customer id travels under the "customerId" extra, which initIntentData reads back with
     * the same key.
     */
    public static void startDiJieOrderActivity(Context context, String customerId) {
        Intent intent = new Intent(context, DiJieOrderActivity.class);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        mCustomerId = getIntent().getStringExtra("customerId");
    }

    @Override
    protected void init(final ViewGroup parent, final TitleBar titleBar) {
        titleBar.setTitle("地接订单");
        titleBar.setLeftText("");

        // The customer id goes into the upload body up front, so every submit carries it without
        // further steps.
        mUploadInfo.customer_id = mCustomerId;
        // ViewModelProviders.of(this) scopes the view model to this activity, so the observers
        // registered below and in initDiJieCityDatas share one instance.
        viewModel = ViewModelProviders.of(this).get(DiJieOrderViewModel.class);
        // The loading state opened here is closed in the mOrderInfo observer, which also runs when
        // the view model publishes null.
        showLoading();
        viewModel.initOrderInfo(BaseSharedPreferences.getAgentId(), mCustomerId);
        viewModel.mOrderInfo.observe(this, new Observer<InitOrderInfoBean>() {
            @Override
            public void onChanged(final InitOrderInfoBean initOrderInfoBean) {
                dismissLoading();
                // Null means the request returned no data; only the loading state is cleared and
                // the form stays empty.
                if (initOrderInfoBean != null) {
                    if (!TextUtils.isEmpty(initOrderInfoBean.service_promise)) {
                        titleBar.addAction(new TitleBar.TextAction("服务承诺") {
                            @Override
                            public void performAction(View view) {
                                BusUtil.goToWebViewActivity(mContext, initOrderInfoBean.service_promise, "");
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(initOrderInfoBean.top_title)) {
                        mLLTopTip.setVisibility(View.VISIBLE);
                        mTvTip.setText(initOrderInfoBean.top_title);
                    } else {
                        mLLTopTip.setVisibility(View.GONE);
                    }

                    // The first city is preselected. For example, a list [A code "10", B code
                    // "20"] shows A, sets mSelectCustomerCityId and the upload fields to "10", so
                    // checkUploadInfo passes the customer-city check without opening the picker.
                    if (initOrderInfoBean.customer_city_list != null && initOrderInfoBean.customer_city_list.size() > 0) {
                        mCustomerCity.setText(initOrderInfoBean.customer_city_list.get(0).name);
                        mSelectCustomerCityId = initOrderInfoBean.customer_city_list.get(0).code;
                        mUploadInfo.customer_city_id = initOrderInfoBean.customer_city_list.get(0).code;
                        mUploadInfo.customer_city_name = initOrderInfoBean.customer_city_list.get(0).name;
                        initCustomerCityDatas(initOrderInfoBean.customer_city_list);
                    }

                    if (initOrderInfoBean.baseInfo != null) {
                        mCustomerName.setText(initOrderInfoBean.baseInfo.name);
                        mUploadInfo.agent_name = initOrderInfoBean.baseInfo.agent_name;
                        mUploadInfo.customer_name = initOrderInfoBean.baseInfo.name;

                        // The adapter exists only when there is at least one phone; otherwise it
                        // stays null and onSubmit sends no phone.
                        if (initOrderInfoBean.baseInfo.phone != null && initOrderInfoBean.baseInfo.phone.size() > 0) {
                            // The adapter must be created before initListData, because that method
                            // hands data to the adapter only when it is non-null.
                            mPhoneNumListAdapter = new NewReportSelPhoneNumAdapter(getContext(), false);
                            initListData(initOrderInfoBean.baseInfo.phone);
                            mPhoneNumList.setAdapter(mPhoneNumListAdapter);
                        }
                    }
                }
            }
        });

        mCustomerCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createCustomerCityPicker();
            }
        });

        mDiJieCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guide cities are fetched per customer city, so the request is refused until one
                // is chosen.
                if (TextUtils.isEmpty(mSelectCustomerCityId)) {
                    ToastUtil.toast(getContext(), "请选择客户城市");
                    return;
                }
                showLoading();
                // The reply arrives through the localGuideCitys observer registered in
                // initDiJieCityDatas, which dismisses loading and opens the picker.
                viewModel.getLocalGuideCitys(mSelectCustomerCityId);
            }
        });

        // Radio index 0 and phone_type "1" are set together so the upload body matches the initial
        // UI before any change callback fires.
        mProvideTel.setChecked(0);
        mUploadInfo.phone_type = "1";
        mProvideTel.setOnCheckStateChangeListener(new MyRadioGroup.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(RadioGroup radioGroup, int i) {
                // Index 0 maps to phone_type "1" and shows the contacts container; any other index
                // maps to "0" and hides it. onSubmit copies a phone only for "1".
                if (i == 0) {
                    mUploadInfo.phone_type = "1";
                    mCustomerContactsContainer.setVisibility(View.VISIBLE);
                    mTelTip.setText("对地接隐藏部分号码的展示，地接仅能通过系统联系客户");
                } else {
                    mUploadInfo.phone_type = "0";
                    mCustomerContactsContainer.setVisibility(View.GONE);
                    mTelTip.setText("不提供手机号,地接将仅能通过您联系客户");
                }
            }
        });

        mInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // The counter shows the remark's current character count.
                mLeftText.setText(String.valueOf(s.length()));
            }
        });

        // The list must exist before the observer is registered, because the observer clears and
        // refills it and the picker reads it.
        mDiJieCityDatas = new ArrayList<>();

        initDiJieCityDatas();
    }

    /**
     * Registers one observer for every guide-city reply. A non-empty reply replaces
     * mDiJieCityDatas and opens the picker; a null or empty reply only dismisses loading and
     * leaves the previous items untouched.
     */
    private void initDiJieCityDatas() {
        viewModel.localGuideCitys.observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                dismissLoading();
                if (cityInfos != null && cityInfos.size() > 0) {
                    mDiJieCityDatas.clear();
                    for (CityInfo cityInfo : cityInfos) {
                        PickerItemBean bean = new PickerItemBean();
                        bean.itemName = cityInfo.name;
                        bean.code = cityInfo.code;
                        mDiJieCityDatas.add(bean);
                    }
                    createDiJieCityPicker();
                }
            }
        });
    }

    /**
     * Builds the masked and raw lists in parallel. For example, phones [p1, p2] give the adapter
     * [hideNumber(p1), hideNumber(p2)] and originalPhoneData [p1, p2], with position 0
     * preselected.
     */
    private void initListData(List<InitOrderInfoBean.Phone> phoneNumList) {
        List<String> hidePhoneNumList = new ArrayList<>();
        originalPhoneData = new ArrayList<>();
        for (InitOrderInfoBean.Phone phone : phoneNumList) {
            hidePhoneNumList.add(ContactUtils.hideNumber(phone.num));
            originalPhoneData.add(phone.num);
        }
        if (mPhoneNumListAdapter != null) {
            mPhoneNumListAdapter.setDatas(hidePhoneNumList);
            mPhoneNumListAdapter.setSelectedPos(0);
        }
    }

    /**
     * Converts each CityInfo into a picker item carrying its name and code. A null or empty input
     * yields an empty list.
     */
    private void initCustomerCityDatas(List<CityInfo> datas) {
        mCustomerCityDatas = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (CityInfo cityInfo : datas) {
                PickerItemBean bean = new PickerItemBean();
                bean.itemName = cityInfo.name;
                bean.code = cityInfo.code;
                mCustomerCityDatas.add(bean);
            }
        }
    }

    /**
     * The picker is built once and reused, but its data is set again on every show.
     */
    private void createCustomerCityPicker() {
        if (mCustomerCityPicker == null) {
            mCustomerCityPicker = new OptionPicker.Builder(this, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] options) {
                    PickerItemBean bean = (PickerItemBean) options[0];
                    // Picking the city that is already selected is ignored because the codes
                    // match.
                    if (bean != null && !TextUtils.equals(mSelectCustomerCityId, bean.code)) {
                        // a different customer city invalidates the chosen guide city
                        if (!TextUtils.isEmpty(mDiJieCity.getText())) {
                            // Dropping the guide picker makes the next guide-city reply build a
                            // fresh one. Clearing guide_city_id makes checkUploadInfo reject
                            // submission until a guide city is picked again for the new customer
                            // city.
                            mDiJieCityPicker = null;
                            mDiJieCity.setText("");
                            mUploadInfo.guide_city_id = "";
                            mDiJieCityDatas.clear();
                        }
                        mSelectCustomerCityId = bean.code;
                        mCustomerCity.setText(bean.itemName);
                        mUploadInfo.customer_city_name = bean.itemName;
                        mUploadInfo.customer_city_id = bean.code;
                    }
                }
            }).create();
            mCustomerCityPicker.getTopBar().getTitleView().setText("请选择客户城市");
        }
        mCustomerCityPicker.setData(mCustomerCityDatas);
        mCustomerCityPicker.show();
    }

    /**
     * Built lazily, and rebuilt after a customer-city change has nulled it. It is shown only when
     * guide-city items exist.
     */
    private void createDiJieCityPicker() {
        if (mDiJieCityPicker == null) {
            mDiJieCityPicker = new OptionPicker.Builder(this, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] options) {
                    PickerItemBean bean = (PickerItemBean) options[0];
                    if (bean != null) {
                        mDiJieCity.setText(bean.itemName);
                        mUploadInfo.guide_city_id = bean.code;
                    }
                }
            }).create();
            mDiJieCityPicker.getTopBar().getTitleView().setText("请选择地接城市");
        }
        // The picker opens only when there are items, so an empty list never produces an empty
        // dialog.
        if (mDiJieCityDatas != null && mDiJieCityDatas.size() > 0) {
            mDiJieCityPicker.setData(mDiJieCityDatas);
            mDiJieCityPicker.show();
        }
    }

    /**
     * Validates first. Then it fills the agent id, the remark when non-empty, and the phone before
     * sending.
     */
    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        if (!checkUploadInfo())
            return;

        mUploadInfo.agent_id = BaseSharedPreferences.getAgentId();
        if (!TextUtils.isEmpty(mInput.getText().toString())) {
            mUploadInfo.launch_remark = mInput.getText().toString();
        }

        // A phone is sent only when the adapter exists, has a selection and phone_type is "1". The
        // selected position indexes originalPhoneData, so the full number is sent instead of the
        // masked text shown on screen.
        if (mPhoneNumListAdapter != null && mPhoneNumListAdapter.getSelectPhone() != null
                && TextUtils.equals(mUploadInfo.phone_type, "1")) {
            mUploadInfo.phone = originalPhoneData.get(mPhoneNumListAdapter.getSelectPos());
        }

        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(mUploadInfo);
        // This view model is also scoped to the activity, so repeated submits reuse the same
        // instance and its diJieOrderInfo LiveData.
        CustomeDetailDiJieViewModel diJieViewModel = ViewModelProviders.of(this).get(CustomeDetailDiJieViewModel.class);
        showLoading();
        diJieViewModel.createOrderInfo(map);
        diJieViewModel.diJieOrderInfo.observe(this, new Observer<DiJieOrderInfoBean>() {
            @Override
            public void onChanged(DiJieOrderInfoBean bean) {
                dismissLoading();
                if (bean != null) {
                    // Status 0 is treated as success. Both branches show the server's message, but
                    // only success refreshes customer detail listeners and returns RESULT_OK.
                    if (bean.status == 0) {
                        ToastUtil.toast(getContext(), bean.msg);
                        EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toast(getContext(), bean.msg);
                    }
                }
            }
        });
    }

    /**
     * Checks the customer city first, then the guide city. The first missing one produces a prompt
     * and a false result; the remark and phone are optional here.
     */
    public boolean checkUploadInfo() {
        if (TextUtils.isEmpty(mUploadInfo.customer_city_id)) {
            ToastUtil.toast(getContext(), "请选择客户城市");
            return false;
        }

        if (TextUtils.isEmpty(mUploadInfo.guide_city_id)) {
            ToastUtil.toast(getContext(), "请选择地接城市");
            return false;
        }

        return true;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_dijie_order;
    }
}
