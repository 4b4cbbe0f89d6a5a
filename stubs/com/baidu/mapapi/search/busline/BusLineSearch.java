// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): line search, answered from the stand-in place list: the line is the row with the uid
// (type BUS_LINE or SUBWAY_LINE), its stations the station rows whose tags name that uid, in list order.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener mListener;
    private boolean mDestroyed;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (option == null || option.mUid == null) {
            return false;
        }
        final BusLineResult result = new BusLineResult();
        StandInPlaces.Place line = StandInPlaces.byUid(option.mUid);
        if (line == null || !line.type.endsWith("_LINE") || !StandInPlaces.sameCity(option.mCity, line.city)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.uid = line.uid;
            result.busLineName = line.name;
            result.stations = new ArrayList<>();
            List<LatLng> path = new ArrayList<>();
            for (StandInPlaces.Place p : StandInPlaces.all()) {
                if (p.type.endsWith("_STATION") && Arrays.asList(p.tags.split(",")).contains(line.uid)) {
                    BusLineResult.BusStation station = new BusLineResult.BusStation();
                    station.title = p.name;
                    station.location = p.location;
                    station.uid = p.uid;
                    result.stations.add(station);
                    path.add(p.location);
                }
            }
            // The one step's way points are only the station positions joined in list order,
            // whereas the real search returns the line's drawn track; lineDirection is never set
            // here, so getLineDirection gives null.
            BusLineResult.BusStep step = new BusLineResult.BusStep();
            step.wayPoints = path;
            result.steps = new ArrayList<>();
            result.steps.add(step);
        }
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetBusLineResult(result);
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
