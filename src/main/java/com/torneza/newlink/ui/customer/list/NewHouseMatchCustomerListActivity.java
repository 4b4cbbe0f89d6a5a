/*
 * Lists customers matched to one project and lets the user rate each match as accurate or not.
 * buildRequest fetches the list for the stored agent id and project name and fills the header
 * count. The adapter reports a choice through onMatchSelect. "accurate" submits right away with
 * type 2, while "no_accurate" opens a bottom sheet of reason tags and free text that submits with
 * type 1. A successful submit closes the sheet and reloads the list. All requests go through one
 * CallManager, which is cleared when the activity is destroyed.
 */
package com.torneza.newlink.ui.customer.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.torneza.newlink.libcore.view.flowlayout.TagFlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.adapter.TagAdapter;
import com.torneza.newlink.ui.customer.model.MatchCustomerBean;
import com.torneza.newlink.ui.house.model.NewHouseMatchCustomerBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the adapter's listener for match choices and for view refresh requests.
 */
public class NewHouseMatchCustomerListActivity extends BaseListActivity<NewHouseMatchCustomerBean> implements NewHouseMatchCustomerListAdapter.IMatchSelectListener,
        NewHouseMatchCustomerListAdapter.IUpdataViewListener {
    private CommonTextView tvBarLeft;
    private CommonTextView mCustomerNumTv;
    private CommonTextView mSubmit;
    private TagFlowLayout tag_flow_lyt;
    private MyFlowTagAdapter myFlowTagAdapter;
    private BaseDialog sheetDialog;
    /**
     * Tag items for the sheet currently built; the same list object is refilled for each bean.
     */
    private ArrayList<FlowTagItem> list = new ArrayList<>();
    /**
     * Shared buffer that getSelectTags clears and refills on every call, so a caller that keeps
     * the result must copy it, as the submit handler does.
     */
    private ArrayList<String> selectTagsList = new ArrayList<>();
    private String projectName;
    private NewHouseMatchCustomerListAdapter mAdapter;
    /**
     * Reasons for a "not accurate" submit: the selected tag titles followed by any typed text.
     */
    private ArrayList<String> mSubmitReasons = new ArrayList<>();
    /**
     * Tracks every request started here so onDestroy can clear them together.
     */
    private CallManager callManager = new CallManager();

    @Override
    protected void initIntentData(Bundle bundle) {
        projectName = bundle.getString("name");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_match_customer);
    }

    @Override
    protected void init() {
        setTitle(R.string.newhouse_match);
        tvBarLeft = (CommonTextView) findViewById(R.id.tv_bar_left);
        tvBarLeft.setText("");
        mCustomerNumTv = (CommonTextView) findViewById(R.id.tv_match_customer_number);
        // Pull-to-refresh is off; the list reloads only through buildRequest, after a successful
        // submit or an updataView call.
        getListDelegate().enablePtr(false);
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color))
                .build());
    }

    @Override
    protected BaseListPageAdapter<NewHouseMatchCustomerBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        mAdapter = new NewHouseMatchCustomerListAdapter(getContext(), projectName);
        mAdapter.setMatchSelectListener(this);
        mAdapter.setUpdataViewListener(this);
        return mAdapter;
    }

    @Override
    public void buildRequest() {
        callManager.addCall(ApiClient.create(CustomerApi.ListApi.class).getMatchCustomerList(BaseSharedPreferences.getAgentId(), projectName))
                .enqueue(new SimpleCallback<Result<MatchCustomerBean>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<MatchCustomerBean>> call, Throwable t) {
                        error(true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<MatchCustomerBean>> call, Result<MatchCustomerBean> response) {
                        // A response with data replaces the header count and the list. Otherwise
                        // error(false) is shown, while a network failure reports error(true).
                        if (hasData()) {
                            refreshListHeader(response.data.count);
                            setDatas(response.data.list, false);
                        } else {
                            error(false);
                        }
                    }
                });
    }

    private void refreshListHeader(String customerCount) {
        // Only the exact string "0" blanks the header; for example, "12" fills the
        // match_customer_list_header template.
        if (TextUtils.equals("0", customerCount)) {
            mCustomerNumTv.setText("");
        } else {
            mCustomerNumTv.setText(getResources().getString(R.string.match_customer_list_header, customerCount));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the tracked requests before the activity goes away.
        callManager.clear();
        super.onDestroy();
    }

    @Override
    public void onMatchSelect(String type, NewHouseMatchCustomerBean bean) {
        // The sheet is rebuilt on every choice, even "accurate", so its submit button is bound to
        // this bean. Any type other than the two checked below only rebuilds the sheet.
        initSheetDialog(bean);
        if (TextUtils.equals("accurate", type)) {
            submitMatchResult(2, bean, null);
        }
        if (TextUtils.equals("no_accurate", type)) {
            sheetDialog.show();
        }
    }

    /**
     * 不准理由dialog
     */
    private void initSheetDialog(NewHouseMatchCustomerBean bean) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_newhouse_customer_no_match_reason, null);
        CommonTextView btnCancel = (CommonTextView) sheetView.findViewById(R.id.btn_cancel);
        mSubmit = (CommonTextView) sheetView.findViewById(R.id.btn_submit);
        MyEditText inputReason = (MyEditText) sheetView.findViewById(R.id.et_remark_content);
        tag_flow_lyt = (TagFlowLayout) sheetView.findViewById(R.id.fl_partner_name_container);
        // Cleared for every sheet, so a bean with no reasons shows no tags of the previous bean.
        list.clear();
        // Each feedback reason of the bean becomes a tag, preselected (1) when isChecked is set. A
        // bean without reasons gets an empty tag area.
        if (bean != null && bean.feadbackReason != null && bean.feadbackReason.size() > 0) {
            for (NewHouseMatchCustomerBean.CheckReason checkReason : bean.feadbackReason) {
                FlowTagItem flowTagItem = new FlowTagItem();
                flowTagItem.name = checkReason.title;
                if (checkReason.isChecked) {
                    flowTagItem.setSelected(1);
                } else {
                    flowTagItem.setSelected(0);
                }
                list.add(flowTagItem);
            }
        }
        myFlowTagAdapter = new MyFlowTagAdapter(list);
        tag_flow_lyt.setAdapter(myFlowTagAdapter);
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Redraws every tag so the selected and unselected styles follow the click;
                // returning false leaves the click to the layout's own handling.
                myFlowTagAdapter.notifyDataChanged();
                return false;
            }
        });
        tag_flow_lyt.setOnTagDataChangedListener(new TagFlowLayout.OnTagDataChangedListener() {
            @Override
            public void onTagChanged() {
                // The submit text uses the theme color when any tag is selected. It turns grey
                // only when no tag is selected and the text box is empty as well, and the text
                // watcher below applies the same rule from the other side.
                if (myFlowTagAdapter.getSelectTags() != null && myFlowTagAdapter.getSelectTags().size() > 0) {
                    mSubmit.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_app_base_color));
                } else {
                    if (TextUtils.isEmpty(inputReason.getText().toString())) {
                        mSubmit.setTextColor(getResources().getColor(R.color.color_9297A6));
                    }
                }
            }
        });

        inputReason.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    mSubmit.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_app_base_color));
                } else {
                    if (myFlowTagAdapter.getSelectTags() == null || myFlowTagAdapter.getSelectTags().size() == 0) {
                        mSubmit.setTextColor(getResources().getColor(R.color.color_9297A6));
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sheetDialog != null && sheetDialog.isShowing()) {
                    // Cancelling drops any collected reasons, so the next sheet starts empty.
                    mSubmitReasons.clear();
                    sheetDialog.dismiss();
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reasons are rebuilt on every tap: for example, two selected tags plus "too
                // far" give three entries sent as type 1. With no tag and no text, only a toast is
                // shown.
                mSubmitReasons.clear();
                mSubmitReasons.addAll(myFlowTagAdapter.getSelectTags());
                String inputStr = inputReason.getText().toString();
                if (!TextUtils.isEmpty(inputStr)) {
                    mSubmitReasons.add(inputStr);
                }
                if (mSubmitReasons.size() > 0) {
                    submitMatchResult(1, bean, mSubmitReasons);
                } else {
                    ToastUtil.toast(getContext(), getResources().getString(R.string.dialog_input_reason));
                }
            }
        });

        sheetDialog = new BaseDialog(this);
        sheetDialog.setGravity(Gravity.BOTTOM);
        sheetDialog.setContentView(sheetView);
    }

    /**
     * Draws each reason tag; a selected value of 1 gets the themed background and text color, and
     * anything else gets the grey style.
     */
    class MyFlowTagAdapter extends TagAdapter<FlowTagItem> {

        public MyFlowTagAdapter(List<FlowTagItem> names) {
            super(names);
        }

        @Override
        public View getView(FlowLayout parent, int position, FlowTagItem name) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_newhouse_match_reason, parent, false);
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_newhouse_match_reason_item);
            CommonTextView tvName = (CommonTextView) v.findViewById(R.id.tv_newhouse_match_reason_name);
            tvName.setText(name.getName());
            if (name.getSelected() == 1) {
                rlItem.setBackgroundDrawable(ThemeHelper.getDrawable(mContext, R.attr.theme_selector_tags));
                tvName.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
            } else {
                rlItem.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            }
            return v;

        }

        /**
         * Selection is read from the flow layout's selected list, not from the items' selected
         * flags, and collected into the shared selectTagsList.
         */
        public ArrayList<String> getSelectTags() {
            selectTagsList.clear();
            for (FlowTagItem flowTagItem : tag_flow_lyt.getSelectTasList()) {
                selectTagsList.add(flowTagItem.getName());
            }
            return selectTagsList;
        }
    }

    private void submitMatchResult(int type, NewHouseMatchCustomerBean bean, List<String> reason) {
        // A null bean is ignored and no request is sent.
        if (bean == null) {
            return;
        }
        HttpCall<Result> httpCall;
        // Type 1 ("not accurate") sends the reasons as JSON; type 2 ("accurate") sends no reason.
        if (type == 1) {
            httpCall = ApiClient.create(CustomerApi.ListApi.class).checkCustomerMatch(bean.projectName, bean.customerId, bean.nhCustomerId, bean.agentId, bean.custRank, type, DataUtil.toJson(reason));
        } else {
            httpCall = ApiClient.create(CustomerApi.ListApi.class).checkCustomerMatch(bean.projectName, bean.customerId, bean.nhCustomerId, bean.agentId, bean.custRank, type, null);
        }
        callManager.addCall(httpCall).enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // Only errno 0 counts as success. The sheet exists here because onMatchSelect
                // builds it before any submit, so it is dismissed and the list is fetched again.
                if (response.errno == 0) {
                    sheetDialog.dismiss();
                    buildRequest();
                }
            }
        });
    }

    @Override
    public void updataView() {
        buildRequest();
    }
}
