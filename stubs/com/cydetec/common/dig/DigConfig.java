// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): client settings.
package com.cydetec.common.dig;

public interface DigConfig {
    /** Which collection server the events are meant for. */
    String getServerType();

    boolean isPrintLogCat();
}
