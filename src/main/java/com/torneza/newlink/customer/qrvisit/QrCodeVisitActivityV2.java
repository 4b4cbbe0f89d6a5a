/*
 * Runs the QR-code guided-visit screen for one report record, which arrives as a string extra and
 * is parsed into mReportRecordBean before init runs. init shows a loading state and starts a
 * repeat check through the activity-scoped QrCodeVisitViewModel. The check result may show a
 * confirm dialog, close the screen, or continue into an optional phone-completion step. From there
 * initData fills the header, submits the visit parameters and waits for a QR id. Once an id
 * arrives, loadQrCodeImg polls the QR status every second and finishes the screen on status "2".
 * The record, mTime, mNeedUpdateQrCode and the polling runnable are the state these steps share.
 */
package com.torneza.newlink.customer.qrvisit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.model.QrVisitUploadBackInfo;
import com.torneza.newlink.customer.model.QrVisitUploadInfo;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.customer.view.QrCodeVisitItemView;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.visit.ChannelPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码代客带看
 * */
public class QrCodeVisitActivityV2 extends BaseTitleActivity {

    /**
     * Intent extra key for the serialized record string; gotoQrCodeVisitActivity writes it and
     * initIntentData reads it.
     */
    private static final String KEY_VISIT_INFO = "data";

    @BindView(R.id.iv_qr_code)
    ImageView mQrCodeImg;
    @BindView(R.id.tv_project_name)
    CommonTextView mProjectName;
    @BindView(R.id.tv_project_type)
    CommonTextView mProjectType;
    @BindView(R.id.v_divider01)
    View v_divider01;
    @BindView(R.id.v_divider02)
    View v_divider02;
    @BindView(R.id.tv_customer_name)
    CommonTextView mCustomerName;
    @BindView(R.id.tv_customer_phone)
    CommonTextView mCustomerPhone;
    @BindView(R.id.qr_code_visit_item)
    QrCodeVisitItemView mQrCodeVisitItemView;
    @BindView(R.id.iv_default)
    ImageView mIvDefault;
    @BindView(R.id.statelayout)
    StateLayout stateLayout;

    /**
     * Stays null when the extra is missing or empty, in which case init shows the error state and
     * every later step returns early. Phone completion edits its first phone entry and
     * fjh_customer_phone in place, so the upload built afterwards carries the completed number.
     */
    private ReportRecordBean mReportRecordBean;
    private CommonCompletePhonePresenter commonCompletePhonePresenter;

    /**
     * Main-looper handler that runs the one-second QR status polling; onDestroy removes its
     * pending task.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once, on the first non-empty QR id; later ids don't replace it, so polling keeps
     * using the id captured first.
     */
    private Runnable mRunnalbe = null;

    /**
     * Time of the first status "1" response, used as the baseline so a status "2" or "3" toast is
     * shown once per new time rather than on every poll.
     */
    private String mTime = "";
    /**
     * Set on each new QR id and cleared after one image load, so polling doesn't reload the same
     * image every second unless a response sets update_image.
     */
    private boolean mNeedUpdateQrCode = true;

