/*
 * Serializable per-project visit state holding project and customer identity, channel, cooperating
 * agents, consultants, frame lists, flags and two upload payloads. uploadInfo and qrUploadInfo are
 * created with each bean, so they are non-null until reassigned, while every list field starts
 * null.
 */
package com.torneza.newlink.work.model;

import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.model.QrVisitUploadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordVisitationProjectBean implements Serializable {
    public String projectId;
    public String resblockNickname;
    public String resblockName;
    public String registerId;
    public String customerId;
    public String customerName;
    public String customerPhone;
    public int customerPhoneType;// 1 400转接号码 ,2:私密或虚拟号码（无中间号）
    public boolean isCooperation;
    public ArrayList<NewHouseAgentItem> cooperateAgentList;
    public Channel channel;
    public List<ConsultantBean> consultantList; //晒客资到访区 顾问人员列表
    public String remarks;
    public RecordDetailUploadInfo uploadInfo = new RecordDetailUploadInfo();
    public QrVisitUploadInfo qrUploadInfo = new QrVisitUploadInfo();
    public List<FrameBean> frameList;
    public List<FrameBean> satisfiedFrameList;
    public int selected;
    public String propertyType;
    public boolean isPackup;
    //录入游标 0：未录入 1:已录入
    public int registerValid;
    //是否需要录入凭证 0:不需要。1：需要
    public int attachRequired;
    public int visitType;

    public static class Channel implements Serializable {
        public String id;
        public String name;
    }

    /**
     * Unlike RecordDetailInfo.ConsultantBean, this one has an extra isOpen flag, which defaults to
     * false.
     */
    public static class ConsultantBean implements Serializable {
        public String id;
        public String name;
        public boolean isOpen;
    }

}
