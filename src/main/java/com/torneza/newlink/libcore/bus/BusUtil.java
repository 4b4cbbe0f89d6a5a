/*
 * Gathers the app's navigation and sharing entry points into static helpers. Most helpers build a
 * route string for the router, attach named extras and either navigate with a Context or call a
 * router method. Scheme URIs go through SchemeAction, which can call back into goToWebViewActivity
 * and toShared. The two share paths turn a share entity into third-app and SMS beans for
 * ShareDialog, and the dialog's link option hands the content to IMHandler so it can be sent in
 * chat.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.NewLinkShareBean;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.ui.webview.WebViewPlugin;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.alliance.share.SingleShareUtil;
import com.cydetec.alliance.share.util.ShareConstants;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.lightapp.LightAppClient;
import com.cydetec.lightapp.callback.IPluginInvoke;
import com.cydetec.router2.IRouter;
import com.cydetec.router2.Router;

import java.util.List;

public class BusUtil {
    /**
     * Activity class name passed to LjPlugin.startActivity together with the plugin name "linkim"
     * to open an official-account conversation page.
     */
    public static final String ACTIVITY_OFFICIALACCOUNTS = "com.cydetec.sdk.chatui.conv.account.AccountConvDetailActivity";

    /**
     * Parses the string and delegates with request code -1, so the target is started without a
     * result being requested.
     */
    public static boolean doUriAction(Context context, String uri) {
        return SchemeAction.doUriAction(context, Uri.parse(uri), -1);
    }

    public static boolean doUriAction(Context context, String uri, int requestCode) {
        return SchemeAction.doUriAction(context, Uri.parse(uri), requestCode);
    }

    /**
     * Returns whatever the router's navigate reports for the given scheme.
     */
    public static boolean startActivityByScheme(Context context, String scheme) {
        return Router.create(scheme).navigate(context);
    }

    // 初始化Light默认事件
    public static void initLight() {
        // Registers a factory so the light-app client obtains its plugin instances from
        // WebViewPlugin.createPlugin().
        LightAppClient.get().addPluginInvoke(new IPluginInvoke.IPluginFactory() {
            @Override
            public IPluginInvoke newInstance() {
                return WebViewPlugin.createPlugin();
            }
        });
    }

    public static void goToWebViewActivity(Context context, String url, String title){
        Router.create("lianjiaatom://platform/commonWeb")
                .with("url", url)
                .with("title", title)
                .navigate(context);
    }

    /**
     * 用插件自己的网页页（CommonWebActivity）打开，带标题
     */
    public static void goToWebViewActivity2(Context context, String url, String title){
        // Starts CommonWebActivity directly instead of resolving the common web route through the
        // router.
        CommonWebActivity.startActivity(context, url, title);
    }

    public static void goToWebViewActivity(Context context, String url){
        Router.create("lianjiaatom://platform/commonWeb")
                .with("url", url).navigate(context);
    }

    /**
     * Only the url extra and the request code are attached. SchemeAction uses this overload to
     * open http and https URIs, passing an empty title.
     */
    public static void goToWebViewActivity(Context context, String url, String title, int requestCode){
        Router.create("lianjiaatom://platform/commonWeb")
                .requestCode(requestCode)
                .with("url", url).navigate(context);
    }

    public static void askUserProfileOfMain(String userId) {
        // Uses the LibConfig context rather than a caller's, and invokes the route with call()
        // instead of navigating from an Activity.
        Router.create("lianjiaatom://platform/user")
                .with("context", LibConfig.getContext())
                .with("id", userId)
                .call();
    }

    public static void askOfficialAccountProfile(String ucid) {
        Intent intent = new Intent();
        intent.putExtra("com.cydetec.sdk.chatui.conv.account.ucid", ucid);
        // Needed because the LibConfig context may not be an Activity, and Android requires
        // NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LjPlugin.startActivity(LibConfig.getContext(),intent, "linkim", ACTIVITY_OFFICIALACCOUNTS);
    }

    public static void goToHouseDetail(Context context, String projectId) {
        Router.create("lianjiaatom://newhouse/resblock/detail")
                .with("projectId", projectId)
                .navigate(context);
    }

    public static void goToHouseDetail(Context context, String projectId, String source) {
        // The role check chooses between the Flutter page and the native route. For example,
        // projectId "12" with a null source gives "...&project_id=12&source=". Values are
        // concatenated without URL encoding.
        if (AgentConfig.checkRole("NEWHOUSE_FLUTTER_HOUSEDETAIL_V532")) {
            String path = "lianjiaatom://flutter/boost/page?flutter_url=newhouse/house/detail" + "&project_id=" + projectId + "&source=" + (source == null ? "" : source);

            Router.create(path).navigate(context);
        } else {
            // The native route takes no source, so source is dropped on this path.
            goToHouseDetail(context, projectId);
        }
    }

    public static void goToLogin(Context context) {
        Router.create("lianjiaatom://login/login")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(context);
    }

    // 一期客户详情
    public static void goToCustomDetail(Context context, String customerId, boolean isPublic) {
        // isPublic chooses between the public and private customer-detail routes. Both receive the
        // same customerId extra.
        String procElicit = isPublic ? "lianjiaatom://newhouse/customer/detail/public" :
                "lianjiaatom://newhouse/customer/detail/private";
        Router.create(procElicit).
                with("customerId", customerId).
                navigate(context);
    }

    // 二期客户详情
    public static void goTo2CustomDetail(Context context, String id) {
        Router.create("lianjiaatom://customer/detail").
                with("id", id).
                navigate(context);

    }

    /**
     * Same route as the overload above, plus caller-supplied Intent flags.
     */
    public static void goTo2CustomDetail(Context context, String id, int flags) {
        Router.create("lianjiaatom://customer/detail").
                with("id", id).
                addFlags(flags).
                navigate(context);

    }


    public static void goToVrWebActivity(Context context, String url, String coverUrl){
        IRouter router = Router.create("lianjiaatom://vr/common/webview");
        router.with("key_url", url);
        // A non-empty coverUrl is sent and the default cover is turned off. With no cover, the
        // page is told to show its default one.
        if (!TextUtils.isEmpty(coverUrl)) {
            router.with("cover_url", coverUrl);
            router.with("show_default_cover", false);
        } else {
            router.with("show_default_cover", true);
        }
        router.navigate(context);
    }

    //新创号分享
    public static void toShared(Activity activity, NewLinkShareBean newLinkShareBean) {
        LogUtil.d("newLinkShareBean toShared");
        // Returns without showing anything when the bean is null or not marked newLink.
        if (newLinkShareBean == null ) {
            return;
        }
        if (!newLinkShareBean.newLink) {
            return;
        }
        setShareDialogForNewLink(activity, newLinkShareBean);
    }

    /**
     * Shows the generic share dialog for a web share entity. Its link option passes the whole
     * entity to IMHandler.chooseToShare, which turns it into a URL card for chat.
     */
    public static void toShared(Activity activity, BaseShareEntity sharePublicEntity){
        LogUtil.e("newlink", "newLinkShareBean toShared");
        if (sharePublicEntity == null ) {
            return;
        }
        ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean(sharePublicEntity.getTitle(), sharePublicEntity.getDescription(), sharePublicEntity.getWebUrl(), sharePublicEntity.getImageUrl());
        shareBean.channel = sharePublicEntity.getChannel();
        String title = sharePublicEntity.getSmsContent();
        // Without explicit SMS text, the text is built from title and URL. For example, title "A"
        // and URL "u" give "【暖心分享】A!你也来看看吧!u".
        if (TextUtils.isEmpty(title)) {
            title = "【暖心分享】" + sharePublicEntity.getTitle() + "!你也来看看吧!" + sharePublicEntity.getWebUrl();
        }
        ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean(title);
        new ShareDialog.Builder()
                .setContext(activity)
                .setShareBean(shareBean)
                .setSmsBean(smsBean)
                .setSupportShareLink(true)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        IMHandler.chooseToShare(sharePublicEntity);
                    }
                })
                .build()
                .show();
    }




    /**
     * Builds the new-house share dialog from a NewLinkShareBean, limiting its channels to those
     * listed in the bean. The link option forwards msgType and shareLinkContent to the chat
     * chooser.
     */
    private static void setShareDialogForNewLink(final Activity activity, final NewLinkShareBean newLinkShareBean) {
        if (newLinkShareBean == null) {
            return;
        }
        String shareTitle = newLinkShareBean.getTitle();
        String shareContent = newLinkShareBean.getDescription();
        String nweLinkUrl = newLinkShareBean.getWebUrl();
        String nweLinkImg = newLinkShareBean.getImageUrl();
        ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean(shareTitle, shareContent, nweLinkUrl, nweLinkImg);
        shareBean.channel = newLinkShareBean.getChannel();
        shareBean.mShareBase64NewLink = newLinkShareBean.shareBase64NewLink;
        shareBean.channel = newLinkShareBean.getChannel();
        shareBean.miniProgramKey = newLinkShareBean.getMiniProgramId();
        shareBean.miniProgramPath = newLinkShareBean.getMiniProgramPath();

        String title = newLinkShareBean.getSmsContent();
        SingleShareUtil.Builder builder = new SingleShareUtil.Builder();
        // Prepares a SingleShareUtil builder on the application context whose listener reacts to
        // completed shares.
        builder.setmContext(LibConfig.getContext().getApplicationContext())
                .setmTransientListener(new com.cydetec.alliance.share.ShareDialog.IShareStateListener() {
                    @Override
                    public void onShareSucc(ShareConstants.ShareChannel channel, List<String> tokens) {
                        // Acts only for the SHARE_WEIXIN or SHARE_FRIEND channels, when the
                        // success-URL list is non-empty and its string form contains "toke". In
                        // that case only the first URL is dispatched through doUriAction.
                        if ((channel == ShareConstants.ShareChannel.SHARE_WEIXIN || channel == ShareConstants.ShareChannel.SHARE_FRIEND) &&
                                CollectionUtil.isNotEmpty(newLinkShareBean.getShareSuccessUrl()) && newLinkShareBean.getShareSuccessUrl().toString().contains("toke")) {
                            BusUtil.doUriAction(activity, newLinkShareBean.getShareSuccessUrl().get(0));
                        }
                    }

                    @Override
                    public void onShareExecute(ShareConstants.ShareChannel shareChannel, com.cydetec.alliance.share.ShareDialog.ShareToThirdAppBean shareToThirdAppBean) {

                    }
                });
        if (TextUtils.isEmpty(title)) {
            title = "【暖心分享】" + newLinkShareBean.getTitle() + "!你也来看看吧!" + newLinkShareBean.getWebUrl();
        }
        ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean(title);

        // 将渠道名转换为分享弹窗的渠道位标志
        int channels = 0;
        // Names are OR-ed into a bit set. For example, ["wechat", "link"] gives 0x1 | 0x20 = 0x21.
        // Unknown names are ignored, repeats change nothing, and a null list leaves 0.
        if (newLinkShareBean.shareChannel != null) {
            for (String channelStr : newLinkShareBean.shareChannel) {
                switch (channelStr) {
                    case "wechat":
                        channels = channels | 0x1;
                        break;
                    case "friends":
                        channels = channels | 0x2;
                        break;
                    case "copy_link":
                        channels = channels | 0x40;
                        break;
                    case "saveImg":
                        channels = channels | 0x200;
                        break;
                    case "link":
                        channels = channels | 0x20;
                        break;
                }
            }
        }

        new ShareDialog.Builder()
                .setContext(activity)
                .setShareBean(shareBean)
                .setSmsBean(smsBean)
                .setSupportShareLink(true)
                .setNewHouse(true)
                .setShareChannel(channels)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        // The bean's msgType becomes the chooser's type code, and shareLinkContent
                        // becomes its content.
                        IMHandler.shareForTuoke(newLinkShareBean.msgType, newLinkShareBean.shareLinkContent);
                    }
                })
                .build()
                .show();
    }


    public static void checkIdentification() {
        // Invokes the router method with no arguments and ignores its result.
        Router.create("lianjiaatom://checkIdentificationResult/method").call();
    }

    /**
     * Opens the detail page the server names in detailSchema; without one, falls back to the
     * project-id route with the given source.
     */
    public static void goToHouseDetailBySchema(Context context, String projectId, String source, String detailSchema) {
        // A non-empty schema from the server takes precedence over the project-id routes.
        if (!android.text.TextUtils.isEmpty(detailSchema)) {
            Router.create(detailSchema).navigate(context);
        } else {
            goToHouseDetail(context, projectId, source);
        }
    }
}
