/*
 * A serializable description of one customer demand. Every criterion is held as a String, and the
 * preferred projects are kept as a list of nested name and projectId pairs.
 * NewHouseCustomerDetailVo keeps a list of these in demandInfo.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomerDemandInfo implements Serializable {

    private static final long serialVersionUID = -7617271694887883032L;

    /**
     * 预算
     */
    public String budget;
    /**
     * 物业类型
     */
    public String propertyType;
    /**
     * 户型
     */
    public String room;
    /**
     * 面积
     */
    public String area;
    /**
     * 朝向
     */
    public String orientation;
    /**
     * 楼层
     */
    public String floor;
    /**
     * 位置
     */
    public String position;
    /**
     * 装修
     */
    public String decoration;
    /**
     * 用途
     */
    public String purpose;
    /**
     * 入住类型
     */
    public String deliverType;
    /**
     * 入住人口
     */
    public String checkInCount;
    /**
     * 付款方式
     */
    public String payment;
    /**
     * 偏好楼盘
     */
    public List<BlockDetailBean> preferredResblockList;

    /**
     * Declared static, so each entry holds no reference to an enclosing demand and serializes on
     * its own, under its own serialVersionUID.
     */
    public static class BlockDetailBean implements Serializable {
        private static final long serialVersionUID = 7501639110176635288L;
        public String name;
        public String projectId;
    }

}
