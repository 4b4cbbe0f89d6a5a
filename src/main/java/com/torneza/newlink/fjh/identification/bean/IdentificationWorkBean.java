/*
 * Carries the action id and project ids that decide where identification is shown.
 */
package com.torneza.newlink.fjh.identification.bean;

import java.util.List;

public class IdentificationWorkBean {

    // 是否展示实名认证的动作id
    public String actionId;
    // 展示实名认证的项目id信息
    public List<String> projectIds;
}
