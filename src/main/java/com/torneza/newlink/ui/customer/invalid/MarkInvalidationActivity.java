/*
 * Lets the user mark a customer or lead invalid. It reads the entry type and ids from the launch
 * arguments, asks the presenter for the reason list and shows it in a two-column grid through the
 * adapter. The adapter's listener keeps the joined names and ids of the chosen reasons in mReason
 * and mInvalidReason. On submit the activity checks that a reason is chosen, then either confirms
 * in a dialog or, for FROM_TYPE_YUECHE, requires the rule checkbox. saveRemark then sends the
 * request that matches the entry type, and the presenter calls the View methods at the end to fill
 * the list, report errors or finish.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkInvalidationActivity extends BaseActivity implements TextWatcher, MarkInvalidationContract.View {

    /**
     * Entry types read from "invalid_type"; they choose the layout tweaks and the presenter
     * request in saveRemark, where FROM_TYPE_TAOJIN and FROM_TYPE_YUECHE share one request.
     */
    public static final int FROM_TYPE_CUSTOMER = 1;
    public static final int FROM_TYPE_CYDETEC_CUSTOMER = 2;
    public static final int FROM_TYPE_BUSINESS = 3;
    public static final int FROM_TYPE_TAOJIN = 4;
    public static final int FROM_TYPE_YUECHE = 5;

    /**
     * Used only as the denominator of the remark counter, for example 12/200.
     */
    private static final int TOTAL_NUM = 200;

    @BindView(R.id.rlv_invalid_reason)
    RecyclerView mInvalidReasonRecycler;
    @BindView(R.id.et_remark)
    EditText mInvalidRemarkEt;
    @BindView(R.id.tv_num)
    TextView mInvalidNumTv;
    @BindView(R.id.cb_rule)
    CheckBox cbRule;
    @BindView(R.id.tv_notice_invalid)
    TextView tvNoticeInvalid;


    /**
     * The adapter holds this same list, so setInvalidReasonData refills it in place and only needs
     * notifyDataSetChanged, not a new setData.
     */
    private List<InvalidReasonBean> mInvalidReasonDatas;

    private MarkInvalidationAdapter mInvalidationAdapter;
    private MarkInvalidationPresenter presenter;
    /**
     * Joined names of the selected reasons, rebuilt on every selection; it stays null until the
     * first click, so isChecked fails until a reason is picked.
     */
    private String mReason;
    /**
     * Joined ids of the selected reasons; the Cydetec, Taojin and Yueche requests send these,
     * while the customer and business requests send the names in mReason.
     */
    private String mInvalidReason;
    private String mAllocationId;
    private String mCustomId;
    private String mCustomPhone;
    private String mChanceType;
    private String mChanceId;
    /**
     * 标记无效的入口类型，决定界面样式和提交的接口
     */
    private int mInvalidateFromType = -1;

    @Override
    protected void initIntentData(Bundle argument) {
        // The customer id comes from the "name" key and the phone from "query", so callers must
        // put them under those keys.
        mCustomId = argument.getString("name");
        mCustomPhone = argument.getString("query");
        // A missing type falls back to FROM_TYPE_CUSTOMER, and the later string keys fall back to
        // empty strings.
        mInvalidateFromType = argument.getInt("invalid_type", FROM_TYPE_CUSTOMER);
        mAllocationId = argument.getString("allocation_id", "");
        mChanceType = argument.getString("chance_type", "");
        mChanceId = argument.getString("chance_id", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event is recorded only when a customer id was passed.
        if (!StringUtil.isBlanks(mCustomId)) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/invaild", new DigActionParams.Builder().put("customerid", mCustomId).build());
        }
        setContentView(R.layout.activity_markinvalidation);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        presenter = new MarkInvalidationPresenter();
        presenter.onAttach(this);
        initView();
        intListeners();
        // The request comes after initView because the reply refills mInvalidReasonDatas, which
        // initView creates.
        presenter.requestInvalidReasonData(mInvalidateFromType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter callback checks mView for null before using it.
        presenter.onDetach();
    }

    private void initView() {
        // Two reasons per row; nested scrolling is off so the grid scrolls with its enclosing
        // container.
        mInvalidReasonRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        mInvalidReasonRecycler.setNestedScrollingEnabled(false);
        mInvalidReasonRecycler.addItemDecoration(new GridItemDecoration.Builder()
                .verticalSpace(DensityUtil.dip2px(mContext, 10))
                .startMargin(DensityUtil.dip2px(mContext, 15))
                .endMargin(DensityUtil.dip2px(mContext, 15))
                .build());
        mInvalidReasonDatas = new ArrayList<>();
        mInvalidationAdapter = new MarkInvalidationAdapter();
        mInvalidationAdapter.setData(mInvalidReasonDatas);

        // Only Yueche shows the rule checkbox and notice, uses its own hint and title, and
        // switches the adapter to multi-select; every other type keeps the adapter's single-select
        // default.
        if (mInvalidateFromType == FROM_TYPE_YUECHE) {
            Drawable drawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
            // setCompoundDrawables draws using the drawable's own bounds, so the 12dp square must
            // be set first.
            drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12));
            cbRule.setCompoundDrawables(drawable, null, null, null);
            tvNoticeInvalid.setVisibility(View.VISIBLE);
            cbRule.setVisibility(View.VISIBLE);
            mInvalidRemarkEt.setHint(R.string.tint_invalid_reason);
            setTitle("无效理由"); // 标记无效的标题本地处理 跟接口无关
            mInvalidationAdapter.setRadio(false); //设置多选
        } else {
            setTitle(R.string.mark_invalidation_title); // 标记无效的标题本地处理 跟接口无关
            tvNoticeInvalid.setVisibility(View.GONE);
            cbRule.setVisibility(View.GONE);
            mInvalidRemarkEt.setHint(R.string.pls_input_cause);
        }

        mInvalidReasonRecycler.setAdapter(mInvalidationAdapter);
        mInvalidRemarkEt.setText("");
    }

    private void intListeners() {
        mInvalidRemarkEt.addTextChangedListener(this);
        // Both strings are rebuilt from the full selected list on each click; for example,
        // selected reasons with ids 3 and 7 give mInvalidReason built from [3, 7], with the names
        // in the same order.
        mInvalidationAdapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
            @Override
            public void onSelect(List<InvalidReasonBean> datas) {
                List<String> ids = new ArrayList<>();
                List<String> reasons = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    ids.add(datas.get(i).id);
                    reasons.add(datas.get(i).name);
                }
                mReason = StringUtil.stringListToString(reasons);
                mInvalidReason = StringUtil.stringListToString(ids);
            }
        });
    }

    /**
     * Besides this annotation, the generated binding class wires both buttons to this method.
     */
    @OnClick({R.id.btn_back, R.id.btnSubmit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSubmit:
                showPromptDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The remark is trimmed before sending; a type outside 1 to 5 matches no branch and sends
     * nothing.
     */
    private void saveRemark() {
        String extra = StringUtil.trim(mInvalidRemarkEt.getText().toString());
        if (mInvalidateFromType == FROM_TYPE_CUSTOMER) {
            presenter.requestMarkCustomerInvalid(mCustomId, mReason, extra);
        } else if (mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER) {
            presenter.requestMarkCydetecCustomerInvalid(mAllocationId, mChanceType, mInvalidReason, extra);
        } else if (mInvalidateFromType == FROM_TYPE_BUSINESS) {
            presenter.requestMarkBusinessCustomerInvalid(mCustomPhone, mReason, extra);
        } else if (mInvalidateFromType == FROM_TYPE_TAOJIN || mInvalidateFromType == FROM_TYPE_YUECHE) {
            presenter.requestMarkTaojinInvalid(mChanceType, mChanceId, mInvalidReason, extra);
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
        // The counter counts the trimmed text, so typing "  ab " shows 2/200.
        mInvalidNumTv.setText(StringUtil.trim(mInvalidRemarkEt.getText().toString()).length() + "/" + TOTAL_NUM);
    }

    //标记无效弹框
    private void showPromptDialog() {
        // The check uses mReason for every type, even for types whose request sends the ids
        // instead.
        if (!isChecked()) {
            ToastUtil.toast(MarkInvalidationActivity.this, R.string.invalid_marked_reason_checked);
        } else {
            // Yueche skips the dialog and submits at once, but only when the rule box is ticked.
            if (mInvalidateFromType == FROM_TYPE_YUECHE) {
                if (cbRule.isChecked()) {
                    saveRemark();
                } else {
                    ToastUtil.toast(LibConfig.getContext(),"请阅读无效规则");
                }

            } else {
                // Cydetec customers get their own prompt text. Every other non-YUECHE type shares
                // the customer message.
                String message = mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER ? getString(R.string.dialog_invalid_prompt_msg) : getString(R.string.dialog_invalid_cus_msg);
                // Only the positive button submits; cancel just closes the dialog and keeps the
                // selection.
                new MyAlertDialog(MarkInvalidationActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveRemark();
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    private boolean isChecked() {
        return !StringUtil.isBlanks(mReason);
    }

    // *****************************Presenter回调*****************************/
    @Override
    public void setInvalidReasonData(List<InvalidReasonBean> invalidDatas) {
        // Replaces the contents rather than the list object, so the adapter's reference stays
        // valid.
        mInvalidReasonDatas.clear();
        mInvalidReasonDatas.addAll(invalidDatas);
        mInvalidationAdapter.notifyDataSetChanged();
    }

    @Override
    public void markCustomerInvalidSuccess() {
        // The customer path returns RESULT_OK with "data" set to true; the business path returns
        // RESULT_OK with no extras, and the Cydetec path only shows a toast and finishes.
        Intent intent = new Intent();
        intent.putExtra("data", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void markCydetecCustomerInvalidSuccess() {
        ToastUtil.toast(mContext, mContext.getString(R.string.has_marked_invalid));
        finish();
    }

    @Override
    public void markBusinessInvalidSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorTaost(String content) {
        // A blank message, including the "" the presenter passes for a null response, becomes the
        // generic error text.
        ToastUtil.toast(mContext, StringUtil.isBlanks(content) ? mContext.getString(R.string.something_wrong) : content);
    }
}
