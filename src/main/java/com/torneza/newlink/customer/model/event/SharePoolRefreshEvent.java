/*
 * Empty event type; post() sends a new instance on the default EventBus, so subscribers react to
 * the type alone.
 */
package com.torneza.newlink.customer.model.event;

import org.greenrobot.eventbus.EventBus;

public class SharePoolRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new SharePoolRefreshEvent());
    }
}
