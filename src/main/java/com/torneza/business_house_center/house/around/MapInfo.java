/*
 * Describes one navigation app: which known app it is, its label, package and a route URI prefix
 * to which the destination is appended.
 */
package com.torneza.business_house_center.house.around;

import java.io.Serializable;

public class MapInfo implements Serializable {

    public enum MAPNAME{
        GAODE,
        BAIDU,
        TENCENT
    }
    MAPNAME mapName;
    String showName;
    String packageName;
    String uri;

    public MapInfo(MAPNAME mapName, String showName, String packageName, String uri) {
        this.mapName = mapName;
        this.showName = showName;
        this.packageName = packageName;
        this.uri = uri;
    }
}
