/*
 * Shows the detail screen for one customer in the share pool and lets the agent claim that
 * customer. initIntentData settles the customer id and reads the logged-in agent's id, init binds
 * views, and getPageCall builds the request for a NewhouseCustomerSharePoolVo. updateUI renders
 * that object: name, sex, code, tags, days in pool, reason, demands, the first follow-up and the
 * first remark. Tapping the bottom bar sends a claim request; on success the screen closes and
 * refresh events go to the pool and customer lists. The follow-up and remark headers open full
 * list screens, and agent item clicks open a contact dialog.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.ui.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.ui.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.ui.customer.detail.remark.CustomerRemarkListActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.NewhouseCustomerSharePoolVo;
import com.torneza.newlink.ui.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.SharePoolRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @explain 客源共享池详情页
 */

@Route(value = "lianjialink://newhouse/customer/detail/public", desc = "客源共享池详情页")
public class CustomerSharePoolActivity extends BaseOldLoadActivity<NewhouseCustomerSharePoolVo> implements View.OnClickListener, OnItemClickListener<NewHouseAgentItem> {
    /**
     * Request code that onActivityResult checks before it redraws the follow-up section.
     */
    public static final int REQUEST_WRITE_FOLLOWUP = 5;
    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;
    private LinearLayout ll_tags;
    private LinearLayout remark_listview_container;
    private LinearLayout ll_remand_container;
    private TextView tv_customer_name;
    private TextView tv_customer_code;
    private TextView btn_see_more;
    private RelativeLayout ll_customer_demand;
    /**
     * Number of demand rows currently drawn, set by initRemandContent; a value of 1 means
     * collapsed, and the see-more button toggles on it.
     */
    private int mDemandlimit;
    private LinearLayout progress_listview_container;
    private TextView tv_seeall;
    private LinearLayout share_bottom_container;
    /**
     * Holds the pending claim request so that a later tap can cancel it before starting a new one.
     */
    private HttpCall<Result> mClaimCall;
    /**
     * Pixel width allowed for tag rows, worked out in init from the screen width.
     */
    private int labelContainerLength;
    private TextView tv_customer_enterpool;
    private TextView tv_nomaintain_cause;
    private View mllNomaintainCause;
    private TextView tv_nomaintain_cause_txt;
    private NewHouseRemarkAdapter mRemarkAdapter;
    private TextView tv_customer_sex;
    private LinearLayout my_custom_progress_container;
    private TextView tv_my_custom_progress;
    private TextView tv_remark_num;

    /**
     * Set from the customerId extra by the generated param injector, and set again in
     * initIntentData.
     */
    @InjectParam(key = "customerId", desc = "客源id") String mCustomId;

    /**
     * Optional bean passed under "data". A non-empty id on it overrides the extra, and updateUI
     * copies the fetched name and phones into it.
     */
    private NewHousePrivateCustomerBean mPrivateCustomBean;

