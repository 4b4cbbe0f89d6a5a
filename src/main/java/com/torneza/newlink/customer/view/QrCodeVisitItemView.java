/*
 * Renders one QR-code visit record in a read-only mode (mode 2) or an edit mode (any other value,
 * with 3 used here). In edit mode it gathers companion customers, consultant, cooperating and
 * accompanying agents, channel, photos and a remark into a QrVisitUploadInfo form. bindData is the
 * hub: it adopts a RecordDetailInfo and its qrUploadInfo, then rebuilds every section for the
 * current mode, and updateViewByMode calls it after switching modes. The submit button runs
 * checkValid, whose init steps copy the on-screen state into the form and the record and stop at
 * the first failure, then sends the form through the activity-scoped QrCodeVisitViewModel. Agent
 * lists come back through updateByAgent and updateCooperationByAgent after a picker screen is
 * launched for result, channel options arrive through the IGetData end callback from
 * ChannelPresent, and photos are uploaded by UploadPresent through the image adapter callbacks.
 */
package com.torneza.newlink.customer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.model.QrVisitUploadInfo;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitViewModel;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.report.NewHouseSelectPartnerActivity;
import com.torneza.newlink.work.visit.ChannelPresent;
import com.torneza.newlink.work.visit.UploadContract;
import com.torneza.newlink.work.visit.UploadPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements four roles: IGetData receives the channel list, UploadCallback and ImageHandler serve
 * the photo grid, and UploadContract.View lets UploadPresent toggle the host activity's loading
 * indicator.
 */
public class QrCodeVisitItemView extends LinearLayout implements IGetData<List<NewHouseAgentItem>>, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler, UploadContract.View {

    /**
     * 记录详情--置业顾问--不知道
     */
    public static final int RECORD_ZHIYE_NAME_NOT_KNOW = 1000;

    /**
     * 记录详情--置业顾问--录入姓名
     */
    public static final int RECORD_ZHIYE_NAME_ELSE = 1001;


    /**
     * 同行客户最大的个数为3
     */
    public static final int MAX_ADD_COSTOMER_COUNT = 3;

    /**
     * Remark input; checkValid trims it and stores null for an empty string; in read-only mode it
     * is disabled, or hidden when the record has no remark.
     */
    @BindView(R2.id.et_remark_content)
    EditText mEtRemarkContent;

    /**
     * Visible only in read-only mode; a click switches to mode 3 through updateViewByMode, which
     * re-renders the whole item.
     */
    @BindView(R2.id.tv_edit)
    TextView mTvEdit;//编辑

    /**
     * Three-column photo grid; its adapter is mUploadImgAdapter, which is read back by casting
     * getAdapter() in bindData and initImageUpdateData.
     */
    @BindView(R2.id.rv_images)
    RecyclerView rvImages;//-照片列表

    /**
     * Also allows at most three images (setMaxCount(3) in initView) and is switched between
     * read-only and editable in bindData.
     */
    private UploadImageAdapter mUploadImgAdapter;

    /**
     * Upload hint label, hidden in read-only mode and shown whenever the item is editable.
     */
    @BindView(R2.id.tv_upload_img_option)
    TextView mTvUploadImgOption;
    /**
     * Divider under the photo grid; only the no-images branch of bindData toggles it.
     */
    @BindView(R2.id.v_upload_img_divider)
    View vUploadImageDivider;
    /**
     * Only read, by the customer-row delete handlers, where a GONE visibility also restores the
     * green "add customer" look.
     */
    @BindView(R2.id.customer_add_relative)
    LinearLayout mCustomerAddRelative;

    /**
     * Form sent on submit; bindData points it at the record's own qrUploadInfo object, so every
     * edit written here also lands in that record.
     */
    private QrVisitUploadInfo mUploadInfo;
    /**
     * Accompanying agents; updateByAgent keeps the caller's list reference, row deletions remove
     * from that same list, and initByAgentData reads its ids at submit.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();//陪看
    /**
     * Cooperating agents, managed like mItemList but through updateCooperationByAgent and
     * initCooperationData.
     */
    private ArrayList<NewHouseAgentItem> mCoopeartionList = new ArrayList<>();//合作
    /**
     * Set through setPosition and passed as the "index" extra to the agent picker screen.
     */
    private int position;
    /**
     * Consultant chooser; initChooseDialog builds a new one on every edit-mode bind, so its option
     * list follows the current record's consultantList.
     */
    private ChooseDialog mByPeopledialog;
    /**
     * Channel chooser, built once on the first click that finds channel data; its options and
     * initial selection are fixed at that moment.
     */
    private ChooseDialog mChannelChooseDialog;
    /**
     * Free-text consultant name dialog, created once and reused by every later initChooseDialog
     * call.
     */
    private MyAlertDialog mMyAlertDialog;
    /**
     * Record currently shown; dialog callbacks and the init steps write the user's choices back
     * into it, and updateViewByMode re-binds from it.
     */
    private RecordDetailInfo mInfoData;
    /**
     * Limit passed to both the consultant and the channel ChooseDialog through setMaxItemCount.
     */
    public static final int MAX_CHANNEL_ITEM_COUNT = 4;

