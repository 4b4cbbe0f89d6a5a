/*
 * Serializable record of a new-house private customer. It holds contact phones, a backup contact,
 * demand, a maintenance reminder, agent status, trace and timing fields, plus the locally kept
 * selected flag.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewHousePrivateCustomerBean implements Serializable {
    private static final long serialVersionUID = -3684970407257091951L;
    public String agentName;
    public boolean disableContact;
    /**
     * Each entry carries its own enabled flag and unable reason; see PhoneWrap.
     */
    public List<PhoneWrap> phoneList;
    public String backupName;
    public String backupPhone;
    /**
     * Starts at 1 on construction, so the backup phone counts as usable unless the source sets it
     * otherwise.
     */
    public int backupPhoneIsEnable=1;  //1表示可跳转，0表示不可跳转
    public NewHouseCustomerDemandInfoVo demandInfo; //需求
    public String name;
    public int sex;
    public MaintenanceInfo remindWord;//{"color": "#FF7800","word": "5天未维护"}
    public String typeLevel;//等级
    public int intention;
    public String agentStatusText;//状态 失效/未报备
    public int agentStatus;
    public NewHouseCustomerTraceInfo traceInfo;
    public String customerId;
    public String[] tags;
    public String entrustDate;//注册日期
    public long entrustTime;
    public long recommendTime;
    public int recommendStatus;
    public String invalidDate;
    public long lastMaintainTime;
    public int leftTempUnfollowDay;//距离临时停止关注天数（未联系天数）
    public boolean isInvalid;
    public String invalidReason;
    public String fromRealAgentName;
    public boolean isNew;

    public int selected; //是否选中，用于命令模式下，1为选中，0为未选中，本地维护字段
    public int remindDays;
    public int notMaintainDay; //用户未联系天数
}
