/*
 * Sends text, files, images, webpages and mini-program cards to WeChat through the open SDK. Each
 * public method fills a WXMediaMessage with the matching media object, title, description and
 * thumbnail and passes it to shareToWechat. That method checks that WeChat is installed, registers
 * the app id, and sends to the friend chat or the moments timeline. On success it records the
 * channel in WXEntryActivity.sChannel for the response side. The webpage overloads chain: the
 * image-URL variants load the cover asynchronously and then call the bitmap variant, and the short
 * bitmap variant delegates to the full one with no mini-program fields.
 */
package com.torneza.newlink.libcore.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torneza.im.wxapi.WXEntryActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeiXinShareUtil {

    /**
     * Upper bound in bytes for inline image data: 512 * 1024 = 524288. shareImgToWechat keeps
     * recompressing while the JPEG is at or above it.
     */
    public static final int IMAGE_SIZE_LIMIT = 512 * 1024;

    /**
     * Fixed once at class load from the current app; every shareToWechat call uses it both to
     * create the API object and to register.
     */
    public static String APP_ID;

    static {
        CurrentAppConfig.CurrentApp currentApp = CurrentAppConfig.getCurrentApp();
        if (CurrentAppConfig.CurrentApp.DEYOU == currentApp) {
            APP_ID = "WX_APP_ID_DEYOU";
        } else if (CurrentAppConfig.CurrentApp.CENTURY21 == currentApp) {
            APP_ID = "WX_APP_ID_CENTURY21";
        } else if (CurrentAppConfig.CurrentApp.FJH == currentApp) {
            APP_ID = "WX_APP_ID_FJH";
        } else { // 其他应用使用同一个app_id
            APP_ID = "WX_APP_ID_DEFAULT";
        }
    }

    /**
     * Null or empty text returns without any message to the user; the text also serves as the
     * description.
     */
    public static void shareTextToWechat(Context context, String text, boolean isCircle) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        shareToWechat(context, "text", msg, isCircle);
    }


    /**
     * No existence check on the path and no thumbnail; it always targets the friend chat and does
     * not report whether sending worked.
     */
    public static void shareFile(Context context, String filePath, String title) {
        WXFileObject obj = new WXFileObject();
        obj.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = obj;
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }
        shareToWechat(context, "file", msg, false);
    }


    /**
     * Returns false without contacting WeChat when the path is null, the file is missing or the
     * file can't be decoded as a bitmap; otherwise returns what shareToWechat reports.
     */
    public static boolean shareImgToWechat(final Context context, String filePath, boolean isCircle) {
        if (filePath == null)
            return false;

        File f = new File(filePath);
        if (!f.exists())
            return false;

        WXImageObject imgObj = new WXImageObject();
        // The path is set before compressing, so the object still points at the file if no quality
        // level gets under the limit.
        imgObj.setImagePath(filePath);
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp != null) {
            // lower the JPEG quality until the data fits the size limit
            int quality = 100;
            // Tries qualities 100, 90, 80, 70, 60 and 50, at most six encodings. For example, an
            // image of 700 KB at 100 and 480 KB at 90 stops at 90 and keeps the 480 KB bytes. If
            // every attempt stays at or above the limit, the data ends null and only the file path
            // is sent.
            while (quality >= 50) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                imgObj.imageData = baos.toByteArray();

                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imgObj.imageData != null && imgObj.imageData.length >= IMAGE_SIZE_LIMIT) {
                    imgObj.imageData = null;
                } else {
                    break;
                }
                quality -= 10;
            }
            if (imgObj.imageData == null) {
                imgObj.setImagePath(filePath);
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is decoded separately from the full image and recycled once its bytes
            // are taken; a null thumbnail leaves thumbData unset.
            Bitmap tmpThumb = BitmapUtil.getBitmapFromFile(filePath, 150);
            if (tmpThumb != null) {
                msg.thumbData = BitmapUtil.compressBitmapToBytes(tmpThumb, 150, 20);
                tmpThumb.recycle();
            }
            return shareToWechat(context, "img", msg, isCircle);
        }
        return false;
    }

    public static void shareWebpageToWechat(Context context, String url, String title, String description, Bitmap bmp, boolean isCircle) {
        shareWebpageToWechat(context, url, title, description, bmp, null, null, isCircle);
    }

    /**
     * 分享小程序到微信好友
     */
    public static void shareMiniProgramToWechat(Context context, String url, String title, String userName, String path) {
        // Both user name and page path are required, and a missing one returns silently. This
        // share always targets the friend chat and always uses the bundled default cover.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(path)) {
            return;
        }

        // using WXMiniProgramObject
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = url; // 兼容低版本的网页链接
        object.userName = userName;     // 小程序原始id
        object.path = path;            // 小程序页面路径
        object.withShareTicket = false;
        if (UriConfig.isDebug()) {
            object.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
        } else {
            object.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        }

        WXMediaMessage msg = new WXMediaMessage(object);
        // Title and description both take the title argument, and the url argument affects
        // only webpageUrl.
        msg.title = title;
        msg.description = title;
        //封面
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.album_default);
        msg.thumbData = BitmapUtil.compressBitmapToBytes(bitmap, 150, 20);

        shareToWechat(context, "webpage", msg, false);
    }

    public static void shareWebpageToWechat(Context context, String url, String title, String description, Bitmap bmp, String userName, String path, boolean isCircle) {
        // An empty url stops with a toast before any object is built. The card becomes a mini
        // program only when both userName and path are non-empty; otherwise it is a plain webpage
        // link to url.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toast(context, "url is null");
            return;
        }

        WXMediaMessage msg = null;
        boolean hasMiniProgramPath = false;
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)) {
            // using WXMiniProgramObject
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.webpageUrl = url; // 兼容低版本的网页链接
            object.userName = userName;     // 小程序原始id
            object.path = path;            // 小程序页面路径
            object.withShareTicket = false;
            if (UriConfig.isDebug()) {
                object.miniprogramType = 1;// 正式版:0，测试版:1，体验版:2
            } else {
                object.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            }
            msg = new WXMediaMessage(object);
            hasMiniProgramPath = true;
        } else {
            // using WXWebpageObject
            WXWebpageObject pageObj = new WXWebpageObject();
            pageObj.webpageUrl = url;
            msg = new WXMediaMessage(pageObj);
            hasMiniProgramPath = false;
        }

        msg.title = title;
        msg.description = description;

        //封面
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.album_default);
        }
        // A null bitmap has already been replaced by the bundled default cover, so thumbData
        // always comes from some bitmap. Mini-program cards and plain webpages compress it with
        // different helper arguments.
        if (hasMiniProgramPath) {
            msg.thumbData = com.cydetec.alliance.share.util.BitmapUtil.compressBitmapToBytes(bmp, 500, 400, 120);
        } else {
            msg.thumbData = com.cydetec.alliance.share.util.BitmapUtil.compressBitmapToBytes(bmp, 150, 20);
        }

        shareToWechat(context, "webpage", msg, isCircle);
    }

    /**
     * Creates a fresh API object on each call with the application context. sChannel is written
     * only when sendReq accepts the request, so a failed send leaves the earlier value. When
     * WeChat is missing it toasts and returns false without sending.
     */
    private static boolean shareToWechat(Context context, String plat, WXMediaMessage msg, boolean isCircle) {
        String appId = APP_ID;
        final IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        if (api.isWXAppInstalled()) {
            api.registerApp(appId);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(plat);
            req.message = msg;
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            boolean result = api.sendReq(req);
            if (result) {
                // share channel: 1 = moments, 0 = friends
                WXEntryActivity.sChannel = isCircle ? 1 : 0;
            }
            return result;
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.uninstall_wechat);
            return false;
        }
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the share kind, such as "img" followed by
        // the millisecond count, so successive requests get distinct transaction ids; a null type
        // yields the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void shareWebpageToWechat(final Context context, final String url, final String title, final String description, final String bmpUrl, boolean isCircle) {
        shareWebpageToWechat(context, url, title, description, bmpUrl, null, null, isCircle);
    }

    /**
     * Without an image URL, loading is skipped and the default cover is used. Otherwise a progress
     * dialog is shown while the image loads, and both callbacks dismiss it before sharing; on
     * failure the default cover is used. The (Bitmap) cast selects the bitmap overload, since a
     * bare null would match both eight-argument overloads.
     */
    public static void shareWebpageToWechat(final Context context, final String url, final String title, final String description, final String bmpUrl, final String userName, final String path, final boolean isCircle) {
        if (TextUtils.isEmpty(bmpUrl)) {
            shareWebpageToWechat(context, url, title, description, (Bitmap) null, userName, path, isCircle);
            return;
        }
        final Dialog progressDialog = new FlowerProgressBar(context);
        progressDialog.show();
        LJImageLoader.with(context.getApplicationContext())
                .url(bmpUrl)
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        progressDialog.dismiss();
                        shareWebpageToWechat(context, url, title, description, bitmap, userName, path, isCircle);
                    }

                    @Override
                    public void onFail() {
                        progressDialog.dismiss();
                        shareWebpageToWechat(context, url, title, description, (Bitmap) null, userName, path, isCircle);
                    }
                });
    }
}
