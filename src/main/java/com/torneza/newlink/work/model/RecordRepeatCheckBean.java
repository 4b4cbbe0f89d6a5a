/*
 * Serializable repeat-check result with text, status and visits; Visit is a non-static inner
 * class, so each instance keeps a reference to its enclosing bean.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;
import java.util.List;

public class RecordRepeatCheckBean implements Serializable{
    public String text;
    public int status;
    public List<Visit> visits;

    public class Visit implements Serializable{
        public String customer_id;
        public String id;
    }
}
