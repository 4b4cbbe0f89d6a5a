/*
 * A serializable holder of four strings: access key, page, word and URL. Each has a plain getter
 * and setter and no default, so an unset field reads null. NewHouseCustomerDetailVo carries one of
 * these as wxProgram.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class WXProgramBean implements Serializable {
    private String accessKey;
    private String page;
    private String wxWord;
    private String wxUrl;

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
