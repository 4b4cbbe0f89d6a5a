/*
 * Parameters for fetching share data for a project's dynamic item, identified by the project id
 * and the dynamic id.
 */
package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 资讯详情 分享请求参数 <br/>
 */
public class NewHouseResblockShareRequest implements Serializable {

    private static final long serialVersionUID = -6171562476630072645L;

    /**
     * 楼盘ID
     */
    public String projectId;

    /**
     * 专属资讯ID
     */
    public String dynamicId;
}
