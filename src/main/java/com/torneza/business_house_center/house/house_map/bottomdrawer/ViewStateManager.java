/*
 * Contract for reading the current ViewState and switching to another, with or without animation.
 */
package com.torneza.business_house_center.house.house_map.bottomdrawer;

import com.torneza.newlink.house.house_map.bottomdrawer.ViewState;

public interface ViewStateManager {

    ViewState getState();

    void changeState(ViewState state);

    void changeState(ViewState state, boolean animation);
}
