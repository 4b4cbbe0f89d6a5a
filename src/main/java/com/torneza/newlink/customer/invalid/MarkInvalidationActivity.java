/*
 * Screen where an agent picks one or more invalidation reasons and an optional remark, then
 * submits the mark through MarkInvalidationPresenter. The intent's invalid_type drives the whole
 * flow. It decides which reasons the presenter loads and whether the reason grid is single- or
 * multi-select. It also decides which extra views show and which presenter request saveRemark
 * sends. Reason picks come back from MarkInvalidationAdapter's listener into mReason and
 * mInvalidReason, which showPromptDialog checks before submitting. The presenter then calls back
 * through the MarkInvalidationContract.View methods to fill the grid, show errors or finish with a
 * result.
 */
package com.torneza.newlink.customer.invalid;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人标记无效
 */
public class MarkInvalidationActivity extends BaseActivity implements TextWatcher, MarkInvalidationContract.View {

    /**
     * Attached in onSafeCreate and detached in onDestroy; every reason load and submit request
     * goes through it.
     */
    private MarkInvalidationPresenter presenter;

    /**
     * 无效功能
     * 1:客源无效;2:链家知客直接无效
     */
    private int mInvalidateFromType = -1;
    /**
     * 标记无效时需要的自定义客户id
     */
    private String mCustomId;

    /**
     * 标记备注
     */
    @BindView(R.id.et_remark)
    EditText mInvalidRemarkEt;

    /**
     * 字数
     */
    @BindView(R.id.tv_num)
    TextView mInvalidNumTv;

    /**
     * 无效原因列表
     */
    @BindView(R.id.rlv_invalid_reason)
    RecyclerView mInvalidReasonRecycler;

    /**
     * 标记无效的原因id，1或者多个
     */
    private String mInvalidReason;
    /**
     * 标记无效的原因文字说明
     */
    private String mReason;

    private MarkInvalidationAdapter mInvalidationAdapter;
    private List<InvalidReasonBean> mInvalidReasonDatas;
    /**
     * Used only as the right-hand figure of the remark counter in afterTextChanged.
     */
    private static final int TOTAL_NUM = 200;
    private String mCustomPhone;

    @BindView(R.id.cb_rule)
    CheckBox cbRule;

    @BindView(R.id.tv_notice_invalid)
    TextView tvNoticeInvalid;

    /**
     * Values of invalid_type. saveRemark maps each one to a presenter request, and
     * FROM_TYPE_YUECHE also changes the layout and skips the confirmation dialog.
     */
    public static final int FROM_TYPE_CUSTOMER = 1;
    public static final int FROM_TYPE_CYDETEC_CUSTOMER = 2;
    public static final int FROM_TYPE_BUSINESS = 3;
    public static final int FROM_TYPE_TAOJIN = 4;
    public static final int FROM_TYPE_YUECHE = 5;

    /**
     * Read from the intent with empty-string defaults; only the Cydetec, Taojin and Yueche
     * requests send these.
     */
    private String mAllocationId;
    private String mChanceType;
    private String mChanceId;

    @Override
    protected void initIntentData(Bundle bundle) {
        // The customer id arrives under the key name and the phone under query; both stay null
        // when absent, since no default is given.
        mCustomId = bundle.getString("name");
        mCustomPhone = bundle.getString("query");
        // A missing invalid_type means FROM_TYPE_CUSTOMER.
        mInvalidateFromType = bundle.getInt("invalid_type", 1);
        mAllocationId = bundle.getString("allocation_id", "");
        mChanceType = bundle.getString("chance_type", "");
        mChanceId = bundle.getString("chance_id", "");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The page-view event is recorded only when a non-blank customer id was passed.
        if (!StringUtil.isBlanks(mCustomId)) {
            DigActionParams digActionParams = new DigActionParams.Builder().put("customerid", mCustomId).build();
            DigStatisticsManager.savePvEventWithAction("cust/detail/invaild", digActionParams);
        }
        setContentView(R.layout.activity_markinvalidation);
        // Binding must follow setContentView, because the binding looks up required views in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        presenter = new MarkInvalidationPresenter();
        presenter.onAttach(this);

        initView();
        intListeners();
        // Runs last, after the presenter is attached and the adapter and selection listener exist,
        // so the setInvalidReasonData callback has something to fill.
        presenter.requestInvalidReasonData(mInvalidateFromType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    private void initView() {
        mInvalidReasonRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        mInvalidReasonRecycler.setNestedScrollingEnabled(false);

        // Two-column reason grid with 10dp vertical spacing and 15dp start and end margins, each
        // converted to pixels by DensityUtil.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder()
                .verticalSpace(DensityUtil.dip2px(mContext, 10))
                .startMargin(DensityUtil.dip2px(mContext, 15))
                .endMargin(DensityUtil.dip2px(mContext, 15))
                .build();
        mInvalidReasonRecycler.addItemDecoration(gridItemDecoration);

        mInvalidReasonDatas = new ArrayList<>();
        mInvalidationAdapter = new MarkInvalidationAdapter();
        // The adapter gets the same list instance that setInvalidReasonData later clears and
        // refills.
        mInvalidationAdapter.setData(mInvalidReasonDatas);

        // The Yueche flow shows the rule checkbox and notice, sizes the checkbox icon to 12dp and
        // allows several reasons. Every other type keeps the adapter's default single choice.
        if (mInvalidateFromType == FROM_TYPE_YUECHE) {
            Drawable checkboxDrawable = getResources().getDrawable(R.drawable.newhouse_checkbox_selector);
            checkboxDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12));
            cbRule.setCompoundDrawables(checkboxDrawable, null, null, null);
            tvNoticeInvalid.setVisibility(View.VISIBLE);
            cbRule.setVisibility(View.VISIBLE);
            mInvalidRemarkEt.setHint(R.string.tint_invalid_reason);
            setTitle("无效理由");
            mInvalidationAdapter.setRadio(false);
        } else {
            setTitle(R.string.mark_invalidation_title);
            tvNoticeInvalid.setVisibility(View.GONE);
            cbRule.setVisibility(View.GONE);
            mInvalidRemarkEt.setHint(R.string.pls_input_cause);
        }

        mInvalidReasonRecycler.setAdapter(mInvalidationAdapter);
        // Runs before intListeners adds the text watcher, so it does not update the counter.
        mInvalidRemarkEt.setText("");
    }

