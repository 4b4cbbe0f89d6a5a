/*
 * Deserialises the "my exhibitions" response: paging counters, the exhibition rows with their
 * coloured tags, per-status summary counts, a rules URL and an overall status. Summary entries
 * implement CustomTabEntity so they can feed a tab layout directly.
 */
package com.torneza.newlink.operation.model.response;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

public class ExhibitionResult {

    /**
     * more : 0
     * total : 1
     * summary : [{"name":"待举荐","num":1,"type":"unrecommend"},{"name":"邀约中","num":0,"type":"invite"},{"name":"已邀约","num":0,"type":"invited"},{"name":"已结束","num":0,"type":"finish"}]
     */

    public int more;
    /**
     * total and the more field above come from the server's paging info and are read as plain
     * ints.
     */
    public int total;
    public List<ExhibitionBean> list;
    public List<SummaryBean> summary;
    public String rulesUrl;
    public ExhibitionStatusBean exhibition_status;

    public static class ExhibitionBean {
        /**
         * Stored as an int flag; toast holds text the server supplies alongside it.
         */
        public int clickable;
        public String project_id;
        public String resblock_name;
        public String status_text;
        public String toast;
        public List<TagsBean> tags;

    }

    public static class TagsBean {
        /**
         * color : red
         * text : 点击举荐
         */

        public String color;
        public String text;

    }

    /**
     * Each summary entry becomes one tab, whose title shows the status name with its count.
     */
    public static class SummaryBean implements CustomTabEntity {
        /**
         * name : 待举荐
         * num : 1
         * type : unrecommend
         */

        public String name;
        public int num;
        public String type;

        @Override
        public String getTabTitle() {
            // The title combines the name and count, so name "A" with num 1 gives "A(1)".
            return String.format("%s(%d)", name, num);
        }

        @Override
        public int getTabSelectedIcon() {
            // Zero means no icon resource for either the selected or the unselected tab state.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    public static class ExhibitionStatusBean {
        public String status_text;
        public int status;
    }
}
