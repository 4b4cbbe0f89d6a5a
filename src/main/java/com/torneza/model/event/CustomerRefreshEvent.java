/*
 * Event with an optional customer id, sent on the default EventBus through the two static post
 * helpers.
 */
package com.torneza.model.event;

import org.greenrobot.eventbus.EventBus;

public class CustomerRefreshEvent {
    public String customerId;

    public CustomerRefreshEvent(){

    }

    public CustomerRefreshEvent(String id){
        customerId = id;
    }

    public static void post(){
        // The no-argument form leaves customerId null for receivers.
        EventBus.getDefault().post(new CustomerRefreshEvent());
    }

    public static void post(String id){
        EventBus.getDefault().post(new CustomerRefreshEvent(id));
    }
}