    /**
     * @param context
     * @param data    this data must follow ReportRecordBean.
     */
    public static void gotoQrCodeVisitActivity(Context context, String data) {
        Intent intent = new Intent(context, QrCodeVisitActivityV2.class);
        intent.putExtra(KEY_VISIT_INFO, data);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // The record is only parsed when the extra is non-empty; otherwise mReportRecordBean keeps
        // its null default.
        String data = getIntent().getStringExtra(KEY_VISIT_INFO);
        if (!TextUtils.isEmpty(data)) {
            mReportRecordBean = DataUtil.getData(data, ReportRecordBean.class);
        }
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        titleBar.setTitle("二维码带看");
        titleBar.setLeftText("");
        commonCompletePhonePresenter = new CommonCompletePhonePresenter(this, "输入手机号");

        //先进入检测页面 show检测面板
        stateLayout.setState(StateLayout.LOADING);
        // A missing record shows the error state and returns before the retry listener is set, so
        // no retry is offered then.
        if (mReportRecordBean == null) {
            stateLayout.setState(StateLayout.DATA_ERROR);
            return;
        }

        // Retry reruns the whole check, including replacing its observer.
        stateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCheckRepeat();
            }
        });

        initCheckRepeat();

    }

    private void initCheckRepeat() {
        if (mReportRecordBean == null) {
            return;
        }
        // ViewModelProviders.of(this) scopes the view model to this activity, so every lookup in
        // this class returns the same instance and LiveData fields.
        QrCodeVisitViewModel qrCodeVisitViewModel = ViewModelProviders.of(this).get(QrCodeVisitViewModel.class);
        qrCodeVisitViewModel.checkRepeateVisite(mReportRecordBean.register_id);
        // Earlier observers are removed before a new one is added, so on retries each result is
        // handled once.
        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).checkBeanMutableLiveData.removeObservers(this);
        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).checkBeanMutableLiveData
                .observe(this, new Observer<RecordRepeatCheckBean>() {
            @Override
            public void onChanged(RecordRepeatCheckBean recordRepeatCheckBean) {
                // A null result is treated as a failed check and shows the error state, where the
                // retry listener applies.
                if (recordRepeatCheckBean != null) {
                    stateLayout.setState(StateLayout.NORMAL);
                    operateCheckResult(recordRepeatCheckBean);
                } else {
                    stateLayout.setState(StateLayout.DATA_ERROR);
                }
            }
        });
    }

    /**
     * 处理检测结果
     */
    private void operateCheckResult(RecordRepeatCheckBean checkBean) {
        //检测重复
        if (checkBean == null || mReportRecordBean == null) {
            return;
        }

        // status selects the branch: 1 asks for confirmation, 2 blocks, any other value continues
        // straight on.
        int status = checkBean.status;
        String text = checkBean.text;

        if (status == 1) {
            // Cancel closes the screen; confirm continues into the phone step exactly as the
            // default branch would.
            MyAlertDialog myDialog = new MyAlertDialog(this);
            myDialog.setMessage(text)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            operateStateResult();
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (status == 2) {
            // The server text explains the block before the screen closes.
            ToastUtil.toast(this, text);
            finish();
        } else {
            operateStateResult();
        }
    }

    /**
     * Detours through phone completion only under the FJH app config when the first phone entry is
     * not enabled; every other case goes straight to initData.
     */
    private void operateStateResult() {
        //福建，如果没补全手机号，加密号码补全逻辑
        if (CurrentAppConfig.isFJHApp() && mReportRecordBean != null
                && mReportRecordBean.phone != null && mReportRecordBean.phone.size() > 0) {
            // Only the first phone entry is checked and later completed.
            if (!mReportRecordBean.phone.get(0).is_enable) {
                showFjhPhoneFullDialog(mReportRecordBean.phone.get(0).phone);
            } else {
                //号码补全成功
                initData();
            }

        } else {
            initData();
        }
    }

    private void showFjhPhoneFullDialog(String phone) {
        if (mReportRecordBean == null) {
            return;
        }
        // A disabled number without '*' is used as it is; one containing '*' needs the dialog to
        // supply the full number before initData runs.
        if (phone.contains("*")) {
            commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(phone, mReportRecordBean.customerId), new OnCommonPhoneFillOperateListener() {
                @Override
                public void onPhonePre() {
                }

                @Override
                public void onPhoneYes(CompletePhoneBean completePhoneBean) {
                    // Only a result whose newPhone has exactly 11 characters is accepted; anything
                    // else returns without calling initData.
                    if (completePhoneBean == null || TextUtils.isEmpty(completePhoneBean.newPhone) || completePhoneBean.newPhone.length() != 11) {
                        return;
                    }
                    // The number is written back into the record so the header shows it and
                    // getUploadInfo sends it as fjh_customer_phone.
                    mReportRecordBean.phone.get(0).phone = completePhoneBean.newPhone;
                    mReportRecordBean.phone.get(0).is_enable = true;
                    mReportRecordBean.fjh_customer_phone = completePhoneBean.newPhone;
                    initData();
                }

                @Override
                public void onPhoneCancel() {
                    // Cancelling completion closes the screen without submitting the visit.
                    finish();
                }

                // A failed completion does nothing here, so the screen stays where it is and
                // initData is not called.
                @Override
                public void onPhoneFailed(String netService, String netCode, CompletePhoneBean completePhoneBean) {
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Builds the dialog request from the masked number; customerId is only assigned when
     * non-empty, otherwise it keeps the bean's default.
     */
    private CompletePhoneBean generateItem(String oldPhone, String customerId) {
        CompletePhoneBean completePhoneBean = new CompletePhoneBean();
        completePhoneBean.oldPhone = oldPhone;
        if (!TextUtils.isEmpty(customerId)) {
            completePhoneBean.customerId = customerId;
        }
        return completePhoneBean;
    }

    /**
     * Fills the header from the record, binds the item view, submits the visit, then observes the
     * QR id and the view status.
     */
    private void initData() {
        if (mReportRecordBean == null) {
            return;
        }

        mProjectName.setText(mReportRecordBean.resblock_name);
        mProjectType.setText(mReportRecordBean.build_type_name);
        // The project divider is shown only when both name and type are present.
        if (TextUtils.isEmpty(mReportRecordBean.resblock_name) || TextUtils.isEmpty(mReportRecordBean.build_type_name)) {
            v_divider01.setVisibility(View.GONE);

        } else {
            v_divider01.setVisibility(View.VISIBLE);

        }

        mCustomerName.setText(mReportRecordBean.customer_name);
        // TODO 处理电话数组
        if (!CollectionUtils.isEmpty(mReportRecordBean.phone)) {
            // Only the first number is displayed.
            mCustomerPhone.setText(mReportRecordBean.phone.get(0).phone);
        }
        // The customer divider needs a name and a non-empty first number; the list-empty check
        // comes before get(0) so an empty list never reaches the index.
        if (TextUtils.isEmpty(mReportRecordBean.customer_name) || CollectionUtils.isEmpty(mReportRecordBean.phone) || TextUtils.isEmpty(mReportRecordBean.phone.get(0).phone)) {
            v_divider02.setVisibility(View.GONE);
        } else {
            v_divider02.setVisibility(View.VISIBLE);
        }


        // The channel presenter reuses the activity's progress bar.
        ChannelPresent channelPresent = new ChannelPresent(this.mProgressBar);
        mQrCodeVisitItemView.bindData(initVisitData(mReportRecordBean));
        mQrCodeVisitItemView.setChannelPresent(channelPresent);

        // The upload info is turned into request body params; qrCodeVisit submits them and the
        // resulting id is delivered through qrCodeId().
        Map<String, String> uploadParams = RequestMapGenerateUtil.getBodyParams(getUploadInfo(mReportRecordBean));
        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).qrCodeVisit(uploadParams);

        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).qrCodeId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty id switches the item view to mode 2 and starts polling; an empty id
                // is ignored.
                if (!TextUtils.isEmpty(s)) {
                    mQrCodeVisitItemView.updateViewByMode(2);
                    loadQrCodeImg(s);
                }
            }
        });

        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).viewStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only viewStatus 3 shows the default image; any other value, including null,
                // hides it.
                if (integer != null && integer == 3) {
                    mIvDefault.setVisibility(View.VISIBLE);
                } else {
                    mIvDefault.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Collects cooperation ids in list order, the channel id, register id and completed phone; a
     * null bean yields an info object with none of these set.
     */
    private QrVisitUploadInfo getUploadInfo(final ReportRecordBean bean) {
        QrVisitUploadInfo uploadInfo = new QrVisitUploadInfo();
        if (bean != null && !CollectionUtils.isEmpty(bean.cooperation_agent)) {
            // Whether or not the model preset the list, it ends up holding only this bean's
            // cooperation ids.
            if (uploadInfo.cooperation_ids == null) {
                uploadInfo.cooperation_ids = new ArrayList<>();
            } else {
                uploadInfo.cooperation_ids.clear();
            }
            for (ReportRecordBean.CooperationAgent bean1 : bean.cooperation_agent) {
                uploadInfo.cooperation_ids.add(bean1.cooperation_id);
            }
        }

        if (bean != null && bean.channel_people != null) {
            uploadInfo.channer_id = bean.channel_people.channel_id;
        }

        if (bean != null) {
            uploadInfo.register_id = bean.register_id;
        }
        if (bean != null && !TextUtils.isEmpty(bean.fjh_customer_phone)) {
            uploadInfo.fjh_customer_phone = bean.fjh_customer_phone;
        }
        return uploadInfo;
    }

    /**
     * Maps the record into RecordDetailInfo for the item view: agents become NewHouseAgentItem
     * entries, the channel person becomes a Channel and consultants become ConsultantBean entries
     * named by user_name.
     */
    private RecordDetailInfo initVisitData(final ReportRecordBean bean) {

        RecordDetailInfo recordDetailInfo = new RecordDetailInfo();

        ArrayList<NewHouseAgentItem> cooperateAgentList = new ArrayList<>();
        // 装载cooperationAgent
        if (bean != null && !CollectionUtils.isEmpty(bean.cooperation_agent)) {
            for (ReportRecordBean.CooperationAgent cooperationAgent : bean.cooperation_agent) {
                NewHouseAgentItem item = new NewHouseAgentItem();
                item.id = cooperationAgent.cooperation_id;
                item.orgName = cooperationAgent.org_name;
                item.name = cooperationAgent.name;
                cooperateAgentList.add(item);
            }
        }

        // 装载channel
        if (bean != null && bean.channel_people != null) {
            RecordVisitationProjectBean.Channel channel = new RecordVisitationProjectBean.Channel();
            channel.name = bean.channel_people.name;
            channel.id = bean.channel_people.channel_id;
            recordDetailInfo.channel = channel;
        }

        // 装载consultantList
        if (bean != null && !CollectionUtils.isEmpty(bean.consultants)) {
            List<RecordVisitationProjectBean.ConsultantBean> consultantList = new ArrayList<>();
            for (ReportRecordBean.Consultant consultant : bean.consultants) {
                RecordVisitationProjectBean.ConsultantBean bean1 = new RecordVisitationProjectBean.ConsultantBean();
                bean1.id = consultant.id;
                bean1.name = consultant.user_name;
                consultantList.add(bean1);
            }
            recordDetailInfo.consultantList = consultantList;
        }


        // cooperateAgentList is always set, possibly empty, while channel and consultantList stay
        // unset when the record lacks them.
        recordDetailInfo.cooperateAgentList = cooperateAgentList;
        if (bean != null) {
            recordDetailInfo.registerId = bean.register_id;
        }

        // 装载qrUploadInfo
        if (recordDetailInfo.qrUploadInfo != null && bean != null) {
            recordDetailInfo.qrUploadInfo = getUploadInfo(bean);
        }
        return recordDetailInfo;
    }

    /**
     * Starts the status polling for a QR id and handles each status response.
     */
    private void loadQrCodeImg(final String qrCordId) {
        mNeedUpdateQrCode = true;
        if (!TextUtils.isEmpty(qrCordId)) {
            // The loop is created and posted only once, so a repeated call does not start a second
            // loop.
            if (mRunnalbe == null) {
                mRunnalbe = new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends on its own once UiCache reports the activity is no longer
                        // alive, as well as by removal in onDestroy.
                        if (!UiCache.checkLifeAlive(getActivity())) {
                            return;
                        }
                        ViewModelProviders.of(QrCodeVisitActivityV2.this).get(QrCodeVisitViewModel.class).getQrCordInfo(qrCordId);
                        // Re-posts itself every 1000 ms, so status requests continue until one of
                        // the stop conditions holds.
                        mHandler.postDelayed(this, 1 * 1000);
                    }
                };
                mHandler.post(mRunnalbe);
            }
        }

        ViewModelProviders.of(QrCodeVisitActivityV2.this).get(QrCodeVisitViewModel.class).qrCordInfo
                .observe(QrCodeVisitActivityV2.this, new Observer<QrVisitUploadBackInfo>() {
            @Override
            public void onChanged(QrVisitUploadBackInfo qrVisitUploadBackInfo) {
                if (qrVisitUploadBackInfo != null) {
                    // && binds tighter than ||, so the image loads when the URL is non-empty and
                    // mNeedUpdateQrCode is set, or whenever update_image is true regardless of the
                    // flag.
                    if (!TextUtils.isEmpty(qrVisitUploadBackInfo.qrcode_url) && mNeedUpdateQrCode
                            || qrVisitUploadBackInfo.update_image) {
                        mNeedUpdateQrCode = false;
                        CydetecImageLoader.loadCenterCrop(QrCodeVisitActivityV2.this.getContext(), qrVisitUploadBackInfo.qrcode_url, R.drawable.img_qrcode_load_error, R.drawable.img_qrcode_load_error, mQrCodeImg);
                    }

                    // The first status "1" time becomes the baseline for the toast check below.
                    if (TextUtils.isEmpty(mTime) && TextUtils.equals(qrVisitUploadBackInfo.status, "1")) {
                        mTime = qrVisitUploadBackInfo.time;
                    }

                    // Example: baseline time A comes from status "1"; a later status "3" with time
                    // B and non-empty text shows the toast and moves mTime to B, so further polls
                    // reporting B stay silent.
                    if (!TextUtils.equals(mTime, qrVisitUploadBackInfo.time)
                            && !TextUtils.isEmpty(qrVisitUploadBackInfo.status_text)
                            && (TextUtils.equals(qrVisitUploadBackInfo.status, "2") || TextUtils.equals(qrVisitUploadBackInfo.status, "3"))) {
                        mTime = qrVisitUploadBackInfo.time;
                        ToastUtil.toast(QrCodeVisitActivityV2.this.getContext(), qrVisitUploadBackInfo.status_text);
                    }

                    // Status "2" finishes the visit: two refresh events are posted to EventBus and
                    // the screen closes, which ends the polling loop.
                    if (TextUtils.equals(qrVisitUploadBackInfo.status, "2")) {
                        // 刷新待巡客
                        EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                        EventBus.getDefault().post(new ReportSuccessEvent());
                        QrCodeVisitActivityV2.this.getActivity().finish();
                    }
                }
            }
        });

    }

    /**
     * For request codes 300 and 301 with RESULT_OK, the "flowLytTags" list is passed on with mode
     * 3; other codes and non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                mQrCodeVisitItemView.updateByAgent((ArrayList) data.getSerializable("flowLytTags"), 3);
            }
        } else if (requestCode == 301) {
            if (resultCode == Activity.RESULT_OK) {
                mQrCodeVisitItemView.updateCooperationByAgent((ArrayList) data.getSerializable("flowLytTags"), 3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so no request is scheduled after the activity is destroyed.
        mHandler.removeCallbacks(mRunnalbe);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_qr_code_visit_v2;
    }

}
