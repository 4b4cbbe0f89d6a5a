package com.torneza.newlink.work.model;

/**
 * Customer-pool entry for an agent; the status comment lists 0 to 3, and type marks the first
 * entry into the home page.
 */
public class AgentCustomerBean {
    public String name;
    public String phone;
    public String customer_id;
    public int status;//客户池状态 0-无客户 1-常见私海 2-私海已分配 3-公海成员
    public int type;//首页首次进入判断
}
