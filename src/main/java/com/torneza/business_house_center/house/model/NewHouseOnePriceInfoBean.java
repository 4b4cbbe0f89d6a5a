/*
 * Puts the floor-plan rows of NewHouseOnePriceFrameBean together with one sale summary.
 * NewHouseResBlockDetailBean.onePriceInfo holds it.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一价清盘
 */
public class NewHouseOnePriceInfoBean implements Serializable {

    private static final long serialVersionUID = -6869973069754577278L;
    public List<NewHouseOnePriceFrameBean> frames;
    public NewHouseOnePriceSaleInfoBean saleInfo;

    /**
     * Counts for total, this month, yesterday, the past seven days and still-sellable houses, all
     * as Strings.
     */
    public static class NewHouseOnePriceSaleInfoBean implements Serializable {
        private static final long serialVersionUID = -4936021764020035899L;
        public String totalHouseNum;
        public String currentMonthDellNum;
        public String yesterdaySellNum;
        public String pastSevenSellNum;
        public String canSellHouseNum;
    }

}
