/*
 * Carries the project name, title, share source, share channel and agent id as public string
 * fields of a share request.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

public class ShareIdReq {

    /**
     * 项目名称
     */
    public String project_name;

    /**
     * 标题
     */
    public String title;

    /**
     * 分享来源
     */
    public String share_source;

    /**
     * 分享渠道
     */
    public String share_channel;

    /**
     * 经纪人ucid
     */
    public String agent_ucid;

}
