/*
 * Holds the full detail of one customer in public fields that other code fills and reads directly.
 * It covers base info, demands, reports, remarks, registration records, follow records by this
 * agent and others, and display switches and times.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerDetailVo implements Serializable {

    /**
     * Fixes the serialized version, so Java serialization does not derive one from the class
     * shape.
     */
    private static final long serialVersionUID = 8131029484021133371L;

    public int unfollow;//未跟踪字段
    public String reason;
    public CustomerBaseInfo baseInfo;
    public List<CustomerDemandInfo> demandInfo;
    public PropertyReportInfo homeReport;
    public CustomDetailRemarkListVo remark;
    //留电信息
    public List<ReportRecordBean> registerList;
    public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;
    public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;

    public Reservation reservation;
    public GuideOrderInfo localGuideOrderInfo;
    public String localGuideButton;

    public boolean graySwitch;
    public WXProgramBean wxProgram;

    public int registerEnabled;
    public AnalyzeInfo analyzeInfo;
    public CustomRecommendResblockInfo recommendResblockInfo;
    public String scheme;

    public String integrityRate;

    public int inPoolDay;
    public long lastMaintainTime;
    public long entrustTime;

    /**
     * Non-static, so each Reservation keeps a reference to the detail object it was created in.
     */
    public class Reservation implements Serializable {
        public String showButton;
        public String buttonUrl;
    }
}
