/*
 * Holds report data for a customer in private fields: whether a report exists, its url, project
 * names, a hide flag, and image and button texts. Each getter and setter reads or writes one
 * field, with no checks, defaults or side effects.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class PropertyReportInfo implements Serializable {

    /**
     * Read through isHas and written through setHas. Both booleans start false, so an object
     * nobody set returns false from isHas and isHide.
     */
    private boolean isHas;
    private String url;
    private String shProject;

    //收楼项目
    private List<String> yxProject;

    private boolean hide;

    private String imgUrl;
    private String imWord;
    private String imbuttonWord;
    private String imTitle;
    private String imDesc;
    private String imbuttonColor;

    public String getImbuttonColor() {
        return imbuttonColor;
    }

    public void setImbuttonColor(String imbuttonColor) {
        this.imbuttonColor = imbuttonColor;
    }

    public String getImDesc() {
        return imDesc;
    }

    public void setImDesc(String imDesc) {
        this.imDesc = imDesc;
    }

    public String getImTitle() {
        return imTitle;
    }

    public void setImTitle(String imTitle) {
        this.imTitle = imTitle;
    }

    public String getImbuttonWord() {
        return imbuttonWord;
    }

    public void setImbuttonWord(String imbuttonWord) {
        this.imbuttonWord = imbuttonWord;
    }

    public String getImWord() {
        return imWord;
    }

    public void setImWord(String imWord) {
        this.imWord = imWord;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public List<String> getYxProject() {
        return yxProject;
    }

    public void setYxProject(List<String> yxProject) {
        this.yxProject = yxProject;
    }

    public boolean isHas() {
        return isHas;
    }

    public void setHas(boolean has) {
        isHas = has;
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


}
