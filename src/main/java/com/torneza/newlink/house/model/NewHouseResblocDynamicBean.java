/*
 * Holds one dynamic entry: text fields, a boxed Long ctime that can be null, start and end times
 * as strings, and a list of image URLs.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseResblocDynamicBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content;
    public Long ctime;
    public String endTime;
    public String id;
    public String startTime;
    public String title;
    public String type;

    public List<String> imageUrl;
}
