/*
 * Holds the poster data for one project: its name, tags, average and total price, property type,
 * image URLs and QR code URL. HouseSharePosterTransActivity receives it in the poster info
 * response and draws it onto the share poster.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter;

import java.util.List;

public class SharePosterInfo {
    /**
     * 项目名称
     */
    public String resblock_name;

    /**
     * 项目标签
     */
    public List<String> tags;

    /**
     * 均价
     */
    public String avg_price;

    /**
     * 总价
     */
    public String total_price;

    /**
     * 物业类型
     */
    public String property_type;

    /**
     * 图片信息
     */
    public List<String> images;

    /**
     * 二维码url
     */
    public String qrcode_url;

    public String project_id;
}
