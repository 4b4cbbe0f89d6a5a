package com.torneza.newlink.work.model;

import java.io.Serializable;

/**
 * Report request body; keys are snake_case so they match the request fields, and build_type is "1"
 * for new and "2" for renewal.
 */
public class FjhReportRequestInfo implements Serializable {
    public String phone; //电话
    public String customer_id; //客户id
    public String customer_name; //客户姓名
    public String agent_id; //经纪人id
    public String project_id; //推荐项目id
    public String build_type; // 报备类型 1新增 2续期
    public long arrive_time; // 报备时间ms时间戳
    public String remark; //备注
    public String channel_id; //渠道id
    /**
     * Several cooperating agents go in one string, ucids joined by commas, for example "101,102".
     */
    public String cooperation_ids; //合作经纪人ucid ,分隔
    public String visit_agent_name; //带看经纪人
    public String visit_agent_contact; //带看经纪人电话
    public String resblock_id; // 小区id
    public String idcard_num; // 身份证号
    public String sex; // 性别
}
