/*
 * One price bracket: an id with int minimum and maximum bounds.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class NewHousePriceVo implements Serializable {

    public int id;
    public int minPrice;
    public int maxPrice;

}
