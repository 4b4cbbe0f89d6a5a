/*
 * Shows a new-house customer's profile from a detail object passed in the intent, filling name,
 * sex, rating, tags, phones, contact and demand info, and hiding the edit button or report row
 * when the data calls for it. The consult and share buttons either open the report URL or open a
 * share dialog. The dialog's link option looks up the IM user by the customer's first phone and
 * sends a JSON share card. A ZhiyePresent attached in onCreate reports back through
 * onCreateReportResult and onSendSmsResult, where a request code chooses between a toast, a bottom
 * share sheet or a web page. Editing returns through onActivityResult, which closes this screen
 * and posts a refresh event.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.model.IMShareBean;
import com.torneza.newlink.ui.customer.model.IMShareUIBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.ui.customer.model.ShareButtonBean;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.ui.customer.model.event.CustomerDetailRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerInfoActivity extends BaseActivity implements ZhiyeContract.View {
    @BindView(R.id.tv_title_title)
    TextView mTitle;
    @BindView(R.id.tv_title_right)
    TextView mBtnEdit;
    @BindView(R.id.ccrb_star_level)
    CommonRatingBar mRatingBar;
    @BindView(R.id.tag_layout)
    TagLayout mTaglayout;
    /**
     * Filled directly with the numbers joined by getPhones, without the gray prefix that
     * handleContent adds to the other fields.
     */
    @BindView(R.id.ctv_phone_number)
    CommonTextView mTvPhone;
    @BindView(R.id.ctv_number)
    CommonTextView mTvNumber;
    @BindView(R.id.customer_name)
    CommonTextView mTvCustomerName;
    @BindView(R.id.customer_sex)
    CommonTextView mTvCustomerSex;
    @BindView(R.id.lv_demand)
    FullListView mList;
    /**
     * Empty-state view for demands; init shows it with its divider only when demandInfo is empty.
     */
    @BindView(R.id.ll_no_demand)
    View mLLNoDemand;
    @BindView(R.id.ctv_back_person_name)
    CommonTextView mTvBackpersonname;
    @BindView(R.id.ctv_back_person_phone)
    CommonTextView mTvBackpersonphone;
    @BindView(R.id.ctv_entrusttime)
    CommonTextView mTvEntrusttime;
    @BindView(R.id.ctv_age)
    CommonTextView mTvAge;
    @BindView(R.id.ctv_marrital_status)
    CommonTextView mTvMaritalStatus;
    @BindView(R.id.ctv_has_retired)
    CommonTextView mTvHasRetired;
    @BindView(R.id.ctv_address)
    CommonTextView mTvAddress;
    @BindView(R.id.ctv_house_state)
    CommonTextView mTvHouseState;
    @BindView(R.id.ctv_buy_quality)
    CommonTextView mTvBuyQuality;
    @BindView(R.id.divider_no_demand)
    View mDividerNoDemand;

    /**
     * Report row, shown by init only when homeReport is present and not hidden; dividerZhiye
     * always follows its visibility.
     */
    @BindView(R.id.ll_zhiye_report)
    LinearLayout llZhiyeReport;
    /**
     * Its background tells whether a report exists: pressed style when homeReport.isHas is true,
     * unpressed otherwise.
     */
    @BindView(R.id.tv_report_share)
    TextView mReportShare;
    @BindView(R.id.divider_zhiye)
    View dividerZhiye;
    /**
     * Kept for the click handlers and share callbacks, which read its baseInfo, homeReport and
     * wxProgram after init.
     */
    private NewHouseCustomerDetailVo mDetailVo;

    /**
     * Request codes matched in onCreateReportResult: 0 toasts that the report was generated, 2
     * opens the share sheet, 1 opens the report URL in a web page.
     */
    private static final int REQUESTCODE_CREATE = 0;
    private static final int REQUESTCODE_CONSULT = 1;
    private static final int REQUESTCODE_SHARE = 2;
    /**
     * Its sendSms is called from the share sheet with customerId; results come back through this
     * class's view callbacks.
     */
    private ZhiyePresent present;
    private String customerId;
    /**
     * Pending IM user lookup started from the share-link option; kept so a repeat tap cancels the
     * earlier call before issuing a new one.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info_layout);
        // Views must be bound before init, because init writes to every bound view.
        ButterKnife.bind(this);
        init();
        present = new ZhiyePresent();
        present.onAttach(this);
    }

    /**
     * Returns the placeholder string for null or empty content, so fields with no value read as
     * not yet filled in instead of blank.
     */
    private String getValidContent(String content) {
        return TextUtils.isEmpty(content) ? UIUtil.getString(mContext, R.string.yet_to_be_perfected) : content;
    }

    /**
     * Renders prefix plus value in one TextView, the prefix from a string resource in the lighter
     * gray and the value in the darker color; clear runs first so a repeated call replaces the
     * text instead of appending.
     */
    private void handleContent(TextView textView, int prefixContentRes, String contentStr) {
        SpanHelper.newInstance(textView)
                .clear()
                .append(SpanBuilder.span(UIUtil.getString(mContext, prefixContentRes)).color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                .append(SpanBuilder.span(getValidContent(contentStr)).color(UIUtil.getColor(mContext, R.color.color_4a4e59)))
                .commit();
    }

    private void init() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.customerinfo));
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setText(getString(R.string.work_edit));

        // The "info" extra is required; without it the screen closes at once and nothing else is
        // set up.
        NewHouseCustomerDetailVo detailVo = (NewHouseCustomerDetailVo) mIntentData.getSerializable("info");
        if (detailVo == null) {
            finish();
            return;
        }
        mDetailVo = detailVo;
        customerId = detailVo.baseInfo.customerId;
        // Editing is offered only when registerEnabled is 1 and the customer's recommendStatus is
        // not 1; otherwise the edit button is hidden.
        if (detailVo.registerEnabled == 1 && detailVo.baseInfo.recommendStatus != 1) {
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero unfollow flag blocks editing with a toast; otherwise the entry
                    // screen opens in edit mode for this customer with request code 4, whose OK
                    // result is handled in onActivityResult.
                    if (detailVo.unfollow != 0) {
                        ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                    } else {
                        IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, EnterCustomerActivity
                                .transF(true, detailVo.baseInfo.customerId, null), 4);
                    }
                }
            });
        } else {
            mBtnEdit.setVisibility(View.GONE);
        }

        // With no homeReport the report row keeps its layout visibility; when present, isHide
        // decides whether the row and its divider show and whether the exposure event is logged.
        if (detailVo.homeReport != null) {
            if (!detailVo.homeReport.isHide()) {
                llZhiyeReport.setVisibility(View.VISIBLE);
                dividerZhiye.setVisibility(View.VISIBLE);
                //上报埋点数据
                DigStatisticsManager.saveEvent("22308", "AppElementExpo", "newhouse/customer/info", new DigActionParams.Builder()
                        .put("cust_id", mDetailVo.baseInfo.customerId)
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());
                // The share click handler uses the same isHas flag to decide whether the share
                // dialog opens.
                if (detailVo.homeReport.isHas()) {
                    mReportShare.setBackground(getResources().getDrawable(R.drawable.bg_share_report_press));
                } else {
                    mReportShare.setBackground(getResources().getDrawable(R.drawable.bg_share_report_unpress));
                }
            } else {
                llZhiyeReport.setVisibility(View.GONE);
                dividerZhiye.setVisibility(View.GONE);
            }

        }
        if (detailVo.baseInfo != null) {
            mTvCustomerName.setText(detailVo.baseInfo.name);
            mTvCustomerSex.setText(Tools.getSex(detailVo.baseInfo.sex));
            mRatingBar.setRating(detailVo.baseInfo.intention);
            initTags(detailVo.baseInfo.tags);
            handleContent(mTvNumber, R.string.customerinfo_number, detailVo.baseInfo.customerId);
            // entrustTime is multiplied by 1000L, so the product is computed as a long and cannot
            // overflow int; for example 1000000000 becomes 1000000000000 before formatting as
            // yy.MM.dd.
            handleContent(mTvEntrusttime, R.string.customerinfo_entrusttime, DateUtil.getDateString(detailVo.baseInfo.entrustTime * 1000L,
                    DateUtil.getSafeSimpleDateFormat("yy.MM.dd")));
            mTvPhone.setText(getPhones(detailVo.baseInfo.phone));
            // The backup contact's name is joined to their sex label by two spaces; with no name
            // the whole value is null, so handleContent shows the placeholder instead of a lone
            // sex label.
            String backpersonname = TextUtils.isEmpty(detailVo.baseInfo.backPersonName) ? null :
                    detailVo.baseInfo.backPersonName + "  " + Tools.getSex(detailVo.baseInfo.backPersonSex);
            handleContent(mTvBackpersonname, R.string.customerinfo_backpersonname, backpersonname);
            handleContent(mTvBackpersonphone, R.string.customerinfo_backpersonphone, detailVo.baseInfo.backPersonPhone);
            handleContent(mTvAge, R.string.customerinfo_age, detailVo.baseInfo.age);
            handleContent(mTvMaritalStatus, R.string.customerinfo_maritalStatus, detailVo.baseInfo.maritalStatus);
            handleContent(mTvHasRetired, R.string.customerinfo_hasRetired, detailVo.baseInfo.hasRetired);
            handleContent(mTvAddress, R.string.customerinfo_address, detailVo.baseInfo.address);

            handleContent(mTvHouseState, R.string.customerinfo_house_state, detailVo.baseInfo.houseStatus);
            handleContent(mTvBuyQuality, R.string.customerinfo_buy_quality, detailVo.baseInfo.hasQuality);
        }

        // With demand entries the list gets a CustomerInfoDemandAdapter and the empty-state view
        // and its divider are hidden; with none, the empty-state views show and the list gets no
        // adapter.
        if (CollectionUtil.isNotEmpty(detailVo.demandInfo)) {
            mLLNoDemand.setVisibility(View.GONE);
            mDividerNoDemand.setVisibility(View.GONE);
            CustomerInfoDemandAdapter infoListAdapter = new CustomerInfoDemandAdapter(mContext);
            mList.setAdapter(infoListAdapter);
            infoListAdapter.setDatas(detailVo.demandInfo);
        } else {
            mLLNoDemand.setVisibility(View.VISIBLE);
            mDividerNoDemand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the non-empty phone numbers with "/"; a null or empty list gives the placeholder.
     * Example: "138", "", "139" gives "138/" after index 0, skips index 1, then appends "139" with
     * no separator because it is the last index, giving "138/139".
     */
    private String getPhones(List<PhoneWrap> phoneWraps) {
        if (CollectionUtil.isEmpty(phoneWraps)) {
            return getValidContent(null);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phoneWraps.size(); i++) {
            String phone = phoneWraps.get(i).phone;
            if (!TextUtils.isEmpty(phone)) {
                sb.append(phone);
                if (i != phoneWraps.size() - 1) {
                    sb.append("/");
                }
            }
        }

        return sb.toString();
    }

    /**
     * init 页面tag tag标签
     *
     * @param list 数据源
     */
    private void initTags(List<String> list) {
        // Builds one rounded tag per string in the theme's base color and passes the list to the
        // TagLayout; a null or empty list hides the layout.
        if (CollectionUtil.isNotEmpty(list)) {
            mTaglayout.setVisibility(View.VISIBLE);
            List<TextView> lstTag = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                lstTag.add(getTag(mContext, list.get(i),
                        ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color)));
                mTaglayout.setTagViews(lstTag);
            }
        } else {
            mTaglayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it needs only a Context. It sizes the tag in dp with 7dp side padding, 12dp text,
     * a 9dp corner radius and 0.17 stroke alpha, and sets a 3dp right margin that spaces tags in a
     * row.
     */
    public static RoundTextView getTag(Context context, String text, @ColorInt int color) {
        RoundTextView tags = new RoundTextView(context);
        tags.setGravity(Gravity.CENTER);
        tags.setPadding(DensityUtil.dip2px(context, 7), 0, DensityUtil.dip2px(context, 7), 0);
        tags.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tags.setText(text);
        tags.setTextColor(color);
        tags.setFill(true).setAutoColor(true).setCornerRadius(DensityUtil.dip2px(context, 9)).setStrokeAlpha(0.17f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dip2px(context, 3);
        tags.setLayoutParams(params);
        return tags;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any OK result, whatever the request code, closes this screen and posts
        // CustomerDetailRefreshEvent so subscribers can reload the customer; other results leave
        // the screen open.
        if (resultCode == RESULT_OK) {
            finish();
            EventBus.getDefault().post(new CustomerDetailRefreshEvent());
        }
    }

    /**
     * Both buttons first log a click event carrying the customer id and the agent id.
     */
    @OnClick({R.id.tv_consult, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_consult:
                //上报埋点数据
                DigStatisticsManager.saveEvent("22307", "AppClick", "newhouse/customer/info", new DigActionParams.Builder()
                        .put("cust_id", mDetailVo.baseInfo.customerId)
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());
                // Opens the report URL in the web view only when a report exists; otherwise a
                // toast prompts instead.
                if (mDetailVo.homeReport.isHas()) {
                    BusUtil.gotoWebViewActivity(this, mDetailVo.homeReport.getUrl(), null);
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.report_check_prompt));
                }
                break;
            case R.id.tv_share:
                //上报埋点数据
                DigStatisticsManager.saveEvent("22309", "AppClick", "newhouse/customer/info", new DigActionParams.Builder()
                        .put("cust_id", mDetailVo.baseInfo.customerId)
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .build());
                // Without homeReport the click only logs the event, and when isHas is false no
                // dialog opens either.
                if (mDetailVo.homeReport == null) {
                    return;
                }
                if (mDetailVo.homeReport.isHas()) {
                    // The third-party share bean takes the mini program key, page and image from
                    // wxProgram, and the web URL, title and description from homeReport.
                    ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean();
                    shareToThirdAppBean.miniProgramKey = mDetailVo.wxProgram.getAccessKey();
                    shareToThirdAppBean.miniProgramPath = mDetailVo.wxProgram.getPage();
                    shareToThirdAppBean.mImageUrl = mDetailVo.wxProgram.getWxUrl();
                    shareToThirdAppBean.mWebUrl = mDetailVo.homeReport.getUrl();
                    shareToThirdAppBean.mTitle = mDetailVo.homeReport.getImWord();
                    shareToThirdAppBean.mDesc = mDetailVo.homeReport.getImDesc();
                    // The IM card uses card id 5 plus description, push text and a UI model whose
                    // button carries the report URL as its action; it is serialized to JSON once
                    // here and reused by the link callback.
                    IMShareBean imShareBean = new IMShareBean();
                    imShareBean.setCardID(5);
                    imShareBean.setDesc(mDetailVo.homeReport.getImDesc());
                    imShareBean.setPushContent(mDetailVo.homeReport.getImWord());
                    IMShareUIBean uiBean = new IMShareUIBean();
                    uiBean.setImageUrl(mDetailVo.homeReport.getImgUrl());
                    uiBean.setTextContent1(mDetailVo.homeReport.getImgUrl());
                    uiBean.setTextTitle(mDetailVo.homeReport.getImTitle());
                    ShareButtonBean shareButtonBean = new ShareButtonBean();
                    shareButtonBean.setText(mDetailVo.homeReport.getImbuttonWord());
                    shareButtonBean.setTextColor(mDetailVo.homeReport.getImbuttonColor());
                    shareButtonBean.setAction(mDetailVo.homeReport.getUrl());
                    uiBean.setButton(shareButtonBean);
                    imShareBean.setUiModel(uiBean);
                    final String json = JsonTools.toJson(imShareBean);
                    // Link sharing is enabled, so choosing the link option calls shareToLink
                    // below; item taps are reported to the item listener.
                    new ShareDialog.Builder()
                            .setContext(this)
                            .setShareChannel(33)
                            .setShareBean(shareToThirdAppBean)
                            .setSupportShareLink(true)
                            .setNewHouse(true)
                            .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                                @Override
                                public void shareToLink() {
                                    // Progress shows before the checks and is dismissed in the
                                    // response callback, or right away when there is no first
                                    // phone to look up.
                                    mProgressBar.show();
                                    if (mUserInfoCall != null) {
                                        mUserInfoCall.cancel();
                                    }
                                    // Only the first phone in the list is used to find the
                                    // customer's IM user; a null detail or baseInfo, a missing or
                                    // empty phone list, or a null first entry skips the request.
                                    if (mDetailVo != null && mDetailVo.baseInfo != null
                                            && mDetailVo.baseInfo.phone != null
                                            && !mDetailVo.baseInfo.phone.isEmpty()
                                            && mDetailVo.baseInfo.phone.get(0) != null) {
                                        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(mDetailVo.baseInfo.phone.get(0).phone);
                                        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                                            @Override
                                            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                                                mProgressBar.dismiss();
                                                // A result that counts as successful and carries
                                                // data sends the JSON card to the returned user's
                                                // ucId, but only if ContactUtils.canGotoChat accepts
                                                // the customer name and that user; any other
                                                // response shows a busy-network toast.
                                                if (isSuccess() && response != null && response.data != null) {
                                                    if (ContactUtils.canGotoChat(mDetailVo.baseInfo.name, response.data)) {
                                                        IMHandler.sendMessageToIM(response.data.ucId, 331, json);
                                                    }

                                                } else {
                                                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                                                }
                                            }
                                        });
                                    } else {
                                        mProgressBar.dismiss();
                                    }
                                }
                            })
                            .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                                @Override
                                public void itemClick(int position) {
                                    // Only positions 0 and 5 log their own analytics events; other
                                    // items log nothing here.
                                    if (position == 0) {
                                        //上报埋点数据
                                        DigStatisticsManager.saveEvent("21626", "AppClick", "newhouse/customer/info", null);
                                    } else if (position == 5) {
                                        //上报埋点数据
                                        DigStatisticsManager.saveEvent("22417", "AppClick", "newhouse/customer/info", null);
                                    }
                                }
                            })
                            .build().show();
                }


                break;
        }
    }

    @Override
    public void onCreateReportResult(final ZhiyeShareResponse data, int requestCode) {
        // A null response means report generation failed, so a toast shows and no branch runs,
        // whatever the request code.
        if (data == null) {
            ToastUtil.toast(mContext, "置业报告生成失败，请稍后再试");
            return;
        }
        if (requestCode == REQUESTCODE_CREATE) {
            ToastUtil.toast(mContext, "置业报告已生成，请点击查看置业报告进行查看");
        } else if (requestCode == REQUESTCODE_SHARE) {
            // Sharing needs the WeChat data; without data.wx nothing is shown.
            if (data.wx == null) {
                return;
            }

            // Bottom sheet with three actions that each dismiss the dialog first: SMS through the
            // presenter for customerId, a WeChat web-page share of data.url with title, thumbnail,
            // mini program key and page, or cancel.
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_share_zhiye);
            dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.findViewById(R.id.tv_send_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    present.sendSms(customerId);
                }
            });
            dialog.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    WeiXinShareUtil.shareWebpageToWechat(mContext, data.url, data.wx.title, null,
                            data.wx.thumbUrl, data.wx.accessKey, data.wx.page, false);
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (requestCode == REQUESTCODE_CONSULT) {
            // The consult request opens the generated report URL in the common web page.
            CommonWebActivity.startActivity(mContext, data.url, null);
        }

    }

    @Override
    public void onSendSmsResult(String msg) {
        // A null message means the SMS went out and a success toast shows; any non-null message is
        // shown as it is.
        if (msg == null) {
            ToastUtil.toast(mContext, "短信发送成功");
        } else {
            ToastUtil.toast(mContext, msg);
        }
    }
}
