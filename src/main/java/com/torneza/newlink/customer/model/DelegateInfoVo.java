/*
 * Leaf option for the pickerview OptionDataSet picker. Its value is id and its shown text is name.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class DelegateInfoVo implements OptionDataSet, Serializable {
    private static final String TAG = "DelegateInfoVo" ;
    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel;

    public DelegateInfoVo(){};

    public DelegateInfoVo(String name){
        this.name = name;
    };

    @Override
    public String getValue() {
        return this.id;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

}
