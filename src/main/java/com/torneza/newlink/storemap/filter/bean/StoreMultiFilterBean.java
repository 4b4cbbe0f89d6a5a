/*
 * Generic option of a more-panel group; isActionChoosed and isConfirmedChoosed keep the in-panel
 * pick apart from the confirmed one.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * One option of a "more" filter group: its text, the option behind it, whether it is the group's
 * default, and the picked (action) and confirmed states.
 */
public class StoreMultiFilterBean<T> implements Serializable {

    public String name;
    public T data;
    public boolean default_value;
    public boolean isActionChoosed;
    public boolean isConfirmedChoosed;
}
