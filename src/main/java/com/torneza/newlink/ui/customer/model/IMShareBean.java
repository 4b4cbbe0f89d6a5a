/*
 * A holder for a shared card: an integer card id, a description, push text and the IMShareUIBean
 * that carries the visual content. It has plain getters and setters and does not implement
 * Serializable.
 */
package com.torneza.newlink.ui.customer.model;

public class IMShareBean {

	/**
	 * 数据类型
	 */
	private int             cardID;
	/**
	 * 描述信息
	 */
	private String          desc;
	/**
	 * push 内容
	 */
	private String          pushContent;

	/**
	 * UI数据模型
	 */
	private IMShareUIBean   uiModel;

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
