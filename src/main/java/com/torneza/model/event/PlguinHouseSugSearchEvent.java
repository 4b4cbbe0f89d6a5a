/*
 * Search-box event in which eventType selects the action and keyWord and ext carry its data.
 * Fields are set only through the constructors.
 */
package com.torneza.model.event;

/**
 * Search-box event between the host's search page and the plug-in's suggestion list: type 1 asks
 * for suggestions of the keyword, 3 hides them, 4 reports a picked suggestion (keyword and its
 * extra parameters).
 */
public class PlguinHouseSugSearchEvent {

    private int eventType;
    private String keyWord;
    private String ext;

    /**
     * The no-argument form leaves eventType at 0 and both strings null.
     */
    public PlguinHouseSugSearchEvent() {
    }

    public PlguinHouseSugSearchEvent(int eventType, String keyWord) {
        // ext stays null for events with no extra parameters.
        this(eventType, keyWord, null);
    }

    public PlguinHouseSugSearchEvent(int eventType, String keyWord, String ext) {
        this.eventType = eventType;
        this.keyWord = keyWord;
        this.ext = ext;
    }

    public int getEventType() {
        return eventType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getExt() {
        return ext;
    }
}
