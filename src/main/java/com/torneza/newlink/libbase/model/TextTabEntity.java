/*
 * Supplies a title-only tab to the flyco tab layout; both icon getters return 0 in place of a
 * resource id.
 */
package com.torneza.newlink.libbase.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有文字、没有图标的 tab
 */
public class TextTabEntity implements CustomTabEntity {

    private String title;

    public TextTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
