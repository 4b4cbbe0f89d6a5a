/*
 * Top-level option for the pickerview picker, whose children are DelegateInfoVo entries, which
 * gives a two-level choice. Its value is id and its shown text is name.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class DelegateVo implements OptionDataSet, Serializable {

    private static final String TAG = "DelegateVo";
    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel;
    public ArrayList<DelegateInfoVo> childDelegateList;

    public DelegateVo(){};

    public DelegateVo(String name){
        this.name = name;
    };



    @Override
    public List<? extends OptionDataSet> getSubs() {
        return childDelegateList;
    }

    @Override
    public String getValue() {
        return this.id;
    }


    @Override
    public CharSequence getCharSequence() {
        return name;
    }
}
