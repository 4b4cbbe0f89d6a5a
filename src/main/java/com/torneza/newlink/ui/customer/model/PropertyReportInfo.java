/*
 * A serializable getter and setter holder for a property report section: whether a report exists,
 * its URL, a project label, a hide flag, a list of projects, an image URL and several im-prefixed
 * text fields including button text and colour. Booleans default to false and every other field to
 * null.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

public class PropertyReportInfo implements Serializable {

	private boolean isHas;
	private String url;
	private String shProject;
	private boolean hide;
	private List<String> yxProject;
	private String imgUrl;
	private String imWord;
	private String imbuttonWord;
	private String imTitle;
	private String imDesc;
	private String imbuttonColor;
	/**
	 * Under JavaBeans naming, the field isHas is exposed as the property "has" through isHas and
	 * setHas, and the setter's parameter is named hasReport, so tools that map fields by name and
	 * tools that use accessors see different names.
	 */
	public boolean isHas() {
		return isHas;
	}

	public void setHas(boolean hasReport) {
		this.isHas = hasReport;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShProject() {
		return shProject;
	}

	public void setShProject(String shProject) {
		this.shProject = shProject;
	}

	/**
	 * The hide flag is read through isHide and written through setHide, which hold no logic beyond
	 * the field access.
	 */
	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public List<String> getYxProject() {
		return yxProject;
	}

	public void setYxProject(List<String> yxProject) {
		this.yxProject = yxProject;
	}

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImWord() {
        return imWord;
    }

    public void setImWord(String imWord) {
        this.imWord = imWord;
    }

	public String getImbuttonWord() {
		return imbuttonWord;
	}

	public void setImbuttonWord(String imbuttonWord) {
		this.imbuttonWord = imbuttonWord;
	}

	public String getImTitle() {
		return imTitle;
	}

	public void setImTitle(String imTitle) {
		this.imTitle = imTitle;
	}

	public String getImDesc() {
		return imDesc;
	}

	public void setImDesc(String imDesc) {
		this.imDesc = imDesc;
	}

	public String getImbuttonColor() {
		return imbuttonColor;
	}

	public void setImbuttonColor(String imbuttonColor) {
		this.imbuttonColor = imbuttonColor;
	}

}
