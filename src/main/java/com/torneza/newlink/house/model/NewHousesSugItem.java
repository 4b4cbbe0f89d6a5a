/*
 * Holds one search suggestion for a housing project. Equality and hashing depend only on
 * projectId, so the many other fields are ignored when items are compared or deduplicated.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.Objects;

public class NewHousesSugItem implements Serializable {

    private static final long serialVersionUID = -8217806894750971174L;

    public String text;
    public String registerBeginTimeText;
    public long endTime;
    public boolean phoneHide;
    public String resblockNickname;
    public String districtName;
    public String districtId;
    public float endDayTime;
    public String buildTypeName;
    public float beginDayTime;
    public String resblockName;
    public String projectId;
    public boolean isCooperation;
    public String resblockId;
    public long beginTime;
    public long registerBeginTime;
    public String buildType;

    @Override
    public int hashCode() {
        // Must stay consistent with equals: both use projectId alone, and a null projectId hashes
        // to 0.
        return Objects.hashCode(projectId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // NewHousesSugItem; two items with a null projectId are equal.
        if (o == null || getClass() != o.getClass()) return false;
        NewHousesSugItem that = (NewHousesSugItem) o;
        return Objects.equals(projectId, that.projectId);
    }

    // Fields of the home-page search suggestion version.
    //0: suggest词，1：标题
    public String type;
    //搜索词转化
    public String type_text;
    //展示信息
    public String title;
    public String sub_title;
    public String desc;
    //命中开头的title_hl
    public String title_hl;
    public String city_id;
    public String list_params;
}
