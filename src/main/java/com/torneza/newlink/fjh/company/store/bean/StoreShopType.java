/*
 * Lists the sell-status and shop-type options, reusing StoreBasicInfo's nested types.
 */
package com.torneza.newlink.fjh.company.store.bean;

import java.util.List;

public class StoreShopType {
    public List<StoreBasicInfo.SellStatus> sell_status;
    public List<StoreBasicInfo.ShopType> shop_type;
}
