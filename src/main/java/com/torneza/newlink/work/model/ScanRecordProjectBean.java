/*
 * Serializable project choice with its property type and attachment flag; selected starts at -1
 * rather than 0.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class ScanRecordProjectBean implements Serializable {
    public int project_id;
    public String project_name;
    public int selected = -1;
    public int property_type;
    public String property_type_txt;
    public int need_visit_attachment;//是否需要到访证明 0-不需要 1-需要
}
