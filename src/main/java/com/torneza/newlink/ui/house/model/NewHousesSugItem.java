/*
 * Serializable model of one suggestion item. It holds text, ids, resblock names, a begin and end
 * time, a cooperation flag, build type, district and a daily time range. Equality depends on
 * projectId alone, so two items with the same projectId are equal whatever their other fields.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.Objects;

public class NewHousesSugItem implements Serializable {

    private static final long serialVersionUID = -8217806894750971174L;

    public String text;

    public String resblockId;

    public String projectId;

    public String resblockName;

    public String resblockNickname;

    public long beginTime;

    public long endTime;

    public boolean isCooperation;

    public String buildType;

    public String buildTypeName;

    public String districtName;

    public String districtId;

    public float beginDayTime;

    public float endDayTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHousesSugItem that = (NewHousesSugItem) o;
        // Objects.equals also treats two null projectIds as equal.
        return Objects.equals(projectId, that.projectId);
    }
}
