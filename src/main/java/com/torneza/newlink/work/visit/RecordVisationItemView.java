/*
 * Renders one visited project inside a visit-record form and collects what the user enters for it
 * into the project's upload object. The host calls setMode, setSource, setTimestamp and
 * setPosition, then bindData, which fills the rows from a RecordVisitationProjectBean and wires
 * click handlers according to mode. Every edit writes straight into mUploadInfo, the bean's own
 * uploadInfo, and checkValid copies the rest (customers, agents, image ids, remark) into it,
 * returning false with a toast at the first problem. Channel options arrive asynchronously through
 * end() after setChannelPresent. Photos go through the UploadImageAdapter callbacks and
 * UploadPresent, which reports progress back here.
 */
package com.torneza.newlink.work.visit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.work.model.FrameBean;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * A compound view that receives channel lists through IGetData, serves the image grid as its
 * upload callback and image handler, and acts as the view side of UploadPresent.
 */
public class RecordVisationItemView extends LinearLayout implements IGetData<List<NewHouseAgentItem>>, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler ,UploadContract.View {

    /**
     * Value given to the first consultant option ("not selected"); the click handler picks that
     * option by position 0, not by this value.
     */
    public static final int RECORD_ZHIYE_NAME_NOT_KNOW = 1000;
    /**
     * Value given to the last consultant option ("other"); the click handler picks it by being the
     * last position, then opens the free-text dialog.
     */
    public static final int RECORD_ZHIYE_NAME_ELSE = 1001;
    @BindView(R.id.tv_record_detail_project_name)
    CommonTextView mTvFragmentRecordDetailProjectName;
    @BindView(R.id.tv_fragment_record_detail_project_delete)
    CommonTextView mTvFragmentRecordDetailProjectDelete;

    @BindView(R.id.tv_record_detail_customer)
    CommonTextView mTvRecordDetailCustomer;
    @BindView(R.id.tv_record_detail_customer_add)
    CommonTextView mTvFragmentRecordDetailCustomerAdd;
    /**
     * Remark input; initView keeps mtvRemarkNum in step with its length, and checkValid copies its
     * trimmed text into the upload object.
     */
    @BindView(R.id.edit_record_detial_remark)
    EditText mEtRemarkContent;

