/*
 * One group of the more panel; is_multi decides between single and multiple choice over its
 * options.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A "more" filter group: its title, its key (range / status) and its options.
 */
public class StoreFilterOptionBean implements Serializable {

    public String name;
    public String key;
    /**
     * Whether more than one option of the group may be picked.
     */
    public boolean is_multi;
    public List<StoreMultiFilterBean> options;
}
