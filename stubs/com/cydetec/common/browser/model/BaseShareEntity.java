// Stand-in for the maker's web container library (com.cydetec.common.browser): what a web page shares.
package com.cydetec.common.browser.model;

import java.util.List;

/** Filled from the page's share JSON (field names as below) or built by the app. */
public class BaseShareEntity {
    private String title;
    private String description;
    private String webUrl;
    private String imageUrl;
    private String channel;
    private String smsContent;
    private String miniProgramId;
    private String miniProgramPath;
    private List<String> shareSuccessUrl;

    public BaseShareEntity() {
    }

    public BaseShareEntity(String title, String description, String webUrl, String imageUrl) {
        this.title = title;
        this.description = description;
        this.webUrl = webUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public List<String> getShareSuccessUrl() {
        return shareSuccessUrl;
    }
}
