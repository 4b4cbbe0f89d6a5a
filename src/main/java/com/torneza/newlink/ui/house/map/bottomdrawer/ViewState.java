/*
 * Three drawer positions. Each one computes its top offset as a fraction of the container's
 * measured height. FILL and HOVER take their fraction from the HoverView, while CLOSE uses 1.2,
 * which places the drawer below the container's full height. All offsets are 0 while the view has
 * no container.
 */
package com.torneza.newlink.ui.house.map.bottomdrawer;

public enum ViewState {

    FILL {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopFill());
        }
    },
    HOVER {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopHover());
        }
    },

    CLOSE {
        @Override
        int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, 1.2f);
        }
    };

    /**
     * 根据传入的系数计算出来top的距离
     */
    private static int getTopByScale(HoverView hoverView,float scale) {
        if (hoverView.getContainer() != null) {
            // For a measured height of 1000 and scale 1.2, the top is 1200. The int cast drops any
            // fraction.
            return  (int) (scale * hoverView.getContainer().getMeasuredHeight());
        }
        return 0;
    }

    // Each state knows its top offset within the container
    abstract int getTop(HoverView context);

}
