/*
 * Holds the poster data from the poster-info request; the activity reads these fields directly to
 * fill the poster.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter;

import java.util.List;

public class SharePosterInfo {
    public String project_id;
    public String resblock_name;
    public List<String> tags;
    public String total_price;
    public String avg_price;
    public String property_type;

    public String qrcode_url;

    public List<String> images;
}
