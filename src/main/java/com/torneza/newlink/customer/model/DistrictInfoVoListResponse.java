/*
 * Response type whose data is a list of the house-model DistrictInfoVo, not the class of the same
 * name in this package.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.httpservice.model.Result;

import java.io.Serializable;

public class DistrictInfoVoListResponse extends Result<VoListBean<DistrictInfoVo>> implements Serializable {

    private static final long serialVersionUID = 1L;

}
