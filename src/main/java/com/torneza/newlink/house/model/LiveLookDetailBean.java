/*
 * Holds the detail of one live-room session. It carries ids for the project, room, customer, order
 * and consultant, a RoomDetail header and the project as a NewhousesItem. It also holds status
 * codes with their texts, several int flags, and a list of RegisterStatus entries, each carrying a
 * phone.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class LiveLookDetailBean implements Serializable{


    public String projectId;
    public String liveRoomId;
    public RoomDetail roomDetail;
    public NewhousesItem resblockDetail;
    public int status;
    public String statusText;
    public String startTime;
    public String customerId;
    public String orderId;
    public String orderTypeDesc;
    public int payShowTab;
    public int orderShowTab;
    public int liveCancelShowTab;
    public int liveVisitShowTab;
    public String customerName;
    public String dealStatusText;
    public String customerUcId;
    public String consultantId;
    public String consultantName;
    public int isPayReserve;
    public int isPay;
    public String liveDetail;
    public List<RegisterStatus> registerStatusList;

    /**
     * RoomDetail is a non-static inner class, so creating one in code needs an enclosing
     * LiveLookDetailBean, and Java-serializing it also writes that enclosing instance.
     */
    public class RoomDetail implements Serializable{

        public String title;
        public String startTime;
        public String anchorName;
        public String anchroPhoto;
    }

    public static class RegisterStatus implements Serializable{

        public int registerStatus;
        public String phone;
        public String registerStatusTxt;

    }

}
