/*
 * Loads one performance record by the id passed in the intent, then lets the user split it among
 * roles and agents and submit it. `updateUI` fills a direct (`newhouse`) section and, when the
 * record is separate, a linkage (`secondhand`) section. Main, recommend-agent and pinned roles
 * appear there as read-only rows; every other role is an editable `RoleAddView` whose tag holds
 * its role id. Role choice goes through the shared `ChooseDialog`, and agent choice goes through
 * `NewHouseSelectPartnerActivity`, whose result `onActivityResult` writes back into `mInfo`'s role
 * lists. Submit checks the ratio total and the image uploads, then posts JSON of filtered copies
 * of both lists.
 */
package com.torneza.newlink.agent.performance.declare_performance;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.agent.performance.declare_performance.customview.PerformanceShowItem;
import com.torneza.newlink.agent.performance.declare_performance.customview.RoleAddView;
import com.torneza.newlink.agent.performance.declare_performance.model.PerformanceDeclareRequestInfo;
import com.torneza.newlink.agent.performance.declare_performance.model.PerformanceInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.work.visit.UploadContract;
import com.torneza.newlink.work.visit.UploadPresent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 申明业绩主页面
 */
public class DeclarePerformanceActivity extends BaseOldLoadActivity<PerformanceInfo> implements UploadContract.View, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler {

    public static final int REQUESTCODE_DECLARE = 100;
    /**
     * Request code for the agent picker; `onActivityResult` acts only on results carrying this
     * code.
     */
    public static final int REQUEST_PERFORMANCE = 3000;
    /**
     * Role id that `transMap` keeps out of the selectable roles and that `hasEmptyRole` exempts
     * from the agent-name check.
     */
    public static final int MAIN_ROLE_ID = 12;
    public static final int DECLARE_HELP = 1;
    /**
     * A role with this id is shown as a read-only row by `addRoleLayout` instead of an editable
     * one.
     */
    public static final int RECOMMEND_AGENT_ID = 14;

