/*
 * Serializable mutable record for one filter option, with chainable setters that return this.
 */
package com.torneza.newlink.libcore.view.filterbar;

import java.io.Serializable;

/**
 * 筛选列表的一项：name 为展示文字，value 为请求值，tag 为所属 tab
 */
public class FilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String value;
    public int position;
    public boolean selected;
    public String tag;

    /**
     * “不限”项：值为空，选中它即清掉该筛选条件
     */
    public FilterInfo getNoLimitInfo(String noLimitText) {
        // Overwrites this object's own fields and returns it, so call it on a fresh instance.
        // Position 0 places the no-limit item first, and tag is left as it was.
        this.name = noLimitText;
        this.value = null;
        this.position = 0;
        this.selected = false;
        return this;
    }

    public FilterInfo tag(String tag) {
        this.tag = tag;
        return this;
    }
}
