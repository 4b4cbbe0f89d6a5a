/*
 * Plain holder of one top-bar entry of the AI float window; the four strings are set together by
 * the full constructor, or one by one after the empty one.
 */
package com.torneza.newlink.libcore.model.bean;

/**
 * One entry of the AI float window's top bar; field names act as payload keys.
 */
public class TopBar {
    public String name;
    public String type;
    public String skipUrl;
    public String iconUrl;

    public TopBar(String name, String type, String skipUrl, String iconUrl) {
        this.name = name;
        this.type = type;
        this.skipUrl = skipUrl;
        this.iconUrl = iconUrl;
    }

    public TopBar() {
    }
}
