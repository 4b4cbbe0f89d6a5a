/*
 * Maintainer option for the store filter; index groups the maintainer under a letter in the name
 * index.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * A store maintainer: name, how many stores they keep, and the index letter they are listed
 * under.
 */
public class SaleMan implements Serializable {

    public String id;
    public String name;
    public int count;
    public String index;
}
