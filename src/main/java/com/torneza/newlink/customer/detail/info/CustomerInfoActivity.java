/*
 * Shows a customer's detail page from a NewHouseCustomerDetailVo passed in the launch data under
 * the key "info". onSafeCreate binds the views, then init fills the labelled rows, tags, phone
 * list and demand list from that object, and only then attaches the presenter with this activity
 * as its view. The consult and share buttons of the report row read the same object. Share opens a
 * share dialog whose link option looks up the user behind the first phone number over the network
 * and forwards a prepared JSON card to IM. Presenter results come back through
 * onCreateReportResult and onSendSmsResult, which branch on the request code constants.
 */
package com.torneza.newlink.customer.detail.info;

import android.content.Context;
import android.os.Bundle;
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
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.model.IMShareBean;
import com.torneza.newlink.customer.model.IMShareUIBean;
import com.torneza.newlink.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.customer.model.ShareButtonBean;
import com.torneza.newlink.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerInfoActivity extends BaseActivity implements ZhiyeContract.View {

    /**
     * Action codes compared with the action argument of onCreateReportResult. Each code selects
     * one follow-up: a toast for create, a web page for consult, or the bottom share dialog for
     * share.
     */
    private static final int REQUESTCODE_CREATE = 0;
    private static final int REQUESTCODE_CONSULT = 1;
    private static final int REQUESTCODE_SHARE = 2;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tv_customer_name)
    CommonTextView mTvCustomerName;

    @BindView(R.id.tv_customer_sex)
    CommonTextView mTvCustomerSex;

    @BindView(R.id.ratingBar)
    CommonRatingBar mRatingBar;

    @BindView(R.id.taglayout)
    TagLayout mTaglayout;

    @BindView(R.id.tv_number)
    CommonTextView mTvNumber;

    @BindView(R.id.tv_entrusttime)
    CommonTextView mTvEntrusttime;

    @BindView(R.id.tv_phone)
    CommonTextView mTvPhone;

    @BindView(R.id.tv_backpersonname)
    CommonTextView mTvBackpersonname;

    @BindView(R.id.tv_backpersonphone)
    CommonTextView mTvBackpersonphone;

    @BindView(R.id.tv_age)
    CommonTextView mTvAge;

    @BindView(R.id.tv_maritalStatus)
    CommonTextView mTvMaritalStatus;

    @BindView(R.id.tv_hasRetired)
    CommonTextView mTvHasRetired;

    @BindView(R.id.tv_address)
    CommonTextView mTvAddress;

    @BindView(R.id.tv_house_state)
    CommonTextView mTvHouseState;

    @BindView(R.id.tv_buy_quality)
    CommonTextView mTvBuyQuality;

    @BindView(R.id.btn_edit)
    TextView mBtnEdit;

    @BindView(R.id.list)
    FullListView mList;

    /**
     * Report row, shown only when the detail carries a homeReport that is not hidden. When
     * homeReport is null, init leaves its visibility as the layout sets it.
     */
    @BindView(R.id.ll_zhiye_report)
    LinearLayout llZhiyeReport;
    @BindView(R.id.ll_no_demand)
    View mLLNoDemand;
    @BindView(R.id.divider_no_demand)
    View mDividerNoDemand;
    @BindView(R.id.divider_zhiye)
    View dividerZhiye;

    /**
     * Its background shows whether a report already exists: the pressed style when it does, the
     * unpressed style when it doesn't.
     */
    @BindView(R.id.tv_share)
    TextView mReportShare;

    /**
     * Pending user lookup, kept so that a repeated share-to-link tap cancels the earlier request
     * before starting a new one.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    /**
     * Read from the launch data in init. The click handlers and callbacks below all read this
     * object afterwards.
     */
    private NewHouseCustomerDetailVo mDetailVo;

    /**
     * Copied from baseInfo in init and passed to the presenter when the report is sent by SMS.
     */
    private String customerId;
    private ZhiyePresent present;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before init runs, because init writes to the bound
        // views. The presenter is created after init, so it exists only once the views are filled.
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info_layout);
        ButterKnife.bind(this);
        init();
        present = new ZhiyePresent();
        present.onAttach(this);
    }

    /**
     * 获得客户信息
     *
     * @param content 信息
     * @return 信息不为空时，返回信息内容，反之，返回"待完善"
     */
    private String getValidContent(String content) {
        // Null or empty input yields the yet_to_be_perfected string. For example, an age of ""
        // shows that placeholder, while "35" is shown as is.
        return TextUtils.isEmpty(content) ? UIUtil.getString(mContext, R.string.yet_to_be_perfected) : content;
    }

    /**
     * 处理每一条信息
     *
     * @param tv          承显示信息的view
     * @param titleResId  信息栏标题id
     * @param ValueResStr 信息栏信息
     */
    private void handleContent(TextView tv, int titleResId, String ValueResStr) {
        // Replaces the view's text with two spans. The title is drawn in the grey label colour and
        // the value, or the placeholder, in the darker body colour, so each row reads as title
        // followed by value.
        SpanHelper.newInstance(tv).clear()
                .append(SpanBuilder.span(UIUtil.getString(mContext, titleResId)).color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                .append(SpanBuilder.span(getValidContent(ValueResStr)).color(UIUtil.getColor(mContext, R.color.color_4a4e59)))
                .commit();
    }

    private void init() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.customerinfo));
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setText(getString(R.string.work_edit));

        try {
            // Without a detail object or its baseInfo the page has nothing to show, so it finishes
            // and init stops here.
            mDetailVo = (NewHouseCustomerDetailVo) mIntentData.getSerializable("info");
            if (mDetailVo == null || mDetailVo.baseInfo == null) {
                finish();
                return;
            }
        } catch (Exception e) {

        }

        customerId = mDetailVo.baseInfo.customerId;

        //是否可以编辑
        if (mDetailVo.registerEnabled == 1 && mDetailVo.baseInfo.recommendStatus != 1) {
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未关注不能编辑
                    if (mDetailVo.unfollow != 0) {
                        ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                        return;
                    }
                    if (!TextUtils.isEmpty(mDetailVo.scheme)) {
                        BusUtil.doUriAction(getContext(), mDetailVo.scheme);
                    }
                }
            });
        } else {
            mBtnEdit.setVisibility(View.GONE);
        }
        if (null != mDetailVo.homeReport) {
            if (!mDetailVo.homeReport.isHide()) {
                llZhiyeReport.setVisibility(View.VISIBLE);
                dividerZhiye.setVisibility(View.VISIBLE);
                // An exposure event with the customer id and agent id is logged each time init
                // shows the report row.
                DigStatisticsManager.saveEvent("22308", "AppElementExpo", "newhouse/customer/info",
                        new DigActionParams.Builder().put("cust_id",mDetailVo.baseInfo.customerId)
                                .put("agent_ucid",BaseSharedPreferences.getAgentId())
                                .build());
                if (mDetailVo.homeReport.isHas()){
                    mReportShare.setBackground(getResources().getDrawable(R.drawable.bg_share_report_press));
                }else {
                    mReportShare.setBackground(getResources().getDrawable(R.drawable.bg_share_report_unpress));
                }
            } else {
                llZhiyeReport.setVisibility(View.GONE);
                dividerZhiye.setVisibility(View.GONE);
            }
        }

        if (mDetailVo.baseInfo != null) {
            mTvCustomerName.setText(mDetailVo.baseInfo.name);
            mTvCustomerSex.setText(Tools.getSex(mDetailVo.baseInfo.sex));
            mRatingBar.setRating(mDetailVo.baseInfo.intention);
            initTags(mDetailVo.baseInfo.tags);

            //客户编号（ID）
            handleContent(mTvNumber, R.string.customerinfo_number, mDetailVo.baseInfo.customerId);

            //委托时间
            handleContent(mTvEntrusttime, R.string.customerinfo_entrusttime,
                    DateUtil.getDateString(mDetailVo.baseInfo.entrustTime * 1000L,
                            DateUtil.getSafeSimpleDateFormat("yy.MM.dd")));

            //电话号码
            mTvPhone.setText(getPhones(mDetailVo.baseInfo.phone));

            //客户代理人  姓名 & 性别
            String title=null;
            // Name and sex are joined with two spaces only when a name exists. Otherwise title
            // stays null, so the row shows the placeholder rather than a bare sex.
            if(!TextUtils.isEmpty(mDetailVo.baseInfo.backPersonName)){
                title=mDetailVo.baseInfo.backPersonName + "  " +
                        Tools.getSex(mDetailVo.baseInfo.backPersonSex);
            }
            handleContent(mTvBackpersonname, R.string.customerinfo_backpersonname, title);

            //代理人电话
            handleContent(mTvBackpersonphone, R.string.customerinfo_backpersonphone, mDetailVo.baseInfo.backPersonPhone);

            //年龄
            handleContent(mTvAge, R.string.customerinfo_age, mDetailVo.baseInfo.age);

            //婚姻状况
            handleContent(mTvMaritalStatus, R.string.customerinfo_maritalStatus, mDetailVo.baseInfo.maritalStatus);

            //退休状况
            handleContent(mTvHasRetired, R.string.customerinfo_hasRetired, mDetailVo.baseInfo.hasRetired);

            //现居住地址
            handleContent(mTvAddress, R.string.customerinfo_address, mDetailVo.baseInfo.address);

            //房屋状态
            handleContent(mTvHouseState, R.string.customerinfo_house_state, mDetailVo.baseInfo.houseStatus);

            //购房资质
            handleContent(mTvBuyQuality, R.string.customerinfo_buy_quality, mDetailVo.baseInfo.hasQuality);
        }

        // With demand entries, the list gets a fresh adapter and the "no demand" block and its
        // divider are hidden. With an empty or null list, that block is shown instead.
        if (CollectionUtil.isNotEmpty(mDetailVo.demandInfo)) {
            mLLNoDemand.setVisibility(View.GONE);
            mDividerNoDemand.setVisibility(View.GONE);
            //需求信息
            CustomerInfoDemandAdapter adapter = new CustomerInfoDemandAdapter(mContext);
            mList.setAdapter(adapter);
            adapter.setDatas(mDetailVo.demandInfo);
        }else {
            mLLNoDemand.setVisibility(View.VISIBLE);
            mDividerNoDemand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the non-empty numbers with "/" in list order. Trace for "138", "", "139": index 0
     * appends "138/" because it isn't last, index 1 is skipped, and index 2 appends "139", giving
     * "138/139". An empty or null list gives the placeholder.
     */
    private String getPhones(List<PhoneWrap> phones) {//多个手机号
        if (CollectionUtil.isEmpty(phones)) {
            return getValidContent(null);
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i).phone;
            if (!TextUtils.isEmpty(phone)) {
                sb.append(phone);
                if (i != phones.size() - 1) {
                    sb.append("/");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds one tag view per string, all in the app theme colour. An empty or null list hides the
     * tag layout.
     */
    private void initTags(List<String> tags) {
        //标签
        if (CollectionUtil.isNotEmpty(tags)) {
            mTaglayout.setVisibility(View.VISIBLE);
            List<TextView> tagViews = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                tagViews.add(getTag(mContext, tags.get(i), getResources().getColor(R.color.theme_color_app_base_color)));
                mTaglayout.setTagViews(tagViews);
            }

        } else {
            mTaglayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a filled, rounded pill for one tag: 7dp of horizontal padding, centred 12dp text, a
     * 9dp corner radius and a 3dp right margin, which spaces pills apart when they sit side by
     * side in a LinearLayout.
     */
    public static RoundTextView getTag(Context mContext, String tag, int tagColor) {
        RoundTextView roundTextView = new RoundTextView(mContext);
        int pad = DensityUtil.dip2px(mContext, 7);
        roundTextView.setGravity(Gravity.CENTER);
        roundTextView.setPadding(pad, 0, pad, 0);
        roundTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        roundTextView.setText(tag);
        roundTextView.setTextColor(tagColor);
        roundTextView.setFill(true)
                .setAutoColor(true)
                .setCornerRadius(DensityUtil.dip2px(mContext, 9))
                .setStrokeAlpha(0.17f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 3);
        roundTextView.setLayoutParams(layoutParams);
        return roundTextView;
    }

    /**
     * Any RESULT_OK result closes this page and posts a CustomerDetailRefreshEvent, so subscribers
     * can reload the detail. Other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // 更新完成
        if (resultCode == RESULT_OK) {
            finish();
            EventBus.getDefault().post(new CustomerDetailRefreshEvent());
        }
    }

    /**
     * Both buttons log a click event with the customer id and agent id before they act.
     */
    @OnClick({R.id.tv_consult, R.id.tv_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_consult) {
            DigStatisticsManager.saveEvent("22307","AppClick",
                    "newhouse/customer/info",
                    new DigActionParams.Builder()
                            .put("cust_id",mDetailVo.baseInfo.customerId)
                            .put("agent_ucid",BaseSharedPreferences.getAgentId())
                            .build());
            // If a report exists, its URL opens in a web view; otherwise a toast asks the user to
            // check the report.
            if (mDetailVo.homeReport.isHas()){
                BusUtil.goToWebViewActivity(this,mDetailVo.homeReport.getUrl(),null);
            }else {
                ToastUtil.toast(this,getResources().getString(R.string.report_check_prompt));
            }
        } else if (id == R.id.tv_share) {
            DigStatisticsManager.saveEvent("22309","AppClick",
                    "newhouse/customer/info",
                    new DigActionParams.Builder()
                            .put("cust_id",mDetailVo.baseInfo.customerId)
                            .put("agent_ucid",BaseSharedPreferences.getAgentId())
                            .build());
            // The click event is logged even when there is no report, and then nothing else
            // happens.
            if (mDetailVo.homeReport==null){
                return;
            }
            if (mDetailVo.homeReport.isHas()){
                // The third-party share bean takes the mini program key, page and image from
                // wxProgram, and the link, title and description from the report.
                ShareDialog.ShareToThirdAppBean bean = new ShareDialog.ShareToThirdAppBean();
                bean.miniProgramKey = mDetailVo.wxProgram.getAccessKey();
                bean.miniProgramPath = mDetailVo.wxProgram.getPage();
                bean.mImageUrl = mDetailVo.wxProgram.getWxUrl();
                bean.mWebUrl = mDetailVo.homeReport.getUrl();
                bean.mTitle = mDetailVo.homeReport.getImWord();
                bean.mDesc = mDetailVo.homeReport.getImDesc();
                //设置IM内容
                IMShareBean imBean = new IMShareBean();
                imBean.setCardID(5);
                imBean.setDesc(mDetailVo.homeReport.getImDesc());
                imBean.setPushContent(mDetailVo.homeReport.getImWord());
                IMShareUIBean imUIBean = new IMShareUIBean();
                imUIBean.setImageUrl(mDetailVo.homeReport.getImgUrl());
                imUIBean.setTextContent1(mDetailVo.homeReport.getImgUrl());
                imUIBean.setTextTitle(mDetailVo.homeReport.getImTitle());
                //设置按钮内容
                ShareButtonBean buttonBean = new ShareButtonBean();
                buttonBean.setText(mDetailVo.homeReport.getImbuttonWord());
                buttonBean.setTextColor(mDetailVo.homeReport.getImbuttonColor());
                buttonBean.setAction(mDetailVo.homeReport.getUrl());
                imUIBean.setButton(buttonBean);
                imBean.setUiModel(imUIBean);
                // Serialized once here and kept final, so the link listener can later send this
                // same JSON to the chosen user.
                final String json = JsonTools.toJson(imBean);
                new ShareDialog.Builder()
                        .setContext(this)
                        .setShareChannel(33)
                        .setShareBean(bean)
                        .setSupportShareLink(true)
                        .setNewHouse(true)
                        .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                            @Override
                            public void shareToLink() {
                                // The progress bar is shown before any check. The response
                                // callback dismisses it, and so does the branch with no phone
                                // number.
                                mProgressBar.show();
                                // Only one lookup is kept in flight; an earlier unfinished call is
                                // cancelled before a new one replaces it.
                                if (mUserInfoCall != null) {
                                    mUserInfoCall.cancel();
                                }
                                // With no first phone number, no request is made and the
                                // progress bar is dismissed at once.
                                if (mDetailVo != null && mDetailVo.baseInfo != null
                                        && CollectionUtil.isNotEmpty(mDetailVo.baseInfo.phone) && mDetailVo.baseInfo.phone.get(0) != null) {
                                    // The first phone number is used for the lookup, even when the
                                    // list holds several.
                                    String phone = mDetailVo.baseInfo.phone.get(0).phone;
                                    mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phone);
                                    mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                                        @Override
                                        public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                                            mProgressBar.dismiss();
                                            // Only a successful result with data can lead to chat.
                                            // ContactUtils.canGotoChat decides from the customer's
                                            // name and the returned user whether the card is sent
                                            // to that user's ucId. Any other outcome shows the
                                            // network-busy toast.
                                            if (this.isSuccess() && response != null && response.data != null) {
                                                NewhouseReportUserBean userBean = response.data;
                                                if (ContactUtils.canGotoChat(mDetailVo.baseInfo.name, userBean)) {
                                                    IMHandler.sendMessageToIM(userBean.ucId, 331, json);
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
                        }).setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int item) {
                        // Item indices 0 and 5 log separate click events; other items log nothing
                        // here.
                        if(item==0){
                            DigStatisticsManager.saveEvent("21626","AppClick",
                                    "newhouse/customer/info",null);
                        }else if(item==5){
                            DigStatisticsManager.saveEvent("22417","AppClick",
                                    "newhouse/customer/info",null
                                   );
                        }

                    }
                })
                        .build()
                        .show();
            }
        }
    }


    @Override
    public void onCreateReportResult(ZhiyeShareResponse response, int action) {
        // A null response means generation failed; the failure toast is shown whatever the action
        // was.
        if (response == null) {
            ToastUtil.toast(mContext, "置业报告生成失败，请稍后再试");
            return;
        }

        if (action == REQUESTCODE_CREATE) {
            ToastUtil.toast(mContext, "置业报告已生成，请点击查看置业报告进行查看");
        } else if (action == REQUESTCODE_SHARE) {
            // The share dialog needs the wx data. Without it no dialog opens, and nothing is shown
            // to the user.
            if (response.wx == null) {
                return;
            }
            // The dialog sits at the bottom, spans the full width and wraps its height. Each of
            // its buttons dismisses it before acting.
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_share_zhiye);
            dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.findViewById(R.id.tv_send_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The SMS request goes through the presenter with this customer's id, and its
                    // outcome arrives in onSendSmsResult.
                    present.sendSms(customerId);
                }
            });
            dialog.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Shares the report URL to WeChat as a webpage, with the wx title, thumbnail,
                    // mini program key and page, and no description.
                    WeiXinShareUtil.shareWebpageToWechat(mContext, response.url, response.wx.title, null, response.wx.thumbUrl, response.wx.accessKey, response.wx.page, false);
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (action == REQUESTCODE_CONSULT) {
            // The consult action opens the returned report URL in a web view.
            BusUtil.goToWebViewActivity(mContext, response.url, null);

        }

    }

    @Override
    public void onSendSmsResult(String msg) {
        // A null message means the SMS was sent. Any other message is shown unchanged as the toast
        // text.
        if (msg == null) {
            ToastUtil.toast(mContext, "短信发送成功");
        } else {
            ToastUtil.toast(mContext, msg);
        }
    }
}
