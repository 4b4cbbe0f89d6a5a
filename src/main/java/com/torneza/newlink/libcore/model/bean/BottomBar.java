/*
 * Data holder for one bottom-bar entry: name, type, skipUrl, iconUrl and the list of MaterialTips
 * under it, set through the constructor or directly.
 */
package com.torneza.newlink.libcore.model.bean;

import java.util.List;

public class BottomBar {
    public String name;
    public String type;
    public String skipUrl;
    public String iconUrl;

    public List<MaterialTips> materialTips;

    public BottomBar(String name, String type, String skipUrl, String iconUrl, List<MaterialTips> materialTips) {
        this.name = name;
        this.type = type;
        this.skipUrl = skipUrl;
        this.iconUrl = iconUrl;
        this.materialTips = materialTips;
    }

    public BottomBar() {
    }
}
