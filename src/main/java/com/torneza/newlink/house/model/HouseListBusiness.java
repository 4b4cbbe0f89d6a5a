package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Holds the optional list header blocks, and either field may be absent.
 */
public class HouseListBusiness implements Serializable {

    /**
     * 列表顶部focus模块
     */
    public FocusDetail focus_detail;
    /**
     * 高分榜单引导
     */
    public HighscoreEntrance highscore_ranklist_entrance;

    public static class FocusDetail implements Serializable {
        /**
         * 抽屉pic
         */
        public String pic_url;
        /**
         * 抽屉jump_url
         */
        public String jump_url;
        /**
         * 轮播信息
         */
        public List<String> shuffling_information;
    }

    /**
     * Equality and hashing use only the jump URL and icon URL, so two entrances with the same two
     * links count as equal.
     */
    public static class HighscoreEntrance implements Serializable {
        /**
         * icon
         */
        public String pic_url;
        /**
         * 跳转
         */
        public String jump_url;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HighscoreEntrance that = (HighscoreEntrance) o;
            return Objects.equals(jump_url, that.jump_url) &&
                    Objects.equals(pic_url, that.pic_url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(jump_url, pic_url);
        }
    }


}
