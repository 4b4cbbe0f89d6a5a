/*
 * Holds mini-program data (page, display word, url and access key), each field behind a plain
 * getter and setter.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

/**
 * 小程描述
 */
public class WXProgramBean  implements Serializable {

    private String page;
    private String wxWord;
    private String wxUrl;
    private String accessKey;

    /**
     * All four fields start null, and the setters assign without checks, so each getter returns
     * exactly the last value set.
     */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getWxWord() {
        return wxWord;
    }

    public void setWxWord(String wxWord) {
        this.wxWord = wxWord;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

}
