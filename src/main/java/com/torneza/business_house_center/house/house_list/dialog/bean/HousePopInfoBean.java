/*
 * Public-field data holder for the home popup; HouseOneAttentionPresenter shows its dialog only
 * when isShow is true.
 */
package com.torneza.business_house_center.house.house_list.dialog.bean;

import java.util.Map;

public class HousePopInfoBean {
    public String buttonText;
    public String imageUrl;
    public String jumpUrl;
    public String subTitle;
    public boolean isShow;
    public Map<String, String> digInfo;
}
