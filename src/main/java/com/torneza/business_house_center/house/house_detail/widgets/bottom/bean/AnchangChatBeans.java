/*
 * Models a titled chat panel made of ChatOutBean groups, with display style, source page and
 * project id. The static MAXCOUNT is the fallback row limit that ChatOutBean.maxCount reads, so
 * initMaxCount must run before groups are trimmed.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

import java.util.List;

public class AnchangChatBeans {
    public String title;//标题
    public List<ChatOutBean> itemList;
    public static final String SHOW_ONE = "1";
    public static final String SHOW_TWO = "2";
    public String itemType;
    public static int MAXCOUNT = 2;


    /**
     * Sets MAXCOUNT to 3 when itemList holds zero or one group, and to 2 when it holds more or is
     * null. MAXCOUNT is static, so the value applies to every ChatOutBean.
     */
    public void initMaxCount() {
        if (itemList != null && itemList.size() <= 1) {
            MAXCOUNT = 3;
        } else {
            MAXCOUNT = 2;
        }
    }

    public String showLayerType;//展示样式

    public String from;//首页、户型页、区域页（枚举值）

    public AcChatEvent event;

    public String projectId;//楼盘ID

    public static class AcChatEvent {
        public String projectType;//项目分期盘：0：普通盘1：已经合作项目盘2：未合作项目盘

        public String coopStatus;//合作状态

    }

}
