// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a bus/subway line: its stations and its path.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {

    public static class BusStation {
        String title;
        LatLng location;
        String uid;

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class BusStep {
        List<LatLng> wayPoints;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    String busLineName;
    String uid;
    String lineDirection;
    List<BusStation> stations;
    List<BusStep> steps;

    public String getBusLineName() {
        return busLineName;
    }

    public String getUid() {
        return uid;
    }

    public String getLineDirection() {
        return lineDirection;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
