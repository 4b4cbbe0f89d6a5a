// Stand-in for the maker's router library (com.cydetec.router2): the table route helpers fill.
package com.cydetec.router2.table;

import java.lang.reflect.Method;

public interface RouteTable {
    /** Maps a URL (scheme://host/path, no query) to an Activity or Fragment class. */
    void insert(String url, Class<?> target);

    /** Maps a URL to a method; its arguments are taken by their @Param names. */
    void insert(String url, Method method);
}
