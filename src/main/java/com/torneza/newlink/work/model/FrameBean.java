/*
 * Serializable item with an id, name and text, plus a checked flag that defaults to false.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class FrameBean implements Serializable {
    public String frameId;
    public String frameName;
    public String frameText;
    public boolean isChecked;
}
