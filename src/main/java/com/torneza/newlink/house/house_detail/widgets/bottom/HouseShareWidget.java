/*
 * Runs the share flow for a house detail page, from a tap on the widget's view to a share dialog.
 * A tap opens a SharePopWindow whose two entries call doShare or doVrShare; each checks that the
 * project is online, shows the shared progress bar and requests share info from HouseApi. A
 * successful reply goes through createShareBean, which builds the link and SMS beans, then to
 * doShare(bean, sms, isVr), which shows a ShareDialog. Item clicks in that dialog record
 * statistics and may open a poster screen, push a share event or request a house card for IM.
 * mOnDismissListener is passed to each dialog and is also called by hand when a share request
 * fails.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.HouseSharePosterTransActivity;
import com.torneza.newlink.house.house_detail.widgets.common_view.SharePopWindow;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewHouseResblockShareInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareChannels;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.utils.ImageUtil;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * 房源详情 分享View
 */
public class HouseShareWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * Value of extra_info.c_status that counts as online; doShare and doVrShare allow sharing only
     * when the status equals it, and show the offline toast otherwise.
     */
    public static final int C_ONLINE = 1;
    /**
     * Package-private listener set through setOnDismissListener. It is attached to each
     * ShareDialog, and when a share-info request fails it is called with a null dialog, so
     * implementations must accept null.
     */
    DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * One progress bar shared by all three requests (share, VR share, house card). Each request
     * shows it before enqueueing and dismisses it in its callbacks.
     */
    private FlowerProgressBar mProgressBar;

    public HouseShareWidget(Context context) {
        super(context);
        mProgressBar = new FlowerProgressBar(context);
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Always returns true, so the widget is bound even when the data is null; the click paths
        // check for null themselves.
        return true;
    }

    @Override
    protected void bindView(View v, final HouseDetailBean data) {
        // The listener reads data from bindView for the VR-entry check, but doShare and doVrShare
        // read getData() when the user taps, not this captured value.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigStatisticsManager.saveEvent("30056", "AppClick", "newhouse/project/detail", null);
                // A new popup is created on every tap. Each entry handler starts its share and
                // then dismisses the popup.
                final SharePopWindow window = new SharePopWindow(getContext());
                window.showAsDropDown(getView());
                window.setShareClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doShare();
                        window.dismiss();
                    }
                });
                window.setShareVrClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DigStatisticsManager.saveEvent("30607", "AppClick", "newhouse/project/detail", null);
                        doVrShare();
                        window.dismiss();
                    }
                });
                // The VR share entry appears only for projects that are not recommended. Without
                // loaded extra_info the entry stays hidden.
                window.showShareVr(data != null && data.extra_info != null && data.extra_info.is_recommend != 1);
            }
        });
    }


    public void doShare() {
        // Sharing needs loaded extra_info with c_status equal to C_ONLINE. Null data, missing
        // extra_info or any other status shows the offline toast and sends no request.
        if (getData() != null && getData().extra_info!=null && getData().extra_info.c_status == C_ONLINE) {
            getShareData(getData().extra_info.project_id, getData().extra_info
                    .is_recommend);
            // When focus_info or the login result is missing, the event records defaults instead.
            DigStatisticsManager.saveEvent("24860", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo() != null ? BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode : "")
                    .put("project_name", getData().extra_info.project_name)
                    .put("is_focus", getData().focus_info != null && getData().focus_info.is_focus ? "1" : "0")
                    .build());

        } else {
            ToastUtil.toast(getContext(), R.string.newhouse_share_toast_c_offline);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Follows the same online check as doShare but requests VR share data and records no
     * statistics event here; the statistics event for VR is saved by the popup handler in bindView
     * before this method is called.
     */
    public void doVrShare() {
        if (getData() != null && getData().extra_info!=null && getData().extra_info.c_status == C_ONLINE) {
            getVrShareData(getData().extra_info.project_id);
        } else {
            ToastUtil.toast(getContext(), R.string.newhouse_share_toast_c_offline);
        }
    }


    private void getShareData(String projectId, int isRecommend) {
        // The bar is shown before the request so that every callback path can dismiss it.
        mProgressBar.show();
        // The context is cast to FragmentActivity for the callback, so this widget must be created
        // with an activity context of that type.
        ApiClient.create(HouseApi.class).getNewHouseResblockShareResponse(projectId, isRecommend).enqueue(new SimpleCallback<Result<NewHouseResblockShareInfo>>((FragmentActivity) getContext()) {
            @Override
            public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> response) {
                mProgressBar.dismiss();
                // hasData() comes from the SimpleCallback and decides between building the share
                // bean and reporting the error; only in the error case is the dismiss listener
                // called with null.
                if (hasData()) {
                    createShareBean(response.data, false);
                } else {
                    // Result.getErrorMsg is given the fixed fallback text for when the response
                    // has no message of its own.
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(response, "获取数据失败"));
                    if (null != mOnDismissListener) {
                        mOnDismissListener.onDismiss(null);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseResblockShareInfo>> call, Throwable t) {
                // The superclass handles the network error first; this override then dismisses the
                // bar and tells the dismiss listener, so the caller learns the flow ended.
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss(null);
                }
            }
        });
    }

    private void getVrShareData(String projectId) {
        mProgressBar.show();
        ApiClient.create(HouseApi.class).getVrNewHouseResblockShareResponse(projectId).enqueue(new SimpleCallback<Result<NewHouseResblockShareInfo>>((FragmentActivity) getContext()) {
            @Override
            public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> response) {
                mProgressBar.dismiss();
                if (hasData()) {
                    // VR replies may lack a share link. In that case the image URL is copied into
                    // DMUrl, so the dialog link and the SMS text still get a URL.
                    if (TextUtils.isEmpty(response.data.DMUrl)) {
                        response.data.DMUrl = response.data.imageUrl;
                    }
                    createShareBean(response.data, true);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(response, "获取数据失败"));
                    if (null != mOnDismissListener) {
                        mOnDismissListener.onDismiss(null);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseResblockShareInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                mProgressBar.dismiss();
                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss(null);
                }
            }
        });
    }

    /**
     * Builds the third-party-app bean and the SMS bean from one reply, then hands both to doShare.
     * For VR, the title joins district, community, room, price and area with spaces. For example
     * "D", "R", "3rm", "价格待定" and "90-120" give "VR带看| D R 3rm  90-120": the placeholder price is
     * dropped, but its spaces remain.
     */
    private void createShareBean(NewHouseResblockShareInfo shareInfo, boolean isVr) {
        final ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean();
        if (isVr) {
            //VR带看| [区域] [小区名] [户型] [价格] [面积]
            shareBean.mTitle = "VR带看| "+StringUtil.trim(shareInfo.districtName)+" "+StringUtil.trim(shareInfo.resblockName)+" "+StringUtil.trim(shareInfo.roomDesc)+" "+(TextUtils.equals(StringUtil.trim(shareInfo.show_price),"价格待定")?"":StringUtil.trim(shareInfo.show_price))+" "+StringUtil.trim(shareInfo.areaRange);
        } else {
            //[小区名] [物业类型]
            shareBean.mTitle = StringUtil.trim(shareInfo.resblockName) + " " + StringUtil.trim(shareInfo.propertyType);
        }
        // mImageUrl is set only when the reply has an image URL; otherwise the bean keeps its
        // default value.
        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            shareBean.mImageUrl = shareInfo.imageUrl;
        }
        shareBean.mWebUrl = shareInfo.DMUrl;

        // A positive avgPrice is formatted through trimPointer and followed by the unit string.
        // Zero or negative gives the "undetermined" resource string. The line after it computes
        // the same string again for the SMS text.
        String sharePriceString = shareInfo.avgPrice > 0 ? StringUtil.trimPointer(String.valueOf(shareInfo.avgPrice)) + LibConfig.getResources().getString(R.string.share_dm_price_unit) : LibConfig.getResources().getString
                (R.string.share_dm_price_undetermined);
        String priceString = shareInfo.avgPrice > 0 ? StringUtil.trimPointer(String.valueOf(shareInfo.avgPrice)) + LibConfig.getResources().getString(R.string.share_dm_price_unit) : LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        //[价格] [面积]
        // [位置]
        shareBean.mDesc = sharePriceString+ " " + StringUtil.trim(shareInfo.areaRange)+"\n"+StringUtil.trim(shareInfo.location);
        final ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean();

        // The SMS text joins the title, the district, the price and the link, then adds the fixed
        // suffix resource. The price and the link are joined with no space between them.
        smsBean.mSmsString = shareBean.mTitle + " " + StringUtil.trim(shareInfo.districtName) + " " + priceString + shareBean.mWebUrl + LibConfig.getResources().getString(R.string.from_cydetec);

        // The mini-program key and path are copied only when the reply includes wxProgram. Without
        // it both stay unset on the bean.
        if (shareInfo.wxProgram != null) {
            shareBean.miniProgramKey = shareInfo.wxProgram.accessKey;
            shareBean.miniProgramPath = shareInfo.wxProgram.page;
        }

        // isVr decides which dialog branch doShare takes.
        doShare(shareBean, smsBean, isVr);
    }

    /**
     * sms消息 所需要分享的参数与微信所需要分享的参数
     */
    public void doShare(final ShareDialog.ShareToThirdAppBean shareBean, ShareDialog.ShareToSmsBean smsBean, boolean isVr) {
        // The inflated view is used only by the non-VR dialog, as its content view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dm_share_layout, null);
        // The VR branch first loads the cover image. The dialog is built and shown inside the load
        // callback, so it appears only after the image is ready.
        if (isVr) {
            LJImageLoader.with(getContext()).url(shareBean.mImageUrl).listener(new ILoadListener() {
                @Override
                public boolean onResourceReady(Drawable drawable, String s) {
                    // The dialog is created whenever the drawable is non-null. If the bitmap
                    // conversion fails, mBitmap is left unset and the dialog still opens.
                    if(drawable != null) {
                        Bitmap bitmap =ImageUtil.drawableToBitmap(drawable);
                        if(bitmap!=null) {
                            // The VR logo drawable is merged onto the cover bitmap, and the result
                            // becomes the bitmap that is shared.
                            Bitmap logoIcon = ImageUtil.drawableToBitmap(UIUtils.getDrawable(R.drawable.icon_vr_logo));
                            shareBean.mBitmap = BitmapDownloadHelper.mergeBitmap(bitmap, logoIcon,
                                    false);
                        }
                        ShareDialog dialog = new ShareDialog.Builder()
                                .setContext(getContext())
                                .setShareBean(shareBean)
                                .setNewHouse(true)
                                .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                                    @Override
                                    public void itemClick(int type) {
                                        DigStatisticsManager.saveEvent("30055", "AppClick", "newhouse/project/detail", null);
                                    }
                                }).setShareChannel(1).build();
                        if (null != mOnDismissListener) {
                            dialog.setOnDismissListener(mOnDismissListener);
                        }
                        dialog.show();
                    }
                    // Returns false from both callbacks; the loader's own handling of that return
                    // value is not changed here.
                    return false;
                }

                @Override
                public boolean onException(Exception e, String s) {
                    return false;
                }
            }).preload();
        } else {
            // The channel starts at -1 as a marker for "not chosen".
            int shareChannel = -1;
            // Only recommended projects (is_recommend == 1) copy the flag onto the bean and switch
            // to the poster channels (WeChat, poster, SMS). Otherwise shareChannel stays -1, fails
            // the > 0 check below, and the builder keeps its own default channel.
            if (shareBean != null && null != getData() && getData().extra_info != null && (getData().extra_info.is_recommend == 1)) {
                shareBean.isRecommend = getData().extra_info.is_recommend;
                shareChannel = ShareChannels.CHANNEL_WX | ShareChannels.CHANNEL_POSTER | ShareChannels.CHANNEL_SMS;
            }
            ShareDialog.Builder builder = new ShareDialog.Builder()
                    .setContext(getContext());
            // Only a positive mask overrides the builder's default channels, so the -1 marker
            // leaves them as they are.
            if (shareChannel > 0) {
                builder.setShareChannel(shareChannel);
            }
            // The H5 poster flag is set on every share, in both directions, so the bean never
            // keeps a stale value from an earlier share.
            if (getData() != null && getData().header_info != null && !TextUtils.isEmpty(getData().header_info.house_puzzle)) {
                shareBean.isCircleH5Poster = true;
            } else {
                shareBean.isCircleH5Poster = false;
            }

            ShareDialog shareDialog = builder.setShareBean(shareBean).setSmsBean(smsBean).setSupportShareLink(true).setContentView(contentView)
                    .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                        @Override
                        public void shareToLink() {
                            // The link-share action sends an IM house card only when the project
                            // has a name. The card request is looked up by that name.
                            if (!TextUtils.isEmpty(getData().extra_info.project_name)) {
                                getHouseCardData(getData().extra_info.project_name);
                            }
                        }
                    }).setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                        @Override
                        public void itemClick(int type) {
                            // The external listener runs first, then the built-in statistics, then
                            // any action for the type.
                            if (null != shareDigListener) {
                                shareDigListener.dig(type);
                            }
                            digClick(type);
                            // Type 10 opens the poster screen for the project. Type 11 opens the
                            // H5 poster page in a web view, and only when house_puzzle is present.
                            if (type == 10 && getData() != null && getData().extra_info != null) {
                                //分享海报
                                HouseSharePosterTransActivity.startHouseSharePoster(getContext(), getData().extra_info.project_id);
                            } else if (type == 11 && getData() != null && getData().header_info != null && !TextUtils.isEmpty(getData().header_info.house_puzzle)) {
                                //H5海报
                                BusUtil.goToWebViewActivity(getContext(), getData().header_info.house_puzzle);
                            }
                            // Type 0 also sends the share event to the server through wxEventPush,
                            // after any poster handling above.
                            if(type == 0){
                                wxEventPush();
                            }
                        }
                    }).build();
            if (null != mOnDismissListener) {
                shareDialog.setOnDismissListener(mOnDismissListener);
            }
            shareDialog.show();
            }
    }

    private void wxEventPush() {
        // The push is sent only when extra_info and login info both exist, because the project id
        // and city code come from them.
        if(getData()!=null && getData().extra_info!=null && BaseSharedPreferences.getInstance().getLoginResultInfo() != null){
            HouseDetailBean.ExtraInfoBean extraInfoBean = getData().extra_info;
            String rPid = AgentConfig.getAgentId();
            String buildingId = extraInfoBean.project_id;
            String city = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;
            // The platform tag is "fjh" when isFJHApp() is true, else "link" when isLinkApp() is
            // true, and "alliance" in any other case.
            String appPlatform = CurrentAppConfig.isFJHApp() ? "fjh" : CurrentAppConfig.isLinkApp() ? "link" : "alliance";

            // Sends the event and ignores the result; the empty onResponse means nothing on screen
            // changes.
            ApiClient.create(HouseApi.class).eventWxPush("fang_share",rPid,"agent",buildingId,city,appPlatform).enqueue(new SimpleCallback<Result<Object>>() {
                @Override
                public void onResponse(HttpCall<Result<Object>> call, Result<Object> response) {

                }
            });
        }
    }

    private void getHouseCardData(String projectName) {
        mProgressBar.show();
        // Unlike the share requests, this callback is built without an activity. The dismiss
        // listener is not called here, whether the request succeeds or fails.
        ApiClient.create(HouseApi.class).getNewHouseCardInfo(projectName).enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                mProgressBar.dismiss();
                if (hasData()) {
                    // A reply with data is passed on with a null error. Otherwise null data and
                    // the fallback message are passed, so the handler shows a toast.
                    onGetHouseCardResult(response.data, null);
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

    public void onGetHouseCardResult(NewHouseCardBean data, String errorMsg) {
        // On the failure path data is null: the message is shown and no card is sent.
        if (data == null) {
            ToastUtil.toast(LibConfig.getContext(), errorMsg);
            return;
        }
        // An empty average price is replaced by the "undetermined" text before the card is sent.
        if (data != null && TextUtils.isEmpty(data.avgPrice)) {
            data.avgPrice = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        }
        // Converts the card into a message bean and sends it through IMHandler, with null as the
        // first argument.
        IMHandler.sendNewHouseCard(null, NewHouseMsgBean.valueOf(data));
    }

    /**
     * Maps share types 0, 1, 2, 3 and 7 to click ids. Any other type keeps the empty id, and the
     * event is still saved with it.
     */
    public static void digClick(int type) {
        String clickEventId = "";
        switch (type) {
            case 0:
                clickEventId = "75036";
                break;
            case 1:
                clickEventId = "75037";
                break;
            case 2:
                clickEventId = "75038";
                break;
            case 3:
                clickEventId = "75039";
                break;
            case 7:
                clickEventId = "75041";
                break;
        }
        // Every call saves exactly one click event under the same page key, with the chosen id as
        // the single parameter.
        DigStatisticsManager.saveClickEventWithAction("newh/detail/dm",
                new DigActionParams.Builder().put("linkxinfangapp_click", clickEventId).build());
    }

    @Override
    public int requestLayoutId() {
        // Layout inflated for the widget; getView() in bindView refers to this view.
        return R.layout.lib_newhouse_detail_top_share;
    }


    /**
     * Optional hook, set through setShareDigListener, that receives the raw share type before this
     * widget's own statistics and type handling.
     */
    private ShareDigListener shareDigListener;

    public void setShareDigListener(ShareDigListener shareDigListener) {
        this.shareDigListener = shareDigListener;
    }

    /**
     * Callback that receives the raw share type from the dialog on each item click.
     */
    public interface ShareDigListener {
        void dig(int shareType);
    }
}
