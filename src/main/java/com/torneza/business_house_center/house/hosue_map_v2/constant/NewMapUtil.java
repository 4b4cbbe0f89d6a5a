/*
 * Parses comma-separated coordinate text into map types. A single pair becomes a Coordinate, and a
 * semicolon-separated list of pairs becomes Baidu LatLng points.
 */
package com.torneza.business_house_center.house.hosue_map_v2.constant;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMapUtil {
    /**
     * Always returns a new Coordinate, even on bad input. Values are set only when the split gives
     * exactly two parts: "116.4,39.9" sets longitude 116.4 and latitude 39.9, while "116.4" or
     * "1,2,3" leave the defaults.
     */
    public static Coordinate positonToLocation(String position) {
        Coordinate coordinate = new Coordinate();
        if (!TextUtils.isEmpty(position)) {
            String[] pos = position.split(",");
            if (pos.length == 2) {
                coordinate.setLongitude(SafeParseUtil.parseDouble(pos[0]));
                coordinate.setLatitude(SafeParseUtil.parseDouble(pos[1]));
            }
        }
        return coordinate;
    }

    /**
     * Returns null, not an empty list, for null or empty text. Segments with fewer than two values
     * are dropped, and values past the second are ignored.
     */
    public static List<LatLng> getBorderfromString(String boundaryString) {
        if (TextUtils.isEmpty(boundaryString)) {
            return null;
        } else {
            String[] pointsStr = boundaryString.split(";");
            List<LatLng> results = new ArrayList<>(pointsStr.length);
            for (String pstr : pointsStr) {
                String[] values = pstr.split(",");
                if (values.length >= 2) {
                    // The input puts longitude first, but LatLng takes latitude first, hence the
                    // swapped indices: "121.5,31.2" becomes LatLng(31.2, 121.5).
                    results.add(new LatLng(SafeParseUtil.parseDouble(values[1]), SafeParseUtil.parseDouble(values[0])));
                }
            }
            return results;
        }

    }



}
