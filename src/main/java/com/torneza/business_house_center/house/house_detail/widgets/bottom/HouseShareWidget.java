/*
 * Shows a share button on a new-house project page and runs the whole share flow behind it. A tap
 * opens a popup with an ordinary share and a VR share. Either choice checks that the project is
 * online, fetches share info from the server, builds a third-party share bean and then shows a
 * ShareDialog. The ordinary dialog can hold back WeChat and WeWork shares until a share id is
 * added to the mini-program path, and its share-to-link item sends a house card over IM. One
 * progress bar brackets each request, and the dismiss listener is told when a flow ends before any
 * dialog appears.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ShareIdBeanInfo;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ShareIdReq;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ShareWxInfoBean;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.HouseSharePosterTransActivity;
import com.torneza.business_house_center.house.house_detail.widgets.common_view.SharePopWindow;
import com.torneza.business_house_center.house.model.NewHouseResblockShareInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.utils.ImageUtil;
import com.cydetec.router2.annotation.Param;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * description 分享
 */
public class HouseShareWidget extends KeVoWidget<HouseDetailBean> {
    /**
     * Compared with both extra_info.c_status (is the project online) and extra_info.is_recommend
     * (whether VR is hidden and channel 999 is used).
     */
    public static final int C_ONLINE = 1;
    /**
     * Created once per widget and reused by every request: shown before each call is enqueued and
     * dismissed in that call's callbacks.
     */
    private FlowerProgressBar mProgressBar;

    @Override
    public int requestLayoutId() {
        return R.layout.hc_lib_newhouse_detail_top_share;
    }

    /**
     * The progress bar is made from the same context that the callbacks later cast to
     * FragmentActivity, so this widget expects an activity context.
     */
    public HouseShareWidget(Context context) {
        super(context);
        mProgressBar = new FlowerProgressBar(context);
    }

