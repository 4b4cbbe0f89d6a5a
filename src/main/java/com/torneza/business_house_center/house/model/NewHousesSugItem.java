/*
 * Search suggestion entry for the new-house home page. It carries display text, highlight text, a
 * type code and list parameters, and uses value equality over its text fields. The type is a
 * String, compared with the literal "1", while DATA_TYPE_TITLE_FILTER holds the same code as an
 * int.
 */
package com.torneza.business_house_center.house.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

//新房-首页搜索联想词条目
public class NewHousesSugItem implements Serializable {
    public static final int DATA_TYPE_TITLE_FILTER = 1;
    private static final long serialVersionUID = -8217806894750971174L;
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

    /**
     * True only when type is exactly "1". A null type gives false because TextUtils.equals accepts
     * nulls.
     */
    public boolean isFilterType() {
        return TextUtils.equals(type, "1");
    }

    /**
     * Leaves out city_id, so two suggestions with the same text and params from different cities
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHousesSugItem that = (NewHousesSugItem) o;
        return Objects.equals(type, that.type) &&
                Objects.equals(type_text, that.type_text) &&
                Objects.equals(title, that.title) &&
                Objects.equals(sub_title, that.sub_title) &&
                Objects.equals(title_hl, that.title_hl) &&
                Objects.equals(desc, that.desc) &&
                Objects.equals(list_params, that.list_params);
    }

    /**
     * Hashes the same seven fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, type_text, title, sub_title, title_hl, desc, list_params);
    }
}
