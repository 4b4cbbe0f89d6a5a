/*
 * Serializable holder for project statistics, whose counts arrive as display strings. filterData
 * edits the hot list in place, so a caller should run it before reading the list or numbering its
 * rows.
 */
package com.torneza.newlink.manager.model.response;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Project statistics: counts of cooperating and newly added projects, and the hot project list.
 */
public class ProjectDataResponse implements Serializable {

    public String city_count;
    public String new_count;
    public List<HotProjectItem> list;

    /**
     * Drops empty rows (null or without a project name) from the hot project list, so the list
     * and its rank numbers only count real projects; a null list stays null.
     */
    public void filterData() {
        if (list == null) {
            return;
        }
        // The iterator's own remove drops rows during the walk without a
        // ConcurrentModificationException; the list must support removal, or this throws.
        Iterator<HotProjectItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            HotProjectItem item = iterator.next();
            // Example: rows named "A", "  " and null leave only "A", since a name that is blank
            // after trim counts as empty.
            if (item == null || item.resblock_name == null || item.resblock_name.trim().length() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * One project row; also the item of the new / all cooperation project lists.
     */
    public static class HotProjectItem implements Serializable {
        public String resblock_id;
        public String resblock_name;
        public String status_text;
        public String status_date_text;
        public String property_type_text;
        public String property_type_color;
        public String commission;
        public String subscribe_count;
        public String deal_visit_ratio;
        public String subscribe_average_time;
        public String register_count;
        public String visit_count;
        public String revisit_count;
    }
}
