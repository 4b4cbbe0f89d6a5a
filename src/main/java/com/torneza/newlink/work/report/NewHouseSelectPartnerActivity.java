/*
 * Lets the user pick agents from a paged, searchable list and hands the picks back to the calling
 * screen. initIntentData reads the caller mode (from, sent as an int or, by Flutter, as a string),
 * any pick limit and the agents already picked. getDatas loads either the recommended list or
 * search results, and handleAssistData copies each load into lvDatas and ticks rows whose id
 * matches a picked tag. The picks live in flowLytTags, which the row click callback, the tag strip
 * and the tag click handler all change, and each change is followed by refreshing the strip's
 * visibility and both adapters. savePartners packs flowLytTags into the result in a shape chosen
 * by from.
 */
package com.torneza.newlink.work.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.TagFlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.adapter.TagAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择陪看人员 / 合作经纪人
 *
 * from : 需要兼容flutter传递过来的字符串参数
 *  1007 为业绩统计页面
 */
public class NewHouseSelectPartnerActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener {
    public static final int MAX_ADD_PEOPLE_SIZE = 5; //陪勘人员一次最多可以选择5个人
    public static final int FROM_NEW_REPORT_ACTIVITY = 1000;// （陪勘人员--名字教保留）
    public static final int FROM_RECORD_COOPEARATION_AGENT = 1002; //合作经纪人列表
    public static final int FROM_RECORD_LOOK_BY_AGENT = 1001; //晾看记录列表
    public static final int FROM_PERFORMANCE = 1007;  // 业绩统计页面
    public static final String MAX_SELECTED_COUNT = "max_selected_peikan_count";  // 最多可选陪看人数的参数键
    public static final String FROM_PAGE_NAME = "pageName";
    public static final String FLOWLYT_TAGS = "flowLytTags";
    private CommonTextView tv_cancel; //清空
    private CommonTextView btn_save;
    private CommonTextView tv_titile_name;
    private EditText et_search;
    private ImageView btn_clear;
    /**
     * Caller mode; it decides which extras initIntentData reads and savePartners writes, and which
     * title and search type initView picks.
     */
    private int from; // 1000:陪勘人员； 1001:晾看记录人员 ；1002:合作经纪人列表,主要是支持兼容FLutter的
    private TagFlowLayout tag_flow_lyt;
    private RelativeLayout rl_flow_layout_all;
    protected LayoutInflater mInflater; //布局映射
    /**
     * Most picks allowed; it stays 0, meaning no limit in onItemClick, unless the record screens
     * send one or the assist visit page forces 1.
     */
    private int maxPeiKanSelected;
    /**
     * Row index sent by the record screens and returned unchanged as the "index" extra, so the
     * caller knows which row the picks belong to.
     */
    private int position;
    /**
     * Agents picked so far, shown as tags and returned by savePartners.
     */
    private ArrayList<NewHouseAgentItem> flowLytTags = new ArrayList<>();
    /**
     * Rows of the most recent load; handleAssistData replaces them rather than appending.
     */
    private ArrayList<NewHouseAgentItem> lvDatas;
    /**
     * Search type sent with the search request: 2 for look records, 1 for every other mode.
     */
    private int type;
    private String query;

    private boolean isDerect; // 是否直接就是业绩统计页面用过来的。

    private int roleId;
    private String url;
    private String fromPageName;
    /**
     * 是从flutter 下来的
     */
    boolean  jumpFromFlutter = false;

