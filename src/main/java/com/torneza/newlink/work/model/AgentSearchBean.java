/*
 * Plain data holder for an agent search entry: name, mobile number and uc_id.
 */
package com.torneza.newlink.work.model;

public class AgentSearchBean {
    public String name;
    public String mobile;
    public String uc_id;

}
