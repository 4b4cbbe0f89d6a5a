// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): geocoding, answered from the stand-in place list through the listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** The place whose name or address is the given address (a city name finds the city's own row), in the city. */
    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.mAddress == null) {
            return false;
        }
        // Matches against the local place list rather than Baidu's server: the first exact name,
        // address or city-row match wins, else the first row in the city whose name or address
        // contains the text.
        StandInPlaces.Place best = null;
        String address = option.mAddress.trim();
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            if (!StandInPlaces.sameCity(option.mCity, p.city)) {
                continue;
            }
            boolean exact = address.equals(p.name) || address.equals(p.address)
                    || ("CITY".equals(p.type) && StandInPlaces.sameCity(address, p.city));
            if (exact) {
                best = p;
                break;
            }
            if (best == null && !address.isEmpty() && (p.address.contains(address) || p.name.contains(address))) {
                best = p;
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (best == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = best.location;
            result.address = option.mAddress;
        }
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** The address of the nearest place within the radius, and the places around sorted by distance. */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            return false;
        }
        List<PoiInfo> around = new ArrayList<>();
        StandInPlaces.Place city = null;
        double cityDistance = Double.MAX_VALUE;
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            double d = DistanceUtil.getDistance(option.mLocation, p.location);
            if ("CITY".equals(p.type)) {
                if (d < cityDistance) {
                    cityDistance = d;
                    city = p;
                }
            } else if (d <= option.mRadius) {
                around.add(p.toPoiInfo(option.mLocation));
            }
        }
        Collections.sort(around, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        // businessCircle, cityCode, adcode and the street fields are never filled here, unlike the
        // real service's answer.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.mLocation;
        if (around.isEmpty() && city == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo nearest = around.isEmpty() ? null : around.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest != null ? nearest.province : city.province;
            detail.city = nearest != null ? nearest.city : city.city;
            detail.district = nearest != null ? nearest.area : null;
            result.addressDetail = detail;
            result.address = nearest != null ? nearest.address : city.address;
            result.sematicDescription = nearest != null ? nearest.name + "附近" + nearest.distance + "米" : null;
            int from = option.mPageNum * option.mPageSize;
            result.poiList = from < around.size() ? new ArrayList<>(around.subList(from, Math.min(around.size(), from + option.mPageSize))) : new ArrayList<PoiInfo>();
        }
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
