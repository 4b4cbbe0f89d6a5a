package com.torneza.newlink.libcore.ui.share;

import java.io.Serializable;

/**
 * Channel bit flags that are OR-ed together and passed to ShareDialog.Builder.setShareChannel.
 */
public class ShareChannels implements Serializable {

   public static final int CHANNEL_WX = 0x1;  //微信好友
   public static final int CHANNEL_WX_FRIEND = 0x02;  //微信朋友圈
   public static final int CHANNEL_QQ = 0x04;   //qq
   public static final int CHANNEL_QZONE = 0x08;  //qq空间
   public static final int CHANNEL_LINK = 0x20;  //分享到IM
   public static final int CHANNEL_COPY_LINK = 0x40;  //复制链接
   public static final int CHANNEL_SMS = 0x80;  //分享短信
   public static final int CHANNEL_BROWSER = 0x100; //在浏览器打开
   public static final int CHANNEL_SAVE_IMG = 0x200; //保存图片
   /**
    * A single bit of its own, so it does not overlap any other channel.
    */
   public static final int CHANNEL_POSTER = 0x400; //海报
}
