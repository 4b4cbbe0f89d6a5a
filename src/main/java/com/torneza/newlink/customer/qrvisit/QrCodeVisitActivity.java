/*
 * Shows a QR code for a customer visit, built from a ReportRecordBean passed in the launch intent,
 * and follows the visit's state until it ends. init fills the project and customer header, builds
 * display data for the item view, and hands the channel and cooperation fields to the view model's
 * qrCodeVisit. When the view model's qrCodeId delivers a non-empty id, a main-thread loop calls
 * getQrCordInfo once a second. The qrCordInfo observer then loads the image, shows status toasts,
 * and on status "2" posts refresh events and finishes. The Handler, mRunnalbe, mTime and
 * mNeedUpdateQrCode are shared by that loop, its observer and onDestroy.
 */
package com.torneza.newlink.customer.qrvisit;

import android.content.Context;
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
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.visit.ChannelPresent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QrCodeVisitActivity extends BaseTitleActivity {
    /**
     * Extra key written by gotoQrCodeVisitActivity and read back in initIntentData, so both must
     * use this constant.
     */
    public static final String KEY_VISIT_INFO = "visitinfo";
    /**
     * Null when the extra is absent, in which case init stops before any request or observer is
     * set up.
     */
    private ReportRecordBean mReportRecordBean;
    @BindView(R.id.iv_default)
    ImageView mIvDefault;
    @BindView(R.id.project_name)
    CommonTextView mProjectName;
    @BindView(R.id.project_type)
    CommonTextView mProjectType;
    @BindView(R.id.customer_name)
    CommonTextView mCustomerName;
    @BindView(R.id.customer_phone)
    CommonTextView mCustomerPhone;
    @BindView(R.id.qr_code_img)
    ImageView mQrCodeImg;
    @BindView(R.id.qr_code_visit_item_view)
    QrCodeVisitItemView mQrCodeVisitItemView;
    @BindView(R.id.v_divider_01)
    View v_divider01;
    @BindView(R.id.v_divider_02)
    View v_divider02;
    /**
     * Bound to the main looper, so the polling runnable and the view model calls it makes run on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first non-empty id arrives. Being non-null then blocks a second polling
     * loop, and onDestroy uses it to stop the loop.
     */
    private Runnable mRunnalbe = null;
    /**
     * Time of the first status "1" reply; later replies are compared with it so each status change
     * toasts only once.
     */
    private String mTime = "";

    /**
     * Lets a non-empty qrcode_url load the image once per loadQrCodeImg call instead of on every
     * poll.
     */
    private boolean mNeedUpdateQrCode = true;

    /**
     * The bean travels as a Serializable extra, matching getSerializableExtra in initIntentData.
     */
    public static void gotoQrCodeVisitActivity(Context context, ReportRecordBean bean) {
        Intent intent = new Intent(context, QrCodeVisitActivity.class);
        intent.putExtra(KEY_VISIT_INFO, bean);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        mReportRecordBean = (ReportRecordBean) getIntent().getSerializableExtra(KEY_VISIT_INFO);
    }

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        titleBar.setTitle("二维码带看");
        titleBar.setLeftText("");

        // With no bean, the screen keeps only its title: no request is sent and nothing is polled.
        if (mReportRecordBean == null) return;

        mProjectName.setText(mReportRecordBean.resblock_name);
        mProjectType.setText(mReportRecordBean.build_type_name);

        // The first divider shows only when both texts are present; for example, a name with an
        // empty type hides it.
        if (TextUtils.isEmpty(mReportRecordBean.resblock_name) || TextUtils.isEmpty(mReportRecordBean.build_type_name)) {
            v_divider01.setVisibility(View.GONE);
        } else {
            v_divider01.setVisibility(View.VISIBLE);
        }

        mCustomerName.setText(mReportRecordBean.customer_name);
        // Only the first phone entry is shown.
        if (!CollectionUtils.isEmpty(mReportRecordBean.phone)) {
            mCustomerPhone.setText(mReportRecordBean.phone.get(0).phone);
        }
        // The empty check runs before get(0), so the short-circuit keeps an empty phone list from
        // being indexed.
        if (TextUtils.isEmpty(mReportRecordBean.customer_name) || CollectionUtils.isEmpty(mReportRecordBean.phone) || TextUtils.isEmpty(mReportRecordBean.phone.get(0).phone)) {
            v_divider02.setVisibility(View.GONE);
        } else {
            v_divider02.setVisibility(View.VISIBLE);
        }

        ChannelPresent channelPresent = new ChannelPresent(mProgressBar);
        mQrCodeVisitItemView.bindData(initVisitData(mReportRecordBean));
        mQrCodeVisitItemView.setChannelPresent(channelPresent);

        // The upload info is turned into a string map and passed to qrCodeVisit, which starts the
        // flow that later feeds qrCodeId.
        Map<String, String> uploadInfoMap = RequestMapGenerateUtil.getBodyParams(getUploadInfo(mReportRecordBean));
        // ViewModelProviders.of(this) returns the same instance for this activity on every call,
        // so the calls here and in loadQrCodeImg share one view model.
        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).qrCodeVisit(uploadInfoMap);

        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).qrCodeId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String qrCordId) {
                if (!TextUtils.isEmpty(qrCordId)) {
                    // Mode 2 is passed to the item view once an id exists, and polling starts for
                    // that id.
                    mQrCodeVisitItemView.updateViewByMode(2);
                    loadQrCodeImg(qrCordId);
                }
            }
        });

        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).viewStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Only status 3 shows the default image; null or any other value hides it.
                if (status != null && status == 3) {
                    mIvDefault.setVisibility(View.VISIBLE);
                } else {
                    mIvDefault.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 渠道和合作信息
     */
    private QrVisitUploadInfo getUploadInfo(ReportRecordBean bean) {
        // Each call fills a fresh object, so only fields present on the bean are set and the rest
        // keep their defaults.
        QrVisitUploadInfo uploadInfo = new QrVisitUploadInfo();
        if (bean != null && !CollectionUtils.isEmpty(bean.cooperation_agent)) {
            if (uploadInfo.cooperation_ids == null) {
                uploadInfo.cooperation_ids = new ArrayList<>();
            } else {
                uploadInfo.cooperation_ids.clear();
            }

            // Cooperation ids keep the order of bean.cooperation_agent, duplicates included.
            for (ReportRecordBean.CooperationAgent agent : bean.cooperation_agent) {
                uploadInfo.cooperation_ids.add(agent.cooperation_id);
            }
        }

        if (bean != null && bean.channel_people != null) {
            uploadInfo.channer_id = bean.channel_people.channel_id;
        }

        if (bean != null) {
            uploadInfo.register_id = bean.register_id;
        }

        // An empty phone is not copied, so the field keeps its default value.
        if (bean != null && !TextUtils.isEmpty(bean.fjh_customer_phone)) {
            uploadInfo.fjh_customer_phone = bean.fjh_customer_phone;
        }
        return uploadInfo;
    }

    /**
     * 渠道和合作信息
     */
    private RecordDetailInfo initVisitData(ReportRecordBean bean) {
        RecordDetailInfo visitData = new RecordDetailInfo();

        // The list is always assigned below, so cooperateAgentList is an empty list rather than
        // null when there are no agents.
        ArrayList<NewHouseAgentItem> cooperations = new ArrayList<>();
        if (bean != null && !CollectionUtils.isEmpty(bean.cooperation_agent)) {
            for (ReportRecordBean.CooperationAgent agent : bean.cooperation_agent) {
                NewHouseAgentItem item = new NewHouseAgentItem();
                item.id = agent.cooperation_id;
                item.orgName = agent.org_name;
                item.name = agent.name;
                cooperations.add(item);
            }
        }

        if (bean != null && bean.channel_people != null) {
            RecordVisitationProjectBean.Channel channel = new RecordVisitationProjectBean.Channel();
            channel.name = bean.channel_people.name;
            channel.id = bean.channel_people.channel_id;

            visitData.channel = channel;
        }

        // consultantList is set only when consultants exist; otherwise it keeps its default.
        if (bean != null && !CollectionUtils.isEmpty(bean.consultants)) {
            List<RecordVisitationProjectBean.ConsultantBean> consultantBeans = new ArrayList<>();
            for (ReportRecordBean.Consultant consultant : bean.consultants) {
                RecordVisitationProjectBean.ConsultantBean consultantBean = new RecordVisitationProjectBean.ConsultantBean();
                consultantBean.id = consultant.id;
                consultantBean.name = consultant.user_name;
                consultantBeans.add(consultantBean);
            }
            visitData.consultantList = consultantBeans;
        }

        visitData.cooperateAgentList = cooperations;
        if (bean != null) {
            visitData.registerId = bean.register_id;
        }

        if (visitData.qrUploadInfo != null && bean != null) {
            visitData.qrUploadInfo = getUploadInfo(bean);
        }
        return visitData;
    }

    private void loadQrCodeImg(String qrCordId) {
        // Reset on every call so the next reply with a non-empty url loads the image again.
        mNeedUpdateQrCode = true;
        // Only the first id starts a loop; later ids do not restart it, and the loop keeps polling
        // with the id it captured.
        if (!TextUtils.isEmpty(qrCordId) && mRunnalbe == null) {
            mRunnalbe = new Runnable() {
                @Override
                public void run() {
                    // Returning without posting again ends the loop once the activity is no longer
                    // alive.
                    if (!UiCache.checkLifeAlive(getActivity())) {
                        return;
                    }
                    ViewModelProviders.of(QrCodeVisitActivity.this).get(QrCodeVisitViewModel.class).getQrCordInfo(qrCordId);
                    // Re-posting itself after 1000 ms keeps the poll running until the life check
                    // fails or onDestroy removes it.
                    mHandler.postDelayed(this, 1000);// 间隔1秒
                }
            };
            mHandler.post(mRunnalbe);
        }
        // Each reply from the polling loop arrives here; a null value is ignored.
        ViewModelProviders.of(this).get(QrCodeVisitViewModel.class).qrCordInfo.observe(this, new Observer<QrVisitUploadBackInfo>() {
            @Override
            public void onChanged(QrVisitUploadBackInfo uploadBackInfo) {
                if (uploadBackInfo != null) {
                    // update_image forces a reload even after the first load has cleared
                    // mNeedUpdateQrCode.
                    if ((!TextUtils.isEmpty(uploadBackInfo.qrcode_url) && mNeedUpdateQrCode) || uploadBackInfo.update_image) {
                        mNeedUpdateQrCode = false;
                        CydetecImageLoader.loadCenterCrop(getContext(), uploadBackInfo.qrcode_url, R.drawable.img_qrcode_load_error, R.drawable.img_qrcode_load_error, mQrCodeImg);
                    }

                    // Example: the first reply has status "1" and time "A", so mTime becomes "A"
                    // and nothing is toasted.
                    if (TextUtils.isEmpty(mTime) && TextUtils.equals(uploadBackInfo.status, "1")) {
                        mTime = uploadBackInfo.time;
                    }

                    // Continuing the example: a reply with status "3", time "B" and text shows one
                    // toast and sets mTime to "B". Further polls returning "B" match mTime and
                    // stay silent.
                    if (!TextUtils.equals(mTime, uploadBackInfo.time) && !TextUtils.isEmpty(uploadBackInfo.status_text)
                            && (TextUtils.equals(uploadBackInfo.status, "2") || TextUtils.equals(uploadBackInfo.status, "3"))) {
                        mTime = uploadBackInfo.time;
                        ToastUtil.toast(getContext(), uploadBackInfo.status_text);
                    }

                    // Status "2" ends the visit: other screens are told to refresh and this one
                    // closes, which also stops the loop through onDestroy.
                    if (TextUtils.equals(uploadBackInfo.status, "2")) {
                        EventBus.getDefault().post(new CustomerDetailRefreshEvent());
                        EventBus.getDefault().post(new ReportSuccessEvent());
                        getActivity().finish();
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 300 and 301 are matched here.
        // The picked tags are read from "flowLytTags" and passed on with mode 3.
        if (requestCode == 300) { //推荐经纪人
            if (resultCode == RESULT_OK) {
                // The raw ArrayList from the bundle is passed straight to the item view; a missing
                // key yields null.
                mQrCodeVisitItemView.updateByAgent((ArrayList) data.getSerializable("flowLytTags"), 3);
            }
        } else if (requestCode == 301) { // 推荐合作经纪人
            if (resultCode == RESULT_OK) {
                mQrCodeVisitItemView.updateCooperationByAgent((ArrayList) data.getSerializable("flowLytTags"), 3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending poll so the handler does not keep calling the view model after the
        // activity is gone.
        mHandler.removeCallbacks(mRunnalbe);
    }

    @Override
    public int requestLayoutId() {
        // Layout that supplies every view bound with BindView above.
        return R.layout.activity_qr_code_visit;
    }
}
