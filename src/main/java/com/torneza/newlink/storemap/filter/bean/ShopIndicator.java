/*
 * Filter option that pairs an indicator id with its display text.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * A store indicator state option.
 */
public class ShopIndicator implements Serializable {

    public String indicatorId;
    public String indicator;
}
