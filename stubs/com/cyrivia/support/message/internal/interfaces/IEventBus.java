// Stand-in for the maker's support library (com.cyrivia.support): the event bus contract.
package com.cyrivia.support.message.internal.interfaces;

import com.cyrivia.support.message.internal.Event;

public interface IEventBus {
    void post(Event event);

    void post(String token);

    void post(String token, Object value);
}
