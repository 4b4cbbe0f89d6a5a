/*
 * Bundles a success flag with an identification state; the constructor only stores both.
 */
package com.torneza.newlink.identification.event;

import com.torneza.newlink.identification.bean.IdentificationState;

public class IdentificationStateEvent {
    public boolean isSuccess;
    public IdentificationState state;

    public IdentificationStateEvent(boolean isSuccess, IdentificationState state) {
        this.isSuccess = isSuccess;
        this.state = state;
    }
}
