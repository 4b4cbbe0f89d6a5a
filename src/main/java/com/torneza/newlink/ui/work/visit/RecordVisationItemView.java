/*
 * Builds one project entry of a visit record form: bindData fills the inflated layout from a
 * RecordVisitationProjectBean and wires its controls, and checkValid copies what the user entered
 * back into that bean's RecordDetailUploadInfo. The int mode sets the behaviour: mode 2 shows
 * stored data without edit controls, mode 3 also prefills editable customers, consultant and
 * accompanying agents from a RecordDetailInfo, and mode 1, the default, is the only one with a
 * delete action. Customer rows, accompanying and cooperating agents, consultant, channel, visit
 * time, photos and remarks each live in their own section and are gathered into the upload info
 * only when checkValid runs. Image uploads go through an UploadPresent attached in initView, and
 * channel lists arrive from a ChannelPresent through end(). setMode must come before bindData and
 * setChannelPresent, and bindData before checkValid.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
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
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.work.model.FrameBean;
import com.torneza.newlink.ui.work.model.RecordDetailInfo;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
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
 * Implements the channel-list callback, the two UploadImageAdapter hooks for the photo grid and
 * the upload presenter's view callbacks; these cast the view's Context to Activity, and the
 * loading callbacks cast it to BaseActivity.
 */
public class RecordVisationItemView extends LinearLayout implements IGetData<List<NewHouseAgentItem>>, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler, UploadContract.View {

    /**
     * demo 名字自定义
     */
    public static final int RECORD_ZHIYE_NAME_ELSE = 1001;
    /**
     * demo 名字非自定义
     */
    public static final int RECORD_ZHIYE_NAME_NOT_KNOW = 1000;

    @BindView(R.id.tv_fragment_record_detail_customer_add)
    CommonTextView mTvFragmentRecordDetailCustomerAdd;

    @BindView(R.id.relative_record_customer_add)
    RelativeLayout mCustomerAddRelative;

    @BindView(R.id.tv_record_coperation_select)
    CommonTextView mTvRecordCoperationSelect;

    @BindView(R.id.tv_record_detail_by_people_select)
    CommonTextView mTvRecordDetailByPeopleSelect;

    @BindView(R.id.et_remark_content)
    EditText mEtRemarkContent;

    @BindView(R.id.record_by_people_add_layout)
    LinearLayout mRecordByPeopleAddLayout;

    @BindView(R.id.tv_remark_num)
    TextView mtvRemarkNum;

    @BindView(R.id.tv_record_detail_by_people)
    CommonTextView mTvRecordDetailByPeople;

    @BindView(R.id.by_people_view_id)
    View mByPeopleViewId;

    @BindView(R.id.record_coopearation_add_layout)
    LinearLayout mRecordCoopearationAddLayout;

    @BindView(R.id.tv_record_detail_coperation)
    CommonTextView mTvRecordDetailCoperation;

    @BindView(R.id.record_customer_add_layout)
    LinearLayout mRecordCustomerAddLayout;

    @BindView(R.id.relativeRecordDetailDataSelect)
    RelativeLayout mRelativeRecordDetailDataSelect;

    @BindView(R.id.tv_record_detail_daikan_name)
    CommonTextView mTvRecordDetailDaikanName;

    @BindView(R.id.tv_record_detail_zhiye_select)
    CommonTextView mTvRecordDetailZhiyeSelect;

    @BindView(R.id.tv_record_detail_data_select)
    CommonTextView mTvRecordDetailDataSelect;

    @BindView(R.id.tv_record_detail_zhiye)
    CommonTextView mTvRecordDetailZhiye;

    @BindView(R.id.relative_record_coperation)
    RelativeLayout mRelativeCoperation;

    @BindView(R.id.relative_record_by_people)
    RelativeLayout mRelativeByPeople;

    @BindView(R.id.relative_record_zhiye)
    RelativeLayout mRelativeRecordZhiye;

    @BindView(R.id.tv_record_feedback_title)
    CommonTextView mTvRecordFeedbackTitle;

    @BindView(R.id.ll_feedback_list)
    LinearLayout mLlFeedbackList;

    @BindView(R.id.tv_feedback_no)
    CommonTextView mTvFeedbackNo;

    @BindView(R.id.tv_photo_no)
    public TextView mTvPhotoNo;

