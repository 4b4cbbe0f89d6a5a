/*
 * Hosts the customer selection list, a search bar and, unless the start mode is 3, an add-customer
 * entry. Launch data is read into mBundle, tagged with from=2 and passed to
 * NewHouseCustomeSelectListFragment. Tapping the search bar opens NewhouseCustomerSugActivity for
 * a result. Its result codes are either returned to this screen's caller or forwarded to the list
 * fragment, which is also told when the query is cleared.
 */
package com.torneza.newlink.customer.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.utils.base.SafeParseUtil;

/**
 * 选择客源列表
 */
public class NewHouseChooseCustomerListActivity extends BaseActivity {

    private int mStartMode;
    private Bundle mBundle;
    private MyEditText et_search;
    private ImageView btn_clear;
    private NewHouseCustomeSelectListFragment mCustomeListFragment;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_privatecustomer_search);
        // mStartMode is read here, so it must already hold the value set in initIntentData; mode 3
        // leaves the add-customer container empty.
        if (mStartMode != 3) {
            AddCustomerEntrustFragment mAddCusFragment = new AddCustomerEntrustFragment();
            FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_goto_add_customer, mAddCusFragment, false);
        }
        initView();
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The bundle passed in is stored and then changed in place, so it must not be null. The
        // "from" entry added here is also seen by the list fragment built from it later.
        mBundle = savedInstanceState;
        mBundle.putInt("from", 2);
        // type may arrive as an int or as a string; getInt returns 0 when the key is missing or
        // holds a string, so 0 triggers a second read as a string. For example, a string "3" gives
        // 0 here and then 3 after parsing, while an int 3 is used directly.
        mStartMode = mBundle.getInt("type");
        if (mStartMode == 0) {
            String stringExtra = mBundle.getString("type");
            if (!TextUtils.isEmpty(stringExtra)) {
                mStartMode = SafeParseUtil.parseInt(stringExtra);
            }
        }
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        //编辑框
        findViewById(R.id.rl_search).setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        //替换列表页的fragment
        mCustomeListFragment = NewHouseCustomeSelectListFragment.getInstance(mBundle);
        FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.fl_list_fragment, mCustomeListFragment, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.et_search || id == R.id.rl_search) {
            //搜索
            Bundle bundle = new Bundle();
            ReportCustomerRequestInfo reqInfo;
            // The data entry may hold some other type; a ClassCastException is treated as having
            // no request info, which leaves customerId unset on the model.
            try {
                reqInfo = (ReportCustomerRequestInfo) mBundle.getSerializable("data");
            } catch (ClassCastException e) {
                reqInfo = null;
                e.printStackTrace();
            }
            NewHousePrivateCustomerBean model = new NewHousePrivateCustomerBean();
            if (reqInfo != null)
                model.customerId = reqInfo.customerId;
            bundle.putSerializable("data", model);
            bundle.putString("query", et_search.getText().toString());
            // Type 1 and request code 4 go to the suggestion screen, whose result is handled in
            // onActivityResult.
            bundle.putInt("type", 1);
            IntentUtil.goToOthersForResult(mContext, NewhouseCustomerSugActivity.class, bundle, 4);
        } else if (id == R.id.btn_clear) {
            et_search.setText("");
            btn_clear.setVisibility(View.GONE);
            // Clearing the search tells the list fragment with
            // NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE and no data.
            mCustomeListFragment.notifyResult(0, ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // NEWHOUSE_CHECK_RESULT_CODE is passed straight back to this screen's caller with the same
        // data.
        if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            IntentUtil.backForResult(mContext, data, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE || resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYFILTER_CUSTOMER_CODE) {
            if (mCustomeListFragment != null) {
                mCustomeListFragment.notifyResult(requestCode, resultCode, data);
                if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
                    // Only NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE carries a query back; the
                    // clear button is shown only when the trimmed query is non-empty.
                    et_search.setText(data.getString("query"));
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
