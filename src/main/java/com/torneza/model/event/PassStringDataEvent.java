/*
 * Immutable event pairing a key with a string. Both are set once in the constructor and only read
 * afterwards; the key tells a receiver which string is meant.
 */
package com.torneza.model.event;

/**
 * A keyed string handed from a scheme to the screen listening for that key.
 */
public class PassStringDataEvent {

    private final String key;
    private final String string;

    public PassStringDataEvent(String key, String string) {
        this.key = key;
        this.string = string;
    }

    public String getKey() {
        return key;
    }

    public String getString() {
        return string;
    }
}
