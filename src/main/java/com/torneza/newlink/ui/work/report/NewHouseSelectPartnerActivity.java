/*
 * Paged screen for picking partner agents. getDatas fetches 20 agents per page from ReportApi: a
 * name search after Enter, or the full list otherwise. The chosen agents live in flowLytTags, are
 * drawn as tags in a TagFlowLayout, and are mirrored by a selected flag of 0 or 1 on the list
 * rows. Row taps, tag taps and the clear-all button each update both sides and then refresh both
 * adapters. Save returns flowLytTags under FLOWLYT_TAGS, plus origin-specific extras, through
 * setResult.
 */
package com.torneza.newlink.ui.work.report;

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

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.TagFlowLayout;
import com.torneza.newlink.libcore.view.flowlayout.adapter.TagAdapter;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭档选择界面(列表+快速搜索+手工)
 */
public class NewHouseSelectPartnerActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener {
    /** 从新建报备界面过来 */
    public static final int FROM_NEW_REPORT_ACTIVITY = 1000;
    /**
     * 从业绩协作界面过来
     */
    public static final int FROM_PERFORMANCE = 1007;
    /**
     * 从记录协作人界面列表过来
     */
    public static final int FROM_RECORD_COOPEARATION_AGENT = 1002;
    /** 从选择到访记录过来（指派、协作、意向） */
    public static final int FROM_RECORD_LOOK_BY_AGENT = 1001;
    /** 查询的搜索框 */
    private EditText et_search;
    /**
     * 拿到输入搜索内容
     */
    private String query;
    /**
     * 存放列表的数据
     */
    private ArrayList<NewHouseAgentItem> lvDatas;
    protected LayoutInflater mInflater;
    private String url;
    /** 接受 */
    private int from;
    /**
     * 传入的index(第几个点击变色)
     */
    private int position;
    /**
     * 标好签的tag
     */
    private TagFlowLayout tag_flow_lyt;
    /**
     * Built over whatever list flowLytTags holds when onCreate creates it, so edits must go
     * through that same list object to show up in the tags.
     */
    private MyFlowTagAdapter mTagAdapter;
    private ImageView btn_clear;
    private CommonTextView btn_save;
    private CommonTextView tv_titile_name;
    private CommonTextView tv_cancel;
    private boolean isDerect;
    public static final String FLOWLYT_TAGS = "flowLytTags";
    /**
     * Starts empty, but initIntentData replaces it with the caller's list;
     * setFlowLayoutVisibleState and handleAssistData treat a null list as empty.
     */
    private ArrayList<NewHouseAgentItem> flowLytTags = new ArrayList<>();
    private RelativeLayout rl_flow_layout_all;
    /**
     * Holds the latest request, so it can be cancelled before a new search and in onDestroy.
     */
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;

    private int roleId;

    /**
     * Picks the endpoint in getDatas: true for the name search, false for the unfiltered list.
     * Enter sets it and the clear button resets it.
     */
    private boolean mIsSearchClick = false;
    /**
     * 最多只能添加5个协作人
     */
    public static final int MAX_ADD_PEOPLE_SIZE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        lvDatas = new ArrayList<>();
        mTagAdapter = new MyFlowTagAdapter(flowLytTags);
        tag_flow_lyt.setAdapter(mTagAdapter);
        setFlowLayoutVisibleState();

        // Only the key-up of Enter triggers a search, so one press does not search twice.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Set even when the text is empty and getSearchSuggests does nothing, so the
                    // next reload then uses the search endpoint.
                    mIsSearchClick = true;
                    getSearchSuggests();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        /**
         * 设置已选择按钮的点击事件
         */
        tag_flow_lyt.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                TagFlowLayout mFlowLayout = (TagFlowLayout) flowLayout;

                //将当前取消选中的tag在列表数据中取消选中，然后从已选中移除
                NewHouseAgentItem currTag = flowLytTags.get(i);
                // Every loaded row with the same non-empty id is unselected, so the list check
                // marks match the remaining tags.
                for (NewHouseAgentItem emp : lvDatas) {
                    if (StringUtil.isNotEmpty(emp.id) && emp.id.equals(currTag.id)) {
                        emp.setSelected(0);
                    }
                }
                // Removes by object; the tag was read from this list, so it is found.
                flowLytTags.remove(currTag);

