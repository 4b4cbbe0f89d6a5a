// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the place list searches answer from: standin-data/baidu/places.tsv on the class path
// (columns: uid, name, address, province, city, area, lat, lng, type, tags; '#' starts a comment), searched for real.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    public static final String RESOURCE = "standin-data/baidu/places.tsv";

    /** One row of the list. */
    public static final class Place {
        public String uid;
        public String name;
        public String address;
        public String province;
        public String city;
        public String area;
        public LatLng location;
        /** POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE or CITY. */
        public String type;
        /** Category words and, for stations, the uids of their lines (comma-separated). */
        public String tags;

        public PoiInfo toPoiInfo(LatLng from) {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.province = province;
            info.city = city;
            info.area = area;
            info.location = location;
            info.tag = tags;
            try {
                info.type = PoiInfo.POITYPE.valueOf(type);
            } catch (RuntimeException e) {
                info.type = PoiInfo.POITYPE.POINT;
            }
            if (from != null && location != null) {
                info.distance = (int) Math.round(DistanceUtil.getDistance(from, location));
            }
            return info;
        }
    }

    private static List<Place> sPlaces;
    private static Handler sHandler;

    private StandInPlaces() {
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = StandInPlaces.class.getClassLoader() == null ? null : StandInPlaces.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] f = line.split("\t", -1);
                        if (f.length < 10) {
                            continue;
                        }
                        Place p = new Place();
                        p.uid = f[0];
                        p.name = f[1];
                        p.address = f[2];
                        p.province = f[3];
                        p.city = f[4];
                        p.area = f[5];
                        p.location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                        p.type = f[8];
                        p.tags = f[9];
                        list.add(p);
                    }
                } catch (Exception e) {
                    // a broken list answers like an empty one
                }
            }
            sPlaces = Collections.unmodifiableList(list);
        }
        return sPlaces;
    }

    /** True when every keyword ('$' or space separated, any one of the alternatives) is in the name, address or tags. */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String text = (p.name + " " + p.address + " " + p.tags).toLowerCase();
        for (String alternative : keyword.split("\\$")) {
            String k = alternative.trim().toLowerCase();
            if (!k.isEmpty() && text.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** City names compare without a trailing 市. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return true;
        }
        return strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    public static Place byUid(String uid) {
        for (Place p : all()) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    /** Answers come later, on the main thread, as from the real server. */
    public static synchronized void post(Runnable answer) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(answer);
    }
}
