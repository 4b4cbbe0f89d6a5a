/*
 * Pairs an adapter row's view type with its payload, which each holder checks with instanceof
 * before casting.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import java.io.Serializable;

public class AddLookBeanWrap implements Serializable {
    public int viewType;
    public Object data;

    public AddLookBeanWrap(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
