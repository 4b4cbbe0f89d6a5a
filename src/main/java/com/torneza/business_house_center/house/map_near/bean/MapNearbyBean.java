/*
 * Models the nearby data as three nested levels of public fields: top navigation entries hold
 * second-level entries, which hold point-of-interest items. An empty top-level list makes the
 * activity show its no-data state.
 */
package com.torneza.business_house_center.house.map_near.bean;

import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseResblockListBean;
import com.torneza.newlink.house.model.BusinessTag;

import java.util.List;

public class MapNearbyBean {
    public MapHouseResblockListBean resblock_info;

    public List<TopNavBean> list;

    public static class TopNavBean {
        public String title;
        public String type_id;
        public boolean isCheck;
        public List<SecondNavBean> list;
    }

    public static class SecondNavBean {
        public boolean isCheck;
        public String navName;
        public String type;
        public String title;
        public List<PoiListBean> list;
    }

    /**
     * Coordinates are kept as strings. check_icon and normal_icon feed the selected and unselected
     * marker icons. navId and name choose the fallback drawables in NearbyResourceUtil.
     */
    public static class PoiListBean {
        public String id;
        public String mapId;
        public String name;
        public String address;
        public String point_lng;
        public String point_lat;
        public String distance_txt;
        public String type;
        public String navName;
        public String normal_icon;
        public String check_icon;
        public String navId;
        public List<BusinessTag> tags;
        public boolean isCheck;
    }
}
