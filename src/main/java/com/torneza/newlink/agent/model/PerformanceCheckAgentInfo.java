/*
 * Result of the pre-declaration permission check: a permission flag with a message.
 */
package com.torneza.newlink.agent.model;

/**
 * 报单前，经纪人是否有报单权限
 *
 */
public class PerformanceCheckAgentInfo {


    /**
     * message :
     * permission : true
     */

    public String message;
    public boolean permission;
}
