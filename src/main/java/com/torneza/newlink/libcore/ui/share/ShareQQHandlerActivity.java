/*
 * Runs QQ and QZone shares through the Tencent SDK inside a short-lived activity. Callers use a
 * static launcher, which packs the share fields and a target type into intent extras and starts
 * the activity. onSafeCreate reads them back, builds the SDK bundle and hands it to the shared
 * Tencent instance along with a QQShareCallBack. When the SDK returns, onActivityResult forwards
 * the result to that same callback and closes the activity. The callback posts a ShareEvent on the
 * default EventBus and shows a toast, so other code learns the outcome without a reference to this
 * activity.
 */
package com.torneza.newlink.libcore.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShareQQHandlerActivity extends BaseActivity {

    private static final String APP_NAME = ConstantUtil.APP_NAME;
    /**
     * Chosen once, at class load, from the current app configuration in the static block below;
     * getTencent reads it when it first builds the SDK instance.
     */
    public static String APP_ID_QQ;

    /**
     * Process-wide SDK instance, created lazily by getTencent and reused by every later share.
     */
    private static Tencent sTencent;
    /**
     * Set in onSafeCreate before any share call and read again in onActivityResult, so the SDK
     * result reaches the listener passed to the share call.
     */
    private QQShareCallBack mCallBack;

    static {
        if (CurrentAppConfig.isDeYouApp()) {
            APP_ID_QQ = "QQ_APP_ID_DEYOU";
        } else if (CurrentAppConfig.isCENTURY21App()) {
            APP_ID_QQ = "QQ_APP_ID_CENTURY21";
        } else if (CurrentAppConfig.isFJHApp()) {
            APP_ID_QQ = "QQ_APP_ID_FJH";
        } else {
            APP_ID_QQ = "QQ_APP_ID_DEFAULT";
        }
    }

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMERY = "summery";
    public static final String KEY_URL = "url";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_TYPE = "type";
    public static final String KEY_IMAGE_PATH = "image_path";

    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;

    /**
     * Synchronized so two threads cannot each build an instance; only the context from the first
     * call is used, and later contexts are ignored.
     */
    public static synchronized Tencent getTencent(Context context) {
        if (sTencent == null) {
            sTencent = Tencent.createInstance(APP_ID_QQ, context);
        }
        return sTencent;
    }

    /**
     * 分享网页链接到QQ空间
     */
    public static void shareToQzone(Context context, String title, String summery, String url, String imageUrl) {
        Intent intent = new Intent(context, ShareQQHandlerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUMMERY, summery);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_TYPE, TYPE_QZONE);
        context.startActivity(intent);
    }

    /**
     * 分享网页链接到QQ好友
     */
    public static void shareToQQ(Context context, String title, String summery, String url, String imageUrl) {
        Intent intent = new Intent(context, ShareQQHandlerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUMMERY, summery);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_TYPE, TYPE_QQ);
        context.startActivity(intent);
    }

    /**
     * Image-only launcher: no title, summary or URL extras are set, and onSafeCreate takes the
     * image branch because KEY_IMAGE_PATH is non-null.
     */
    public static void shareToQzone(Context context, String imagePath) {
        Intent intent = new Intent(context, ShareQQHandlerActivity.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        intent.putExtra(KEY_TYPE, TYPE_QZONE);
        context.startActivity(intent);
    }

    public static void shareToQQ(Context context, String imagePath) {
        Intent intent = new Intent(context, ShareQQHandlerActivity.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        intent.putExtra(KEY_TYPE, TYPE_QQ);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
        finish();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra(KEY_IMAGE_PATH);
        int type = intent.getIntExtra(KEY_TYPE, TYPE_QQ);

        // share channel: 2 = QQ, 3 = QZone
        if (type == TYPE_QQ) {
            mCallBack = new QQShareCallBack(2);
        } else {
            // Every type other than TYPE_QQ gets channel 3, but no share call below runs for a
            // type that is neither TYPE_QQ nor TYPE_QZONE.
            mCallBack = new QQShareCallBack(3);
        }

        // A non-null image path means a local image share; otherwise a webpage is built from
        // title, summary, URL and image URL. The QZone image share still calls shareToQQ and
        // relies on cflag to open QZone.
        if (imagePath != null) {
            if (type == TYPE_QQ) {
                Bundle mShareData = new Bundle();
                mShareData.putString("imageLocalUrl", imagePath);
                mShareData.putString("appName", APP_NAME);
                // 5: pure image share
                mShareData.putInt("req_type", 5);
                getTencent(this).shareToQQ(this, mShareData, mCallBack);
            } else if (type == TYPE_QZONE) {
                Bundle mShareData = new Bundle();
                mShareData.putString("imageLocalUrl", imagePath);
                mShareData.putString("appName", APP_NAME);
                mShareData.putInt("req_type", 5);
                // open QZone automatically from the QQ share
                mShareData.putInt("cflag", 1);
                getTencent(this).shareToQQ(this, mShareData, mCallBack);
            }
        } else {
            String title = intent.getStringExtra(KEY_TITLE);
            String summery = intent.getStringExtra(KEY_SUMMERY);
            String url = intent.getStringExtra(KEY_URL);
            String imageUrl = intent.getStringExtra(KEY_IMAGE_URL);
            if (type == TYPE_QQ) {
                // The friend webpage share passes the extras unchanged, including null for any the
                // launcher left out.
                Bundle mShareData = new Bundle();
                mShareData.putInt("req_type", 1);
                mShareData.putString("title", title);
                mShareData.putString("summary", summery);
                mShareData.putString("targetUrl", url);
                mShareData.putString("imageUrl", imageUrl);
                mShareData.putString("appName", APP_NAME);
                getTencent(this).shareToQQ(this, mShareData, mCallBack);
            } else if (type == TYPE_QZONE) {
                // The QZone webpage share turns null text into empty strings and sends the image
                // as a list; a null or empty image URL leaves the list empty.
                Bundle mShareData = new Bundle();
                mShareData.putInt("req_type", 1);
                mShareData.putString("title", title == null ? "" : title);
                mShareData.putString("summary", summery == null ? "" : summery);
                mShareData.putString("targetUrl", url == null ? "" : url);
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrls.add(imageUrl);
                }
                mShareData.putStringArrayList("imageUrl", imageUrls);
                getTencent(this).shareToQzone(this, mShareData, mCallBack);
            }
        }
    }

    /**
     * mChannel (2 for QQ, 3 for QZone, set in onSafeCreate) goes into each ShareEvent so
     * subscribers can tell the targets apart.
     */
    public static class QQShareCallBack implements IUiListener {
        private int mChannel;

        public QQShareCallBack(int channel) {
            mChannel = channel;
        }

        @Override
        public void onComplete(Object response) {
            EventBus.getDefault().post(new ShareEvent(mChannel, true));

            ToastUtil.toast(LibConfig.getContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            EventBus.getDefault().post(new ShareEvent(mChannel, false));

            // Shows the SDK's own message when there is one; a null error or empty message falls
            // back to the generic failure string.
            if (uiError != null && !TextUtils.isEmpty(uiError.errorMessage)) {
                ToastUtil.toast(LibConfig.getContext(), uiError.errorMessage);
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.share_failed);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only toasts and posts no ShareEvent, so subscribers hear only about
            // completions and errors.
            ToastUtil.toast(LibConfig.getContext(), R.string.share_cancel);
        }
    }
}
