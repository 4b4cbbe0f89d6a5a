/*
 * Groups the two option lists of the more panel, ranges and store states, so they arrive in one
 * delivery.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the "more" panel: the view ranges and the store business states.
 */
public class MoreFilterBean implements Serializable {

    public List<DisplayRange> displayRanges;
    public List<ShopStatus> shopStatuses;
}