    private MyFlowTagAdapter mTagAdapter;
    /**
     * True while results should come from the typed keyword rather than the recommended list; the
     * clear button resets it.
     */
    private boolean mIsSearchClick = false;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        initView();
        lvDatas = new ArrayList<>();
        mTagAdapter = new MyFlowTagAdapter(flowLytTags);
        tag_flow_lyt.setAdapter(mTagAdapter);
        setFlowLayoutVisibleState();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press does not fire twice;
                // returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    mIsSearchClick = true;
                    getSearchSuggests();
                }
                return false;
            }
        });

        // 已选经纪人标签的时候，选中的一个标签点击直接删除。
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TagFlowLayout mFlowLayout = (TagFlowLayout) parent;
                // Tag objects can be different instances from the list rows, so matching rows are
                // found by id and unticked before the tag is dropped.
                NewHouseAgentItem agentItem = flowLytTags.get(position); //此刻的agentItem是提出来然后删除的；
                for (NewHouseAgentItem item : lvDatas) { //如果列表中存在这个数据，就把列表中该item的选中状态取消
                    if(StringUtil.isNotEmpty(item.id) && item.id.equals(agentItem.id)) {
                        item.setSelected(0);
                    }
                }
                flowLytTags.remove(agentItem);
                setFlowLayoutVisibleState();
                mTagAdapter.notifyDataChanged();
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });

    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        return new NewHouseSelectPartnerAdapter(this,this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_select_partner);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            from = bundle.getInt("from");
            // Flutter sends from as a string, so getInt yields 0; the string is parsed instead,
            // and a nonzero result marks the call as coming from Flutter.
            if (from == 0) { //如果from获取为0，
                from = SafeParseUtil.parseInt(bundle.getString("from"));
                if (from != 0) {
                    jumpFromFlutter = true;
                }
            }
            fromPageName = bundle.getString(FROM_PAGE_NAME); //来源页面名称

            // Record screens send a row index and a pick limit, the performance screen sends flags
            // that are echoed back on save, and the assist visit page allows a single pick.
            if(from == FROM_RECORD_LOOK_BY_AGENT || from == FROM_RECORD_COOPEARATION_AGENT){
                position = bundle.getInt("index");
                maxPeiKanSelected = bundle.getInt(MAX_SELECTED_COUNT);
            }else if(from == FROM_PERFORMANCE){
                isDerect = bundle.getBoolean("isDerectPerformance");
                roleId = bundle.getInt("roleId");
            } else if (TextUtils.equals(fromPageName, "assistVisit")) {
                maxPeiKanSelected = 1;
            }

            // Picks may arrive as a Serializable list or as a JSON string under the same key; a
            // failed cast is ignored, the JSON form is tried next, and an empty list is the last
            // fallback.
            try {
                flowLytTags = (ArrayList) bundle.getSerializable(FLOWLYT_TAGS);
            } catch (Exception e){}
            if(flowLytTags == null || flowLytTags.size() == 0){
                flowLytTags = (ArrayList) DataUtil.fromJson(bundle.getString(FLOWLYT_TAGS), new TypeToken<List<NewHouseAgentItem>>() {
                }.getType());
            }
            if (flowLytTags == null) {
                flowLytTags = new ArrayList<>();

            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Pull to refresh is off; reloads come only from search and clear.
        mRefreshView.setEnabled(false);
        rl_flow_layout_all = (RelativeLayout) findViewByIdExt(R.id.rl_flow_layout_all);
        tag_flow_lyt = (TagFlowLayout) findViewByIdExt(R.id.fl_partner_name_container);
        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_save = (CommonTextView) findViewByIdExt(R.id.tv_bar_right);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText(R.string.save);
        btn_save.setOnClickListener(this);
        tv_cancel = (CommonTextView) findViewByIdExt(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_titile_name = (CommonTextView) findViewByIdExt(R.id.tv_title);
        tv_titile_name.setVisibility(View.VISIBLE);
        // Both the title and the search type depend on from, so it must already hold the caller's
        // value here.
        if(from == FROM_RECORD_LOOK_BY_AGENT){
            tv_titile_name.setText(R.string.title_select_record);
            type = 2;
        }else {
            type = 1;
            tv_titile_name.setText(R.string.title_select_partner);
        }
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data,R.string.update_condition_search_prompt);
    }

    /**
     * 已有选中人员时，设置列表默认选中状态
     *
     * @param datas
     */
    private void setDefaultState(ArrayList<NewHouseAgentItem> datas) {
        // Compares every tag with every row by id and marks both sides selected; for example, a
        // tag with id "7" ticks row "7" in the new load, since fresh rows get their ticks only
        // from this match.
        for (int i = 0; i < flowLytTags.size(); i++) {
            for (int j = 0; j < (lvDatas.size()); j++) {
                if (TextUtils.equals(flowLytTags.get(i).id, lvDatas.get(j).id)) {
                    flowLytTags.get(i).setSelected(1);
                    lvDatas.get(j).setSelected(1);
                }
            }
        }
    }


    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence chars, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence chars, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear icon shows only while the trimmed text is non-empty.
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
                return;
            }
            btn_clear.setVisibility(View.GONE);
        }
    };

    /**
     * 回车搜索
     */
    private void getSearchSuggests() {
        // An empty field does nothing; otherwise the keyboard is hidden and the list reloads in
        // search mode.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            SoftInputUtil.hideSoftInput(mContext);
            mIsSearchClick = true;
            onLoadingRefresh();
        }
    }

    /**
     * Last request sent; kept so a new search or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;

    @Override
    protected void getDatas() {
        // Pages hold 20 rows, so page index 2 starts at offset 40.
        int pageStart = getPageIndex() * 20;

        if (mIsSearchClick) {
            String searchKey = et_search.getText().toString();
            // A pending request is cancelled before a new search so the older search does not keep
            // running alongside it.
            if(listCall != null) {
                listCall.cancel();
            }
            listCall = ApiClient.create(WorkApi.ReportApi.class).getNewHouseAddPartnerSearchList(searchKey,pageStart,20,type);
        } else {
            //推荐列表
            listCall = ApiClient.create(WorkApi.ReportApi.class).getNewHouseAddPartnerList(pageStart, 20);
        }
        handleCall(listCall);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleAssistData(List<NewHouseAgentItem> data, int orderBy) {
        // Clearing first means lvDatas holds only this load's rows, so ticks on earlier rows are
        // not carried over.
        lvDatas.clear();
        if (data != null) {
            lvDatas.addAll(data);

            if (flowLytTags != null && flowLytTags.size() > 0) {  //选中跳转过来的标签遍历后设置默认选中
                setDefaultState(lvDatas);
            }
            setFlowLayoutVisibleState();
            mTagAdapter.notifyDataChanged();
        } else {
            setFlowLayoutVisibleState();
        }
    }


    /**
     * 显示或者隐藏已选陪勘人员所在的tag容器
     */
    private void setFlowLayoutVisibleState() {
        // The tag container is shown only while at least one agent is picked.
        if (flowLytTags != null && flowLytTags.size() != 0) {
            rl_flow_layout_all.setVisibility(View.VISIBLE);
        } else {
            rl_flow_layout_all.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            savePartners();
        } else if (id == R.id.tv_cancel) {
            deleteAllSelectedAgent();
        } else if (id == R.id.btn_clear) {
            // Emptying the text also leaves search mode and reloads the recommended list.
            et_search.setText("");
            mIsSearchClick = false;
            onLoadingRefresh();
        }
    }



    /**
     * Unticks every loaded row and drops all tags, then refreshes the strip and both adapters.
     */
    private void deleteAllSelectedAgent() {
        //让全部的设置成为未选中状态，先遍历 lvDatas 每个都设置为不选中状态。
        for (NewHouseAgentItem agentItem : lvDatas) {
            agentItem.setSelected(0);
        }
        flowLytTags.clear();
        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }


    public void savePartners() {
        rl_flow_layout_all.setVisibility(View.GONE);


        Intent data = new Intent();

        // Record screens get the list plus their row index, the performance screen gets the list
        // plus its two flags, and any other caller except assist visit gets just the list.
        if(from == FROM_RECORD_LOOK_BY_AGENT || from == FROM_RECORD_COOPEARATION_AGENT){
            data.putExtra(FLOWLYT_TAGS, flowLytTags);
            data.putExtra("index", position);
        }else if(from == FROM_PERFORMANCE){
            data.putExtra(FLOWLYT_TAGS, flowLytTags);
            data.putExtra("isDerectPerformance", isDerect);
            data.putExtra("roleId", roleId);
        } else if (TextUtils.equals(fromPageName, "assistVisit")) {
            Bundle bundle = new Bundle();
            if (CollectionUtil.isNotEmpty(flowLytTags)) {
                bundle.putString("usercode", flowLytTags.get(0).usercode);
                bundle.putString("ucid", flowLytTags.get(0).id);
                bundle.putString("name", flowLytTags.get(0).name);
                bundle.putString("mobile", flowLytTags.get(0).mobile);
            }
            data.putExtras(bundle);
        }else {
            data.putExtra(FLOWLYT_TAGS, flowLytTags);
        }

        // Flutter callers with at least one pick get only a JSON ListVo under "data_json"; this
        // replaces the whole intent, so index or performance extras are not sent. With no picks
        // the intent built above is returned.
        if(jumpFromFlutter) {
            if (flowLytTags != null && flowLytTags.size() != 0) {
                ListVo<NewHouseAgentItem> listVo = new ListVo<>();
                listVo.voList = flowLytTags;
                data = new Intent();
                data.putExtra("data_json", DataUtil.toJson(listVo));
            }
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    public void onItemClick(int position, Object object, View view) {
        final NewHouseAgentItem data = (NewHouseAgentItem) object;
        // The limit is checked only when adding: with a limit of 1 and one pick, tapping an
        // unpicked row shows a toast and stops, while tapping a picked row still unpicks it.
        if(maxPeiKanSelected > 0){
            if(flowLytTags.size() >= maxPeiKanSelected && data.getSelected() == 0){
                ToastUtil.toast(getContext(), "陪看人最多" + maxPeiKanSelected + "个");
                return;
            }
        }
        if(data.getSelected() == 0){
            mAdapter.notifyDataSetChanged();
        }
        // Toggles between 0 and 1; a pick is appended to the tags, an unpick removes tags by id.
        data.setSelected(data.getSelected() == 1 ? 0 : 1);
        if (data.getSelected() == 1) {
            flowLytTags.add(data);
        } else {
            //回显时列表中的元素与已选标签不是同一对象，直接remove元素不起作用，因此需要根据ID匹配
            for (int i = 0;i < flowLytTags.size();i++){
                if(data.id.equals(flowLytTags.get(i).id)) {
                    flowLytTags.remove(i);
                }
            }
        }
        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running before the screen goes away.
        if(listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds one tag view per picked agent for the flow layout above the list.
     */
    class MyFlowTagAdapter extends TagAdapter<NewHouseAgentItem> {
        public MyFlowTagAdapter(List<NewHouseAgentItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, NewHouseAgentItem agentItem) {
            View view = LayoutInflater.from(NewHouseSelectPartnerActivity.this).inflate(R.layout.item_newhouse_select_partner_name, parent, false);
            RelativeLayout mRelativeLayout = view.findViewById(R.id.rl_newhouse_select_partner_name_item);
            CommonTextView mTextView = view.findViewById(R.id.tv_newhouse_select_partner_name);
            mTextView.setText(agentItem.getName());
            // A tag whose item is not marked selected is still inflated but its content is hidden.
            if (agentItem.getSelected() == 0) {
                mRelativeLayout.setVisibility(View.GONE);
            } else {
                mRelativeLayout.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Names of the tags the flow layout reports as selected, looked up by index in this
         * adapter.
         */
        public ArrayList<String> getSelectTags() {
            ArrayList<String> names = new ArrayList<>();
            for (int index : tag_flow_lyt.getSelectedList()) {
                NewHouseAgentItem item = getItem(index);
                names.add(item.getName());
            }
            return names;
        }

    }
}
