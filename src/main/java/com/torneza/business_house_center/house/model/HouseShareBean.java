/*
 * Share content for a house: title, images, agent profile link and mini program data. Gson fills
 * dMUrl from either "dMUrl" or "dmUrl".
 */
package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.model.bean.WXProgram;

import java.io.Serializable;

public class HouseShareBean implements Serializable {
    public String title;
    public String imageUrl;//活动图片,用于非微信环境
    public String posterUrl;//分享海报，用于微信小程序分享
    @SerializedName(value = "dMUrl", alternate = "dmUrl")
    public String dMUrl;//经纪人档案，用于微信小程序分享
    public WXProgram wxProgram; //用于微信小程序分享
}
