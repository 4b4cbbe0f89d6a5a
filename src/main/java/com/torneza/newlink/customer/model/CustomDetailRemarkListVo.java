/*
 * One page of remark records for a customer detail, with the total count next to the returned
 * list.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomDetailRemarkListVo implements Serializable {

    /**
     * total : 5
     * list: [{},{},{}]
     */

    public int total;
    public List<NewHouseRemarkInfoVo> list;

    private static final long serialVersionUID = 4581830322773135395L;


}
