/*
 * Serializable wrapper that holds a list of CustomerFVo records under data.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import java.io.Serializable;
import java.util.List;

public class CustomerListFVo implements Serializable{

    public List<CustomerFVo> data;
}
