/*
 * Plain, non-serializable holder for the fields needed to share one dynamic entry: names, title,
 * image, a URL, and the IDs of the dynamic and its project.
 */
package com.torneza.business_house_center.house.model;

public class ResblockDynamicShareInfo {

    public String resblockName;
    public String districtName;
    public String dynamicTitle;
    public String imageUrl;
    public String DMUrl;

    public String dynamicId;
    public String projectId;
    public String dynamicType;

}
