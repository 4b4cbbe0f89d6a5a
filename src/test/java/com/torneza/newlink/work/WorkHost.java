package com.torneza.newlink.work;

import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.MapTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host's part for the web page route the work screens hand over to: records the URLs given. */
public final class WorkHost {
    static final String WEB = "lianjiaatom://platform/commonWeb";
    static final List<String> webUrls = new ArrayList<>();

    private WorkHost() {
    }

    public static void commonWeb(@Param("url") String url) {
        webUrls.add(url);
    }

    static void play() throws Exception {
        webUrls.clear();
        table().insert(WEB, WorkHost.class.getMethod("commonWeb", String.class));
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
