/*
 * Generic row for single-choice filter lists, which wraps any option type as data.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * One row of a single-choice store filter list: the text shown, the option behind it and whether
 * it is selected (1) or not (0). index / title tie maintainer rows to the name index column.
 */
public class StoreFilterBean<T> implements Serializable {

    public String showText;
    public T data;
    /**
     * Int flag, 1 for the picked row and 0 otherwise.
     */
    public int selected;
    /**
     * Index letter of a maintainer row (the group it is listed under).
     */
    public String index;
    /**
     * Text of a name index entry.
     */
    public String title;
}
