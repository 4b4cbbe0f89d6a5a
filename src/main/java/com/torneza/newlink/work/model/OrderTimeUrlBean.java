/*
 * Serializable wrapper around a single url string for a page to open.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class OrderTimeUrlBean implements Serializable {

    /**
     * url : 跳转页面url
     */
    public String url;
}
