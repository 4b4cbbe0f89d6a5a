/*
 * Serializable pair of a maintenance reminder word and the color string to show it in.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class MaintenanceInfo implements Serializable {

    /**
     * word : 5天未维护
     * color : #FF7800
     */

    public String word;
    public String color;
}
