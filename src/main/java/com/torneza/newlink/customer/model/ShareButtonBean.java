/*
 * Mutable bean with plain getters and setters and no validation; every field stays null until set,
 * and the colour and action are kept as raw strings.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

/**
 * The button of an IM share card (IMShareUIBean.button): its text, text colour and the action
 * (URL) it opens. Serialized to JSON with the share bean, so the field names are the JSON keys.
 */
public class ShareButtonBean implements Serializable {
    private String text;
    private String textColor;
    private String action;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
