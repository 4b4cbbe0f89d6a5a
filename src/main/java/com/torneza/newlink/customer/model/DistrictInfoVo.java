/*
 * District entry with an id, name, full spelling and position, plus the business circles inside
 * it.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {

    private static final long serialVersionUID = -1343727386289808358L;

    public String id;
    public String name;
    public String fullSpell;
    public String position;
    public List<BizcircleInfoVo> bizCircleInfoVos;

}
