/*
 * Request body for following a project, naming the project id and a numeric house type.
 */
package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * 关注楼盘上传参数
 */
public class NewHouseDetailGuanZhuRequest implements Serializable {
    private static final long serialVersionUID = -4689627343584324286L;

    /**
     * The empty constructor leaves projectId null and type 0, to be assigned later.
     */
    public NewHouseDetailGuanZhuRequest() {

    }

    /**
     * Sets both fields directly from the arguments, without validating them.
     */
    public NewHouseDetailGuanZhuRequest(String projectId,int type) {
        this.projectId = projectId;
        this.type = type;

    }

    /**
     * 楼盘 id
     */
    public String projectId;
    
    
    /**
     * 1表示新房，2表示二手房，3租房，4商铺
     */
    public int type;


}
