/*
 * Serializable city record with name, code and abbreviation; since starts at a preset value unless
 * overwritten.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class CityCodeInfo implements Serializable {
    private static final long serialVersionUID = -891946579940934948L;
    public String name;
    public String code;
    public String abbr;
    public long since = 1456761600;
    public String mWeb;
}
