/*
 * TrackerManager reads only uniqueName, for de-duplication; name is not used there.
 */
package com.torneza.newlink.libbase.analytics.expose.viewtracker.model;

/**
 * 挂在 View tag 上的曝光名：name 为事件名，uniqueName 区分同名的不同 View
 */
public class ViewNameModel {

    public String name;
    public String uniqueName;

    public ViewNameModel(String name, String uniqueName) {
        this.name = name;
        this.uniqueName = uniqueName;
    }
}