    @BindView(R.id.view_back)
    View mBack;
    @BindView(R.id.ll_sencond)
    LinearLayout mLlSecond;
    @BindView(R.id.ll_new_house)
    LinearLayout mLlNewHouse;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.ll_direct_layout_add)
    LinearLayout mDirectDeclareAddLayout;
    @BindView(R.id.ll_linkage_declare_add)
    LinearLayout mLinkageDeclareAddLayout;
    @BindView(R.id.ll_linkage_layout)
    LinearLayout mLinkageLayout;
    @BindView(R.id.btn_direct_declare_add)
    TextView mBtnDirectDeclareAdd;
    @BindView(R.id.btn_linkage_declare_add)
    TextView mBtnLinkageDeclareAdd;
    @BindView(R.id.tv_linkage_amount)
    CommonTextView mTvLinkageAmount;
    @BindView(R.id.tv_direct_amount)
    CommonTextView mTvDirectAmount;
    @BindView(R.id.tv_layout_title)
    CommonTextView mDirectLayoutTitle;
    @BindView(R.id.et_remark_content)
    public EditText mRemarkContent;//备注信息
    @BindView(R.id.tv_remark_num)
    public TextView mRemarkNum;//备注字数
    /**
     * Made focusable in `init` so the scroll view itself can hold focus.
     */
    @BindView(R.id.sv_declare_performance)
    ScrollView mScroll;


    /**
     * Set in `updateUI` and null before the page loads; its role lists are changed in place by the
     * dialogs, the delete buttons and the picker results, and are read at submit.
     */
    private PerformanceInfo mInfo;
    /**
     * Role id to name for every role a row may pick; rebuilt by `updateUI`, and its size caps how
     * many rows the add buttons allow.
     */
    private HashMap<Integer, String> defaultRoleMap = new HashMap<>();

    private UploadImageAdapter mUploadImgAdapter;
    /**
     * One dialog shared by every role row; `initroleDialog` replaces its items and listener before
     * each show, so the last row opened owns the click.
     */
    private ChooseDialog mRoleDialog;
    /**
     * Request body reused by every submit; each field is overwritten before the call is made.
     */
    private PerformanceDeclareRequestInfo mUploadInfo = new PerformanceDeclareRequestInfo();
    private String mId;
    /**
     * Holds the agent list last sent to or returned from the picker.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    private ArrayList<PerformanceInfo.AgentsBean> mListAgent = new ArrayList<>();

    /**
     * Kept so a new submit can cancel the previous request, leaving only the latest one in flight.
     */
    private HttpCall<Result> mSubmitCall;
    /**
     * Receives image uploads from `onUpload`; attached to this activity in `init`.
     */
    private UploadPresent present;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_declare_performance;
    }

    @Override
    protected void initIntentData(Bundle extras) {
        if (extras != null) {
            // Id of the record to load; `getPageCall` sends it to `getPerformanceInfo`, and
            // `submit` sends it back as `mUploadInfo.id`.
            mId = extras.getString("id");
            extras.getInt("type");
        }
    }

    @Override
    protected HttpCall<Result<PerformanceInfo>> getPageCall() {
        return ApiClient.create(PerformanceApi.class).getPerformanceInfo(mId);
    }

    @Override
    protected void init() {
        // Binds the `@BindView` fields; every statement below that touches a view depends on this
        // running first.
        ButterKnife.bind(this);
        setTitle(R.string.work_declare_performace);
        mScroll.setFocusable(true);
        mScroll.setFocusableInTouchMode(true);
        // `FOCUS_BEFORE_DESCENDANTS` lets the scroll view take focus ahead of its children, such
        // as the remark box.
        mScroll.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mRoleDialog = new ChooseDialog(this);
        // The counter starts at zero before any remark text is set.
        mRemarkNum.setText(getString(R.string.work_input_num, 0));
        mRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {

                // `mInfo` is null until `updateUI` runs, so text entered before then only moves
                // the counter; `updateUI` sets `mInfo` before setting the remark, so the loaded
                // remark is written back into it.
                if (mInfo != null)
                    mInfo.remark = s;

                mRemarkNum.setText(getString(R.string.work_input_num, s.length()));
            }
        });
        // Attaching this activity as the view lets the presenter report upload state back through
        // the `UploadContract.View` methods.
        present = new UploadPresent();
        present.onAttach(this);
    }

    /**
     * 更新ui
     */
    @Override
    protected void updateUI(final PerformanceInfo data) {
        // Must come before `transMap`, which reads `mInfo.roleList`.
        mInfo = data;
        defaultRoleMap = transMap();
        // Only a separate record shows the linkage section; otherwise that section is hidden and
        // the direct title switches to the plain declare title.
        if (data.isSeparate) {
            mLinkageLayout.setVisibility(View.VISIBLE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_zhixiao_performace));
            mTvLinkageAmount.setText(getString(R.string.work_project_commission, data.secondhandPerformance));
            // 新增联动区域
            addRoleLayout(false, data.secondhand, data);
            mBtnLinkageDeclareAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new blank row is refused while any shown row lacks a role or agents, so at
                    // most one unfinished row exists at a time.
                    if (!hasEmptyRole()) {
                        // The count is taken before the new row is added, so the button hides when
                        // this row fills the last slot. With 4 selectable roles and 3 rows
                        // present, the 4th row is added and the button disappears.
                        if (mLinkageDeclareAddLayout.getChildCount() == defaultRoleMap.size() - 1) {
                            mBtnLinkageDeclareAdd.setVisibility(View.GONE);
                        } else {
                            mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                        }
                        mLinkageDeclareAddLayout.setVisibility(View.VISIBLE);
                        // The new row has no tag until a role is picked, which is what
                        // `hasEmptyRole` and the person picker test for.
                        final RoleAddView view1 = new RoleAddView(DeclarePerformanceActivity.this, false);
                        final TextView selectView = (TextView) view1.findViewById(R.id.tv_agent_role_select);
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initroleDialog(mInfo.secondhand, selectView, view1);
                                mRoleDialog.show();
                            }
                        });
                        TextView selectView1 = (TextView) view1.findViewById(R.id.tv_agent_person_select);
                        selectView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null tag means no role has been chosen for this row yet, so
                                // agents cannot be picked.
                                if (view1.getTag() != null) {
                                    for (PerformanceInfo.RoleStruct structs : mInfo.secondhand) {
                                        // Finds the struct of the row's role and opens the picker
                                        // with its current agents. `roleId` and the direct flag
                                        // are passed so `onActivityResult` can find this row
                                        // again.
                                        if (structs.roleId == (int) view1.getTag()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("from", 1007);
                                            bundle.putInt("roleId", structs.roleId);
                                            bundle.putBoolean("isDerectPerformance", false);
                                            mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) structs.agents);
                                            bundle.putSerializable("flowLytTags", mItemList);
                                            IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                        }
                                    }
                                } else {
                                    ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                                }
                            }
                        });
                        view1.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                            @Override
                            public void onRoleViewDelete(PerformanceInfo.RoleStruct structs) {
                                // `structs` is null when the row never had a role bound, so there
                                // is nothing to remove from the list.
                                if (structs != null) {
                                    mInfo.secondhand.remove(structs);
                                }
                                mLinkageDeclareAddLayout.removeView(view1);
                                // Removing a row frees a slot, so the add button is shown again.
                                mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                            }
                        });
                        mLinkageDeclareAddLayout.addView(view1);
                    } else {
                        ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                    }
                }
            });
        } else {
            mLinkageLayout.setVisibility(View.GONE);
            mDirectLayoutTitle.setText(getString(R.string.work_declare_performace));
        }
        // The direct section follows the same steps as the linkage one, but it works on
        // `mInfo.newhouse` and the direct layouts.
        mTvDirectAmount.setText(getString(R.string.work_project_commission, data.newhousePerformance));
        addRoleLayout(true, data.newhouse, data);
        mBtnDirectDeclareAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the linkage button: no new blank row while a shown row is
                // incomplete.
                if (!hasEmptyRole()) {
                    // Hides the button when this row fills the last selectable slot, counted
                    // before the add.
                    if (mDirectDeclareAddLayout.getChildCount() == defaultRoleMap.size() - 1) {
                        mBtnDirectDeclareAdd.setVisibility(View.GONE);
                    } else {
                        mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                    }
                    mDirectDeclareAddLayout.setVisibility(View.VISIBLE);
                    final RoleAddView view1 = new RoleAddView(DeclarePerformanceActivity.this, true);
                    final TextView selectView = (TextView) view1.findViewById(R.id.tv_agent_role_select);
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initroleDialog(mInfo.newhouse, selectView, view1);
                            mRoleDialog.show();

                        }
                    });
                    TextView selectView1 = (TextView) view1.findViewById(R.id.tv_agent_person_select);
                    selectView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row needs a chosen role before agents can be picked for it.
                            if (view1.getTag() != null) {
                                for (PerformanceInfo.RoleStruct structs : mInfo.newhouse) {
                                    if (structs.roleId == (int) view1.getTag()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("from", 1007);
                                        bundle.putInt("roleId", structs.roleId);
                                        bundle.putBoolean("isDerectPerformance", true);
                                        mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) structs.agents);
                                        bundle.putSerializable("flowLytTags", mItemList);
                                        IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                    }
                                }
                            } else {
                                ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                            }
                        }
                    });
                    view1.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                        @Override
                        public void onRoleViewDelete(PerformanceInfo.RoleStruct structs) {
                            // A row that never bound a role passes null, and then only the view is
                            // removed.
                            if (structs != null) {
                                mInfo.newhouse.remove(structs);
                            }
                            mDirectDeclareAddLayout.removeView(view1);
                            mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                        }
                    });
                    mDirectDeclareAddLayout.addView(view1);
                } else {
                    ToastUtil.toast(DeclarePerformanceActivity.this, getString(R.string.work_agent_empty));
                }
            }
        });
        // Images are set up only after `mInfo` is set, since `submit` later reads both the adapter
        // and `mInfo`.
        initImages(data);
        // Setting the text fires the watcher from `init`, which copies the remark into
        // `mInfo.remark` and updates the counter.
        mRemarkContent.setText(data.remark);
    }

    /**
     * Returns true as soon as an editable row blocks adding another one. That happens when the row
     * has no role tag, when its role's struct has null or no agents, or when a non-main role has
     * an agent with an empty name. A row whose tag matches no struct passes.
     */
    private boolean hasEmptyRole() {
        // 检查直销区域
        if (mDirectDeclareAddLayout.isShown()) {
            int count = mDirectDeclareAddLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mDirectDeclareAddLayout.getChildAt(i);
                if (view.getTag() == null) {
                    return true;
                }
                int tag = (int) view.getTag();
                for (PerformanceInfo.RoleStruct structs : mInfo.newhouse) {
                    if (structs.roleId == tag) {
                        if (structs.agents == null || structs.agents.size() <= 0) {
                            return true;
                        }
                        for (PerformanceInfo.AgentsBean agents : structs.agents) {
                            // 总协不需要检查经纪人
                            if (tag == MAIN_ROLE_ID) {
                                continue;
                            }
                            if (TextUtils.isEmpty(agents.agentName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // 检查联动区域
        if (mLinkageDeclareAddLayout.isShown()) {
            int count = mLinkageDeclareAddLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mLinkageDeclareAddLayout.getChildAt(i);
                if (view.getTag() == null) {
                    return true;
                }
                int tag = (int) view.getTag();
                for (PerformanceInfo.RoleStruct structs : mInfo.secondhand) {
                    if (structs.roleId == tag) {
                        if (structs.agents == null || structs.agents.size() <= 0) {
                            return true;
                        }
                        for (PerformanceInfo.AgentsBean agents : structs.agents) {
                            // 总协不需要检查经纪人
                            if (tag == MAIN_ROLE_ID) {
                                continue;
                            }
                            if (TextUtils.isEmpty(agents.agentName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 检查百分比的合法性
     */
    private boolean checkPerformancePercent() {
        // Adds every positive ratio from both lists, whether or not the agent is checked; zero and
        // negative ratios are ignored. For example, 60 + 30 + 20 = 110 fails, while a total of
        // exactly 100 passes.
        int sum1 = 0;
        if (mInfo.newhouse != null) {
            for (PerformanceInfo.RoleStruct data : mInfo.newhouse) {
                if (data.agents != null) {
                    for (PerformanceInfo.AgentsBean agents : data.agents) {
                        if (agents.ratio > 0) {
                            sum1 += agents.ratio;
                        }
                    }
                }
            }
        }
        if (mInfo.secondhand != null) {
            for (PerformanceInfo.RoleStruct data : mInfo.secondhand) {
                if (data.agents != null) {
                    for (PerformanceInfo.AgentsBean agents : data.agents) {

                        if (agents.ratio > 0) {
                            sum1 += agents.ratio;
                        }
                    }
                }
            }
        }
        if (sum1 > 100) {
            return false;
        }
        return true;
    }

    /**
     * 动态布局直销
     */
    private void addRoleLayout(boolean isDirectPerformance, final List<PerformanceInfo.RoleStruct> roleStructs, PerformanceInfo data) {

        // A null or empty list builds no rows.
        if (roleStructs != null && roleStructs.size() > 0) {
            for (final PerformanceInfo.RoleStruct structs : roleStructs) {
                // Main, recommend-agent and pinned roles become read-only show items in
                // `mLlNewHouse` or `mLlSecond`, and `isDirect` records which section each one
                // belongs to.
                if (structs.isMain || structs.roleId == RECOMMEND_AGENT_ID || structs.isPinned) {
                    if (isDirectPerformance) {
                        structs.isDirect = true;
                        PerformanceShowItem showItem = new PerformanceShowItem(DeclarePerformanceActivity.this);
                        showItem.setRoleStructList(data).bindData(structs).attachTo(mLlNewHouse);
                    } else {
                        structs.isDirect = false;
                        PerformanceShowItem showItem = new PerformanceShowItem(DeclarePerformanceActivity.this);
                        showItem.setRoleStructList(data).bindData(structs).attachTo(mLlSecond);
                    }
                } else {
                    // Any other role becomes an editable row already bound to its struct.
                    final RoleAddView view = new RoleAddView(DeclarePerformanceActivity.this, isDirectPerformance);
                    view.setOnRoleViewDeleteListener(new RoleAddView.OnRoleViewDeleteListener() {
                        @Override
                        public void onRoleViewDelete(PerformanceInfo.RoleStruct structs) {
                            // The delete handler takes the struct out of the section's `mInfo`
                            // list and removes the row, then shows the add button again because a
                            // slot opened.
                            if (isDirectPerformance) {
                                mInfo.newhouse.remove(structs);
                                mDirectDeclareAddLayout.removeView(view);
                                mBtnDirectDeclareAdd.setVisibility(View.VISIBLE);
                            } else {
                                mInfo.secondhand.remove(structs);
                                mLinkageDeclareAddLayout.removeView(view);
                                mBtnLinkageDeclareAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    final TextView selectView = (TextView) view.findViewById(R.id.tv_agent_role_select);
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // `roleStructs` is the same list as `mInfo.newhouse` or
                            // `mInfo.secondhand`, so a role picked in the dialog is added to or
                            // renamed in `mInfo`.
                            initroleDialog(roleStructs, selectView, view);
                            mRoleDialog.show();
                        }
                    });
                    TextView selectView1 = (TextView) view.findViewById(R.id.tv_agent_person_select);
                    selectView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {

                            // These rows get their tag when they are built, so the toast branch
                            // only runs if the tag was cleared.
                            if (view.getTag() != null) {
                                for (final PerformanceInfo.RoleStruct structs : roleStructs) {
                                    // Opens the picker for the struct whose role matches the row's
                                    // current tag, which may have changed since the row was built.
                                    if (structs.roleId == (int) view.getTag()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("from", 1007);
                                        bundle.putInt("roleId", structs.roleId);
                                        bundle.putBoolean("isDerectPerformance", isDirectPerformance);
                                        mItemList = toAgentItemList((ArrayList<PerformanceInfo.AgentsBean>) structs.agents);
                                        bundle.putSerializable("flowLytTags", mItemList);
                                        IntentUtil.goToOthersForResult(DeclarePerformanceActivity.this, NewHouseSelectPartnerActivity.class, bundle, REQUEST_PERFORMANCE);
                                    }
                                }
                            } else {


                                ToastUtil.toast(DeclarePerformanceActivity.this, R.string.work_tv_role_select);
                            }
                        }

                    });
                    view.bindData(structs);
                    // The tag carries the role id that links this view to its struct for the
                    // picker, `hasEmptyRole` and `getRoleViewById`.
                    view.setTag(structs.roleId);
                    if (isDirectPerformance) {
                        mDirectDeclareAddLayout.addView(view);
                    } else {
                        mLinkageDeclareAddLayout.addView(view);

                    }
                }
            }
        }


    }

    private void initImages(PerformanceInfo data) {
        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        // At most three images, laid out as a grid of three columns with 20dp spacing.
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 20)).build());
        rvImages.setAdapter(mUploadImgAdapter);

        List<UploadImageBean> list = new ArrayList<>();
        // Server attachments are loaded with their ids, so they count as uploaded in
        // `initImageUpdateData`. With no attachments, the adapter keeps its initial data.
        if (data != null && CollectionUtil.isNotEmpty(data.attachmentList)) {
            for (PerformanceInfo.AttachmentBean bean : data.attachmentList) {
                list.add(new UploadImageBean().fromServer(bean.id, bean.url));
            }
            mUploadImgAdapter.setData(list);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        submit();
    }

    private void submit() {
        // The ratio check runs first. The image check then both validates the images and fills
        // `mUploadInfo.attachment`, so it must run before the request is built.
        if (!checkPerformancePercent()) {
            ToastUtil.toast(this, getString(R.string.work_total_percent_waring));
            return;
        }
        if (!initImageUpdateData()) {
            return;
        }

        mUploadInfo.id = mId;
        // The remark comes from `mInfo`, where the text watcher keeps it up to date.
        mUploadInfo.remark = mInfo.remark;
        // filterList works on a copy, so the agents it drops stay on the screen's lists.
        mUploadInfo.newhouse = DataUtil.toJson(filterList(mInfo.newhouse));
        mUploadInfo.secondhand = DataUtil.toJson(filterList(mInfo.secondhand));
        // A pending submit is cancelled so that a second tap does not leave two requests running.
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        mProgressBar.show();
        // `mUploadInfo` is turned into body parameters after all of its fields have been set
        // above.
        mSubmitCall = ApiClient.create(PerformanceApi.class).doPerformanceSubmit(RequestMapGenerateUtil.getBodyParams(mUploadInfo));
        mSubmitCall.enqueue(new SimpleCallback<Result>() {
                                @Override
                                public void onResponse(HttpCall<Result> call, Result result) {
                                    mProgressBar.dismiss();
                                    // On success the user is told and the screen closes with
                                    // `RESULT_OK`; on failure the server's error is shown, or a
                                    // generic message when there is no result.
                                    if (isSuccess()) {
                                        ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_success);
                                        IntentUtil.backForResult(mContext, null, RESULT_OK);
                                    } else {
                                        if (result != null) {
                                            ToastUtil.toast(LibConfig.getContext(), result.error);
                                        } else {
                                            ToastUtil.toast(LibConfig.getContext(), R.string.work_submit_failed);
                                        }
                                    }
                                }
                            }
        );
    }

    private List<PerformanceInfo.RoleStruct> filterList(final List<PerformanceInfo.RoleStruct> source) {
        // A deep copy made through json, so removals leave the role structs of mInfo as they are.
        final List<PerformanceInfo.RoleStruct> result = DataUtil.fromJson(DataUtil.toJson(source),
                new TypeToken<List<PerformanceInfo.RoleStruct>>() {});
        // Works on the copy made above; the entries removed from it are what the request leaves
        // out.
        for (PerformanceInfo.RoleStruct struct : result) {
            // Roles with null agents are skipped. Later roles are still filtered.
            if (struct.agents == null) {
                continue;
            }
            Iterator<PerformanceInfo.AgentsBean> iterator = struct.agents.iterator();
            while (iterator.hasNext()) {
                PerformanceInfo.AgentsBean agentsBean = iterator.next();
                // An agent that can be checked but is not checked is dropped, while an agent with
                // `canCheck` false is always kept. For example, agents {canCheck, checked},
                // {canCheck, unchecked} and {not canCheck} keep the first and the third.
                if (agentsBean.canCheck && !agentsBean.isChecked) {
                    iterator.remove();
                }
            }
        }
        return result;

    }


    /**
     * 初始化图片资源
     */
    private boolean initImageUpdateData() {
        // Each image needs a server id before submit; a bean with an empty id has not finished
        // uploading, so the submit stops with a toast.
        List<UploadImageBean> imageBeans = mUploadImgAdapter.getData();
        List<String> imageList = new ArrayList<>();
        if (imageBeans != null) {
            for (UploadImageBean bean : imageBeans) {
                if (TextUtils.isEmpty(bean.id)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                }
                imageList.add(bean.id);
            }
        }
        // With no images the attachment is null; otherwise it is the list's `toString()`, so ids
        // "7" and "9" become "[7, 9]".
        if (imageList.size() == 0) {
            mUploadInfo.attachment = null;
        } else {
            mUploadInfo.attachment = imageList.toString();
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERFORMANCE && resultCode == RESULT_OK) {
            // The picker returns the same three keys this screen sent it: the agent list, the
            // direct flag and the role id.
            mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializable("flowLytTags");
            boolean isDerectPerformance = data.getBoolean("isDerectPerformance");
            int roleId = data.getInt("roleId");
            ArrayList<PerformanceInfo.AgentsBean> agentsBeanList = toAgentBeanList(mItemList);
            if (isDerectPerformance) {
                // The row is found by its role-id tag; when no row matches, the result is ignored.
                RoleAddView addView = getRoleViewById(mDirectDeclareAddLayout, roleId);
                if (addView != null) {
                    // The old agent views are cleared before rebinding so that the agents are not
                    // shown twice.
                    addView.removeAgentsView();
                    for (PerformanceInfo.RoleStruct structs : mInfo.newhouse) {
                        if (structs.roleId == roleId) {
                            // The struct's agents are replaced with the picked list, converted
                            // back to `AgentsBean`.
                            structs.agents = agentsBeanList;
                            addView.bindData(structs);
                        }
                    }
                }
            } else {
                RoleAddView addView = getRoleViewById(mLinkageDeclareAddLayout, roleId);
                if (addView != null) {
                    addView.removeAgentsView();
                    for (PerformanceInfo.RoleStruct structs : mInfo.secondhand) {
                        if (structs.roleId == roleId) {
                            structs.agents = agentsBeanList;
                            addView.bindData(structs);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the first child whose tag, read as an int, equals `id`, or null when no child
     * matches.
     */
    private RoleAddView getRoleViewById(LinearLayout linearLayout, int id) {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int role = (int) linearLayout.getChildAt(i).getTag();
            if (role == id) {
                return (RoleAddView) linearLayout.getChildAt(i);
            }
        }
        return null;
    }



    /**
     * Keeps every role with a positive id except `MAIN_ROLE_ID`. If two roles share an id, the
     * later name wins.
     */
    private HashMap<Integer, String> transMap() {
        HashMap<Integer, String> map = new HashMap<>();
        for (PerformanceInfo.RoleBean listBean : mInfo.roleList) {
            if (listBean.id > 0 && listBean.id != MAIN_ROLE_ID) {
                map.put(listBean.id, listBean.name);
            }
        }
        return map;
    }

    /**
     * Offers every selectable role that the section's list does not already use; a `roleId` of 0
     * counts as unset and frees nothing. For example, with roles {13, 15, 16} and 15 in use, the
     * dialog lists 13 and 16. The current row's own role is removed too, and the items follow
     * `HashMap` key order.
     */
    private List<ChooseDialogInfo> prepareData(List<PerformanceInfo.RoleStruct> roleStructs) {
        HashMap<Integer, String> map = new HashMap<>();
        map.putAll(defaultRoleMap);
        if (!CollectionUtil.isEmpty(roleStructs)) {
            for (PerformanceInfo.RoleStruct structs : roleStructs) {
                if (structs.roleId != 0) {
                    map.remove(structs.roleId);
                }
            }
        }
        List<ChooseDialogInfo> list = new ArrayList<>();
        Set<Integer> integers = map.keySet();
        for (Integer key : integers) {
            String text = map.get(key);
            // The role name is the item text and the role id is its value, which the click
            // listener reads back.
            ChooseDialogInfo info = new ChooseDialogInfo(null, false, text, key);
            list.add(info);
        }
        return list;
    }

    private void initroleDialog(final List<PerformanceInfo.RoleStruct> roleStructs, final TextView selectView, final RoleAddView addView) {
        mRoleDialog.setData(prepareData(roleStructs));
        mRoleDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean isSelected) {
                // An item without text or a value is refused with a toast, and the dialog still
                // closes.
                if (StringUtil.isEmpty(info.text) || info.value == null) {
                    ToastUtil.toast(DeclarePerformanceActivity.this, DeclarePerformanceActivity.this.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                } else {
                    // The row's current role id is read from its tag, and 0 means the row has no
                    // role yet.
                    int position1 = 0;
                    if (addView.getTag() != null) {
                        position1 = (int) addView.getTag();
                    }
                    // A row without a role gets a new struct that is added to the section list.
                    // Otherwise the existing struct is renamed in place and keeps its agents.
                    if (position1 == 0) {
                        PerformanceInfo.RoleStruct data = new PerformanceInfo.RoleStruct();
                        data.roleId = (int) info.value;
                        data.roleName = info.text;
                        addView.bindData(data);
                        roleStructs.add(data);
                    } else {
                        for (PerformanceInfo.RoleStruct structs : roleStructs) {
                            if (structs.roleId == position1) {
                                structs.roleId = (int) info.value;
                                structs.roleName = info.text;
                                addView.bindData(structs);
                            }
                        }
                    }
                    // The tag follows the new role, so the later lookups by tag find the renamed
                    // or added struct.
                    addView.setTag(info.value);
                }
                mRoleDialog.dismiss();
            }
        });
    }

    /**
     * Copies five fields from each picked item; null or empty input gives an empty list.
     * `canCheck` and `isChecked` are not copied, so they start at false.
     */
    private ArrayList<PerformanceInfo.AgentsBean> toAgentBeanList(ArrayList<NewHouseAgentItem> newHouseAgentItems) {
        ArrayList<PerformanceInfo.AgentsBean> agentsBeans = new ArrayList<>();
        if (!CollectionUtil.isEmpty(newHouseAgentItems)) {
            for (NewHouseAgentItem item : newHouseAgentItems) {
                PerformanceInfo.AgentsBean bean = new PerformanceInfo.AgentsBean();
                bean.agentId = item.id;
                bean.agentName = item.name;
                bean.orgName = item.orgName;
                bean.agentLevel = item.level;
                bean.ratio = item.ratio;
                agentsBeans.add(bean);
            }
        }
        return agentsBeans;
    }

    /**
     * Copies the same five fields in the other direction, to seed the picker; null or empty input
     * gives an empty list.
     */
    private ArrayList<NewHouseAgentItem> toAgentItemList(ArrayList<PerformanceInfo.AgentsBean> agentsBeans) {
        ArrayList<NewHouseAgentItem> items = new ArrayList<>();
        if (!CollectionUtil.isEmpty(agentsBeans)) {
            for (PerformanceInfo.AgentsBean bean : agentsBeans) {
                NewHouseAgentItem item = new NewHouseAgentItem();
                item.id = bean.agentId;
                item.name = bean.agentName;
                item.orgName = bean.orgName;
                item.level = bean.agentLevel;
                item.ratio = bean.ratio;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden if the focused view is an `EditText` and the
        // touch falls outside it. The event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The `EditText`'s bounds come from `getLocationInWindow`. The comparisons are strict,
            // so with left = 40 and width = 600, a touch at x = 40 counts as outside and x = 41 as
            // inside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A view without a window token has nothing to hide the keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public void onUpload(UploadImageView uploadImageView, int i, UploadImageAdapter uploadImageAdapter, UploadImageBean uploadImageBean, boolean b) {
        // The view shows the bean's current state before the presenter starts the upload for that
        // position.
        uploadImageView.setState(uploadImageBean.state);
        present.onUpload(uploadImageView, i, uploadImageBean);
    }

    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean done) {
        // The progress view is updated on the UI thread, whatever thread reports the progress.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, total, done);
            }
        });
    }

    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean) {
        // Shows the bean's final state once the upload ends.
        uploadImageView.setState(uploadImageBean.state);
    }

    @Override
    public String handleImage(String path) {
        File file = new File(path);
        // Files of 1 MiB (1048576 bytes) or more are compressed into a new, timestamp-named .jpg
        // under the chat file path, and that new path is returned. Smaller or missing files keep
        // their path, so an 800 KB photo is uploaded as it is.
        if (file.exists() && file.length() >= 1024 * 1024) {
            String cachePath = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis())) + ".jpg";
            PhotoUtils.compressImage(path, cachePath, 1920, 1024 * 1024);
            return cachePath;
        }
        return path;
    }
}
