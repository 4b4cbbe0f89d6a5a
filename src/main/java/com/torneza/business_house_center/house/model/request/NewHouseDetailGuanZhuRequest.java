/*
 * Serializable pair of projectId and type, built empty or with both values; the no-argument
 * constructor leaves type at 0, which is outside the two values its comment lists.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class NewHouseDetailGuanZhuRequest implements Serializable {

    private static final long serialVersionUID = -4689627343584324286L;

    public  NewHouseDetailGuanZhuRequest(){}

    public  NewHouseDetailGuanZhuRequest(String  projectId, int type) {
        this.projectId = projectId;
        this.type = type;
    }

    public String projectId;

    /**
     * 1为未关注  2为关注
     */
    public int type;

}
