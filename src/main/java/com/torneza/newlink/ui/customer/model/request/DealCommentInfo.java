/*
 * Serializable data for a signing review (签约点评). It holds deal, customer, agent and city fields as
 * strings, plus a list of images.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * description：签约点评
 */
public class DealCommentInfo implements Serializable {
    public String deal_no;
    public String deal_time;
    public String remark;

    public String customer_name;
    public String pname;
    public String resblock_name;

    public List<ImageInfo> image_info;

    public String city_id;

    public String customer_id;
    public String agent_id;
    public String agent_name;

    /**
     * The constructor wraps width and height in a new ImageSize, so an ImageInfo built this way
     * never has a null size.
     */
    public static class ImageInfo implements Serializable {
        public String path;
        public ImageSize size;

        public ImageInfo(String path, int width, int height) {
            this.path = path;
            this.size = new ImageSize(width, height);
        }
    }

    /**
     * Width is stored as w and height as h; the constructor copies them unchanged.
     */
    public static class ImageSize implements Serializable {
        public int w;
        public int h;

        public ImageSize(int width, int height) {
            this.w = width;
            this.h = height;
        }
    }
}
