/*
 * Re-exposes the library's indicator config under this package; Margins forwards its four pixel
 * margins, in left, top, right, bottom order, to the library constructor.
 */
package com.torneza.newlink.libcore.view.banner.config;

/**
 * 指示器配置，同 com.youth.banner.config.IndicatorConfig
 */
public class IndicatorConfig extends com.youth.banner.config.IndicatorConfig {

    /**
     * 指示器外边距（px）
     */
    public static class Margins extends com.youth.banner.config.IndicatorConfig.Margins {

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            super(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }
}
