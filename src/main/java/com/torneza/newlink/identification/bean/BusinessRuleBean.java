/*
 * Carries a serializable business-rule prompt with button texts and a list of warning entries.
 */
package com.torneza.newlink.identification.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessRuleBean implements Serializable {
    public String title;
    public int show;
    public String msg;
    public String cancel;
    public String confirm;
    public List<Attrs> attrs;

    /**
     * Attrs is a non-static inner class, so each instance needs an enclosing BusinessRuleBean to
     * be created.
     */
    public class Attrs implements Serializable {
        public String msg;// 警告语
        public String link;// 提示语
    }
}