                // Hides the tag area once the last tag is removed.
                setFlowLayoutVisibleState();
                //刷新上方的flow数据
                mTagAdapter.notifyDataChanged();
                //刷新用户勾选状态
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        // The activity is passed as both context and OnItemClickListener, so row taps arrive in
        // onItemClick.
        return new NewHouseSelectPartnerAdapter(this, this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_select_partner);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // from decides which extras are read here and echoed back in savePartners. index is
            // read only for the two record origins, and isDerectPerformance and roleId only for
            // the performance origin.
            from = bundle.getInt("from");
            if (from == FROM_RECORD_LOOK_BY_AGENT || from == FROM_RECORD_COOPEARATION_AGENT) {
                position = bundle.getInt("index");
            } else if (from == FROM_PERFORMANCE) {
                isDerect = bundle.getBoolean("isDerectPerformance");
                roleId = bundle.getInt("roleId");
            }
            //接收传过来的已选tags
            flowLytTags = (ArrayList<NewHouseAgentItem>) bundle.getSerializable(FLOWLYT_TAGS);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        tv_cancel = (CommonTextView) findViewByIdExt(R.id.tv_cancel);
        rl_flow_layout_all = (RelativeLayout) findViewByIdExt(R.id.rl_flow_layout_all);
        tag_flow_lyt = (TagFlowLayout) findViewByIdExt(R.id.fl_partner_name_container);
        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        btn_save = (CommonTextView) findViewByIdExt(R.id.tv_bar_right);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText(R.string.save);
        btn_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_titile_name = (CommonTextView) findViewByIdExt(R.id.tv_title);
        tv_titile_name.setVisibility(View.VISIBLE);
        // The record-by-agent origin gets its own title; every other origin uses the partner
        // title.
        if (from == FROM_RECORD_LOOK_BY_AGENT) {
            tv_titile_name.setText(R.string.title_select_record);
        } else {
            tv_titile_name.setText(R.string.title_select_partner);
        }
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        // Pull-to-refresh is turned off, so reloads only come from search, clear or paging in the
        // base list.
        mRefreshView.setEnabled(false);
        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);
    }

    /**
     * 遍历未选中前已经选择的tag
     */
    private void setDefaultState(ArrayList<NewHouseAgentItem> datas) {
        for (int i = 0; i < flowLytTags.size(); i++) {
            for (int j = 0; j < lvDatas.size(); j++) {
                if (TextUtils.equals(flowLytTags.get(i).id, lvDatas.get(j).id)) {
                    flowLytTags.get(i).setSelected(1);
                    lvDatas.get(j).setSelected(1);
                }
            }
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so whitespace alone hides the clear button.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 按搜索框内容重新加载列表
     */
    private void getSearchSuggests() {
        // Here the text is not trimmed, so whitespace alone still starts a search; empty text
        // leaves the keyboard open and loads nothing.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            SoftInputUtil.hideSoftInput(mContext);
            mIsSearchClick = true;
            onLoadingRefresh();
        }
    }

    @Override
    protected void getDatas() {
        // Offset is the page index times the page size of 20, so page index 2 asks for items 40 to
        // 59.
        int currentIndex = getPageIndex() * 20;
        if (mIsSearchClick) {
            String searchName = et_search.getText().toString();
            // A pending search request is cancelled before a new one starts, so a slower old reply
            // cannot replace the newer results.
            if (listCall != null) {
                listCall.cancel();
            }
            listCall = ApiClient.create(WorkApi.ReportApi.class).getNewHouseAddPartnerSearchList(searchName, currentIndex, 20);
        } else {
            listCall = ApiClient.create(WorkApi.ReportApi.class).getNewHouseAddPartnerList(currentIndex, 20);
        }
        handleCall(listCall);
    }

    @Override
    public void handleAssistData(List<NewHouseAgentItem> result, int total) {
        // The list is replaced, not appended, so lvDatas only ever holds the latest page.
        lvDatas.clear();
        if (result != null) {
            lvDatas.addAll(result);
            // Agents chosen earlier are marked again in each freshly loaded page.
            if (flowLytTags != null && flowLytTags.size() > 0) {
                setDefaultState(lvDatas);
            }
            setFlowLayoutVisibleState();
            // Refreshing the tags matters because setDefaultState may have switched tags to 1, and
            // getView hides tags whose flag is 0.
            mTagAdapter.notifyDataChanged();
        } else {
            setFlowLayoutVisibleState();
        }
    }

    private void setFlowLayoutVisibleState() {
        if (flowLytTags == null || flowLytTags.size() == 0) {
            rl_flow_layout_all.setVisibility(View.GONE);
        } else {
            rl_flow_layout_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            //保存
            savePartners();
        } else if (id == R.id.tv_cancel) {
            //清空
            deleteAllSelectedAgent();
        } else if (id == R.id.btn_clear) {
            // Clearing the text also makes the watcher hide this button; the reload then fetches
            // the unfiltered list.
            et_search.setText("");
            mIsSearchClick = false;
            onLoadingRefresh();
        }

    }

    /**
     * Clears every loaded row and empties the tag list, including tags whose agents are not on the
     * current page.
     */
    private void deleteAllSelectedAgent() {
        for (NewHouseAgentItem agent : lvDatas) {
            agent.setSelected(0);
        }
        flowLytTags.clear();
        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        //刷新用户勾选状态
        mAdapter.notifyDataSetChanged();
    }

    public void savePartners() {
        // The tag area is hidden before the screen finishes.
        rl_flow_layout_all.setVisibility(View.GONE);
        Intent data = new Intent();
        data.putExtra(FLOWLYT_TAGS, flowLytTags);
        // Extras read in initIntentData are sent back unchanged, so the caller can tell which slot
        // or mode the result belongs to.
        if (from == FROM_RECORD_COOPEARATION_AGENT || from == FROM_RECORD_LOOK_BY_AGENT) {
            data.putExtra("index", position);
        } else if (from == FROM_PERFORMANCE) {
            data.putExtra("isDerectPerformance", isDerect);
            data.putExtra("roleId", roleId);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        NewHouseAgentItem mItem = (NewHouseAgentItem) data;
        if (mItem.getSelected() == 0) {
            mAdapter.notifyDataSetChanged();
        }
        // Toggles the shared flag between 0 and 1.
        mItem.setSelected((mItem.getSelected() == 1) ? 0 : 1);

        if (mItem.getSelected() == 1) {
            //代表选择，页面顶部添加，列表变色
            flowLytTags.add(mItem);
        } else {
            //点击取消，取消勾选，列表变白，顶部mflow数据移除
            for (int i = 0; i < flowLytTags.size(); i++) {
                // Matched by id rather than by reference, because a tag passed in by the caller
                // may be a different object from the row.
                if (mItem.id.equals(flowLytTags.get(i).id)) {
                    flowLytTags.remove(i);
                }
            }
        }
        setFlowLayoutVisibleState();
        mTagAdapter.notifyDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Draws each chosen agent as a name tag; a tag whose selected flag is 0 is still inflated but
     * hidden.
     */
    class MyFlowTagAdapter extends TagAdapter<NewHouseAgentItem> {
        public MyFlowTagAdapter(List<NewHouseAgentItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, NewHouseAgentItem s) {
            //转换当前界面
            View view = LayoutInflater.from(NewHouseSelectPartnerActivity.this).inflate(R.layout.item_newhouse_select_partner_name, parent, false);
            RelativeLayout rl_out = (RelativeLayout) view.findViewById(R.id.rl_newhouse_select_partner_name_item);
            CommonTextView tv = (CommonTextView) view.findViewById(R.id.tv_newhouse_select_partner_name);
            tv.setText(s.getName());
            if (s.getSelected() == 0) {
                rl_out.setVisibility(View.GONE);
            } else {
                rl_out.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * 返回选中标签集合
         *
         * @return
         */
        public ArrayList<String> getSelectTags() {
            ArrayList<String> selectTags = new ArrayList<String>();
            for (Integer index : tag_flow_lyt.getSelectedList()) {
                selectTags.add(getItem(index).getName());
            }
            return selectTags;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight, so no reply is handled after the screen is
        // destroyed.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }
}
