/*
 * Feedback entry for the house list: whether an evaluation exists, plus a schema string.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class HouseListFeedbackBean implements Serializable {

    public boolean has_eval;
    public String schema;


}