    private void intListeners() {
        mInvalidRemarkEt.addTextChangedListener(this);
        // Each selection change rebuilds both strings from the adapter's current picks, in list
        // order: names go into mReason and ids into mInvalidReason. For example, picking reasons
        // with ids 3 and 7 joins those two ids with StringUtil.stringListToString.
        mInvalidationAdapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
            @Override
            public void onSelect(List<InvalidReasonBean> selectedReason) {
                List<String> idList = new ArrayList<>();
                List<String> nameList = new ArrayList<>();
                for (int i = 0; i < selectedReason.size(); i++) {
                    idList.add(selectedReason.get(i).id);
                    nameList.add(selectedReason.get(i).name);
                }
                mReason = StringUtil.stringListToString(nameList);
                mInvalidReason = StringUtil.stringListToString(idList);
            }
        });
    }

    /**
     * MarkInvalidationActivity_ViewBinding routes clicks on btnSubmit and btn_back here through a
     * debouncing listener.
     */
    @OnClick({R.id.btn_back, R.id.btnSubmit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                showPromptDialog();
                break;

            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the trimmed remark with the request that matches the launch type. Customer and
     * business requests send the reason names, while Cydetec, Taojin and Yueche requests send the
     * reason ids. A type outside 1 to 5 sends nothing.
     */
    private void saveRemark() {
        String remark = StringUtil.trim(mInvalidRemarkEt.getText().toString());
        if (mInvalidateFromType == FROM_TYPE_CUSTOMER) {
            presenter.requestMarkCustomerInvalid(mCustomId, mReason, remark);
        } else if (mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER) {
            presenter.requestMarkCydetecCustomerInvalid(mAllocationId, mChanceType, mInvalidReason, remark);
        } else if (mInvalidateFromType == FROM_TYPE_BUSINESS) {
            presenter.requestMarkBusinessCustomerInvalid(mCustomPhone, mReason, remark);
        } else if (mInvalidateFromType == FROM_TYPE_TAOJIN
                || mInvalidateFromType == FROM_TYPE_YUECHE) {
            presenter.requestMarkTaojinInvalid(mChanceType, mChanceId, mInvalidReason, remark);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed remark, so leading and trailing spaces are left out: typing " ab "
        // shows 2/200.
        int remainNum = StringUtil.trim(mInvalidRemarkEt.getText().toString()).length();
        mInvalidNumTv.setText(remainNum + "/" + TOTAL_NUM);
    }

    /**
     * A reason must be picked before anything else. Yueche then requires the rule checkbox and
     * submits at once with no confirmation. Every other type asks for confirmation, with its own
     * message for the Cydetec flow.
     */
    private void showPromptDialog() {
        if (!isChecked()) {
            ToastUtil.toast(this, R.string.invalid_marked_reason_checked);
            return;
        } else if (mInvalidateFromType == FROM_TYPE_YUECHE) {
            if (!cbRule.isChecked()) {
                ToastUtil.toast(LibConfig.getContext(), "请阅读无效规则");
            } else {
                saveRemark();
            }
            return;
        }
        String message;
        if (mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER) {
            message = getString(R.string.dialog_invalid_prompt_msg);
        } else {
            message = getString(R.string.dialog_invalid_cus_msg);
        }

        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveRemark();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private boolean isChecked() {
        // Tests the joined reason names, so it reflects the latest selection delivered through
        // onSelect.
        return !(StringUtil.isBlanks(mReason));
    }

    @Override
    public void setInvalidReasonData(List<InvalidReasonBean> invalidReasonDatas) {
        // Refills in place the list instance handed to the adapter in initView, then redraws the
        // grid.
        mInvalidReasonDatas.clear();
        mInvalidReasonDatas.addAll(invalidReasonDatas);
        mInvalidationAdapter.notifyDataSetChanged();
    }

    @Override
    public void markCustomerInvalidSuccess() {
        // Returns RESULT_OK to the caller, with a boolean extra named data set to true.
        Intent intent = new Intent();
        intent.putExtra("data", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void markCydetecCustomerInvalidSuccess() {
        // Cydetec success shows a toast and finishes without setting a result.
        ToastUtil.toast(mContext, mContext.getString(R.string.has_marked_invalid));
        finish();
    }

    @Override
    public void markBusinessInvalidSuccess() {
        // Business success returns RESULT_OK with no extras.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorTaost(String message) {
        // Falls back to a generic message when the error text is blank.
        ToastUtil.toast(mContext, StringUtil.isBlanks(message) ? mContext.getString(R.string.something_wrong) : message);
    }
}
