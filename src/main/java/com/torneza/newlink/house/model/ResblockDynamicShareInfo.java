/*
 * Share payload for a project's dynamic item: the item's id, type and title, the project id and
 * names, and the image and link used when sharing.
 */
package com.torneza.newlink.house.model;

/**
 * desc 资讯 分享实体 <br/>
 */
public class ResblockDynamicShareInfo {

    /**
     * 动态内容。便于内容提取
     */
    public String dynamicTitle;

    public String dynamicId;

    /**
     * 动态类型
     */
    public String dynamicType;


    /**
     * 楼盘ID
     */
    public String projectId;

    /**
     * 分享的图片
     */
    public String imageUrl;

    /**
     * 分享的链接地址
     */
    public String DMUrl;

    public String resblockName;

    public String districtName;
}
