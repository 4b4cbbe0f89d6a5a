/*
 * Visit type choice as a numeric type plus a display name, shared between the picker, the view
 * model and the row.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import java.io.Serializable;

public class VisitTypeBean implements Serializable {
    public int type;
    public String name;

    public VisitTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
