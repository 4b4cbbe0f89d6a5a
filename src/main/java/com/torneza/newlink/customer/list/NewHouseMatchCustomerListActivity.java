/*
 * Loads the customers matched to the new-house project named by the "name" extra and lets the
 * agent mark each match as accurate or not. buildRequest asks for the list for the stored agent id
 * and that project, then fills the header count and the adapter. The adapter reports row actions
 * through onMatchSelect and asks for reloads through updataView. A not-accurate mark opens a
 * bottom sheet, rebuilt for each customer, where chosen reason tags and free text are gathered
 * into mSubmitReasons. A successful submit closes the sheet and reloads the list, and every
 * request is held by callManager until onDestroy clears it.
 */
package com.torneza.newlink.customer.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.MatchCustomerBean;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.torneza.newlink.libcore.view.flowlayout.TagFlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.adapter.TagAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 新房匹配客户列表
 */
public class NewHouseMatchCustomerListActivity extends BaseListActivity<NewHouseMatchCustomerBean> implements NewHouseMatchCustomerListAdapter.IMatchSelectListener, NewHouseMatchCustomerListAdapter.IUpdataViewListener{

    private CommonTextView tvBarLeft;
    private CommonTextView mSubmit, mCustomerNumTv;
    private String projectName;
    private NewHouseMatchCustomerListAdapter mAdapter;
    private BaseDialog sheetDialog;
    /**
     * Tag items for the sheet that was built last; initSheetDialog refills it in place and
     * myFlowTagAdapter is created over it.
     */
    private ArrayList<FlowTagItem> list = new ArrayList<>();
    private MyFlowTagAdapter myFlowTagAdapter;
    private TagFlowLayout tag_flow_lyt;
    /**
     * Reused buffer returned by getSelectTags, so every caller gets this same instance and each
     * call overwrites what an earlier call returned.
     */
    private ArrayList<String> selectTagsList = new ArrayList<>();
    /**
     * Reasons sent for a not-accurate mark; submit and cancel both clear it first so reasons from
     * an earlier sheet never carry over.
     */
    private ArrayList<String> mSubmitReasons = new ArrayList<>();
    /**
     * Holds every request started here so onDestroy can clear them together.
     */
    private CallManager callManager = new CallManager();


