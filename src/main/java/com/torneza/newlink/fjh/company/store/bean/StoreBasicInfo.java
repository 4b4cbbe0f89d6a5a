/*
 * Holds one store's basic record as public, serializable fields, with nested zone, bizcircle,
 * district, sell-status and shop-type types. The three static helpers each walk a list of Zone and
 * skip null or empty zone and bizcircle lists. From the bizcircles they build a slash-joined
 * display string, a flat list tagged with each zone's district id, or a district-to-bizcircle-id
 * map handed to JsonTools.
 */
package com.torneza.newlink.fjh.company.store.bean;

import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.utils.json.JsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreBasicInfo implements Serializable {
    public static int SELL_STATUS_OK = 1;

    public String fxs_code;
    public String shop_name;
    public String city_id;
    public CityInfo city;
    public DistrictCountry address_district;
    public CityInfo address_city;
    public String address;
    public ArrayList<Zone> zones;
    public String fxs_name;
    public double lat;
    public double lng;
    public SellStatus sell_status;
    public ShopType shop_type;
    public int protocol_status;
    public int show_edit;
    public String company_code;
    public String shop_code;
    public String fxs_type_text;
    public int fxs_type;

    /**
     * Joins every bizcircle_name across all zones, in list order, with "/" between names. For
     * zones [X, Y] and [Z] the result is "X/Y/Z", and a null or empty list gives an empty string.
     */
    public static String getZoonStr(List<Zone> zones) {
        StringBuffer buffer = new StringBuffer();
        if (CollectionUtils.isNotEmpty(zones)) {
            for (Zone zone : zones) {
                List<Bizcircle> bizcircles = zone.bizcircles;
                if (CollectionUtils.isNotEmpty(bizcircles)) {
                    for (int i = 0; i < bizcircles.size(); i++) {
                        if (buffer.length() > 0)
                            buffer.append("/");
                        buffer.append(bizcircles.get(i).bizcircle_name);
                    }
                }
            }
        }
        return buffer.toString();
    }


    /**
     * Puts the same Bizcircle objects into a new flat list rather than copies, so the district_id
     * it writes into each one also changes the caller's objects.
     */
    public static ArrayList<Bizcircle> getSelectBiz(List<Zone> zones) {
        ArrayList<Bizcircle> bizcircles = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(zones)) {
            for (Zone zone : zones) {
                if (CollectionUtils.isNotEmpty(zone.bizcircles)) {
                    for (Bizcircle bizcircle : zone.bizcircles) {
                        bizcircle.district_id = zone.district_id;
                        bizcircles.add(bizcircle);
                    }
                }
            }
        }
        return bizcircles;
    }

    /**
     * Maps each zone's district_id to the ids of its bizcircles. A zone with no bizcircles still
     * maps to an empty list, and when two zones share a district_id the later zone replaces the
     * earlier entry.
     */
    public static String getReqeustZone(List<Zone> zones) {
        Map<String, List<String>> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(zones)) {
            for (Zone zone : zones) {
                String key = zone.district_id;
                List<String> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(zone.bizcircles)) {
                    for (Bizcircle bizcircle : zone.bizcircles) {
                        list.add(bizcircle.bizcircle_id);
                    }
                }
                map.put(key, list);
            }
        }
        return JsonTools.toJson(map);
    }

    public static class Bizcircle implements Serializable {
        public String bizcircle_id;
        public String bizcircle_name;
        public String district_id;
    }

    public static class Zone implements Serializable {
        public String district_id;
        public String district_name;
        public ArrayList<Bizcircle> bizcircles;
    }

    public static class DistrictCountry implements Serializable {
        public String district_id;
        public String name;

    }

    public static class SellStatus implements Serializable {
        public int status;
        public String status_text;
    }

    public static class ShopType implements Serializable {
        public int type;
        public String type_text;
    }


}
