/*
 * Plain holder with public fields; TrackerManager stores this same object, not a copy, when its
 * view is first exposed, so later field changes show in getExposedEvents.
 */
package com.torneza.newlink.libbase.analytics.expose.viewtracker.model;

import java.util.Map;

/**
 * 一次埋点/曝光事件：名称、事件类型、页面 uiCode 与附加参数
 */
public class Event {

    public String name;
    public String event;
    public String uiCode;
    public Map<String, Object> action;

    public Event(String name, String event, String uiCode, Map<String, Object> action) {
        this.name = name;
        this.event = event;
        this.uiCode = uiCode;
        this.action = action;
    }
}
