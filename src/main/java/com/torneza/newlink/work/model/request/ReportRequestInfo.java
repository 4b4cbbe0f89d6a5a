package com.torneza.newlink.work.model.request;

import java.io.Serializable;

/**
 * Report request without the visit-agent, name and sex fields that FjhReportRequestInfo has.
 */
public class ReportRequestInfo implements Serializable {
    public String customer_id; //客户id
    public String phone; //电话
    public String project_id;//推荐项目id
    public String build_type;//报备类型
    public long arrive_time;//报备时间ms时间戳
    public String remark; //备注
    public String channel_id; //渠道id
    /**
     * Several cooperating agent ucids go in one comma-separated string.
     */
    public String cooperation_ids; //合作经纪人ucid ,分隔
    public String resblock_id;// 小区id
    public String idcard_num;// 身份证号
}
