// Stand-in for the maker's plug-in event bus (com.ke.eventbus): cross-process bus, here in-process.
package com.ke.eventbus;

import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Host and plug-ins run in one process here, so the bus is the process's default greenrobot
 * EventBus (EventBus.getDefault(), which kept code also posts on; the channel name only tags the
 * caller). postOnRegister keeps the event sticky: subscribers
 * registered later with sticky = true get it too.
 */
public final class PluginEventBusIPC {
    private static final String TAG = "PluginEventBusIPC";
    private static final EventBus BUS = EventBus.getDefault();

    private PluginEventBusIPC() {
    }

    public static EventBus getBus() {
        return BUS;
    }

    /** Binders link processes; there is only one process here. */
    public static void registerBinder(String channel, IBinder[] binders) {
        Log.d(TAG, "channel " + channel + " ready");
    }

    public static void register(String channel, Object subscriber) {
        if (subscriber == null || BUS.isRegistered(subscriber)) {
            return;
        }
        try {
            BUS.register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "cannot register " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    public static void unregister(String channel, Object subscriber) {
        if (subscriber != null && BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            BUS.post(event);
        }
    }

    public static void postOnRegister(String channel, Object event) {
        if (event != null) {
            BUS.postSticky(event);
        }
    }
}
