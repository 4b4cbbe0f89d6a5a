/*
 * Carries one search-related tracking event as an integer type code, a keyword and an extra
 * string. Instances are built either from raw values or by copying the three fields from a
 * PlguinHouseSugSearchEvent. The fields stay public and mutable after construction.
 */
package com.torneza.business_house_center.event;

import com.torneza.model.event.PlguinHouseSugSearchEvent;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述:内部修饰的一个sug 及列表页点击打点事件 的 event
 */
public class WrapPluginHouseSugSearchEvent implements Serializable {
    /**
     * These are the type codes stored in mEventType; the copy constructor takes the source event's
     * value without checking it against these four.
     */
    public static final int HOUSE_SUG_EVENT = 1;
    public static final int HOUSE_SEARCH_EVENT = 2;
    public static final int HOUSE_HISTORY_EVENT = 3;
    public static final int HOUSE_NEW_ITEM_CLICK_EVENT = 4;

    @Retention(RetentionPolicy.SOURCE)
    private @interface EventType {
    }

    public int mEventType;
    public String mKeyWord;
    public String mExt;

    public WrapPluginHouseSugSearchEvent(int eventType, String keyword, String ext) {
        mEventType = eventType;
        mKeyWord = keyword;
        mExt = ext;
    }

    public WrapPluginHouseSugSearchEvent(PlguinHouseSugSearchEvent guinHouseSugSearchEvent) {
        this.mEventType = guinHouseSugSearchEvent.getEventType();
        this.mKeyWord = guinHouseSugSearchEvent.getKeyWord();
        this.mExt = guinHouseSugSearchEvent.getExt();
    }

    public int getEventType() {
        return mEventType;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public String getExt() {
        return mExt;
    }
}
