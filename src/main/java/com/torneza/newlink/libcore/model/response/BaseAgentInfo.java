/*
 * Serializable response model that carries one agent's id, name, an int count, achievements and
 * deal status as public fields.
 */
package com.torneza.newlink.libcore.model.response;

import java.io.Serializable;

public class BaseAgentInfo implements Serializable {

    private static final long serialVersionUID = -3896737045146624694L;

    public String agent_id;//经纪人的id
    public String agent_name;//经纪人姓名
    public int main;//--一度人脉

    public String achievements;//成交业绩


    public String turnover_status;//成交状态

}
