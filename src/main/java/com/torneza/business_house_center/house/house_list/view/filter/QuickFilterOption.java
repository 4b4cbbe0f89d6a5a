/*
 * Holds one quick filter option as plain public fields: a display name, a key, two icon URLs and a
 * checked flag, plus optional link data in RelInfo. RelInfoNative groups RelInfo entries under a
 * tag that records which filter panel they came from. Option equality covers name, key, icon and
 * isCheck, so optionIcon and rel never make two options unequal.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public class QuickFilterOption {
    public String name;
    public String key;
    public String icon;
    public String optionIcon;
    public boolean isCheck;

    /**
     * 关联信息
     */
    public RelInfo rel;

    public static class RelInfo {
        public boolean check = false;
        public String level1;
        public String level2;

        /**
         * True only when both level1 and level2 are non-empty; TextUtils.isEmpty treats null as
         * empty.
         */
        public boolean isNeedRel(){
            if(TextUtils.isEmpty(level1) || TextUtils.isEmpty(level2)){
                return false;
            }else {
                return true;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RelInfo relInfo = (RelInfo) o;
            // Only level2 is compared, so check and level1 have no effect on equality.
            return  Objects.equals(level2, relInfo.level2);
        }

        @Override
        public int hashCode() {
            return Objects.hash( level1, level2);
        }
    }

    public static class RelInfoNative {
        //-1 为默认
        public static final int DEFAULT = -1;
        //快速筛选
        public static final int FROM_QUICK_FILTER = 0;
        //更多筛选
        public static final int FROM_MORE_FILTER = 1;

        /**
         * Starts as DEFAULT (-1) until a caller sets FROM_QUICK_FILTER or FROM_MORE_FILTER.
         */
        public int tag = DEFAULT;

        public List<RelInfo> relInfo;

        public boolean isDefault() {
            return tag == DEFAULT;
        }

        public boolean isQuickFilter(){
            return tag == FROM_QUICK_FILTER;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickFilterOption that = (QuickFilterOption) o;
        return  isCheck == that.isCheck &&
                Objects.equals(name, that.name) &&
                Objects.equals(key, that.key)&&
                Objects.equals(icon, that.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, key, icon, isCheck);
    }

}
