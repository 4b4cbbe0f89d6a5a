/*
 * Serializable record of a closed deal's review: city, community name, agent and customer ids and
 * names, deal number and time, a remark, and attached images. Each ImageInfo pairs an image path
 * with an ImageSize that holds its width and height.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * 成交客户评价信息
 */

public class DealCommentInfo implements Serializable {

    public String city_id;  //城市id
    public String resblock_name;  //小区名称
    public String remark; //成交感言
    public String agent_id; //经纪人id
    public String customer_id;
    public String customer_name;
    public String deal_no;
    public String agent_name;
    public String deal_time;   //成交时间
    public String pname;
    public List<ImageInfo> image_info;
    
    public static class ImageInfo implements  Serializable
    {
        public String path;
        public ImageSize size;

        /**
         * Builds a new ImageSize from w and h instead of taking an existing one, so each image
         * gets its own size object.
         */
        public ImageInfo(String path,int w,int h)
        {
            this.path = path;
            this.size  = new ImageSize(w,h);
        }


    }
    
    
    public static class ImageSize implements Serializable
    {
        public int w;
        public int h;
        public ImageSize(int w,int h)
        {
            this.w = w;
            this.h = h;
        }

    }




}