    /**
     * Each tap logs a click, opens a fresh popup anchored below this view and wires its two items
     * to doShare() and doVrShare(). Each item closes the popup once its share has started. Note
     * that the popup reads the bean passed to bind, while the share methods read getData().
     */
    @Override
    protected void bindView(View view, final HouseDetailBean bean) {
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveEvent("30056", "AppClick",
                        "newhouse/project/detail", null);
                final SharePopWindow sharePopWindow = new SharePopWindow(getContext());
                sharePopWindow.showAsDropDown(getView());
                sharePopWindow.setShareClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShare();
                        sharePopWindow.dismiss();
                    }
                });
                sharePopWindow.setShareVrClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveEvent("30607", "AppClick",
                                "newhouse/project/detail", null);
                        doVrShare();
                        sharePopWindow.dismiss();
                    }
                });
                // The VR entry is offered only when is_recommend is not 1; for example,
                // is_recommend 0 shows it and 1 hides it.
                sharePopWindow.showShareVr(bean.extra_info.is_recommend != C_ONLINE);
            }
        });
    }

    /**
     * Plain share with no channel id kept; the request then sends an empty string in its place.
     */
    public void doShare() {
        doShare(null);
    }

    //来自哪里  预知房源或者是"house_detail"房源详情
    private String mFrom;

    /**
     * Only the exact value "house_detail" makes the ordinary dialog fetch a share id before a
     * WeChat or WeWork share; any other value, null included, shares at once.
     */
    public void setFrom(String from) {
        this.mFrom = from;
    }

    /**
     * Starts the ordinary share only when data, extra_info and c_status == 1 all hold. Otherwise
     * it shows the offline toast and calls the dismiss listener with a null dialog, so callers can
     * treat the flow as finished. The analytics event is saved right after the request is
     * enqueued, before any reply comes back.
     */
    public void doShare(String keepChannelId) {
        if (getData() != null && getData().extra_info != null && getData().extra_info.c_status == C_ONLINE) {
            getShareData(getData().extra_info.project_id, getData().extra_info.is_recommend, keepChannelId);
            DigStatisticsManager.saveEvent("24860", "AppClick",
                    "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", getData().extra_info.project_name)
                            .put("is_focus", getData().focus_info.is_focus ? "1" : "0")
                            .build());
        } else {
            ToastUtil.toast(getContext(), R.string.hc_newhouse_share_toast_c_offline);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(null);
            }
        }
    }

    /**
     * Called with null when a flow stops before a dialog exists (offline, failed or network
     * error); otherwise it is attached to the dialog so it fires when the dialog closes.
     */
    DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * VR share with neither a kept channel id nor a VR key.
     */
    public void doVrShare() {
        doVrShare(null, null);
    }

    /**
     * vrKp travels on to getVrShareData as its right_id; the online check and the failure handling
     * match doShare(String).
     */
    public void doVrShare(String keepChannelId, String vrKp) {
        if (getData() != null && getData().extra_info != null && getData().extra_info.c_status == C_ONLINE) {
            getVrShareData(getData().extra_info.project_id, vrKp, keepChannelId);
        } else {
            ToastUtil.toast(getContext(), R.string.hc_newhouse_share_toast_c_offline);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(null);
            }
        }
    }

    /**
     * Requests share info for the project and passes is_recommend through unchanged. On success it
     * goes on to createShareBean in non-VR mode. On an empty result it shows the server message
     * (or a default) and ends the flow. On a network error it hides the progress bar and ends the
     * flow without a toast of its own.
     */
    private void getShareData(String resblockId, int is_recommend, String keepChannelId) {
        mProgressBar.show();
        ApiClient.create(HouseApi.class).getNewHouseResblockShareResponse(resblockId, is_recommend,
                keepChannelId == null ? "" : keepChannelId).enqueue(new SimpleCallback<Result<NewHouseResblockShareInfo>>((FragmentActivity) getContext()) {
            @Override
            public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> result) {
                mProgressBar.dismiss();
                if (hasData()) {
                    createShareBean(result.data, false);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(result, "获取数据失败"));
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(null);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseResblockShareInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(null);
                }
            }
        });
    }

    /**
     * The request takes the kept channel id before right_id, and null for either becomes an empty
     * string. Unlike the ordinary path, a network error here shows its own retry toast.
     */
    private void getVrShareData(String resblockId, String right_id, String keepChannelId) {
        mProgressBar.show();
        ApiClient.create(HouseApi.class).getVrNewHouseResblockShareResponse(resblockId,
                keepChannelId == null ? "" : keepChannelId, right_id == null ? "" : right_id).enqueue(new SimpleCallback<Result<NewHouseResblockShareInfo>>((FragmentActivity) getContext()) {
            @Override
            public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> result) {
                mProgressBar.dismiss();
                if (hasData()) {
                    // The VR share needs a web link, so an empty DMUrl falls back to the cover
                    // image URL.
                    if (TextUtils.isEmpty(result.data.DMUrl)) {
                        result.data.DMUrl = result.data.imageUrl;
                    }
                    createShareBean(result.data, true);

                } else {
                    ToastUtil.toast(HouseShareWidget.this.getContext(), Result.getErrorMsg(result, "获取数据失败"));
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(null);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseResblockShareInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
                ToastUtil.toast(HouseShareWidget.this.getContext(), "网络出错，稍后再试");
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(null);
                }
            }
        });
    }

    /**
     * Static entry that shares to WeChat from a JSON string. It does nothing when the context is
     * null or the data is empty. It also stops when the JSON does not parse into a
     * ShareWxInfoBean. Mini-program key and path are copied only when wxProgram is present.
     */
    public static void shareVX(@Param(value = "context", desc = "context") Context context,
                               @Param(value = "data", desc = "data") String data) {
        if (context != null && !TextUtils.isEmpty(data)) {
            ShareWxInfoBean shareWxInfoBean = DataUtil.fromJson(data, ShareWxInfoBean.class);
            if (shareWxInfoBean == null) {
                return;
            }
            ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean();
            shareToThirdAppBean.mTitle = shareWxInfoBean.shareTitle;
            // An empty image URL leaves the bean's own default image field in place instead of
            // overwriting it.
            if (!TextUtils.isEmpty(shareWxInfoBean.imageUrl)) {
                shareToThirdAppBean.mImageUrl = shareWxInfoBean.imageUrl;
            }
            shareToThirdAppBean.mWebUrl = shareWxInfoBean.DMUrl;
            shareToThirdAppBean.mDesc = shareWxInfoBean.shareDesc;
            if (shareWxInfoBean.wxProgram != null) {
                shareToThirdAppBean.miniProgramKey = shareWxInfoBean.wxProgram.accessKey;
                shareToThirdAppBean.miniProgramPath = shareWxInfoBean.wxProgram.page;
            }
            ShareDialog.outDoShareWeiXin(context, shareToThirdAppBean);
        }
    }

    /**
     * Turns the server share info into the dialog's beans. The VR title joins district, project,
     * room, price and area with spaces, and a price of exactly "价格待定" turns into an empty part. So
     * district A, project B, rooms C, that price and area D give "VR带看| A B C  D". The ordinary
     * title is just project name and property type.
     */
    private void createShareBean(NewHouseResblockShareInfo data, boolean isVr) {
        ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean();
        if (isVr) {
            shareToThirdAppBean.mTitle = "VR带看| " + StringUtil.trim(data.districtName) + " " + StringUtil.trim(data.resblockName) + " " + StringUtil.trim(data.roomDesc)
                    + " " + (TextUtils.equals(StringUtil.trim(data.show_price), "价格待定") ? "" : StringUtil.trim(data.show_price)) + " " + StringUtil.trim(data.areaRange);
        } else {
            shareToThirdAppBean.mTitle = StringUtil.trim(data.resblockName) + " " + StringUtil.trim(data.propertyType);
        }
        if (!TextUtils.isEmpty(data.imageUrl)) {
            shareToThirdAppBean.mImageUrl = data.imageUrl;
        }
        shareToThirdAppBean.mWebUrl = data.DMUrl;
        String price;
        // Zero or a negative average price shows the undetermined text. A positive price has its
        // string form passed through StringUtil.trimPointer, and then the price-unit resource is
        // added.
        if (data.avgPrice <= 0) {
            price = LibConfig.getResources().getString(R.string.hc_share_dm_price_undetermined);
        } else {
            price = StringUtil.trimPointer(String.valueOf(data.avgPrice))
                    + LibConfig.getResources().getString(R.string.hc_share_dm_price_unit);
        }
        // The description is price, a space and area range on the first line, then the location on
        // a second line.
        shareToThirdAppBean.mDesc = price + " "
                + StringUtil.trim(data.areaRange) + "\n"
                + StringUtil.trim(data.location);
        ShareDialog.ShareToSmsBean shareToSmsBean = new ShareDialog.ShareToSmsBean();
        // The SMS text reuses the final title and price, adds the district, and puts the web URL
        // straight after the price with no separator, ending with the fixed suffix resource.
        shareToSmsBean.mSmsString = shareToThirdAppBean.mTitle + " " + StringUtil.trim(data.districtName) + " "
                + price + shareToThirdAppBean.mWebUrl
                + LibConfig.getResources().getString(R.string.hc_from_cydetec);
        if (data.wxProgram != null) {
            shareToThirdAppBean.miniProgramKey = data.wxProgram.accessKey;
            shareToThirdAppBean.miniProgramPath = data.wxProgram.page;
        }

        // WeWork is offered only when the server sends a weWorkProgram whose isShow is true; the
        // path and key are copied even when isShow is false.
        boolean isShowWeWork = false;
        if (data.weWorkProgram != null) {
            shareToThirdAppBean.weWorkMPath = data.weWorkProgram.weWorkPath;
            shareToThirdAppBean.weProgramKey = data.weWorkProgram.accessKey;
            isShowWeWork = data.weWorkProgram.isShow;
        }
        doShare(shareToThirdAppBean, shareToSmsBean, isVr, isShowWeWork);
    }

    /**
     * Shows the share dialog. The VR branch builds its dialog inside the image-load callback, once
     * the cover has loaded, with the VR logo merged onto it. If the drawable is null or loading
     * fails, no dialog is built there. The ordinary branch shows at once, with the SMS bean, a
     * link-share entry, the inflated top view and an intercept hook for WeChat and WeWork.
     */
    public void doShare(final ShareDialog.ShareToThirdAppBean shareToThirdAppBean,
                        final ShareDialog.ShareToSmsBean shareToSmsBean, boolean isVr, final boolean isShowWeWork) {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.hc_dialog_dm_share_layout, null);
        if (isVr) {
            LJImageLoader.with(getContext())
                    .url(shareToThirdAppBean.mImageUrl)
                    .listener(new ILoadListener() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, String s) {
                            if (drawable != null) {
                                Bitmap bitmap1 = ImageUtil.drawableToBitmap(drawable);
                                if (bitmap1 != null) {
                                    // The merged cover is set as the bean's bitmap only when the
                                    // loaded drawable converts to a bitmap; otherwise the bean
                                    // keeps just its image URL.
                                    Bitmap bitmap2 = ImageUtil.drawableToBitmap(UIUtils.getDrawable(R.drawable.icon_vr_logo));
                                    shareToThirdAppBean.mBitmap = BitmapDownloadHelper.mergeBitmap(bitmap1, bitmap2, false);
                                }
                                ShareDialog.Builder builder = new ShareDialog.Builder().setContext(getContext());

                                // Channel set for VR: 1025 only in the NewLink B app with WeWork
                                // shown and not the FJH/plus app; 1 in every other case.
                                if (CurrentAppConfig.isNewLinkBApp()) {
                                    if (isShowWeWork && !CurrentAppConfig.isFJH_OR_PLUS_APP()) {
                                        builder.setShareChannel(1025);
                                    } else {
                                        builder.setShareChannel(1);
                                    }
                                } else {
                                    builder.setShareChannel(1);
                                }
                                ShareDialog shareDialog = builder.setShareBean(shareToThirdAppBean)
                                        .setNewHouse(true)
                                        .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                                            @Override
                                            public void itemClick(int position) {
                                                DigStatisticsManager.saveEvent("30055", "AppClick",
                                                        "newhouse/project/detail", null);

                                            }
                                        }).build();
                                if (mOnDismissListener != null) {
                                    shareDialog.setOnDismissListener(mOnDismissListener);
                                }
                                shareDialog.show();
                            }
                            // Returning false leaves the loader's normal handling of the resource
                            // in place.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String s) {
                            return false;
                        }
                    }).preload();

        } else {
            // -1 means no override. Only a recommended project (is_recommend == 1) sets channel
            // 999 and copies the flag into the bean, and that override takes priority over the app
            // checks below.
            int channelId = -1;
            if (shareToThirdAppBean != null && getData() != null && getData().extra_info != null) {
                if (getData().extra_info.is_recommend == C_ONLINE) {
                    shareToThirdAppBean.isRecommend = getData().extra_info.is_recommend;
                    CurrentAppConfig.isNewLinkBApp();
                    channelId = 999;
                }
            }

            ShareDialog.Builder builder = new ShareDialog.Builder().setContext(getContext());
            // Without the override: in the NewLink B app, 10161 when WeWork is shown outside the
            // FJH/plus app and 161 otherwise; in every other app, 1.
            if (channelId > 0) {
                builder.setShareChannel(channelId);
            } else if (CurrentAppConfig.isNewLinkBApp()) {
                if (isShowWeWork && !CurrentAppConfig.isFJH_OR_PLUS_APP()) {
                    builder.setShareChannel(10161);
                } else {
                    builder.setShareChannel(161);
                }
            } else {
                builder.setShareChannel(1);
            }
            // The circle H5 poster option follows whether the header carries a non-empty
            // house_puzzle URL, the same URL that item position 11 opens.
            if (getData() != null && getData().header_info != null
                    && !TextUtils.isEmpty(getData().header_info.house_puzzle)) {
                shareToThirdAppBean.isCircleH5Poster = true;
            } else {
                shareToThirdAppBean.isCircleH5Poster = false;
            }
            ShareDialog shareDialog = builder.setShareBean(shareToThirdAppBean)
                    .setSmsBean(shareToSmsBean)
                    .setSupportShareLink(true)
                    .setContentView(topView)
                    .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                        @Override
                        public void shareToLink() {
                            // The house card is fetched by project name, so an empty name sends
                            // nothing.
                            if (!TextUtils.isEmpty(getData().extra_info.project_name)) {
                                getHouseCardData(getData().extra_info.project_name);
                            }
                        }
                    })
                    .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                        @Override
                        public void itemClick(int position) {
                            // The outside listener runs before the built-in click log. Position 10
                            // opens the poster screen for the project id, position 11 opens the
                            // puzzle page, and position 0 also reports the WeChat share event.
                            if (shareDigListener != null) {
                                shareDigListener.dig(position);
                            }
                            digClick(position);
                            if (position == 10 && getData() != null && getData().extra_info != null) {
                                HouseSharePosterTransActivity.startHouseSharePoster(getContext(), getData().extra_info.project_id);
                            } else if (position == 11 && getData() != null && getData().header_info != null
                                    && !TextUtils.isEmpty(getData().header_info.house_puzzle)) {
                                BusUtil.goToWebViewActivity(getContext(), getData().header_info.house_puzzle);
                            }
                            if (position == 0) {
                                wxEventPush();
                            }
                        }
                    }).setInterceptShareListener(new ShareDialog.OnInterceptShareListener() {
                        @Override
                        public void onInterceptShare(ShareDialog shareDialog, ShareDialog.ShareToThirdAppBean shareBean, int channelId) {
                            // With the "house_detail" source and a project id, the share waits for
                            // loadShareId; otherwise it goes straight to the chosen channel.
                            if (TextUtils.equals(mFrom, "house_detail") && getData() != null && getData().extra_info != null && !TextUtils.isEmpty(getData().extra_info.project_id)) {
                                loadShareId(shareDialog, shareBean, channelId);
                            } else {
                                shareByChannel(shareDialog, channelId);
                            }
                        }
                    })
                    .build();
            if (mOnDismissListener != null) {
                shareDialog.setOnDismissListener(mOnDismissListener);
            }
            shareDialog.show();

        }
    }

    /**
     * Channel 0 shares to WeChat and 12 to WeWork. Any other channel shares nothing, but the
     * dialog is still dismissed whenever it is non-null.
     */
    private void shareByChannel(ShareDialog shareDialog, int channelId) {
        if (shareDialog != null) {
            if (channelId == 0) {
                //微信分享
                shareDialog.shareWX();
            } else if (channelId == 12) {
                shareDialog.shareQYWX();
            }
            shareDialog.dismiss();
        }
    }

    /**
     * Fetches a share id for the chosen channel and then always goes on to share, whether the
     * fetch succeeds or hits a network error. It returns without sharing or dismissing only when
     * the page data is missing.
     */
    private void loadShareId(final ShareDialog shareDialog, final ShareDialog.ShareToThirdAppBean shareBean, final int channelId) {
        if (getData() == null || getData().extra_info == null) {
            return;
        }
        mProgressBar.show();
        final ShareIdReq shareIdReq = new ShareIdReq();
        shareIdReq.agent_ucid = BaseSharedPreferences.getAgentId();
        // Channel 0 maps to "2" and 12 maps to "8"; any other channel sends an empty string.
        shareIdReq.share_channel = channelId == 0 ? "2" : channelId == 12 ? "8" : "";
        shareIdReq.project_name = getData().extra_info.project_name;
        shareIdReq.share_source = getAppSource();
        shareIdReq.title = getData().extra_info.resblock_name;

        ApiClient.create(HouseApi.class).getShareId(shareIdReq.project_name, shareIdReq.share_channel,
                shareIdReq.title, shareIdReq.share_source).enqueue(new SimpleCallback<Result<ShareIdBeanInfo>>((FragmentActivity) getContext()) {
            @Override
            public void onResponse(HttpCall<Result<ShareIdBeanInfo>> call, Result<ShareIdBeanInfo> result) {
                mProgressBar.dismiss();
                // The id goes only into the path for the chosen channel: miniProgramPath for 0 and
                // weWorkMPath for 12. A missing or empty id leaves both paths unchanged.
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.share_id)) {
                    if (shareBean != null) {
                        if (channelId == 0) {
                            shareBean.miniProgramPath = addParam(shareBean.miniProgramPath, "shareId", result.data.share_id);
                        } else if (channelId == 12) {
                            shareBean.weWorkMPath = addParam(shareBean.weWorkMPath, "shareId", result.data.share_id);
                        }
                    }
                }
                shareByChannel(shareDialog, channelId);
            }

            @Override
            protected void onNetworkError(HttpCall<Result<ShareIdBeanInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
                shareByChannel(shareDialog, channelId);
            }
        });
    }

    /**
     * The source label sent with the share-id request: FJH/plus first, then Link, and "A+" for any
     * other app.
     */
    private String getAppSource() {
        return CurrentAppConfig.isFJH_OR_PLUS_APP() ?
                "房江湖" : (CurrentAppConfig.isLinkApp() ? "Link" : "A+");
    }

    /**
     * Appends one query parameter with "?" or "&", depending on whether the URL already has a "?".
     * For example, ("pages/p", "shareId", "9") gives "pages/p?shareId=9" and ("pages/p?a=1", ...)
     * gives "pages/p?a=1&shareId=9". An empty URL returns "", and an empty name or value returns
     * the URL unchanged.
     */
    public static String addParam(String urlStr, String parameterName, String parameterValue) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }

        if (TextUtils.isEmpty(parameterName) || TextUtils.isEmpty(parameterValue)) {
            return urlStr;
        }
        if (urlStr.indexOf("?") == -1) {
            urlStr += "?" + parameterName + "=" + parameterValue;
        } else {
            urlStr = urlStr + "&" + parameterName + "=" + parameterValue;
        }
        return urlStr;
    }

    /***
     * 微信分享后推送分享事件
     */
    private void wxEventPush() {
        // Sent only with page data and a login result, since the city code comes from that login.
        // The reply is ignored, so a failed push has no effect on the share.
        if (getData() != null && getData().extra_info != null && BaseSharedPreferences.getInstance().getLoginResultInfo() != null) {
            HouseDetailBean.ExtraInfoBean extraInfoBean = getData().extra_info;
            String ucId = AgentConfig.getAgentId();
            String propertyCode = extraInfoBean.project_id;
            String cityCode = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;
            // The lower-case source names here differ from getAppSource's labels, so the two
            // should not be merged without checking both endpoints.
            String appSource = CurrentAppConfig.isFJH_OR_PLUS_APP() ? "fjh" : (CurrentAppConfig.isLinkApp() ? "link" : "alliance");
            ApiClient.create(HouseApi.class).eventWxPush("fang_share", ucId, "agent", propertyCode, cityCode, appSource)
                    .enqueue(new SimpleCallback<Result<Object>>() {
                        @Override
                        public void onResponse(HttpCall<Result<Object>> call, Result<Object> response) {

                        }
                    });
        }
    }

    /**
     * Loads the house card for the project. A reply without data still reaches
     * onGetHouseCardResult with a null card, while a network error only hides the progress bar.
     */
    private void getHouseCardData(String projectName) {
        mProgressBar.show();
        ApiClient.create(HouseApi.class).getNewHouseCardInfo(projectName).enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> result) {
                mProgressBar.dismiss();
                if (hasData()) {
                    onGetHouseCardResult(result.data, null);
                } else {
                    onGetHouseCardResult(null, "获取数据失败");
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseCardBean>> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
            }
        });
    }

    /**
     * An empty average price is replaced with the undetermined text before sending. The card is
     * sent even when result is null, so NewHouseMsgBean.valueOf receives null in the failed case.
     */
    public void onGetHouseCardResult(final NewHouseCardBean result, String error) {
        if (result != null && TextUtils.isEmpty(result.avgPrice)) {
            result.avgPrice = LibConfig.getResources().getString(R.string.hc_share_dm_price_undetermined);
        }
        IMHandler.sendNewHouseCard(null, NewHouseMsgBean.valueOf(result));
    }


    /**
     * Accepts any data, so the widget binds whatever bean it is given, including one whose project
     * is offline; the online check happens at share time.
     */
    @Override
    public boolean isValid(HouseDetailBean data) {
        return true;
    }

    /**
     * Logs a share-item click. Positions 0–3 and 7 map to fixed action codes; any other position
     * still saves the event, but with an empty action.
     */
    public static void digClick(int position) {
        String action = "";
        switch (position) {
            case 0:
                action = "75036";
                break;
            case 1:
                action = "75037";
                break;
            case 2:
                action = "75038";
                break;
            case 3:
                action = "75039";
                break;
            case 7:
                action = "75041";

                break;
        }
        DigStatisticsManager.saveClickEventWithAction("newh/detail/dm", new DigActionParams.Builder()
                .put("linkxinfangapp_click", action)
                .build());
    }

    /**
     * Lets the host page log its own analytics for a share item; it runs before the widget's
     * built-in click log.
     */
    public interface ShareDigListener {
        void dig(int position);
    }

    private ShareDigListener shareDigListener;

    /**
     * Replaces any earlier listener, and null turns the extra logging off.
     */
    public void setShareDigListener(ShareDigListener listener) {
        this.shareDigListener = listener;
    }

}
