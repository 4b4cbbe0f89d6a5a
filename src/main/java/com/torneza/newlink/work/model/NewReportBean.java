/*
 * Serializable result holding a list of rule strings plus one message string, with a fixed
 * serialVersionUID.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;
import java.util.List;

public class NewReportBean implements Serializable{

    private static final long serialVersionUID = -207289663662068787L;
    /**
     * rules : ["rule1","rule2"]
     * message : 错误提示文案
     */
    public List<String> rules;
    public String message;
}
