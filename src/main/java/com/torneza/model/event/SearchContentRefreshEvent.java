/*
 * Event with public, mutable fields carrying the search keyword and the second-hand flag. The
 * empty constructor leaves them null and false.
 */
package com.torneza.model.event;

/**
 * The search box's keyword changed; isResoldMode marks a second-hand search, which new-house lists
 * ignore.
 */
public class SearchContentRefreshEvent {

    public String keyWord;
    public boolean isResoldMode;

    public SearchContentRefreshEvent() {
    }

    public SearchContentRefreshEvent(String keyWord, boolean isResoldMode) {
        this.keyWord = keyWord;
        this.isResoldMode = isResoldMode;
    }
}
