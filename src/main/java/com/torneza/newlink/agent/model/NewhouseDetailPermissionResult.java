/*
 * Result of a new-house detail permission check: a flag and a message.
 */
package com.torneza.newlink.agent.model;

/**
 * 楼盘详情权限
 */
public class NewhouseDetailPermissionResult {

    public String message;
    public boolean permission;
}
