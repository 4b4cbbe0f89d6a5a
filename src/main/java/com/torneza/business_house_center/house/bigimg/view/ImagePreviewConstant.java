/*
 * Zoom limits, the double-tap scale and its animation duration, used to configure the zoomable
 * preview view.
 */
package com.torneza.business_house_center.house.bigimg.view;

public class ImagePreviewConstant {
    public final static float minScale = 1F;
    public final static float mediumScale = 3F;
    public final static float maxScale = 5F;

    public final static int zoomTransitionDuration = 200;
}
