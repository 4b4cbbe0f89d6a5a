/*
 * Constant-only interface of integer message-type codes, grouped as media messages with negative
 * codes, unknown (0), cards, emoticons and status messages, plus the bounds of a status-message
 * range.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

/**
 * 消息类型
 */
public interface MsgItemType extends Serializable {

    /**
     * The range 800 to 999 contains withdraw (802) and assistant notice (804); auto reply (105)
     * lies outside it.
     */
    int MIN_STATUS_MESSAGE_VALUE = 800;

    int MAX_STATUS_MESSAGE_VALUE = 999;

    //用户消息
    int MESSAGE_TEXT = -1;
    int MESSAGE_IMG = -2;
    int MESSAGE_AUDIO = -3;
    int MESSAGE_VIDEO = -4;
    int MESSAGE_LOCATION = -5;
    int MESSAGE_FILE = -6;
    int MESSAGE_DELIVERED = 100;
    int MESSAGE_READED = 101;

    //未知类型
    int MESSAGE_UNKNOWN = 0;

    //通用卡片
    int MESSAGE_UNIVERSAL_CARD = 330;
    int MESSAGE_PUBLIC_EYE_PUBLIC_CARD = 310;
    int MESSAGE_PUBLIC_EYE_SECRET_CARD = 320;
    int MESSAGE_PUBLIC_EYE_IMAGE_SET = 211;

    int MESSAGE_URL_CARD = 99;

    // 内容卡片
    int MESSAGE_SECOND_HAND_HOUSE = 1; // 公共卡片
    int MESSAGE_SECOND_HAND_HOUSE_ONLINE_DAIKAN = 2; // 有客户昵称和liveId公共卡片

    int MESSAGE_SCHEDULE_CARD = 5; //日程卡片
    int MESSAGE_NEW_HOUSE = 6; //新房卡片
    int MESSAGE_COMMUNITY_CARD = 7; //小区卡片
    int MESSAGE_BUSINESS_FUNCTION = 8; //播报卡片

    //表情包类型
    int MESSAGE_EMOTICON_GIF = 109; //Gif动图

    //状态消息
    int MESSAGE_WITHDRAW = 802;  // 撤回消息
    int MESSAGE_AUTO_REPLY = 105; //自动回复消息
    int MESSAGE_SMART_ASSISTANT_NOTICE = 804; // 助理消息

    int MESSAGE_REPORT = 331; // 报备状态变更卡片的id
    int MESSAGE_NEW_UNIVERSAL_CARD = 331;


    //客户卡片
    int MESSAGE_CYDETEC_CRM = 600;
}
