/*
 * One city's maintainers; salemanIndexs holds the index letters that the SaleMan.index values
 * group under.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The maintainers of one city and the index letters of their names.
 */
public class SaleManCity implements Serializable {

    public String cityCode;
    public String cityName;
    public List<SaleMan> salemans;
    public List<String> salemanIndexs;
}
