/*
 * Screen for choosing a customer, made up of a search bar, an optional add-customer fragment and a
 * customer list fragment. initIntentData stores the launch bundle, tags it with "from" = 2 and
 * reads the start mode; onCreate then uses both. Tapping the search area opens
 * NewhouseCustomerSugActivity for a result with request code 4. onActivityResult either passes a
 * 9992 result straight back to this screen's caller or forwards 9999/10001 to the list fragment,
 * keeping the search box in sync for 10001.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.ui.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.router2.annotation.Route;

/**
 * 选择客户页面
 */
@Route(value = "lianjialink://newhouse/customer/choose", desc = "选择客源页")
public class NewHouseChooseCustomerListActivity extends BaseActivity {

    private MyEditText et_search;
    /**
     * Start mode taken from the "type" extra; the value 3 hides the add-customer entry.
     */
    private int mStartMode;
    private NewHouseCustomeSelectListFragment mCustomeListFragment;
    private ImageView btn_clear;
    /**
     * Launch bundle, which is shared with the list fragment and also read later for the "data"
     * entry when searching.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_privatecustomer_search);
        // Any mode other than 3 places AddCustomerEntrustFragment into fl_goto_add_customer.
        if(mStartMode!=3){
            AddCustomerEntrustFragment addCustomerEntrustFragment = new AddCustomerEntrustFragment();
            FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_goto_add_customer,addCustomerEntrustFragment,false);
        }
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mBundle = bundle;
        // The flag is written into the launch bundle itself, so the list fragment built from
        // mBundle in initView sees "from" = 2.
        mBundle.putInt("from", 2);
        mStartMode = bundle.getInt("type");
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        //客户选择列表放到fragment中
        mCustomeListFragment = NewHouseCustomeSelectListFragment.getInstance(mBundle);
        FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_list_fragment, mCustomeListFragment, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_search:
            case R.id.rl_search:

                // The search screen gets a fresh bundle holding the current query, "type" = 1 and
                // a customer bean. When the launch "data" is a ReportRequestInfo, that bean
                // carries its customerId.
                Bundle bundle = new Bundle();
                ReportRequestInfo reportRequestInfo = null;
                try{
                    reportRequestInfo = (ReportRequestInfo) mBundle.getSerializable("data");
                }catch (ClassCastException e){
                    e.printStackTrace();
                }
                NewHousePrivateCustomerBean bean = new NewHousePrivateCustomerBean();
                if (reportRequestInfo != null){
                    bean.customerId = reportRequestInfo.customerId;
                }
                bundle.putSerializable("data", bean);
                bundle.putString("query", et_search.getText().toString());
                bundle.putInt("type", 1);
                IntentUtil.goToOthersForResult(mContext, NewhouseCustomerSugActivity.class, bundle, 4);
                break;
                case R.id.btn_clear:
                et_search.setText("");
                btn_clear.setVisibility(View.GONE);
                // Clearing the search reports a synthetic result (request 0, result 9997, no data)
                // to the list fragment, so its list can react to the emptied query.
                mCustomeListFragment.notifyResult(0, 9997, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // A 9992 result is relayed unchanged to whoever opened this screen, with the same code and
        // data, and nothing else is updated.
        if (resultCode == 9992) {
            IntentUtil.backForResult(mContext, data, 9992);
            return;
        } else if(resultCode == 9999||resultCode == 10001){
            if (mCustomeListFragment != null) {
                mCustomeListFragment.notifyResult(requestCode, resultCode, data);
                if(resultCode == 10001) {
                    String keyWords = data.getString("query");
                    et_search.setText(keyWords);
                    // The clear button shows only for non-blank text; a query of "  " trims to
                    // empty and leaves it hidden.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        btn_clear.setVisibility(View.VISIBLE);
                    } else {
                        btn_clear.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
