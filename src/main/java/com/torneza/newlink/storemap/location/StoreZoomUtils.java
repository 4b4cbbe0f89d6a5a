/*
 * Fixed map zoom levels; the store level is used when centring on the user.
 */
package com.torneza.newlink.storemap.location;

public class StoreZoomUtils {
    public static final float STORE_ZOOM_LEVEL = 18f;
    public static final float CITY_ZOOM_LEVEL = 12f;

}
