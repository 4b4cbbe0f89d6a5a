/*
 * Response wrapper holding a list of ConfigVo entries.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.libcore.model.bean.ConfigVo;

import java.util.List;

public class BusinessResult {

    public List<ConfigVo> list;

}
