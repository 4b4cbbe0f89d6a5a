/*
 * Customer demand held as display strings: area, preferred blocks, purpose, position, check-in
 * count, room, floor, orientation, delivery, decoration, payment, budget and property type.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomerDemandInfo implements Serializable {
    private static final long serialVersionUID = -7617271694887883032L;

    public String area;
    public List<BlockDetailBean> preferredResblockList;
    public String purpose;
    public String position;
    public String checkInCount;
    public String room;
    public String floor;
    public String orientation;
    public String deliverType;
    public String decoration;
    public String payment;
    public String budget;
    public String propertyType;

    /**
     * Reference to a preferred block by name and project id.
     */
    public static class BlockDetailBean implements Serializable {
        private static final long serialVersionUID = 7501639110176635288L;

        public String name;
        public String projectId;
    }
}
