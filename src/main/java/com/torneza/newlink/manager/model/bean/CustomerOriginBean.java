package com.torneza.newlink.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Counts are kept as display strings with their unit, such as "12个", not numbers.
 */
public class CustomerOriginBean implements Serializable {

    public List<LevelBean> secondLevel;
    public List<LevelBean> topLevel;

    /**
     * newCount : 12个
     * validCount : 3个
     * duplicatedCount : 9个
     */

    public String duplicatedCount;
    public String newCount;
    public String validCount;

    /**
     * parentId links a second level entry to the id of its top level entry; 0 marks a top level
     * entry.
     */
    public static class LevelBean {
        /**
         * name : 整形
         * percent : 10%
         * newCount : 3个
         * validCount : 2个
         * color : #ffb93f
         * id : 1
         * parentId : 0
         */

        public String name;
        public String percent;
        public String newCount;
        public String validCount;
        public String color;
        public int id;
        public int parentId;
    }
}
