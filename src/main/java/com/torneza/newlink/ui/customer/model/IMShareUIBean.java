/*
 * The display model carried inside IMShareBean: a title, an image URL, one line of text and a
 * ShareButtonBean for the button. Each field sits behind a plain getter and setter with no
 * validation and no default, so it reads null until it is set.
 */
package com.torneza.newlink.ui.customer.model;

public class IMShareUIBean {

	/**
	 * title
	 */
	private String             textTitle;
	/**
	 * 图片URL
	 */
	private String             imageUrl;
	/**
	 * 文本内容1
	 */
	private String             textContent1;
	/**
	 * 按钮数据
	 */
	private ShareButtonBean    button;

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
