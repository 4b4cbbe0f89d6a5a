/*
 * Integer price range with an id, held as minimum and maximum bounds.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

/**
 * 价格
 */
public class NewHousePriceVo implements Serializable {

    public int id;
    public int minPrice;
    public int maxPrice;

}
