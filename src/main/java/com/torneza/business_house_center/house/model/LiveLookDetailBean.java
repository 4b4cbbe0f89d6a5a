/*
 * Carries one live house-viewing order in full: the customer, consultant, project and live room
 * ids, the resblock and room being shown, payment and tab display flags kept as 0/1 ints, and a
 * list of registration results. It is a plain holder with public fields and no behaviour, and
 * RoomDetail and RegisterStatus hold the nested room data and the per-phone result data.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户看房详情bean
 */
public class LiveLookDetailBean implements Serializable {


    public String orderId;

    public String liveDetail;//直播看房时间
    public String liveRoomId;//直播房间id
    public String customerId;//客户id
    public String customerName;//客户名称
    public String customerPhone;//客户电话
    public String customerUcId;//客户唯一id
    public String consultantId;//置业顾问id
    public String consultantName;//置业顾问名称
    public String projectId;//楼盘id
    public NewhousesItem resblockDetail;
    public RoomDetail roomDetail;

    public int isPayReserve;//预约是否需要支付 0: 不需要, 1:需要
    public int status;//订单状态
    public String statusText;//订单状态文字描述


    public int isPay;//看房是否需要支付 0: 不需要, 1:需要
    public int payShowTab;
    public int orderShowTab;//订单tab， 1代表展示，0代表不展示
    public int liveCancelShowTab;
    public int liveVisitShowTab;
    public String startTime;
    public String orderTypeDesc;
    public String dealStatusText;
    public List<RegisterStatus> registerStatusList;


    /**
     * Non-static inner class, so creating one in Java needs an enclosing LiveLookDetailBean
     * instance.
     */
    public class RoomDetail implements Serializable {
        public String anchorName;//主播名称
        public String anchroPhoto;//主播头像
        public String startTime;//直播间开播时间
        public String title;
    }

    public static class RegisterStatus implements Serializable {
        public int registerStatus;//传播结果状态
        public String registerStatusTxt;//传播结果状态文字描述
        public String phone;//客户电话
    }
}
