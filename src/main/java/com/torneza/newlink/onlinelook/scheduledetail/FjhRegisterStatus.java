/*
 * Serializable status record holding a numeric status, an id and display text.
 */
package com.torneza.newlink.onlinelook.scheduledetail;

import java.io.Serializable;

public class FjhRegisterStatus implements Serializable {
    public int status;
    public String id;
    public String text;
}
