/*
 * Loads one performance record and lets the user split its new-house (direct) commission, and its
 * second-hand linkage commission when the record is separate, between agents by role, with a
 * remark and up to three images. The page data fetched by getPageCall is drawn by updateUI, which
 * keeps the result in mInfo; role rows, percent fields, the role dialog and the partner picker
 * result in onActivityResult all change mInfo.newhouse and mInfo.secondhand in place. Each
 * RoleAddView row carries its role id as its view tag, and hasEmptyRole, getRoleViewById and the
 * person pickers find rows and structs through that tag. submit checks percent totals and image
 * upload state, then sends both role lists as JSON. Image picking, compression and upload progress
 * run through the adapter callbacks and the UploadPresent presenter attached in init.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.agent.model.PerformanceDeclareRequestInfo;
import com.torneza.newlink.ui.agent.model.PerformanceInfo;
import com.torneza.newlink.ui.agent.performance.declare.UploadContract;
import com.torneza.newlink.ui.agent.performance.declare.UploadPresent;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeclarePerformanceActivity extends BaseOldLoadActivity<PerformanceInfo> implements UploadContract.View, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler {
    public static final int REQUESTCODE_DECLARE = 100;
    public static final int DECLARE_HELP=1;
    /**
     * Kept so that a repeated submit cancels the earlier request before it starts a new one.
     */
    private HttpCall<Result> mSubmitCall;
    @BindView(R.id.tv_linkage_amount)
    CommonTextView mTvLinkageAmount;
    @BindView(R.id.tv_direct_amount)
    CommonTextView mTvDirectAmount;
    @BindView(R.id.direct_lay_title)
    CommonTextView mDirectLayoutTitle;
    @BindView(R.id.linkage_layout)
    LinearLayout mLinkageLayout;
    @BindView(R.id.direct_declare_layout)
    LinearLayout mDirectDeclareAddLayout;
    @BindView(R.id.linkage_declare_layout)
    LinearLayout mLinkageDeclareAddLayout;
    @BindView(R.id.declare_add_linkage)
    TextView mBtnLinkageDeclareAdd;
    @BindView(R.id.declare_add_direct)
    TextView mBtnDirectDeclareAdd;
    @BindView(R.id.direct_main_agent_layout)
    RelativeLayout mDirectMainAgentLayout;
    @BindView(R.id.tv_direct_main_agent)
    CommonTextView mDirectMainAgent;
    @BindView(R.id.tv_direct_main_percent)
    LimitEditText mDirectMainPercent;
    @BindView(R.id.lian_er_main_agent_layout)
    RelativeLayout mLinkageMainAgentLayout;
    @BindView(R.id.tv_lian_er_main_agent)
    CommonTextView mLinkageMainAgent;
    @BindView(R.id.tv_lian_er_main_percent)
    LimitEditText mLinkageMainPercent;
    /**
     * Its text is copied into mInfo.remark by the watcher set in init, and the length is shown in
     * mRemarkNum.
     */
    @BindView(R.id.et_input_reload)
    public EditText mRemarkContent;
    @BindView(R.id.tv_feedback_num)
    public TextView mRemarkNum;
    @BindView(R.id.scrollview)
    ScrollView mScroll;
    @BindView(R.id.iv_back)
    View mBack;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * The loaded record. Its newhouse and secondhand lists are the same objects that the rows,
     * dialogs and percent watchers edit, and submit serializes them as they stand.
     */
    private PerformanceInfo mInfo;
    /**
     * Role id that transMap leaves out of the selectable roles and that hasEmptyRole exempts from
     * the agent-name check.
     */
    public static final int MAIN_ROLE_ID = 12;
    /**
     * Roles with this id are drawn as fixed percent rows in addRoleLayout, not as editable
     * RoleAddView rows.
     */
    public static final int RECOMMEND_AGENT_ID = 14;
    /**
     * Record id from the launch bundle, used both for loading and as the id of the submitted
     * declaration.
     */
    private String mId;
    /**
     * Role id to name for every selectable role, built by transMap once data arrives. prepareData
     * copies it and removes roles already in use.
     */
    private HashMap<Integer, String> defaultRoleMap = new HashMap<>();
    private ChooseDialog mRoleDialog;
    /**
     * One request body reused by every submit, with each field overwritten before sending.
     */
    private PerformanceDeclareRequestInfo mUploadInfo = new PerformanceDeclareRequestInfo();
    /**
     * Agent list last sent to or returned from the partner picker.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    private ArrayList<PerformanceInfo.AgentsBean> mListAgent = new ArrayList<>();
    private UploadImageAdapter mUploadImgAdapter;
    /**
     * Request code for the partner picker. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public final static int REQUEST_PERFORMANCE = 3000;
    private UploadPresent present;

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // If the launch bundle is null, mId stays null and is passed as is to the load and
            // submit calls.
            mId = bundle.getString("id");
            bundle.getInt("type");
        }
    }

    @Override
    protected HttpCall<Result<PerformanceInfo>> getPageCall() {
        return ApiClient.create(PerformanceApi.class).getPerformanceInfo(mId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_declare_performance;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setTitle(R.string.work_declare_performace);
        // Lets the ScrollView itself take focus ahead of its children, so that no EditText inside
        // it grabs focus when the page opens.
        mScroll.setFocusable(true);
        mScroll.setFocusableInTouchMode(true);
        mScroll.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);

        // A single dialog shared by all role rows. initroleDialog replaces its data and click
        // listener before each show, so a pick always goes to the row that opened it.
        mRoleDialog = new ChooseDialog(this);
        mRemarkNum.setText(getString(R.string.work_input_num, 0));
        // Before data loads mInfo is null, and only the counter updates. Afterwards each edit is
        // mirrored into mInfo.remark, which submit sends, and a text "abc" shows a count of 3.
        mRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                if (mInfo != null) {
                    mInfo.remark = s;
                }
                mRemarkNum.setText(getString(R.string.work_input_num, s.length()));
            }
        });
        // The presenter must be attached before any image upload starts, because onUpload hands
        // work to it.
        present=new UploadPresent();
        present.onAttach(this);
    }

    @Override
    protected void updateUI(@NonNull PerformanceInfo info) {
        // mInfo must be set before transMap, which reads mInfo.roleList.
        mInfo = info;
        defaultRoleMap = transMap();
        // Only a separate record shows the linkage section and builds rows from info.secondhand.
        // Otherwise that list gets no rows.
        if (info.isSeparate) {
            mLinkageLayout.setVisibility(View.VISIBLE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_zhixiao_performace));
            mTvLinkageAmount.setText(getString(R.string.work_project_commission, info.secondhandPerformance));
            addRoleLayout(false, info.secondhand);
            //二手房联动新增按钮点击
            mBtnLinkageDeclareAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses a new row while any visible row still lacks a role, has no agents,
                    // or has an unnamed agent.
                    if (hasEmptyRole()) {
                        ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                        return;
                    }

                    //如果已添加子项的数目等于可用角色，则隐藏按钮
                    if (mLinkageDeclareAddLayout.getChildCount() == defaultRoleMap.size() - 1) {
                        mBtnLinkageDeclareAdd.setVisibility(View.GONE);
                    } else {
                        mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                    }

                    mLinkageDeclareAddLayout.setVisibility(View.VISIBLE);
                    // A new row starts with no tag. The role dialog sets the tag to the chosen
                    // role id, and the person picker refuses to open until it is set.
                    final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                    final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing the live second-hand list makes the dialog hide roles
                            // already used there, and it appends or renames the chosen role in
                            // that same list.
                            initroleDialog(mInfo.secondhand, selectView, view);
                            mRoleDialog.show();
                        }
                    });
                    TextView personSelectView = (TextView) view.findViewById(R.id.tv_agent_person_select);
                    personSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 在此处传身份和人
                            if (view.getTag() == null) {
                                ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                            } else {
                                // The struct whose roleId matches the row tag supplies the current
                                // agents to the picker. roleId and the direct flag go with the
                                // request, and onActivityResult reads the same keys back to route
                                // the result.
                                for (PerformanceInfo.RoleStruct item : mInfo.secondhand) {
                                    if (item.roleId == (int) view.getTag()) {
                                        Bundle b = new Bundle();
                                        b.putInt("from", 1007);
                                        b.putInt("roleId", item.roleId);
                                        b.putBoolean("isDerectPerformance", false);
                                        mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) item.agents);
                                        b.putSerializable("flowLytTags", mItemList);
                                        IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, b, REQUEST_PERFORMANCE);
                                    }
                                }
                            }
                        }
                    });
                    view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                        @Override
                        public void onRoleViewDelete(PerformanceInfo.RoleStruct roleStruct) {
                            // The struct is null when a row is deleted before any role was picked,
                            // and then only the view is removed.
                            if (roleStruct != null) {
                                mInfo.secondhand.remove(roleStruct);
                            }
                            mLinkageDeclareAddLayout.removeView(view);
                            // Deleting a row frees a role, so the add button is shown again even
                            // if it had been hidden.
                            mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                        }
                    });
                    mLinkageDeclareAddLayout.addView(view);
                }
            });
        } else {
            mLinkageLayout.setVisibility(View.GONE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_performace));
        }
        // The direct section is always filled from info.newhouse, whether or not the record is
        // separate.
        mTvDirectAmount.setText(getString(R.string.work_project_commission, info.newhousePerformance));
        addRoleLayout(true, info.newhouse);
        //直销新增按钮点击
        mBtnDirectDeclareAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Same empty-row rule as the linkage add button, checked across both sections.
                if (hasEmptyRole()) {
                    ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                    return;
                }

                //如果已添加子项的数目等于可用角色，则隐藏按钮
                if (mDirectDeclareAddLayout.getChildCount() == defaultRoleMap.size() - 1) {
                    mBtnDirectDeclareAdd.setVisibility(View.GONE);
                } else {
                    mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                }

                mDirectDeclareAddLayout.setVisibility(View.VISIBLE);
                final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works on the live new-house list, so picks and renames land where submit
                        // serializes them.
                        initroleDialog(mInfo.newhouse, selectView, view);
                        mRoleDialog.show();
                    }
                });
                TextView personSelectView = (TextView) view.findViewById(R.id.tv_agent_person_select);
                personSelectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 在此处传身份和人
                        if (view.getTag() == null) {
                            ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                        } else {
                            // As in the linkage picker, but the direct flag is true, so the result
                            // updates mInfo.newhouse.
                            for (PerformanceInfo.RoleStruct item : mInfo.newhouse) {
                                if (item.roleId == (int) view.getTag()) {
                                    Bundle b = new Bundle();
                                    b.putInt("from", 1007);
                                    b.putInt("roleId", item.roleId);
                                    b.putBoolean("isDerectPerformance", true);
                                    mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) item.agents);
                                    b.putSerializable("flowLytTags", mItemList);
                                    IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, b, REQUEST_PERFORMANCE);
                                }
                            }
                        }
                    }
                });

                view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                    @Override
                    public void onRoleViewDelete(PerformanceInfo.RoleStruct roleStruct) {
                        if (roleStruct != null) {
                            // Removes the picked role from the new-house list so that it returns
                            // to the dialog options and is not submitted.
                            mInfo.newhouse.remove(roleStruct);
                        }
                        mDirectDeclareAddLayout.removeView(view);
                        mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                    }
                });
                mDirectDeclareAddLayout.addView(view);
            }
        });
        // Setting the remark here also fires the watcher, which writes the same text back to
        // mInfo.remark and updates the counter.
        initImages(info);
        mRemarkContent.setText(info.remark);
    }

    /**
     * A visible row fails if it has no role tag, if its struct has no agents, or if any agent of a
     * role other than MAIN_ROLE_ID has an empty name. isShown skips a section that is hidden or
     * inside a hidden parent, and a tag that matches no struct passes.
     */
    private boolean hasEmptyRole() {
        if (mDirectDeclareAddLayout.isShown()) {
            int directEmptyCount = mDirectDeclareAddLayout.getChildCount();
            for (int i = 0; i < directEmptyCount; i++) {
                View view = mDirectDeclareAddLayout.getChildAt(i);
                if (view.getTag() == null) {
                    return true;
                }
                int roleID = (int) view.getTag();
                for (PerformanceInfo.RoleStruct struct : mInfo.newhouse) {
                    if (struct.roleId == roleID) {
                        if (struct.agents == null || struct.agents.size() <= 0) {
                            return true;
                        }

                        for (PerformanceInfo.AgentsBean agent : struct.agents) {
                            if (roleID != MAIN_ROLE_ID && TextUtils.isEmpty(agent.agentName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        if (mLinkageDeclareAddLayout.isShown()) {
            int linkageEmptyCount = mLinkageDeclareAddLayout.getChildCount();
            for (int i = 0; i < linkageEmptyCount; i++) {
                View view = mLinkageDeclareAddLayout.getChildAt(i);
                if (view.getTag() == null) {
                    return true;
                }
                int roleID = (int) view.getTag();
                for (PerformanceInfo.RoleStruct struct : mInfo.secondhand) {
                    if (struct.roleId == roleID) {
                        if (struct.agents == null || struct.agents.size() <= 0) {
                            return true;
                        }

                        for (PerformanceInfo.AgentsBean agent : struct.agents) {
                            if (roleID != MAIN_ROLE_ID && TextUtils.isEmpty(agent.agentName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    //检查当前业绩比例设置是否合理
    private boolean checkPerformancePercent() {
        // Each list is totalled on its own, and each must stay at or below 100. Non-positive
        // ratios are ignored. For example, new-house ratios 60 and 50 give 110 and fail. The
        // compound += truncates every partial sum to int, so 33.5 three times gives 33, 66 and
        // then 99.
        int totalPercent = 0;
        if (mInfo.newhouse != null) {
            for (PerformanceInfo.RoleStruct struct : mInfo.newhouse) {
                if (struct.agents != null) {
                    for (PerformanceInfo.AgentsBean agent : struct.agents) {
                        if (agent.ratio > 0) {
                            totalPercent += agent.ratio;
                        }
                    }
                }
            }
        }

        if (totalPercent > 100) {
            return false;
        }
        // The new-house total already passed, so the counter restarts for the second-hand list.
        totalPercent = 0;
        if (mInfo.secondhand != null) {
            for (PerformanceInfo.RoleStruct struct : mInfo.secondhand) {
                if (struct.agents != null) {
                    for (PerformanceInfo.AgentsBean agent : struct.agents) {
                        if (agent.ratio > 0) {
                            totalPercent += agent.ratio;
                        }
                    }
                }
            }
        }

        return totalPercent <= 100;
    }

    /**
     * Sorts each incoming role into one of three forms. The main role becomes the fixed header row
     * with an editable percent, RECOMMEND_AGENT_ID becomes read-only or editable percent rows, and
     * any other role becomes a prefilled, tagged RoleAddView in the add layout of its section.
     */
    private void addRoleLayout(boolean isDirectPerformance, List<PerformanceInfo.RoleStruct> roles) {
        // A null or empty list hides the direct main-agent row and adds nothing.
        if (roles == null || roles.size() <= 0) {
            mDirectMainAgentLayout.setVisibility(View.GONE);
            return;
        }
        for (PerformanceInfo.RoleStruct role : roles) {
            if (role.isMain) {
                // The first agent of a main role is taken as the main agent, so a main role must
                // arrive with at least one agent.
                final PerformanceInfo.AgentsBean mainAgent = role.agents.get(0);
                if (isDirectPerformance) {
                    //展示直销的主经纪人角色
                    mDirectMainAgentLayout.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    // Row label is "role:name", with "/level" appended when a level is present.
                    builder.append(role.roleName).append(":").append(mainAgent.agentName);
                    if (!TextUtils.isEmpty(mainAgent.agentLevel)) {
                        builder.append("/").append(mainAgent.agentLevel);
                    }
                    mDirectMainAgent.setText(builder.toString());
                    // An unset share defaults to 100 and is written into the model, so an
                    // untouched main agent is submitted with the full share.
                    if (mainAgent.ratio == 0) {
                        mainAgent.ratio = 100;
                    }
                    // The text is set before the watcher is attached, so this first value does not
                    // pass through the watcher.
                    mDirectMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
                    mDirectMainPercent.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                // Every edit writes straight into the model agent, and a cleared
                                // field counts as 0.
                                mainAgent.ratio = Float.parseFloat(s.toString());
                            } else {
                                mainAgent.ratio = 0;
                            }
                        }
                    });
                } else {
                    //展示二手联动的主经纪人角色
                    mLinkageMainAgentLayout.setVisibility(View.VISIBLE);
                    StringBuilder linkageBuilder = new StringBuilder();
                    linkageBuilder.append(role.roleName).append(":").append(mainAgent.agentName);
                    if (!TextUtils.isEmpty(mainAgent.agentLevel)) {
                        linkageBuilder.append("/").append(mainAgent.agentLevel);
                    }
                    mLinkageMainAgent.setText(linkageBuilder.toString());
                    // Same default and write-back rules as the direct main agent, applied to the
                    // linkage main agent.
                    if (mainAgent.ratio == 0) {
                        mainAgent.ratio = 100;
                    }
                    mLinkageMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
                    mLinkageMainPercent.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s)) {
                                mainAgent.ratio = Float.parseFloat(s.toString());
                            } else {
                                mainAgent.ratio = 0;
                            }
                        }
                    });
                }
            } else if (role.roleId == RECOMMEND_AGENT_ID) {
                LinearLayout linkRecommendLayout;
                // Both containers are looked up, but each agent row goes into only one, chosen by
                // isDirectPerformance.
                LinearLayout directRecommendLayout = (LinearLayout) findViewById(R.id.direct_recommend_layout);

                linkRecommendLayout = (LinearLayout) findViewById(R.id.lian_er_recommend_layout);
                if (!CollectionUtil.isEmpty(role.agents)) {
                    for (PerformanceInfo.AgentsBean agent : role.agents) {
                        // The direct container is passed only to supply layout params.
                        // attachToRoot is false, and the row is added below.
                        View view = LayoutInflater.from(this).inflate(R.layout.item_performance_agent, directRecommendLayout, false);
                        TextView agentName = (TextView) view.findViewById(R.id.tv_direct_main_agent);
                        final TextView agentPercent = (TextView) view.findViewById(R.id.tv_direct_main_percent);
                        StringBuilder builder = new StringBuilder();
                        builder.append(role.roleName).append(":").append(agent.agentName);
                        if (!TextUtils.isEmpty(agent.agentLevel)) {
                            builder.append("/").append(agent.agentLevel);
                        }
                        final PerformanceInfo.AgentsBean agentInfo = agent;
                        agentName.setText(builder.toString());
                        // A ratio of 0 or less shows as an empty field, not as "0".
                        if (agent.ratio > 0) {
                            agentPercent.setText(DecimalUtil.getValid(agent.ratio));
                        } else {
                            agentPercent.setText("");
                        }
                        // An agent whose canEdit is false gets a field that cannot be focused or
                        // edited, so its ratio stays as loaded.
                        if (agent.canEdit == false) {
                            agentPercent.setFocusable(false);
                            agentPercent.setEnabled(false);
                        } else {
                            agentPercent.setFocusable(true);
                            agentPercent.setEnabled(true);
                        }
                        agentPercent.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (!TextUtils.isEmpty(s)) {
                                    // Writes the edited share into this agent, which
                                    // checkPerformancePercent then counts toward the section
                                    // total.
                                    agentInfo.ratio = Float.parseFloat(s.toString());
                                } else {
                                    agentInfo.ratio = 0;
                                }
                            }
                        });
                        if (isDirectPerformance) {
                            directRecommendLayout.addView(view);
                        } else {
                            linkRecommendLayout.addView(view);
                        }
                    }
                }
            } else {
                // An existing non-main role gets a prefilled row whose delete, role and person
                // actions work on the same roles list this method received.
                final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this);
                view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                    @Override
                    public void onRoleViewDelete(PerformanceInfo.RoleStruct roleStruct) {
                        // Deleting removes the struct from its list, which drops it from the
                        // submit and makes its role selectable again.
                        if (isDirectPerformance) {
                            mInfo.newhouse.remove(roleStruct);
                            mDirectDeclareAddLayout.removeView(view);
                            mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                        } else {
                            mInfo.secondhand.remove(roleStruct);
                            mLinkageDeclareAddLayout.removeView(view);
                            mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
                final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // roles is the live list from mInfo, so the dialog excludes roles already
                        // used in this section.
                        initroleDialog(roles, selectView, view);
                        mRoleDialog.show();
                    }
                });
                final TextView personSelectView = (TextView) view.findViewById(R.id.tv_agent_person_select);
                personSelectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (view.getTag() == null) {
                            ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                        } else {
                            // Looks up the struct by the row's current tag, which may differ from
                            // the loaded role if the user changed it through the dialog.
                            int selectRoleId = (int) view.getTag();
                            for (PerformanceInfo.RoleStruct struct : roles) {
                                if (struct.roleId == selectRoleId) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("from", 1007);
                                    bundle.putInt("roleId", struct.roleId);
                                    bundle.putBoolean("isDerectPerformance", isDirectPerformance);
                                    mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) struct.agents);
                                    bundle.putSerializable("flowLytTags", mItemList);
                                    IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                }
                            }
                        }
                    }
                });
                view.bindData(role);
                // The tag must hold the role id so that hasEmptyRole, getRoleViewById and the
                // dialog's rename path can match this row.
                view.setTag(role.roleId);
                if (isDirectPerformance) {
                    mDirectDeclareAddLayout.addView(view);
                } else {
                    mLinkageDeclareAddLayout.addView(view);
                }
            }
        }
    }

    /**
     * Builds a three-column image grid of at most three images. This activity is both the upload
     * callback and the image handler, and attachments that came from the server are preloaded.
     */
    private void initImages(PerformanceInfo info) {
        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvImages.setLayoutManager(layoutManager);
        // The grid sits inside the ScrollView, so scrolling is left to the outer view.
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 20)).build());
        rvImages.setAdapter(mUploadImgAdapter);
        ArrayList<UploadImageBean> listImgs = new ArrayList<>();
        // Without attachments the adapter is left with no data.
        if (info == null || !CollectionUtil.isNotEmpty(info.attachmentList)) {
            return;
        }
        for (PerformanceInfo.AttachmentBean bean : info.attachmentList) {
            // Server images are created with their server id, so initImageUpdateData treats them
            // as already uploaded.
            listImgs.add(new UploadImageBean().fromServer(bean.id, bean.url));
        }
        mUploadImgAdapter.setData(listImgs);
    }

    @OnClick(R.id.submit_layout)
    public void onSubmit() {
        submit();
    }

    /**
     * The order matters. Percent totals are checked first, then image ids, and only after both
     * pass is the request body filled and sent.
     */
    private void submit() {
        if (!checkPerformancePercent()) {
            ToastUtil.toast(this, getString(R.string.work_total_percent_waring));
            return;
        }
        //向后台上传图片链接等
        if (!initImageUpdateData()) {
            return;
        }
        // The role lists are sent as JSON strings of the live model, which includes every rename,
        // deletion and ratio edit made on screen.
        mUploadInfo.id = mId;
        mUploadInfo.remark = mInfo.remark;
        mUploadInfo.newhouse = DataUtil.toJson(mInfo.newhouse);
        mUploadInfo.secondhand = DataUtil.toJson(mInfo.secondhand);
        // A request still in flight is cancelled, so only the latest submit can finish the page.
        if (mSubmitCall != null) mSubmitCall.cancel();
        mProgressBar.show();
        mSubmitCall = ApiClient.create(PerformanceApi.class).doPerformanceSubmit(RequestMapGenerateUtil.getBodyParams(mUploadInfo));
        mSubmitCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result obj) {
                // On success a toast is shown and the screen closes with RESULT_OK. Otherwise the
                // server's error text is shown, or a generic failure message if there is no
                // response body.
                mProgressBar.dismiss();
                if (isSuccess()) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_success);
                    IntentUtil.backForResult(mContext, null, Activity.RESULT_OK);
                } else {
                    if (obj != null) {
                        ToastUtil.toast(LibConfig.getContext(), obj.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_failed);
                    }
                }
            }
        });
    }

    /**
     * Every image must already have an id, meaning it came from the server or finished uploading.
     * One without an id shows a toast and stops the submit.
     */
    private boolean initImageUpdateData() {
        List<UploadImageBean> beans = mUploadImgAdapter.getData();
        List<String> list = new ArrayList<>();
        if (beans != null) {
            for (UploadImageBean bean : beans) {
                if (TextUtils.isEmpty(bean.id)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                } else {
                    list.add(bean.id);
                }
            }
        }
        if (list.size() == 0) {
            mUploadInfo.attachment = null;
        } else {
            // Ids are joined by List.toString, so ids 7 and 9 become "[7, 9]". With no images the
            // attachment field is set to null.
            mUploadInfo.attachment = list.toString();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful partner pick is handled. The role id and direct flag sent with the
        // request decide which section and row receive the agents.
        if (requestCode == REQUEST_PERFORMANCE && resultCode == Activity.RESULT_OK) {
            mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializable("flowLytTags");
            boolean isDirect = data.getBoolean("isDerectPerformance");
            int roleId = data.getInt("roleId");

            // The picker items become new agent beans, which replace the struct's agent list as a
            // whole.
            ArrayList<PerformanceInfo.AgentsBean> agentList = toAgentBeanList(mItemList);
            if (isDirect) {
                // If no row carries this role id, the result is dropped and the model is
                // unchanged.
                RoleAddView view = getRoleViewById(mDirectDeclareAddLayout, roleId);
                if (view != null) {
                    // Old agent views are cleared first so that bindData does not add the new
                    // agents beside the previous ones.
                    view.removeAgentsView();
                    for (PerformanceInfo.RoleStruct roleStruct : mInfo.newhouse) {
                        if (roleStruct.roleId == roleId) {
                            roleStruct.agents = agentList;
                            view.bindData(roleStruct);
                        }
                    }
                }
            } else {
                RoleAddView view = getRoleViewById(mLinkageDeclareAddLayout, roleId);
                if (view != null) {
                    view.removeAgentsView();
                    for (PerformanceInfo.RoleStruct roleStruct : mInfo.secondhand) {
                        if (roleStruct.roleId == roleId) {
                            roleStruct.agents = agentList;
                            view.bindData(roleStruct);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first child whose tag equals the id, or null if none does. Tags are unboxed
     * directly, so every child checked before a match must already hold a role id.
     */
    private RoleAddView getRoleViewById(LinearLayout layout, int id) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            if ((int) layout.getChildAt(i).getTag() == id) {
                return (RoleAddView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Keeps every role with a positive id other than MAIN_ROLE_ID. For example, roleList ids 0,
     * 12, 14 and 15 give a map with keys 14 and 15.
     */
    private HashMap<Integer, String> transMap() {
        HashMap<Integer, String> result = new HashMap<>();
        for (PerformanceInfo.RoleBean roleBean : mInfo.roleList) {
            if (roleBean.id > 0 && roleBean.id != MAIN_ROLE_ID) {
                result.put(roleBean.id, roleBean.name);
            }
        }
        return result;
    }

    /**
     * Works on a copy, so defaultRoleMap stays whole. Roles already in the list are removed, and
     * roleId 0 is skipped. For example, defaults 14, 15 and 16 with 15 in use give options 14 and
     * 16.
     */
    private List<ChooseDialogInfo> prepareData(List<PerformanceInfo.RoleStruct> struct) {
        HashMap<Integer, String> map = new HashMap<>();
        map.putAll(defaultRoleMap);
        if (!CollectionUtil.isEmpty(struct)) {
            for (PerformanceInfo.RoleStruct each : struct) {
                if (each.roleId != 0) {
                    map.remove(each.roleId);
                }
            }
        }
        List<ChooseDialogInfo> datas = new ArrayList<>();
        for (Integer id : map.keySet()) {
            datas.add(new ChooseDialogInfo(null, false, map.get(id), id));
        }
        return datas;
    }

    /**
     * The listener is replaced on each call so that it captures this row and this list.
     */
    private void initroleDialog(final List<PerformanceInfo.RoleStruct> list, final TextView selectView, final RoleAddView addView) {
        mRoleDialog.setData(prepareData(list));
        mRoleDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo chooseDialogInfo, boolean isOtherInput) {
                // An option with no text or no value is refused with a toast, and the dialog still
                // closes.
                if (StringUtil.isEmpty(chooseDialogInfo.text) || chooseDialogInfo.value == null) {
                    ToastUtil.toast(DeclarePerformanceActivity.this, getResources().getString(R.string.record_zhiye_else_name_not_empty));
                } else {
                    int oldId = 0;
                    if (addView.getTag() != null) {
                        oldId = (int) addView.getTag();
                    }
                    // A row with no tag gets a new struct appended to the list. A tagged row
                    // renames its existing struct in place and keeps that struct's agents.
                    if (oldId == 0) {
                        PerformanceInfo.RoleStruct roleStruct = new PerformanceInfo.RoleStruct();
                        roleStruct.roleId = (int) chooseDialogInfo.value;
                        roleStruct.roleName = chooseDialogInfo.text;
                        addView.bindData(roleStruct);
                        list.add(roleStruct);
                    } else {
                        for (PerformanceInfo.RoleStruct item : list) {
                            if (item.roleId == oldId) {
                                item.roleId = (int) chooseDialogInfo.value;
                                item.roleName = chooseDialogInfo.text;
                                addView.bindData(item);
                            }
                        }
                    }
                    // The tag is updated after the model, so the next pick on this row finds the
                    // struct by its new role id.
                    addView.setTag(chooseDialogInfo.value);
                }
                mRoleDialog.dismiss();
            }
        });
    }

    /**
     * Copies each picker item field by field into a new agent bean. A null or empty input gives an
     * empty list.
     */
    private ArrayList<PerformanceInfo.AgentsBean> toAgentBeanList(ArrayList<NewHouseAgentItem> items) {
        ArrayList<PerformanceInfo.AgentsBean> agents = new ArrayList<>();
        if (!CollectionUtil.isEmpty(items)) {
            for (NewHouseAgentItem item : items) {
                PerformanceInfo.AgentsBean agent = new PerformanceInfo.AgentsBean();
                agent.agentId = item.id;
                agent.agentName = item.name;
                agent.orgName = item.orgName;
                agent.agentLevel = item.level;
                agent.ratio = item.ratio;
                agents.add(agent);
            }
        }
        return agents;
    }

    /**
     * The reverse copy, which hands the picker new objects, so changes made there reach the model
     * only through onActivityResult.
     */
    private ArrayList<NewHouseAgentItem> toAgentItemList(ArrayList<PerformanceInfo.AgentsBean> beans) {
        ArrayList<NewHouseAgentItem> items = new ArrayList<>();
        if (!CollectionUtil.isEmpty(beans)) {
            for (PerformanceInfo.AgentsBean agent : beans) {
                NewHouseAgentItem item = new NewHouseAgentItem();
                item.id = agent.agentId;
                item.name = agent.agentName;
                item.orgName = agent.orgName;
                item.level = agent.agentLevel;
                item.ratio = agent.ratio;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down that lands outside the focused EditText the keyboard is hidden. The
        // event is still passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch lies outside its window bounds.
     * For example, a field at (40,300) sized 200 by 50 keeps the keyboard for a touch at (100,320)
     * and hides it for a touch at (100,400). Because the comparisons are strict, a touch exactly
     * on the edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int leftEdge = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = leftEdge + v.getWidth();
            if (event.getX() > leftEdge && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // A null token or a missing input service does nothing.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onUpload(UploadImageView uploadImageView, int i, UploadImageAdapter uploadImageAdapter, UploadImageBean uploadImageBean, boolean reRequestToken) {
        // The view state is set from the bean before the presenter starts the upload for this
        // position.
        uploadImageView.setState(uploadImageBean.state);
        present.onUpload(uploadImageView,i,uploadImageBean);

    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean done) {
        // runOnUiThread lets progress arrive from any thread while the view is updated on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               uploadImageView.setUploadProgress(progress,total,done);
            }
        });
    }

    @Override
    public void onUploadComplete(final UploadImageView uploadImageView, UploadImageBean uploadImageBean) {
        // Shows the bean's final state, whether success or failure, on its view.
        uploadImageView.setState(uploadImageBean.state);
    }

    /**
     * Files of 1048576 bytes or more are compressed into a new time-stamped jpg, with 1920 and
     * 1048576 passed to PhotoUtils.compressImage, and the new path is returned. For example, a 2
     * MB photo returns the new path, while a 500 KB photo or a missing file returns the original
     * path.
     */
    @Override
    public String handleImage(String path) {
        File file = new File(path);
        if (file.exists() && file.length() >= 1048576L) {
            String compressPath = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis())) + ".jpg";
            PhotoUtils.compressImage(path, compressPath, 1920, 1048576);
            return compressPath;
        }
        return path;
    }
}
