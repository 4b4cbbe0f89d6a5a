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
    static final String CHAT = "lianjiaatom://main/method/goToChat";
    /** What the host's chat was handed: the chat partner's ucid and the message bundle. */
    static final List<android.os.Bundle> chats = new ArrayList<>();

    private HouseHost() {
    }

    public static void commonWeb(@Param("url") String url) {
        webUrls.add(url);
    }

    public static void goToChat(@Param("ucid") String ucid, @Param("bundle") android.os.Bundle bundle) {
        android.os.Bundle b = bundle == null ? new android.os.Bundle() : new android.os.Bundle(bundle);
        b.putString("ucid", ucid);
        chats.add(b);
    }

    /** Maps the host's web page route to commonWeb (until {@link #leave()}). */
    static void play() throws Exception {
        webUrls.clear();
        table().insert(WEB, HouseHost.class.getMethod("commonWeb", String.class));
        chats.clear();
        table().insert(CHAT, HouseHost.class.getMethod("goToChat", String.class, android.os.Bundle.class));
    }

    static void leave() throws Exception {
        Field map = MapTable.class.getDeclaredField("table");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(table())).remove(WEB);
        ((Map<?, ?>) map.get(table())).remove(CHAT);
    }

    private static MapTable table() throws Exception {
        Field f = Router.class.getDeclaredField("TABLE");
        f.setAccessible(true);
        return (MapTable) f.get(null);
    }
}
