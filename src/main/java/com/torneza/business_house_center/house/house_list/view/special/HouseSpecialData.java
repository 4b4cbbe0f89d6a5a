/*
 * Holds the data for the special-offer strip: a tip text, a link for the whole strip and a list of
 * show entries. Each entry carries room cards, picture cards and tracking parameters.
 */
package com.torneza.business_house_center.house.house_list.view.special;

import java.util.List;
import java.util.Map;

public class HouseSpecialData {

    public String tip;
    public List<SpecialShowItem> showList;
    public String specialUrl;

    public int showGuide;

    public static class SpecialShowItem {

        public List<SpecialRoomItem> roomList;
        public List<SpecialPicItem> picList;

        /**
         * Copied into the parameters of the exposure and click events for this entry.
         */
        public Map<String, String> digParams;
    }

    public static class SpecialRoomItem {

        public String resblockName;
        public String roomUrl;
        public String depreciateDesc;
        public String roomDesc;

        public String currentTotalPrice;
        public String totalPriceUnit;
        public String originTotalPrice;

    }

    public static class SpecialPicItem {

        public String picUrl;
        public String resblockName;
        public String activityDesc;

    }
}
