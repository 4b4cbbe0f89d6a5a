/*
 * Shows a share sheet anchored to the bottom of the screen and carries out the share the user
 * picks. The Builder collects the context, share data, channel bitmask and listeners. The
 * constructor turns the mask and the newHouse flag into one of three ItemInfo lists, and onCreate
 * binds those lists to two horizontal RecyclerViews. A tap goes from ShareItemAdapter to
 * mItemClickListener, which runs the matching do* method against mShareBean or mSmsBean, reports
 * the ShareEvent type to the external item listener and then dismisses the dialog. The sending
 * itself is handed to WeiXinShareUtil, ShareQQHandlerActivity, IMHandler, PhotoUtils or a system
 * intent.
 */
package com.torneza.newlink.libcore.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog {
    /**
     * 0x1ef sets the bits 0x1, 0x2, 0x4, 0x8, 0x20, 0x40, 0x80 and 0x100. That enables every
     * channel in ShareChannels except CHANNEL_SAVE_IMG (0x200) and CHANNEL_POSTER (0x400).
     */
    private static final int CHANNEL_ALL = 0x1ef;
    /**
     * 7 is CHANNEL_WX | CHANNEL_WX_FRIEND | CHANNEL_QQ (1 + 2 + 4).
     */
    private static final int CHANNEL_TENCENT = 7;
    /**
     * Bitmask of ShareChannels flags. The constructor replaces a Builder value of 0 with
     * CHANNEL_ALL, so this field is never 0 after construction.
     */
    private int mShareChannel;
    private ShareToThirdAppBean mShareBean;
    private ShareToSmsBean mSmsBean;
    /**
     * Used to start the WeChat, QQ and browser shares; inflation and toasts use
     * LibConfig.getContext() instead.
     */
    private Context mContext;
    // 布局view
    private View mContentView;
    /**
     * Items for the upper share row. They are filled once in the constructor and not changed
     * afterwards.
     */
    private List<ItemInfo> mShareInfoList;
    // 工具
    private List<ItemInfo> mToolsInfoList;
    /**
     * Takes over from the built-in IM card share, but only when mSupportShareLink is also true.
     */
    private OnShareLinkListener mShareLinkListener;
    // 点击item回调
    private OnShareItemClickListener mShareItemClickListener;


    /**
     * 是否支持IM渠道入口(默认不支持该入口)
     */
    private boolean mSupportShareLink;

    /**
     * Private, so dialogs are created only through Builder.build(). It copies the Builder
     * settings, then decides which item lists to build.
     */
    private ShareDialog(Builder builder) {
        super(builder.mContext);
        mShareBean = builder.mShareBean;
        mSmsBean = builder.mSmsBean;
        mContext = builder.mContext;
        mContentView = builder.mContentView;
        mShareChannel = builder.mShareChannel;
        mSupportShareLink = builder.mSupportShareLink;
        mShareLinkListener = builder.mShareLinkListener;
        mShareItemClickListener = builder.mShareItemListener;
        setGravity(Gravity.BOTTOM);
        // With no custom view, the default share_dialog_layout is inflated without a parent. A
        // custom view must supply the same share_item_list and tool_item_list ids that onCreate
        // looks up.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.share_dialog_layout, null);
        }
        // A mask of 0 is the Builder default when setShareChannel is never called; it means all
        // the channels in CHANNEL_ALL.
        if (mShareChannel == 0) {
            mShareChannel = CHANNEL_ALL;
        }
        mShareInfoList = new ArrayList<>();
        //首页不需要分享QQ相关和短信相关
        if (builder.newHouse) {
            addCusItemList();
        } else {
            if (hasChannel(ShareChannels.CHANNEL_POSTER)) {
                addPosterShareList();
            } else {
                addDefaultItemList();
            }
        }
    }

    /**
     * 首页分享功能
     */
    private void addCusItemList() {
        // Every item in this list goes into the upper row and uses the icon set with the 1 suffix;
        // no tool row is built here.
        if (hasChannel(ShareChannels.CHANNEL_WX)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_WEIXIN, R.string.wechat, R.drawable.share_icon_weixin1));
        }
        if (hasChannel(ShareChannels.CHANNEL_WX_FRIEND)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_FRIEND, R.string.wechat_circle, R.drawable.share_icon_friend1));
        }
        // Unlike in addDefaultItemList, the IM item here ignores mSupportShareLink. Tapping it
        // with that flag off takes the built-in IM card path in doShareLink, even if a link
        // listener was set.
        if (hasChannel(ShareChannels.CHANNEL_LINK)) {
            if (!CurrentAppConfig.isFJHApp()) {
                mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_LINK, R.string.im, R.drawable.share_icon_link_1));
            }
        }
        // Save-image is offered only on this path. It also needs the caller's mask to include
        // 0x200, a bit that CHANNEL_ALL leaves out.
        if (hasChannel(ShareChannels.CHANNEL_SAVE_IMG)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_SAVE_IMG, R.string.saveimg, R.drawable.share_save_img1));
        }
        if (hasChannel(ShareChannels.CHANNEL_COPY_LINK)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_COPY_LINK, R.string.copy_link, R.drawable.share_icon_copy_link1));
        }
    }

    /**
     * Builds the poster layout: at most WeChat, poster and SMS, in that order, all in the upper
     * row. The constructor calls this only when CHANNEL_POSTER is set, so the poster item always
     * appears.
     */
    private void addPosterShareList() {
        if (hasChannel(ShareChannels.CHANNEL_WX)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_WEIXIN, R.string.wechat, R.drawable.share_icon_weixin));
        }
        if (hasChannel(ShareChannels.CHANNEL_POSTER)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_POSTER, R.string.poster, R.drawable.icon_share_poster));
        }
        if (hasChannel(ShareChannels.CHANNEL_SMS)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_SMS, R.string.sms, R.drawable.share_icon_sms));
        }
    }


    /**
     * 非首页分享功能
     */
    private void addDefaultItemList() {
        if (hasChannel(ShareChannels.CHANNEL_WX)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_WEIXIN, R.string.wechat, R.drawable.share_icon_weixin));
        }
        if (hasChannel(ShareChannels.CHANNEL_WX_FRIEND)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_FRIEND, R.string.wechat_circle, R.drawable.share_icon_friend));
        }

        // This item depends only on the bean flag and not on the channel mask, so it can appear
        // even when the mask is narrowed.
        if (mShareBean != null && mShareBean.isCircleH5Poster) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_CIRCLE_H5_POSTER, R.string.wechat_circel_poster_h5, R.drawable.icon_share_poste_h5));
        }

        if (hasChannel(ShareChannels.CHANNEL_QQ)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_QQ, R.string.qq, R.drawable.share_icon_qq));
        }
        if (hasChannel(ShareChannels.CHANNEL_QZONE)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_QZONE, R.string.qzone, R.drawable.share_icon_qzone));
        }

        if (hasChannel(ShareChannels.CHANNEL_POSTER)) {
            mShareInfoList.add(new ItemInfo(ShareEvent.SHARE_POSTER, R.string.poster, R.drawable.icon_share_poster));
        }

        // The tool row is created after the share row, and only on this path.
        mToolsInfoList = new ArrayList<>();
        // The IM tool needs three things: the Builder flag, the CHANNEL_LINK bit, and
        // CurrentAppConfig.isFJHApp() returning false.
        if (mSupportShareLink) {
            if (hasChannel(ShareChannels.CHANNEL_LINK)) {
                if (!CurrentAppConfig.isFJHApp()) {
                    mToolsInfoList.add(new ItemInfo(ShareEvent.SHARE_LINK, R.string.im, R.drawable.share_icon_link));
                }
            }
        }

        // Copy link, SMS and browser are offered only when the bean has no image path. A null bean
        // still shows them: browser then toasts share_lack_data and copy link does nothing, while
        // SMS depends only on mSmsBean.
        if (mShareBean == null || mShareBean.mShareImgPath == null) {
            if (hasChannel(ShareChannels.CHANNEL_COPY_LINK)) {
                mToolsInfoList.add(new ItemInfo(ShareEvent.SHARE_COPY_LINK, R.string.copy_link, R.drawable.share_icon_copy_link));
            }
            if (hasChannel(ShareChannels.CHANNEL_SMS)) {
                mToolsInfoList.add(new ItemInfo(ShareEvent.SHARE_SMS, R.string.sms, R.drawable.share_icon_sms));
            }
            if (hasChannel(ShareChannels.CHANNEL_BROWSER)) {
                mToolsInfoList.add(new ItemInfo(ShareEvent.SHARE_BROWSER, R.string.open_in_browser, R.drawable.share_icon_browser));
            }
        }
    }

    /**
     * 根据标志位判断是否支持这个渠道
     */
    private boolean hasChannel(int channel) {
        // Every bit of channel must be set in the mask. For CHANNEL_POSTER with mask 0x1ef, the
        // result is 0, so the poster item is not shown.
        return (mShareChannel & channel) == channel;
    }

    /**
     * Runs after construction, so both item lists are already complete when the adapters receive
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);

        // Both rows scroll horizontally and share mItemClickListener, so a tap in either row is
        // handled the same way.
        RecyclerView itemList = (RecyclerView) findViewById(R.id.share_item_list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        itemList.setAdapter(new ShareItemAdapter(mShareInfoList, mItemClickListener));

        RecyclerView toolsList = (RecyclerView) findViewById(R.id.tool_item_list);
        // A null or empty tool list sets the row to GONE, so it takes no space.
        if (mToolsInfoList != null && mToolsInfoList.size() > 0) {
            toolsList.setVisibility(View.VISIBLE);
            toolsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            toolsList.setAdapter(new ShareItemAdapter(mToolsInfoList, mItemClickListener));
        } else {
            toolsList.setVisibility(View.GONE);
        }
    }

    /**
     * Set as a field initializer, which runs before the constructor body, so it exists by the time
     * onCreate hands it to the adapters.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, ItemInfo data) {
            // 点击的分享类型回调给外部
            int type = -1;
            // Each case starts its share first and then records the ShareEvent code; the two
            // poster cases only set the code. An unknown type leaves -1.
            switch (data.mShareType) {
                case ShareEvent.SHARE_WEIXIN:
                    doShareWeiXin();
                    type = ShareEvent.SHARE_WEIXIN;
                    break;
                case ShareEvent.SHARE_FRIEND:
                    doShareFriendCircle();
                    type = ShareEvent.SHARE_FRIEND;
                    break;
                case ShareEvent.SHARE_QQ:
                    doShareQQ();
                    type = ShareEvent.SHARE_QQ;
                    break;
                case ShareEvent.SHARE_QZONE:
                    doShareQzone();
                    type = ShareEvent.SHARE_QZONE;
                    break;
                case ShareEvent.SHARE_LINK:
                    doShareLink();
                    type = ShareEvent.SHARE_LINK;
                    break;
                case ShareEvent.SHARE_SMS:
                    doShareSms();
                    type = ShareEvent.SHARE_SMS;
                    break;
                case ShareEvent.SHARE_COPY_LINK:
                    doCopyLink();
                    type = ShareEvent.SHARE_COPY_LINK;
                    break;
                case ShareEvent.SHARE_BROWSER:
                    doShareBrowser();
                    type = ShareEvent.SHARE_BROWSER;
                    break;
                case ShareEvent.SHARE_SAVE_IMG:
                    type = ShareEvent.SHARE_SAVE_IMG;
                    doSaveImageView();
                    break;
                // Poster items do no work in this dialog; the caller learns of the tap only
                // through the type passed to the item listener.
                case ShareEvent.SHARE_POSTER:
                    type = ShareEvent.SHARE_POSTER;
                    break;
                case ShareEvent.SHARE_CIRCLE_H5_POSTER:
                    type = ShareEvent.SHARE_CIRCLE_H5_POSTER;
                    break;
                default:
                    break;
            }

            // The callback runs after the share method has returned, whether it succeeded or
            // toasted an error, and before the dialog is dismissed.
            if (mShareItemClickListener != null) {
                mShareItemClickListener.itemClick(type);
            }
            // Every tap closes the dialog, including after a share that failed or only showed a
            // toast.
            dismiss();
        }
    };


    /**
     * 保存图片
     */
    private void doSaveImageView() {
        // Only the base64 poster is saved; mShareImgPath and mBitmap are not used here. An empty
        // or null string toasts the failure message without calling PhotoUtils.
        if (!TextUtils.isEmpty(mShareBean.mShareBase64NewLink)) {

            // saveImageFromBase64ToDCIM reports back through SaveListener, and either outcome is
            // shown only as a toast.
            PhotoUtils.saveImageFromBase64ToDCIM(LibConfig.getContext(), mShareBean.mShareBase64NewLink, new PhotoUtils.SaveListener() {
                @Override
                public void onSuccess(File file) {
                    ToastUtil.toast(LibConfig.getContext(),"图片已保存至相册");
                }

                @Override
                public void onFailed() {
                    ToastUtil.toast(LibConfig.getContext(),"保存失败");
                }
            });
        } else {
            ToastUtil.toast(LibConfig.getContext(),"保存失败");
        }

    }

    /**
     * 分享到微信
     */
    private void doShareWeiXin() {
        // A null bean stops here with share_lack_data, but the item listener is still told
        // SHARE_WEIXIN afterwards.
        if (mShareBean == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }
        // The source is chosen in this order: a local image path shares a picture, else a Bitmap
        // thumbnail, else the image URL. The last argument is false here and true in
        // doShareFriendCircle. Example: a bean from the (title, desc, webUrl, Bitmap) constructor
        // has no image path, so the Bitmap overload runs.
        if (mShareBean.mShareImgPath != null) {
            WeiXinShareUtil.shareImgToWechat(mContext, mShareBean.mShareImgPath, false);
        } else {
            if (mShareBean.mBitmap != null) {
                WeiXinShareUtil.shareWebpageToWechat(mContext, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mBitmap, mShareBean.miniProgramKey, mShareBean.miniProgramPath, false);
            } else {
                WeiXinShareUtil.shareWebpageToWechat(mContext, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mImageUrl, mShareBean.miniProgramKey, mShareBean.miniProgramPath, false);
            }
        }
    }

    /**
     * Empty hook, called with the outcome after IM, SMS, copy-link and browser shares. The WeChat,
     * QQ and save-image paths don't call it.
     */
    public void onShareComplete(ShareEvent event) {
    }


    /**
     * 分享到IM
     */
    private void doShareLink() {
        // The external listener takes over only when it is set and mSupportShareLink is true.
        // Otherwise the link is sent as an IM URL card built from the bean.
        if (mShareLinkListener != null && mSupportShareLink) {
            mShareLinkListener.shareToLink();
        } else {
            if (mShareBean == null) {
                ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
                return;
            }
            // The card copies the title, description, cover image URL and page URL; mBitmap and
            // mShareImgPath are not used.
            IMHandler.UrlCardBean urlCard = new IMHandler.UrlCardBean();
            urlCard.title = mShareBean.mTitle;
            urlCard.content = mShareBean.mDesc;
            urlCard.coverUrl = mShareBean.mImageUrl;
            urlCard.url = mShareBean.mWebUrl;
            // The card is passed as JSON text from JsonTools.toJson, together with the fixed code
            // 99.
            IMHandler.goToChooseChatUserActivity(99, JsonTools.toJson(urlCard));
            // Success is reported as soon as the chat chooser is requested, not when a message is
            // sent.
            onShareComplete(new ShareEvent(ShareEvent.SHARE_LINK, true));
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void doShareFriendCircle() {
        // Checked first because both branches below read the bean.
        if (mShareBean == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }
        //分享到朋友圈： 走新分享
       if (!TextUtils.isEmpty(mShareBean.mShareBase64NewLink)) {
            // For moments the base64 poster comes first. It is written to a file, and the share
            // happens in onSuccess using that file's path. A failed save ends with no toast and no
            // share.
            PhotoUtils.saveImageFromBase64(mContext, mShareBean.mShareBase64NewLink, new PhotoUtils.SaveListener() {
                @Override
                public void onSuccess(File file) {
                    WeiXinShareUtil.shareImgToWechat(mContext, file.getPath(), true);
                }

                @Override
                public void onFailed() {

                }
            });
        } else {
            // Without a poster, the order matches doShareWeiXin: image path, then Bitmap, then
            // image URL. The mini-program fields are not passed on this path.
            if (mShareBean.mShareImgPath != null) {
                WeiXinShareUtil.shareImgToWechat(mContext, mShareBean.mShareImgPath, true);
            } else {
                if (mShareBean.mBitmap != null) {
                    WeiXinShareUtil.shareWebpageToWechat(mContext, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mBitmap, true);
                } else {
                    WeiXinShareUtil.shareWebpageToWechat(mContext, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mImageUrl, true);
                }
            }
        }


    }

    /**
     * 分享到QQ空间
     */
    private void doShareQzone() {
        if (mShareBean == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }

        // Shares the local image when a path is set, otherwise a link card from the title,
        // description, URL and image URL. mBitmap and the base64 poster are ignored.
        if (mShareBean.mShareImgPath != null) {
            ShareQQHandlerActivity.shareToQzone(mContext, mShareBean.mShareImgPath);
        } else {
            ShareQQHandlerActivity.shareToQzone(mContext, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl, mShareBean.mImageUrl);
        }
    }

    /**
     * 分享到QQ
     */
    private void doShareQQ() {
        if (mShareBean == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }

        // Makes the same choice as doShareQzone, but sends to a QQ chat.
        if (mShareBean.mShareImgPath != null) {
            ShareQQHandlerActivity.shareToQQ(mContext, mShareBean.mShareImgPath);
        } else {
            ShareQQHandlerActivity.shareToQQ(mContext, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl, mShareBean.mImageUrl);
        }
    }


    /**
     * 使用系统短信分享
     */
    private void doShareSms() {
        // SMS reads only mSmsBean, so it works without mShareBean.
        if (mSmsBean == null) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }
        try {
            Intent intent;
            // With no phone number, the generic SMS app view opens. With one, an smsto: URI
            // addresses that recipient.
            if (TextUtils.isEmpty(mSmsBean.mPhone)) {
                intent = new Intent(Intent.ACTION_VIEW);
                // Only the view intent takes the SMS type: setType would clear the smsto data of
                // the SENDTO intent below.
                intent.setType("vnd.android-dir/mms-sms");
            } else {
                // The smsto: URI is built from the trimmed phone number and given to ACTION_SENDTO
                // as its data.
                Uri smsToUri = Uri.parse("smsto:" + StringUtil.trim(mSmsBean.mPhone));
                intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            }
            // The body goes in the sms_body extra on either intent.
            intent.putExtra("sms_body", StringUtil.trim(mSmsBean.mSmsString));
            // setFlags replaces any earlier flags, so NEW_TASK ends up as the only flag on the
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            onShareComplete(new ShareEvent(ShareEvent.SHARE_SMS, true));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(LibConfig.getContext(), R.string.no_sms_service);
            onShareComplete(new ShareEvent(ShareEvent.SHARE_SMS, false));
        }
    }

    /**
     * 复制链接
     */
    private void doCopyLink() {
        // A missing bean or an empty URL does nothing: no toast and no event, though the item
        // listener still receives SHARE_COPY_LINK.
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.mWebUrl)) {
            ClipboardManager clipboard = (ClipboardManager) LibConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the page URL is copied, as plain text with the label "text".
            ClipData clip = ClipData.newPlainText("text", mShareBean.mWebUrl);
            clipboard.setPrimaryClip(clip);
            ToastUtil.toast(LibConfig.getContext(), R.string.save_to_clipbroad_success);
            onShareComplete(new ShareEvent(ShareEvent.SHARE_COPY_LINK, true));
        }
    }

    /**
     * 浏览器打开
     */
    private void doShareBrowser() {
        // Missing data and a malformed URL get different toasts: share_lack_data here,
        // share_url_error below.
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.mWebUrl)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_lack_data);
            return;
        }
        // Example: "abc def" contains a space, fails the WEB_URL match and toasts share_url_error,
        // while a well-formed https address passes and is opened with ACTION_VIEW.
        if (isValidUrl(mShareBean.mWebUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mShareBean.mWebUrl));
            mContext.startActivity(intent);
            onShareComplete(new ShareEvent(ShareEvent.SHARE_BROWSER, true));
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.share_url_error);
        }
    }

    private boolean isValidUrl(String url) {
        // The empty check also covers null, which Pattern.matcher cannot take.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // matches() requires the whole string to be a URL, not just to contain one.
            return Patterns.WEB_URL.matcher(url).matches();
        }
    }

    /**
     * 分享对象
     */
    public static final class Builder {
        private View mContentView;
        private Context mContext;
        private ShareToThirdAppBean mShareBean;
        private ShareToSmsBean mSmsBean;
        /**
         * Stays 0 unless setShareChannel is called, and the dialog treats 0 as all channels.
         */
        private int mShareChannel;
        private OnShareLinkListener mShareLinkListener;
        /**
         * Defaults to false, which hides the IM tool item and bypasses mShareLinkListener.
         */
        private boolean mSupportShareLink;
        /**
         * Defaults to false, which selects the default or the poster item list.
         */
        private boolean newHouse;

        private OnShareItemClickListener mShareItemListener;

        public Builder setShareBean(ShareToThirdAppBean shareBean) {
            this.mShareBean = shareBean;
            return this;
        }

        public Builder setSmsBean(ShareToSmsBean smsBean) {
            this.mSmsBean = smsBean;
            return this;
        }

        /**
         * The context goes to BaseDialog and is also used to launch the WeChat, QQ and browser
         * shares.
         */
        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        /**
         * 自定义布局时使用
         */
        public Builder setContentView(View contentView) {
            // The view must contain share_item_list and tool_item_list RecyclerViews, since
            // onCreate looks both up by id.
            mContentView = contentView;
            return this;
        }

        /**
         * 设置要分享的渠道
         *
         * @param shareChannel 组合值
         * @see {@link ShareChannels}
         */
        public Builder setShareChannel(int shareChannel) {
            // Example: CHANNEL_WX | CHANNEL_SMS = 0x81. On the default path this shows WeChat in
            // the share row and, when the bean has no image path, SMS in the tool row.
            mShareChannel = shareChannel;
            return this;
        }

        public Builder setSupportShareLink(boolean supportShareLink) {
            mSupportShareLink = supportShareLink;
            return this;
        }

        /**
         * true selects addCusItemList whether or not CHANNEL_POSTER is set.
         */
        public Builder setNewHouse(boolean newHouse) {
            this.newHouse = newHouse;
            return this;
        }


        /**
         * Each call creates a new dialog from the current settings, and its item lists are built
         * at this point, not when the dialog is shown.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }

        public Builder setShareLinkListener(OnShareLinkListener linkListener) {
            mShareLinkListener = linkListener;
            return this;
        }

        /**
         * 单击item分享监听
         */
        public Builder setShareItemClickListener(OnShareItemClickListener listener) {
            // The listener receives the ShareEvent type of every tapped item, or -1 for an unknown
            // one.
            mShareItemListener = listener;
            return this;
        }
    }

    /**
     * Which fields are set decides the path taken. mShareImgPath selects image sharing, mBitmap or
     * mImageUrl gives the thumbnail for link sharing, and mShareBase64NewLink is the poster used
     * by moments and save-image.
     */
    public static class ShareToThirdAppBean {

        public String cardID;
        public int isRecommend;
        public String channel;

        public ShareToThirdAppBean() {
        }

        /**
         * An image-only bean: the WeChat and QQ methods send this file path, and the default list
         * drops the copy, SMS and browser tools.
         */
        public ShareToThirdAppBean(String shareImgPath) {
            mShareImgPath = shareImgPath;
        }

        /**
         * Sets only the mini-program fields, which doShareWeiXin passes on; title and URL stay
         * null.
         */
        public ShareToThirdAppBean(String miniProgramKey, String miniProgramPath) {
            this.miniProgramKey = miniProgramKey;
            this.miniProgramPath = miniProgramPath;
        }

        /**
         * Delegates with a null mini-program key and path; the image is a URL, so mBitmap stays
         * null.
         */
        public ShareToThirdAppBean(String title, String desc, String webUrl, String imageUrl) {
            this(title, desc, webUrl, imageUrl, null, null);

        }

        /**
         * Bitmap variant: mImageUrl stays null, and the WeChat methods use the Bitmap before the
         * URL.
         */
        public ShareToThirdAppBean(String title, String desc, String webUrl, Bitmap bitmap) {
            this(title, desc, webUrl, bitmap, null, null);
        }

        public ShareToThirdAppBean(String title, String desc, String webUrl, Bitmap bitmap, String miniProgramKey, String miniProgramPath) {
            mTitle = title;
            mDesc = desc;
            mBitmap = bitmap;
            mWebUrl = webUrl;
            this.miniProgramKey = miniProgramKey;
            this.miniProgramPath = miniProgramPath;
        }

        public ShareToThirdAppBean(String title, String desc, String webUrl, String imageUrl, String miniProgramKey, String miniProgramPath) {
            mTitle = title;
            mDesc = desc;
            mImageUrl = imageUrl;
            mWebUrl = webUrl;
            this.miniProgramKey = miniProgramKey;
            this.miniProgramPath = miniProgramPath;
        }

        public String mTitle;
        public String mDesc;
        public String mImageUrl;
        public Bitmap mBitmap;
        public String mWebUrl;
        /**
         * When non-null, the WeChat and QQ methods share this file instead of a link.
         */
        public String mShareImgPath;

        public String miniProgramKey;
        public String miniProgramPath;
        /**
         * 是否是只分享h5朋友圈 新海报消息
         */
        public boolean isCircleH5Poster;

        /**
         * newlink层生成的海报二维码 转化成 base64
         */
        public String mShareBase64NewLink;

        /**
         * Poster meant for WeChat only (house-dynamic share); the dialog shares mShareBase64NewLink.
         */
        public String mShareBase64NewLinkOnlyForWeChat;
    }

    /**
     * Message for the system SMS app. mPhone is optional; when it is empty, no recipient is set.
     */
    public static class ShareToSmsBean {
        public String mPhone;
        public String mSmsString;

        public ShareToSmsBean() {
        }

        public ShareToSmsBean(String sms) {
            mSmsString = sms;
        }

        public ShareToSmsBean(String sms, String phone) {
            mSmsString = sms;
            mPhone = phone;
        }
    }

    /**
     * One tile in a row: a ShareEvent code plus the resource ids of its label string and icon
     * drawable.
     */
    private class ItemInfo {
        ItemInfo(int shareType, int stringRes, int drawableRes) {
            mShareType = shareType;
            mStringRes = stringRes;
            mDrawableRes = drawableRes;
        }

        int mShareType;
        int mStringRes;
        int mDrawableRes;
    }

    public interface OnLinkShareClickListener {
        void onLinkShare();
    }

    /**
     * Used only when the Builder set both this listener and supportShareLink to true.
     */
    public interface OnShareLinkListener {
        /**
         * 分享到IM
         */
        void shareToLink();
    }

    /**
     * Called after the chosen action has run and before the dialog is dismissed.
     */
    public interface OnShareItemClickListener {
        void itemClick(int shareType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ItemInfo data);
    }

    /**
     * Binds ItemInfo tiles from share_item_layout and forwards taps. It keeps the list reference
     * it was given, not a copy.
     */
    static class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareViewHolder> {

        private final List<ItemInfo> mInfoList;
        private final OnItemClickListener mListener;

        ShareItemAdapter(List<ItemInfo> infoList, OnItemClickListener listener) {
            mInfoList = infoList;
            mListener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.share_item_layout, parent, false);
            return new ShareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShareViewHolder holder, int position) {
            ItemInfo info = mInfoList.get(position);
            holder.mTextView.setText(info.mStringRes);
            holder.mImageView.setImageResource(info.mDrawableRes);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the item it
                    // currently shows rather than the one it was first bound to.
                    int pos = holder.getAdapterPosition();
                    mListener.onItemClick(v, pos, mInfoList.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        /**
         * Looks up the label and icon views once per holder, so binding only has to set their
         * content.
         */
        class ShareViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            ImageView mImageView;

            ShareViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.textview);
                mImageView = (ImageView) itemView.findViewById(R.id.image);
            }
        }
    }
}
