/*
 * Maps each drawer state to a top position derived from the container's measured height. FILL and
 * HOVER scale that height by fractions the HoverView provides, and CLOSE scales it by 1.2.
 */
package com.torneza.newlink.house.house_map.bottomdrawer;

/**
 * The current view state of a HoverView.
 */
public enum ViewState {

    FILL {

        int getTop(HoverView view) {
            return getTopByScale(view, view.getTopFill());
        }
    },
    HOVER {

        int getTop(HoverView view) {
            return getTopByScale(view, view.getTopHover());
        }
    },
    CLOSE {

        int getTop(HoverView view) {
            return getTopByScale(view, 1.2f);
        }
    };

    /**
     * The product is truncated to an int: a 1000 px container gives 1200 for CLOSE, which is below
     * its bottom edge. With no container the result is 0.
     */
    private static int getTopByScale(HoverView view, float topFill) {
        if (view.getContainer() != null) {
            return (int) (topFill * view.getContainer().getMeasuredHeight());
        }
        return 0;
    }

    abstract int getTop(HoverView view);


}
