/*
 * Holds the display state of one filter tab: it starts from a default title, update switches to a
 * chosen title with highlight, and reset goes back to the default.
 */
package com.torneza.newlink.libcore.view.filterbar;

import android.text.TextUtils;

/**
 * 筛选条上的一个 tab：默认标题、选中后显示的标题和高亮状态
 */
public class FilterTabEntity {

    public String defaultTitle;
    public String showTitle;
    public boolean isHighLight;
    public int position;
    public String tag;

    public FilterTabEntity(String defaultTitle) {
        this(defaultTitle, null);
    }

    /**
     * 带已选标题时 tab 一开始即高亮显示该标题
     */
    public FilterTabEntity(String defaultTitle, String selectedTitle) {
        this.defaultTitle = defaultTitle;
        // Null and empty both count as no selection: new FilterTabEntity("Price", "") shows
        // "Price" without highlight.
        if (TextUtils.isEmpty(selectedTitle)) {
            this.showTitle = defaultTitle;
            this.isHighLight = false;
        } else {
            this.showTitle = selectedTitle;
            this.isHighLight = true;
        }
    }

    public FilterTabEntity tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 选中某项后：显示该项文字并高亮
     */
    public void update(String title) {
        // Highlights even when title is null or equals the default; only reset clears the
        // highlight.
        this.showTitle = title;
        this.isHighLight = true;
    }

    /**
     * 回到默认标题，不高亮
     */
    public void reset() {
        this.showTitle = defaultTitle;
        this.isHighLight = false;
    }
}
