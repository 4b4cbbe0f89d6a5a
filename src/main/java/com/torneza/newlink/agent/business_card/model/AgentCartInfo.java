/*
 * Plain data holder for an agent's business card. The top-level fields carry a QR code value, a
 * customer total and a service score as strings, and a nested object groups the agent's basic
 * profile fields.
 */
package com.torneza.newlink.agent.business_card.model;

public class AgentCartInfo {

    public BasicInfoInfo basic_info;
    public String qr_code;
    public String total_customer;
    public String user_satisfy_score;//客户服务评分

    public static class BasicInfoInfo {

        public String entry_date_text;
        public String half_body_photo_url;
        public String company_code;
        public String company_name;
        public String agent_id;
        public String sex;
        public String avatar_full_url;
        public String graduate_school_text;
        public String mobile;
        public int status;
        public String position_code;
        public String home_country_text;
        public String avatar;
        public long entry_date;
        public String name;

    }
}