    /**
     * Photo grid; bindData gives it a new UploadImageAdapter, and initImageUpdateData reads that
     * adapter's beans back to collect server ids.
     */
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.tv_record_detail_by_people_select)
    CommonTextView mTvRecordDetailByPeopleSelect;

    @BindView(R.id.tv_record_detail_channel_select)
    CommonTextView mTvRecordDetailChannelSelect;


    @BindView(R.id.tv_record_detail_by_people)
    CommonTextView mTvRecordDetailByPeople;
    @BindView(R.id.relative_record_by_people)
    RelativeLayout mRelativeByPeople;
    @BindView(R.id.record_by_people_view_id)
    View mByPeopleViewId;
    @BindView(R.id.tv_record_detail_coperation)
    CommonTextView mTvRecordDetailCoperation;
    @BindView(R.id.relative_record_coperation)
    RelativeLayout mRelativeCoperation;
    @BindView(R.id.record_coperation_view_id)
    View mCooperationViewId;
    @BindView(R.id.tv_record_coperation_select)
    CommonTextView mTvRecordCoperationSelect;
    @BindView(R.id.edit_record_detail_daikan_name)
    CommonTextView mTvRecordDetailDaikanName;
    @BindView(R.id.tv_record_detail_zhiye)
    CommonTextView mTvRecordDetailZhiye;
    @BindView(R.id.relative_record_zhiye)
    RelativeLayout mRelativeRecordZhiye;
    @BindView(R.id.tv_record_detail_zhiye_select)
    CommonTextView mTvRecordDetailZhiyeSelect;
    @BindView(R.id.tv_record_detail_data_select)
    CommonTextView mTvRecordDetailDataSelect;
    @BindView(R.id.relative_record_detail_data_select)
    RelativeLayout mRelativeRecordDetailDataSelect;
    /**
     * Row holding the "add customer" button; hidden once three manual customer rows exist and
     * shown again when a row is deleted.
     */
    @BindView(R.id.relative_customer_add)
    RelativeLayout mCustomerAddRelative;
    @BindView(R.id.ll_record_by_people_add_layout)
    LinearLayout mRecordByPeopleAddLayout;
    /**
     * Holds one inflated row per manually entered customer; its child count is the customer count
     * checked against MAX_ADD_COSTOMER_COUNT.
     */
    @BindView(R.id.ll_record_customer_add_layout)
    LinearLayout mRecordCustomerAddLayout;
    /**
     * Holds one row per cooperating agent, rebuilt from scratch by updateCooperationByAgent.
     */
    @BindView(R.id.ll_record_coopearation_add_layout)
    LinearLayout mRecordCoopearationAddLayout;
    @BindView(R.id.tv_record_feedback_title)
    CommonTextView mTvRecordFeedbackTitle;
    @BindView(R.id.ll_record_feedback_list)
    LinearLayout mLlFeedbackList;
    @BindView(R.id.ll_record_feedback)
    LinearLayout mLlRecordFeedback;
    /**
     * Shown in view mode when the feedback list holds exactly one frame whose frameId is "0".
     */
    @BindView(R.id.tv_feedback_no)
    CommonTextView mTvFeedbackNo;
    @BindView(R.id.tv_photo_no)
    public TextView mTvPhotoNo;
    @BindView(R.id.go_to_completephone)
    TextView mGoCompletePhone;
    @BindView(R.id.tv_upload_img_option)
    TextView mTvUploadImgOption;
    /**
     * Hidden together with the grid in view mode when the record has no attachments.
     */
    @BindView(R.id.tv_zuikeb)
    CommonTextView mTvShowLastThree;
    /**
     * Channel row; hidden for new-house agent and new WangXiao configurations, where
     * setChannelPresent also skips loading channels.
     */
    @BindView(R.id.rl_channel)
    RelativeLayout mRlChannel;
    @BindView(R.id.tv_remarkNum)
    TextView mtvRemarkNum;

    /**
     * Upper bound on manual customer rows, enforced by the add button, the mode 3 prefill and
     * initCustomerData.
     */
    public final static int MAX_ADD_COSTOMER_COUNT = 3;
    /**
     * Used as the visible item limit of both the channel dialog and the consultant dialog.
     */
    public final static int MAX_CHANNEL_ITEM_COUNT = 4;
    /**
     * Shows only hours and minutes; the day of the visit comes from mDateStamp through the time
     * picker's range.
     */
    private SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Created only in the single-argument constructor; showMyAlertDialog uses it to open the phone
     * completion dialog.
     */
    private CommonCompletePhonePresenter commonCompletePhonePresenter;
    private ChooseDialog mChannelChooseDialog;
    private OnDeleteListener mOnDeleteListener;
    private Context context;
    private TimePicker mTimePicker;
    /**
     * Millisecond timestamp of the visit day; resetTimePicker derives the picker's start of range
     * and preselected hour from it.
     */
    private long mDateStamp;
    /**
     * Millisecond creation timestamp; caps the picker range when it falls on the same day as
     * mDateStamp and supplies the preselected minute and second.
     */
    private long mCreateTime;
    private MyAlertDialog mMyAlertDialog;
    private ChooseDialog mByPeopledialog;
    /**
     * Accompanying agents; replaced by the list handed to updateByAgent, shrunk by the row delete
     * buttons, sent to the selection screen and read by initByAgentData.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    /**
     * Cooperating agents; replaced by the list handed to updateCooperationByAgent, shrunk by the
     * row delete buttons and read by initCooperationData.
     */
    private ArrayList<NewHouseAgentItem> mCoopeartionList = new ArrayList<>();
    /**
     * The bound data cast to RecordDetailInfo; set only when mode is not 1 and left null in mode
     * 1.
     */
    private RecordDetailInfo mInfoData;
    /**
     * Sent as "index" with both partner selection launches; set through setPosition.
     */
    private int position;
    /**
     * Read by bindData and setChannelPresent: 2 makes every section read-only, 1 allows deleting
     * the project, and 3 prefills editable rows from mInfoData.
     */
    private int mode = 1;
    private ChannelPresent mChannelPresent;
    private String mSource;
    private String mCustomerId;
    private RecordVisitationProjectBean dataLocal;
    /**
     * Shared with the bound bean; every picker, dialog and checkValid step writes into this same
     * object.
     */
    private RecordDetailUploadInfo mUploadInfo;
    private String mCustomerName;
    private final int MAX_COUNT = 3;//最大图片上传数量
    private MyAlertDialog mCompletePhoneDialog;
    /**
     * Filled by end(); the channel text click opens the dialog only while this list is non-empty.
     */
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    private UploadPresent present;

    /**
     * Both values are in milliseconds. They must be set before the time picker is first built,
     * meaning before the first click on the time row or a call to resetTime.
     */
    public void setTimestamp(long dateStamp, long createStamp) {
        mDateStamp = dateStamp;
        mCreateTime = createStamp;
    }

    /**
     * Casts the context to Activity for the phone completion presenter, which is configured not to
     * make a network request.
     */
    public RecordVisationItemView(Context context) {
        this(context, null);
        commonCompletePhonePresenter = new CommonCompletePhonePresenter((Activity) context, "输入手机号");
        commonCompletePhonePresenter.setRequestNet(false);
    }

    public RecordVisationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance inflates and binds its layout in initView.
     */
    public RecordVisationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setChannelPresent(ChannelPresent present) {
        this.mChannelPresent = present;
        mChannelPresent.setListener(this);
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao() && mode != 2)
            mChannelPresent.getChannelData();
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    /**
     * Inflates with this view as the parent and then binds, so the ButterKnife fields resolve
     * against the inflated children; binding first would find no views.
     */
    private void initView() {
        inflate(context, R.layout.fragment_record_detailinfo_item, this);
        ButterKnife.bind(this);
        mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String text) {
                // Counts characters as typed, e.g. 35 characters show "35/200"; this watcher only
                // reports the count and does not cut the text.
                mtvRemarkNum.setText(String.format("%d/200",text.length()));
            }
        });
        // The presenter keeps this view as its callback target for loading state and upload
        // progress.
        present = new UploadPresent();
        present.onAttach(this);
    }

    /**
     * Runs the checks in a fixed order: visit time, customers, accompanying agents, cooperating
     * agents, project ids, images, remark. It stops at the first failure, so later fields of
     * mUploadInfo can hold values from an earlier call while earlier ones are already rebuilt.
     */
    public boolean checkValid() {
        if (!checkAttendanceTime()) {
            return false;
        }
        if (!initCustomerData()) {
            return false;
        }
        if (!initByAgentData()) {
            return false;
        }
        if (!initCooperationData()) {
            return false;
        }
        // Copied from the bound project on every successful pass through the customer and agent
        // steps, before the image check can still fail.
        mUploadInfo.registerId = dataLocal.registerId;
        mUploadInfo.projectId = dataLocal.projectId;
        if (!initImageUpdateData()) {
            return false;
        }
        String remark = mEtRemarkContent.getText().toString().trim();
        // An empty or blank remark is stored as null rather than as an empty string.
        mUploadInfo.remarks = TextUtils.isEmpty(remark) ? null : remark;
        return true;
    }

    /**
     * Returns false without a toast when bindData never set the upload object, and with a toast
     * when no visit time has been chosen.
     */
    private boolean checkAttendanceTime() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.visitTime == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.str_select_attendance_time);
            return false;
        }
        return true;
    }

    /**
     * Turns the grid's beans into attachment ids. A bean without an id counts as an unfinished
     * upload and blocks the save. The list is cleared first so that repeated checkValid calls do
     * not add ids twice.
     */
    private boolean initImageUpdateData() {
        if (mUploadInfo == null) return false;
        List<UploadImageBean> datum = ((UploadImageAdapter) rvImages.getAdapter()).getData();
        if (mUploadInfo.attachment == null) {
            mUploadInfo.attachment = new ArrayList<>();
        } else {
            mUploadInfo.attachment.clear();
        }
        if (datum != null) {
            for (UploadImageBean bean : datum) {
                if (TextUtils.isEmpty(bean.id)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                }
                mUploadInfo.attachment.add(bean.id);
            }
        }
        // The empty-grid check runs after the loop because an empty or null list passes the loop
        // unchanged; only attachRequired == 1 turns it into an error.
        if (dataLocal.attachRequired == 1 && (datum == null || datum.size() == 0)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image);
            return false;
        }
        return true;
    }

    public RecordVisitationProjectBean getProjectData(){
        return dataLocal;
    }

    /**
     * Builds the whole item from data in a fixed order: feedback frames, project and customer
     * labels, photos, manual customers, cooperating agents, accompanying agents, channel,
     * consultant and visit time. The mode decides for each section whether it is shown read-only
     * (2), prefilled for editing (3) or left empty and editable (1).
     */
    public void bindData(final RecordVisitationProjectBean data) {
        this.dataLocal = data;
        mUploadInfo = data.uploadInfo;
        // The "optional" hint appears only when attachRequired is not 1, matching the rule
        // enforced in initImageUpdateData.
        mTvUploadImgOption.setVisibility(data.attachRequired == 1 ? GONE : VISIBLE);
        if (data.remarks != null) mEtRemarkContent.setText(data.remarks);
        mEtRemarkContent.setEnabled(mode != 2);
        // In modes 2 and 3 the bound object must be a RecordDetailInfo, or this cast throws
        // ClassCastException.
        if (mode != 1) {//系统数据　和　报备拜访记录否是查看模式
            mInfoData = (RecordDetailInfo) data;
            // Carries the existing visit's id into the upload object so that an edit refers to
            // that visit.
            mUploadInfo.visitId = mInfoData.visitId;
        }
        if (mode == 2) {//查看模式
            mLlFeedbackList.removeAllViews();
            mTvFeedbackNo.setVisibility(GONE);
            if (CollectionUtil.isNotEmpty(data.satisfiedFrameList)) {
                // A single frame with frameId "0" is shown as the "no feedback" text instead of as
                // a list row.
                if (data.satisfiedFrameList.size() == 1 && data.satisfiedFrameList.get(0).frameId.equals("0")) {
                    mLlFeedbackList.setVisibility(GONE);
                    mTvFeedbackNo.setVisibility(VISIBLE);
                }else {
                    mLlRecordFeedback.setVisibility(VISIBLE);
                    mLlFeedbackList.setVisibility(VISIBLE);
                    for (int i = 0; i < data.satisfiedFrameList.size(); i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_item, mLlFeedbackList, false);
                        TextView typeTv = (TextView) view.findViewById(R.id.tv_frame_type);
                        TextView detail = (TextView) view.findViewById(R.id.tv_frame_detail);
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.project_selected);
                        checkBox.setVisibility(INVISIBLE);
                        FrameBean bean = data.satisfiedFrameList.get(i);
                        // With both parts present, the name gets a ": " suffix and the text goes
                        // beside it, e.g. frameName "Price" and frameText "Too high" give "Price:
                        // " and "Too high"; without text, the bare name is shown.
                        if (StringUtil.isNotEmpty(bean.frameText)) {
                            if (StringUtil.isNotEmpty(bean.frameName)) {
                                typeTv.setText(bean.frameName + ": ");
                            }
                            detail.setText(bean.frameText);
                        } else {
                            if (StringUtil.isNotEmpty(bean.frameName)) {
                                typeTv.setText(bean.frameName);
                            }
                        }
                        mLlFeedbackList.addView(view);
                    }
                }
            }else {
                mLlRecordFeedback.setVisibility(GONE);
            }

        } else {
            mLlRecordFeedback.setVisibility(GONE);
        }
        // Only mode 1 offers deleting the project; the action goes to the host's OnDeleteListener,
        // if one is set.
        if (mode == 1) {//系统数据
            mTvFragmentRecordDetailProjectDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete();
                    }
                }
            });
        } else {
            mTvFragmentRecordDetailProjectDelete.setVisibility(GONE);
        }
        // Joins the project name and property type with "|", e.g. "Garden|Residential"; without a
        // property type only the name is shown.
        StringBuilder projectName = new StringBuilder();
        projectName.append(data.resblockName);
        if (!TextUtils.isEmpty(data.propertyType)) {
            projectName.append("|");
            projectName.append(data.propertyType);
        }
        if (!TextUtils.isEmpty(projectName.toString())) {
            mTvFragmentRecordDetailProjectName.setText(projectName.toString());
        }
        // Same name/phone format as setRecordCustomer, e.g. "Li/138****0000"; the name is also
        // kept for relabelling after the phone is completed.
        StringBuilder customer = new StringBuilder();
        mCustomerName = data.customerName;
        customer.append(data.customerName);
        if (!TextUtils.isEmpty(data.customerPhone)) {
            customer.append("/");
            customer.append(data.customerPhone);
        }
        if (!TextUtils.isEmpty(customer.toString())) {
            mTvRecordDetailCustomer.setText(customer.toString());
        }
        // When customerPhoneType is 7 a completion button is shown; it passes the masked phone to
        // showMyAlertDialog.
        if (data.customerPhoneType == 7) {//显示补全手机号
            mGoCompletePhone.setVisibility(VISIBLE);
            mGoCompletePhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMyAlertDialog(data.customerPhone);
                }
            });
        } else {
            mGoCompletePhone.setVisibility(GONE);
        }

        // The adapter routes uploads and image preprocessing back to this view, allows at most
        // MAX_COUNT images and disables editing in view mode. The grid has three columns with 20
        // dp spacing.
        UploadImageAdapter adapter = new UploadImageAdapter();
        adapter.setUploadCallback(this);
        adapter.setImageHandler(this);
        adapter.setMaxCount(MAX_COUNT);
        adapter.setViewMode(mode == 2);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 20f))
                .build());
        rvImages.setAdapter(adapter);

        // Server attachments enter the grid with their ids already set, so initImageUpdateData
        // accepts them without a new upload.
        List<UploadImageBean> datum = new ArrayList<>();
        if (mInfoData != null) {
            if (CollectionUtil.isNotEmpty(mInfoData.attachmentList)) {
                for (RecordDetailInfo.AttachmentListBean bean : mInfoData.attachmentList) {
                    datum.add(new UploadImageBean().fromServer(bean.id, bean.url));
                }
                adapter.setData(datum);
            } else if (mode == 2) {
                rvImages.setVisibility(GONE);
                mTvPhotoNo.setVisibility(VISIBLE);
                mTvShowLastThree.setVisibility(GONE);
            }
        }

        // View mode shows the stored extra customers as non-editable rows, at most
        // MAX_ADD_COSTOMER_COUNT of them, and hides the add row.
        if (mode == 2) { //查看模式下
            if (mInfoData != null && mInfoData.customer != null) {
                for (RecordDetailUploadInfo.CustomerBean customerBean : mInfoData.customer) {
                    if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT) {
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button recordCustomerDelete = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        EditText nameEdit = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText phoneEdit = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(customerBean.name)) {
                            nameEdit.setText(customerBean.name);
                        }
                        if (!StringUtil.isEmpty(customerBean.phone)) {
                            phoneEdit.setText(customerBean.phone);
                        }
                        // Clearing the key listener and focus leaves the text visible but stops
                        // the user from editing it.
                        nameEdit.setKeyListener(null);
                        nameEdit.setClickable(false);
                        nameEdit.setFocusable(false);
                        phoneEdit.setKeyListener(null);
                        phoneEdit.setClickable(false);
                        phoneEdit.setFocusable(false);
                        recordCustomerDelete.setVisibility(GONE);
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }

            }
            mCustomerAddRelative.setVisibility(GONE);
        } else {
            // Before adding a row, every existing row must have a name and a phone. The button is
            // hidden when the third row is added, i.e. when childCount was 2 before this click: 0
            // → 1 → 2 → 3 rows.
            mTvFragmentRecordDetailCustomerAdd.setOnClickListener(new View.OnClickListener() {//手动填写客户信息
                @Override
                public void onClick(View view) {
                    final int childCount = mRecordCustomerAddLayout.getChildCount();
                    if (childCount < MAX_ADD_COSTOMER_COUNT) {
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                View view1 = mRecordCustomerAddLayout.getChildAt(i);
                                String name = ((EditText) view1.findViewById(R.id.edit_record_customer_name_add)).getText().toString();
                                String phone = ((EditText) view1.findViewById(R.id.edit_record_customer_phone_add)).getText().toString().trim();
                                if (StringUtil.isEmpty(name)) {
                                    // Only the empty name needs a toast here, because checkPhone
                                    // shows its own toast before returning false.
                                    ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_customer_add_name_check_toast));
                                    return;
                                } else if (!checkPhone(phone)) {
                                    return;
                                }
                            }
                        }
                        // Rows added by hand carry no tag, so initCustomerData sends a null id for
                        // them, while mode 3 rows carry the stored customer id.
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button recordCustomerDelete = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        recordCustomerDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context).setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // After a confirmed delete, at most two rows remain,
                                                // so the add row becomes visible again.
                                                mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                if (mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT || mCustomerAddRelative.getVisibility() == GONE) {
                                                    mCustomerAddRelative.setVisibility(VISIBLE);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .show();
                            }
                        });
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                        if (childCount == 2) {
                            mCustomerAddRelative.setVisibility(GONE);
                        }
                    }
                }
            });
            // Mode 3 prefills editable rows from the stored customers, tags each with its id and
            // hides the add row when three or more are stored; at most three rows are created.
            if (mode == 3 && mInfoData.customer != null) {//修改客户信息
                if (mInfoData.customer.size() >= MAX_ADD_COSTOMER_COUNT) {
                    mCustomerAddRelative.setVisibility(GONE);
                }
                for (RecordDetailUploadInfo.CustomerBean bean : mInfoData.customer) {
                    if (mRecordCustomerAddLayout.getChildCount() < 3) {
                        final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        recordCustomerAddView.setTag(bean.id);
                        Button recordCustomerDelete = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        recordCustomerDelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MyAlertDialog(context).setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                if ((mRecordCustomerAddLayout.getChildCount() < MAX_ADD_COSTOMER_COUNT) || (mCustomerAddRelative.getVisibility() == GONE)) {
                                                    mCustomerAddRelative.setVisibility(VISIBLE);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .show();
                            }
                        });
                        EditText nameEdit = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText phoneEdit = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(bean.name)) {
                            nameEdit.setText(bean.name);
                        }
                        if (!StringUtil.isEmpty(bean.phone)) {
                            phoneEdit.setText(bean.phone);
                        }
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }
            }
        }

        // Cooperating agents are listed read-only in view mode. Otherwise both the text and the
        // row open partner selection, and the stored list is rendered with delete buttons; modes 1
        // and 3 render the same way.
        if (mode == 2) {//查看模式下
            updateCooperationByAgent(data.cooperateAgentList, 2);
        } else {
            mTvRecordCoperationSelect.setOnClickListener(new OnClickListener() {//添加合作伙伴
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    cooperationSelect();
                }
            });
            mRelativeCoperation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    cooperationSelect();

                }
            });
            if (mode == 3) {
                updateCooperationByAgent(data.cooperateAgentList, 3);
            }else {
                updateCooperationByAgent(data.cooperateAgentList, 1);
            }
        }

        // Accompanying agents follow the same pattern, but mode 1 renders none here; mItemList
        // keeps its initial empty list until updateByAgent is called.
        if (mode == 2) {//查看
            updateByAgent(mInfoData.accompanyAgentList, 2);
        } else {
            mTvRecordDetailByPeopleSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    byPeopleSelect();
                }
            });
            mRelativeByPeople.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    byPeopleSelect();
                }
            });
            if (mode == 3) {
                updateByAgent(mInfoData.accompanyAgentList, 3);
            }
        }
        // The channel shown prefers the detail record's channel over the project's own, and only a
        // channel with an id counts. The chosen id is written into the upload object straight
        // away, so a prefilled channel is submitted without any click.
        if (AgentConfig.isNewhouseAgent() || AgentConfig.isNewWangXiao()) {
            mRlChannel.setVisibility(GONE);
        } else {
            mRlChannel.setVisibility(VISIBLE);
            RecordVisitationProjectBean.Channel channel = null;
            if (mInfoData != null && mInfoData.channel != null && mInfoData.channel.id != null) {
                channel = mInfoData.channel;
            } else if (dataLocal.channel != null && dataLocal.channel.id != null) {
                channel = dataLocal.channel;
            }
            if (channel != null) {
                mUploadInfo.channelId = channel.id;
                mTvRecordDetailChannelSelect.setText(channel.name);
            }
            if (mode == 2) {
                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
            } else {
                // The click does nothing until end() has delivered a non-empty channel list; the
                // dialog is then built once from that list.
                mTvRecordDetailChannelSelect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.visitType == 2) { //经纪人同步 不支持修改
                            return;
                        }
                        // Registers this view as the presenter's listener again before the dialog
                        // opens.
                        mChannelPresent.setListener(RecordVisationItemView.this);
                        if (CollectionUtil.isNotEmpty(mChannelList)) {
                            if (mode == 2) {
                                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
                            }
                            initChannelChooseDialog(mChannelList);
                        }
                    }
                });
            }
        }
        // In view mode the consultant is shown by name or as "none for now"; modes 2 and 3 expect
        // mInfoData.consultant to be non-null.
        if (mode == 2) {
            if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
            } else {
                mTvRecordDetailZhiyeSelect.setText(R.string.no_for_now);
            }
            mTvRecordDetailZhiyeSelect.setCompoundDrawables(null, null, null, null);
        } else {
            // The consultant dialog is built on every bindData, and both the text and the row open
            // it unless the visit is broker-synced.
            initChooseDialog(data);
            mTvRecordDetailZhiyeSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    mByPeopledialog.show();
                }
            });
            mRelativeRecordZhiye.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    mByPeopledialog.show();
                }
            });
            // Mode 3 copies the stored consultant's name and id into the upload object, so it is
            // submitted even if the dialog is never opened.
            if (mode == 3) {
                if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                    mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
                    if (mUploadInfo.consultant == null) {
                        mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                    }
                    mUploadInfo.consultant.name = mInfoData.consultant.name;
                    mUploadInfo.consultant.id = mInfoData.consultant.id;
                }
            }
        }
        // visitTime is stored in seconds and formatted in milliseconds, e.g. 3600 s becomes
        // 3,600,000 ms before formatting.
        if (mUploadInfo.visitTime != null) {
            String time = TimeFormat.format(mUploadInfo.visitTime * 1000);
            mTvRecordDetailDataSelect.setText(time);
        }
        if (mode == 2) {
            if (mUploadInfo.visitTime == null) {
                mTvRecordDetailDataSelect.setText(R.string.no_for_now);
            }
            mTvRecordDetailDataSelect.setCompoundDrawables(null, null, null, null);
        } else {
            mRelativeRecordDetailDataSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.visitType == 2) { //经纪人同步 不支持修改
                        return;
                    }
                    // The picker is created on the first click, using the timestamps set at that
                    // moment, and then preselects any visit time already chosen.
                    if (mTimePicker == null) {
                        resetTimePicker();
                    }
                    if (mUploadInfo.visitTime != null) {
                        mTimePicker.setSelectedDate(mUploadInfo.visitTime * 1000);
                    }
                    mTimePicker.show();
                }
            });
        }

        // For source "3" or "9" the visit time is fixed to the current moment and the time row is
        // made unclickable. This runs last in bindData, so it overrides any stored time, and
        // setSource must be called before bindData.
        if (TextUtils.equals(mSource, "3") || TextUtils.equals(mSource, "9")) {
            long millisecond = System.currentTimeMillis();
            mTvRecordDetailDataSelect.setText(TimeFormat.format(millisecond));
            mUploadInfo.visitTime = millisecond / 1000;
            mTvRecordDetailDataSelect.setCompoundDrawables(null, null, null, null);
            mTvRecordDetailDataSelect.setClickable(false);
            mRelativeRecordDetailDataSelect.setClickable(false);
        }
    }


    /**
     * Opens partner selection for cooperating agents with request code 301 and "from" 1002,
     * passing the current list and this item's position.
     */
    private void cooperationSelect() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1002);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mCoopeartionList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 301);
    }

    /**
     * Opens partner selection for accompanying agents with request code 300 and "from" 1001,
     * allowing at most five selections.
     */
    public void byPeopleSelect() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1001);
        bundle.putInt("index", position);
        bundle.putInt("max_selected_peikan_count", 5);
        bundle.putSerializable("flowLytTags", mItemList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 300);
    }

    /**
     * The range runs from the start of mDateStamp's day to mCreateTime when both fall on the same
     * day, and otherwise to the end of that day. The preselected time takes its hour from
     * mDateStamp and its minute and second from mCreateTime. Example: mDateStamp at 09:00 and
     * creation at 14:25:30 on the same day give a range of 00:00 to 14:25:30 and a preset of
     * 09:25:30.
     */
    private void resetTimePicker() {
        Calendar start = DateUtil.getDayStartTime(mDateStamp);
        long startTime = start.getTimeInMillis();
        long endTime = DateUtil.isSameDay(mDateStamp, mCreateTime) ? mCreateTime : DateUtil.getDayEndTime(mDateStamp).getTimeInMillis();
        Calendar createCalendar = DateUtil.getCalendar(mCreateTime);
        Calendar selectedCalendar = DateUtil.getCalendar(mDateStamp);
        selectedCalendar.set(Calendar.MINUTE, createCalendar.get(Calendar.MINUTE));
        selectedCalendar.set(Calendar.SECOND, createCalendar.get(Calendar.SECOND));
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        long selectedTime = selectedCalendar.getTimeInMillis();
        mTimePicker = new TimePicker.Builder(context, 24, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                mTvRecordDetailDataSelect.setText(TimeFormat.format(date));
                // The chosen time is stored in seconds, which is the unit bindData and the click
                // handler multiply back by 1000.
                mUploadInfo.visitTime = date.getTime() / 1000;
            }
        })
                .setTimeMinuteOffset(10)
                .setSelectedDate(selectedTime)
                .setRangDate(startTime, endTime)
                .create();
        mTimePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_time);
    }

    /**
     * Rebuilds the customer label after phone completion in the same "name/phone" format bindData
     * uses.
     */
    private void setRecordCustomer(String mCustomerName, String newPhone) {
        StringBuilder customer = new StringBuilder();
        customer.append(mCustomerName);
        if (!TextUtils.isEmpty(newPhone)) {
            customer.append("/");
            customer.append(newPhone);
        }
        if (!TextUtils.isEmpty(customer.toString())) {
            mTvRecordDetailCustomer.setText(customer.toString());
        }
    }


    /**
     * Opens the completion dialog only when the phone contains '*'; any other phone leaves the
     * click with no effect.
     */
    private void showMyAlertDialog(final String phone) {
        if (phone.contains("*")) {
            //如果号码包含*号则正常补全逻辑
            commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(phone), new OnCommonPhoneFillOperateListener() {
                @Override
                public void onPhonePre() {
                }

                @Override
                public void onPhoneYes(CompletePhoneBean completePhoneBean) {
                    //只有填写了手机号才能置为已完成，否则跟取消效果一样
                    if (completePhoneBean != null && !TextUtils.isEmpty(completePhoneBean.newPhone) && completePhoneBean.newPhone.length() == 11) {
                        // The completed number goes into customerPhoneHiddenFill and the label is
                        // redrawn. It is accepted only when it is exactly 11 characters, so any
                        // other input leaves the button visible.
                        mUploadInfo.customerPhoneHiddenFill = completePhoneBean.newPhone;
                        setRecordCustomer(mCustomerName, completePhoneBean.newPhone);
                        mGoCompletePhone.setVisibility(GONE);
                    }
                }

                @Override
                public void onPhoneCancel() {

                }

                @Override
                public void onPhoneFailed(String errorCode, String errorMessage, CompletePhoneBean completePhoneBean) {

                }
            });

        }
    }

    /**
     * Packs the masked phone and, when known, the customer id for the completion presenter.
     */
    private CompletePhoneBean generateItem(String phone) {
        CompletePhoneBean completePhoneBean = new CompletePhoneBean();
        completePhoneBean.oldPhone = phone;
        if (!TextUtils.isEmpty(mCustomerId)) {
            completePhoneBean.customerId = mCustomerId;
        }
        return completePhoneBean;
    }

    /**
     * Clears the chosen time and rebuilds the picker so that it picks up the current mDateStamp
     * and mCreateTime; call it after setTimestamp changes them.
     */
    public void resetTime() {
        mUploadInfo.visitTime = null;
        mTvRecordDetailDataSelect.setText(R.string.please_choose);
        resetTimePicker();
    }

    /**
     * 初始化置业顾问选择弹窗及"其他"手动输入弹窗
     */
    private void initChooseDialog(final RecordVisitationProjectBean data) {
        // The option list is laid out as "not selected", then each consultant, then "other", and
        // the click handler below depends on that order.
        mByPeopledialog = new ChooseDialog(context);
        mByPeopledialog.setData(prepareData(data));
        mByPeopledialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT);
        // The free-text dialog is created once and reused on later bindData calls. Auto-dismiss is
        // off, so an empty name keeps it open with a toast and only a non-empty name closes it.
        if (mMyAlertDialog == null) {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_record_zhiye_dialog, null);
            mMyAlertDialog = new MyAlertDialog(context);
            mMyAlertDialog.setAutoDismiss(false);
            mMyAlertDialog.setView(dialogView);
            mMyAlertDialog.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String zhiyename = ((EditText) dialogView.findViewById(R.id.edit_record_dialog)).getText().toString();
                    if (!StringUtil.isEmpty(zhiyename)) {
                        // A free-text consultant is shown with the "other" label prefixed and is
                        // stored with a null id, unlike a picked consultant.
                        mTvRecordDetailZhiyeSelect.setText(context.getResources().getString(R.string.record_zhiye_demo_name_else) + "-" + zhiyename);

                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.name = zhiyename;
                        mUploadInfo.consultant.id = null;

                        mMyAlertDialog.dismiss();
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                }
            })
                    .setNegativeButton(R.string.record_zhiye_dialog_negative, null);
            mMyAlertDialog.setCancelable(false);
        }
        mByPeopledialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean isChoose) {
                // The position alone decides the action. With two consultants, position 0 clears
                // the consultant, positions 1–2 select a consultant and position 3 opens the
                // "other" dialog. The last-position check comes first, so "other" wins even when
                // the list is short.
                if (position == mByPeopledialog.getDatas().size() - 1) {
                    if (!mMyAlertDialog.isShowing()) {
                        mMyAlertDialog.show();
                    }
                } else if (position == 0) {
                    mTvRecordDetailZhiyeSelect.setText(getResources().getString(R.string.record_choose));
                    mUploadInfo.consultant = null;
                    mByPeopledialog.dismiss();
                } else {
                    if (!StringUtil.isEmpty(data.text)) {
                        mTvRecordDetailZhiyeSelect.setText(data.text);
                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.name = data.text;
                        // Middle entries carry the consultant's id as their value; the integer
                        // sentinel values sit only at the first and last positions, which never
                        // reach this cast.
                        mUploadInfo.consultant.id = (String) data.value;
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                    mByPeopledialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps a reference to the given list and rebuilds one row per agent. In view mode the arrow
     * is removed and the label shows "none for now" or nothing. Deleting a row also removes the
     * agent from this same list, which is mCoopeartionList, so initCooperationData no longer sends
     * that agent.
     */
    public void updateCooperationByAgent(final ArrayList<NewHouseAgentItem> cooperateAgentList, int model) {
        mCoopeartionList = cooperateAgentList;
        if (model == 2) {
            mTvRecordCoperationSelect.setCompoundDrawables(null, null, null, null);
            if (cooperateAgentList == null || cooperateAgentList.size() == 0) {
                mTvRecordCoperationSelect.setText(R.string.no_for_now);
            } else {
                mTvRecordCoperationSelect.setText("");
            }
        }
        mRecordCoopearationAddLayout.removeAllViews();
        // The section divider is shown only when there is at least one agent; an empty list leaves
        // it in its previous state.
        if (cooperateAgentList != null && cooperateAgentList.size() > 0) {
            mCooperationViewId.setVisibility(VISIBLE);
        }
        if (cooperateAgentList != null) {
            for (int j = 0; j < cooperateAgentList.size(); j++) {
                final NewHouseAgentItem agentItem = cooperateAgentList.get(j);
                final View byAgentView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
                TextView demoName = (TextView) byAgentView.findViewById(R.id.tv_record_by_people_demo_name);
                TextView projectName = (TextView) byAgentView.findViewById(R.id.tv_fragment_record_detail_project_name);
                TextView demonDelete = (TextView) byAgentView.findViewById(R.id.tv_fragment_record_detail_project_delete);
                View viewId = byAgentView.findViewById(R.id.by_people_view_item_id);
                if (!StringUtil.isEmpty(agentItem.name)) {
                    demoName.setText(agentItem.name);
                }
                if (!StringUtil.isEmpty(agentItem.orgName)) {
                    projectName.setText(agentItem.orgName);
                }
                if (model == 2) {
                    demonDelete.setVisibility(INVISIBLE);
                } else {
                    demonDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting the only row hides the section divider. Deleting the last
                            // of several rows hides the separator of the row that becomes last,
                            // e.g. removing row 3 of 3 hides row 2's separator.
                            if (mRecordCoopearationAddLayout.getChildCount() == 1) {
                                mCooperationViewId.setVisibility(GONE);
                            } else if (mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1) == byAgentView) {
                                int lastViewIndex = mRecordCoopearationAddLayout.getChildCount() - 2;
                                if (lastViewIndex >= 0 && lastViewIndex < mRecordCoopearationAddLayout.getChildCount()) {
                                    View lastView = mRecordCoopearationAddLayout.getChildAt(lastViewIndex);
                                    lastView.findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
                                }
                            }
                            mRecordCoopearationAddLayout.removeView(byAgentView);
                            cooperateAgentList.remove(agentItem);//删除cooperateAgentlist集合中的合作人
                        }
                    });
                }
                mRecordCoopearationAddLayout.addView(byAgentView);
            }
            // The last row never shows its separator, so the list ends without a trailing line.
            if (mRecordCoopearationAddLayout.getChildCount() > 0) {
                View lastView = mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1);
                View viewId = lastView.findViewById(R.id.by_people_view_item_id);
                viewId.setVisibility(GONE);
            }
        }
    }


    /**
     * Mirrors updateCooperationByAgent for accompanying agents: it stores the list reference in
     * mItemList and rebuilds the rows. The row delete buttons remove agents from that same list.
     */
    public void updateByAgent(final ArrayList<NewHouseAgentItem> data, int model) {
        mItemList = data;
        if (model == 2) {
            mTvRecordDetailByPeopleSelect.setCompoundDrawables(null, null, null, null);
            if (data == null || data.size() == 0) {
                mTvRecordDetailByPeopleSelect.setText(R.string.no_for_now);
            } else {
                mTvRecordDetailByPeopleSelect.setText("");
            }
        }
        mRecordByPeopleAddLayout.removeAllViews();
        if (data != null && data.size() > 0) {
            mByPeopleViewId.setVisibility(VISIBLE);
        }
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                final NewHouseAgentItem agentItem = data.get(i);
                final View byAgentView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
                TextView demoName = (TextView) byAgentView.findViewById(R.id.tv_record_by_people_demo_name);
                TextView projectName = (TextView) byAgentView.findViewById(R.id.tv_fragment_record_detail_project_name);
                TextView demonDelete = (TextView) byAgentView.findViewById(R.id.tv_fragment_record_detail_project_delete);
                View viewId = byAgentView.findViewById(R.id.by_people_view_item_id);
                if (!StringUtil.isEmpty(agentItem.name)) {
                    demoName.setText(agentItem.name);
                }
                if (!StringUtil.isEmpty(agentItem.orgName)) {
                    projectName.setText(agentItem.orgName);
                }
                if (model == 2) {
                    demonDelete.setVisibility(INVISIBLE);
                } else {
                    demonDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRecordByPeopleAddLayout.getChildCount() == 1) {
                                mByPeopleViewId.setVisibility(GONE);
                            } else if (mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1) == byAgentView) {
                                // This branch needs at least two rows, because the single-row case
                                // is handled above, so count − 2 is a valid index.
                                View lastView = mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 2);
                                View viewId = lastView.findViewById(R.id.by_people_view_item_id);
                                viewId.setVisibility(GONE);
                            }
                            mRecordByPeopleAddLayout.removeView(byAgentView);
                            data.remove(agentItem);//删除data集合中的陪看人
                        }
                    });
                }
                mRecordByPeopleAddLayout.addView(byAgentView);
            }
            if (mRecordByPeopleAddLayout.getChildCount() > 0) {
                View lastView = mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1);
                View viewId = lastView.findViewById(R.id.by_people_view_item_id);
                viewId.setVisibility(GONE);
            }
        }
    }

    /**
     * 生成专员bean数据
     */
    private List<ChooseDialogInfo> prepareData(RecordVisitationProjectBean data) {
        // The first and last entries are fixed and frame the consultant list, so an empty
        // consultantList still yields a two-entry dialog.
        List<ChooseDialogInfo> list = new ArrayList<>();
        list.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_not_sele), RECORD_ZHIYE_NAME_NOT_KNOW));
        if (data.consultantList != null && !data.consultantList.isEmpty()) {
            for (RecordVisitationProjectBean.ConsultantBean bean : data.consultantList) {
                list.add(new ChooseDialogInfo(null, false, bean.name, bean.id));
            }
        }
        list.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_else), RECORD_ZHIYE_NAME_ELSE));
        return list;
    }


    /**
     * Rebuilds the customer list from the rows on every call, using each row's tag as the id,
     * which is null for rows added by hand. Names are trimmed here, so a name of only spaces fails
     * this check even though the add button's check accepts it.
     */
    private boolean initCustomerData() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.customer == null) {
            mUploadInfo.customer = new ArrayList<>();
        } else {
            mUploadInfo.customer.clear();
        }
        int childCount = mRecordCustomerAddLayout.getChildCount();
        if (childCount > MAX_ADD_COSTOMER_COUNT) {
            ToastUtil.toast(LibConfig.getContext(), R.string.customer_limit_three);
            return false;
        }
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view1 = mRecordCustomerAddLayout.getChildAt(i);
                String name = ((EditText) view1.findViewById(R.id.edit_record_customer_name_add)).getText().toString().trim();
                String phone = ((EditText) view1.findViewById(R.id.edit_record_customer_phone_add)).getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_name_check_toast);
                    return false;
                } else if (!checkPhone(phone)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
                    return false;
                } else {
                    RecordDetailUploadInfo.CustomerBean customerBean = new RecordDetailUploadInfo.CustomerBean((String) view1.getTag(), name, phone);
                    mUploadInfo.customer.add(customerBean);
                }
            }
        }
        return true;

    }

    /**
     * Copies the ids of the current cooperating agents; it fails only when bindData never set the
     * upload object, and an empty list is allowed.
     */
    private boolean initCooperationData() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.cooperateAgent == null) {
            mUploadInfo.cooperateAgent = new ArrayList<>();
        } else {
            mUploadInfo.cooperateAgent.clear();
        }
        if (mCoopeartionList != null && mCoopeartionList.size() != 0) {
            for (NewHouseAgentItem newHouseAgentItem : mCoopeartionList) {//获取ItemList集合中的id
                mUploadInfo.cooperateAgent.add(newHouseAgentItem.id);
            }
        }
        return true;
    }


    /**
     * Same as initCooperationData for accompanying agents, read from mItemList.
     */
    private boolean initByAgentData() {
        if (mUploadInfo == null) {
            return false;
        }
        if (mUploadInfo.accompanyAgent == null) {
            mUploadInfo.accompanyAgent = new ArrayList<>();
        } else {
            mUploadInfo.accompanyAgent.clear();
        }
        if (mItemList != null && mItemList.size() != 0) {
            for (NewHouseAgentItem newHouseAgentItem : mItemList) {//获取ItemList集合中的id
                mUploadInfo.accompanyAgent.add(newHouseAgentItem.id);
            }
        }
        return true;
    }

    /**
     * 检查手机号是否已填写，未填写时提示
     *
     * @param phone
     * @return
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
            return false;
        }
        return true;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Must be called before bindData and setChannelPresent, which both read the mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public void resetPosition(int position) {

    }

    @Override
    public void start() {

    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }


    /**
     * Called when the user taps the project delete text, which exists only in mode 1.
     */
    public interface OnDeleteListener {
        void onDelete();
    }


    /**
     * The dialog is built only once, from the first list passed in, with the current channel
     * pre-checked. A pick writes the option's id into the upload object, and the dialog is bound
     * to the channel text view.
     */
    private void initChannelChooseDialog(List<NewHouseAgentItem> data) {
        if (mChannelChooseDialog == null) {
            mChannelChooseDialog = new ChooseDialog(context);
            List<ChooseDialogInfo> allItems = new ArrayList<>();
            for (NewHouseAgentItem item : data) {
                boolean isCurrent = mUploadInfo.channelId != null && TextUtils.equals(mUploadInfo.channelId, item.id);
                allItems.add(new ChooseDialogInfo(null, isCurrent, item.getName(), item.id));
            }
            mChannelChooseDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo data, boolean isChoose) {
                    mUploadInfo.channelId = (String) data.value;
                }
            });
            mChannelChooseDialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT)
                    .setTitle(UIUtil.getString(LibConfig.getContext(), R.string.new_report_no_channel))
                    .bindTextView(mTvRecordDetailChannelSelect)
                    .setData(allItems);
        }
        mChannelChooseDialog.show();
    }

    /**
     * On failure the previous list is kept, which is empty at first, so the channel click stays
     * inactive. A single returned channel is selected automatically and its arrow removed, which
     * assumes bindData has already set mUploadInfo.
     */
    @Override
    public void end(List<NewHouseAgentItem> data, boolean isSuccess) {
        if (isSuccess) {
            mChannelList = data;
            if (CollectionUtil.isNotEmpty(mChannelList)) {
                if (mChannelList.size() == 1) {   //如果渠道只有一个，选中并设置不可编辑
                    mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
                    mTvRecordDetailChannelSelect.setText(mChannelList.get(0).name);
                    mUploadInfo.channelId = mChannelList.get(0).id;
                }
            }
        }
    }

    /**
     * Shows the bean's current state on the image view and hands the upload to the presenter along
     * with the grid position.
     */
    @Override
    public void onUpload(UploadImageView view, int position, UploadImageAdapter adapter, UploadImageBean data, boolean isEdit) {
        view.setState(data.state);
        present.onUpload(view,position,data);
    }

    /**
     * Returns missing files and files under 1 MiB (1,048,576 bytes) unchanged. Larger files are
     * compressed into a new JPEG named with the current time, e.g. a 3,000,000-byte photo is
     * uploaded from the new path.
     */
    @Override
    public String handleImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || file.length() < 1024 * 1024) {
            return path;
        }
        String newPath = PathUtils.getChatFilePath("NewLink" + String.valueOf(System.currentTimeMillis())) + ".jpg";
        PhotoUtils.compressImage(path,newPath,1920, 1024 * 1024);
        return newPath;
    }

    /**
     * Progress is posted to the UI thread because the image view can only be updated there; the
     * context must be an Activity.
     */
    @Override
    public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean done) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(progress, total, done);
            }
        });
    }

    /**
     * The image view takes the final state recorded on the bean.
     */
    @Override
    public void onUploadComplete(final UploadImageView view, UploadImageBean bean) {
        view.setState(bean.state);
    }

    /**
     * The host context must be a BaseActivity, which shows the loading indicator.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getContext()).dismissLoading();
    }
}
