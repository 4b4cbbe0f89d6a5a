/*
 * A serializable record of one district and its business circles. The circle type is imported from
 * the customer model package, not the BizcircleInfoVo that sits in this package.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.customer.model.BizcircleInfoVo;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -1343727386289808358L;

    /**
     * id : 100000008537
     * name : 非热门
     * position : 116.393597,40.115577
     * fullSpell : other
     * is_multi : false
     */

    public String id;
    public String name;
    public String position;
    public String fullSpell;
    public boolean is_multi;

    public List<BizcircleInfoVo> bizcircles;

    public List<BizcircleInfoVo> bizCircleInfoVos;

}
