/*
 * Bundles a customer's detail sections into one serializable object: base info, a demand list,
 * analysis, other and own follow-up lists, recommended projects, remark, WXProgramBean and
 * PropertyReportInfo data, plus pool and register status. trans builds a ReportRequestInfo from
 * baseInfo alone, copying the id, the name and a flattened phone list.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新房客户详情数据
 */
public class NewHouseCustomerDetailVo implements Serializable{

    private static final long serialVersionUID = 8131029484021133371L;

	public CustomerBaseInfo baseInfo;
	public List<CustomerDemandInfo> demandInfo;
	public AnalyzeInfo analyzeInfo;
	public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;
	public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;
	public CustomRecommendResblockInfo recommendResblockInfo;
	//客户完整度百分比
	public String integrityRate;
	public long entrustTime;  //入池委托时间
	public long lastMaintainTime; //最后一次维护日期
	// 客户备注信息
	public CustomDetailRemarkListVo remark;
	public WXProgramBean wxProgram;
	public PropertyReportInfo homeReport;

	//是否入池
	public int registerEnabled;
	//提示语
	public String reason;

	public int unfollow;

	public int inPoolDay;

	/**
	 * 转化成推荐一览表对象
	 */
	public ReportRequestInfo trans() {
		// When baseInfo is null, the result is a new ReportRequestInfo with none of these fields
		// assigned.
		ReportRequestInfo reportRequestInfo= new ReportRequestInfo();

		// 基本信息部分
		if (baseInfo != null) {
			reportRequestInfo.customerId = baseInfo.customerId;
			reportRequestInfo.name = baseInfo.name;
			// The list is created only when there is at least one main phone or a non-empty back
			// person phone; otherwise phones keeps ReportRequestInfo's own default. Main phones
			// come first in list order, then the back person phone: phones [A, B] plus back phone
			// C give [A, B, C].
			if ((baseInfo.phone != null && baseInfo.phone.size() > 0) || StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
				reportRequestInfo.phones = new ArrayList<>();
				// Checked again because the outer condition may have passed through
				// backPersonPhone alone, with phone still null.
				if (baseInfo.phone != null) {
					for (PhoneWrap ph: baseInfo.phone) {
						reportRequestInfo.phones.add(ph.phone);
					}
				}
				if (StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
					reportRequestInfo.phones.add(baseInfo.backPersonPhone);
				}
			}
		}

		return reportRequestInfo;
	}

}
