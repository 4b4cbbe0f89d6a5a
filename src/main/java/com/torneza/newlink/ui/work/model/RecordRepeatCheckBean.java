/*
 * Serializable result of a repeat-record check, holding an int status and display text.
 */
package com.torneza.newlink.ui.work.model;

import java.io.Serializable;

public class RecordRepeatCheckBean implements Serializable {

    /**
     * status : 1
     * text : 重复报备，点击查看
     */

    public int status;
    public String text;
}
