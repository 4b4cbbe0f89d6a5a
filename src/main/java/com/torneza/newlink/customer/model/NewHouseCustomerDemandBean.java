/*
 * Working state of a new-house demand edit that wraps a NewHouseCustomerDemandForm. It holds
 * picker indexes for district, business circles and bedrooms, the chosen option lists, and the raw
 * district, bedroom and payment values.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.house.model.NewHousesSugItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseCustomerDemandBean implements Serializable {
    private static final long serialVersionUID = 1L;

    //需求的省参数
    public boolean open;
    public List<String> decoration;
    public List<String> businessAreaName;
    public List<String> orientation;
    public List<NewHousesSugItem> selectedResblock;
    public List<String> floor;
    public List<String> property;
    public List<String> showIntentResblock;
    /**
     * Integer keys mapped to lists of chosen integers; this class never reads or writes the map
     * itself.
     */
    public HashMap<Integer, List<Integer>> selectLocation;
    public ArrayList<Integer> bisCycleIndexList;

    public int distrintIndex;
    public int bedRoomLowIndex;
    public int bedRoomHighIndex;

    //需求 原始参数
    public String bedroomLow;
    public String bedroomHigh;
    public String districtId;         //区域id
    public String districtName;         //区域name
    public String paymentType;


    public NewHouseCustomerDemandForm customerDemandForm;

    /**
     * Keeps the given form by reference without copying it, so edits made through either side
     * reach the same object.
     */
    public NewHouseCustomerDemandBean(NewHouseCustomerDemandForm customerDemandForm) {
        this.customerDemandForm = customerDemandForm;
    }


    /**
     * Prints only the district id and name, the business area names, the district index and the
     * circle index list.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerDemandBean{" +
                "district_id='" + districtId + '\'' +
                ", district_name='" + districtName + '\'' +
                ", businessAreaName=" + businessAreaName +
                ", distrintIndex=" + distrintIndex +
                ", bisCycleIndexList=" + bisCycleIndexList +
                '}';
    }
}
