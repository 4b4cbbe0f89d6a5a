/*
 * Data holder for global map settings: two integer switches, each with a list of city strings, and
 * a nested MapConfig of toast texts and filter maps. OPEN_BLOCK_ALL equals 1, the value the field
 * comments give for switched on.
 */
package com.torneza.newlink.libcore.config.global;

import java.util.List;
import java.util.Map;

public class NewHouseGlobalConfigBean {

    public static final int OPEN_BLOCK_ALL = 1;

    // 新房/二手房地图屏蔽总开关,0:表示未开启,1:表示开启
    public int block_all_city;

    public List<String> block_gray_city;

    // 新房二手房地图屏蔽总开关,0:表示未开启,1:表示开启:
    public int map_new_second_hand_all_city;

    public List<String> map_new_second_hand_gray_city;

    public MapConfig map_config;

    public static class MapConfig {
        public String map_new_house_toast;
        public String map_second_house_toast;
        public Map<String, String> map_second_house_filter;
        /**
         * Two-level lookup: each outer key maps to its own string-to-string map.
         */
        public Map<String, Map<String, String>> map_second_data_filter;
    }

}
