/*
 * Reply of the dispatch pause confirmation call: a numeric status plus a message.
 */
package com.torneza.newlink.agent.receive_order.model;

public class AgentDispatchCheckBean {

    public int status;
    public String msg;
}
