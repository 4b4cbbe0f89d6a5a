/*
 * Holds WeChat sharing data: mini-program blocks for WeWork and WeChat, an image URL, an icon URL,
 * and the share title and description.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.model.bean.WXProgram;
import com.torneza.newlink.libcore.model.bean.WeWorkProgram;

public class ShareWxInfoBean {

    /**
     * Gson accepts both the camelCase and the snake_case key for each annotated field, and DMUrl
     * also reads icon_url. shareTitle and shareDesc carry no annotation, so they match by field
     * name only.
     */
    @SerializedName(value = "weWorkProgram",alternate = {"we_work_program"})
    public WeWorkProgram weWorkProgram;

    @SerializedName(value = "wxProgram",alternate = {"wx_program"})
    public WXProgram wxProgram;

    @SerializedName(value = "DMUrl",alternate = {"DM_url", "icon_url"})
    public String DMUrl;

    /**
     * wx小程序分享的图片
     */
    @SerializedName(value = "imageUrl",alternate = {"image_url"})
    public String imageUrl;
    /**
     * 分享的 title
     */
    public String shareTitle;

    /**
     * 分享的 desc
     */
    public String shareDesc;


}
