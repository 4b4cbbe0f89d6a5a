/*
 * Holds the share id string returned for a share request.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

public class ShareIdBeanInfo {

    /**
     * 分享id
     */
    public String share_id;
}
