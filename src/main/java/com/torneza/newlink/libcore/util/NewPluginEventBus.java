/*
 * Wraps PluginEventBusIPC under the fixed "newlink" key, so callers register, unregister and post
 * events without repeating it. init registers that key with an empty binder array.
 */
package com.torneza.newlink.libcore.util;

import android.os.IBinder;

import com.ke.eventbus.PluginEventBusIPC;

public class NewPluginEventBus {

    public static void init() {
        PluginEventBusIPC.registerBinder("newlink", new IBinder[0]);
    }

    public static void register(Object object) {
        PluginEventBusIPC.register("newlink", object);
    }

    public static void unregister(Object object) {
        PluginEventBusIPC.unregister("newlink", object);
    }

    /**
     * Unlike the other calls, post passes no key to PluginEventBusIPC.
     */
    public static void post(Object event) {
        PluginEventBusIPC.post(event);
    }

    public static void postOnRegister(Object event) {
        PluginEventBusIPC.postOnRegister("newlink", event);
    }

    public static void removeOnRegisterEvent(Object event) {
    }

}
