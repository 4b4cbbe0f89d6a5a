/*
 * Wraps a single list of ConfigVo items as a public field.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.libcore.model.bean.ConfigVo;

import java.util.List;

public class BusinessResult {


    public List<ConfigVo> list;
}