    /**
     * Shown together with the upload hint whenever the item is editable.
     */
    @BindView(R2.id.tv_show_last_three)
    CommonTextView mTvShowLastThree;
    /**
     * Whole channel section; bindData hides it when AgentConfig reports a new-house agent or
     * NewWangXiao.
     */
    @BindView(R2.id.rl_channel)
    RelativeLayout mRlChannel;
    @BindView(R2.id.tv_record_coperation_select)
    TextView mTvRecordCoperationSelect;
    @BindView(R2.id.tv_record_detail_zhiye_select)
    TextView mTvRecordDetailZhiyeSelect;
    @BindView(R2.id.tv_record_detail_byPeople_select)
    TextView mTvRecordDetailByPeopleSelect;

    @BindView(R2.id.tv_record_detail_channel_select)
    TextView mTvRecordDetailChannelSelect;

    @BindView(R2.id.record_customer_add_layout)
    LinearLayout mRecordCustomerAddLayout;
    @BindView(R2.id.record_by_people_add_layout)
    LinearLayout mRecordByPeopleAddLayout;
    @BindView(R2.id.record_coopearation_add_layout)
    LinearLayout mRecordCoopearationAddLayout;
    @BindView(R2.id.tv_customer_add)
    TextView mTvCustomerAdd;
    @BindView(R2.id.relative_record_zhiye)
    RelativeLayout mRelativeRecordZhiye;
    @BindView(R2.id.relative_byPeople)
    RelativeLayout mRelativeByPeople;
    @BindView(R2.id.relative_coperation)
    RelativeLayout mRelativeCoperation;
    /**
     * This and the following *_select labels are markers shown only in edit mode next to their
     * sections.
     */
    @BindView(R2.id.zhiye_select)
    TextView mZhiYeSelect;
    @BindView(R2.id.cooperate_select)
    TextView mCooperateSelect;
    @BindView(R2.id.channel_select)
    TextView mChannelSelect;
    @BindView(R2.id.remark_select)
    TextView mRemarkSelect;
    @BindView(R2.id.people_select)
    TextView mPeopleSelect;

    //提交
    @BindView(R2.id.tv_submit)
    CommonTextView mTvSubmit;
    /**
     * Image upload presenter, attached to this view in initView; onUpload hands each image to it.
     */
    private UploadPresent present;

    /**
     * After bindData this and mInfoData always refer to the same object, so registerId,
     * attachRequired and channel are read from a non-null record.
     */
    private RecordDetailInfo dataLocal;

    // 2: 查看模式, 3: 编辑模式
    private int mode = 2;

    private final int MAX_COUNT=3;

    //渠道
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    /**
     * Supplies channel options; it reports back through start and end because setChannelPresent
     * registers this view as its listener.
     */
    private ChannelPresent mChannelPresent;

    /**
     * Constructor context, cast to FragmentActivity, Activity and BaseActivity in several places,
     * so the view has to be created with such an activity.
     */
    private Context context;

