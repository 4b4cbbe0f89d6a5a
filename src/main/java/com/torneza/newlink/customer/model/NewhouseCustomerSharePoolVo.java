/*
 * Holds a customer's share-pool detail and turns it into a report request through trans. trans
 * reads only baseInfo, taking its customer id, name and phones; it ignores every other field.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewhouseCustomerSharePoolVo {

    private static final long serialVersionUID = 8131029484021133371L;

    public int unfollow;
    public String reason;
    public CustomerBaseInfo baseInfo;
    public List<CustomerDemandInfo> demandInfo;

    public CustomDetailRemarkListVo remark;
    public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;

    public int registerEnabled;

    public SharePoolRecommendResblockInfo recommendResblockInfo;//for sp


    public String integrityRate;

    public int inPoolDay;

    public int backPersonSex;

    public List<NewHouseCustomerDemandInfoVo> demandInfoList;

    public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;

    /**
     * Builds a new request on each call; when baseInfo is null, the request comes back with
     * nothing set.
     */
    public ReportCustomerRequestInfo trans() {
        ReportCustomerRequestInfo reportCustomerRequestInfo = new ReportCustomerRequestInfo();
        if (baseInfo != null) {
            reportCustomerRequestInfo.customerId = baseInfo.customerId;
            reportCustomerRequestInfo.name = baseInfo.name;
            // Creates the phones list only when at least one phone source exists, so with no phone
            // entries and an empty backPersonPhone the list is never assigned.
            if ((baseInfo.phone != null && baseInfo.phone.size() > 0) || StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                reportCustomerRequestInfo.phones = new ArrayList<>();
                // Checked again because the outer test also passes when only backPersonPhone is
                // present.
                if (baseInfo.phone != null) {
                    for (PhoneWrap phoneWrap : baseInfo.phone) {
                        reportCustomerRequestInfo.phones.add(phoneWrap.phone);
                    }
                }
                // The backup number goes last: entries A and B with backPersonPhone C give [A, B,
                // C]. Nothing removes duplicates, so a C equal to A gives [A, B, A].
                if (StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                    reportCustomerRequestInfo.phones.add(baseInfo.backPersonPhone);
                }
            }
        }

        return reportCustomerRequestInfo;

    }
}
