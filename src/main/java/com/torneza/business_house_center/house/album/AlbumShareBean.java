/*
 * Share request payload of a project id and an image list.
 */
package com.torneza.business_house_center.house.album;

import java.io.Serializable;
import java.util.List;

public class AlbumShareBean implements Serializable {
    public String project_id;
    public List<String> image_list;
}