    /**
     * Registers this view as the listener and fetches channels only when the channel section
     * applies and the item is editable; in the default mode 2 the fetch waits until
     * updateViewByMode switches modes.
     */
    public void setChannelPresent(ChannelPresent mChannelPresent) {
        this.mChannelPresent = mChannelPresent;
        this.mChannelPresent.setListener(this);
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao()) {
            if (mode != 2) {
                this.mChannelPresent.getChannelData();
            }
        }
    }

    public QrCodeVisitItemView(Context context) {
        this(context, null);
    }

    public QrCodeVisitItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeVisitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Builds the whole view tree at construction; bindData must still be called before
        // submitting because the form and record start out null.
        initView();
    }

    private void initView() {
        // Inflation must come before ButterKnife.bind, since the bound fields are looked up among
        // the children just inflated.
        inflate(context, R.layout.qr_code_visit_item, this);
        ButterKnife.bind(this);
        // Entering edit mode here re-renders every section and triggers a channel fetch when a
        // presenter is set.
        mTvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = 3;
                updateViewByMode(mode);
            }
        });
        mUploadImgAdapter = new UploadImageAdapter();
        mUploadImgAdapter.setUploadCallback(this);
        mUploadImgAdapter.setImageHandler(this);
        // Three images at most, which matches the three grid columns below so all photos fit on
        // one row.
        mUploadImgAdapter.setMaxCount(3);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImages.setNestedScrollingEnabled(false);
        // Converts 20dp to pixels for the gap between grid cells.
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 20))
                .build());
        rvImages.setAdapter(mUploadImgAdapter);
        // Presenter is created per view and attached immediately so onUpload can delegate to it.
        present = new UploadPresent();
        present.onAttach(this);

        // Submit does nothing when checkValid fails, because each failing step has already shown
        // its own toast or stopped on a null form.
        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValid()) {
                    return;
                }
                mUploadInfo.register_id = dataLocal.registerId;
                // Flattens the filled-in form into request body parameters; register_id is set
                // just above so it is included.
                Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mUploadInfo);
                // Scoped to the host activity, so this is the same view model instance that
                // updateViewByMode writes viewStatus to.
                QrCodeVisitViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(QrCodeVisitViewModel.class);
                viewModel.qrCodeVisit(params);
            }
        });

    }

    /**
     * Order matters: the mode field is set first because bindData at the end reads it to decide
     * how each section renders. If this runs before any bindData, mInfoData is null and bindData
     * builds an empty record.
     */
    public void updateViewByMode(int newMode) {
        setMode(newMode);
        //保证界面更新
        QrCodeVisitViewModel userViewModel = ViewModelProviders.of(((FragmentActivity) context)).get(QrCodeVisitViewModel.class);
        // Publishes the new mode on the shared view model so parts of the screen outside this item
        // can follow it.
        userViewModel.viewStatus.setValue(newMode);
        // Only 2 counts as read-only; every other value takes the editable branch below.
        if (newMode == 2) {
            mTvEdit.setVisibility(VISIBLE);
            mTvSubmit.setVisibility(GONE);
            mTvCustomerAdd.setTextColor(Color.parseColor("#9297A6"));
            // In read-only mode the add-customer label is greyed out and made non-clickable,
            // although bindData still sets its click listener in edit mode.
            mTvCustomerAdd.setClickable(false);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvEdit.setVisibility(GONE);
            mTvSubmit.setVisibility(VISIBLE);
            mTvCustomerAdd.setTextColor(Color.parseColor("#03BF6D"));
            mTvCustomerAdd.setClickable(true);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
        }
        // Channel options are fetched each time the item becomes editable, so the chooser can be
        // built on the next click once end delivers the list.
        if (mChannelPresent != null) {
            if (newMode != 2) {
                this.mChannelPresent.getChannelData();
            }
        }
        bindData(mInfoData);
    }

    /**
     * 校验
     *
     * @return
     */
    public boolean checkValid() {
        if (!initCustomerData()) {
            return false;
        }
        if (!initByAgentData()) {
            return false;
        }
        if (!initCooperationData()) {
            return false;
        }
        // Relies on bindData having run, which guarantees dataLocal is not null.
        mUploadInfo.register_id = dataLocal.registerId;
        if (!initImageUpdateData()) {
            return false;
        }
        String remark = mEtRemarkContent.getText().toString().trim();
        mUploadInfo.remark = TextUtils.isEmpty(remark) ? null : remark;
        // The record gets the same remark value, so a later re-bind in read-only mode shows what
        // was submitted.
        mInfoData.remarks = TextUtils.isEmpty(remark) ? null : remark;
        return true;
    }

    /**
     * 照片表单提交赋值
     *
     * @return
     */
    private boolean initImageUpdateData() {
        if (mUploadInfo == null) {
            return false;
        }
        List<UploadImageBean> list = ((UploadImageAdapter) rvImages.getAdapter()).getData();
        if (mUploadInfo.attachment_ids == null) {
            mUploadInfo.attachment_ids = new ArrayList<>();
        } else {
            mUploadInfo.attachment_ids.clear();
        }
        if (list != null) {
            for (UploadImageBean bean : list) {
                if (TextUtils.isEmpty(bean.id)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                }
                mUploadInfo.attachment_ids.add(bean.id);
            }
        }
        // Checked after the loop, so an unfinished upload is reported before a missing photo.
        if (dataLocal.attachRequired == 1) {
            if (list == null || list.size() == 0) {
                ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image);
                return false;
            }
        }
        return true;
    }

    /**
     * Central render routine: adopts the record (or a fresh empty one for null) and then rebuilds,
     * in turn, the photos, customers, consultant, cooperating agents, accompanying agents, channel
     * and remark for the current mode.
     */
    public void bindData(RecordDetailInfo data) {
        dataLocal = data;
        if (data != null) {
            mInfoData = data;
            // The form is the record's own qrUploadInfo, not a copy, so later steps such as the
            // channel branch write into the record's form directly.
            mUploadInfo = data.qrUploadInfo;
        } else {
            mInfoData = new RecordDetailInfo();
            mUploadInfo = new QrVisitUploadInfo();
            dataLocal = mInfoData;
        }
        boolean isView = mode == 2;

        mUploadImgAdapter.setViewMode(isView);
        // Photos come from the adapter's current data rather than from the record, so images
        // picked earlier in this view survive a mode switch.
        List<UploadImageBean> list = ((UploadImageAdapter) rvImages.getAdapter()).getData();
        if (CollectionUtil.isNotEmpty(list)) {
            if (mode == 2) {
                rvImages.setVisibility(VISIBLE);
                mTvUploadImgOption.setVisibility(GONE);
                mTvShowLastThree.setVisibility(GONE);
            } else {
                mTvShowLastThree.setVisibility(VISIBLE);
                mTvUploadImgOption.setVisibility(VISIBLE);
                for (UploadImageBean bean : list) {
                    // Entering edit mode resets every existing image bean to state 3 before the
                    // adapter is given the same list again.
                    bean.state = 3;
                }
            }
            mUploadImgAdapter.setData(list);
        } else {
            // With no photos, read-only mode hides the grid, divider and hints entirely, while
            // edit mode shows them so the user can add images.
            rvImages.setVisibility(isView ? GONE : VISIBLE);
            vUploadImageDivider.setVisibility(isView ? GONE : VISIBLE);
            mTvUploadImgOption.setVisibility(isView ? GONE : VISIBLE);
            mTvShowLastThree.setVisibility(isView ? GONE : VISIBLE);
        }

        // Customer rows are rebuilt from mInfoData.customer on every bind, so text typed into rows
        // that checkValid has not yet copied into the record is discarded.
        mRecordCustomerAddLayout.removeAllViews();
        //==================同行客户===========================
        if (isView) {
            if (mInfoData.customer != null && mInfoData.customer.size() > 0) {
                // In read-only mode one container view holds all customers, each as a plain
                // TextView showing "name - phone" or just the name.
                final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.item_qr_code_visit_add_customer, null);
                LinearLayout llMoreCustomer = (LinearLayout) recordCustomerAddView.findViewById(R.id.ll_more_customer);
                for (RecordDetailUploadInfo.CustomerBean customer : mInfoData.customer) {
                    int views = mRecordCustomerAddLayout.getChildCount();
                    if (views < 3) {
                        TextView tv = new TextView(getContext());
                        // A customer with an empty name still gets a TextView, left blank.
                        if (!StringUtil.isEmpty(customer.name)) {
                            if (!StringUtil.isEmpty(customer.phone)) {
                                tv.setText(customer.name + " - " + customer.phone);
                            } else {
                                tv.setText(customer.name);
                            }
                        }
                        llMoreCustomer.addView(tv);
                    }
                }
                mRecordCustomerAddLayout.addView(recordCustomerAddView);
            }
        } else {
            // The add click refuses a fourth row. Before adding, it checks that every existing row
            // has a name and a non-empty phone. Example: two rows where the second phone is blank
            // shows checkPhone's toast and adds nothing.
            mTvCustomerAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int views = mRecordCustomerAddLayout.getChildCount();
                    if (views < 3) {
                        if (views > 0) {
                            for (int i = 0; i < views; i++) {
                                View view = mRecordCustomerAddLayout.getChildAt(i);
                                EditText customerName = (EditText) view.findViewById(R.id.edit_record_customer_name_add);
                                String recordCustomerNameAdd = customerName.getText().toString();
                                EditText customerPhone = (EditText) view.findViewById(R.id.edit_record_customer_phone_add);
                                String recordCustomerPhoneAdd = customerPhone.getText().toString().trim();
                                if (StringUtil.isEmpty(recordCustomerNameAdd)) {
                                    ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_customer_add_name_check_toast));
                                    return;
                                }
                                if (!checkPhone(recordCustomerPhoneAdd)) {
                                    return;
                                }
                            }
                        }
                        // New editable row; its delete button asks for confirmation before
                        // removing the row.
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.item_qr_code_visit_add_customer_edit, null);
                        final Button btnCustomerDelet = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        btnCustomerDelet.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context)
                                        .setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                // Rows are only ever added up to three, so after a
                                                // removal at most two remain and the add button
                                                // always returns to its green look.
                                                if (mRecordCustomerAddLayout.getChildCount() < 3 || mCustomerAddRelative.getVisibility() == GONE) {
                                                    mTvCustomerAdd.setTextColor(Color.parseColor("#03BF6D"));
                                                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                            }
                        });
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                        // views is the count before this row was added, so 2 means the third row
                        // just went in and the add button turns grey.
                        if (views == 2) {
                            mTvCustomerAdd.setTextColor(Color.parseColor("#9297A6"));
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
                        }
                    }

                }
            });
            // Edit mode pre-fills editable rows from the record's customers, stopping at three;
            // any customers after the third are skipped.
            if (mode == 3 && mInfoData.customer != null) {
                for (RecordDetailUploadInfo.CustomerBean customer : mInfoData.customer) {
                    int views = mRecordCustomerAddLayout.getChildCount();
                    if (views < 3) {
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        final Button btnCustomerDeletItem = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        btnCustomerDeletItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context)
                                        .setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                if (mRecordCustomerAddLayout.getChildCount() < 3 || mCustomerAddRelative.getVisibility() == GONE) {
                                                    mTvCustomerAdd.setTextColor(Color.parseColor("#03BF6D"));
                                                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, null)
                                        .show();
                            }
                        });

                        EditText customerName = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText cutomerPhone = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(customer.name)) {
                            customerName.setText(customer.name);
                        }
                        if (!StringUtil.isEmpty(customer.phone)) {
                            cutomerPhone.setText(customer.phone);
                        }
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }
                // Greys the add button when pre-filling already reached the three-row limit.
                if (mRecordCustomerAddLayout.getChildCount() == 3) {

                    mTvCustomerAdd.setTextColor(Color.parseColor("#9297A6"));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_more_customer_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCustomerAdd.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
        //===========================置业顾问=============================
        if (isView) {
            // Read-only consultant: no marker and no arrow, and the row is not clickable; it shows
            // the consultant's name or stays blank.
            mZhiYeSelect.setVisibility(GONE);
            mRelativeRecordZhiye.setClickable(false);
            mTvRecordDetailZhiyeSelect.setCompoundDrawables(null, null, null, null);
            if (mInfoData.consultant != null) {
                mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
            } else {
                mTvRecordDetailZhiyeSelect.setText("");
            }
        } else {
            mZhiYeSelect.setVisibility(VISIBLE);
            mRelativeRecordZhiye.setClickable(true);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRecordDetailZhiyeSelect.setCompoundDrawables(null, null, drawable, null);
            if (mInfoData.consultant != null) {
                mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
            } else {
                // Placeholder shown while the record has no consultant.
                mTvRecordDetailZhiyeSelect.setText("请选择");
            }
            // Rebuilt on each edit-mode bind so the options reflect this record's consultantList.
            initChooseDialog(mInfoData);
            mRelativeRecordZhiye.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mByPeopledialog.show();
                }
            });
        }
        //========================合作经纪人===========================
        if (isView) {
            // Read-only mode renders the agent rows without delete buttons and blanks the header
            // label.
            updateCooperationByAgent(mInfoData.cooperateAgentList, 2);
        } else {
            // The header opens the partner picker; the rows are rendered only when mode is exactly
            // 3.
            mRelativeCoperation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cooperationSelect();
                }
            });
            if (mode == 3) {
                updateCooperationByAgent(mInfoData.cooperateAgentList, 3);
            }
        }
        //=========================陪看经纪人==========================
        if (isView) {
            updateByAgent(mInfoData.accompanyAgentList, 2);
        } else {
            // Both the label and its surrounding row open the accompanying-agent picker.
            mTvRecordDetailByPeopleSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    byPeopleSelect();
                }
            });
            mRelativeByPeople.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    byPeopleSelect();
                }
            });
            if (mode == 3) {
                updateByAgent(mInfoData.accompanyAgentList, 3);
            }
        }
        //=============================渠道=============================
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao()) {
            mRlChannel.setVisibility(VISIBLE);
            RecordVisitationProjectBean.Channel channel = null;
            // A channel counts only when it has an id. When it does, its id is copied into the
            // form on every bind, so the form matches what is displayed.
            if (dataLocal.channel != null && dataLocal.channel.id != null) {
                channel = dataLocal.channel;
            }
            if (channel != null) {
                mUploadInfo.channer_id = channel.id;
                mTvRecordDetailChannelSelect.setText(channel.name);
            }
            if (mode != 2) {
                mChannelSelect.setVisibility(VISIBLE);
                Drawable drawableChannel = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                drawableChannel.setBounds(0, 0, drawableChannel.getMinimumWidth(), drawableChannel.getMinimumHeight());
                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, drawableChannel, null);
                // With no channel, edit mode shows a placeholder and read-only mode shows blank
                // text.
                if (channel == null) {
                    mTvRecordDetailChannelSelect.setText("请选择");
                }
                mTvRecordDetailChannelSelect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is registered again before use, and the chooser opens only
                        // after end has delivered a non-empty channel list; before that, the click
                        // does nothing.
                        mChannelPresent.setListener(QrCodeVisitItemView.this);
                        if (CollectionUtil.isNotEmpty(mChannelList)) {
                            initChannelChooseDialog(mChannelList);
                        }
                    }
                });
            } else {
                if (channel == null) {
                    mTvRecordDetailChannelSelect.setText("");
                }
                mChannelSelect.setVisibility(GONE);
                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mRlChannel.setVisibility(GONE);
        }
        //======================备注==============================
        if (isView) {
            mRemarkSelect.setVisibility(GONE);
            // Read-only remark is shown disabled, and only when one exists.
            if(!TextUtils.isEmpty(mInfoData.remarks)){
                mEtRemarkContent.setVisibility(VISIBLE);
                mEtRemarkContent.setText(mInfoData.remarks);
                mEtRemarkContent.setEnabled(false);
            }else {
                mEtRemarkContent.setVisibility(GONE);
            }
        } else {
            mRemarkSelect.setVisibility(VISIBLE);
            // Edit mode does not reload the text from the record; the field keeps whatever the
            // last read-only bind put in it.
            mEtRemarkContent.setVisibility(VISIBLE);
            mEtRemarkContent.setEnabled(true);
        }
    }

    /**
     * 合作经纪人
     */
    private void cooperationSelect() {
        // Opens the partner picker for cooperating agents with request code 301 (accompanying
        // agents use 300), passing the current selection as "flowLytTags" so it can be
        // pre-selected.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1002);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mCoopeartionList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 301);
    }


    /**
     * 陪看经纪人
     */
    public void byPeopleSelect() {
        // Same picker in accompanying mode: from=1001, request 300, and at most five selections.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1001);
        bundle.putInt("index", position);
        bundle.putInt("max_selected_peikan_count", 5);
        bundle.putSerializable("flowLytTags", mItemList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 300);
    }

    /**
     * 渲染选中后的置业顾问的弹框
     *
     * @param info
     */
    private void initChooseDialog(final RecordDetailInfo info) {
        mByPeopledialog = new ChooseDialog(context);
        mByPeopledialog.setData(prepareData(info));
        mByPeopledialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT);
        //渲染置业顾问最后一个数据的dialog弹框
        if (mMyAlertDialog == null) {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_record_zhiye_dialog, null);
            //渲染置业顾问选中之后的数据
            mMyAlertDialog = new MyAlertDialog(context);
            // Auto-dismiss is off, so the positive button closes the dialog only after a non-empty
            // name is entered; otherwise a toast is shown and the dialog stays open.
            mMyAlertDialog.setAutoDismiss(false);
            mMyAlertDialog.setView(dialogView);
            mMyAlertDialog.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EditText editText = (EditText) dialogView.findViewById(R.id.edit_record_dialog);
                    String name = editText.getText().toString();
                    if (!StringUtil.isEmpty(name)) {
                        // The label shows the "enter name" option text, a dash, and the typed
                        // name.
                        mTvRecordDetailZhiyeSelect.setText(context.getResources().getString(R.string.record_zhiye_demo_name_else) + "-" + name);
                        RecordDetailInfo.ConsultantBean consultantBean = new RecordDetailInfo.ConsultantBean();
                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new QrVisitUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.user_name = name;
                        // A typed name carries no id; only user_name identifies the consultant in
                        // the form.
                        mUploadInfo.consultant.id = null;
                        consultantBean.name = name;
                        consultantBean.id = null;
                        mInfoData.consultant = consultantBean;
                        mMyAlertDialog.dismiss();
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                }
            })
                    .setNegativeButton(R.string.record_zhiye_dialog_negative, null);
            // Not cancelable, so only the two buttons close it.
            mMyAlertDialog.setCancelable(false);

        }
        mByPeopledialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog chooseDialog, int i, ChooseDialogInfo chooseDialogInfo, boolean b) {
                //录入姓名点击事件
                if (i == mByPeopledialog.getDatas().size() - 1) {
                    if (!mMyAlertDialog.isShowing()) {
                        mMyAlertDialog.show();
                    }
                } else if (i == 0) {
                    mTvRecordDetailZhiyeSelect.setText(getResources().getString(R.string.record_choose));
                    // Index 0 clears the consultant in both the form and the record, and the label
                    // shows the choose prompt.
                    mUploadInfo.consultant = null;
                    mInfoData.consultant = null;
                    mByPeopledialog.dismiss();
                } else {
                    if (!StringUtil.isEmpty(chooseDialogInfo.text)) {
                        mTvRecordDetailZhiyeSelect.setText(chooseDialogInfo.text);
                        RecordDetailInfo.ConsultantBean consultantBean = new RecordDetailInfo.ConsultantBean();
                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new QrVisitUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.user_name = chooseDialogInfo.text;
                        // The option value is the consultant id set in prepareData, hence the
                        // String cast.
                        mUploadInfo.consultant.id = (String) chooseDialogInfo.value;
                        consultantBean.name = chooseDialogInfo.text;
                        consultantBean.id = (String) chooseDialogInfo.value;
                        mInfoData.consultant = consultantBean;
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                    mByPeopledialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps the given list as mCoopeartionList, so row deletions remove from the same list that
     * initCooperationData reads at submit. The header label is reset to blank or the placeholder
     * on every call, whatever the list holds. Each row shows "name-orgName", or just the name when
     * there is no organisation.
     */
    public void updateCooperationByAgent(final ArrayList<NewHouseAgentItem> list, int modeView) {
        mCoopeartionList = list;
        if (modeView == 2) {
            mCooperateSelect.setVisibility(GONE);
            mTvRecordCoperationSelect.setCompoundDrawables(null, null, null, null);
            mTvRecordCoperationSelect.setText("");
            mRelativeCoperation.setClickable(false);
        } else {
            mCooperateSelect.setVisibility(VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRecordCoperationSelect.setCompoundDrawables(null, null, drawable, null);
            mTvRecordCoperationSelect.setText("请选择");
            mRelativeCoperation.setClickable(true);
        }


        mRecordCoopearationAddLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            mRecordCoopearationAddLayout.setVisibility(VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                final NewHouseAgentItem item = list.get(i);
                final View byAgentView = LayoutInflater.from(context).inflate(R.layout.item_qr_code_visit_by_people, null);
                Button deleteView = (Button) byAgentView.findViewById(R.id.btn_record_customer_delete);
                TextView name = (TextView) byAgentView.findViewById(R.id.tv_name_adddress);
                if (!StringUtil.isEmpty(item.name)) {
                    if (!StringUtil.isEmpty(item.orgName)) {
                        name.setText(item.name + "-" + item.orgName);
                    } else {
                        name.setText(item.name);
                    }
                }
                // Delete buttons are hidden in read-only mode; when editing, each one removes its
                // row and its item, and hides the container once the list is empty.
                if (modeView == 2) {
                    deleteView.setVisibility(GONE);
                } else {
                    deleteView.setVisibility(VISIBLE);
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecordCoopearationAddLayout.removeView(byAgentView);
                            list.remove(item);
                            if (list.size() == 0) {
                                mRecordCoopearationAddLayout.setVisibility(GONE);
                            }
                        }
                    });
                }
                mRecordCoopearationAddLayout.addView(byAgentView);
            }
        } else {
            mRecordCoopearationAddLayout.setVisibility(GONE);
        }

    }


    /**
     * 更新陪看经纪人
     */
    public void updateByAgent(final ArrayList<NewHouseAgentItem> list, int mode) {
        mItemList = list;
        if (mode == 2) {
            mPeopleSelect.setVisibility(GONE);
            mTvRecordDetailByPeopleSelect.setCompoundDrawables(null, null, null, null);
            mTvRecordDetailByPeopleSelect.setText("-");
            mRelativeByPeople.setClickable(false);
        } else {
            mPeopleSelect.setVisibility(VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRecordDetailByPeopleSelect.setCompoundDrawables(null, null, drawable, null);
            mTvRecordDetailByPeopleSelect.setText("请选择");
            mRelativeByPeople.setClickable(true);
        }

        mRecordByPeopleAddLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            mRecordByPeopleAddLayout.setVisibility(VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                final NewHouseAgentItem item = list.get(i);
                final View byAgentView = LayoutInflater.from(context).inflate(R.layout.item_qr_code_visit_by_people, null);
                Button deleteView = (Button) byAgentView.findViewById(R.id.btn_record_customer_delete);
                TextView name = (TextView) byAgentView.findViewById(R.id.tv_name_adddress);
                if (!StringUtil.isEmpty(item.name)) {
                    if (!StringUtil.isEmpty(item.orgName)) {
                        name.setText(item.name + "-" + item.orgName);
                    } else {
                        name.setText(item.name);
                    }
                }
                if (mode == 2) {
                    deleteView.setVisibility(GONE);
                } else {
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecordByPeopleAddLayout.removeView(byAgentView);
                            list.remove(item);
                        }
                    });
                }
                mRecordByPeopleAddLayout.addView(byAgentView);
            }
        } else {
            mRecordByPeopleAddLayout.setVisibility(GONE);
        }
    }


    /**
     * 渲染置页数据表单
     *
     * @param info
     * @return
     */
    private List<ChooseDialogInfo> prepareData(RecordDetailInfo info) {
        List<ChooseDialogInfo> datas = new ArrayList<>();
        ChooseDialogInfo chooseDialogInfoItem = new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_not_sele), RECORD_ZHIYE_NAME_NOT_KNOW);
        datas.add(chooseDialogInfoItem);
        if (info != null) {
            if (info.consultantList != null && !info.consultantList.isEmpty()) {
                for (RecordVisitationProjectBean.ConsultantBean room : info.consultantList) {
                    chooseDialogInfoItem = new ChooseDialogInfo(null, false, room.name, room.id);
                    datas.add(chooseDialogInfoItem);
                }
            }
        }
        chooseDialogInfoItem = new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_else), RECORD_ZHIYE_NAME_ELSE);
        datas.add(chooseDialogInfoItem);
        return datas;
    }

    /**
     * 提交同行客户表单
     */
    private boolean initCustomerData() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.customer_list == null) {
            mUploadInfo.customer_list = new ArrayList<>();
        } else {
            mUploadInfo.customer_list.clear();
        }
        int customerViews = mRecordCustomerAddLayout.getChildCount();
        List<RecordDetailUploadInfo.CustomerBean> customerList = new ArrayList<>();
        if (customerViews > MAX_ADD_COSTOMER_COUNT) {
            ToastUtil.toast(LibConfig.getContext(), R.string.customer_limit_three);
            return false;
        }
        if (customerViews > 0) {
            for (int i = 0; i < customerViews; i++) {
                View view = mRecordCustomerAddLayout.getChildAt(i);
                EditText customerName = (EditText) view.findViewById(R.id.edit_record_customer_name_add);
                String recordCustomerNameAdd = customerName.getText().toString().trim();
                EditText customerPhone = (EditText) view.findViewById(R.id.edit_record_customer_phone_add);
                String recordCustomerPhoneAdd = customerPhone.getText().toString().trim();
                if (StringUtil.isEmpty(recordCustomerNameAdd)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_name_check_toast);
                    return false;
                }
                // checkPhone already shows the phone toast on failure, and the same message is
                // shown again here.
                if (!checkPhone(recordCustomerPhoneAdd)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
                    return false;
                }
                customerList.add(new RecordDetailUploadInfo.CustomerBean(recordCustomerNameAdd, recordCustomerPhoneAdd));
                mUploadInfo.customer_list.add( new QrVisitUploadInfo.CustomerBean(recordCustomerNameAdd, recordCustomerPhoneAdd));
            }
            mInfoData.customer = customerList;
        }
        return true;
    }

    /**
     * 提交合作经纪人表单
     */
    private boolean initCooperationData() {
        // Returns false only when there is no form; otherwise the ids are rebuilt from
        // mCoopeartionList in order.
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.cooperation_ids == null) {
            mUploadInfo.cooperation_ids = new ArrayList<>();
        } else {
            mUploadInfo.cooperation_ids.clear();
        }
        if (mCoopeartionList != null && mCoopeartionList.size() != 0) {
            ArrayList<NewHouseAgentItem> nList = new ArrayList<>();
            for (NewHouseAgentItem itemData : mCoopeartionList) {
                nList.add(itemData);
                mUploadInfo.cooperation_ids.add(itemData.id);
            }
            // The record gets a fresh copy of the list, and only when the list is non-empty; an
            // empty or null list leaves cooperateAgentList unchanged.
            mInfoData.cooperateAgentList = nList;
        }
        return true;
    }

    /**
     * 提交陪看经纪人表单
     */
    private boolean initByAgentData() {
        // Same pattern as initCooperationData for accompanying agents: accompany_ids is cleared
        // and refilled, and the record's list is replaced by a copy only when non-empty.
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.accompany_ids == null) {
            mUploadInfo.accompany_ids = new ArrayList<>();
        } else {
            mUploadInfo.accompany_ids.clear();
        }
        if (mItemList != null && mItemList.size() != 0) {
            ArrayList<NewHouseAgentItem> nList = new ArrayList<>();
            for (NewHouseAgentItem itemData : mItemList) {
                nList.add(itemData);
                mUploadInfo.accompany_ids.add(itemData.id);
            }
            mInfoData.accompanyAgentList = nList;
        }
        return true;
    }

    /**
     * Only checks that the phone is non-empty and shows a toast when it is empty; the format is
     * not checked.
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only stores the value; it is read when a picker screen is launched.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 初始化渠道下的dialog
     *
     * @param list
     */
    private void initChannelChooseDialog(List<NewHouseAgentItem> list) {
        if (mChannelChooseDialog == null) {
            mChannelChooseDialog = new ChooseDialog(context);
            List<ChooseDialogInfo> infos = new ArrayList<>();
            for (NewHouseAgentItem info : list) {
                boolean select = mUploadInfo.channer_id != null && TextUtils.equals(mUploadInfo.channer_id, info.id);
                ChooseDialogInfo chooseDialogInfo = new ChooseDialogInfo(null, select, info.getName(), info.id);
                infos.add(chooseDialogInfo);
            }
            mChannelChooseDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog chooseDialog, int i, ChooseDialogInfo chooseDialogInfo, boolean b) {
                    RecordVisitationProjectBean.Channel channel = new RecordVisitationProjectBean.Channel();
                    channel.id = (String) chooseDialogInfo.value;
                    channel.name = chooseDialogInfo.text;
                    mUploadInfo.channer_id = (String) chooseDialogInfo.value;
                    mInfoData.channel = channel;
                }
            });
            // Also links the channel label to the dialog through bindTextView and titles it with
            // the no-channel string.
            mChannelChooseDialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT)
                    .setTitle(UIUtil.getString(LibConfig.getContext(), R.string.new_report_no_channel))
                    .bindTextView(mTvRecordDetailChannelSelect)
                    .setData(infos);
        }
        mChannelChooseDialog.show();
    }


    @Override
    public void start() {

    }

    @Override
    public void end(List<NewHouseAgentItem> list, boolean b) {
        if (b) {
            mChannelList = list;
        }
    }

    /**
     * Only changes the field; nothing re-renders until bindData or updateViewByMode runs.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Assumes the view's context is a BaseActivity, since it casts to one to show the loading
     * indicator.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getContext()).dismissLoading();
    }

    /**
     * Shows the bean's current state on the tile before handing the upload to UploadPresent with
     * the grid position.
     */
    @Override
    public void onUpload(final UploadImageView uploadImageView, int position, UploadImageAdapter adapter, UploadImageBean bean, boolean isEdit) {
        uploadImageView.setState(bean.state);
        present.onUpload(uploadImageView, position, bean);
    }

    /**
     * Files of at least 1 MiB (1,048,576 bytes) are compressed into a new .jpg named "NewLink"
     * plus the current millisecond time, and that path is returned. Example: a 3 MB photo returns
     * the new path, while a 500 KB photo or a missing file returns the original path. An empty
     * path returns null.
     */
    @Override
    public String handleImage(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        File file = new File(localPath);
        //超过1M的文件再做处理
        if (file.exists() && file.length() >= 1024 * 1024) {
            String compressPath = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis()));
            String outputPath = compressPath + ".jpg";
            PhotoUtils.compressImage(localPath, outputPath, 1920, 1024 * 1024);
            return outputPath;
        }
        return localPath;
    }

    /**
     * Progress may be reported off the main thread, so the tile update is posted to the UI thread,
     * where Android requires view changes to happen.
     */
    @Override
    public void onProgress(final UploadImageView uploadImageView, final long bytesWritten, final long totalSize, final boolean done) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(bytesWritten, totalSize, done);
            }
        });
    }

    /**
     * Refreshes the tile to the bean's final state once the upload finishes.
     */
    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean bean) {
        uploadImageView.setState(bean.state);
    }
}
