// Stand-in for the maker's support library (com.cyrivia.support): a message of the Messenger bus.
package com.cyrivia.support.message.internal;

public class Event {
    public String token;
    public Object msg;

    public Event(String token) {
        this.token = token;
    }

    public Event(String token, Object msg) {
        this.token = token;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Event{token=" + token + ", msg=" + msg + "}";
    }
}
