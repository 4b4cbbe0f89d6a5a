/*
 * Plain data holder with public fields: header values (switch, titles, url, count text) and a list
 * of items, each with a picture url, a name and event text.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import java.util.List;

public class SwipeDataBean {

    public int guide_switch;
    public String title;
    public String sub_title;
    public String url;
    public List<SwipeItemBean> list;
    public String countStr;

    public static class SwipeItemBean {

        public String picture_url;
        public String resblock_name;
        public String event_content;
    }
}
