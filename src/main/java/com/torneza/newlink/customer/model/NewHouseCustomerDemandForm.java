/*
 * Form for a new-house customer's demand, covering budget, location, layout, area, orientation,
 * floor, decoration, purpose, projects, frames and subway. Each visit time is stored twice: as a
 * formatted string (visit_time_start, visit_time_end) and as cached epoch seconds (startTime,
 * endTime). The setters write both forms, and the getters parse the string on first use. isEmpty
 * checks every listed field against its unset value.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHouseCustomerDemandForm implements Serializable {

    private static final long serialVersionUID = 1L;

    //extend fields
    private String visit_time_end;
    private String visit_time_start;

    @Ignore
    private Long startTime;

    @Ignore
    private Long endTime;

    /**
     * These defaults mark a field as unset: budgetType 2, checkinType, checkinPersonCount and
     * purpose -1, and decorationType -2. isEmpty compares against these exact values, so changing
     * a default means changing isEmpty as well.
     */
    public int budgetType = 2;//预算单位 0:万 1:元/月  2：不设置
    public String city_id;
    @Ignore(ignoreTransform = true, ignoreParse = false)
    public String city_name;
    public int expectedPriceLow;
    public int expectedPriceHigh;
    public int paymentType;//付款方式
    public String districtId;
    public String districtName;
    public int checkinType = -1; //入住信息
    public int checkinPersonCount = -1;
    public ArrayList<String> bizcircleName;//商圈
    public List<AddressInfo> businessAreaInfo;
    public String bedroomHigh;
    public String bedroomLow;
    public int houseAreaLow;
    public int houseAreaHigh;
    public List<Integer> orientation;
    public List<Integer> floor;
    public int decorationType = -2;//装修 0毛坯 1简装 2精装
    public int purpose = -1;//购置目的 0自住 1投资 2度假
    /**
     * A boxed Integer, so null stays distinct from 0.
     */
    public Integer need_car;
    public List<String> propertyTypes;
    public String projectId;
    public List<String> favouriteProjects;
    public String resblockName;
    public ArrayList<String> decoration;

    public String pickup_address;

    public ArrayList<FrameEntity> frames;
    public ArrayList<SubwayBean> subway;
    public List<NewHousesSugItem> favouriteProjectList;
    public String advice;

    public NewHouseCustomerDemandForm() {

    }

    /**
     * Returns the cached seconds if set; otherwise it parses visit_time_start once and caches
     * date.getTime() / 1000, so a parsed instant of 1,500,000,000,000 ms gives 1,500,000,000. On a
     * ParseException the stack trace is printed, null is returned, and parsing is tried again on
     * the next call.
     */
    public Long getStartTime() {
        if (startTime != null) {
            return startTime;
        }

        if (visit_time_start != null) {
            try {
                Date date = DateUtil.DATAFORMAT_ALL.parse(visit_time_start);
                startTime = date.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return startTime;
    }

    /**
     * Stores the seconds and rebuilds the string from the long product startTime * 1000 in
     * milliseconds, so 1,500,000,000 is formatted as the instant 1,500,000,000,000 ms. Passing
     * null clears both forms.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;

        if (startTime == null) {
            visit_time_start = null;
        } else {
            visit_time_start = DateUtil.DATAFORMAT_ALL.format(startTime * 1000);
        }
    }

    /**
     * Works like setStartTime for the end time; null clears both endTime and visit_time_end.
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;

        if (endTime == null) {
            visit_time_end = null;
        } else {
            visit_time_end = DateUtil.DATAFORMAT_ALL.format(endTime * 1000);
        }

    }

    /**
     * Mirrors getStartTime, reading visit_time_end and caching into endTime.
     */
    public Long getEndTime() {
        if (endTime != null) {
            return endTime;
        }

        if (visit_time_end != null) {
            try {
                Date date = DateUtil.DATAFORMAT_ALL.parse(visit_time_end);
                endTime = date.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return endTime;
    }

    /**
     * True only when every listed field still holds its unset value (null lists and ids, zero
     * areas and prices, and the sentinel defaults) and AgentConfig.isNewWangXiao() returns false.
     * When that call returns true, every form counts as non-empty. It does not check city_id,
     * need_car, projectId, resblockName, pickup_address, frames, subway, advice or the visit
     * times.
     */
    public boolean isEmpty() {
        return 0 == paymentType
                && orientation == null
                && 0 == houseAreaLow && 0 == houseAreaHigh && 0 == expectedPriceLow && 0 == expectedPriceHigh && districtId == null
                && bizcircleName == null
                && decoration == null
                && businessAreaInfo == null
                && floor == null
                && propertyTypes == null
                && favouriteProjects == null
                && bedroomLow == null && bedroomHigh == null
                && budgetType == 2
                && favouriteProjectList == null
                && checkinPersonCount == -1
                && decorationType == -2
                && purpose == -1
                && checkinType == -1
                && districtName == null
                && !AgentConfig.isNewWangXiao();
    }


    /**
     * Prints only the district and business circle fields.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerDemandForm{" +
                "district_id=" + districtId +
                ", district_name='" + districtName + '\'' +
                ", bizcircleName=" + bizcircleName +
                ", businessArea=" + businessAreaInfo +
                '}';
    }
}
