/*
 * Plain data holder for one previewed file, read by the preview fragment and the share dialog;
 * getRelName builds a display name that carries an extension.
 */
package com.torneza.business_house_center.house.previewfile.bean;

import android.text.TextUtils;

public class FilePicBean {

    public String fileId;

    public String fileName;

    public String fileSize;

    public String fileType;

    public String fileUrl;

    public String fileDownloadUrl;

    public String mediaType;

    /**
     * The mediaType value that marks the file as a picture.
     */
    public static final String MEDIA_PIC = "1";

    public String localPicFilePath;

    public String localFilePath;

    public String source;

    public String forwardPermission;

    public String shareUrl;

    /**
     * Example: fileName "plan" with fileType "pdf" gives "plan.pdf"; "plan.pdf" is returned as is,
     * and a dotless name with an empty type is returned bare.
     */
    public String getRelName() {
        if (TextUtils.isEmpty(fileName)) {
            return "default";
        }

        if (!fileName.contains(".")) {
            if (!TextUtils.isEmpty(fileType)) {
                return fileName + "." + fileType;
            }
        }
        return fileName;
    }
}
