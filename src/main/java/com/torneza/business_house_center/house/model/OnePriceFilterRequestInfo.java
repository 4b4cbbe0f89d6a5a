/*
 * Request fields for a filtered query: selected IDs per filter dimension plus resblock and
 * property type, paged by offset with a limit defaulting to 20.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class OnePriceFilterRequestInfo implements Serializable {

    private static final long serialVersionUID = -3331771888085938816L;
    public String ban_id;
    public String frame_id;
    public String style_id;
    public String sell_status_id;

    public int offset;
    public int limit = 20;

    public String resblock_id;

    public String property_type;

}
