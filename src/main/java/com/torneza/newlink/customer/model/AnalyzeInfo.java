/*
 * Carries a customer analysis result: an activation level with its text, a detail-permission flag,
 * preferred business circles, a help rule, a trace record, an alert message and a link.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerTraceInfo;
import com.torneza.newlink.shangji.model.TuokeHeadInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 客户分析，包括偏好与行为分析
 */
public class AnalyzeInfo implements Serializable {

    public String url;
    public String activationLevel;
    public String activationText;
    public boolean detailPermission;
    public List<PreferBizCircle> preferBizCircleList;
    public TuokeHeadInfo.RuleInfo helpInfo;
    public NewHouseCustomerTraceInfo traceInfo;
    public String alertMessage;

    private static final long serialVersionUID = 7896764079849501411L;

}
