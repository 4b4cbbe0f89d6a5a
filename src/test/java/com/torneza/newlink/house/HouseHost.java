package com.torneza.newlink.house;

import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.MapTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host's part for routes the plug-in hands over (its web page): records what they were given. */
public final class HouseHost {
    static final String WEB = "lianjiaatom://platform/commonWeb";
    static final List<String> webUrls = new ArrayList<>();

    private HouseHost() {
    }

    public static void commonWeb(@Param("url") String url) {
        webUrls.add(url);
    }

    /** Maps the host's web page route to commonWeb (until {@link #leave()}). */
    static void play() throws Exception {
        webUrls.clear();
        table().insert(WEB, HouseHost.class.getMethod("commonWeb", String.class));
    }

    static void leave() throws Exception {
        Field map = MapTable.class.getDeclaredField("table");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(table())).remove(WEB);
    }

    private static MapTable table() throws Exception {
        Field f = Router.class.getDeclaredField("TABLE");
        f.setAccessible(true);
        return (MapTable) f.get(null);
    }
}
