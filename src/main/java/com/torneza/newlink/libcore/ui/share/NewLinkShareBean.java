/*
 * Adds newlink-layer share fields to BaseShareEntity: a flag that defaults to true, a base64
 * poster image, a message type, message text and a list of channel names.
 */
package com.torneza.newlink.libcore.ui.share;

import com.cydetec.common.browser.model.BaseShareEntity;

import java.util.List;

public class NewLinkShareBean extends BaseShareEntity {

    /**
     * 是否 均使用newlink层的分享
     */
    public boolean newLink = true;
    /**
     * newlink层生成的海报二维码 转化成 base64
     */
    public String shareBase64NewLink;
    /**
     * 消息类型
     */
    public int msgType;
    /**
     * 分享消息内容
     */
    public String shareLinkContent;
    /**
     * 分享渠道
     */
    public List<String> shareChannel;

    /**
     * Passes all four values to BaseShareEntity; the added fields keep their defaults (newLink
     * true, the others null or 0).
     */
    public NewLinkShareBean(String title, String desc, String webUrl, String imageUrl) {
        super(title, desc, webUrl, imageUrl);
    }

}