    /**
     * Last detail that was loaded. It stays null until updateUI runs, which is why the see-all
     * click checks it.
     */
    private NewhouseCustomerSharePoolVo mData;
    private String mMyUserId;
    /**
     * Follow-up entries last drawn by initMyCustomProgress, reused by onActivityResult.
     */
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    /**
     * Request object whose customerId is kept in step with mCustomId in initIntentData.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();

    @Override
    protected void initIntentData(Bundle data) {
        // The plain extra is read first. A non-empty customerId on the bean below replaces it:
        // extra "A" with bean id "B" ends as "B".
        mCustomId = data.getString("customerId");
        newToSecondRequest.customerId = mCustomId;
        mPrivateCustomBean = (NewHousePrivateCustomerBean) data.getSerializable("data");
        if(mPrivateCustomBean != null){
            if(!TextUtils.isEmpty(mPrivateCustomBean.customerId)){
                mCustomId = mPrivateCustomBean.customerId;
                newToSecondRequest.customerId = mCustomId;
            }
        }
        // Keeps the logged-in agent's id so onItemClick can skip the agent's own entry. It stays
        // null when no login info is stored.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            mMyUserId = agentInfoVo.id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the screen timing; updateUI logs the end once data arrives.
        BootTimeUtil.logStartTime(this);
        // Records a page-view event tagged with the current customer id.
        DigStatisticsManager.savePvEventWithAction(
                "cust/detail",
                new DigActionParams.Builder()
                        .put("customerid", mCustomId)
                        .build());
    }

    @Override
    protected HttpCall<Result<NewhouseCustomerSharePoolVo>> getPageCall() {
        // Builds the share-pool detail request for mCustomId. Its result type is the one updateUI
        // renders.
        return ApiClient.create(CustomerApi.DetailApi.class).getSharepoolCustomerDetailNew(mCustomId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_pool;
    }

    @Override
    protected void init() {
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);
        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);
        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (TextView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);
        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);

        // Tag rows get the screen width minus four margins. For example, a 1080 px screen with a
        // 30 px margin leaves 960 px.
        labelContainerLength = DeviceUtil.getScreenWidth(this) - 4 * UIUtil.getDimens(mContext, R.dimen.margin);

        share_bottom_container = (LinearLayout) findViewByIdExt(R.id.share_bottom_container);
        tv_customer_enterpool = (TextView) findViewByIdExt(R.id.tv_customer_enterpool);
        tv_nomaintain_cause = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause);
        mllNomaintainCause = findViewByIdExt(R.id.ll_nomaintain_cause);
        tv_nomaintain_cause_txt = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause_txt);
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        // The reason, the days in pool and the claim bar are always shown on this screen, so they
        // are made visible up front.
        mllNomaintainCause.setVisibility(View.VISIBLE);
        share_bottom_container.setVisibility(View.VISIBLE);
        share_bottom_container.setOnClickListener(this);
        tv_customer_enterpool.setVisibility(View.VISIBLE);
        tv_nomaintain_cause.setVisibility(View.VISIBLE);
        tv_nomaintain_cause_txt.setVisibility(View.VISIBLE);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);

        // The remark count also acts as a link to the full remark list; updateUI disables it when
        // there are no remarks.
        tv_remark_num = (TextView) findViewById(R.id.tv_remark_num);
        tv_remark_num.setOnClickListener(this);
    }


    @Override
    protected void updateUI(@NonNull NewhouseCustomerSharePoolVo data) {
        // Ends the timing started in onCreate.
        BootTimeUtil.logEndTime(this);
        mData = data;
        // Keeps the passed-in bean in step with the server. The phone list is replaced only when
        // the server sent one, so a null never wipes an existing list.
        if (mPrivateCustomBean != null) {
            if (mData.baseInfo.phone != null) {
                mPrivateCustomBean.phoneList = mData.baseInfo.phone;
            }
            mPrivateCustomBean.name = mData.baseInfo.name;
        }
        tv_customer_name.setText(StringUtil.trim(data.baseInfo.name));
        // Only sex code 2 shows the female text; every other value, including unknown ones, shows
        // male.
        if (data.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));      //女
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_male));     //男
        }
        String content = getString(R.string.str_customer_id, data.baseInfo.customerId);
        // handContent greys the first five characters of the formatted id string; the rest keeps
        // the view's own color.
        handContent(tv_customer_code, content, 5);
        initTags(data);
        // Days in pool: 0 shows the "today" text, a positive count is put into the HTML template
        // (3 becomes "3"), and a negative value clears the field.
        if (data.inPoolDay == 0) {
            tv_customer_enterpool.setText(getString(R.string.newhouse_in_pool_today));
        } else if (data.inPoolDay > 0) {
            tv_customer_enterpool.setText(StringUtil.getFromHtmlString(getString(R.string.newhouse_in_pool_time), new String[]{data.inPoolDay + ""}));
        } else {
            tv_customer_enterpool.setText("");
        }
        tv_nomaintain_cause.setText(data.reason);         //无法继续维护的原因
        initDemand(data.demandInfo);

        // Only the first follow-up entry is drawn, while the see-all label shows the size of the
        // whole list. With 4 entries the label reads 4 and one row appears.
        if (data.selfFollowInfoList != null && data.selfFollowInfoList.size() > 0) {
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            if(CollectionUtil.isNotEmpty(data.selfFollowInfoList)){
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, data.selfFollowInfoList.size() + ""));
            }
            List<NewHouseCustomerSelfFollowInfo> followInfos = new ArrayList<>();
            followInfos.add(data.selfFollowInfoList.get(0));
            initMyCustomProgress(followInfos);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }

        // With at least one remark, the header shows an arrow and the server's total, and only the
        // first remark is listed. Otherwise the list is hidden and the header becomes a disabled
        // "no remarks" label.
        if (data.remark != null && data.remark.list.size() > 0) {
            Drawable downloadAlbum = getResources().getDrawable(R.drawable.icon_arrow_right);
            // setCompoundDrawables uses the drawable's bounds, so the icon is sized to its own
            // minimum size first.
            downloadAlbum.setBounds(0, 0,downloadAlbum.getMinimumWidth(), downloadAlbum.getMinimumHeight());
            tv_remark_num.setCompoundDrawables(null, null, downloadAlbum, null);

            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, data.remark.total + ""));
            List<NewHouseRemarkInfoVo> newHouseRemarkInfoVos = new ArrayList<>();
            newHouseRemarkInfoVos.add(data.remark.list.get(0));
            updateRemarkList(newHouseRemarkInfoVos);
            tv_remark_num.setEnabled(true);
        } else {
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
            tv_remark_num.setCompoundDrawables(null, null, null, null);
            tv_remark_num.setEnabled(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Dispatches by view id among the see-all label, the claim bar and the remark count.
        int id = v.getId();
        if (id == R.id.tv_seeall) {
            if (mData != null && mData.selfFollowInfoList != null && mData.selfFollowInfoList.size() > 0) {
                // This local Bundle shadows the field named mData, so the follow-up list is read
                // through this.mData.
                Bundle mData = new Bundle();
                // The full follow-up list is passed as a Serializable, along with a share-pool
                // flag for the list screen.
                mData.putSerializable("data", (Serializable) this.mData.selfFollowInfoList);
                mData.putBoolean("is_sharepool", true);
                IntentUtil.goToOthers(mContext, MyCustomProgressListActivity.class, mData);
            }
        } else if (id == R.id.share_bottom_container) {
            // Cancels any earlier claim request before a new one starts.
            if (mClaimCall != null) {
                mClaimCall.cancel();
            }
            // The progress dialog is dismissed again in onResponse.
            mProgressBar.show();
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(mCustomId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    if (response != null) {
                        // errno 0 is treated as a successful claim: the screen closes and both
                        // list screens are told to refresh.
                        if (response.errno == 0) {
                            ToastUtil.toast(CustomerSharePoolActivity.this, R.string.newhouse_claim_success_notice);
                            finish();
                            // 通知共享池列表和客源列表刷新
                            SharePoolRefreshEvent.post();
                            CustomerRefreshEvent.post();
                        } else {
                            // On failure, the server's error text is shown when present, otherwise
                            // a generic claim-failed message; a null response also gets the
                            // generic message.
                            if (!TextUtils.isEmpty(response.error)) {
                                ToastUtil.toast(mContext, response.error);
                            } else {
                                ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                            }
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        } else if (id == R.id.tv_remark_num) {
            Bundle bundle = new Bundle();
            // Opens the full remark list with source value 2 and the loaded customer's id.
            bundle.putInt("remarkListFrom", 2);
            bundle.putString("customerId", mData.baseInfo.customerId);
            IntentUtil.goToOthers(this, CustomerRemarkListActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a follow-up is written with RESULT_OK, the first cached follow-up entry and its
        // count are redrawn. Nothing happens if no follow-up was drawn before.
        if (requestCode == REQUEST_WRITE_FOLLOWUP) {
            if (resultCode == RESULT_OK) {
                if (mMyCustomProgressData == null) {
                    return;
                }
                if (CollectionUtil.isNotEmpty(mMyCustomProgressData)) {
                    tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, mMyCustomProgressData.size() + ""));
                }
                List<NewHouseCustomerSelfFollowInfo> followInfos = new ArrayList<>();
                followInfos.add(mMyCustomProgressData.get(0));
                initMyCustomProgress(followInfos);
            }
        }
    }

    /**
     * Each adapter row is inflated straight into the container instead of a list view. The adapter
     * is created once and reused, and removeAllViews stops repeated calls from stacking rows.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> remarkList) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(remarkList);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();
        int count = mRemarkAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = mRemarkAdapter.getView(i, null, null);
            // The last row hides its divider so the block has no trailing line.
            if (i == count - 1) {
                itemView.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(itemView, i);
        }
    }

    /**
     * 设置客源标签
     */
    private void initTags(NewhouseCustomerSharePoolVo data) {
        // With no tags the method does nothing, so ll_tags keeps its layout visibility. Each tag
        // becomes a rounded label in the theme's base color, and the labels are handed to TagUtil
        // with labelContainerLength and a 6 dp gap.
        if (data.baseInfo.tags != null && data.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> textViews = new ArrayList<>();
            for (int i = 0; i < data.baseInfo.tags.size(); i++) {
                RoundTextView textView = TagUtil.getDefaultTag(mContext, data.baseInfo.tags.get(i));
                textView.setTextColor(ThemeHelper.getColor(this, R.attr.theme_color_app_base_color));
                textViews.add(textView);
            }
            TagUtil.initTags(ll_tags, labelContainerLength, textViews, DensityUtil.dip2px(mContext, 6f));
        }
    }

