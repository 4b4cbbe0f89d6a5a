/*
 * IM share card with private fields reached through plain getters and setters: a card id, a
 * description, push content, and an IMShareUIBean that holds the card's look.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class IMShareBean implements Serializable {
    private int cardID;
    private String desc ;//"desc":"房源分享给X经纪人",
    private String pushContent;//"pushContent":"80万，21平 全明厨厨房",
    private IMShareUIBean uiModel;


    public int getCardID() {
        return cardID;
    }

    public void setCardID(int cardID) {
        this.cardID = cardID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public IMShareUIBean getUiModel() {
        return uiModel;
    }

    public void setUiModel(IMShareUIBean uiModel) {
        this.uiModel = uiModel;
    }
}
