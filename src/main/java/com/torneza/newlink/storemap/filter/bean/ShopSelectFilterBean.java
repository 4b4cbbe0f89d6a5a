/*
 * Current pick of each filter panel, stored as the chosen option object itself, so the whole
 * selection travels as one Serializable.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * The picks of the store map filter panels; a null field means no filter on it.
 */
public class ShopSelectFilterBean implements Serializable {

    public SaleMan saleMan;
    public CompanyLevel companyLevel;
    public ShopIndicator shopIndicator;
    public ShopStatus shopStatus;
    public DisplayRange displayRange;
}
