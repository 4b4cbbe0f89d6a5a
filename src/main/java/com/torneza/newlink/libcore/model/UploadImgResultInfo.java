/*
 * Holds an image upload result as an integer status and a string id.
 */
package com.torneza.newlink.libcore.model;

public class UploadImgResultInfo {
    public int status;
    public String id;
}
