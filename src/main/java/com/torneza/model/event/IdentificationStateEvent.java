/*
 * Event carrying a single isSuccess flag, set once by the constructor.
 */
package com.torneza.model.event;

public class IdentificationStateEvent {

    public boolean isSuccess;

    public IdentificationStateEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
