/*
 * Filter option that pairs a level id with its display text.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * A store (company) level option.
 */
public class CompanyLevel implements Serializable {

    public String levelId;
    public String level;
}