    @Override
    protected void initIntentData(Bundle bundle) {
        // The project name is used both by the adapter and by the list request.
        projectName = bundle.getString("name");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_match_customer);
    }

    @Override
    protected void init() {
        setTitle(R.string.newhouse_match);
        tvBarLeft = findViewById(R.id.tv_bar_left);
        tvBarLeft.setText("");

        mCustomerNumTv = findViewById(R.id.tv_match_customer_number);
        getListDelegate().enablePtr(false);
        // Row divider 0.6dp thick, converted to pixels for this screen.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color))
                .build());

    }

    @Override
    protected BaseListPageAdapter<NewHouseMatchCustomerBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        // The activity registers itself for both adapter callbacks, so row choices reach
        // onMatchSelect and reload requests reach updataView.
        mAdapter = new NewHouseMatchCustomerListAdapter(getContext(),projectName);
        mAdapter.setMatchSelectListener(this);
        mAdapter.setUpdataViewListener(this);

        return mAdapter;
    }

    @Override
    public void buildRequest() {
        // The call is added to callManager before it is enqueued, so onDestroy covers it even
        // while it is still in flight.
        callManager.addCall(ApiClient.create(CustomerApi.ListApi.class).getMatchCustomerList(BaseSharedPreferences.getAgentId(),projectName)).enqueue(new SimpleCallback<Result<MatchCustomerBean>>() {
            @Override
            public void onResponse(HttpCall<Result<MatchCustomerBean>> call, Result<MatchCustomerBean> response) {
                // If hasData() is false the response body is not read and error(false) is shown; a
                // network failure shows error(true) instead.
                if (hasData()) {
                    refreshListHeader(response.data.count);
                    setDatas(response.data.list, false);
                } else {
                    error(false);
                }

            }

            @Override
            protected void onNetworkError(HttpCall<Result<MatchCustomerBean>> call, Throwable t) {
                error(true);
            }

        });
    }

    /**
     * A count of "0" blanks the header; any other value, for example "12", is formatted into the
     * header string, and a null count also takes the formatted branch.
     */
    private void refreshListHeader(String count) {
        if (TextUtils.equals("0", count)){
            mCustomerNumTv.setText("");
        }else {
            mCustomerNumTv.setText(getResources().getString(R.string.match_customer_list_header,count));
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cleared before the base class finishes teardown.
        callManager.clear();
        super.onDestroy();
    }

    @Override
    public void onMatchSelect(String selectStr, NewHouseMatchCustomerBean matchCustomerBean) {
        // The sheet is rebuilt for every choice, even an accurate one, so sheetDialog always
        // belongs to the customer last chosen and the success path can dismiss it.
        initSheetDialog(matchCustomerBean);
        // "accurate" submits result 2 at once with no reasons, "no_accurate" shows the sheet, and
        // any other string only builds the sheet.
        if (TextUtils.equals("accurate", selectStr)) {
            //精准提交
            submitMatchResult(2, matchCustomerBean, null);
        }
        if (TextUtils.equals("no_accurate", selectStr)) {
            //非精准(手动打开底部浮层)
            sheetDialog.show();
        }
    }

    private void initSheetDialog(NewHouseMatchCustomerBean matchCustomerBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_newhouse_customer_no_match_reason, null);
        CommonTextView cancel = view.findViewById(R.id.btn_cancel);
        mSubmit = view.findViewById(R.id.btn_submit);
        MyEditText inputReason = view.findViewById(R.id.et_remark_content);
        tag_flow_lyt = view.findViewById(R.id.fl_partner_name_container);

        // The tag list is cleared for every sheet and filled when the bean has at least one reason,
        // so a bean with none shows no tags rather than the previous customer's.
        list.clear();
        // A reason's isChecked becomes selected 1 or 0, which getView reads to pick the
        // highlighted or grey style.
        if (matchCustomerBean != null && matchCustomerBean.feadbackReason != null && matchCustomerBean.feadbackReason.size() > 0) {
            for (NewHouseMatchCustomerBean.CheckReason feadbackReason : matchCustomerBean.feadbackReason) {
                FlowTagItem flowTagItem = new FlowTagItem();
                flowTagItem.name = feadbackReason.title;
                if (feadbackReason.isChecked) {
                    flowTagItem.setSelected(1);
                } else {
                    flowTagItem.setSelected(0);
                }
                list.add(flowTagItem);
            }
        }
        myFlowTagAdapter = new MyFlowTagAdapter(list);
        tag_flow_lyt.setAdapter(myFlowTagAdapter);

        // A tag click only redraws the tags and returns false.
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                myFlowTagAdapter.notifyDataChanged();
                return false;
            }
        });

        //监听tag改变
        tag_flow_lyt.setOnTagDataChangedListener(new TagFlowLayout.OnTagDataChangedListener() {
            @Override
            public void onTagChanged() {
                // The submit text takes the theme colour when any tag is selected; with no tags it
                // turns grey only if the text box is also empty.
                if (myFlowTagAdapter.getSelectTags() != null && myFlowTagAdapter.getSelectTags().size() > 0) {
                    mSubmit.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
                } else {
                    if (TextUtils.isEmpty(inputReason.getText().toString())) {
                        mSubmit.setTextColor(getResources().getColor(R.color.color_9297A6));
                    }
                }
            }
        });
        //监听输入改变
        inputReason.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Mirrors the tag listener: any text lights the submit button, and clearing the
                // text greys it only when no tag is selected.
                if (!TextUtils.isEmpty(s)) {
                    mSubmit.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
                } else {
                    if (myFlowTagAdapter.getSelectTags() == null || myFlowTagAdapter.getSelectTags().size() == 0) {
                        mSubmit.setTextColor(getResources().getColor(R.color.color_9297A6));
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the gathered reasons and closes the sheet only while it is showing.
                if (sheetDialog != null && sheetDialog.isShowing()) {
                    mSubmitReasons.clear();
                    sheetDialog.dismiss();
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected tag names come first and the typed text last; tags "A" and "B" with
                // text "far" give ["A", "B", "far"]. With nothing chosen, a toast asks for a
                // reason and no request is sent.
                mSubmitReasons.clear();
                mSubmitReasons.addAll(myFlowTagAdapter.getSelectTags());
                String inputTxt = inputReason.getText().toString();
                if (!TextUtils.isEmpty(inputTxt)) {
                    mSubmitReasons.add(inputTxt);
                }
                if (mSubmitReasons.size() > 0) {
                    submitMatchResult(1, matchCustomerBean, mSubmitReasons);
                } else {
                    ToastUtil.toast(getContext(), getResources().getString(R.string.dialog_input_reason));
                }

            }
        });

        // A new dialog is made for each sheet and replaces the reference to the previous one.
        sheetDialog = new BaseDialog(this);
        sheetDialog.setGravity(Gravity.BOTTOM);
        sheetDialog.setContentView(view);
    }

    /**
     * 提交
     * checkResult  1-不精准 2-精准
     * feadbackReason  不精准原因列表以及备注信息
     */
    private void submitMatchResult(int checkResult, NewHouseMatchCustomerBean matchCustomerBean, List<String> feadbackReason) {
        // A null bean sends nothing.
        if (matchCustomerBean == null) return;
        HttpCall<Result> httpCall;
        // Result 1 sends the reasons as JSON from DataUtil.toJson; any other result sends null in
        // their place.
        if (checkResult == 1) {
            //不精准
            httpCall = ApiClient.create(CustomerApi.ListApi.class)
                    .checkCustomerMatch(matchCustomerBean.projectName, matchCustomerBean.customerId, matchCustomerBean.nhCustomerId,
                            matchCustomerBean.agentId, matchCustomerBean.custRank, checkResult, DataUtil.toJson(feadbackReason));
        } else {
            //精准
            httpCall = ApiClient.create(CustomerApi.ListApi.class)
                    .checkCustomerMatch(matchCustomerBean.projectName, matchCustomerBean.customerId, matchCustomerBean.nhCustomerId,
                            matchCustomerBean.agentId, matchCustomerBean.custRank, checkResult, null);
        }

        callManager.addCall(httpCall).enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // Only errno 0 closes the sheet and reloads the list; any other response leaves
                // the sheet open as it was.
                if (response != null && response.errno == 0) {
                    sheetDialog.dismiss();
                    buildRequest();
                }
            }
        });
    }

    /**
     * 重新加载列表
     */
    @Override
    public void updataView() {
        // A reload requested by the adapter repeats the full list request.
        buildRequest();
    }

    /**
     * The inner adapter reads the activity's tag_flow_lyt and selectTagsList, so it is only valid
     * for the sheet that was built last.
     */
    class MyFlowTagAdapter extends TagAdapter<FlowTagItem> {
        public MyFlowTagAdapter(List<FlowTagItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FlowTagItem items) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_newhouse_match_reason, parent, false);
            RelativeLayout mItemRelative = view.findViewById(R.id.rl_newhouse_match_reason_item);
            CommonTextView mItemName = view.findViewById(R.id.tv_newhouse_match_reason_name);
            mItemName.setText(items.getName());

            // Selection value 1 draws the themed tag background and theme text colour; any other
            // value draws the grey tag.
            if (items.getSelected() == 1) {
                mItemRelative.setBackgroundDrawable(ThemeHelper.getDrawable(mContext, R.attr.theme_selector_tags));
                mItemName.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
            } else {
                mItemRelative.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
                mItemName.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            }
            return view;
        }

        /**
         * 找出所有选中的标签
         */
        public ArrayList<String> getSelectTags() {
            // Selection is read from tag_flow_lyt, not from the items' own selected flags, so it
            // reflects the taps made in the sheet.
            selectTagsList.clear();
            List<FlowTagItem> selectTasList = tag_flow_lyt.getSelectTasList();
            for (FlowTagItem item : selectTasList) {
                selectTagsList.add(item.getName());
            }
            return selectTagsList;
        }
    }
}
