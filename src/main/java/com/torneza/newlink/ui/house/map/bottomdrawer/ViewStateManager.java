/*
 * Contract for switching a drawer between ViewState positions, with or without animation, and for
 * reading the current position.
 */
package com.torneza.newlink.ui.house.map.bottomdrawer;

/**
 * 切换状态的抽象接口
 */
public interface ViewStateManager {

	void changeState(ViewState viewState, boolean animate);

	void changeState(ViewState viewState);

	ViewState getState();

}
