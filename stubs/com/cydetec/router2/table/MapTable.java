// Stand-in for the maker's router library (com.cydetec.router2): route table kept in a HashMap.
package com.cydetec.router2.table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * URL -> target (a Class or a Method). The field is named {@code table}: the debug scheme list
 * reads it by reflection. A URL inserted again replaces the earlier target.
 */
public class MapTable implements RouteTable {
    private final HashMap<String, Object> table = new HashMap<>();

    @Override
    public void insert(String url, Class<?> target) {
        if (url != null && target != null) {
            table.put(url, target);
        }
    }

    @Override
    public void insert(String url, Method method) {
        if (url != null && method != null) {
            method.setAccessible(true);
            table.put(url, method);
        }
    }

    /** The Class or Method mapped to url, or null. */
    public Object get(String url) {
        return table.get(url);
    }

    public List<String> keys() {
        return new ArrayList<>(table.keySet());
    }

    public int size() {
        return table.size();
    }
}
