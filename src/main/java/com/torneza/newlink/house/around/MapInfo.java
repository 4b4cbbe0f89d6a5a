/*
 * Describes one installed navigation app: its enum kind, display label, package name, and a URI
 * prefix to which the detail screen appends the destination coordinates.
 */
package com.torneza.newlink.house.around;

import java.io.Serializable;

public class MapInfo implements Serializable {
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

    public enum MAPNAME {GAODE, BAIDU, TENCENT}
}
