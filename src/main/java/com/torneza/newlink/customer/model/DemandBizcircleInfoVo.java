/*
 * Business circle names for a demand: one district and up to three business area names.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class DemandBizcircleInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    public String districtName;
    public String businessArea1Name;
    public String businessArea2Name;
    public String businessArea3Name;

}
