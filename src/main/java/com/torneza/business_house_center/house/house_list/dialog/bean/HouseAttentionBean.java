/*
 * Public-field data holder with no logic: a list of nested items, each carrying five strings, plus
 * four top-level strings and an int flag.
 */
package com.torneza.business_house_center.house.house_list.dialog.bean;

import java.util.List;

public class HouseAttentionBean {
    public List<AttentionHouseItem> list;
    public String button_desc;
    public String footer_desc;
    public String url;
    public String title;
    public int need_pop;

    public static class AttentionHouseItem {
        public String rank;
        public String rank_icon;
        public String rank_desc;
        public String resblock_name;
        public String project_id;
    }
}
