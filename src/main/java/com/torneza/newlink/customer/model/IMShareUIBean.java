/*
 * Visual part of an IM share card, reached through getters and setters: a title, an image link, a
 * first content line and a ShareButtonBean for its button.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class IMShareUIBean implements Serializable{
    private String textTitle;
    private String imageUrl;
    private String textContent1;
    private ShareButtonBean button;

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTextContent1() {
        return textContent1;
    }

    public void setTextContent1(String textContent1) {
        this.textContent1 = textContent1;
    }

    public ShareButtonBean getButton() {
        return button;
    }

    public void setButton(ShareButtonBean button) {
        this.button = button;
    }
}
