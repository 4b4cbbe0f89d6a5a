/*
 * Server response with every option list of the store map filter; maintainers arrive nested per
 * city in SaleManCity, and the rest come as flat lists.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All store map filter options from the server: maintainers by city, store levels, indicators,
 * view ranges and business states.
 */
public class ShopFilterBean implements Serializable {

    public List<SaleManCity> salemanList;
    public List<CompanyLevel> companyLevel;
    public List<ShopIndicator> indicatorList;
    public List<DisplayRange> displayRange;
    public List<ShopStatus> statusList;
}
