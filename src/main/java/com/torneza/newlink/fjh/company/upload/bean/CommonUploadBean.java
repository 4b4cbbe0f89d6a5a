/*
 * Serializable holder for an uploaded file's URL, attachment id and display name.
 */
package com.torneza.newlink.fjh.company.upload.bean;

import java.io.Serializable;

public class CommonUploadBean implements Serializable {
    public String url;

    public String attachment_id;

    public String name;
}
