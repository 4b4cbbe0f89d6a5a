/*
 * Holds three lists of picker items about foreign customers, named keyOne, keyTwo and keeThree.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libbase.model.PickerItemBean;

import java.util.List;

public  class  PickerForeignItemBean{
    //外籍客户  提前几日联系

    public List<PickerItemBean> keyOne;
    //外籍客户  落地几日租房
    public List<PickerItemBean> keyTwo;

    //外籍客户  选房居住时间
    public List<PickerItemBean> keeThree;

}
