/*
 * One business circle entry with its id, name, full spelling and position.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {
    public String id;
    public String name;
    public String fullSpell;
    public String position;

}
