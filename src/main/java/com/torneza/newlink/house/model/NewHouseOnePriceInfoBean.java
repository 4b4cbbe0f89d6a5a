/*
 * Combines a NewHouseOnePriceSaleInfoBean of sales counts with the list of
 * NewHouseOnePriceFrameBean plan groups.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseOnePriceInfoBean implements Serializable {
    private static final long serialVersionUID = -6869973069754577278L;


    public NewHouseOnePriceSaleInfoBean saleInfo;
    public List<NewHouseOnePriceFrameBean> frames;

    /**
     * All counts here are strings, including the totals and the period sales, so callers must
     * parse them before doing arithmetic.
     */
    public static class NewHouseOnePriceSaleInfoBean implements Serializable {
        private static final long serialVersionUID = -4936021764020035899L;


        public String totalHouseNum;
        public String pastSevenSellNum;
        public String yesterdaySellNum;
        public String canSellHouseNum;
        public String currentMonthDellNum;

    }
}
