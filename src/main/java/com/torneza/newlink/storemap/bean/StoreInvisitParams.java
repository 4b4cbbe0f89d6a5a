/*
 * Pairs one shop parameter set with one house info entry.
 */
package com.torneza.newlink.storemap.bean;

public class StoreInvisitParams {
    public ShopParamsBean shopParam;
    public HouseInfoBean houseParam;
}