    /**
     * 客源需求
     */
    private void initDemand(final List<CustomerDemandInfo> data) {
        // A null or empty list hides both the demand block and the see-more button.
        if (data == null || data.isEmpty()) {
            ll_customer_demand.setVisibility(View.GONE);
            btn_see_more.setVisibility(View.GONE);
            return;
        }
        ll_customer_demand.setVisibility(View.VISIBLE);
        final int size = data.size();
        // Always starts collapsed to one row. With 3 demands, the first tap draws all 3 and the
        // next tap goes back to 1.
        initRemandContent(data, 1, size);
        if (size > 1) {
            btn_see_more.setVisibility(View.VISIBLE);
            // mDemandlimit is 1 after the call above, so this shows the see-more text.
            btn_see_more.setText(mDemandlimit == 1 ? R.string.customer_detail_see_more : R.string.customer_detail_pack_up);
            btn_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDemandlimit == 1) {
                        initRemandContent(data, size, size);
                        btn_see_more.setText(R.string.customer_detail_pack_up);
                    } else {
                        initRemandContent(data, 1, size);
                        btn_see_more.setText(R.string.customer_detail_see_more);
                    }
                }
            });
        } else {
            btn_see_more.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the first limit demands. limit must lie between 1 and data.size(), or subList
     * throws; total is passed to the adapter constructor.
     */
    private void initRemandContent(List<CustomerDemandInfo> data, int limit, int total) {
        mDemandlimit = limit;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter adapdter = new NewHouseCustomDemandAdapter(this, total);
        adapdter.setDatas(data.subList(0, limit));
        for (int i = 0; i < limit; i++) {
            View itemView = adapdter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(itemView);
            // Hides the divider of the last drawn row.
            if (i == limit - 1) {        // 隐藏最后一个的分割线
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }


    /**
     * 客源跟进
     */
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> data) {
        // The see-all click is registered only when there is data. A new adapter is built on each
        // call and is given this activity, which receives agent item clicks in onItemClick.
        if (data == null || data.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
        } else {
            tv_seeall.setOnClickListener(this);
            progress_listview_container.setVisibility(View.VISIBLE);
            progress_listview_container.removeAllViews();
            mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(this, 0, true, this);
            mMyCustomProgressData = data;
            mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);
            for (int i = 0; i < data.size(); i++) {
                // Draws at most two rows; the callers here pass one-item lists, so one row
                // appears.
                if (i < 2) {
                    View itemView = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
                    progress_listview_container.addView(itemView);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Colors characters 0 up to start in grey. content must be at least start characters long, or
     * setSpan throws.
     */
    private void handContent(TextView textView, String content, int start) {
        SpannableString sp = new SpannableString(content);
        ForegroundColorSpan fcs = new ForegroundColorSpan(UIUtil.getColor(mContext, R.color.color_999999));
        sp.setSpan(fcs, 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sp);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View view) {
        // Clicking the agent's own entry does nothing.
        if (TextUtils.equals(mMyUserId, item.id)) {
            return;
        }

        List<ContactCustomItemBean> list = new ArrayList<>();
        ContactCustomItemBean itemBean = new ContactCustomItemBean();
        itemBean.telNum = item.mobile;
        list.add(itemBean);

        // The dialog gets the agent's name and mobile number. Position codes "10010" and "10011"
        // use dialog type 3 and all others type 2.
        if ("10010".equals(item.positionCode) || "10011".equals(item.positionCode)) {
            ContactCustomDialogFragment.newInstance(item.name, list, 3)
                    .show(getFragmentManager(), "contact_custom");
        } else {
            ContactCustomDialogFragment.newInstance(item.name, list, 2)
                    .show(getFragmentManager(), "contact_custom");
        }
    }


}