    @BindView(R.id.tv_show_last_three)
    CommonTextView mTvShowLastThree;

    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.ll_record_feedback)
    LinearLayout mLlRecordFeedback;

    @BindView(R.id.tv_fragment_record_detail_project_name)
    CommonTextView mTvFragmentRecordDetailProjectName;

    @BindView(R.id.tv_fragment_record_detail_project_delete)
    CommonTextView mTvFragmentRecordDetailProjectDelete;

    @BindView(R.id.tv_record_detail_customer)
    CommonTextView mTvRecordDetailCustomer;

    @BindView(R.id.rl_channel)
    RelativeLayout mRlChannel;

    @BindView(R.id.tv_record_detail_channel_select)
    CommonTextView mTvRecordDetailChannelSelect;

    @BindView(R.id.tv_upload_img_option)
    TextView mTvUploadImgOption;

    /**
     * 判断是不是最底下的layout，根据这个layout_marginBottom显示/隐藏
     */
    @BindView(R.id.cooperation_view_id)
    View mCooperationViewId;

    /**
     * Formats visit times as hour and minute in the device's default time zone; visitTime is kept
     * in seconds, so callers multiply by 1000 first, e.g. 3600 becomes 3,600,000 ms.
     */
    private SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Upload payload taken from data.uploadInfo in bindData; the pickers, dialogs and checkValid
     * all write into this same object, so the result is also visible through getProjectData().
     */
    private RecordDetailUploadInfo mUploadInfo;

    /**
     * The bound bean cast to RecordDetailInfo; assigned only when mode is not 1, so in mode 1 it
     * stays null and server attachments, stored channel and stored consultant are never read from
     * it.
     */
    private RecordDetailInfo mInfoData;

    /**
     * Accompanying agents; replaced by the list handed to updateByAgent and sent to the partner
     * picker by byPeopleSelect.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();


    /**
     * Cooperating agents; replaced by updateCooperationByAgent and sent to the picker by
     * cooperationSelect. Row deletions remove items from this same list, so initCooperationData
     * reads the current selection.
     */
    private ArrayList<NewHouseAgentItem> mCoopeartionList = new ArrayList<>();


    /**
     * Free-text consultant dialog; created on the first initChooseDialog call and reused on later
     * binds.
     */
    private MyAlertDialog mMyAlertDialog;

    /**
     * Consultant chooser, rebuilt on every initChooseDialog call from the bean's consultant list.
     */
    private ChooseDialog mByPeopledialog;
    /**
     * Channel chooser, created on the first channel tap that finds a loaded list, then reused.
     */
    private ChooseDialog mChannelChooseDialog;

    /**
     * Set through setOnDeleteListener and fired from the project delete text, which is wired only
     * in mode 1.
     */
    private OnDeleteListener mOnDeleteListener;


    /**
     * Used to inflate rows and build dialogs, and cast to Activity for picker launches and
     * progress updates.
     */
    private Context context;
    /**
     * 1 unless setMode changes it; bindData and setChannelPresent read it when called, so it must
     * be set before them.
     */
    private int mode = 1;
    /**
     * Created and attached in initView; onUpload hands every image to it.
     */
    private UploadPresent present;

    /**
     * Makes this view the presenter's listener so channel results reach end(). The fetch is
     * skipped for new-house agents, NewWangXiao and mode 2; then mChannelList keeps its current
     * contents, and while it is empty checkValid does not demand a channel.
     */
    public void setChannelPresent(@NonNull ChannelPresent channelPresent) {
        mChannelPresent = channelPresent;
        mChannelPresent.setListener(this);
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao() && mode != 2) {
            mChannelPresent.getChannelData();
        }
    }

    /**
     * Callback for removing this project entry from its container.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    private TimePicker mTimePicker;

    /**
     * Supplies channel lists through end(); assigned by setChannelPresent, and re-pointed at this
     * view on every channel tap.
     */
    private ChannelPresent mChannelPresent;

    /**
     * Timestamp in ms of the visit's day; resetTimePicker takes the picker's day bounds and the
     * default hour from it.
     */
    private long mDateStamp;

    /**
     * Creation timestamp in ms; caps the picker when it falls on the same day and gives the
     * default minute and second.
     */
    private long mCreateTime;

    /**
     * Only stores the values; a picker already built keeps its old range until resetTime rebuilds
     * it.
     */
    public void setTimestamp(long dateStamp, long createTime) {
        mDateStamp = dateStamp;
        mCreateTime = createTime;
    }

    public RecordVisationItemView(Context context) {
        this(context, null);
    }

    public RecordVisationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and bound exactly once per
     * instance, whether created in code or from XML.
     */
    public RecordVisationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.fragment_record_detailinfo_item, this);
        // Binding must follow inflate, because the @BindView ids are looked up among the children
        // just inflated into this layout.
        ButterKnife.bind(this);

        //记录
        mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Shows the raw length against 200, e.g. 37 typed characters give "37/200".
                mtvRemarkNum.setText(String.format("%d/200", s.length()));
            }
        });

        // The presenter is attached before bindData installs the photo adapter, so it is ready
        // when the first image is handed to onUpload.
        present = new UploadPresent();
        present.onAttach(this);

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows its own toast
     * except when nothing is bound. The customer, agent and attachment lists are cleared and
     * refilled step by step, so a failure midway leaves the earlier sections already rewritten in
     * mUploadInfo. On success the ids, all lists and the remark are set.
     */
    public boolean checkValid() {
        if (!checkAttendanceTime()) {
            return false;
        }
        // A channel is required only for users who are not new-house agents and only once a
        // non-empty channel list has loaded; if no list arrived, the check passes with channelId
        // null.
        if (!AgentConfig.isNewhouseAgent() && CollectionUtil.isNotEmpty(mChannelList) && mUploadInfo.channelId == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_channel);
            return false;
        }
        // 组合数据
        if (!initCustomerData()) {
            return false;
        }
        if (!initByAgentData()) {
            return false;
        }
        if (!initCooperationData()) {
            return false;
        }
        // These ids are copied from the bound bean each time validation gets past the customer and
        // agent sections.
        mUploadInfo.registerId = dataLocal.registerId;
        mUploadInfo.projectId = dataLocal.projectId;
        // Photos are checked after every other section, so their toasts appear only when those
        // sections are complete.
        if (!initImageUpdateData()) {
            return false;
        }
        String remarkContent = mEtRemarkContent.getText().toString().trim();
        // Trimmed text, so whitespace-only input such as "   " is sent as null rather than as an
        // empty string.
        mUploadInfo.remarks = TextUtils.isEmpty(remarkContent) ? null : remarkContent;
        return true;
    }

    /**
     * Returns false silently when nothing is bound, and with a toast when no visit time exists;
     * visitTime comes from the bound bean or from the time picker callback.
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
     * Rebuilds the attachment id list from the photo grid. An image without a server id counts as
     * unfinished and fails the check, e.g. a finished image followed by one still uploading
     * returns false with just the first id added. When attachRequired is 1 an empty grid also
     * fails.
     */
    private boolean initImageUpdateData() {
        if (mUploadInfo == null) {
            return false;
        }
        // Relies on the UploadImageAdapter that bindData installs on rvImages.
        List<UploadImageBean> data = ((UploadImageAdapter) rvImages.getAdapter()).getData();
        // Clearing instead of appending keeps repeated checkValid calls from piling up duplicate
        // ids.
        if (mUploadInfo.attachment == null) {
            mUploadInfo.attachment = new ArrayList<>();
        } else {
            mUploadInfo.attachment.clear();
        }
        if (data != null) {
            for (UploadImageBean bean : data) {
                if (TextUtils.isEmpty(bean.id)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image_uncompleted);
                    return false;
                }
                mUploadInfo.attachment.add(bean.id);
            }
        }
        // Checked after the loop, so an unfinished image is reported before a missing one.
        if (dataLocal.attachRequired == 1 && (data == null || data.size() == 0)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.toast_upload_image);
            return false;
        }
        return true;
    }

    /**
     * Returns the bound bean, whose uploadInfo is the object checkValid fills.
     */
    public RecordVisitationProjectBean getProjectData() {
        return dataLocal;
    }

    // 本地数据
    private RecordVisitationProjectBean dataLocal;

    // 传递数据
    public void bindData(RecordVisitationProjectBean data) {
        // Fills every section from data and wires its controls by mode. data.uploadInfo becomes
        // the working upload object, and in modes other than 1 data must be a RecordDetailInfo
        // whose visitId is copied into it. Listeners, the photo adapter and the consultant chooser
        // are created anew on each call.
        dataLocal = data;
        mUploadInfo = data.uploadInfo;
        // The upload hint is hidden when photos are required and shown when they are optional.
        mTvUploadImgOption.setVisibility(data.attachRequired == 1 ? GONE : VISIBLE);
        if (data.remarks != null) {
            mEtRemarkContent.setText(data.remarks);
        }
        // Remarks can be edited in every mode except 2.
        mEtRemarkContent.setEnabled(mode != 2);
        // Modes 2 and 3 both depend on this cast for consultant, customers, accompanying agents
        // and attachments.
        if (mode != 1) {
            mInfoData = (RecordDetailInfo) data;
            mUploadInfo.visitId = mInfoData.visitId;
        }

        // Feedback frames are shown only in mode 2; every other mode hides the whole feedback
        // block.
        if (mode == 2) {
            mLlFeedbackList.removeAllViews();
            mTvFeedbackNo.setVisibility(View.GONE);
            if (CollectionUtil.isNotEmpty(data.satisfiedFrameList)) {
                // A single frame whose frameId is "0" stands for no feedback, so the list is
                // hidden and the no-feedback text shown; any other non-empty list gets one row per
                // frame with its checkbox made invisible.
                if (data.satisfiedFrameList.size() == 1 && data.satisfiedFrameList.get(0).frameId.equals("0")) {
                    mLlFeedbackList.setVisibility(View.GONE);
                    mTvFeedbackNo.setVisibility(View.VISIBLE);
                } else {
                    mLlRecordFeedback.setVisibility(VISIBLE);
                    mLlFeedbackList.setVisibility(VISIBLE);
                    for (int i = 0; i < data.satisfiedFrameList.size(); i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_item, mLlFeedbackList, false);
                        TextView tvFrameType = (TextView) view.findViewById(R.id.tv_frame_type);
                        TextView tvDetail = (TextView) view.findViewById(R.id.tv_frame_detail);
                        CheckBox cb = (CheckBox) view.findViewById(R.id.project_selected);
                        cb.setVisibility(View.INVISIBLE);
                        FrameBean frameBean = data.satisfiedFrameList.get(i);
                        // With text present the name becomes a "name: " prefix and the text fills
                        // the detail view, e.g. name "Area" and text "Good" give "Area: " and
                        // "Good"; without text the name alone fills the type view.
                        if (StringUtil.isNotEmpty(frameBean.frameText)) {
                            if (StringUtil.isNotEmpty(frameBean.frameName)) {
                                tvFrameType.setText(frameBean.frameName + ": ");
                            }
                            tvDetail.setText(frameBean.frameText);
                        } else if (StringUtil.isNotEmpty(frameBean.frameName)) {
                            tvFrameType.setText(frameBean.frameName);
                        }
                        mLlFeedbackList.addView(view);
                    }
                }
            } else {
                mLlRecordFeedback.setVisibility(GONE);
            }
        } else {
            mLlRecordFeedback.setVisibility(GONE);
        }

        //设置删除按钮
        if (mode == 1) {
            // The listener decides what removing this entry means; the view only reports the tap.
            mTvFragmentRecordDetailProjectDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete();
                    }
                }
            });
        } else {
            mTvFragmentRecordDetailProjectDelete.setVisibility(View.GONE);
        }


        // Title is resblockName followed by "|" and the property type when one exists, e.g.
        // "Park|Villa".
        StringBuilder sb = new StringBuilder();
        sb.append(data.resblockName);
        if (!TextUtils.isEmpty(data.propertyType)) {
            sb.append("|").append(data.propertyType);
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            mTvFragmentRecordDetailProjectName.setText(sb.toString());
        }

        // Customer line is the name followed by "/" and the phone when one exists.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(data.customerName);
        if (!TextUtils.isEmpty(data.customerPhone)) {
            sb2.append("/").append(data.customerPhone);
        }
        if (!TextUtils.isEmpty(sb2.toString())) {
            mTvRecordDetailCustomer.setText(sb2.toString());
        }


        //添加图片
        UploadImageAdapter adapter = new UploadImageAdapter();
        // This view provides both the upload hook and the image-compression hook for each picked
        // photo.
        adapter.setUploadCallback(this);
        adapter.setImageHandler(this);
        // At most 3 photos, laid out in a 3-column grid with 20dp spacing; the adapter's view mode
        // is turned on only in mode 2.
        adapter.setMaxCount(3);
        adapter.setViewMode(mode == 2);
        rvImages.setItemAnimator(null);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.addItemDecoration(new GridItemDecoration.Builder().
                space(DensityUtil.dip2px(getContext(), 20)).build());
        rvImages.setAdapter(adapter);

        ArrayList<UploadImageBean> imageBeans = new ArrayList<>();
        // Server attachments exist only outside mode 1; each becomes a bean carrying its id and
        // url, so it passes the id check in initImageUpdateData.
        if (mInfoData != null) {
            if (CollectionUtil.isNotEmpty(mInfoData.attachmentList)) {
                for (RecordDetailInfo.AttachmentListBean item : mInfoData.attachmentList) {
                    imageBeans.add(new UploadImageBean().fromServer(item.id, item.url));
                }
                adapter.setData(imageBeans);
            } else {
                // In mode 2 an empty attachment list swaps the grid for the no-photo text.
                if (mode == 2) {
                    rvImages.setVisibility(GONE);
                    mTvPhotoNo.setVisibility(VISIBLE);
                    mTvShowLastThree.setVisibility(GONE);
                }
            }
        }
        // Mode 2 shows up to 3 stored customers as rows without input or delete buttons, then
        // hides the add row.
        if (mode == 2) {
            //只显示没有编辑，添加按钮的客户列表
            if (mInfoData.customer != null) {
                for (RecordDetailUploadInfo.CustomerBean customerBean : mInfoData.customer) {
                    if (mRecordCustomerAddLayout.getChildCount() < 3) {
                        View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button btnRecordCustomerDelete = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                        EditText editRecordCusomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                        EditText editRecordCusomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);
                        if (!StringUtil.isEmpty(customerBean.name))
                            editRecordCusomerNameAdd.setText(customerBean.name);
                        if (!StringUtil.isEmpty(customerBean.phone))
                            editRecordCusomerPhoneAdd.setText(customerBean.phone);
                        // Dropping the key listener and focus keeps the EditText from taking input
                        // while still showing its text.
                        editRecordCusomerNameAdd.setKeyListener(null);
                        editRecordCusomerNameAdd.setClickable(false);
                        editRecordCusomerNameAdd.setFocusable(false);
                        editRecordCusomerPhoneAdd.setKeyListener(null);
                        editRecordCusomerPhoneAdd.setClickable(false);
                        editRecordCusomerPhoneAdd.setFocusable(false);
                        btnRecordCustomerDelete.setVisibility(GONE);
                        mRecordCustomerAddLayout.addView(recordCustomerAddView);
                    }
                }
            }
            // The add row stays hidden in mode 2, so the customer count can't change.
            mCustomerAddRelative.setVisibility(GONE);
        } else {
            // With fewer than 3 rows, every existing row must have a name and a non-empty phone
            // before a new empty row is appended; the first failing row shows a toast and nothing
            // is added.
            mTvFragmentRecordDetailCustomerAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int childCount = mRecordCustomerAddLayout.getChildCount();
                    if (childCount < 3) {
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                View childAt = mRecordCustomerAddLayout.getChildAt(i);
                                String customerName = ((EditText) childAt.findViewById(R.id.edit_record_customer_name_add)).getText().toString();
                                String customerPhone = ((EditText) childAt.findViewById(R.id.edit_record_customer_phone_add)).getText().toString().trim();
                                if (StringUtil.isEmpty(customerName)) {
                                    ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_customer_add_name_check_toast));
                                    return;
                                }
                                if (!checkPhone(customerPhone))
                                    return;
                            }
                        }
                        // Rows added here carry no tag, so initCustomerData sends them with a null
                        // id.
                        final View customerView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                        Button deleteCustomerBtn = (Button) customerView.findViewById(R.id.btn_record_customer_delete);

                        deleteCustomerBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Deletion asks for confirmation first; the negative button's
                                // handler is empty.
                                new MyAlertDialog(context).setMessage(R.string.str_delete_customer_alert)
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mRecordCustomerAddLayout.removeView(customerView);
                                                // After a removal there are fewer than 3 rows, so
                                                // the add row is shown again.
                                                if (mRecordCustomerAddLayout.getChildCount() < 3 || mCustomerAddRelative.getVisibility() == GONE) {
                                                    mCustomerAddRelative.setVisibility(VISIBLE);
                                                }

                                            }
                                        }).setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                        .show();
                            }
                        });

                        mRecordCustomerAddLayout.addView(customerView);
                        // childCount was read before this add, so 2 means a third row was just
                        // appended, e.g. 2 rows become 3, and the add row is hidden.
                        if (childCount == 2) {
                            mCustomerAddRelative.setVisibility(GONE);
                        }
                    }
                }
            });

            // Mode 3 prefills editable customer rows; with 3 or more stored customers the add row
            // starts hidden, and only the first 3 are shown.
            if (mode == 3) {
                //客户列表
                if (mInfoData.customer != null) {
                    if (mInfoData.customer.size() >= 3) {
                        mCustomerAddRelative.setVisibility(GONE);
                    }
                    for (RecordDetailUploadInfo.CustomerBean customerBean : mInfoData.customer) {
                        if (mRecordCustomerAddLayout.getChildCount() < 3) {
                            final View recordCustomerAddView = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_customer_item, null);
                            // The customer id is kept as the row tag so initCustomerData can send
                            // it back with the edited name and phone.
                            recordCustomerAddView.setTag(customerBean.id);
                            Button btnRecordCustomerDelete = (Button) recordCustomerAddView.findViewById(R.id.btn_record_customer_delete);
                            btnRecordCustomerDelete.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new MyAlertDialog(context).setMessage(R.string.str_delete_customer_alert)
                                            .setIcon(R.drawable.icon_alert_prompt)
                                            .setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    mRecordCustomerAddLayout.removeView(recordCustomerAddView);
                                                    if (mRecordCustomerAddLayout.getChildCount() < 3 || mCustomerAddRelative.getVisibility() == GONE) {
                                                        mCustomerAddRelative.setVisibility(VISIBLE);
                                                    }
                                                }
                                            }).setNegativeButton(R.string.record_zhiye_dialog_negative, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                            .show();
                                }
                            });
                            EditText editRecordCusomerNameAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_name_add);
                            EditText editRecordCusomerPhoneAdd = (EditText) recordCustomerAddView.findViewById(R.id.edit_record_customer_phone_add);

                            if (!StringUtil.isEmpty(customerBean.name))
                                editRecordCusomerNameAdd.setText(customerBean.name);
                            if (!StringUtil.isEmpty(customerBean.phone))
                                editRecordCusomerPhoneAdd.setText(customerBean.phone);

                            mRecordCustomerAddLayout.addView(recordCustomerAddView);
                        }
                    }
                }
            }
        }

        //合作经纪人
        if (mode == 2) {
            // Mode 2 lists cooperating agents from the base bean without delete actions or a
            // picker.
            updateCooperationByAgent(data.cooperateAgentList, 2);
        } else {
            // Both the text and its row open the partner picker.
            mTvRecordCoperationSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    cooperationSelect();
                }
            });
            mRelativeCoperation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    cooperationSelect();
                }
            });

            // Modes 1 and 3 both show the stored list with delete actions; only mode 2 removes
            // them.
            if (mode == 3) {
                updateCooperationByAgent(data.cooperateAgentList, 3);
            } else {
                updateCooperationByAgent(data.cooperateAgentList, 1);
            }
        }

        if (mode == 2) {
            // Mode 2 reads accompanying agents from mInfoData, while the cooperation list above
            // comes from the base bean.
            updateByAgent(mInfoData.accompanyAgentList, 2);
        } else {
            mTvRecordDetailByPeopleSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    byPeopleSelect();
                }
            });

            mRelativeByPeople.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    byPeopleSelect();
                }
            });

            // Mode 1 shows no accompanying agents here and keeps the initial empty mItemList.
            if (mode == 3) {
                updateByAgent(mInfoData.accompanyAgentList, 3);
            }

        }

        // The channel section exists only for users who are neither new-house agents nor
        // NewWangXiao; otherwise it is hidden and channelId is left as it came.
        if (!AgentConfig.isNewhouseAgent() && !AgentConfig.isNewWangXiao()) {
            mRlChannel.setVisibility(VISIBLE);
            RecordVisitationProjectBean.Channel channel = null;
            // A channel on the RecordDetailInfo is preferred over one on the base bean, and either
            // needs an id to count.
            if (mInfoData != null && mInfoData.channel != null && mInfoData.channel.id != null) {
                channel = mInfoData.channel;
            } else if (dataLocal.channel != null && dataLocal.channel.id != null) {
                channel = dataLocal.channel;
            }
            // Pre-filling channelId lets checkValid's channel rule pass without a new pick.
            if (channel != null) {
                mUploadInfo.channelId = channel.id;
                mTvRecordDetailChannelSelect.setText(channel.name);
            }
            // Only editable modes get a tap handler; mode 2 removes the drop-down drawables
            // instead.
            if (mode != 2) {
                mTvRecordDetailChannelSelect.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重新绑定渠道数据回调
                        mChannelPresent.setListener(RecordVisationItemView.this);
                        // The tap first makes this view the presenter's listener again; the
                        // chooser opens only when a non-empty channel list has arrived, otherwise
                        // the tap has no visible effect.
                        if (CollectionUtil.isNotEmpty(mChannelList)) {
                            if (mode == 2) {
                                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
                            }
                            initChannelChooseDialog(mChannelList);
                        }
                    }
                });
            } else {
                mTvRecordDetailChannelSelect.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mRlChannel.setVisibility(GONE);
        }


        //接待人
        if (mode == 2) {
            // Mode 2 shows the stored consultant name, or the none-for-now text, and removes the
            // drop-down drawables.
            if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
            } else {
                mTvRecordDetailZhiyeSelect.setText(R.string.no_for_now);
            }
            mTvRecordDetailZhiyeSelect.setCompoundDrawables(null, null, null, null);
        } else {
            //接待人弹出框
            initChooseDialog(data);
            // The text and its row both open the consultant chooser built just above.
            mTvRecordDetailZhiyeSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mByPeopledialog.show();
                }
            });
            mRelativeRecordZhiye.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mByPeopledialog.show();
                }
            });

            // Mode 3 copies a stored named consultant into the upload info so it is kept unless
            // changed; a blank name leaves the upload consultant as it came.
            if (mode == 3) {
                if (!StringUtil.isEmpty(mInfoData.consultant.name)) {
                    mTvRecordDetailZhiyeSelect.setText(mInfoData.consultant.name);
                    // The consultant object is created on demand because the upload info may not
                    // have one yet.
                    if (mUploadInfo.consultant == null) {
                        mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                    }
                    mUploadInfo.consultant.name = mInfoData.consultant.name;
                    mUploadInfo.consultant.id = mInfoData.consultant.id;
                }
            }

        }

        //带看到场时间
        if (mUploadInfo.visitTime != null) {
            // visitTime is in seconds, e.g. 5400 becomes 5,400,000 ms before formatting.
            String time = TimeFormat.format(mUploadInfo.visitTime * 1000);
            mTvRecordDetailDataSelect.setText(time);
        }
        if (mode != 2) {
            mRelativeRecordDetailDataSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is built on first use, so the setTimestamp values at that moment
                    // fix its range.
                    if (mTimePicker == null) {
                        resetTimePicker();
                    }
                    // A later open starts at the current visit time; with none set, the default
                    // from resetTimePicker stays.
                    if (mUploadInfo.visitTime != null) {
                        mTimePicker.setSelectedDate(mUploadInfo.visitTime * 1000);
                    }
                    mTimePicker.show();
                }

            });
        } else {
            // Mode 2 shows the none-for-now text when no visit time is stored.
            if (mUploadInfo.visitTime == null) {
                mTvRecordDetailDataSelect.setText(R.string.no_for_now);
            }
            mTvRecordDetailDataSelect.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Opens the partner picker for cooperating agents with the current list and this entry's
     * position; request code 301 keeps its result apart from byPeopleSelect's 300. The Context
     * must be an Activity.
     */
    private void cooperationSelect() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1002);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mCoopeartionList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 301);
    }

    /**
     * Same launch as cooperationSelect for accompanying agents, with its own "from" value and
     * request code 300.
     */
    public void byPeopleSelect() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1001);
        bundle.putInt("index", position);
        bundle.putSerializable("flowLytTags", mItemList);
        IntentUtil.goToOthersForResult((Activity) context, NewHouseSelectPartnerActivity.class, bundle, 300);
    }

    /**
     * The range runs from the start of mDateStamp's day to mCreateTime when both fall on the same
     * day, or else to that day's end. The default keeps mDateStamp's hour and takes minute and
     * second from mCreateTime, e.g. 09:40:12 and created 14:25:30 give 09:25:30.000.
     */
    private void resetTimePicker() {
        long minTime = DateUtil.getDayStartTime(mDateStamp).getTimeInMillis();
        long maxTime = DateUtil.isSameDay(mDateStamp, mCreateTime)
                ? mCreateTime : DateUtil.getDayEndTime(mDateStamp).getTimeInMillis();
        long selectTime;
        // Both calendars are built from ms timestamps, so the copied minute and second follow the
        // default time zone.
        Calendar createCal = DateUtil.getCalendar(mCreateTime);
        Calendar selectCal = DateUtil.getCalendar(mDateStamp);
        selectCal.set(Calendar.MINUTE, createCal.get(Calendar.MINUTE));
        selectCal.set(Calendar.SECOND, createCal.get(Calendar.SECOND));
        selectCal.set(Calendar.MILLISECOND, 0);
        selectTime = selectCal.getTimeInMillis();

        // The callback shows the chosen Date as HH:mm and stores it in seconds by integer
        // division, e.g. 1,234,567,890 ms becomes 1,234,567, dropping the 890 ms.
        mTimePicker = new TimePicker.Builder(context,
                24, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                mTvRecordDetailDataSelect.setText(TimeFormat.format(date));
                mUploadInfo.visitTime = date.getTime() / 1000;
            }

        }).setTimeMinuteOffset(10).setSelectedDate(selectTime).setRangDate(minTime, maxTime)
                .create();
        mTimePicker.getTopBar()
                .getTitleView()
                .setText(R.string.please_select_visit_time);
    }

    /**
     * Clears the chosen time, shows the please-choose text and rebuilds the picker with the
     * current mDateStamp and mCreateTime.
     */
    public void resetTime() {
        mUploadInfo.visitTime = null;
        mTvRecordDetailDataSelect.setText(R.string.please_choose);
        resetTimePicker();
    }

    /**
     * Builds the consultant chooser from prepareData with a max item count of 4, and the free-text
     * dialog that its last entry opens.
     */
    private void initChooseDialog(RecordVisitationProjectBean data) {
        mByPeopledialog = new ChooseDialog(context);
        mByPeopledialog.setData(prepareData(data));
        mByPeopledialog.setMaxItemCount(4);
        // Created once; its positive button reads the EditText from the dialogView captured at
        // creation.
        if (mMyAlertDialog == null) {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_record_zhiye_dialog, null);
            mMyAlertDialog = new MyAlertDialog(context);
            // Auto-dismiss is off so an empty name keeps the dialog open with a toast; it is
            // dismissed explicitly on success.
            mMyAlertDialog.setAutoDismiss(false);
            mMyAlertDialog.setView(dialogView);
            mMyAlertDialog.setPositiveButton(R.string.record_zhiye_dialog_position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    EditText editDialog = (EditText) dialogView.findViewById(R.id.edit_record_dialog);
                    String string = editDialog.getText().toString();
                    if (!StringUtil.isEmpty(string)) {
                        mTvRecordDetailZhiyeSelect.setText(context.getResources().getString(R.string.record_zhiye_demo_name_else) + "-" + string);
                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.name = string;
                        // A typed name has no id; the label shows the else text, "-" and the name.
                        mUploadInfo.consultant.id = null;
                        mMyAlertDialog.dismiss();
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                }
            }).setNegativeButton(R.string.record_zhiye_dialog_negative, null);
            mMyAlertDialog.setCancelable(false);
        }
        mByPeopledialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog chooseDialog, int position, ChooseDialogInfo chooseDialogInfo, boolean isSelected) {
                // Positions follow prepareData: 0 is not-selected, the last is free text, and the
                // rest are consultants. With 2 consultants the list has 4 items: 0 clears, 1 and 2
                // pick, and 3 opens the text dialog.
                if (position == mByPeopledialog.getDatas().size() - 1) {
                    // 点击最后一项，会出现一个 Dialog 可以输入内容
                    if (!mMyAlertDialog.isShowing()) {
                        mMyAlertDialog.show();
                    }
                } else if (position == 0) {
                    // 非选择
                    mTvRecordDetailZhiyeSelect.setText(getResources().getString(R.string.record_choose));
                    // Clearing sets the whole consultant to null rather than emptying its fields.
                    mUploadInfo.consultant = null;
                    mByPeopledialog.dismiss();
                } else {
                    if (!StringUtil.isEmpty(chooseDialogInfo.text)) {
                        mTvRecordDetailZhiyeSelect.setText(chooseDialogInfo.text);
                        if (mUploadInfo.consultant == null) {
                            mUploadInfo.consultant = new RecordDetailUploadInfo.ConsultantBean();
                        }
                        mUploadInfo.consultant.name = chooseDialogInfo.text;
                        // The value is the consultant id that prepareData stored, cast back to
                        // String.
                        mUploadInfo.consultant.id = ((String) chooseDialogInfo.value);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), context.getResources().getString(R.string.record_zhiye_else_name_not_empty));
                    }
                    mByPeopledialog.dismiss();
                }

            }
        });
    }

    /**
     * Stores data itself as mCoopeartionList, so deleting a row edits the caller's list. Rebuilds
     * one row per agent showing name and orgName; modeFlag 2 hides every delete action and sets
     * the select text to none-for-now or blank. The divider inside the last row is hidden.
     */
    public void updateCooperationByAgent(final ArrayList<NewHouseAgentItem> data, int modeFlag) {
        this.mCoopeartionList = data;
        if (modeFlag == 2) {
            mTvRecordCoperationSelect.setCompoundDrawables(null, null, null, null);
            if (data == null || data.size() == 0) {
                mTvRecordCoperationSelect.setText(R.string.no_for_now);
            } else {
                mTvRecordCoperationSelect.setText("");
            }
        }

        // Rows are cleared first so repeated calls don't duplicate agents.
        mRecordCoopearationAddLayout.removeAllViews();
        // The section divider is shown when there is at least one agent; an empty or null list
        // leaves it unchanged.
        if (data != null && data.size() > 0) {
            mCooperationViewId.setVisibility(View.VISIBLE);
        }
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                final NewHouseAgentItem demoName = data.get(i);
                final View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
                TextView tvRecordByPeopleDemoName = (TextView) inflate.findViewById(R.id.tv_record_by_people_demo_name);
                TextView tvFragmentRecordDetailProjectName = (TextView) inflate.findViewById(R.id.tv_fragment_record_detail_project_name);
                TextView tvFragmentRecordDetailProjectDelete = (TextView) inflate.findViewById(R.id.tv_fragment_record_detail_project_delete);
                View byPeopleViewItemId = inflate.findViewById(R.id.by_people_view_item_id);
                if (!StringUtil.isEmpty(demoName.name))
                    tvRecordByPeopleDemoName.setText(demoName.name);
                if (!StringUtil.isEmpty(demoName.orgName))
                    tvFragmentRecordDetailProjectName.setText(demoName.orgName);
                if (modeFlag == 2) {
                    tvFragmentRecordDetailProjectDelete.setVisibility(INVISIBLE);
                } else {
                    tvFragmentRecordDetailProjectDelete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Deleting the only row hides the section divider; deleting the last
                            // of several hides the divider of the row that becomes last, e.g. with
                            // rows A, B, C deleting C hides B's divider.
                            if (mRecordCoopearationAddLayout.getChildCount() == 1) {
                                mCooperationViewId.setVisibility(View.GONE);
                            } else {
                                View childAt = mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1);
                                if (childAt == inflate) {
                                    int index = mRecordCoopearationAddLayout.getChildCount() - 2;
                                    if (index >= 0 && index < mRecordCoopearationAddLayout.getChildCount()) {
                                        mRecordCoopearationAddLayout.getChildAt(index).findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
                                    }
                                }
                            }
                            mRecordCoopearationAddLayout.removeView(inflate);
                            // Removes by object from the shared list, so cooperationSelect and
                            // initCooperationData see the change.
                            data.remove(demoName);
                        }
                    });
                }
                mRecordCoopearationAddLayout.addView(inflate);

            }
            if (mRecordCoopearationAddLayout.getChildCount() > 0) {
                mRecordCoopearationAddLayout.getChildAt(mRecordCoopearationAddLayout.getChildCount() - 1).findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
            }
        }
    }

    /**
     * Builds accompanying-agent rows the same way as updateCooperationByAgent, backed by
     * mItemList, which is replaced with data itself.
     */
    public void updateByAgent(final ArrayList<NewHouseAgentItem> data, int modeFlag) {
        this.mItemList = data;
        if (modeFlag == 2) {
            mTvRecordDetailByPeopleSelect.setCompoundDrawables(null, null, null, null);
            if (data == null || data.size() == 0) {
                mTvRecordDetailByPeopleSelect.setText(R.string.no_for_now);
            } else {
                mTvRecordDetailByPeopleSelect.setText("");
            }
        }
        // Clearing first means each call shows exactly the agents in data.
        mRecordByPeopleAddLayout.removeAllViews();
        if (data != null) {
            if (data.size() > 0) {
                mByPeopleViewId.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < data.size(); i++) {
                final NewHouseAgentItem demoName = data.get(i);
                final View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_record_detailinfo_by_people_item, null);
                TextView tvRecordByPeopleDemoName = (TextView) inflate.findViewById(R.id.tv_record_by_people_demo_name);
                TextView tvFragmentRecordDetailProjectName = (TextView) inflate.findViewById(R.id.tv_fragment_record_detail_project_name);
                TextView tvFragmentRecordDetailProjectDelete = (TextView) inflate.findViewById(R.id.tv_fragment_record_detail_project_delete);
                View byPeopleViewItemId = inflate.findViewById(R.id.by_people_view_item_id);
                if (!StringUtil.isEmpty(demoName.name))
                    tvRecordByPeopleDemoName.setText(demoName.name);
                if (!StringUtil.isEmpty(demoName.orgName))
                    tvFragmentRecordDetailProjectName.setText(demoName.orgName);
                if (modeFlag == 2) {
                    tvFragmentRecordDetailProjectDelete.setVisibility(INVISIBLE);
                } else {
                    tvFragmentRecordDetailProjectDelete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same divider rule as the cooperation rows; with several rows index
                            // childCount - 2 exists.
                            if (mRecordByPeopleAddLayout.getChildCount() == 1) {
                                mByPeopleViewId.setVisibility(View.GONE);
                            } else {
                                View childAt = mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1);
                                if (childAt == inflate) {
                                    mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 2).findViewById(R.id.by_people_view_item_id).setVisibility(GONE);

                                }
                            }

                            mRecordByPeopleAddLayout.removeView(inflate);

                            // Keeps mItemList in step with the rows.
                            data.remove(demoName);
                        }
                    });
                }
                mRecordByPeopleAddLayout.addView(inflate);

            }
            if (mRecordByPeopleAddLayout.getChildCount() > 0) {
                mRecordByPeopleAddLayout.getChildAt(mRecordByPeopleAddLayout.getChildCount() - 1).findViewById(R.id.by_people_view_item_id).setVisibility(GONE);
            }
        }
    }

    /**
     * Entries are: a not-selected item valued RECORD_ZHIYE_NAME_NOT_KNOW, then each consultant
     * with its id as value, then an else item valued RECORD_ZHIYE_NAME_ELSE. A null or empty
     * consultant list gives just the two fixed entries.
     */
    private List<ChooseDialogInfo> prepareData(RecordVisitationProjectBean data) {
        List<ChooseDialogInfo> mDatas = new ArrayList<>();
        mDatas.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_not_sele), RECORD_ZHIYE_NAME_NOT_KNOW));
        if (data.consultantList != null && !data.consultantList.isEmpty()) {
            for (RecordVisitationProjectBean.ConsultantBean consultantBean : data.consultantList) {
                mDatas.add(new ChooseDialogInfo(null, false, consultantBean.name, consultantBean.id));
            }
        }
        mDatas.add(new ChooseDialogInfo(null, false, context.getResources().getString(R.string.record_zhiye_demo_name_else), RECORD_ZHIYE_NAME_ELSE));
        return mDatas;
    }

    /**
     * Rebuilds the customer list from the rows. More than 3 rows fails with the limit toast; each
     * row needs a trimmed non-empty name and a non-empty phone. The row tag becomes the id. Zero
     * rows pass with an empty list.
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
        if (childCount <= 3) {
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = mRecordCustomerAddLayout.getChildAt(i);
                    String customerName = ((EditText) childAt.findViewById(R.id.edit_record_customer_name_add)).getText().toString().trim();
                    String customerPhone = ((EditText) childAt.findViewById(R.id.edit_record_customer_phone_add)).getText().toString().trim();
                    if (StringUtil.isEmpty(customerName)) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_name_check_toast);
                        return false;
                    }
                    if (!checkPhone(customerPhone)) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
                        return false;
                    }
                    // The tag is null for rows added in this view and the stored customer id for
                    // rows prefilled in mode 3.
                    mUploadInfo.customer.add(new RecordDetailUploadInfo.CustomerBean((String) childAt.getTag(), customerName, customerPhone));
                }
            }
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.customer_limit_three);
            return false;
        }
        return true;
    }

    /**
     * Copies the cooperating agents' ids; a null or empty selection gives an empty list and still
     * passes, so false comes only from a missing upload info.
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
        if (mCoopeartionList == null || mCoopeartionList.size() == 0) {
            return true;
        } else {
            for (NewHouseAgentItem item : mCoopeartionList) {
                mUploadInfo.cooperateAgent.add(item.id);
            }
        }
        return true;
    }

    /**
     * Copies the accompanying agents' ids, with the same empty-selection rule as
     * initCooperationData.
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

        if (mItemList == null || mItemList.size() == 0) {
            return true;
        } else {
            for (NewHouseAgentItem item : mItemList) {
                mUploadInfo.accompanyAgent.add(item.id);
            }

        }
        return true;
    }

    /**
     * Accepts any non-empty string without checking its format; an empty or null number shows the
     * phone toast and returns false.
     */
    public static boolean checkPhone(String number) {
        if (!TextUtils.isEmpty(number)) {
            return true;
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.record_customer_add_phone_check_toast);
            return false;
        }
    }

    /**
     * Sent as "index" by both picker launches; 0 until setPosition is called.
     */
    private int position;

    //点击合作经济人或者接待人时候设置的标志
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Filled by end() on a successful fetch; while empty, the channel tap opens nothing and
     * checkValid skips the channel rule.
     */
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    private final int MAX_COUNT = 3;

    /**
     * Builds the dialog only on the first call, from the list passed then; later calls reshow it
     * with those same entries. An item starts selected when its id equals channelId, and picking
     * one stores its id as channelId. The title reuses the no-channel string.
     */
    private void initChannelChooseDialog(@NonNull List<NewHouseAgentItem> channelList) {
        if (mChannelChooseDialog == null) {
            mChannelChooseDialog = new ChooseDialog(context);
            List<ChooseDialogInfo> chooseDialogInfoList = new ArrayList<>();
            for (NewHouseAgentItem item : channelList) {
                boolean selected = mUploadInfo.channelId != null && TextUtils.equals(mUploadInfo.channelId, item.id);
                ChooseDialogInfo info = new ChooseDialogInfo(null, selected, item.getName(), item.id);
                chooseDialogInfoList.add(info);
            }
            mChannelChooseDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog chooseDialog, int position, ChooseDialogInfo chooseDialogInfo, boolean isSelected) {
                    // The value is the item id that the loop above placed in each entry.
                    mUploadInfo.channelId = (String) chooseDialogInfo.value;
                }
            });
            mChannelChooseDialog.setMaxItemCount(MAX_CHANNEL_ITEM_COUNT).setTitle(UIUtil.getString(LibConfig.getContext(), R.string.new_report_no_channel)).bindTextView(mTvRecordDetailChannelSelect).setData(chooseDialogInfoList);
        }
        mChannelChooseDialog.show();
    }

    /**
     * A failed fetch keeps the previous list, so an earlier good result still applies.
     */
    @Override
    public void end(List<NewHouseAgentItem> list, boolean isSuccess) {
        if (isSuccess) {
            mChannelList = list;
        }
    }

    public static final int MAX_ADD_COSTOMER_COUNT = 3;
    public static final int MAX_CHANNEL_ITEM_COUNT = 4;

    /**
     * Shows the bean's current state on the tile, then lets the presenter upload it under
     * uploadId.
     */
    @Override
    public void onUpload(final UploadImageView uploadImageView, int uploadId, UploadImageAdapter adapter, UploadImageBean
            bean, boolean isRetry) {
        uploadImageView.setState(bean.state);
        present.onUpload(uploadImageView, uploadId, bean);
    }

    /**
     * Returns null for an empty path, a compressed JPEG copy for an existing file of at least
     * 1,048,576 bytes, and the original path otherwise, including for a missing file. E.g. a
     * 2,000,000-byte photo is compressed with limits 1920 and 1024 * 1024 into a new
     * timestamp-named file, while a 500,000-byte photo is used as is.
     */
    @Override
    public String handleImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File file = new File(imagePath);
        if (file.exists()) {
            if (file.length() >= 1024 * 1024) {
                String outPutPath = PathUtils.getChatFilePath("NewLink" + System.currentTimeMillis()) + ".jpg";
                PhotoUtils.compressImage(imagePath, outPutPath, 1920, 1024 * 1024);
                return outPutPath;
            }
        }
        return imagePath;
    }

    /**
     * The tile is updated inside runOnUiThread, since views may be changed only on the UI thread;
     * the Context must be an Activity.
     */
    @Override
    public void onProgress(final UploadImageView uploadImageView, final long written, final long totalSize, final boolean isNetworkSpeed) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImageView.setUploadProgress(written, totalSize, isNetworkSpeed);
            }
        });
    }

    /**
     * Shows the final upload state on the tile.
     */
    @Override
    public void onUploadComplete(UploadImageView uploadImageView, UploadImageBean bean) {
        uploadImageView.setState(bean.state);
    }

    @Override
    public void start() {

    }

    /**
     * Loading calls go to the host activity, which must be a BaseActivity.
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
     * Takes effect for later bindData and setChannelPresent calls; views already bound are not
     * rebuilt.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void resetPosition(int position) {
    }

}
